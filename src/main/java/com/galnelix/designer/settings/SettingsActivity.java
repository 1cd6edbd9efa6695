/*
 * Routes each tapped settings row to its action: an update check, the creator or user agreement in
 * the "browser" route, the about page, or signing out. The update check sends the installed
 * version read in initViews to the presenter, whose answer comes back through onUpToDate or
 * onUpdateUrl. Both of those hide the loading view shown on tap. The event bus registration lasts
 * from onCreate to onDestroy, which bounds when hasVersionUpdate can run.
 */
package com.galnelix.designer.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.Version;
import com.galnelix.designer.signIn.SignInActivity;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import java.util.HashMap;

import org.greenrobot.eventbus.ThreadMode;

import app.api.ApiUrls;

import app.tools.ActivityHelper;
import app.tools.DensityUtil;
import app.tools.ToastUtils;

import version.UpdatePresenter;
import version.UpdateView;

import base.BaseActivity;

import manager.Router;
import manager.UserManager;

import event.EventBusManager;
import org.greenrobot.eventbus.Subscribe;

/**
 * Settings list. Update checks go through UpdatePresenter, and a posted Version event makes the
 * update label shake.
 */
public class SettingsActivity extends BaseActivity implements TitleBar.TitleBarListener,
        View.OnClickListener, UpdateView {

    private TitleBar titleBar;
    private TextView updateView;
    private TextView agreementView;
    private TextView privacyView;
    private TextView aboutView;
    private TextView signOutView;
    private LoadView loadView;
    /**
     * Stays null until a Version event arrives; the update tap checks for null before cancelling
     * it.
     */
    private Animation updateAnimation;

    private UpdatePresenter presenter;
    /**
     * Read once in initViews and sent unchanged with every update check.
     */
    private String currentVersion;

    private void initViews() {
        titleBar = findViewById(R.id.tb_settings);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        updateView = findViewById(R.id.tv_update);
        agreementView = findViewById(R.id.tv_agreement);
        privacyView = findViewById(R.id.tv_privacy);
        aboutView = findViewById(R.id.tv_about);
        signOutView = findViewById(R.id.tv_sign_out);
        updateView.setOnClickListener(this);
        agreementView.setOnClickListener(this);
        privacyView.setOnClickListener(this);
        aboutView.setOnClickListener(this);
        signOutView.setOnClickListener(this);
        loadView = findViewById(R.id.load);

        presenter = new UpdatePresenter(this);
        currentVersion = ActivityHelper.getAppVersion(this);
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

    /**
     * Sticky delivery lets a Version posted before this screen registered still reach it after the
     * register call in onCreate. ThreadMode.MAIN keeps the view calls on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void hasVersionUpdate(Version version) {

        int distance = DensityUtil.dpToPx(this, 2.0f);

        // Slides horizontally from -distance to +distance in absolute pixels, with no vertical
        // movement. With REVERSE, each pass runs back the other way, which gives a side-to-side
        // shake.
        updateAnimation =
                new TranslateAnimation(Animation.ABSOLUTE, -distance, Animation.ABSOLUTE, distance,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
        updateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        updateAnimation.setDuration(200);
        // 1000 repeats of a 200 ms pass make 1001 passes, about 200 seconds of shaking unless a
        // tap on the label cancels it.
        updateAnimation.setRepeatCount(1000);
        updateAnimation.setRepeatMode(Animation.REVERSE);

        updateView.startAnimation(updateAnimation);
    }

    @Override
    public void onUpToDate() {
        ToastUtils.makeToast(this, "当前为最新版本").show();
        loadView.hide();
    }

    @Override
    public void onUpdateUrl(String url) {
        loadView.hide();
        // Both a null and an empty string count as a failed lookup.
        if (url == null || url.length() == 0) {
            ToastUtils.makeToast(this, "获取新版本失败").show();
        } else {
            // Hands the URL to whatever app handles ACTION_VIEW for it.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri content_url = Uri.parse(url);
            intent.setData(content_url);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == updateView) {
            loadView.show();
            // Stops the shake as soon as the user taps the label.
            if (updateAnimation != null) updateAnimation.cancel();
            presenter.load(currentVersion);
        } else if (v == agreementView) {
            HashMap<String, String> values = new HashMap<>();
            String url = ApiUrls.getInstance().creatorAgreementUrl();
            values.put("url", url);
            String agreementUrl = Router.getInstance().buildUrl("browser", values);
            Router.getInstance().open(this, agreementUrl);
        } else if (v == privacyView) {
            HashMap<String, String> values = new HashMap<>();
            String url = ApiUrls.getInstance().userAgreementUrl();
            values.put("url", url);
            String privacyUrl = Router.getInstance().buildUrl("browser", values);
            Router.getInstance().open(this, privacyUrl);
        } else if (v == aboutView) {
            // The about route takes no parameters, hence the null values.
            String aboutUrl = Router.getInstance().buildUrl("about", null);
            Router.getInstance().open(this, aboutUrl);
        } else if (v == signOutView) {
            // Logout happens before the sign-in screen starts.
            UserManager.getInstance().logout();
            Intent intent = new Intent(this, SignInActivity.class);
            // NEW_TASK combined with CLEAR_TASK removes every activity of the current task, so
            // pressing back from sign-in cannot return here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        initViews();

        EventBusManager.getInstance().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusManager.getInstance().unregister(this);
    }
}
