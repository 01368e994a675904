/*
 * Bottom sheet dialog that lists the user's services, where each row's reserve button hands that
 * service to a ServiceSelectListener. initView places the window at the bottom at full screen
 * width, wires the close icon and creates the adapter. updateServices then replaces the rows. It
 * needs initView to have run first, because it uses the adapter built there.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.book.assistant.R;
import com.book.assistant.adapter.UserServiceAdapter;
import com.book.assistant.bean.ServiceInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ServiceSelectListener;
import listener.ViewClickListener;

import java.util.List;

import app.dialog.BaseActivityDialog;
import app.support.ScreenUtils;

public class SelectServiceDialog extends BaseActivityDialog {
    public Activity activity;
    @BindView(R.id.iv_close) public ImageView ivClose;
    @BindView(R.id.rv_user_service) public RecyclerView rvUserService;
    public ServiceSelectListener serviceListener;
    public UserServiceAdapter userServiceAdapter;

    public SelectServiceDialog(@NonNull Activity context) {
        super(context);
        activity = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_select_service;
    }

    @Override
    public void initView() {
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);

        ViewClickListener listener = new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                // The close icon always dismisses. Cancel is reported only when a listener is set
                // and the click came from iv_close.
                dismiss();
                if (serviceListener != null && v.getId() == R.id.iv_close) {
                    serviceListener.cancel();
                }
            }
        };
        ivClose.setOnClickListener(listener);
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvUserService.setLayoutManager(manager);
        userServiceAdapter = new UserServiceAdapter(activity);
        userServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reserve view inside a row triggers selection, and the dialog stays open
                // afterwards. The row's bean is looked up by its adapter position.
                if (view.getId() == R.id.tv_reserve_now && serviceListener != null) {
                    ServiceInfoBean bean = (ServiceInfoBean) adapter.getData().get(position);
                    serviceListener.onServiceSelect(bean);
                }
            }
        });
        rvUserService.setAdapter(userServiceAdapter);
    }

    public void setServiceListener(ServiceSelectListener serviceListener) {
        this.serviceListener = serviceListener;
    }

    public void updateServices(List<ServiceInfoBean> services) {
        // A null or empty list is ignored, so the rows shown before remain instead of being
        // cleared.
        if (services != null && services.size() > 0) {
            userServiceAdapter.setNewData(services);
        }
    }
}
