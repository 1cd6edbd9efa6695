/*
 * Edits the user's QQ value by reusing the nickname-update layout, retitling the bar and rehinting
 * the field in initViews. The title bar's right action sends non-empty input to a
 * ProfilePresenter, whose ProfileView callbacks close the screen on success or post the error
 * attribute on the event bus on failure; the other callbacks do nothing here.
 */
package com.galnelix.designer.profile.qq;

import android.os.Bundle;
import android.widget.EditText;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import base.BaseActivity;

import profile.ProfilePresenter;
import profile.ProfileView;

import app.attr.Attribute;
import app.tools.EditTextUtils;
import app.tools.KeyboardUtil;

import event.EventBusManager;

public class QQUpdateActivity extends BaseActivity implements
        TitleBar.TitleBarListener, ProfileView {

    private TitleBar titleBar;
    private LoadView loadView;
    private EditText qqInput;
    private ProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Same layout as the nickname screen, so the view ids used below are the nickname ones.
        setContentView(R.layout.activity_nickname_update);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's hold on this view when the activity is destroyed.
        presenter.detach();
    }

    private void initViews() {
        titleBar = findViewById(R.id.tb_nickname);
        titleBar.setTitle(getString(R.string.profile_qq_hint));
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        loadView = findViewById(R.id.load);
        qqInput = findViewById(R.id.et_nickname);
        qqInput.setHint(R.string.profile_qq_hint);
        presenter = new ProfilePresenter(this);
    }

    @Override
    public void updateSuccess(String qq) {
        // Unlike the failure path, nothing is posted here; the screen just hides the loader and
        // closes.
        loadView.hide();
        finishWithAnimation();
    }

    @Override
    public void updateFailure(Attribute attr) {
        loadView.hide();
        EventBusManager.getInstance().post(attr);
    }

    @Override
    public void onAvatarUpdated() {

    }

    @Override
    public void onSexChanged(int sex) {

    }

    @Override
    public void onBankCardUpdated(String account, String name, String address) {

    }

    @Override
    public void onError(String reason) {

    }

    @Override
    public void onMessage(String message) {

    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {
        // Blank input does nothing; otherwise the keyboard hides and the loader stays up until one
        // of the update callbacks hides it.
        if (!EditTextUtils.isEmpty(qqInput)) {
            KeyboardUtil.hide(qqInput);
            loadView.show();
            presenter.updateQQ(qqInput.getText().toString());
        }
    }

    @Override
    public void onTitleClick() {

    }
}
