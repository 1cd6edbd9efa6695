/*
 * Collects the sign-up form and calls DesignerApi directly. Each call takes AttributeVisitor
 * callbacks: onValue carries the reply and onAttribute a failure. The code button runs a 60-second
 * countdown before requesting an SMS code. The country code for that request is updated from
 * SmsCode.DataBean events on the default EventBus. A successful sign-up reply is parsed into a
 * User and stored through UserManager, and then onSuccess routes on. The agreement text and the
 * dial-code prefix each open another page through Router.
 */
package com.galnelix.designer.signUp;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.SmsCode;
import com.galnelix.designer._common.gson.User;
import com.galnelix.designer.widget.LoadView;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import log.Logger;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;
import statusbar.StatusBarHelper;
import manager.Router;
import manager.UserManager;
import org.greenrobot.eventbus.EventBus;

import app.api.ApiUrls;
import app.api.DesignerApi;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.tools.CountdownRunnable;
import app.tools.EditTextUtils;
import app.tools.JsonUtils;
import app.tools.KeyboardUtil;
import app.tools.ToastUtils;

import e4.SignUpView;

import org.greenrobot.eventbus.Subscribe;

/**
 * First sign-up step. Phone, SMS code and password are sent to signUp, which logs the
 * user in. The next step then sets the avatar and nickname.
 */
public class SignUpActivity extends BaseActivity implements View.OnClickListener, SignUpView {

    private ImageView backButton;
    private TextView nextStepButton;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText codeEdit;
    private EditText inviteCodeEdit;
    private LoadView loadView;
    private TextView getCodeButton;

    private TextView agreementView;
    private TextView smsCodeView;

    private CountdownRunnable countdownRunnable;
    private Timer countdownTimer;
    /**
     * Seconds left in the current countdown. Set to 60 on start and lowered by one on the timer
     * thread every second.
     */
    private int countdownSeconds;
    /**
     * Guards startCountdown. It is false from the first tick until the count drops below zero, so
     * repeated taps start no second timer.
     */
    private boolean canGetCode = true;
    /**
     * Dial code without the plus sign. Replaced by changeSmsCode when a country is picked.
     */
    private String countryCode = "86";

    private void initViews() {
        StatusBarHelper.setLightStatusBar(this, true);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(SignUpActivity.this);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(SignUpActivity.this);
        //返回按钮下移，避开状态栏
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);

        getCodeButton = findViewById(R.id.tv_get_code);
        getCodeButton.setOnClickListener(this);
        nextStepButton = findViewById(R.id.tv_next_step);
        nextStepButton.setOnClickListener(this);

        smsCodeView = findViewById(R.id.tv_phone_sms_code);
        smsCodeView.setOnClickListener(this);

        loadView = findViewById(R.id.load);
        agreementView = findViewById(R.id.tv_agreement);
        agreementView.setOnClickListener(this);
        // The first font run is plain. The second is drawn in #44A9F2, underlined and italic,
        // marking the agreement name; a tap anywhere on this view opens the browser route.
        agreementView.setText(Html.fromHtml("<font>点击注册表示您已阅读并同意</font>" +
                "<font color='#44A9F2'><u><i>蓝途设计师协议</i></u></font>"));
        phoneEdit = findViewById(R.id.et_phone);
        pwdEdit = findViewById(R.id.et_pwd);
        codeEdit = findViewById(R.id.et_code);
        inviteCodeEdit = findViewById(R.id.et_invitation_code);
    }

    private void startCountdown(TextView view) {
        if (canGetCode) {
            view.setClickable(false);
            view.setFocusableInTouchMode(false);
            if (countdownRunnable == null) {
                countdownRunnable = new CountdownRunnable(view);
            }
            canGetCode = false;
            countdownSeconds = 60;
            countdownTimer = new Timer();
            // Ticks start immediately and repeat every 1000 ms, showing 60 down to 0. The tick
            // after 0 sets canGetCode back to true and cancels the timer, so the next code can be
            // requested about 60 seconds after the tap.
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownRunnable.setSecondsLeft(countdownSeconds);
                    runOnUiThread(countdownRunnable);
                    countdownSeconds--;
                    if (countdownSeconds < 0) {
                        canGetCode = true;
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                }
            }, 0, 1000);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSmsCode(SmsCode.DataBean dataBean) {
        countryCode = dataBean.getPhoneCode();
        smsCodeView.setText("+" + countryCode);
    }


    @Override
    public void onSuccess() {
        // Moves on only when UserManager reports a logged-in user. The signUp reply handler saves
        // the parsed User before calling this, which is what makes the check pass. The loading
        // view is hidden only on this path.
        if (UserManager.getInstance().isLoggedIn()) {
            loadView.hide();
            String url = Router.getInstance().buildUrl("nextStep", null);
            Router.getInstance().open(SignUpActivity.this, url);
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeToast(this, msg).show();
        loadView.hide();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishWithAnimation();
        } else if (v == getCodeButton) {
            // Only emptiness is checked. The phone text goes out as typed, together with the
            // chosen dial code.
            if (!EditTextUtils.isEmpty(phoneEdit)) {
                startCountdown(getCodeButton);
                DesignerApi.sendSmsCode(countryCode, phoneEdit.getText().toString(), 0,
                        new AttributeVisitor<BaseData>() {
                            // A successful send needs no further work, because the countdown
                            // already started before the request.
                            @Override
                            public void onValue(String key, BaseData value) {
                            }

                            @Override
                            public void onAttribute(String key, Attribute value) {
                                // After a failed send the countdown keeps running. canGetCode
                                // stays false until it ends, so another request must wait.
                                Logger.log(key);
                                ToastUtils.makeToast(SignUpActivity.this, "发送失败，请重试").show();
                            }
                        });
            } else {
                ToastUtils.makeToast(SignUpActivity.this, "请输入正确手机号").show();
            }
        } else if (v == nextStepButton) {
            // Phone, password and code must all be filled. One toast covers every empty field.
            if (EditTextUtils.isEmpty(phoneEdit) || EditTextUtils.isEmpty(pwdEdit) || EditTextUtils.isEmpty(codeEdit)) {
                ToastUtils.makeToast(SignUpActivity.this, "填写内容不能为空").show();
                return;
            }
            KeyboardUtil.hide(loadView);
            loadView.show();
            // Arguments go in the order phone, code, password, which differs from the order of the
            // checks above.
            DesignerApi.signUp(phoneEdit.getText().toString(), codeEdit.getText().toString(), pwdEdit.getText().toString(),
                    new AttributeVisitor<BaseData>() {
                        @Override
                        public void onAttribute(String key, Attribute value) {
                            // The failure text is the Attribute's value. It goes through onError,
                            // which also hides the loading view.
                            SignUpActivity.this.onError(value.getValue());
                        }

                        @Override
                        public void onValue(String key, BaseData data) {
                            // The reply's data is turned into a User and saved before onSuccess,
                            // whose login check depends on it.
                            User user = JsonUtils.fromJson(data.getData(), User.class);
                            UserManager.getInstance().saveUser(user);
                            SignUpActivity.this.onSuccess();
                        }
                    });
        } else if (v == agreementView) {
            HashMap<String, String> params = new HashMap<>();
            // The agreement address comes from ApiUrls and is passed to the browser route as its
            // url parameter.
            params.put("url", ApiUrls.getInstance().creatorAgreementUrl());
            String url = Router.getInstance().buildUrl("browser", params);
            Router.getInstance().open(SignUpActivity.this, url);
        } else if (v == smsCodeView) {
            String url = Router.getInstance().buildUrl("smsCode", null);
            Router.getInstance().open(SignUpActivity.this, url);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        initViews();
        // Registered after initViews because changeSmsCode writes to smsCodeView.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Cancelling stops the timer thread from posting ticks to the destroyed page.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
