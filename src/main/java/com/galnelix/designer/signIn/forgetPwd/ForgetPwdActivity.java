/*
 * Lets a user reset a forgotten password using a phone number, an SMS code and a new password. One
 * onClick handles every button. The code button starts a 60-second countdown and asks
 * ResetPwdPresenter to send a code for the current country code. The finish button passes phone,
 * password and code to the same presenter. The presenter answers through the ResetPwdView
 * callbacks, which hide the loading view and show a message. The country code starts from a
 * default and is replaced by SmsCode.DataBean events on the default EventBus while the page is
 * registered, between onCreate and onDestroy.
 */
package com.galnelix.designer.signIn.forgetPwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SmsCode;
import com.galnelix.designer.widget.LoadView;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;
import statusbar.StatusBarHelper;
import manager.Router;
import org.greenrobot.eventbus.EventBus;

import app.tools.CountdownRunnable;
import app.tools.EditTextUtils;
import app.tools.KeyboardUtil;
import app.tools.ToastUtils;

import f4.ResetPwdPresenter;
import f4.ResetPwdView;

import org.greenrobot.eventbus.Subscribe;

public class ForgetPwdActivity extends BaseActivity implements ResetPwdView, View.OnClickListener {

    private ImageView backButton;
    private EditText phoneEdit;
    private EditText pwdEdit;
    private EditText codeEdit;
    private TextView getCodeButton;
    private TextView finishButton;
    private LoadView loadView;
    private ResetPwdPresenter presenter;
    private TextView smsCodeView;

    private CountdownRunnable countdownRunnable;
    private Timer countdownTimer;
    /**
     * Seconds still to show. Set to 60 when a countdown starts and lowered by one on the timer
     * thread at each tick.
     */
    private int countdownSeconds;
    /**
     * False while a countdown runs, so a second tap cannot start another timer. The tick that
     * takes the count below zero sets it back to true.
     */
    private boolean canGetCode = true;
    /**
     * Dial code sent with the code request, without the plus sign. changeSmsCode overwrites it.
     */
    private String countryCode = "86";


    private void initViews() {
        StatusBarHelper.setLightStatusBar(this, true);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(ForgetPwdActivity.this);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(ForgetPwdActivity.this);
        //返回按钮下移，避开状态栏
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        // setMargins replaces all four margins, so only the top margin keeps a value: the
        // status-bar height.
        lp.setMargins(0, statusBarHeight, 0, 0);
        phoneEdit = findViewById(R.id.et_phone);
        pwdEdit = findViewById(R.id.et_pwd);
        codeEdit = findViewById(R.id.et_code);
        getCodeButton = findViewById(R.id.tv_get_code);
        finishButton = findViewById(R.id.tv_finish);

        smsCodeView = findViewById(R.id.tv_phone_sms_code);
        smsCodeView.setOnClickListener(this);

        getCodeButton.setOnClickListener(ForgetPwdActivity.this);
        finishButton.setOnClickListener(ForgetPwdActivity.this);

        loadView = findViewById(R.id.load);

        presenter = new ResetPwdPresenter(this);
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
            // The first tick runs at once and then every 1000 ms. It shows 60, 59 and so on down
            // to 0. The tick that shows 0 takes the count to -1, sets canGetCode back to true and
            // cancels the timer, about 60 seconds after the tap.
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


    @Override
    public void onResetSuccess() {
        loadView.hide();
        ToastUtils.makeToast(ForgetPwdActivity.this, "修改成功，请重新登录").show();
        finishWithAnimation();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSmsCode(SmsCode.DataBean dataBean) {
        countryCode = dataBean.getPhoneCode();
        smsCodeView.setText("+" + countryCode);
    }

    @Override
    public void onCodeFailed(String msg) {
        ToastUtils.makeToast(this, msg).show();
        // Shortens the running countdown. The next tick shows 0, takes the count to -1 and stops
        // the timer, so a new code can be requested within about a second.
        countdownSeconds = 0;
    }

    @Override
    public void onError(String msg) {
        loadView.hide();
        ToastUtils.makeToast(this, msg).show();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            finishWithAnimation();
        } else if (v == getCodeButton) {
            if (!EditTextUtils.isEmpty(phoneEdit)) {
                startCountdown(getCodeButton);
                presenter.sendCode(countryCode,phoneEdit.getText().toString());
            } else {
                ToastUtils.makeToast(ForgetPwdActivity.this, "手机号不能为空").show();
            }
        } else if (v == smsCodeView) {
            String url = Router.getInstance().buildUrl("smsCode", null);
            Router.getInstance().open(ForgetPwdActivity.this, url);
        } else {
            // Any click not matched above comes from the finish button, the only other view given
            // this listener. All three fields must be filled before the presenter is called.
            if (EditTextUtils.isEmpty(phoneEdit) || EditTextUtils.isEmpty(pwdEdit) || EditTextUtils.isEmpty(codeEdit)) {
                ToastUtils.makeToast(ForgetPwdActivity.this, "不能为空").show();
                return;
            }
            KeyboardUtil.hide(loadView);
            loadView.show();
            presenter.resetPassword(phoneEdit.getText().toString(), pwdEdit.getText().toString(), codeEdit.getText().toString());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        initViews();
        // Registered after initViews because changeSmsCode writes to smsCodeView, which must
        // already be found.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detach();
        // Cancelling stops the timer thread from posting further ticks into the destroyed page.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
