/*
 * Checks PermissionContract against the androidx request-permissions intent format. It gives no
 * synchronous result while the permissions are missing and builds the request intent with the
 * permissions extra. It maps a reply's parallel arrays to a grant per permission, and a cancelled
 * reply to an empty map. Once all are granted it answers synchronously.
 */
package permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import org.robolectric.RuntimeEnvironment;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PermissionContractTest {

    @Test
    public void buildsRequestIntentAndParsesGrants() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionContract contract = new PermissionContract();
        String[] wanted = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE};
        // A null synchronous result means the permissions are not yet all held, so a request has
        // to be launched.
        assertNull(contract.getSynchronousResult(app, wanted));
        Intent request = contract.createIntent(app, wanted);
        assertEquals("androidx.activity.result.contract.action.REQUEST_PERMISSIONS", request.getAction());
        assertArrayEquals(wanted, request.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS"));

        // The reply arrays are parallel: the i-th grant result belongs to the i-th permission, so
        // CAMERA is granted and READ_EXTERNAL_STORAGE denied.
        Intent reply = new Intent().putExtra("androidx.activity.result.contract.extra.PERMISSIONS", wanted)
                .putExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS",
                        new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        Map<String, Boolean> result = contract.parseResult(Activity.RESULT_OK, reply);
        assertEquals(Boolean.TRUE, result.get(Manifest.permission.CAMERA));
        assertEquals(Boolean.FALSE, result.get(Manifest.permission.READ_EXTERNAL_STORAGE));
        // A cancelled result gives an empty map even though the reply carries both extras.
        assertEquals(0, contract.parseResult(Activity.RESULT_CANCELED, reply).size());

        // Granting both permissions on the application makes getSynchronousResult return a value
        // with CAMERA mapped to true.
        Shadows.shadowOf(app).grantPermissions(wanted);
        assertEquals(Boolean.TRUE, contract.getSynchronousResult(app, wanted).getValue().get(Manifest.permission.CAMERA));
    }
}
