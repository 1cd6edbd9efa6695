/*
 * Phone and password sign-in screen. A tap on the sign-in button checks that both fields are
 * filled, shows the loading view, hides the keyboard and passes the texts to SignInPresenter. The
 * presenter answers through onSignInSuccess or onSignInFailure. onSignInSuccess opens the "main"
 * route and finishes this screen only if UserManager reports a logged-in user. onSignInFailure
 * shows the message in a toast. The other buttons open the forgot-password and sign-up routes
 * without closing this screen.
 */
package com.galnelix.designer.signIn;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.LoadView;

import app.tools.EditTextUtils;
import app.tools.KeyboardUtil;
import app.tools.Prefs;
import app.tools.ToastUtils;

import signin.SignInPresenter;
import signin.SignInView;

import log.Logger;

import base.BaseActivity;

import statusbar.StatusBarHelper;

import manager.Router;
import manager.UserManager;

public class SignInActivity extends BaseActivity implements View.OnClickListener, SignInView {

    private EditText phoneView;
    private EditText passwordView;
    private TextView signInView;
    private TextView forgetPwdView;
    private TextView signUpView;
    private LoadView loadView;

    private SignInPresenter presenter;

    private void initPresenter() {
        presenter = new SignInPresenter(this);
    }

    private void initViews() {

        StatusBarHelper.setLightStatusBar(this, true);

        phoneView = findViewById(R.id.et_phone);
        passwordView = findViewById(R.id.et_pwd);
        signInView = findViewById(R.id.tv_sign_in);
        forgetPwdView = findViewById(R.id.tv_sign_forget_pwd);
        signUpView = findViewById(R.id.tv_sign_up);
        loadView = findViewById(R.id.load);

        signInView.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        signUpView.setOnClickListener(this);

        // Written on every creation of this screen, replacing any earlier value; the ID is fetched
        // a second time for the log line.
        Prefs.putString("cn.jpush.android.REGISTRATION_ID", JPushInterface.getRegistrationID(this));
        Logger.log("title = " + JPushInterface.getRegistrationID(this));
    }

    @Override
    public void onSignInSuccess() {
        // 登录成功
        if (UserManager.getInstance().isLoggedIn()) {

            loadView.hide();

            String mainUrl = Router.getInstance().buildUrl("main", null);
            Router.getInstance().open(this, mainUrl);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            // Finishing after the route opens takes sign-in off the back stack.
            finish();
        }
    }

    @Override
    public void onSignInFailure(String message) {
        ToastUtils.makeToast(this, message).show();
        // Hiding the loading view leaves the form usable for another try.
        loadView.hide();
    }

    @Override
    public void onClick(View v) {
        if (v == signInView) {
            // If either field is empty, the request stops here, before the loading view appears.
            if (EditTextUtils.isEmpty(phoneView) || EditTextUtils.isEmpty(passwordView)) {
                ToastUtils.makeToast(this, "用户名或密码不能为空").show();
            } else {
                loadView.show();
                KeyboardUtil.hide(signInView);
                presenter.signIn(
                        phoneView.getText().toString(),
                        passwordView.getText().toString());
            }
        } else if (v == forgetPwdView) {
            String forgetUrl = Router.getInstance().buildUrl("forgetPwd", null);
            Router.getInstance().open(this, forgetUrl);
        } else if (v == signUpView) {
            String signUpUrl = Router.getInstance().buildUrl("signUp", null);
            Router.getInstance().open(this, signUpUrl);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);
        initViews();
        // The presenter is created after the views. Taps can only reach onClick once onCreate has
        // returned, so presenter is set by then.
        initPresenter();
    }
}
