/*
 * Collects up to three images and a price for a product id and uploads them as a rebate through
 * RebatesPresenter. Picked images arrive as EventSelectImage events, which obtainImage stores in
 * imagePaths. refreshImages, run in onResume, rebuilds the row of thumbnails and the add button
 * from that list. Tapping the add button or a thumbnail opens the image picker through Router,
 * either to add images or to replace one slot. A successful upload returns result code 200 to the
 * caller and finishes; the EventBus registration from onCreate is removed in onDestroy.
 */
package com.galnelix.designer.submitDetail.rebates;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.attr.Attribute;
import app.photopicker.Photo;
import app.tools.DensityUtil;
import app.tools.KeyboardUtil;
import app.tools.ToastUtils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.EventSelectImage;
import com.galnelix.designer.widget.LoadView;
import com.galnelix.designer.widget.TitleBar;

import rebate.RebatesPresenter;
import rebate.RebatesView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.BaseActivity;

import manager.Router;

public class RebatesActivity extends BaseActivity implements TitleBar.TitleBarListener, View.OnClickListener,
        RebatesView {

    private LoadView loadView;
    private TitleBar titleBar;

    private EditText priceEdit;
    private RelativeLayout imageContainer;

    /**
     * One third of the screen width in pixels; each thumbnail is a square of this size, and the
     * container height is set to it.
     */
    private float imageSize;
    private float screenWidth;
    /**
     * Thumbnails drawn by the last refreshImages; onClick uses it to cap how many more images the
     * picker may return.
     */
    private int imageCount;
    private int imagePadding;
    /**
     * Null until the first image event, so refreshImages and onRightClick treat null as empty.
     */
    private List<String> imagePaths;
    private ImageView addButton;

    private RebatesPresenter submitPresenter;
    private String productId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebates);
        EventBus.getDefault().register(this);
        titleBar = findViewById(R.id.tb_rebates);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        productId = getIntent().getStringExtra("productId");
        TextView productIdView = findViewById(R.id.tv_rebates);
        if (productId != null) {
            productIdView.setText(productId);
        }
        priceEdit = findViewById(R.id.et_rebates_price);
        imageContainer = findViewById(R.id.rl_rebates);
        screenWidth = DensityUtil.getScreenSize(this).x;
        imageSize = screenWidth / 3;
        imageContainer.getLayoutParams().height = (int) imageSize;
        imageContainer.requestLayout();

        imagePadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8,
                this.getResources().getDisplayMetrics());
        // Example: a 1080 px width and 8 dp at density 3 give imageSize 360 and padding 24, so the
        // add button is 360 − 96 = 264 px square, with 48 px of inner padding.
        RelativeLayout.LayoutParams lpAdd = new RelativeLayout.LayoutParams((int) imageSize - imagePadding * 4,
                (int) imageSize - imagePadding * 4);
        lpAdd.addRule(RelativeLayout.CENTER_VERTICAL);
        addButton = new ImageView(this);
        addButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        addButton.setPadding(imagePadding * 2, imagePadding * 2, imagePadding * 2, imagePadding * 2);
        addButton.setLayoutParams(lpAdd);
        addButton.setImageResource(R.drawable.icon_submit);
        addButton.setBackgroundResource(R.drawable.shape_dotted_line_bg);
        addButton.setOnClickListener(this);
        imageContainer.addView(addButton);

        loadView = findViewById(R.id.load);
        submitPresenter = new RebatesPresenter(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume shows paths that obtainImage stored while the picker was in
        // front, since obtainImage itself does not redraw.
        refreshImages();
    }

    private void refreshImages() {
        imageCount = imagePaths == null ? 0 : imagePaths.size();
        // This also removes the add button, which is why it is appended again at the end.
        imageContainer.removeAllViews();
        for (int i = 0; i < imageCount; i++) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams((int) imageSize, (int) imageSize);
            // Thumbnails are placed side by side by left margin: slot i starts at i × imageSize,
            // e.g. 0, 360 and 720 px on a 1080 px screen.
            lp.setMargins((int) (i * imageSize), 0, 0, 0);
            final SimpleDraweeView iv = new SimpleDraweeView(this);
            iv.setPadding(imagePadding, imagePadding, imagePadding, imagePadding);
            iv.setLayoutParams(lp);
            iv.setImageURI("file://" + imagePaths.get(i));
            // The tag carries the slot index, which onClick reads back to replace that image.
            iv.setTag(i);
            iv.setOnClickListener(this);
            imageContainer.addView(iv);
        }
        // Three matches the cap that onClick passes as maxSize; at three the add button stays in
        // the container but is hidden.
        if (imageCount == 3) { // 允许添加的为0张
            addButton.setVisibility(View.GONE);
        } else {
            addButton.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams lpAdd = (RelativeLayout.LayoutParams) addButton.getLayoutParams();
            // Puts the add button in the next free slot, offset by two paddings; with one image
            // and the numbers above, its margin is 360 + 48 = 408 px.
            lpAdd.setMargins((int) (imageCount * imageSize) + 2 * imagePadding, 0, 0, 0);
            addButton.setLayoutParams(lpAdd);
        }
        imageContainer.addView(addButton);
    }

    /**
     * 事件回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void obtainImage(EventSelectImage event) {
        Photo photo = event.getPhotoEntity();
        if (photo == null) {
            ToastUtils.makeToast(RebatesActivity.this, "你没有选择稿件").show();
        } else {
            String selectPath = photo.getPath();
            if (imagePaths == null) {
                imagePaths = new ArrayList<>();
            }
            // isAdd appends; otherwise the slot at the event's position, which was sent with
            // maxSize 1, is overwritten.
            if (event.isAdd()) {
                imagePaths.add(selectPath);
            } else {
                int position = event.getPosition();
                imagePaths.set(position, selectPath);
            }
        }
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onRightClick() {
        String productPrice = priceEdit.getText().toString();
        // Nothing is sent until there is a non-empty price and at least one image.
        if (TextUtils.isEmpty(productPrice) || imagePaths == null || imagePaths.size() == 0) {
            ToastUtils.makeToast(this, "尚未选择图片或填写价格").show();
            return;
        }
        float price;
        try {
            price = Float.valueOf(productPrice);
        } catch (NumberFormatException e) {
            // A price that is no number, such as a lone ".", is not sent.
            ToastUtils.makeToast(this, "尚未选择图片或填写价格").show();
            return;
        }
        // The loading view stays up until onUploadSuccess or onUploadError hides it.
        KeyboardUtil.hide(priceEdit);
        loadView.show();
        submitPresenter.upload(imagePaths, productId, price);
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onClick(final View v) {
        if (v == addButton) {
            // The picker opens 300 ms after the tap, with maxSize set to what is left of three,
            // e.g. 2 when one image is shown.
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("maxSize", String.valueOf(3 - imageCount));
                    map.put("isAdd", String.valueOf(true));
                    String location = Router.getInstance().buildUrl("selectImage", map);
                    Router.getInstance().open(RebatesActivity.this, location);
                }
            }, 300);

        } else if (v instanceof SimpleDraweeView) {
            final int position = (int) v.getTag();
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    HashMap<String, String> map = new HashMap<>();
                    // Replacing a thumbnail allows a single image and passes the slot index as
                    // position.
                    map.put("maxSize", String.valueOf(1));
                    map.put("position", String.valueOf(position));
                    String location = Router.getInstance().buildUrl("selectImage", map);
                    Router.getInstance().open(RebatesActivity.this, location);
                }
            }, 300);
        }
    }

    @Override
    public void onUploadSuccess(String rebateId) {
        loadView.hideAfter(0);
        // 200 is the code SubmitDetailActivity checks for before reloading the detail.
        setResult(200);
        finishWithAnimation();
    }

    @Override
    public void onUploadError(Attribute error) {
        loadView.hideAfter(0);
        // The error's value is ignored; a fixed failure text is shown and the form stays open for
        // another try.
        ToastUtils.makeToast(RebatesActivity.this, "上传失败").show();
    }

}
