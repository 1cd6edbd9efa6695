/*
 * Demo screen that feeds sample data to three custom widgets. onCreate gives the line chart its
 * scale and origin, binds an empty text list to the auto-scroll view and sets the pie chart to 75.
 * Clicking the chart plots five points, two of them taken from the clock, with one label per
 * point. Clicking the scrolling text refills the list with five entries and starts scrolling.
 */
package com.galnelix.designer._test;

import android.graphics.PointF;
import android.os.Bundle;
import android.view.View;

import com.galnelix.designer.R;
import com.galnelix.designer.widget.AutoScrollTextView;

import java.util.ArrayList;
import java.util.List;

import org.daldavex.dialview.LineChartView;
import org.daldavex.dialview.PieChartView;

import base.BaseActivity;

public class TestActivity extends BaseActivity implements View.OnClickListener {
    private LineChartView chartView;
    private AutoScrollTextView autoScrollTextView;
    private PieChartView pieChartView;
    private List<CharSequence> textList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        chartView = findViewById(R.id.chart);
        chartView.setScale(10, 1500);
        chartView.setOrigin(new PointF(0, 0));

        chartView.setOnClickListener(this);

        textList = new ArrayList<>();

        autoScrollTextView = findViewById(R.id.tv_auto_scroll);
        autoScrollTextView.setData(textList);
        autoScrollTextView.setShowDuration(3000);
        autoScrollTextView.setOnClickListener(this);

        pieChartView = findViewById(R.id.chart_pie);
        pieChartView.setProportion(75.0f);
    }

    @Override
    public void onClick(View v) {
        if (v == chartView) {
            List<PointF> pointFList = new ArrayList<>();
            long millis = System.currentTimeMillis();
            pointFList.add(new PointF(1, 1200));
            // millis % 1500 keeps y in the range 0 to 1499, inside the 1500 scale set in onCreate;
            // for example, if millis were 4600 this point would be (3, 100).
            pointFList.add(new PointF(3, (int) (millis % 1500)));
            pointFList.add(new PointF(5, 1500));
            pointFList.add(new PointF(7, 0));
            pointFList.add(new PointF(9, (int) (millis % 1500)));

            List<String> coordinateXContent = new ArrayList<>();
            for (int i = 0; i < pointFList.size(); i++) {
                // Labels are numbered 1 to 5 by list position, one per point, and do not follow
                // the x values 1, 3, 5, 7 and 9.
                coordinateXContent.add("10月" + (i + 1) + "日");
            }
            chartView.setPoints(pointFList);
            chartView.setCoordinateXContent(coordinateXContent);
        } else if (v == autoScrollTextView) {
            // Clearing first keeps repeated clicks from growing the list beyond five items.
            textList.clear();
            textList.add("这是第一项内容");
            textList.add("这是第二项内容");
            textList.add("这是第三项内容");
            textList.add("这是第四项内容");
            textList.add("这是第五项内容");
            autoScrollTextView.start();
        }
    }
}
