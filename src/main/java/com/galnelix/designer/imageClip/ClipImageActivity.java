/*
 * Crops the image whose Uri arrives in the "imagePath" extra. Permission is requested on start,
 * and whatever the outcome, the hint layer is hidden and the image is loaded into the crop layout.
 * The done button hands the cropped result to the presenter and shows a loading view. The
 * presenter answers through onSaveSuccess, which returns the saved path as the result data, or
 * through onSaveFailed, which shows the message and hides the loader.
 */
package com.galnelix.designer.imageClip;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import base.PermissionActivity;

import clip.ClipImagePresenter;
import clip.ClipImageView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import org.daldavex.clipimage.ClipImageLayout;

import app.tools.ToastUtils;

/**
 * description：图片裁剪
 */
public class ClipImageActivity extends PermissionActivity
    implements ClipImageView, TitleBar.TitleBarListener, View.OnClickListener {

    private ClipImagePresenter presenter;

    private TitleBar titleBar;
    private Uri imageUri;
    private ClipImageLayout clipLayout;
    private LoadView loadView;
    // 首次请求权限时为 true，之后隐藏提示时带动画
    private boolean hintShown = true;

    // 请求照片权限
    private RelativeLayout hintLayout;
    private TextView permissionButton;

    private void initViews() {
        // Read as a Uri extra; it is loaded into the crop view only once a permission callback
        // runs.
        imageUri = getIntent().getParcelableExtra("imagePath");
        titleBar = findViewById(R.id.tb_clip_image);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);

        clipLayout = findViewById(R.id.clip_holder);
        // 请求权限
        hintLayout = findViewById(R.id.rl_hint);
        permissionButton = findViewById(R.id.tv_request_permission);
        permissionButton.setOnClickListener(this);

        // 等待
        loadView = findViewById(R.id.load);

        presenter = new ClipImagePresenter(this);

        // Asked once on start; the hint's button can ask again.
        requestPermission();
    }

    /**
     * 隐藏提示
     */
    private void hideHint() {
        // Fades out only after a request made from the button; the first automatic request hides
        // the hint at once.
        if (!hintShown) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            hintLayout.startAnimation(animation);
        }
        hintLayout.setVisibility(View.GONE);

        // The image is loaded even when permission was denied.
        clipLayout.setImagePath(imageUri);
    }

    // 权限被拒
    @Override
    public void onPermissionDenied(int index) {
        hideHint();
    }

    // 权限通过
    @Override
    public void onPermissionGranted(int index) {
        hideHint();
    }

    // 点击请求
    @Override
    public void onClick(View v) {
        if (v == permissionButton) {
            // Cleared before asking again, so that hideHint fades the hint out.
            hintShown = false;
            requestPermission();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clip_image);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * 完成，处理裁剪后的图片
     */
    @Override
    public void onRightClick() {
        // 0.3F is passed straight to the crop layout's clip. The loader stays visible until the
        // presenter calls back.
        presenter.saveImage(clipLayout.clip(0.3F));
        loadView.show();
    }

    /**
     * 取消
     */
    @Override
    public void onBackClick() {
        setResult(RESULT_CANCELED);
        finishWithAnimation();
    }

    /**
     * 未实现接口
     */
    @Override
    public void onTitleClick() {

    }

    /**
     * 处理图片失败，显示失败提示
     */
    @Override
    public void onSaveFailed(String message) {
        ToastUtils.makeToast(this, message).show();
        loadView.hide();
    }

    /**
     * 处理图片成功，返回结果
     */
    @Override
    public void onSaveSuccess(String path) {
        Intent intent = new Intent();
        // The saved path goes back as the result intent's data Uri.
        intent.setData(Uri.parse(path));
        setResult(RESULT_OK, intent);
        finishWithAnimation();
    }
}
