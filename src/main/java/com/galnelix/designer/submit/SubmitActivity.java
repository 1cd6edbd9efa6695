/*
 * Collects a design submission, made of a name, a description, one picked image and tags in three
 * categories, and hands it to TagPresenter, which calls back through the SubmitView methods.
 * Category candidates arrive from tagPresenter.loadTypes through onTypesLoaded. Tapping a category
 * opens SelectTypeActivity with a per-category limit, and the picked beans come back over EventBus
 * into onSelectTag, which renders each as a TextView whose view tag holds the bean id. The image
 * picker is opened by route, and its result also arrives over EventBus. On the right title action,
 * collectTags reads the ids back from those views into tagIds before submit. photoDialog's single
 * row switches between re-pick and give-up through photoState.
 */
package com.galnelix.designer.submit;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.photopicker.Photo;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer._common.gson.Sign;
import com.galnelix.designer._common.gson.SubmitType;
import com.galnelix.designer.widget.AutoLineFeedLayout;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.OnItemClickListener;

import h4.SubmitParams;
import h4.SubmitView;
import h4.TagPresenter;

import app.tools.DensityUtil;
import app.tools.EditTextUtils;
import app.tools.ToastUtils;

import adapter.TextRowAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import manager.Router;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class SubmitActivity extends BaseActivity implements SubmitView, TitleBar.TitleBarListener, View.OnClickListener,
        OnItemClickListener {
    /**
     * 0 means the single photoDialog item re-picks the image. 1 means it gives up the submission.
     * onItemClick reads this value to decide what position 0 does.
     */
    private int photoState;
    /**
     * Null until an image event arrives; while null, tapping the select view opens the picker
     * directly and canSubmit returns false.
     */
    private String imagePath;
    private TitleBar titleBar;
    private EditText nameEdit;
    private EditText descEdit;
    /**
     * Kept as the raw "taskUserRelId" string and only turned into an Integer in buildSubmitParams.
     */
    private String taskId;
    private SimpleDraweeView draftImage;
    private ImageView selectImage;
    private TextView clothingTypeText;
    private TextView styleTypeText;
    private TextView elementTypeText;
    private LoadView loadView;
    private DialogPlus photoDialog;
    private TextRowAdapter photoAdapter;
    private List<CharSequence> photoMenuItems;
    private TagPresenter tagPresenter;
    /**
     * Rebuilt by collectTags, so it stays empty until the first right-click, whatever tags are on
     * screen.
     */
    private List<String> tagIds;
    private AutoLineFeedLayout clothingTypeLayout;
    private AutoLineFeedLayout styleTypeLayout;
    private AutoLineFeedLayout elementTypeLayout;
    /**
     * Null until onTypesLoaded runs; openTypeSelect reads null as "not loaded yet" and starts
     * another load.
     */
    private List<SubmitType.TypeBean> clothingTypes;
    private List<SubmitType.TypeBean> styleTypes;
    private List<SubmitType.TypeBean> elementTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_submit);

        initViews();

        // This is paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        tagPresenter.detach();

        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        Intent intent = getIntent();
        taskId = intent.getStringExtra("taskUserRelId");
        //Title
        titleBar = findViewById(R.id.tb_submit);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        nameEdit = findViewById(R.id.et_submit_name);
        descEdit = findViewById(R.id.et_submit_desc);
        draftImage = findViewById(R.id.iv_submit_draft);
        selectImage = findViewById(R.id.iv_submit_select);
        clothingTypeText = findViewById(R.id.tv_submit_type_clothing);
        styleTypeText = findViewById(R.id.tv_submit_type_style);
        elementTypeText = findViewById(R.id.tv_submit_type_element);
        clothingTypeLayout = findViewById(R.id.auto_submit_clothing_type);
        styleTypeLayout = findViewById(R.id.auto_submit_style_type);
        elementTypeLayout = findViewById(R.id.auto_submit_element_type);
        loadView = findViewById(R.id.load);
        selectImage.setOnClickListener(this);
        clothingTypeText.setOnClickListener(this);
        styleTypeText.setOnClickListener(this);
        elementTypeText.setOnClickListener(this);
        //Photo dialog
        photoMenuItems = new ArrayList<>();
        photoMenuItems.add(getString(R.string.update_photo));
        photoAdapter = new TextRowAdapter(this, photoMenuItems);
        // Not cancelable, so back does not close it on its own; onBackPressed dismisses it
        // explicitly.
        photoDialog = DialogPlus.newDialog(this)
                .setAdapter(photoAdapter)
                .setCancelable(false)
                .setExpanded(true)
                .setOnItemClickListener(this)
                .create();
        tagPresenter = new TagPresenter(this);
        // Loading starts right away, and its result comes back through onTypesLoaded.
        tagPresenter.loadTypes();
        tagIds = new ArrayList<>();
    }

    @Override
    public void onBackPressed() {
        // With the dialog open, back only closes it; otherwise back never finishes directly but
        // offers the give-up row.
        if (photoDialog.isShowing()) {
            photoDialog.dismiss();
        } else {
            switchToGiveUp();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == selectImage) {
            if (imagePath == null) {
                openImagePicker();
            } else {
                // photoMenuItems always holds exactly one entry. It is replaced rather than
                // appended, so position 0 in onItemClick is always the current action.
                photoMenuItems.remove(0);
                photoMenuItems.add(0, getString(R.string.update_photo));
                photoAdapter.notifyDataSetChanged();
                photoDialog.show();
                photoState = 0;
            }
        } else if (view == clothingTypeText) {
            // Clothing allows up to 2 picks, and style and element up to 3 each.
            openTypeSelect(2, getString(R.string.type_clothing), (ArrayList<SubmitType.TypeBean>) clothingTypes);
        } else if (view == styleTypeText) {
            openTypeSelect(3, getString(R.string.type_style), (ArrayList<SubmitType.TypeBean>) styleTypes);
        } else if (view == elementTypeText) {
            openTypeSelect(3, getString(R.string.type_element), (ArrayList<SubmitType.TypeBean>) elementTypes);
        }
    }

    @Override
    public void onItemClick(DialogPlus dialog, Object item, View view, int position) {
        // photoDialog holds a single row, so position 0 is that row, and what it does depends on
        // photoState.
        if (position == 0) {
            if (photoState == 0) {
                photoDialog.dismiss();
                // The picker opens 300 ms after photoDialog.dismiss().
                selectImage.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        SubmitActivity.this.openImagePicker();
                    }
                }, 300);
            } else if (photoState == 1) {
                // Giving up finishes the page and drops everything entered.
                finishWithAnimation();
            }
        } else {
            photoDialog.dismiss();
        }
    }

    /**
     * 显示签名信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainSign(Sign sign) {
        showDebugText("签名信息如下：<br/>" +
                "明文 -> " + sign.getExpress() +
                "<br/>密文 -> " + sign.getEncrypt());
    }

    /**
     * 获取选图结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainImage(EventSelectImage image) {
        Photo photo = image.getPhotoEntity();
        // A null photo leaves any earlier imagePath and preview unchanged.
        if (photo == null) {
            ToastUtils.makeToast(this, "你没有选择稿件").show();
        } else {
            imagePath = photo.getPath();
            showImagePreview(imagePath);
        }
    }

    /**
     * 选择标签
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSelectTag(List<SubmitType.TypeBean> beans) {
        // A null or empty list is ignored, so the category keeps its existing tags.
        if (beans != null && beans.size() != 0) {
            // The category comes from the first bean's type: 0 is clothing, 1 is style and any
            // other value is element.
            int type = beans.get(0).getType();
            int tagPaddingHorizontal = DensityUtil.dpToPx(this, 16);
            int tagPaddingVertical = DensityUtil.dpToPx(this, 8);
            AutoLineFeedLayout addLayout;
            if (type == 0) {
                addLayout = clothingTypeLayout;
            } else if (type == 1) {
                addLayout = styleTypeLayout;
            } else {
                addLayout = elementTypeLayout;
            }
            // The category's tags are replaced, not appended, so choosing again shows only the
            // newest picks.
            addLayout.removeAllViews();
            for (SubmitType.TypeBean bean : beans) {
                //tag layout params
                ViewGroup.MarginLayoutParams params;
                // An 8 dp left and top margin with none on the right or bottom spaces tags apart
                // as they wrap.
                int leftMargin = DensityUtil.dpToPx(this, 8);
                int topMargin = DensityUtil.dpToPx(this, 8);
                params = new ViewGroup.MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(leftMargin, topMargin, 0, 0);
                //tag text
                TextView tagText = new TextView(this);
                // collectTags reads this tag back and casts it to String.
                tagText.setTag(bean.getId());
                tagText.setPadding(
                        tagPaddingHorizontal,
                        tagPaddingVertical,
                        tagPaddingHorizontal,
                        tagPaddingVertical
                );
                tagText.setBackgroundResource(R.drawable.shape_corner_label_bg_red);
                tagText.setText(bean.getName());
                tagText.setTextColor(Color.WHITE);
                tagText.setTextSize(14);
                tagText.setLayoutParams(params);
                addLayout.addView(tagText);
            }
        }
    }

    /**
     * 打开图片选择器
     */
    private void openImagePicker() {
        String imageJump = Router.getInstance().buildUrl("selectImage", null);
        Router.getInstance().open(this, imageJump);
    }

    /**
     * 服饰风格版面、元素等分类选择
     */
    private void openTypeSelect(int count, String name, ArrayList<SubmitType.TypeBean> beans) {
        // Null means types have not loaded; the load is retried and the user must tap again once
        // it finishes.
        if (beans == null) {
            tagPresenter.loadTypes();
            showMessage("尚未获取标签，点击重试");
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("count", count);
        intent.putExtra("name", name);
        // SelectTypeActivity reads the beans back under the same "types" key.
        intent.putParcelableArrayListExtra("types", beans);
        intent.setClass(this, SelectTypeActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left_fade);
    }

    /**
     * 返回按钮任务放弃投稿
     */
    private void switchToGiveUp() {
        // Uses the same single-row swap as onClick, but sets photoState 1 so the row finishes the
        // page.
        photoMenuItems.remove(0);
        photoMenuItems.add(0, getString(R.string.give_up_submit));
        photoAdapter.notifyDataSetChanged();
        photoDialog.show();
        photoState = 1;
    }

    /**
     * 构建投稿参数
     */
    @Override
    public SubmitParams buildSubmitParams() {
        SubmitParams submitParams = new SubmitParams();
        submitParams.setName(nameEdit.getText().toString());
        submitParams.setDescription(descEdit.getText().toString());
        submitParams.setImagePath(imagePath);
        submitParams.setTagIds(tagIds);
        // A null taskId passes through as null; otherwise the string is parsed as a decimal
        // integer.
        submitParams.setTaskId(taskId == null ? null : Integer.valueOf(taskId));
        return submitParams;
    }

    /**
     * Clears first, so repeated submits do not add duplicate ids; the ids are gathered in
     * clothing, style, element order.
     */
    private void collectTags() {
        tagIds.clear();
        int childCount = clothingTypeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String id = (String) clothingTypeLayout.getChildAt(i).getTag();
            tagIds.add(id);
        }
        childCount = styleTypeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String id = (String) styleTypeLayout.getChildAt(i).getTag();
            tagIds.add(id);
        }
        childCount = elementTypeLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            String id = (String) elementTypeLayout.getChildAt(i).getTag();
            tagIds.add(id);
        }
    }

    @Override
    protected void finishWithAnimation() {
        finish();
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_bottom);
    }

    @Override
    public void showLoading() {
        loadView.show();
    }

    public void showImagePreview(String path) {
        draftImage.setImageURI(path);
        // The decode is resized to the view's current width and height.
        int width = draftImage.getWidth();
        int height = draftImage.getHeight();
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(
                Uri.parse("file://" + path))
                .setResizeOptions(new ResizeOptions(width, height))
                .build();
        PipelineDraweeController controller = (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                .setOldController(draftImage.getController())
                .setImageRequest(request)
                .setAutoPlayAnimations(true)
                .build();
        draftImage.setController(controller);
    }

    @Override
    public void showMessage(String message) {
        // Hides the loader, so each message also ends any loading state.
        loadView.hide();
        ToastUtils.makeToast(this, message).show();
    }

    @Override
    public void appendText(String debug) {
        // New debug text is appended below the existing text with an HTML line break.
        String text = getDebugText() + "<br>" + debug;
        showDebugText(text);
    }

    @Override
    public void onSubmitSuccess() {
        loadView.hide();
        finishWithAnimation();
        ToastUtils.makeToast(this, "已成功投稿").show();
    }

    @Override
    public boolean canSubmit() {
        // Example: with only style tags chosen, tagIds is non-empty but clothingTypeLayout has no
        // children, so this returns false. tagIds is current only because onRightClick calls
        // collectTags before submit.
        if (EditTextUtils.isEmpty(nameEdit) || EditTextUtils.isEmpty(descEdit)) {
            return false;
        }
        if (imagePath == null) {
            return false;
        }
        if (tagIds.size() == 0) {
            return false;
        }
        if (clothingTypeLayout.getChildCount() == 0) {
            return false;
        }
        return true;
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightClick() {
        // collectTags must run first so that tagIds matches the tags on screen when the presenter
        // submits.
        collectTags();
        tagPresenter.submit();
    }

    @Override
    public void onBackClick() {
        // The title-bar back button offers the give-up row, the same as hardware back without an
        // open dialog.
        switchToGiveUp();
    }

    @Override
    public void onTypesLoaded(List<SubmitType.TypeBean> clothingTypes, List<SubmitType.TypeBean> styleTypes, List<SubmitType.TypeBean> elementTypes) {
        // openTypeSelect reads these fields, so a category opens its selector only once they are
        // set.
        this.clothingTypes = clothingTypes;
        this.styleTypes = styleTypes;
        this.elementTypes = elementTypes;
    }
}
