/*
 * A popup listing months; setMonths replaces the rows and a row click hands that month to the
 * listener. The popup does not close itself on a click.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.assistant.R;
import com.book.assistant.adapter.SelectMonthAdapter;

import app.dialog.BasePopupWindow;

import listener.MonthCallback;

import java.util.List;

/**
 * Month filter of the income lists: the twin of SelectYearPopup, on SelectMonthAdapter.
 */
public class SelectMonthPopup extends BasePopupWindow {

    /**
     * Kept so dismiss can check whether the activity is still alive.
     */
    public final Activity activity;
    public RecyclerView rvMonth;
    public SelectMonthAdapter adapter;
    public MonthCallback listener;

    public SelectMonthPopup(Activity activity) {
        super(activity);
        this.activity = activity;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.popup_select_month, null);
        rvMonth = inflate.findViewById(R.id.rv_month);
        setContentView(inflate);
        rvMonth.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new SelectMonthAdapter();
        rvMonth.setAdapter(adapter);
        adapter.setOnItemClickListener((adapter, view, position) -> {
            Integer item = (Integer) adapter.getData().get(position);
            // The row's Integer value goes to onSelected unchanged.
            if (listener != null) listener.onSelected(item);
        });
    }

    public void setMonths(List<Integer> months) {
        if (adapter != null) {
            adapter.setNewData(months);
        }
    }

    public void setListener(MonthCallback listener) {
        this.listener = listener;
    }

    @Override
    public void dismiss() {
        // Dismisses only while the activity is neither finishing nor destroyed and the popup is
        // showing; otherwise the call does nothing, so a late or repeated dismiss has no effect.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
