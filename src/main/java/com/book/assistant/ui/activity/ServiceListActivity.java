/*
 * Shows the user's service items for one price mode (1 means time-based, any other value
 * session-based), lets the user switch mode from a popup, and lets the user open or edit an item
 * in a dialog whose submission is sent to the server before the list is reloaded. Two counters
 * track how many items are switched on in each mode. The current mode's counter is recounted on
 * every list load, and the other mode's counter is fetched once at start-up. These counts decide
 * whether opening a new item first shows a warning that the other mode's items will be cleared.
 * Requests are RxJava subscriptions collected in disposables; list and submit results arrive
 * through static consumers that hold the activity weakly. onPause writes the mode to the stored
 * user record and the current mode's open count to KvStore.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.ServiceListAdapter;
import com.book.assistant.bean.ModifyServiceBean;
import com.book.assistant.bean.ServerServiceBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.dialog.NewEditServiceDialog;
import com.book.assistant.ui.dialog.SelectPriceModePopup;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.ConfirmListener;
import listener.ServiceEditListener;
import listener.PriceModeListener;

import api.AppApi;

import app.database.AppDatabaseManager;
import app.support.KvStore;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * 服务项目页面
 * 
 *  1. 显示和管理服务项目列表
 *  2. 支持按时间计费和按场次计费两种模式
 *  3. 提供服务项目的编辑功能
 *  4. 支持价格模式切换
 */
public class ServiceListActivity extends BaseActivity {
    
    // 界面控件
    
    /**
     * 页面标题图标
     */
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    
    /**
     * 页面标题文本
     */
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    
    /**
     * 根布局容器，用于监听软键盘的显示状态
     */
    @BindView(R.id.fl_root_view)
    public FrameLayout flRootView;
    
    /**
     * 滚动容器
     */
    @BindView(R.id.nsl_scroll)
    public NestedScrollView nslScroll;
    
    /**
     * 服务项目列表
     */
    @BindView(R.id.rv_service)
    public RecyclerView rvService;
    
    /**
     * 选择价格模式的容器
     */
    @BindView(R.id.fl_select_price_mode)
    public FrameLayout flSelectPriceMode;
    
    /**
     * 显示当前价格模式文本：按时间计费/按场次计费
     */
    @BindView(R.id.tv_price_mode)
    public TextView tvPriceMode;
    
    /**
     * 价格模式选择器的箭头图标
     */
    @BindView(R.id.iv_service_arrow)
    public ImageView ivServiceArrow;
    
    // 数据相关
    
    /**
     * 适配器，负责管理服务列表的数据
     */
    public ServiceListAdapter adapter;
    
    /**
     * 服务项目列表数据
     */
    public List<ServiceInfoBean> serviceList;
    
    /**
     * 当前价格模式：1=按时间计费，2=按场次计费
     */
    public int priceMode;
    
    /**
     * 按时间计费模式下已开启的服务数量
     */
    public int timeBasedOpenCount = 0;
    
    /**
     * 按场次计费模式下已开启的服务数量
     */
    public int sessionBasedOpenCount = 0;
    
    
    /**
     * 服务编辑对话框
     */
    public NewEditServiceDialog editServiceDialog;
    
    // 弹窗组件
    
    /**
     * 价格模式选择器弹窗：选择按时间计费或按场次计费
     */
    public SelectPriceModePopup priceModePopup;
    
    /**
     * 通用确认弹窗：用于显示操作确认提示
     */
    public CommonDialog commonDialog;

    /**
     * Call order matters: views must be bound before the listener is attached and the text is set,
     * and priceMode must be read before initView starts loading with it.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_list);
        ButterKnife.bind(this);
        // Attached to the root layout so that every layout pass, including one caused by the soft
        // keyboard appearing or disappearing, reaches keyboardLayoutListener.
        flRootView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);

        Intent intent = getIntent();
        if (intent != null) {
            // If the caller did not pass service_type, the screen starts in time-based mode (1).
            priceMode = intent.getIntExtra("service_type", 1);
            updatePriceModeText();
        }
        mTxtTitle.setText("服务项目");
        // initView issues both list requests, so it comes after priceMode is known.
        initView();
    }

    // 响应服务列表加载
    
    /**
     * 服务列表加载完成
     *
     * @param serviceInfoBeanList 服务项目列表
     */
    public void onServiceListLoaded(List<ServiceInfoBean> serviceInfoBeanList) {
        // Only the current mode's counter is reset and recounted. The other mode's counter keeps
        // the value set by loadOtherModeOpenCount. Example: priceMode 2 and items with switch_flag
        // 1, 0, 1 leave sessionBasedOpenCount at 2.
        if (priceMode == 1){
            timeBasedOpenCount = 0;
        }else {
            sessionBasedOpenCount = 0;
        }
        for (ServiceInfoBean serviceInfoBean : serviceInfoBeanList) {
            if (serviceInfoBean.getSwitch_flag() == 1){
                if (priceMode == 1){
                    timeBasedOpenCount++;
                }else {
                    sessionBasedOpenCount++;
                }
            }
        }
        // The adapter must already exist, which initView guarantees by running initRecyclerView
        // before loadServiceList.
        adapter.setNewData(serviceInfoBeanList);
    }

    /**
     * 更新价格模式显示文本
     * 根据当前选择的价格模式，更新页面上显示的计费模式文本：
     * 1=按时间计费，其他=按场次计费
     */
    public final void updatePriceModeText() {
        // Any mode other than 1, including an unexpected value, is shown as session-based.
        if (priceMode == 1) {
            tvPriceMode.setText("按时间计费");
        } else {
            tvPriceMode.setText("按场次计费");
        }
    }

    /**
     * 显示编辑服务对话框
     *
     * @param bean 服务项目信息
     */
    public final void showEditDialog(ServiceInfoBean bean) {
        // The dialog and its listener are created once and reused; later calls only refresh its
        // content.
        if (editServiceDialog == null) {
            editServiceDialog = new NewEditServiceDialog(this);
            editServiceDialog.setListener(new ServiceEditListener() {
                @Override
                public void onSubmit(int setType, String content,
                                   int saveType, int serviceId, int priceMode) {
                    // The priceMode passed here is the dialog's own argument, which shadows the
                    // activity field, so the submitted mode is whatever the dialog reports.
                    publishServiceItems(setType, content, saveType, serviceId, priceMode);
                }

                @Override
                public void cancel() {
                    if (editServiceDialog != null) {
                        editServiceDialog.dismiss();
                    }
                }
            });
        }
        // 设置服务信息和价格模式
        editServiceDialog.setServiceInfo(bean, priceMode);
        // 显示对话框
        editServiceDialog.show();
    }

    /**
     * 显示价格模式选择弹窗
     */
    public final void showPriceModePopup() {
        // The popup and its selection listener are built once. Each selection compares against the
        // live priceMode field.
        if (priceModePopup == null) {
            priceModePopup = new SelectPriceModePopup(this);
            priceModePopup.setPriceModeListener(new PriceModeListener() {
                @Override
                public void onPriceModeSelected(int selectType) {
                    // Picking the mode already in use returns early, with no text update and no
                    // reload. Otherwise only the new mode's list is reloaded; the counters are not
                    // refetched beyond the recount done when that list arrives.
                    if (priceMode == selectType){
                        return;
                    }
                    // 更新价格模式
                    priceMode = selectType;
                    // 更新标题栏显示的价格模式文本
                    updatePriceModeText();
                    // 重新加载对应模式的服务列表
                    loadServiceList();
                }
            });
        }

        // Set again on every show. Dismissing the popup in any way flips the arrow back down.
        priceModePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivServiceArrow.setImageResource(R.mipmap.service_arrow_bottom);
            }
        });
        // The arrow points up only while the popup is open, and the popup drops down anchored
        // below the mode selector.
        ivServiceArrow.setImageResource(R.mipmap.service_arrow_top);
        priceModePopup.showAsDropDown(flSelectPriceMode);
    }

    /**
     * 显示确认对话框
     * 用于在用户开启服务时提示模式切换信息
     *
     * @param content 提示内容，说明模式切换的影响
     * @param bean 服务项目信息，用于后续操作
     */
    public final void showConfirmDialog(String content, ServiceInfoBean bean) {
        // Title and button texts are fixed, so they are set only when the dialog is first created.
        if (commonDialog == null) {
            commonDialog = new CommonDialog(ServiceListActivity.this);
            commonDialog.showTitle("温馨提示");
            commonDialog.setCancelText("我再想想");
            commonDialog.setConfirmText("确定开启");
        }
        // The listener is replaced on every call so that confirming acts on the bean passed this
        // time, not on an earlier one.
        commonDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int i) {
                // Confirming only opens the edit dialog. Nothing is saved until that dialog is
                // submitted, and cancelling does nothing.
                showEditDialog(bean);
            }

            @Override
            public void cancel() {

            }
        });
        commonDialog.showContent(content);
        commonDialog.show();
    }

    /**
     * 初始化视图
     * 设置页面标题、初始化列表并加载数据
     */
    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        // The RecyclerView is set up first because the load callbacks write into the adapter.
        initRecyclerView();
        loadServiceList();
        loadOtherModeOpenCount();
    }

    /**
     * 加载另一种计费模式下已开启的服务数量
     */
    private void loadOtherModeOpenCount() {
        // Maps 1 to 2 and any other value to 1. Example: priceMode 2 gives otherMode 1, and the
        // count lands in timeBasedOpenCount.
        final int otherMode = priceMode == 1 ? 2 : 1;
        Disposable subscribe = AppApi.getInstance().getServerList(otherMode)
                .subscribe(result -> {
                    int count = 0;
                    for (ServiceInfoBean bean : result.getService_list()) {
                        if (bean.getSwitch_flag() == 1) {
                            count++;
                        }
                    }
                    if (otherMode == 1) {
                        timeBasedOpenCount = count;
                    } else {
                        sessionBasedOpenCount = count;
                    }
                }, new ApiErrorCallback("/api/service-items/user-list-format") {
                    @Override
                    public void onError(ForestException e) {
                    }
                });
        // Added to disposables like every request on this screen.
        disposables.add(subscribe);
    }

    // 网络数据处理
    
    /**
     * 静态内部类，处理服务列表数据
     * 避免内存泄漏，使用WeakReference持有ServiceListActivity引用
     */
    public static class ServiceListConsumer implements Consumer<ServerServiceBean> {
        /**
         * A weak reference lets the activity be collected while a request is still pending.
         */
        public WeakReference<ServiceListActivity> weakReference;

        public ServiceListConsumer(ServiceListActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(ServerServiceBean result) throws Exception {
            // If the activity has already been collected, the result is dropped.
            if (weakReference != null && weakReference.get() != null) {
                weakReference.get().onServiceListLoaded(result.getService_list());
            }
        }
    }

    /**
     * 加载服务项目列表
     * 
     * 根据当前选择的价格模式，从API获取服务列表数据
     */
    public final void loadServiceList() {
        // 请求服务列表
        Disposable subscribe = AppApi.getInstance().getServerList(priceMode)
                .subscribe(new ServiceListConsumer(this), new ApiErrorCallback("/api/service-items/user-list-format") {
                    
                    @Override
                    public void onError(ForestException e) {
                        // Unlike the other-mode request, a failure here is reported to the user
                        // with the exception's message.
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * 静态内部类，处理服务修改结果
     * 避免内存泄漏，使用WeakReference持有ServiceListActivity引用
     */
    public static class ModifyResultConsumer implements Consumer<ModifyServiceBean> {
        public WeakReference<ServiceListActivity> weakReference;

        public ModifyResultConsumer(ServiceListActivity activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(ModifyServiceBean result) {
            // Same weak-reference check as ServiceListConsumer; if the activity is gone, nothing
            // happens.
            if (weakReference != null && weakReference.get() != null) {
                ServiceListActivity context = weakReference.get();
                // On a successful submit, the edit dialog is closed and the current mode's list is
                // reloaded, which also recounts its open items.
                if (context.editServiceDialog != null) {
                    context.editServiceDialog.dismiss();
                }
                context.loadServiceList();
            }
        }
    }

    /**
     * 发布服务项目
     * 
     * 提交编辑对话框中的服务项目信息，成功后关闭对话框并重新加载列表
     *
     * @param setType 操作类型
     * @param jsonParams 服务项目参数
     * @param saveType 保存类型
     * @param serviceId 服务项目ID
     * @param priceMode 价格模式
     */
    public final void publishServiceItems(int setType, String jsonParams, int saveType,
                                     int serviceId, int priceMode) {
        Disposable subscribe = AppApi.getInstance().publishService(setType, jsonParams, saveType, serviceId, priceMode)
                .subscribe(new ModifyResultConsumer(this), new ApiErrorCallback("/api/service-items/publish") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String content = e.getMessage();
                        // Falls back to a fixed text when the server message is null or empty.
                        if (TextUtils.isEmpty(content)) {
                            content = "请求失败";
                        }
                        ToastHelper.showCenterToast(App.getInstance(), content);
                    }
                });

        disposables.add(subscribe);
    }

    // 按钮事件处理

    @OnClick({R.id.iv_image, R.id.fl_select_price_mode})
    public void onViewClicked(View view) {
        // Only the two ids listed in @OnClick arrive here; the binding class routes both to this
        // method.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_select_price_mode:
                showPriceModePopup();
                break;
        }
    }

    // 列表视图

    /**
     * 初始化服务列表的RecyclerView
     * 设置布局管理器、适配器和相关事件监听器
     */
    public final void initRecyclerView() {
        // 初始化服务列表数据
        serviceList = new ArrayList<>();

        // 设置列表布局
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Vertical is also LinearLayoutManager's default.
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvService.setLayoutManager(layoutManager);

        // 创建适配器
        adapter = new ServiceListAdapter(serviceList, this);
        rvService.setAdapter(adapter);
        
        // 设置空视图
        adapter.setEmptyView(R.layout.item_nodata_tips, rvService);
       
        // The lambda's adapter parameter shadows the field. onItemChildClick reads items from
        // this.adapter instead.
        adapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        // 设置服务项目的监听
        adapter.setListener(new ServiceListAdapter.OnServiceDisableListener() {
            @Override
            public void onServiceDisable(ServiceInfoBean infoBean) {
                // The warning is shown only for an item not yet saved (id 0 or less) when the
                // other mode has open items and the current mode has none. Example: priceMode 1,
                // sessionBasedOpenCount 3, timeBasedOpenCount 0, id 0 shows the warning. With
                // timeBasedOpenCount 1 the edit dialog opens directly.
                if (infoBean.getId() <= 0 && priceMode == 1 && sessionBasedOpenCount > 0 && timeBasedOpenCount == 0){
                    showConfirmDialog("确定开启按时间计费模式后\n场次计费模式中的服务项目将被清空哦~",infoBean);
                    return;
                }else if (infoBean.getId() <= 0 && priceMode == 2 && timeBasedOpenCount > 0 && sessionBasedOpenCount == 0){
                    showConfirmDialog("确定开启按场次计费模式后\n时间计费模式中的服务项目将被清空哦~",infoBean);
                    return;
                }

                // Reached for saved items, or when no mode conflict applies.
                showEditDialog(infoBean);
            }
        });
    }

    // 列表点击事件处理

    /**
     * 列表项子视图点击事件处理
     * 
     * @param adapter 适配器
     * @param view 被点击的视图
     * @param position 被点击项的位置
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is looked up by the clicked position in the adapter's current data.
        ServiceInfoBean infoBean = (ServiceInfoBean) this.adapter.getData().get(position);
        // Only the tv_edit child reacts. It applies the same open-count rule as onServiceDisable.
        if (view.getId() == R.id.tv_edit) {
            if (infoBean.getId() <= 0 && priceMode == 1 && sessionBasedOpenCount > 0 && timeBasedOpenCount == 0){
                showConfirmDialog("确定开启按时间计费模式后\n场次计费模式中的服务项目将被清空哦~",infoBean);
                return;
            }else if (infoBean.getId() <= 0 && priceMode == 2 && timeBasedOpenCount > 0 && sessionBasedOpenCount == 0){
                showConfirmDialog("确定开启按场次计费模式后\n时间计费模式中的服务项目将被清空哦~",infoBean);
                return;
            }

            showEditDialog(infoBean);
        }
    }

    /**
     * 键盘布局监听器
     * 用于检测软键盘的显示和隐藏，以便在键盘隐藏时清除输入框焦点
     */
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starting at -1 means the first layout pass always counts as a change.
        public int lastKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            flRootView.getWindowVisibleDisplayFrame(r);

            int screenHeight = flRootView.getRootView().getHeight();
            // The covered height is the root view's height minus the bottom of the visible window
            // frame.
            int keypadHeight = screenHeight - r.bottom;

            if (keypadHeight != lastKeyboardHeight) {
                lastKeyboardHeight = keypadHeight;
                // Anything under 15% of the screen is treated as system bars, not a keyboard.
                // Example: on a 2000-pixel screen, 500 counts as shown and 100 as hidden.
                boolean isKeyboardShown = keypadHeight > screenHeight * 0.15;

                if (!isKeyboardShown && editServiceDialog != null) {
                    // When the keyboard hides, focus is cleared from the dialog's amount input.
                    editServiceDialog.clearMoneyFocus();
                }
            }
        }
    };
    
    @Override
    public void onPause() {
        super.onPause();
        // Reads the current user id, with 0 as the default, to find that user's stored record.
        long currentId = KvStore.getLong("uid", 0L);
        UserInfo currentUser = AppDatabaseManager.getInstance().getUserInfo(currentId);
        // The record is always written back, even when the mode did not change.
        if (currentUser.getPrice_mode() != priceMode){
            currentUser.setPrice_mode(priceMode);
        }
        AppDatabaseManager.getInstance().updateUserInfo(currentUser);
        // Only the current mode's open count is stored, under a single key shared by both modes.
        if (priceMode == 1){
            KvStore.putInt("service_open_count", timeBasedOpenCount);
        }else {
            KvStore.putInt("service_open_count", sessionBasedOpenCount);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly; the back arrow in the title bar uses the same path.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
