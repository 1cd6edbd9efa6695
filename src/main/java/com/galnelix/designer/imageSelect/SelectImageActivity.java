/*
 * Lets the user pick photos from an album view and reports them through EventBus rather than
 * through an activity result. The intent extras arrive as strings: maxSize (0 means a single
 * choice), position and isAdd. Permission is requested on start, and either outcome hides the hint
 * and loads the albums. Confirming posts EventSelectImage events for the selection and then
 * finishes.
 */
package com.galnelix.designer.imageSelect;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.photopicker.Folder;
import app.photopicker.OnFolderClickListener;
import app.photopicker.OnPhotoCheckedListener;
import app.photopicker.Photo;

import base.PermissionActivity;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import org.daldavex.album.SimpleAlbumView;
import org.greenrobot.eventbus.EventBus;

/**
 * description：选择图片
 */
public class SelectImageActivity extends PermissionActivity
    implements View.OnClickListener, TitleBar.TitleBarListener {

    // 标题栏
    private TitleBar titleBar;
    private TextView permissionButton;
    private TextView albumNameView;
    private SimpleAlbumView albumView;
    // 选择图片列表
    private List<Photo> selectedPhotos;
    // position 序列
    private int position;
    // 最多可选择数量
    private int maxSize;
    // 是否为添加
    private boolean isAdd = false;

    // 首次请求权限时为 true，之后隐藏提示时带动画
    private boolean firstRun = true;
    private RelativeLayout hintLayout;

    /**
     * 初始化界面
     */
    private void initViews() {
        // All three extras are strings. Missing ones keep their defaults (maxSize 0, position 0,
        // isAdd false), and a non-numeric maxSize or position makes Integer.valueOf throw
        // NumberFormatException.
        String max = getIntent().getStringExtra("maxSize");
        String pos = getIntent().getStringExtra("position");
        String add = getIntent().getStringExtra("isAdd");
        if (max != null) {
            maxSize = Integer.valueOf(max);
        }

        if (pos != null) {
            position = Integer.valueOf(pos);
        }
        if (add != null) {
            isAdd = Boolean.valueOf(add);
        }

        titleBar = findViewById(R.id.tb_select_image);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        // 请求权限
        hintLayout = findViewById(R.id.rl_hint);
        permissionButton = findViewById(R.id.tv_request_permission);
        permissionButton.setOnClickListener(this);
        albumView = findViewById(R.id.album);
        albumView.setAlbumGravity(Gravity.BOTTOM);
        albumView.setAlbumBackgroundColor(Color.WHITE);
        // maxSize 0 means a single choice: the view limits the selection to one, and the checked
        // listener clears the list before each pick. With maxSize 5, for example, up to five
        // photos can be selected at once.
        albumView.setJustOneSelected(maxSize == 0);
        albumView.setMax(maxSize == 0 ? 1 : maxSize);
        // 切换相册
        albumView.setOnSelectAlbumListener(new OnFolderClickListener() {
            @Override
            public void onFolderSelected(int index, Folder folder) {
                // Switching albums drops the selection made in the previous album.
                titleBar.setTitle(folder.getName());
                selectedPhotos.clear();
            }
        });
        // 已选择的图片
        selectedPhotos = new ArrayList<>();
        albumView.setOnSelectPhotoListener(new OnPhotoCheckedListener() {
            @Override
            public void onPhotoChecked(int index, Photo photo, boolean checked) {
                // With one picture allowed, a new pick replaces the one before.
                if (maxSize == 0) {
                    selectedPhotos.clear();
                }
                if (checked) {
                    selectedPhotos.add(photo);
                } else {
                    // Removes the first entry in the list that equals the unchecked photo.
                    selectedPhotos.remove(photo);
                }
            }
        });

        albumNameView = findViewById(R.id.tv_album_name);
        albumNameView.setOnClickListener(this);
    }

    /**
     * 隐藏提示
     */
    private void hideHint() {
        // Fades out only after a request made from the button; the first request from onCreate
        // hides the hint at once.
        if (!firstRun) {
            AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
            animation.setDuration(300);
            hintLayout.startAnimation(animation);
        }
        hintLayout.setVisibility(View.GONE);

        // Albums are loaded even when permission was denied.
        albumView.refreshAlbums();
    }

    /**
     * 权限被拒
     */
    @Override
    public void onPermissionDenied(int index) {
        hideHint();
    }

    /**
     * 权限通过
     */
    @Override
    public void onPermissionGranted(int index) {
        hideHint();
    }

    /**
     * 图片列表
     */
    @Override
    public void onClick(View v) {
        if (v == permissionButton) {
            // Cleared before asking again, so that hideHint fades the hint out.
            firstRun = false;
            requestPermission();
        } else if (v == albumNameView) {
            // 图片标题
            if (albumView.isAlbumHidden()) {
                // Tapping the album name toggles the album list.
                albumView.showAlbum();
            } else {
                albumView.hideAlbum();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        initViews();
        // Called after initViews, so the hint and album view exist by the time a permission
        // callback arrives.
        requestPermission();
    }

    /**
     * 确认选择
     */
    @Override
    public void onRightClick() {
        // With zero or one photo selected, a single event is sent with that photo (null if none)
        // and the position from the intent.
        if (selectedPhotos.size() <= 1) {
            // 选择单一图片
            EventSelectImage event = new EventSelectImage();
            event.setPhotoEntity(selectedPhotos.isEmpty() ? null : selectedPhotos.get(0));
            event.setPosition(position);
            event.setAdd(isAdd);

            EventBus.getDefault().post(event);
        } else {
            // 选择多张图片
            for (int i = 0; i < selectedPhotos.size(); i++) {
                EventSelectImage event = new EventSelectImage();
                event.setPhotoEntity(selectedPhotos.get(i));
                // With several photos, each event's position is the photo's index in selection
                // order rather than the intent's position; for example, three picks post positions
                // 0, 1 and 2.
                event.setPosition(i);
                event.setAdd(isAdd);

                EventBus.getDefault().post(event);
            }
        }
        // No result is set here, so receivers get the picks only through the posted events.
        finishWithAnimation();
    }

    /**
     * 取消选择
     */
    @Override
    public void onBackClick() {
        // Nothing is posted on cancel, so no EventSelectImage reaches subscribers.
        setResult(RESULT_CANCELED);
        finishWithAnimation();
    }

    /**
     * 不做任何处理
     */
    @Override
    public void onTitleClick() {

    }


}
