/*
 * Edits the Alipay payout details (account, real name, address), with an SMS code required to
 * submit. The get-code button sends a code to the entered phone under the chosen country code and
 * starts a 60-second countdown that blocks repeat requests. The title bar's right action submits
 * the fields through ProfilePresenter. On success the fields go into the cached user and the page
 * finishes; on failure the Attribute is reposted on EventBus and the loading view is hidden. A
 * SmsCode.DataBean event changes the country code, so the page registers with EventBus in onCreate
 * and unregisters in onDestroy.
 */
package com.galnelix.designer.profile.alipay;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.attr.Attribute;
import app.attr.AttributeVisitor;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.SmsCode;
import com.galnelix.designer._common.gson.User;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import java.util.Timer;
import java.util.TimerTask;

import log.Logger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import manager.Router;
import manager.UserManager;

import app.api.DesignerApi;

import app.tools.CountdownRunnable;
import app.tools.EditTextUtils;
import app.tools.KeyboardUtil;
import app.tools.ToastUtils;

import profile.ProfilePresenter;
import profile.ProfileView;

public class AlipayActivity extends BaseActivity implements TitleBar.TitleBarListener, View.OnClickListener, ProfileView {
    // 控制器
    private ProfilePresenter alipayPresenter;
    // 倒计时
    private CountdownRunnable countdownHelper;
    /**
     * Holds a timer only while a countdown runs; it is cleared on the last tick or in onDestroy.
     */
    private Timer countdownTimer;
    /**
     * Written and read on the timer's own thread, starting at 60 and lowered once per tick.
     */
    private int countdownSeconds;
    // 能否请求验证码
    private boolean canRequestCode = true;

    // 当前选择短信区号
    private String countryCode = "86";

    // 标题
    private TitleBar titleBar;
    // 支付宝账号
    private EditText accountEdit;
    // 真实姓名
    private EditText nameEdit;
    // 账户地址
    private EditText addressEdit;
    // 手机
    private EditText phoneEdit;
    // 验证码文本
    private EditText codeEdit;
    // 获取验证码
    private TextView getCodeView;
    // 加载图片
    private LoadView loadView;
    // 国家短信区号
    private TextView smsCodeView;

    /**
     * Phone and the three payout fields are filled from the cached user, so an existing account
     * opens ready to edit; the presenter is created last with this page as its view.
     */
    private void initView () {
        this.titleBar = findViewById(R.id.tb_alipay);
        this.titleBar.bindActivity(this);
        this.titleBar.setOnTitleClickListeren(this);
        this.accountEdit = findViewById(R.id.et_alipay);
        this.nameEdit = findViewById(R.id.et_alipay_name);
        this.addressEdit = findViewById(R.id.et_alipay_address);
        this.phoneEdit = findViewById(R.id.et_phone);
        this.codeEdit = findViewById(R.id.et_code);
        this.getCodeView = findViewById(R.id.tv_get_code);
        this.loadView = findViewById(R.id.load);

        smsCodeView = findViewById(R.id.tv_change_sms_code);
        this.smsCodeView.setOnClickListener(this);
        this.getCodeView.setOnClickListener(this);

        User user = UserManager.getInstance().getUser();
        this.phoneEdit.setText(user.getUser().getPhone());
        this.accountEdit.setText(user.getUser().getBankCardId());
        this.nameEdit.setText(user.getUser().getBankCardOwner());
        this.addressEdit.setText(user.getUser().getBankCardAddress());

        this.alipayPresenter = new ProfilePresenter(this);
    }

    @Override
    public void onTitleClick() {

    }

    /**
     * 提交新的支付宝账户
     */
    @Override
    public void onRightClick() {
        // Only the account and the code must be filled in; an empty name or address is still
        // submitted.
        if (EditTextUtils.isEmpty(this.accountEdit) || EditTextUtils.isEmpty(this.codeEdit)) {
            ToastUtils.makeToast(this, "账户信息或验证码不能为空").show();
        } else {
            // The loading view stays up until onBankCardUpdated or updateFailure hides it.
            KeyboardUtil.hide(this.accountEdit);
            loadView.show();
            String account = this.accountEdit.getText().toString();
            String name = this.nameEdit.getText().toString();
            String address = this.addressEdit.getText().toString();
            String code = this.codeEdit.getText().toString();
            this.alipayPresenter.submitBankCard(account, name, address, code);
        }
    }

    /**
     * 开始倒数计时
     */
    private void startCountdown (final TextView countdownView) {
        // A tap during a countdown does nothing, because canRequestCode stays false until the last
        // tick.
        if (canRequestCode) {
            countdownView.setClickable(false);
            countdownView.setFocusableInTouchMode(false);
            // One CountdownRunnable is reused for every countdown; each tick sets its seconds and
            // posts it with runOnUiThread, since the TimerTask runs off the main thread.
            if (countdownHelper == null) {
                countdownHelper = new CountdownRunnable(countdownView);
            }
            canRequestCode = false;
            countdownSeconds = 60;
            countdownTimer = new Timer();
            countdownTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    countdownHelper.setSecondsLeft(countdownSeconds);
                    runOnUiThread(countdownHelper);
                    countdownSeconds --;
                    // Trace: ticks at once and then every second show 60, 59, ... 0; after 0 the
                    // value drops to -1, which re-enables requests and stops the timer.
                    if (countdownSeconds < 0) {
                        canRequestCode = true;
                        countdownTimer.cancel();
                        countdownTimer = null;
                    }
                }
            }, 0, 1000);
        }
    }

    /**
     * 修改短信验证码区号
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void changeSmsCode (SmsCode.DataBean sms) {
        // The code is kept for the next sendSmsCode call and shown as plus sign, code, space and
        // country name, for example +86 followed by the name.
        this.countryCode = sms.getPhoneCode();
        String countryName = sms.getCountryName();
        this.smsCodeView.setText("+" + countryCode + " " + countryName);
    }

    @Override
    public void onAvatarUpdated() {

    }

    @Override
    public void onError(String message) {

    }

    @Override
    public void updateFailure(Attribute attribute) {
        // ProfileActivity subscribes to Attribute events and shows their value as a toast; this
        // page only hides the loader.
        EventBus.getDefault().post(attribute);
        loadView.hide();
    }

    @Override
    public void updateSuccess(String nickname) {

    }

    @Override
    public void onSexChanged(int sex) {

    }

    /**
     * 支付宝账户设置成功
     */
    @Override
    public void onBankCardUpdated (String account, String name, String address) {
        // The cache takes the values passed to this callback before the page closes.
        User user = UserManager.getInstance().getUser();
        user.getUser().setBankCardId(account);
        user.getUser().setBankCardOwner(name);
        user.getUser().setBankCardAddress(address);
        UserManager.getInstance().saveUser(user);
        finishWithAnimation();
        loadView.hide();
    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onBackClick() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // While the loader is up, back hides it instead of leaving the page.
        if (loadView.isShown()) {
            loadView.hideAfter(0);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {

        // Only smsCodeView and getCodeView register this listener, so any other click is the
        // get-code button.
        if (v == smsCodeView) {
            String url = Router.getInstance().buildUrl("smsCode", null);
            Router.getInstance().open(this, url);
        } else {
            if (EditTextUtils.isEmpty(this.phoneEdit)) {
                ToastUtils.makeToast(this, "手机号不能为空").show();
            } else {
                // The countdown starts before the send request returns and keeps running if
                // sending fails; a failure only logs the request id and shows a toast.
                this.startCountdown(this.getCodeView);
                DesignerApi.sendSmsCode(countryCode, this.phoneEdit.getText().toString(), 2, new AttributeVisitor<BaseData>() {
                    @Override
                    public void onValue(String requestId, BaseData value) {

                    }

                    @Override
                    public void onAttribute(String requestId, Attribute attribute) {
                        Logger.log(requestId);
                        ToastUtils.makeToast(AlipayActivity.this, "发送失败，请重试").show();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alipay_update);
        this.initView();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        this.alipayPresenter.detach();
        // Cancelling the timer stops further ticks from posting to this page after it is
        // destroyed.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }
}
