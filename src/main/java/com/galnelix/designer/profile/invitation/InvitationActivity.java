/*
 * Shows the signed-in user's invitation code with their avatar, nickname and a used/limit count,
 * and copies the code to the clipboard when the copy button is tapped. All values are read once
 * from the UserManager singleton in initViews, and the code is kept in a field so the click
 * handler copies exactly what is displayed.
 */
package com.galnelix.designer.profile.invitation;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import base.BaseActivity;

import manager.UserManager;

import app.tools.ToastUtils;

public class InvitationActivity extends BaseActivity implements TitleBar.TitleBarListener, View.OnClickListener {

    private TitleBar titleBar;
    private TextView codeView;
    private TextView copyButton;
    private SimpleDraweeView avatarView;
    private TextView usernameView;
    private TextView countView;
    /**
     * Cached in initViews and read again by onClick, so the copied text always matches the text
     * shown in codeView.
     */
    private String invitationCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);

        initViews();
    }

    private void initViews() {
        titleBar = findViewById(R.id.tb_invitation);
        titleBar.bindActivity(this, false);
        titleBar.setOnTitleClickListeren(this);
        invitationCode = UserManager.getInstance().getUser().getUser().getInvitationCode();
        codeView = findViewById(R.id.tv_invitation);
        codeView.setText(invitationCode);
        avatarView = findViewById(R.id.iv_invitation_avatar);
        avatarView.setImageURI(UserManager.getInstance().getAvatar());
        usernameView = findViewById(R.id.tv_invitation_username);
        usernameView.setText(UserManager.getInstance().getNickname() + "的邀请码");
        countView = findViewById(R.id.tv_invitation_count);
        // Builds the usage line from two numbers on the same user object, used count first and
        // limit second; for example 3 used of 10 allowed fills the two slots in that order.
        countView.setText("已使用" + UserManager.getInstance().getUser().getUser().getInvitedNum() + "次 / 共有" + UserManager.getInstance().getUser().getUser().getInvitationLimitNum() + "次");
        copyButton = findViewById(R.id.tv_invitation_copy);
        copyButton.setOnClickListener(this);
    }

    @Override
    protected void finishWithAnimation() {
        super.finishWithAnimation();
        // Called right after the finish done by super so the platform applies this fade-in and
        // slide-out-to-bottom pair instead of the default transition.
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {

    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onClick(View view) {
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(null, invitationCode));
        ToastUtils.makeToast(this, "成功复制邀请码到剪切板").show();
    }
}
