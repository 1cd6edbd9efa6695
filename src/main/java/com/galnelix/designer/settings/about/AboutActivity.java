/*
 * Shows a static about page: a title bar whose back button closes with the base animation, the
 * logo with a shadow from ImageUtils, and the installed app version.
 */
package com.galnelix.designer.settings.about;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import app.tools.ActivityHelper;

import image.ImageUtils;

import base.BaseActivity;

public class AboutActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.tb_about);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        ImageView logoView = findViewById(R.id.iv_logo);
        // The color #30000000 is black with alpha 0x30 out of 0xFF, roughly 19% opaque.
        ImageUtils.setShadow(logoView, 30f, Color.parseColor("#30000000"));
        String version = ActivityHelper.getAppVersion(this);
        TextView versionView = findViewById(R.id.tv_version);
        // The text is the literal prefix followed by whatever getAppVersion returns.
        versionView.setText("version " + version);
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initViews();
    }
}
