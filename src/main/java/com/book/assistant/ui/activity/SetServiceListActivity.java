/*
 * Loads the current user's service items for one service type and shows only those with
 * switch_flag 1. Each row has a price field and a price seek bar, and all shown rows are submitted
 * together in one request. onCreate registers a keyboard listener, reads the type and calls
 * initView, which sets up the list and starts loadServiceItems; ServiceListCallback then passes
 * the result to onServicesLoaded. Tapping complete clears focus from the price fields, turns the
 * adapter data into a JSON array of SetPriceParamBean and sends it through publishServices.
 * PublishCallback closes the screen on success, and a progress dialog covers each request until it
 * succeeds or fails.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.SetServiceListAdapter;
import com.book.assistant.bean.ServerServiceBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.SetPriceParamBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.rangeseek.RangeSeekBar;
import com.book.assistant.ui.view.rv.CustomRecyclerView;
import com.chad.library.adapter.base.BaseViewHolder;

import api.AppApi;

import app.support.ScreenUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class SetServiceListActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.rv_service)
    public CustomRecyclerView rvService;
    @BindView(R.id.fl_root_view)
    public FrameLayout flRootView;
    @BindView(R.id.nsl_scroll)
    public NestedScrollView nslScroll;
    // 服务类型
    public int serviceType;
    // 列表适配器
    public SetServiceListAdapter adapter;
    // 服务项目列表
    public List<ServiceInfoBean> services;
    // 已开启的服务项目
    public List<ServiceInfoBean> enabledServices;

    /**
     * 初始化View
     */
    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        setupRecyclerView();
        loadServiceItems();
    }

    /**
     * 请求获取服务项目
     */
    public final void loadServiceItems() {
        // The dialog is dismissed either in ServiceListCallback or in the error handler below.
        showProgressDialog("");
        final Disposable d = AppApi.getInstance().getServerList(serviceType)
                .subscribe(new ServiceListCallback(this), new ApiErrorCallback("/api/service-items/user-list-format") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(d);
    }

    /**
     * Success handler for the list request. It holds the activity weakly, so a response that
     * arrives after the activity is collected is ignored, including the dialog dismissal.
     */
    public static class ServiceListCallback implements Consumer<ServerServiceBean> {

        public WeakReference<SetServiceListActivity> activityRef;

        public ServiceListCallback(SetServiceListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ServerServiceBean data) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                SetServiceListActivity mActivity = activityRef.get();
                mActivity.dismissProgressDialog();
                mActivity.onServicesLoaded(data.getService_list());
            }
        }
    }

    /**
     * 初始化RecyclerView
     */
    public final void setupRecyclerView() {
        // The adapter starts on an empty list; onServicesLoaded later replaces its data with
        // enabledServices.
        services = new ArrayList<>();
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvService.setLayoutManager(layoutManager);
        adapter = new SetServiceListAdapter(services, this);
        rvService.setAdapter(adapter);
        adapter.setEmptyView(R.layout.item_nodata_tips, rvService);
        // 触摸价格滑块时禁止RecyclerView拦截触摸事件
        rvService.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                // Finds the row under the touch. When the touch falls inside that row's rsb_price
                // seek bar, parent interception is disallowed so the drag moves the bar instead of
                // scrolling; otherwise interception is allowed again. Each row is cast to
                // BaseViewHolder and must contain rsb_price.
                final View view = rvService.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
                if (recyclerView != null && view != null) {
                    final BaseViewHolder viewHolder = (BaseViewHolder) recyclerView.getChildViewHolder(view);
                    final RangeSeekBar playSeekBar = (RangeSeekBar) viewHolder.getView(R.id.rsb_price);
                    rvService.requestDisallowInterceptTouchEvent(ScreenUtils.isInsideBar(playSeekBar,
                            motionEvent.getRawX(), motionEvent.getRawY()));
                }
                // Always false, so this listener only adjusts interception and never takes the
                // gesture itself.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });
    }

    /**
     * 初始化项目
     *
     * @param services List
     */
    public void onServicesLoaded(List<ServiceInfoBean> services) {
        // The list is created once and cleared on each load, so repeated loads do not pile up
        // rows.
        if (enabledServices == null) {
            enabledServices = new ArrayList<>();
        }
        enabledServices.clear();
        // 筛选已开启的服务项目
        for (ServiceInfoBean item : services) {
            // Only items with switch_flag 1 are kept; for example, flags [1, 0, 1] show two rows.
            if (item.getSwitch_flag() == 1) {
                enabledServices.add(item);
            }
        }
        adapter.setNewData(enabledServices);
    }

    /**
     * Detects the soft keyboard from how much of the root view is hidden below the visible window
     * frame, and scrolls the content up when the keyboard opens.
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        // Last hidden height seen. -1 makes the first layout always count as a change; after that,
        // layouts are ignored unless the height changes, because onGlobalLayout fires on every
        // layout pass.
        public int lastDiff = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            flRootView.getWindowVisibleDisplayFrame(r);
            // Root height minus the bottom of the visible frame; for example, 2000 - 1200 = 800
            // pixels hidden.
            int rootInvisibleHeight = flRootView.getRootView().getHeight() - r.bottom;
            if (rootInvisibleHeight != lastDiff) {
                lastDiff = rootInvisibleHeight;
                // More than 15% hidden counts as the keyboard being open. With a 2000-pixel root
                // the limit is 300, so 800 qualifies but a 100-pixel bar does not.
                if (rootInvisibleHeight > flRootView.getRootView().getHeight() * 0.15) {
                    // 显示键盘时
                    nslScroll.post(new Runnable() {
                        @Override
                        public void run() {
                            // Posted so the fixed 160-pixel scroll runs after the current layout
                            // pass.
                            nslScroll.smoothScrollBy(0, 160);
                        }
                    });
                    // Focus is requested again on the focused view only when it is an EditText.
                    final View view = flRootView.findFocus();
                    if (view != null && view instanceof EditText) {
                        view.requestFocus();
                    }
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_service_list);
        ButterKnife.bind(this);
        // Registered after ButterKnife.bind because the listener reads flRootView and nslScroll.
        flRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);
        final Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 1 when the extra is missing.
            serviceType = intent.getIntExtra("service_type", 1);
        }
        mTxtTitle.setText("服务项目");
        initView();
    }

    @OnClick({R.id.iv_image, R.id.tv_complete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_complete:
                // Nothing happens when the list view is not bound.
                if (rvService == null) {
                    return;
                }
                // Only rows currently attached to the RecyclerView are visited; focus is cleared
                // from each row's et_money field before the adapter data is read.
                for (int i = 0; i < rvService.getChildCount(); i++) {
                    final EditText editText = rvService.getChildAt(i)
                            .findViewById(R.id.et_money);
                    if (editText != null) {
                        editText.clearFocus();
                    }
                }
                if (adapter == null) {
                    return;
                }
                // The adapter data is enabledServices, so only rows that had switch_flag 1 at load
                // time are sent, each with the id, switch flag and service_price the item holds
                // now.
                final List<ServiceInfoBean> list = adapter.getData();
                final List<SetPriceParamBean> params = new ArrayList<>();
                for (ServiceInfoBean item : list) {
                    final SetPriceParamBean param = new SetPriceParamBean();
                    param.setService_id(item.getId());
                    param.setSwitch_flag(item.getSwitch_flag());
                    param.setPrice(item.getService_price());
                    params.add(param);
                }
                // fastjson writes the list as a JSON array with one object per row.
                publishServices(JSON.toJSONString(params));
                break;
            default:
                break;
        }
    }

    /**
     * 发布服务
     *
     * @param json String
     */
    public final void publishServices(String json) {
        // Dismissed by PublishCallback on success or by the error handler below.
        showProgressDialog("");
        final Disposable da = AppApi.getInstance().batchSetPrice(json)
                .subscribe(new PublishCallback(this), new ApiErrorCallback("/api/service-items/publish") {

                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        // Falls back to a fixed failure text when the error carries no message.
                        final String msg = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(),
                                TextUtils.isEmpty(msg) ? "请求失败" : msg);
                    }
                });
        disposables.add(da);
    }

    /**
     * On success, dismisses the dialog, shows a confirmation and finishes the activity; nothing
     * happens if the activity has been collected.
     */
    public static class PublishCallback implements Consumer<ResultObject> {

        public WeakReference<SetServiceListActivity> activityRef;

        public PublishCallback(SetServiceListActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject data) {
            if (activityRef != null && activityRef.get() != null) {
                SetServiceListActivity mActivity = activityRef.get();
                mActivity.dismissProgressDialog();
                ToastHelper.showCenterToast(mActivity, "新的服务价格体系已设置成功哦~");
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
