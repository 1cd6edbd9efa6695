/*
 * Confirms a web sign-in code, read from the "signInWebCode" intent extra. The single action
 * button has three meanings. With no code it only closes the screen. With a code and no
 * authorization yet, it calls presenter.load(code) and shows the loading view. After onSuccess
 * sets authorized, it closes again. onFailure leaves authorized false, so the next tap retries the
 * same code.
 */
package com.galnelix.designer.scan;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import app.request.RequestCallback;
import app.request.RequestPresenter;

import base.BaseActivity;

public class ScannerManagerActivity extends BaseActivity implements RequestCallback,
        TitleBar.TitleBarListener, View.OnClickListener {

    private RequestPresenter presenter;

    private TitleBar titleBar;
    private LoadView loadView;
    private TextView descView;
    private TextView actionView;

    private String signInWebCode;
    /**
     * Turns true only in onSuccess; together with a null code, it decides whether the button
     * closes the screen or retries.
     */
    private boolean authorized = false;

    private void initViews() {
        signInWebCode = getIntent().getStringExtra("signInWebCode");

        presenter = new RequestPresenter(this);

        titleBar = findViewById(R.id.tb_scanner_manager);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);

        descView = findViewById(R.id.tv_desc);
        actionView = findViewById(R.id.tv_click);
        actionView.setOnClickListener(this);

        loadView = findViewById(R.id.load);

        // With no code there is nothing to authorize, so the text asks the user to sign in to the
        // web page by scanning, and the button becomes a plain dismiss.
        if (signInWebCode == null) {
            descView.setText("请使用扫一扫登录网页");
            actionView.setText("我知道了");
        }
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
    public void onSuccess() {
        authorized = true;
        // A zero delay hides the loading view without waiting.
        loadView.hideAfter(0L);
        descView.setText("成功授权，点击二维码下方登录按钮即可");
        actionView.setText("我知道了");
    }

    @Override
    public void onFailure(String message) {
        loadView.hideAfter(0L);
        // The button text is left as it was, and its click still reaches the retry branch because
        // authorized stays false.
        descView.setText("授权失败，点击重试");
    }

    @Override
    public void onClick(View v) {
        if (v == actionView) {
            if (signInWebCode == null || authorized) {
                finishWithAnimation();
            } else {
                presenter.load(signInWebCode);
                loadView.show();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scanner_manager);
        initViews();
    }

    @Override
    protected void finishWithAnimation() {
        super.finishWithAnimation();
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the presenter created in initViews and runs after the base class teardown.
        presenter.detach();
    }
}
