/*
 * Lets the user edit their nickname: the title bar's right action sends the typed text to a
 * ProfilePresenter, and the presenter reports back through the ProfileView callbacks. On success
 * the new nickname is posted on the shared event bus and the screen closes; on failure the error
 * attribute is posted and the screen stays open for another try. The presenter is created in
 * initViews and detached in onDestroy.
 */
package com.galnelix.designer.profile.nickname;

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

public class NicknameUpdateActivity extends BaseActivity implements
        TitleBar.TitleBarListener, ProfileView {

    private TitleBar titleBar;
    private LoadView loadView;
    private EditText nicknameInput;
    private ProfilePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nickname_update);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaching ends the presenter's link to this view, which was made in initViews, once the
        // activity is gone.
        presenter.detach();
    }

    private void initViews() {
        titleBar = findViewById(R.id.tb_nickname);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        loadView = findViewById(R.id.load);
        nicknameInput = findViewById(R.id.et_nickname);
        presenter = new ProfilePresenter(this);
    }

    @Override
    public void updateSuccess(String nickname) {
        loadView.hide();
        // Subscribers of the event bus receive the bare nickname string as the event.
        EventBusManager.getInstance().post(nickname);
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
        // Empty input is ignored with no message; otherwise the keyboard is hidden and the loader
        // shown before the request, and updateSuccess or updateFailure hides it again.
        if (!EditTextUtils.isEmpty(nicknameInput)) {
            KeyboardUtil.hide(nicknameInput);
            loadView.show();
            presenter.updateNickname(nicknameInput.getText().toString());
        }
    }

    @Override
    public void onTitleClick() {

    }
}
