/*
 * Shows a popup with a vertical list of years and reports the year the user taps to a
 * MonthCallback. The constructor inflates the layout, lets ButterKnife fill rvYear and then builds
 * the list, so rvYear is already set when setupRecyclerView uses it. Callers then supply data
 * through setYears and a callback through setListener.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;
import com.book.assistant.adapter.SelectYearAdapter;

import app.dialog.BasePopupWindow;

import listener.MonthCallback;

import java.util.List;

public class SelectYearPopup extends BasePopupWindow {

    public final Activity activity;

    @BindView(R.id.rv_year)
    public RecyclerView rvYear;

    public SelectYearAdapter adapter;
    public MonthCallback listener;

    public SelectYearPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_select_year, null);
        ButterKnife.bind(this, inflate);
        setContentView(inflate);
        setupRecyclerView();
    }

    public final void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvYear.setLayoutManager(layoutManager);
        this.adapter = new SelectYearAdapter();
        rvYear.setAdapter(adapter);
        // The tapped position is read back from the adapter's current data and cast to Integer;
        // taps are ignored while no listener is set.
        this.adapter.setOnItemClickListener((adapter, view, position) -> {
            Integer item = (Integer)adapter.getData().get(position);
            if(listener != null) listener.onSelected(item);
        });
    }

    /**
     * 设置数据
     * @param years
     */
    public void setYears(List<Integer> years) {
        if(adapter != null) {
            adapter.setNewData(years);
        }
    }

    public void setListener(MonthCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped while the host activity is finishing or destroyed, and when the
        // popup is not showing, so calling dismiss in those states does nothing.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if(isShowing()) {
                super.dismiss();
            }
        }
    }
}
