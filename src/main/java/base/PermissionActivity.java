package base;

import android.Manifest;

import androidx.annotation.NonNull;

import java.util.List;

import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * A screen that asks for the camera and storage permissions through EasyPermissions. Screens
 * override the callbacks they need. A permission denied for good opens the system settings
 * through AppSettingsDialog, whose result comes back with request code 16061.
 */
public class PermissionActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    private static final int REQUEST_PERMISSION = 1001;
    private static final int REQUEST_CAMERA = 1002;
    private static final String[] PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * Asks for the camera and storage; onPermissionGranted or onPermissionDenied follows.
     */
    protected void requestPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            onPermissionGranted(REQUEST_PERMISSION);
        } else {
            EasyPermissions.requestPermissions(this, "需要相机和读写手机存储的权限", REQUEST_PERMISSION, PERMISSIONS);
        }
    }

    /**
     * Asks for the camera and storage before taking a photo; onCameraRequested follows when granted.
     */
    protected void requestCameraPermission() {
        if (EasyPermissions.hasPermissions(this, PERMISSIONS)) {
            onCameraRequested(REQUEST_CAMERA);
        } else {
            EasyPermissions.requestPermissions(this, "拍照需要相机和读写手机存储的权限", REQUEST_CAMERA, PERMISSIONS);
        }
    }

    public void onPermissionGranted(int requestCode) {
    }

    public void onPermissionDenied(int requestCode) {
    }

    public void onCameraRequested(int requestCode) {
    }

    public void onAlbumRequested(int requestCode) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        // Called once every asked permission is granted; a partial grant waits for onPermissionsDenied.
        if (perms.size() < PERMISSIONS.length) return;
        if (requestCode == REQUEST_CAMERA) onCameraRequested(requestCode);
        else onPermissionGranted(requestCode);
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            // The settings dialog reports back to onActivityResult with request code 16061.
            new AppSettingsDialog.Builder(this)
                    .setTitle("权限被禁止了")
                    .setRationale("立即前往设置页面，重新打开相机、读写手机存储的权限")
                    .setRequestCode(AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE)
                    .build()
                    .show();
        } else if (requestCode != REQUEST_CAMERA) {
            onPermissionDenied(requestCode);
        }
    }
}
