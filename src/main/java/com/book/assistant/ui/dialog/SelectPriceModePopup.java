/*
 * Popup that offers two price modes and forwards the chosen one as a number to a
 * PriceModeListener. The constructor inflates the layout with no parent, binds the two text views
 * and sets the content. Only then does it attach click handlers, because those handlers need the
 * bound views. The listener is read on each click, so it can be set after construction.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;

import listener.PriceModeListener;
import listener.ViewClickListener;

import app.dialog.BasePopupWindow;

public class SelectPriceModePopup extends BasePopupWindow {
    public final Activity activity;

    public void setPriceModeListener(PriceModeListener priceModeListener) {
        this.priceModeListener = priceModeListener;
    }

    public PriceModeListener priceModeListener;
    @BindView(R.id.tv_price_mode1)    public TextView tvPriceMode1;
    @BindView(R.id.tv_price_mode2)    public TextView tvPriceMode2;
    public SelectPriceModePopup(Activity context) {
        super(context);
        activity = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_select_price_mode, null);
        ButterKnife.bind(this, content);
        setContentView(content);
        initListeners();
    }

    public final void initListeners() {
        ViewClickListener viewClickListener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // Every click dismisses, even when no listener is set. The listener is told
                // afterwards.
                dismiss();
                if (priceModeListener != null) {
                    if (v.getId() == R.id.tv_price_mode1) {
                        // The numbers are swapped relative to the view ids: the first view reports
                        // 2 and the second view reports 1.
                        priceModeListener.onPriceModeSelected(2);
                    } else if (v.getId() == R.id.tv_price_mode2) {
                        priceModeListener.onPriceModeSelected(1);
                    }
                }
            }
        };
        tvPriceMode1.setOnClickListener(viewClickListener);
        tvPriceMode2.setOnClickListener(viewClickListener);
    }

    // Only dismiss while the host activity is still alive and the popup is shown.
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
