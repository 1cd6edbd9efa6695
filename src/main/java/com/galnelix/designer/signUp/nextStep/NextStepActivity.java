/*
 * Second sign-up page, where the user sets an avatar and a nickname. The camera button opens an
 * action sheet. Its album row routes to an image picker whose choice comes back as an
 * EventSelectImage event. Its photo row asks for permission and then starts the camera on a file
 * whose path is kept in imagePath. Either picture goes to ClipImageActivity, and the clipped
 * result's uri becomes imageClipPath and the shown avatar. Finishing uploads that picture, sends
 * its url with the nickname, updates the stored User, and then goes on to HostActivity when a user
 * is logged in. The back button goes there the same way.
 */
package com.galnelix.designer.signUp.nextStep;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.BaseData;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer._common.gson.User;
import com.galnelix.designer.host.HostActivity;
import com.galnelix.designer.imageClip.ClipImageActivity;
import com.galnelix.designer.widget.LoadView;
import com.google.gson.JsonObject;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import e4.SignUpView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

import base.PermissionActivity;
import statusbar.StatusBarHelper;
import manager.Router;
import manager.UserManager;
import org.greenrobot.eventbus.EventBus;

import app.api.DesignerApi;
import app.api.FileUploader;
import app.attr.Attribute;
import app.attr.AttributeVisitor;
import app.photopicker.Photo;
import app.tools.EditTextUtils;
import app.tools.JsonUtils;
import app.tools.KeyboardUtil;
import app.tools.ToastUtils;

import adapter.TextRowAdapter;

import j6.PermissionUtil;

import pub.devrel.easypermissions.AppSettingsDialog;

import org.greenrobot.eventbus.Subscribe;

public class NextStepActivity extends PermissionActivity implements View.OnClickListener,
        OnItemClickListener, SignUpView {
    private TextView finishButton;
    private ImageView backButton;
    private ImageView cameraButton;

    private EditText nicknameEdit;
    private SimpleDraweeView avatarPicView;

    private LoadView loadView;

    /**
     * Sheet rows in a fixed order: album, take photo, cancel. onItemClick relies on position 0 and
     * on the last index.
     */
    private List<CharSequence> items;
    /**
     * Built on the first camera-button tap, together with sheetAdapter, and reused afterwards.
     */
    private DialogPlus actionSheet;
    private TextRowAdapter sheetAdapter;
    private String imagePath;//原图path
    private String imageClipPath;//裁剪后的图片的path
    private Uri imageUri;//拍照后原图的uri

    private File createImageFile() throws IOException {
        // Names follow LANTU_PIC_yyyyMMdd_HHmmss.JPEG, so two photos within the same second share
        // one name and the existing file is reused.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String picName = "LANTU_PIC_" + timeStamp + ".JPEG";
        String picDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() +
                "/DCIM/Camera/" + picName;
        File pic = new File(picDirPath);

        // Missing parent folders and an empty file are created only when no file exists at that
        // path yet.
        if (!pic.exists()) {
            pic.getParentFile().mkdirs();
            pic.createNewFile();
        }
        // Side effect: imagePath now points at the file the camera will fill. The camera result
        // handler and scanMediaFile read it later.
        imagePath = pic.getAbsolutePath();

        return pic;
    }

    private void scanMediaFile() {
        //通知媒体库扫描新拍的照片
        Intent mediaScanIntent = new Intent(
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Called after a successful camera result, so imagePath holds the photo just written.
        Uri uri = Uri.fromFile(new File(imagePath));
        mediaScanIntent.setData(uri);
        NextStepActivity.this.sendBroadcast(mediaScanIntent);
    }

    private void initViews() {
        StatusBarHelper.setLightStatusBar(this, true);
        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(NextStepActivity.this);
        int statusBarHeight = StatusBarHelper.getStatusBarHeight(NextStepActivity.this);
        //返回按钮下移，避开状态栏
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) backButton.getLayoutParams();
        lp.setMargins(0, statusBarHeight, 0, 0);

        cameraButton = findViewById(R.id.iv_camera);
        cameraButton.setOnClickListener(this);

        items = new ArrayList<>();
        items.add(getString(R.string.dialog_album));
        items.add(getString(R.string.dialog_take_photo));
        items.add(getString(R.string.cancel));

        avatarPicView = findViewById(R.id.iv_avatar);
        nicknameEdit = findViewById(R.id.et_nickname);

        finishButton = findViewById(R.id.tv_finish);
        loadView = findViewById(R.id.load);
        finishButton.setOnClickListener(this);
    }

    private void openCamera() {
        File imagePathFile = null;
        try {
            imagePathFile = createImageFile();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        Intent intent = new Intent();
        // The authority string must match a FileProvider declared for the app, or getUriForFile
        // throws instead of returning a content uri.
        imageUri = FileProvider.getUriForFile(NextStepActivity.this,
                "com.galnelix.designer.provider", imagePathFile);
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // With EXTRA_OUTPUT the camera writes the picture to this uri. The result is therefore
        // taken from imagePath, not from the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // In onActivityResult, request code 3001 marks camera results and 3003 marks clip results.
        startActivityForResult(intent, 3001);
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    private void startClipImage(Uri imageUri) {
        Intent intent = new Intent();
        // The clip page receives its source as a Uri extra named imagePath.
        intent.putExtra("imagePath", imageUri);
        intent.setClass(NextStepActivity.this, ClipImageActivity.class);
        startActivityForResult(intent, 3003);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Back from the system settings page opened by AppSettingsDialog. A toast appears only if
        // camera permission is still missing; the camera is not opened from here.
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {//动态获取
            if (!PermissionUtil.hasPermission(NextStepActivity.this, Manifest.permission.CAMERA)) {
                ToastUtils.makeToast(NextStepActivity.this, "获取相机权限失败").show();
            }
        } else if (requestCode == 3001) {
            if (resultCode == RESULT_OK) {
                // Uri.parse on a bare file path gives a uri without a scheme that holds the path
                // as it is.
                startClipImage(Uri.parse(imagePath));
                scanMediaFile();
            } else {
                ToastUtils.makeToast(NextStepActivity.this, "你放弃了拍照").show();
            }
        } else if (requestCode == 3003) {
            if (resultCode == RESULT_OK) {
                // The clip result's uri is kept as a string, and finishing requires it to be set.
                Uri uri = data.getData();
                imageClipPath = uri.toString();
                avatarPicView.setImageURI(uri);
            } else {
                ToastUtils.makeToast(NextStepActivity.this, "设置头像失败").show();
            }
        }
    }

    @Override
    public void onPermissionGranted(int requestCode) {
        // The sheet is dismissed first. The camera opens 300 ms later through the camera button's
        // message queue, after the dismiss call.
        actionSheet.dismiss();
        cameraButton.postDelayed(new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        }, 300);
    }

    @Override
    public void onPermissionDenied(int requestCode) {
        // A denial leads straight to another permission request through PermissionActivity.
        requestPermission();
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // With three rows the last index is 2, the cancel row, which is tested first. Position 0
        // is the album, and any other position (here 1) is take photo.
        if (position == items.size() - 1) {
            actionSheet.dismiss();
        } else if (position == 0) {//从相册选择
            actionSheet.dismiss();
            cameraButton.postDelayed(new Runnable() {
                @Override
                public void run() {
                    String url = Router.getInstance().buildUrl("selectImage", null);
                    Router.getInstance().open(NextStepActivity.this, url);
                }
            }, 300);
        } else {//拍照前先获取权限
            // The camera itself opens from onPermissionGranted once permission is granted.
            requestPermission();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called. onSuccess leaves for HostActivity only when a user is logged in,
        // and otherwise the page stays.
        onSuccess();
    }

    @Override
    public void onClick(View v) {
        if (v == backButton) {
            onSuccess();
        } else if (v == cameraButton) {
            KeyboardUtil.hide(cameraButton);
            if (items == null) {
                return;
            }
            if (sheetAdapter == null) {
                sheetAdapter = new TextRowAdapter(NextStepActivity.this, items);
            }
            if (actionSheet == null) {
                actionSheet = DialogPlus.newDialog(NextStepActivity.this)
                        .setAdapter(sheetAdapter)
                        .setCancelable(true)
                        .setOnItemClickListener(NextStepActivity.this)
                        .create();
            }
            actionSheet.show();
        } else if (v == finishButton) {
            // The avatar is checked before the nickname, and each missing value gets its own
            // toast.
            if (imageClipPath == null) {
                ToastUtils.makeToast(NextStepActivity.this, "请设置头像").show();
                return;
            }
            if (EditTextUtils.isEmpty(nicknameEdit)) {
                ToastUtils.makeToast(NextStepActivity.this, "请设置昵称").show();
                return;
            }
            KeyboardUtil.hide(loadView);
            loadView.show();
            // Read once before the requests, so both callbacks use the nickname as it was when the
            // button was tapped.
            String nickname = nicknameEdit.getText().toString();
            // The clipped picture is uploaded first; the user is updated with its url.
            FileUploader.uploadFile(imageClipPath, new AttributeVisitor<BaseData>() {
                @Override
                public void onAttribute(String key, Attribute value) {
                    NextStepActivity.this.onError(value.getValue());
                }

                @Override
                public void onValue(String key, BaseData uploaded) {
                    // The upload reply's data is JSON whose url field gives the uploaded picture's
                    // address. That address is then sent with the nickname.
                    String avatarUrl = JsonUtils.fromJson(uploaded.getData(), JsonObject.class).get("url").getAsString();
                    DesignerApi.updateAvatarAndNickname(avatarUrl, nickname, new AttributeVisitor<BaseData>() {
                        @Override
                        public void onAttribute(String key, Attribute value) {
                            NextStepActivity.this.onError(value.getValue());
                        }

                        @Override
                        public void onValue(String key, BaseData value) {
                            // Only after the server accepts the change does the stored User get
                            // the same avatar url and nickname and get saved again.
                            User user = UserManager.getInstance().getUser();
                            user.getUser().setAvatar(avatarUrl);
                            user.getUser().setNickname(nickname);
                            UserManager.getInstance().saveUser(user);
                            NextStepActivity.this.onSuccess();
                        }
                    });
                }
            });
        }
    }

    @Override
    public void onSuccess() {
        if (UserManager.getInstance().isLoggedIn()) {
            loadView.hide();
            Intent intent = new Intent(this, HostActivity.class);
            // NEW_TASK together with CLEAR_TASK removes every activity in the task, so the back
            // button cannot return to the sign-up pages.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            finish();
        }
    }

    @Override
    public void onError(String msg) {
        ToastUtils.makeToast(this, msg).show();
        loadView.hide();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainImage(EventSelectImage eventSelectImage) {
        Photo photo = eventSelectImage.getPhotoEntity();
        // A null photo means nothing was picked. Otherwise its path goes to the clip page, just
        // like a camera shot.
        if (photo == null) {
            ToastUtils.makeToast(NextStepActivity.this, "你没有选择稿件").show();
        } else {
            Uri cropUri = Uri.parse(photo.getPath());
            startClipImage(cropUri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_next_step);
        initViews();
        // Registered after initViews, since obtainImage may open the clip page at any time after
        // this.
        EventBus.getDefault().register(this);
        // A page recreated while the camera was open still knows where the photo goes.
        if (savedInstanceState != null) imagePath = savedInstanceState.getString("imagePath");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path across recreation, so a photo taken while the page was gone
        // can still be clipped.
        outState.putString("imagePath", imagePath);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops EventSelectImage events from reaching the finished page.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
