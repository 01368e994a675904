/*
 * Popup that lists service items and forwards a tapped item to a ServiceItemListener. The
 * constructor inflates the layout with no parent, binds the list and sets the content. It then
 * builds the adapter and click handler, which need the bound list. updateItems swaps in new rows
 * at any time after construction.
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
import com.book.assistant.adapter.ServiceTypeAdapter;
import com.book.assistant.bean.base.GlobalBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ServiceItemListener;

import java.util.List;

import app.dialog.BasePopupWindow;

public class SelectServicePopup extends BasePopupWindow {
    @BindView(R.id.rv_service_type) public RecyclerView rvServiceType;
    public final Activity activity;
    public ServiceTypeAdapter serviceTypeAdapter;
    public ServiceItemListener serviceItemListener;

    public void setServiceItemListener(ServiceItemListener serviceItemListener) {
        this.serviceItemListener = serviceItemListener;
    }

    public SelectServicePopup(Activity context) {
        super(context);
        activity = context;
        View content = LayoutInflater.from(context).inflate(R.layout.popup_select_service, null);
        ButterKnife.bind(this, content);
        setContentView(content);
        initRecyclerView();
    }

    public final void initRecyclerView() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        serviceTypeAdapter = new ServiceTypeAdapter();
        rvServiceType.setAdapter(serviceTypeAdapter);
        rvServiceType.setLayoutManager(manager);
        serviceTypeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tapped row's item is fetched by position from the adapter's data. The popup
                // stays open after the callback.
                GlobalBean.ServiceItemDescBean serviceItem = (GlobalBean.ServiceItemDescBean)adapter.getData().get(position);
                if (serviceItemListener != null) {
                    serviceItemListener.onServiceItemClick(serviceItem);
                }
            }
        });
    }

    public void updateItems(List<GlobalBean.ServiceItemDescBean> items) {
        // Items are passed straight to the adapter, even when null or empty, unlike the service
        // dialog's update.
        if (serviceTypeAdapter != null) {
            serviceTypeAdapter.setNewData(items);
        }
    }

    // Only dismiss while the host activity is still alive and the popup is shown.
    @Override
    public void dismiss() {
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && isShowing()) {
            super.dismiss();
        }
    }
}
