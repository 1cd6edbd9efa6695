/*
 * Shows a splash page that, until the user has agreed, holds startup behind a privacy notice
 * dialog, and otherwise moves on after a short delay. Without recorded agreement the dialog lists
 * a title, the notice body and two button rows. Agreeing dismisses it, and onDismiss records
 * agreement, enables collection auth, runs AppInitializer setup and routes onward. Refusing
 * revokes collection auth and sends the task to the background. With agreement already recorded, a
 * posted runnable routes to the main or sign-in page after 400 ms, and onDestroy and onBackPressed
 * remove it.
 */
package com.galnelix.designer.splash;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.HapticFeedbackConstants;
import android.view.View;
import android.widget.TextView;

import cn.jiguang.api.utils.JCollectionAuth;

import com.galnelix.designer.R;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnDismissListener;
import com.orhanobut.dialogplus.OnItemClickListener;

import startup.AppInitializer;

import base.BaseActivity;

import statusbar.StatusBarHelper;

import manager.Router;
import manager.UserManager;

import app.api.ApiUrls;

import adapter.TextRowAdapter;

import java.util.ArrayList;
import java.util.List;

public class SplashActivity extends BaseActivity implements OnItemClickListener, OnDismissListener {
    private TextView titleView;
    private DialogPlus dialog;
    private TextRowAdapter adapter;
    private List<CharSequence> items;
    /**
     * Held in a field so the instance posted in showPrivacyNotice can be removed later;
     * removeCallbacks matches by identity, so a new Runnable would not cancel it.
     */
    private final Runnable launchRunnable = new Runnable() {
        @Override
        public void run() {
            enterNextPage();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        initViews();
        showPrivacyNotice();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A page that goes before its delay is up opens nothing.
        titleView.removeCallbacks(launchRunnable);
    }

    private void showPrivacyNotice() {
        // Agreement is checked on each launch; once it is recorded, later launches skip the dialog
        // and take the delayed path.
        if (!AppInitializer.isAgreed()) {
            // The list is cleared so the four entries sit at positions 0 to 3. onItemClick counts
            // back from the end, so the notice body must stay third from last and the two buttons
            // must stay last.
            items.clear();
            items.add("温馨提示");
            items.add(Html.fromHtml(
                    "<br>" +
                    "<font>亲爱的用户，" +
                    "感谢您一直以来的支持！</font>" +
                    "<br>" +
                    "<font>为了更好的保护您的权益，" +
                    "同时遵守相关监管要求，我们更新了</font>" +
                    "<font color='#44A9F2'><u><i>《示例社区用户隐私协议》</i></u></font><font>，特向您说明如下：</font>" +
                    "<br>" +
                    "<br>" +
                    "<font>1. 为向您提供基本服务，我们会遵循正当、合法、必要的原则收集和使用必要的信息；</font>" +
                    "<br>" +
                    "<font>2. 基于您的授权，我们后续可能会收集和使用您的照片（用于更换头像等服务）等信息，您有权拒绝或取消授权；</font>" +
                    "<br>" +
                    "<font>3. 基于您的授权，我们后续可能会使用摄像头（用于更换头像、扫码等服务），您有权拒绝或取消授权；</font>" +
                    "<br>" +
                    "<font>4. 应用集成了部分第三方SDK服务，其收集的个人信息包括：设备信息、网络信息，以提供服务；</font>" +
                    "<br>" +
                    "<font>5. 未经您的授权同意，我们不会将您的信息共享给第三方或用于您未授权的其他用途；</font>" +
                    "<br>" +
                    "<br>" +
                    "<font>小云朵将一如既往坚守使命，用心支持大家的创作！</font>" +
                    "<br>"
                    ));
            items.add("暂不使用");
            items.add("同意并使用");
            adapter.notifyDataSetChanged();
            dialog.show();
        } else {
            // The 400 ms wait is posted on titleView, the same view whose queue onDestroy and
            // onBackPressed clear.
            titleView.postDelayed(launchRunnable, 400);
        }
    }

    /**
     * 初始化
     */
    private void initViews() {
        titleView = findViewById(R.id.tv_splash_title);
        StatusBarHelper.setLightStatusBar(this, true);

        items = new ArrayList<>();
        adapter = new TextRowAdapter(this, items);
        // Row 0 is the centered title and row 1 the left-aligned notice body; the two button rows
        // get no gravity call here.
        adapter.setGravity(0, Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        adapter.setGravity(1, Gravity.START);
        adapter.setTextSize(14);
        adapter.setTextColor(getResources().getColor(R.color.colorLightBlue));
        // Not cancelable, so back and outside taps do not dismiss it; the only dismiss call is the
        // agree row in onItemClick, which is why onDismiss treats dismissal as consent.
        dialog = DialogPlus.newDialog(this)
                .setAdapter(adapter)
                .setCancelable(false)
                .setExpanded(false)
                .setOnItemClickListener(this)
                .setOnDismissListener(this)
                .create();
    }

    private void enterNextPage() {
        // A logged-in user goes to the "main" route and anyone else to "signIn"; no route
        // parameters are passed.
        String page = UserManager.getInstance().isLoggedIn() ? "main" : "signIn";
        String jumpText = Router.getInstance().buildUrl(page, null);
        Router.getInstance().open(this, jumpText);

        //关闭当前页
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        // Finishing keeps the splash out of the back stack behind the next page.
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        titleView.removeCallbacks(launchRunnable);
        finish();
    }

    @Override
    public void onDismiss(DialogPlus dialog) {
        // Agreement is stored and collection auth enabled first, then base and third-party setup
        // run, then routing happens at once instead of after the 400 ms delay.
        AppInitializer.setAgreed();
        JCollectionAuth.setAuth(this, true);
        AppInitializer.initBase(getApplication());
        AppInitializer.initThirdParty(getApplication());
        enterNextPage();
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        //最后一项：同意并使用；倒数第二项：暂不使用；倒数第三项：协议正文，点击打开隐私协议
        if (position == items.size() - 1) {
            this.dialog.dismiss();
        } else if (position == items.size() - 2) {
            // The dialog is left showing, so coming back to the app shows the notice again.
            JCollectionAuth.setAuth(this, false);
            moveTaskToBack(true);
        } else if (position == items.size() - 3) {
            // Tapping the body opens the agreement URL in whichever app handles ACTION_VIEW; the
            // title row at position 0 matches no branch and does nothing.
            view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            ApiUrls apiUrls = ApiUrls.getInstance();
            Uri uri = Uri.parse(apiUrls.userAgreementUrl());
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }
    }
}
