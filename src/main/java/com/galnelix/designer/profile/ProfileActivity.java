/*
 * Shows and edits the signed-in user's profile: avatar, nickname, sex, QQ number, Alipay account
 * and invite code. Tapping a row either routes to another page or fills one shared bottom dialog,
 * and pickMode records which list it holds (0 avatar source, 1 sex). A new avatar comes from the
 * camera (request 3001) or from the image picker page as an EventSelectImage event. It then passes
 * through ClipImageActivity (request 3003), and the resulting URI goes to ProfilePresenter for
 * upload. The presenter's callbacks write each change into the UserManager cache. Nickname and
 * failure events arrive through EventBus, so the page registers in onCreate and unregisters in
 * onDestroy.
 */
package com.galnelix.designer.profile;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import app.attr.Attribute;

import app.photopicker.Photo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer._common.gson.User;
import com.galnelix.designer.imageClip.ClipImageActivity;
import com.galnelix.designer.widget.TitleBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import j6.PermissionUtil;

import base.PermissionActivity;

import manager.Router;
import manager.UserManager;

import app.tools.ToastUtils;

import adapter.TextRowAdapter;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import profile.ProfilePresenter;
import profile.ProfileView;

import pub.devrel.easypermissions.AppSettingsDialog;

public class ProfileActivity extends PermissionActivity implements View.OnClickListener, OnItemClickListener, ProfileView {
    // 上一次拍摄相片的绝对路径
    private String photoPath;
    // 当前用户头像地址
    private String avatarPath;
    // 相机uri
    private Uri cameraUri;

    // 图片选择列表适配器
    private TextRowAdapter imageAdapter;
    // 图片选择对话框
    private DialogPlus imagePicker;
    // 图片选择对话框显示数据列表
    private List<CharSequence> pickOptions;
    // 图片选择对话框显示模式，0-头像，1-性别
    private int pickMode;

    // 控制器
    private ProfilePresenter profilePresenter;

    // 标题栏
    private TitleBar titleBar;
    // 头像
    private SimpleDraweeView avatarView;
    // 昵称
    private TextView nicknameView;
    // 性别
    private TextView sexView;
    // 支付宝账号
    private TextView alipayView;
    // qq号
    private TextView qqView;
    // 头像栏
    private RelativeLayout avatarRow;
    // 昵称栏
    private RelativeLayout nicknameRow;
    // 性别栏
    private RelativeLayout sexRow;
    // qq号栏
    private RelativeLayout qqRow;
    // 支付栏
    private RelativeLayout alipayRow;
    // 邀请码栏
    private RelativeLayout inviteCodeRow;

    /**
     * 新建用于保存拍摄相片的文件
     */
    private File createImageFile () throws IOException {
        // The name is APP_PIC_ plus a yyyyMMdd_HHmmss stamp, so two captures within the same
        // second get the same name and the existing file is reused.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "APP_PIC_" + timeStamp;
        // The photo goes to DCIM/Camera on external storage, and scanMediaFile later adds that
        // same path to the gallery.
        File image = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/DCIM/Camera/" + imageFileName + ".JPEG");
        // Parent folders and an empty file are created only when missing; an existing file is kept
        // and the camera writes into it.
        if (!image.exists()) {
            image.getParentFile().mkdirs();
            image.createNewFile();
        }
        // photoPath is set before the camera starts because the 3001 branch of onActivityResult
        // reads it to find the captured picture.
        this.photoPath = image.getAbsolutePath();
        return image;
    }

    /**
     * 扫描相机文件，并将最新一张相片显示在手机相册中
     */
    private void scanMediaFile () {
        // The scan covers only the single file at photoPath, so it must run after the camera has
        // written the photo.
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File file = new File(photoPath);
        Uri uri = Uri.fromFile(file);
        mediaScanIntent.setData(uri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Binds the views, fills nickname and sex from the cached user, and builds the picker dialog
     * once; the adapter holds the same pickOptions list, so onClick refills that list in place and
     * calls notifyDataSetChanged instead of making a new adapter.
     */
    private void initView () {
        this.titleBar = findViewById(R.id.tb_profile);
        this.titleBar.bindActivity(this);
        this.titleBar.setOnTitleClickListeren(new TitleBar.TitleBarListener() {
            @Override
            public void onBackClick() {
                ProfileActivity.this.onBackPressed();
            }

            @Override
            public void onRightClick() {

            }

            @Override
            public void onTitleClick() {

            }
        });
        this.avatarView = findViewById(R.id.iv_profile_avatar);
        this.nicknameView = findViewById(R.id.tv_profile_nickname);
        this.nicknameView.setText(UserManager.getInstance().getNickname());
        this.qqView = findViewById(R.id.tv_profile_qq);
        this.sexView = findViewById(R.id.tv_profile_sex);
        // Sex 0 shows 女生 and any other value shows 男生.
        this.sexView.setText(
                UserManager.getInstance().getUser().getUser().getSex() == 0 ? "女生" : "男生");
        this.alipayView = findViewById(R.id.tv_profile_alipay);

        this.avatarRow = findViewById(R.id.rl_profile_avatar);
        this.nicknameRow = findViewById(R.id.rl_profile_nickname);
        this.sexRow = findViewById(R.id.rl_profile_sex);
        this.qqRow = findViewById(R.id.rl_profile_qq);
        this.alipayRow = findViewById(R.id.rl_profile_alipay);
        this.inviteCodeRow = findViewById(R.id.rl_profile_invite_code);
        this.avatarRow.setOnClickListener(this);
        this.nicknameRow.setOnClickListener(this);
        this.sexRow.setOnClickListener(this);
        this.qqRow.setOnClickListener(this);
        this.alipayRow.setOnClickListener(this);
        this.inviteCodeRow.setOnClickListener(this);

        this.pickOptions = new ArrayList<>();
        this.imageAdapter = new TextRowAdapter(this, this.pickOptions);
        // The dialog cannot be cancelled, so only an item tap or onBackPressed closes it; each
        // option list built in onClick ends with a cancel entry.
        this.imagePicker = DialogPlus.newDialog(this)
                .setAdapter(this.imageAdapter)
                .setCancelable(false)
                .setExpanded(true)
                .setOnItemClickListener(this)
                .create();

        // The presenter is created last and gets this page as its ProfileView; its results come
        // back through the on... callbacks below.
        this.profilePresenter = new ProfilePresenter(this);
    }

    /**
     * Asks for a full-size capture into the file from createImageFile, handed to the camera app as
     * a FileProvider content URI; the result returns to onActivityResult as request 3001.
     */
    private void openCamera () {
        File photoFile = null;
        try {
            photoFile = this.createImageFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        cameraUri = FileProvider.getUriForFile(
                ProfileActivity.this, "com.galnelix.designer.provider", photoFile);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // 指明接收返回值
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // 调出相机
        startActivityForResult(intent, 3001);
        // 淡入淡出动画
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * The source URI travels as the imagePath extra; the clipped result returns as request 3003
     * with its URI in the intent data.
     */
    private void clipImage (Uri imagePath) {
        Intent intent = new Intent();
        intent.putExtra("imagePath", imagePath);
        intent.setClass(this, ClipImageActivity.class);
        startActivityForResult(intent, 3003);
    }

    @Override
    public void onCameraRequested(int index) {
        // The camera opens 300 ms later through a post on the avatar view, the same delay
        // onItemClick uses before opening the image picker.
        avatarView.postDelayed(new Runnable() {
            @Override
            public void run() {
                ProfileActivity.this.openCamera();
            }
        }, 300);
    }

    @Override
    public void onError(String reason) {
        ToastUtils.makeToast(this, reason).show();
    }

    @Override
    public void onAlbumRequested(int index) {
        requestCameraPermission();
    }

    /**
     * Runs after the upload of avatarPath, which onActivityResult set before calling uploadAvatar;
     * the view and the cached user both take that same URI string.
     */
    @Override
    public void onAvatarUpdated() {
        this.avatarView.setImageURI(avatarPath);
        User user = UserManager.getInstance().getUser();
        user.getUser().setAvatar(avatarPath);
        UserManager.getInstance().saveUser(user);
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object object, View item, int position) {
        // Dismissing first closes the dialog whichever branch runs, cancel included.
        this.imagePicker.dismiss();
        // Both option lists end with the cancel entry, so the last position means cancel in either
        // mode.
        if (position == this.pickOptions.size() - 1) return;
        // In avatar mode position 0 is the album entry and position 1 the take-photo entry; in sex
        // mode the position itself is the sex value, 0 for 女生 and 1 for 男生, in the order onClick
        // added them.
        if (this.pickMode == 0) {
            if (position == 0) {
                avatarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 打开图片选择页
                        HashMap<String, String> param = new HashMap<>();
                        // maxSize=1 is passed to the selectImage route; the chosen photo comes
                        // back as an EventSelectImage event to obtainImage.
                        param.put("maxSize", String.valueOf(1));
                        String url = Router.getInstance().buildUrl("selectImage", param);
                        Router.getInstance().open(ProfileActivity.this, url);
                    }
                }, 300);
            } else {
                requestCameraPermission();
            }
        } else if (this.pickMode == 1) {
            profilePresenter.setSex(position);
        }
    }

    @Override
    public void onSexChanged(int sex) {
        // Uses the same rule as initView (0 shows 女生, anything else 男生), so the label matches the
        // saved cache.
        this.sexView.setText(sex == 0 ? "女生" : "男生");

        User user = UserManager.getInstance().getUser();
        user.getUser().setSex(sex);
        UserManager.getInstance().saveUser(user);
    }

    @Override
    public void onBankCardUpdated(String account, String name, String address) {

    }

    @Override
    public void onMessage(String message) {
        ToastUtils.makeToast(this, message).show();
    }

    /**
     * 从图片选择页获取到图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainImage (EventSelectImage event) {
        // A null photo means nothing was chosen and only a toast is shown; otherwise the path goes
        // straight to clipping, as a camera photo does.
        Photo photo = event.getPhotoEntity();
        if (photo == null) {
            ToastUtils.makeToast(this, "你没有选择稿件").show();
        } else {
            clipImage(Uri.parse(photo.getPath()));
        }
    }

    /**
     * Dispatches on request code: the app-settings return rechecks the camera permission, 3001
     * comes from openCamera and 3003 from clipImage, and other codes are ignored; message only
     * carries the toast text of a failing branch.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String message = "";
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {

            } else {
                message = "获取相机权限失败";
                ToastUtils.makeToast(this, message).show();
            }
        } else if (requestCode == 3001) {
            if (resultCode == RESULT_OK) {
                // Clipping starts from the file createImageFile named before the camera opened,
                // and the scan then adds the new photo to the gallery.
                this.clipImage(Uri.parse(this.photoPath));
                this.scanMediaFile();
            } else {
                message = "你放弃了拍照";
                ToastUtils.makeToast(this, message).show();
            }
        } else if (requestCode == 3003) {
            if (resultCode == RESULT_OK) {
                // The clip page returns its output URI as the intent data; it is kept in
                // avatarPath because onAvatarUpdated needs it once the upload finishes.
                this.avatarPath = data.getData().toString();
                this.profilePresenter.uploadAvatar(avatarPath);
            } else {
                message = "设置头像失败";
                ToastUtils.makeToast(this, message).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The picker dialog is not cancelable, so back closes it first, and only a later back
        // press leaves the page.
        if (this.imagePicker.isShowing()) this.imagePicker.dismiss();
        else super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both dialog rows share the one pickOptions list, which is cleared and rebuilt each time
        // so the adapter shows only the current mode's three entries.
        if (v == this.avatarRow) {
            // 弹出图片拾取对话框
            this.pickOptions.clear();
            this.pickOptions.add(getString(R.string.dialog_album));
            this.pickOptions.add(getString(R.string.dialog_take_photo));
            this.pickOptions.add(getString(R.string.cancel));
            this.imageAdapter.notifyDataSetChanged();
            imagePicker.show();
            // onItemClick reads this value when an option is tapped, which can only happen after the
            // dialog is shown.
            this.pickMode = 0;
        } else if (v == this.nicknameRow) {
            // The nickname, invite, QQ and Alipay rows open their pages by route name with no
            // parameters.
            String url = Router.getInstance().buildUrl("nicknameUpdate", null);
            Router.getInstance().open(this, url);
        } else if (v == this.sexRow) {
            // 弹出性别选择对话框
            this.pickOptions.clear();
            this.pickOptions.add("女生");
            this.pickOptions.add("男生");
            this.pickOptions.add(getString(R.string.cancel));
            this.imageAdapter.notifyDataSetChanged();
            imagePicker.show();
            this.pickMode = 1;
        } else if (v == this.inviteCodeRow) {
            String url = Router.getInstance().buildUrl("invitation", null);
            Router.getInstance().open(this, url);
            // Only the invite page overrides the transition, sliding in from the bottom.
            overridePendingTransition(R.anim.slide_in_bottom, android.R.anim.fade_out);
        } else if (v == this.qqRow) {
            String url = Router.getInstance().buildUrl("qqUpdate", null);
            Router.getInstance().open(this, url);
        } else if (v == this.alipayRow) {
            String url = Router.getInstance().buildUrl("alipay", null);
            Router.getInstance().open(this, url);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        this.initView();
        // Registration lets obtainImage, updateSuccess and updateFailure receive events; the
        // unregister in onDestroy is its match.
        EventBus.getDefault().register(this);
        // A page recreated while the camera was open still knows where the photo goes.
        if (savedInstanceState != null) this.photoPath = savedInstanceState.getString("photoPath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only photoPath is saved; every other field is rebuilt by initView when the page is
        // recreated.
        outState.putString("photoPath", this.photoPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.profilePresenter.detach();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The avatar, Alipay account and QQ number are read again from the cached user on each
        // resume, so edits made on the routed pages show when the user returns; a null QQ or
        // account leaves the current text unchanged.
        this.avatarView.setImageURI(UserManager.getInstance().getAvatar());
        String account = UserManager.getInstance().getUser().getUser().getBankCardId();
        if (account != null) this.alipayView.setText(account);
        String qq = UserManager.getInstance().getUser().getUser().getQq();
        if (qq != null) this.qqView.setText(qq);
    }

    /**
     * 提交失败
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateFailure (Attribute attribute) {
        // Shows the attribute's value as the failure text; AlipayActivity posts such attributes on
        // EventBus from its own updateFailure.
        ToastUtils.makeToast(this, attribute.getValue()).show();
    }

    /**
     * 昵称提交成功
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateSuccess(String nickname) {
        // Delivered on the main thread as a String event; the label is updated and the new
        // nickname is written into the cached user.
        this.nicknameView.setText(nickname);

        User user = UserManager.getInstance().getUser();
        user.getUser().setNickname(nickname);
        UserManager.getInstance().saveUser(user);
    }
}
