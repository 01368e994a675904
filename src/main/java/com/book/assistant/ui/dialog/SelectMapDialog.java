/*
 * A bottom sheet with one row per map app and a cancel row; one click listener serves every row.
 * Each click dismisses the dialog first and then reports a number for the map row or cancel for
 * the rest. refreshMapNames rewrites the row labels from the installed state at the moment it is
 * called.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;

import listener.MapCallback;

import app.dialog.BaseActivityDialog;

import app.support.MapNavigator;
import app.support.ScreenUtils;

/**
 * Bottom sheet for picking the map app to navigate with. onSelect gets 1 for Amap, 2 for Tencent,
 * 3 for Baidu; cancel closes it. refreshMapNames marks the apps that are not installed.
 */
public class SelectMapDialog extends BaseActivityDialog {

    public TextView tvAmap;
    public TextView tvTencent;
    public TextView tvBaidu;
    /**
     * Without a listener a click only dismisses.
     */
    public MapCallback listener;

    public SelectMapDialog(@NonNull Activity activity) {
        super(activity);
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);
        tvAmap = findViewById(R.id.tv_amap);
        tvTencent = findViewById(R.id.tv_tencent);
        tvBaidu = findViewById(R.id.tv_baidu);
        // Dispatches on the clicked view's id; any id other than the three map rows, here the
        // cancel row, ends in cancel.
        View.OnClickListener clickListener = view -> {
            dismiss();
            if (listener == null) return;
            if (view.getId() == R.id.tv_amap) {
                listener.onSelect(1);
            } else if (view.getId() == R.id.tv_tencent) {
                listener.onSelect(2);
            } else if (view.getId() == R.id.tv_baidu) {
                listener.onSelect(3);
            } else {
                listener.cancel();
            }
        };
        tvAmap.setOnClickListener(clickListener);
        tvTencent.setOnClickListener(clickListener);
        tvBaidu.setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    /**
     * Reads the installed state when called, so calling it just before show keeps the labels
     * current; a row marked 未安装 still reports its number when clicked.
     */
    public void refreshMapNames() {
        tvAmap.setText(MapNavigator.isAmapInstalled() ? "高德地图" : "高德地图(未安装)");
        tvTencent.setText(MapNavigator.isTencentMapInstalled() ? "腾讯地图" : "腾讯地图(未安装)");
        tvBaidu.setText(MapNavigator.isBaiduMapInstalled() ? "百度地图" : "百度地图(未安装)");
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_map;
    }

    public void setListener(MapCallback listener) {
        this.listener = listener;
    }
}
