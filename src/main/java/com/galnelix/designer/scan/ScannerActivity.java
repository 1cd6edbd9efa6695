/*
 * Runs a camera QR scanner that accepts only codes containing the login scheme prefix and hands
 * them to the "scannerManager" route. Any other result gets a toast, and scanning goes on. The
 * scanner view's callbacks drive the state: onCameraReady or onCameraStarted set cameraStarted,
 * and resumeScan restarts the camera and detection only once that flag is set, so onResume after
 * an onPause stop brings the preview back. On one manufacturer's devices below API 23, a camera
 * error is read as a denied permission, which closes the screen and shows a settings dialog.
 */
package com.galnelix.designer.scan;

import android.os.Build;
import android.os.Bundle;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import java.util.HashMap;

import app.tools.ToastUtils;

import scanner.ScanView;

import pub.devrel.easypermissions.AppSettingsDialog;

import base.PermissionActivity;

import manager.Router;

public class ScannerActivity extends PermissionActivity implements ScanView.ScanDelegate, TitleBar.TitleBarListener {

    private ZXingView scannerView;
    private TitleBar titleBar;

    /**
     * Stays false until the scanner view reports the camera ready or started; resumeScan does
     * nothing before that.
     */
    private boolean cameraStarted = false;
    /**
     * Set by finishWithAnimation, so once the screen is closing, a further camera error shows no
     * second settings dialog.
     */
    private boolean cameraPermissionDenied = false;

    private void initViews() {
        titleBar = findViewById(R.id.tb_scanner);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        scannerView = findViewById(R.id.scanner);
        scannerView.setDelegate(this);

        startWithAnimation();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    protected void finishWithAnimation() {
        super.finishWithAnimation();
        // Every animated close sets this flag, including the back button, which silences
        // onCameraError from then on.
        cameraPermissionDenied = true;
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void resumeScan() {
        if (cameraStarted) {
            scannerView.startCamera();
            scannerView.startSpot();
        }
    }

    @Override
    public void onCameraError() {

        if (Build.MANUFACTURER.contains("Xiaomi") && Build.VERSION.SDK_INT < 23) {
            // On these devices a camera error is taken as a denied camera permission:
            // close the scanner and point the user to the settings

            if (cameraPermissionDenied) return;

            // Stopping is posted to the view's message queue, so it runs after this callback
            // returns rather than inside it.
            scannerView.post(new Runnable() {
                @Override
                public void run() {
                    scannerView.stopSpot();
                    scannerView.stopCamera();
                }
            });

            finishWithAnimation();
            new AppSettingsDialog.Builder(this)
                    .setTitle("照相功能被你禁止了")
                    .setRationale("立即前往设置页面，重新打开相机、读写手机存储的权限")
                    .setPositiveButton("好的")
                    .setNegativeButton("放弃拍照")
                    .build()
                    .show();
        }

    }

    @Override
    public void onScanResult(String result) {
        handleScanResult(result);
        // Restarts detection after each result, so a rejected code lets the user scan again at
        // once.
        scannerView.startSpot();
    }

    @Override
    public void onCameraReady(int halfIndex) {
        cameraStarted = true;
        resumeScan();
    }

    @Override
    public void onCameraStarted(int halfIndex) {
        cameraStarted = true;
        resumeScan();
    }

    private void handleScanResult(String text) {

        // A null result is handled like an unrecognized code and gets the toast.
        if (text != null && text.contains("galnelix://login/")) {

            HashMap<String, String> values = new HashMap<>();
            // The key matches the intent extra that ScannerManagerActivity reads.
            values.put("signInWebCode", text);
            String url = Router.getInstance().buildUrl("scannerManager", values);
            Router.getInstance().open(this, url);
            finish();
            overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        } else {
            ToastUtils.makeToast(this, "请扫描正确的二维码").show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the scanner view's resources after the base class teardown.
        scannerView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The camera stops whenever the screen leaves the foreground; onResume restarts it through
        // resumeScan, but only if cameraStarted was already set.
        scannerView.stopCamera();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (scannerView != null) {
            resumeScan();
        }
    }

}
