/*
 * Shows the candidate beans passed in the Intent as a list and lets the user toggle them up to the
 * limit given in the "count" extra. onTypeClick changes selectedTypes, each bean's selected flag
 * and selectedCount together, and redraws only the tapped row. The posted list is received by
 * SubmitActivity.onSelectTag, which renders it as tags.
 */
package com.galnelix.designer.submit;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.photopicker.DividerItemDecoration;

import com.galnelix.designer.R;
import com.galnelix.designer._common.gson.SubmitType;
import com.galnelix.designer.widget.TitleBar;

import h4.TypeAdapter;
import h4.TypeSelectListener;

import java.util.ArrayList;
import java.util.List;

import base.BaseActivity;

import app.tools.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Lets the user pick up to maxCount beans from one category. On confirm, the picked beans are posted
 * on the event bus.
 */
public class SelectTypeActivity extends BaseActivity implements TitleBar.TitleBarListener, TypeSelectListener {
    /**
     * Read from "count"; the default 0 would allow no selection at all.
     */
    private int maxCount;
    /**
     * Always equals selectedTypes.size(), since onTypeClick changes both together.
     */
    private int selectedCount;
    private String typeName;
    private TitleBar titleBar;
    private TypeAdapter typeAdapter;
    private List<SubmitType.TypeBean> types;
    private List<SubmitType.TypeBean> selectedTypes;
    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initViews() {
        Intent intent = getIntent();
        maxCount = intent.getIntExtra("count", 0);
        typeName = intent.getStringExtra("name");
        types = intent.getParcelableArrayListExtra("types");
        //Title
        titleBar = findViewById(R.id.tb_select_type);
        titleBar.bindActivity(this);
        titleBar.setOnTitleClickListeren(this);
        //Recycler
        typeAdapter = new TypeAdapter(types);
        typeAdapter.setTypeSelectListener(this);
        recyclerView = findViewById(R.id.rv_select_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        recyclerView.setAdapter(typeAdapter);
        //types
        selectedTypes = new ArrayList<>();
    }

    @Override
    public void onBackClick() {
        finishWithAnimation();
    }

    @Override
    public void onTitleClick() {

    }

    @Override
    public void onRightClick() {
        SubmitType.TypeBean typeBean = types.get(0);
        if (typeBean != null) {
            // The first bean's type stands for the whole list, and only type 0 (clothing in
            // SubmitActivity.onSelectTag) needs at least one pick. Other categories may post an
            // empty list, which onSelectTag ignores, so that category's earlier tags remain.
            if (typeBean.getType() == 0 && selectedCount == 0) {
                ToastUtils.makeToast(this, "至少选择1项").show();
            } else {
                EventBus.getDefault().post(selectedTypes);
                finishWithAnimation();
            }
        }
    }

    @Override
    public void onTypeClick(int position, SubmitType.TypeBean typeBean) {
        if (typeBean.isSelected()) {
            //取消选中
            selectedTypes.remove(typeBean);
            typeBean.setSelected(false);
            typeAdapter.notifyItemChanged(position);
            selectedCount--;
        } else {
            // Example with maxCount 3: after three picks selectedCount is 3, so a fourth tap only
            // shows the limit toast; deselecting one drops it to 2 and allows another pick.
            if (selectedCount < maxCount) {
                //选中
                selectedTypes.add(typeBean);
                typeBean.setSelected(true);
                typeAdapter.notifyItemChanged(position);
                selectedCount++;
            } else {
                ToastUtils.makeToast(this, "最多选择" + maxCount + "项").show();
            }
        }
    }
}
