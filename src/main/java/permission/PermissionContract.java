/*
 * Activity-result contract that asks for several runtime permissions and reports a map from each
 * permission name to whether it was granted. getSynchronousResult is tried first and answers
 * directly only when the request is empty or every permission is already held. Otherwise the
 * platform's multiple-permission request intent from createIntent is launched, and parseResult
 * turns the returned name and grant arrays into the map.
 */
package permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions;
import androidx.collection.ArrayMap;
import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class PermissionContract extends ActivityResultContract<String[], Map<String, Boolean>> {

    @Override
    public Intent createIntent(Context context, String[] input) {
        return buildRequestIntent(input);
    }

    static Intent buildRequestIntent(String[] input) {
        return new Intent(RequestMultiplePermissions.ACTION_REQUEST_PERMISSIONS)
                .putExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS, input);
    }

    @Override
    public ActivityResultContract.SynchronousResult<Map<String, Boolean>> getSynchronousResult(Context context,
                                                         String[] input) {
        // A null or empty request is answered at once with an empty map, so no intent is launched.
        if (input == null || input.length == 0) {
            return new ActivityResultContract.SynchronousResult<Map<String, Boolean>>(Collections.<String, Boolean>emptyMap());
        }
        Map<String, Boolean> result = new ArrayMap<>();
        boolean allGranted = true;
        for (String perm : input) {
            boolean granted = ContextCompat.checkSelfPermission(context, perm) == PackageManager.PERMISSION_GRANTED;
            result.put(perm, granted);
            if (!granted) {
                allGranted = false;
            }
        }

        // Returning null when any permission is missing makes the caller launch the intent
        // instead; e.g. two permissions with one denied give null, not a partial map.
        if (allGranted) {
            // No need to go to the platform; we already know all permissions are granted
            return new ActivityResultContract.SynchronousResult<Map<String, Boolean>>(result);
        } else {
            // Nothing we can do here.
            return null;
        }
    }

    @Override
    public Map<String, Boolean> parseResult(int resultCode, Intent intent) {
        // A non-OK result, a missing intent or a missing array all give an empty map rather than
        // null.
        if (resultCode != Activity.RESULT_OK) {
            return Collections.emptyMap();
        }
        if (intent == null) {
            return Collections.emptyMap();
        }
        String[] permissions = intent.getStringArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSIONS);
        int[] grantResults = intent.getIntArrayExtra(RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS);
        if (grantResults == null || permissions == null) {
            return Collections.emptyMap();
        }
        Map<String, Boolean> result = new HashMap<>();
        // Names and results are paired by index over permissions.length, so grantResults must be
        // at least as long as permissions.
        for (int i = 0; i < permissions.length; i++) {
            result.put(permissions[i], grantResults[i] == PackageManager.PERMISSION_GRANTED);
        }
        return result;
    }
}
