/*
 * Lists country dial codes and hands the picked one back to the page that opened it. Tapping a row
 * posts that row's adapter item on the default EventBus and closes this page. The sign-up and
 * password-reset pages subscribe on that bus for SmsCode.DataBean events.
 */
package com.galnelix.designer.signUp.countryCode;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.country.CountryCodeAdapter;
import app.photopicker.DividerItemDecoration;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.TitleBar;

import base.BaseActivity;
import org.greenrobot.eventbus.EventBus;

public class SmsCodeActivity extends BaseActivity implements TitleBar.TitleBarListener, AdapterView.OnItemClickListener {
    private TitleBar titleBar;
    private RecyclerView recyclerView;
    private CountryCodeAdapter countryAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_type);

        titleBar = findViewById(R.id.tb_select_type);
        // The layout's right-hand title text is emptied, and onRightClick and onTitleClick do
        // nothing.
        titleBar.setRightText("");
        titleBar.setOnTitleClickListeren(this);

        recyclerView = findViewById(R.id.rv_select_type);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        countryAdapter = new CountryCodeAdapter();
        recyclerView.setAdapter(countryAdapter);

        countryAdapter.setOnItemClickListener(this);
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
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Posted from the main thread, so subscribers using ThreadMode.MAIN receive it during this
        // call, before the page closes.
        EventBus.getDefault().post(countryAdapter.getItem(position));
        finishWithAnimation();
    }
}
