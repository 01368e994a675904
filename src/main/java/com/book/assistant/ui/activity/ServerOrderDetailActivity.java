/*
 * Shows one service order to the service provider and moves it through its statuses: waiting to be
 * received, waiting for arrival, in progress, finished, or cancelled. onCreate reads the order id
 * and calls loadOrderDetail. Every network result arrives in a static consumer that holds a weak
 * reference to the activity, and most of those consumers end by calling loadOrderDetail again, so
 * bindOrderDetail redraws the page from fresh server data. bindOrderDetail picks the layout by
 * service_status and may start a one-second Rx timer for the receive deadline, the arrival
 * deadline or the overtime clock; each tick recomputes time from the wall clock and refetches when
 * the deadline passes. Arrival is confirmed either by a location check (a distance under 1000) or
 * by a typed arrival code, and onDestroy disposes the timers.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.CancelReasonBean;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StartOrderBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.book.assistant.ui.dialog.RefuseReasonDialog;
import com.book.assistant.ui.dialog.ServerReceiveOrderDialog;
import com.book.assistant.ui.fragment.HomeFragment;
import com.book.assistant.ui.view.verification.VerificationCodeView;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.yanzhenjie.permission.AndPermission;

import analytics.Analytics;

import api.AppApi;

import callback.ApiErrorCallback;

import app.permission.LocationHelper;
import app.permission.Permission;
import app.permission.PermissionHelper;

import app.support.ImageLoader;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import listener.ConfirmListener;
import app.location.LocationCallback;
import listener.OrderReceiveListener;
import listener.ReasonCallback;

import app.request.PermissionCallback;

import rx.RxSchedulers;

import app.support.AppLog;
import app.support.AppUtils;
import app.support.ClickGuard;
import app.support.ClipboardHelper;
import app.support.CoordinateConverter;
import app.support.KvStore;
import app.support.MapNavigator;
import app.support.ScreenUtils;
import app.support.TimeUtil;
import app.support.ToastHelper;

import verify.VerificationCodeChangeListener;

/**
 * 订单详情
 */
public class ServerOrderDetailActivity extends BaseActivity implements LocationCallback {

    // === View references ===
    // Root container
    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    // Top bar title
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    // Back icon
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    // Order action button
    @BindView(R.id.tv_order_action)
    public TextView tvOrderAction;
    // Step icons / connector lines
    @BindView(R.id.iv_step1)
    public ImageView ivStep1;
    @BindView(R.id.iv_step2)
    public ImageView ivStep2;
    @BindView(R.id.iv_line1)
    public ImageView ivLine1;
    @BindView(R.id.iv_line2)
    public ImageView ivLine2;
    @BindView(R.id.iv_step4)
    public ImageView ivStep4;
    @BindView(R.id.iv_step5)
    public ImageView ivStep5;
    @BindView(R.id.iv_line4)
    public ImageView ivLine4;

    @BindView(R.id.tv_refuse_order)
    public TextView tvRefuseOrder;
    @BindView(R.id.tv_connect_customer)
    public TextView tvConnectCustomer;
    @BindView(R.id.tv_step1)
    public TextView tvStep1;
    @BindView(R.id.tv_step2)
    public TextView tvStep2;
    @BindView(R.id.tv_step4)
    public TextView tvStep4;
    @BindView(R.id.tv_step5)
    public TextView tvStep5;
    // Verification code views
    @BindView(R.id.verificationCode)
    public VerificationCodeView mVerificationCode;
    @BindView(R.id.tv_error_tips)
    public TextView tvErrorTips;
    @BindView(R.id.srl_fresh)
    public SwipeRefreshLayout srlFresh;
    // Status summary
    @BindView(R.id.iv_server_order_step)
    public ImageView ivServerOrderStep;
    @BindView(R.id.tv_server_order_step)
    public TextView tvServerOrderStep;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_order_tips)
    public TextView tvOrderTips;
    // Service summary
    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    // Customer summary
    @BindView(R.id.tv_customer_phone)
    public TextView tvCustomerPhone;
    @BindView(R.id.tv_customer_name)
    public TextView tvCustomerName;
    // Order summary
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_order_start_time)
    public TextView tvOrderStartTime;
    @BindView(R.id.tv_cancel_reason)
    public TextView tvCancelReason;
    @BindView(R.id.tv_cancel_time)
    public TextView tvCancelTime;
    // Visibility containers
    @BindView(R.id.fl_customer_phone)
    public FrameLayout flCustomerPhone;
    @BindView(R.id.fl_customer_name)
    public FrameLayout flCustomerName;
    @BindView(R.id.ll_order_cancel)
    public LinearLayout llOrderCancel;
    @BindView(R.id.fl_order_status)
    public FrameLayout flOrderStatus;
    @BindView(R.id.ll_order_step)
    public LinearLayout llOrderStep;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.riv_server_avatar)
    public RoundedImageView rivServerAvatar;
    @BindView(R.id.tv_server_nickname)
    public TextView tvServerNickname;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;
    @BindView(R.id.riv_order_status_bg)
    public RoundedImageView rivOrderStatusBg;
    @BindView(R.id.tv_order_remark)
    public TextView tvOrderRemark;

    // === Business data ===
    public String orderId;
    public String serverId;
    /**
     * Starts from the coordinates held in AppApi when the activity is built; onLocationChanged
     * overwrites both with a converted fix, and the arrival-code request sends whatever pair is
     * current at that moment.
     */
    public String currentLatitude = AppApi.latitude;
    public String currentLongitude = AppApi.longitude;
    /**
     * The last detail passed to bindOrderDetail. Click handlers and all timer consumers read it,
     * and it stays null until the first successful load.
     */
    public OrderDetailBean orderDetail;
    public LocationHelper locationPermissionHelper;
    /**
     * One disposable per timer kind. Each is assigned only while null and is disposed in
     * onDestroy, so at most one timer of each kind runs for this activity.
     */
    public Disposable receiveCountdownDisposable;
    public Disposable arriveCountdownDisposable;
    public Disposable overtimeCountdownDisposable;
    /**
     * Both dialogs are created on first use and reused afterwards, each rebound to the current
     * order before every show.
     */
    public ServerReceiveOrderDialog receiveOrderDialog;
    public RefuseReasonDialog refuseReasonDialog;
    // Toast vertical offset (px) for verification errors
    public int toastYOffset = ScreenUtils.dp2px(110.0F);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_order_detail);
        // Binding must happen before initView and before any bind of order data, because both
        // write to the injected views.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            // The order id comes from the "order_id" extra and stays null when the extra is
            // missing; it is then passed to the detail request unchanged.
            orderId = intent.getStringExtra("order_id");
        }
        initView();
        loadOrderDetail();
    }

    /**
     * Every branch except back and customer service reads orderDetail, so these taps rely on a
     * detail having been bound. The action button depends on service_status: 1 opens the receive
     * dialog, 2 starts the arrival location check, and any other status does nothing.
     */
    @OnClick({R.id.iv_image, R.id.tv_customer_phone, R.id.iv_copy_phone, R.id.tv_order_action, R.id.tv_service_address,
            R.id.tv_order_id, R.id.tv_connect_customer, R.id.tv_refuse_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.tv_connect_customer:
                AppUtils.openCustomerService(this);
                break;
            case R.id.tv_customer_phone:
                dialPhone(orderDetail.getOrder_info().getContacts_account());
                break;
            case R.id.iv_copy_phone:
                // Concatenating with "" turns a null account into the text "null" rather than
                // passing null to ClipboardHelper.
                new ClipboardHelper(getApplicationContext(), orderDetail.getOrder_info().getContacts_account() + "").copyToClipboard();
                break;
            case R.id.tv_service_address:
                // Navigation needs both coordinates as strings that parseDouble can read; an empty
                // latitude or longitude turns the tap into a no-op.
                if (TextUtils.isEmpty(orderDetail.getOrder_info().getLatitude()) || TextUtils.isEmpty(orderDetail.getOrder_info().getLongitude())) {
                    return;
                }
                MapNavigator.showNavigationDialog(this, Double.parseDouble(orderDetail.getOrder_info().getLatitude()), Double.parseDouble(orderDetail.getOrder_info().getLongitude()),
                        orderDetail.getOrder_info().getService_address());
                break;
            case R.id.tv_order_action:
                switch (orderDetail.getOrder_info().getService_status()) {
                    case 1:
                        showReceiveOrderDialog(orderDetail);
                        break;
                    case 2:
                        // When location permission is missing, only the request is made. onGranted
                        // below logs an event and does not start locating, so the provider has to
                        // tap the button again after granting.
                        if (!AndPermission.hasPermissions(this, Permission.getPermissionNames(Permission.LOCATION))) {
                            requestLocationPermission();
                        } else {
                            startLocating();
                        }
                        break;
                }
                break;
            case R.id.tv_refuse_order:
                loadCancelReasons(orderDetail);
                break;
            case R.id.tv_order_id:
                new ClipboardHelper(getApplicationContext(), orderDetail.getOrder_info().getOrder_id() + "").copyToClipboard();
                break;
        }
    }

    /**
     * The listener is attached once, when the dialog is first built. Each call rebinds the dialog
     * to the given order before showing it, so a confirm acts on the order passed back by the
     * dialog.
     */
    public final void showReceiveOrderDialog(OrderDetailBean orderDetailBean) {
        if (receiveOrderDialog == null) {
            receiveOrderDialog = new ServerReceiveOrderDialog(this);
            receiveOrderDialog.setListener(new OrderReceiveListener() {
                @Override
                public void onConfirm(OrderDetailBean orderDetailBean) {
                    // The order id is turned into a string before confirmServerOrder;
                    // ReceiveOrderConsumer then closes this dialog and reloads.
                    confirmReceiveOrder(orderDetailBean.getOrder_info().getOrder_id() + "");
                }

                @Override
                public void cancel() {
                }
            });
        }
        receiveOrderDialog.bindOrder(orderDetailBean);
        receiveOrderDialog.show();
    }

    /**
     * 请求获取定位权限
     */
    public final void requestLocationPermission() {
        // Returns without asking when the activity is no longer usable, so no permission dialog is
        // attached to a finishing page.
        if (App.isActivityInvalid(this)) {
            return;
        }
        // The HomeFragment class name is passed as the request's tag, although the request is made
        // from this activity.
        PermissionHelper.getInstance().requestPermissions(this, HomeFragment.class.getName(),
                new PermissionCallback() {
                    // Kept per callback object, so repeated denials within one request reuse a
                    // single settings dialog.
                    private PermissionSettingDialog settingDialog;

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        //永久拒绝
                        if (AndPermission.hasAlwaysDeniedPermission(ServerOrderDetailActivity.this, permissions)) {
                            if (settingDialog == null) {
                                settingDialog = new PermissionSettingDialog(ServerOrderDetailActivity.this);
                                settingDialog.showContent(getString(R.string.permission_setting_location_tip));
                                settingDialog.setListener(new ConfirmListener() {
                                    @Override
                                    public void onConfirm(int status) {
                                        // Opens the system permission settings for this app with
                                        // request code 1, so the user can grant location there.
                                        AndPermission.with(ServerOrderDetailActivity.this).runtime()
                                                .setting()
                                                .start(1);
                                    }

                                    @Override
                                    public void cancel() {

                                    }

                                });
                            }
                            settingDialog.show();
                        }
                    }

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        Analytics.onEvent("同意设备定位权限", 1203);
                    }

                }, Permission.LOCATION);
    }


    /**
     * Issues a fresh detail request and adds its subscription to disposables. On success,
     * OrderDetailConsumer stops the spinner and rebinds. This is the common refresh path:
     * pull-to-refresh, every action consumer and the end of every timer call it. On error, the
     * spinner is stopped and the server message is toasted.
     */
    public final void loadOrderDetail() {
        Disposable subscribe = AppApi
                .getInstance()
                .getOrderDetail(orderId, serverId)
                .subscribe(new OrderDetailConsumer(this), new ApiErrorCallback("/api/service-items/server-order-list") {
                    @Override
                    public void onError(ForestException e) {
                        srlFresh.setRefreshing(false);
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * 加载取消订单原因列表
     */
    public final void loadCancelReasons(OrderDetailBean orderDetailBean) {
        // The order id and status are captured into the consumer when the request starts. The
        // reason dialog is therefore bound to the order as it was at tap time, even if a refresh
        // rebinds orderDetail before the response.
        Disposable subscribe = AppApi
                .getInstance()
                .getCancelReason(orderDetailBean.getOrder_info().getOrder_id())
                .subscribe(new ShowRefuseReasonConsumer(this, orderDetailBean.getOrder_info().getOrder_id(), orderDetailBean.getOrder_info()
                        .getService_status()), new ApiErrorCallback("/api/service-items/user-cancel-desc") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        // An empty server message falls back to a generic retry text, so the toast
                        // is never blank; the confirm, cancel, code and arrival requests below use
                        // the same fallback.
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = App.getInstance().getString(R.string.request_error_again_tips);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * 服务人员确认接单
     */
    public final void confirmReceiveOrder(String orderId) {
        // Shows a progress dialog that the success consumer or the error handler must dismiss;
        // both paths do.
        showProgressDialog("");
        Disposable subscribe = AppApi
                .getInstance()
                .confirmServerOrder(orderId)
                .subscribe(new ReceiveOrderConsumer(this), new ApiErrorCallback("/api/service-items/server-confirm") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = App.getInstance().getString(R.string.request_error_again_tips);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * Serves both refusing a new order (status 1) and cancelling an accepted one (status 2), since
     * the reason dialog routes both here. RefuseOrderConsumer closes the reason dialog and
     * reloads, which redraws the page in its new status.
     */
    public final void cancelOrder(String orderId, String reason) {
        showProgressDialog("");
        Disposable subscribe = AppApi
                .getInstance()
                .cancelServerOrder(orderId, reason)
                .subscribe(new RefuseOrderConsumer(this), new ApiErrorCallback("/api/service-items/server-cancel") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = App.getInstance().getString(R.string.request_error_again_tips);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                    }
                });
        disposables.add(subscribe);
    }

    public final void reportPendingEntryGuide() {
        // Sends a one-entry map naming the guide field to updateFirstBehavior. The TreeMap with
        // String::compareTo keeps keys in natural string order. This method is called only by
        // showPendingGuide, after the overlay has been added.
        TreeMap<String, Object> userInfo = new TreeMap<>(String::compareTo);
        userInfo.put("field", "asst_first_pending_entry");
        AppApi.getInstance().updateFirstBehavior(userInfo);
    }

    public final void reportConfirmCodeEntryGuide() {
        // Same request as reportPendingEntryGuide, with the confirm-code guide field; called only
        // from showConfirmCodeGuide.
        TreeMap<String, Object> userInfo = new TreeMap<>(String::compareTo);
        userInfo.put("field", "asst_first_confirm_entry_code");
        AppApi.getInstance().updateFirstBehavior(userInfo);
    }

    public final void reportConfirmEntryGuide() {
        // Same request with the confirm guide field; called only from showConfirmGuide.
        TreeMap<String, Object> userInfo = new TreeMap<>(String::compareTo);
        userInfo.put("field", "asst_first_confirm_entry");
        AppApi.getInstance().updateFirstBehavior(userInfo);
    }

    //展示等待接收高亮弹窗
    public final void showPendingGuide() {
        // getBool defaults to true, so the guide is skipped both when the flag is true and when
        // the key was never stored. It appears only if the flag has been stored as false. Writing
        // true before inflating means the overlay is shown at most once for each stored false.
        boolean isShow = KvStore.getBool("sp_is_asst_first_pending_entry", true);
        if (isShow) {
            return;
        }
        KvStore.putBool("sp_is_asst_first_pending_entry", true);
        // Inflated with attachToRoot false and then added explicitly, so the lambda below holds
        // the exact view to remove.
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_server_order1, mFlContent, false);
        // Tapping the acknowledge image removes only this overlay from mFlContent; no other code
        // here removes it.
        view.findViewById(R.id.iv_light_know).setOnClickListener(v -> {
            mFlContent.removeView(view);
        });
        mFlContent.addView(view);
        reportPendingEntryGuide();
    }

    //展示等待确认到场码高亮弹窗
    public final void showConfirmCodeGuide() {
        // Same once-only rule as showPendingGuide, keyed on the confirm-code flag; bindOrderDetail
        // calls it when the arrival-code input is shown.
        boolean isShow = KvStore.getBool("sp_is_asst_first_confirm_entry_code", true);
        if (isShow) {
            return;
        }
        KvStore.putBool("sp_is_asst_first_confirm_entry_code", true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_server_order2, mFlContent, false);
        view.findViewById(R.id.iv_light_know).setOnClickListener(v -> {
            mFlContent.removeView(view);
        });
        mFlContent.addView(view);
        reportConfirmCodeEntryGuide();
    }

    //展示等待确认高亮弹窗
    public final void showConfirmGuide() {
        // Same once-only rule, keyed on the confirm flag; bindOrderDetail calls it when the
        // start-service button is shown.
        boolean isShow = KvStore.getBool("sp_is_asst_first_confirm_entry", true);
        if (isShow) {
            return;
        }
        KvStore.putBool("sp_is_asst_first_confirm_entry", true);
        View view = LayoutInflater.from(this).inflate(R.layout.high_light_server_order3, mFlContent, false);
        view.findViewById(R.id.iv_light_know).setOnClickListener(v -> {
            mFlContent.removeView(view);
        });
        mFlContent.addView(view);
        reportConfirmEntryGuide();
    }

    /**
     * 重置步骤 UI
     */
    public final void resetStepIcons() {
        // bindOrderDetail calls this before lighting the current step, so a step lit by an earlier
        // bind does not stay lit after the status changes. ivStep4 and ivStep5 take the step3 and
        // step4 images, so view numbers and image numbers differ by one.
        ivStep1.setImageResource(R.mipmap.order_step1_unselect);
        ivStep2.setImageResource(R.mipmap.order_step2_unselect);
        ivStep4.setImageResource(R.mipmap.order_step3_unselect);
        ivStep5.setImageResource(R.mipmap.order_step4_unselect);
        tvStep1.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep2.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep4.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep5.setTextColor(getResources().getColor(R.color.color_595961));
        ivLine1.setImageResource(R.mipmap.order_step_line_unselect1);
        ivLine2.setImageResource(R.mipmap.order_step_line_unselect1);
        ivLine4.setImageResource(R.mipmap.order_step_line_unselect1);
    }

    /**
     * Stores the detail for later clicks and timers, then draws in three stages: cancelled versus
     * active containers, then the highlight, timer and buttons for the current status, and finally
     * the fields shared by every status. Status 5 falls to the switch's default, so for it only
     * the cancel block and the shared fields change.
     */
    public final void bindOrderDetail(OrderDetailBean orderDetailBean) {
        this.orderDetail = orderDetailBean;
        // Status 5 is the cancelled state. It hides the step bar, the status header and both
        // customer contact rows, and shows the refuse reason with the formatted cancel time.
        if (orderDetailBean.getOrder_info().getService_status() == 5) {
            llOrderStep.setVisibility(View.GONE);
            flOrderStatus.setVisibility(View.GONE);
            llOrderCancel.setVisibility(View.VISIBLE);
            flCustomerName.setVisibility(View.GONE);
            flCustomerPhone.setVisibility(View.GONE);
            tvCancelTime.setVisibility(View.VISIBLE);
            tvCancelReason.setText("原因：" + orderDetailBean.getOrder_info().getRefuse_reason());
            tvCancelTime.setText("失效时间：" + TimeUtil.formatDateTime(orderDetailBean.getOrder_info().getCancel_time()));
        } else {
            llOrderStep.setVisibility(View.VISIBLE);
            flOrderStatus.setVisibility(View.VISIBLE);
            llOrderCancel.setVisibility(View.GONE);
            tvCancelTime.setVisibility(View.GONE);
        }
        resetStepIcons();
        switch (orderDetailBean.getOrder_info().getService_status()) {
            case 1:
                ivStep1.setImageResource(R.mipmap.order_step1_select);
                tvStep1.setTextColor(getResources().getColor(R.color.white));
                ivLine1.setImageResource(R.mipmap.order_step_line_select1);
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg0);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step1);
                tvServerOrderStep.setText("等待接单");
                // server_confirm_limit_time is compared with the current time in seconds, so it is
                // an absolute deadline. For example, a limit of 1000 with now at 940 starts a
                // 60-tick countdown. A limit already reached gives zero or less, and
                // startReceiveCountdown returns without a timer.
                int leftTime = orderDetailBean.getOrder_info().getServer_confirm_limit_time();
                // Debug log of the deadline and the current second; it does not affect the
                // countdown.
                AppLog.e2("dbg-100000001-0-" + leftTime + "***"+ (int) TimeUtil.toSeconds(System.currentTimeMillis()));
                startReceiveCountdown(leftTime - (int) TimeUtil.toSeconds(System.currentTimeMillis()));
                tvOrderTips.setText(getString(R.string.server_order_status_tips1));
                tvOrderAction.setText("立即接单");
                tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                tvOrderAction.setVisibility(View.VISIBLE);
                tvRefuseOrder.setText("拒绝接单");
                tvRefuseOrder.setVisibility(View.VISIBLE);
                mVerificationCode.setVisibility(View.GONE);
                tvErrorTips.setVisibility(View.GONE);
                flCustomerName.setVisibility(View.GONE);
                flCustomerPhone.setVisibility(View.GONE);
                showPendingGuide();
                break;
            case 2:
                ivStep2.setImageResource(R.mipmap.order_step2_select);
                tvStep2.setTextColor(getResources().getColor(R.color.white));
                ivLine2.setImageResource(R.mipmap.order_step_line_select1);
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step2);
                tvServerOrderStep.setText("等待到场确认");
                // service_time_start is treated as an absolute second, and the sign of the
                // difference picks the timer. For example, start 2000 and now 1990 gives 10, which
                // starts an arrival countdown. Now 2005 gives -5, which starts the overtime clock
                // seeded with 1 - (-5) = 6. Exactly 0 refetches the detail instead of starting
                // either timer.
                int countdown =
                        orderDetailBean.getOrder_info().getService_time_start() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
                if (countdown > 0) {
                    startArriveCountdown(countdown);
                } else if (countdown == 0) {
                    loadOrderDetail();
                } else {
                    startOvertimeCountdown(1 - countdown);
                }
                String string3 =
                        "若本场活动时间内未到场，订单将自动结束如有特殊情况请联系我的-" + "在线客服";
                SpannableStringBuilder ssbSpan1 = new SpannableStringBuilder(string3);
                // The span starts at index 31, the length of the first literal, so the link covers
                // exactly the appended customer-service words; editing that literal means changing
                // this number. The span colours the link with the main colour, removes the
                // underline, sets 14sp text and opens customer service on tap.
                ssbSpan1.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                        ds.setTextSize(ScreenUtils.sp2px(14.0F));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        AppUtils.openCustomerService(ServerOrderDetailActivity.this);
                    }
                }, 31, string3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // LinkMovementMethod is what delivers taps to the ClickableSpan; without it the
                // text would be styled but not clickable.
                tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderTips.setText(ssbSpan1);
                // A non-empty err_msg from the server overrides both confirmation paths. The
                // action button and the code input are hidden, and only the message is shown, in
                // parentheses.
                if (!TextUtils.isEmpty(orderDetailBean.getOrder_info().getErr_msg())) {
                    tvErrorTips.setVisibility(View.VISIBLE);
                    mVerificationCode.setVisibility(View.GONE);
                    tvOrderAction.setVisibility(View.GONE);
                    tvErrorTips.setText("(" + orderDetailBean.getOrder_info().getErr_msg() + ")");
                } else {
                    // The code input appears only when the server reports both server_arrive == 1
                    // and need_code == 1. Otherwise the button reads start service, and tapping it
                    // runs the location check through onViewClicked.
                    if (orderDetailBean.getOrder_info().getServer_arrive() == 1 && orderDetailBean.getOrder_info().getNeed_code() == 1) {
                        tvOrderAction.setVisibility(View.GONE);
                        mVerificationCode.setVisibility(View.VISIBLE);
                        showConfirmCodeGuide();
                    } else {
                        tvErrorTips.setVisibility(View.GONE);
                        tvOrderAction.setVisibility(View.VISIBLE);
                        mVerificationCode.setVisibility(View.GONE);
                        tvOrderAction.setText("开始服务");
                        tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                        showConfirmGuide();
                    }
                }
                // In status 2 the refuse button becomes a cancel button, still handled by
                // loadCancelReasons, and the customer contact rows become visible.
                tvRefuseOrder.setText("取消订单");
                tvRefuseOrder.setVisibility(View.VISIBLE);
                flCustomerName.setVisibility(View.VISIBLE);
                flCustomerPhone.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivStep4.setImageResource(R.mipmap.order_step3_select);
                tvStep4.setTextColor(getResources().getColor(R.color.white));
                ivLine4.setImageResource(R.mipmap.order_step_line_select1);
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg1);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step4);
                tvServerOrderStep.setText("订单进行中");
                // price_mode 1 shows the start-to-end clock range, labelled as delayed when
                // is_delay is 1; any other mode shows a fixed in-progress line.
                if (orderDetailBean.getOrder_info().getPrice_mode() == 1) {
                    if (orderDetailBean.getOrder_info().getIs_delay() == 1) {
                        tvOrderTime.setText(
                                "服务延时中：" + TimeUtil.formatClock(orderDetailBean.getOrder_info().getService_time_start()) + "-" + TimeUtil.formatClock(orderDetailBean.getOrder_info().getService_time_end()));
                        tvOrderAction.setText("订单已延时");
                    } else {
                        tvOrderTime.setText(
                                "服务进行中：" + TimeUtil.formatClock(orderDetailBean.getOrder_info().getService_time_start()) + "-" + TimeUtil.formatClock(orderDetailBean.getOrder_info().getService_time_end()));
                        tvOrderAction.setText("不可取消");
                    }
                    tvOrderTime.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvOrderTime.setText("服务进行中，请您用心对待哦~");
                    tvOrderTime.setTextColor(getResources().getColor(R.color.white));
                }
                String string4 =
                        "订单服务进行中，请您认真对待，如有问题请联系我的-" + "在线客服";
                SpannableStringBuilder ssbSpan2 = new SpannableStringBuilder(string4);
                // Index 25 is the length of the first literal, so the link again covers only the
                // customer-service words. The styling and tap action are the same as in status 2.
                ssbSpan2.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                        ds.setTextSize(ScreenUtils.sp2px(14.0F));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        AppUtils.openCustomerService(ServerOrderDetailActivity.this);
                    }
                }, 25, string4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderTips.setText(ssbSpan2);
                // Status 3 hides the action button, the refuse button and the code input, so the
                // order can be followed on this page but not acted on.
                tvOrderAction.setBackgroundResource(R.drawable.shape_btn_unable_bg1);
                tvOrderAction.setVisibility(View.GONE);
                tvRefuseOrder.setVisibility(View.GONE);
                mVerificationCode.setVisibility(View.GONE);
                tvErrorTips.setVisibility(View.GONE);
                flCustomerName.setVisibility(View.VISIBLE);
                flCustomerPhone.setVisibility(View.VISIBLE);
                break;
            case 4:
                ivStep5.setImageResource(R.mipmap.order_step4_select);
                tvStep5.setTextColor(getResources().getColor(R.color.white));
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step5);
                tvServerOrderStep.setText("订单完成");
                // The end time is formatted as a date and its dashes are replaced by slashes for
                // display.
                String orderTime = TimeUtil.formatDate(orderDetailBean.getOrder_info().getService_time_end());
                orderTime = orderTime.replace("-", "/");
                tvOrderTime.setText("完成时间：" + orderTime);
                tvOrderTime.setTextColor(getResources().getColor(R.color.white));
                String string5 =
                        "订单服务已完成，您的服务费用已结算 如有问题，请联系我的-" + "在线客服";
                SpannableStringBuilder ssbSpan3 = new SpannableStringBuilder(string5);
                // Index 29 is the length of the first literal, including its space, so the link
                // covers only the customer-service words.
                ssbSpan3.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                        ds.setTextSize(ScreenUtils.sp2px(14.0F));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        AppUtils.openCustomerService(ServerOrderDetailActivity.this);
                    }
                }, 29, string5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderTips.setText(ssbSpan3);
                tvOrderAction.setText("已完成");
                tvOrderAction.setBackgroundResource(R.drawable.shape_btn_unable_bg1);
                tvOrderAction.setVisibility(View.GONE);
                tvRefuseOrder.setVisibility(View.GONE);
                mVerificationCode.setVisibility(View.GONE);
                tvErrorTips.setVisibility(View.GONE);
                flCustomerName.setVisibility(View.VISIBLE);
                flCustomerPhone.setVisibility(View.VISIBLE);
                break;
            default:
                break;

        }
        // The rest is filled for every status, including cancelled. user_info and style_info are
        // read without null checks, so the response must carry both.
        ImageLoader.load(App.getInstance(), orderDetailBean.getUser_info().getAvatar(), rivServerAvatar);
        tvServerNickname.setText(orderDetailBean.getUser_info().getNickname());
        StyleInfoBean styleInfoBean = orderDetailBean.getOrder_info().getStyle_info();
        ImageLoader.load(App.getInstance(), styleInfoBean.getCover_url(), rivServiceType);
        tvServiceType.setText(styleInfoBean.getTitle());
        tvPrice.setText("￥" + orderDetailBean.getOrder_info().getAmount());
        // The shader is a vertical gradient from y=0 down to the text size, so the two colours
        // span about one line of text; CLAMP keeps the end colour for any pixel below that.
        tvServiceAddress.getPaint().setShader(new LinearGradient(0, 0, 0, tvServiceAddress.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color),
                Shader.TileMode.CLAMP));
        // The service address and detail address are joined with no separator after the "地点:"
        // label.
        tvServiceAddress.setText("地点:" + orderDetailBean.getOrder_info().getService_address() + orderDetailBean.getOrder_info().getDetail_address());
        tvServiceTime.setText("时间:" + orderDetailBean.getOrder_info().getService_time());
        tvCustomerPhone.setText(orderDetailBean.getOrder_info().getContacts_account());
        tvCustomerName.setText(orderDetailBean.getOrder_info().getContacts_name());
        tvIncome.getPaint().setShader(new LinearGradient(0, 0, 0, tvIncome.getTextSize(), ContextCompat.getColor(this, R.color.start_color),
                ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
        tvIncome.setText("￥" + orderDetailBean.getOrder_info().getIncome_amount());
        tvOrderId.setText(orderDetailBean.getOrder_info().getOrder_id());
        // create_time is a string. If parseToMillis gives zero or less, the raw string is shown;
        // otherwise it is converted to seconds and reformatted as a date-time.
        long startTime = TimeUtil.parseToMillis(orderDetailBean.getOrder_info().getCreate_time());
        if (startTime <= 0) {
            tvOrderStartTime.setText(orderDetailBean.getOrder_info().getCreate_time());
        } else {
            tvOrderStartTime.setText(TimeUtil.formatDateTime((int) TimeUtil.toSeconds(startTime)));
        }
        // An empty or null remark shows the "暂无备注" (no remark) placeholder instead.
        tvOrderRemark.setText(TextUtils.isEmpty(orderDetailBean.getOrder_info().getRemark()) ? "暂无备注" : orderDetailBean.getOrder_info().getRemark());
        // The root container is made visible only as the last step, after every field has been
        // filled.
        llRootView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示取消原因
     */
    public final void showRefuseReasonDialog(String orderId, CancelReasonBean cancelReasonBean, int service_status) {
        // Built once and reused. bindReasons runs on every show, so the dialog carries the order
        // id and status captured by ShowRefuseReasonConsumer, plus the server's description and
        // reason list.
        if (refuseReasonDialog == null) {
            refuseReasonDialog = new RefuseReasonDialog(this);
            refuseReasonDialog.setListener(new ReasonCallback() {
                @Override
                public void onReasonConfirmed(String orderId, String reasons) {
                    // The order id comes back from the dialog rather than from the field, so the
                    // cancel applies to the order the dialog was bound to.
                    cancelOrder(orderId, reasons);
                }

                @Override
                public void cancel() {
                }
            });
        }
        refuseReasonDialog.bindReasons(orderId, cancelReasonBean.getCancel_desc(), cancelReasonBean.getCancel_reasons(), service_status);
        refuseReasonDialog.show();
    }

    //校验到场码
    public final boolean validateArrivalCode(String code) {
        // Only emptiness is checked; length and content are left to the server, whose verdict
        // ReceiveOrderConsumerUser handles. The toast is placed with toastYOffset.
        if (TextUtils.isEmpty(code)) {
            ToastHelper.showToastCompat(getApplicationContext(), "到场码不能为空", toastYOffset);
            return false;
        }
        return true;
    }

    /**
     * Sends the typed code together with the current coordinates. ReceiveOrderConsumerUser decides
     * whether a rejected code only clears the input or also reloads the page.
     */
    public final void confirmUserOrder(String orderId, String latitude, String longitude, String code) {
        showProgressDialog("");
        Disposable subscribe = AppApi
                .getInstance()
                .userConfirmOrder(orderId, latitude, longitude, code)
                .subscribe(new ReceiveOrderConsumerUser(this), new ApiErrorCallback("/api/service-items/user-confirm") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = App.getInstance().getString(R.string.request_error_again_tips);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                    }
                });
        disposables.add(subscribe);
    }

    //到场确认
    public final void arriveAtService(String serverId) {
        // Called with the activity's orderId once onLocationChanged finds the provider close
        // enough. ArriveConfirmConsumer reloads the detail and closes the progress dialog.
        showProgressDialog("");
        Disposable subscribe = AppApi
                .getInstance()
                .serverArrive(serverId)
                .subscribe(new ArriveConfirmConsumer(this, "已确认"), new ApiErrorCallback("/api/service-items/server-arrive") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        dismissProgressDialog();
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = App.getInstance().getString(R.string.request_error_again_tips);
                        }
                        ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                    }
                });
        disposables.add(subscribe);
    }

    /**
     * 开始定位，定位结果回调中校验到场距离
     */
    public final void startLocating() {
        // The progress dialog shown here is dismissed at the top of onLocationChanged, whatever
        // the result. The helper is created once, with this activity as its listener, and reused
        // for later taps.
        showProgressDialog("");
        if (locationPermissionHelper == null) {
            locationPermissionHelper = new LocationHelper();
            locationPermissionHelper.setListener(this);
        }
        locationPermissionHelper.startLocation();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        dismissProgressDialog();
        // Only error code 0 counts as a fix. For any other code the dialog is closed and nothing
        // else happens, so the provider must tap again.
        if (aMapLocation.getErrorCode() == 0) {
            // The fix is converted with gcj02ToWgs84Lat/Lng and stored in currentLatitude and
            // currentLongitude, which the arrival-code request also sends later.
            String lat = CoordinateConverter.gcj02ToWgs84Lat(aMapLocation.getLatitude(), aMapLocation.getLongitude()) + "";
            String lon = CoordinateConverter.gcj02ToWgs84Lng(aMapLocation.getLatitude(), aMapLocation.getLongitude()) + "";
            if (!TextUtils.isEmpty(lat)) {
                currentLatitude = lat;
            }
            if (!TextUtils.isEmpty(lon)) {
                currentLongitude = lon;
            }
            // Without order coordinates there is nothing to compare against, so no arrival request
            // is made, although the new position has already been stored.
            if (TextUtils.isEmpty(orderDetail.getOrder_info().getLatitude()) || TextUtils.isEmpty(orderDetail.getOrder_info().getLongitude())) {
                return;
            }
            // Order coordinates and the converted fix go to calculateDistance. A result under 1000
            // triggers the arrival request; anything else only shows a toast asking the provider
            // to reach the service location first.
            double distance = CoordinateConverter.calculateDistance(Double.parseDouble(orderDetail.getOrder_info().getLatitude()),
                    Double.parseDouble(orderDetail.getOrder_info().getLongitude()), Double.parseDouble(currentLatitude),
                    Double.parseDouble(currentLongitude));
            if (distance < 1000) {
                arriveAtService(orderId);
            } else {
                ToastHelper.showCenterToast(ServerOrderDetailActivity.this, "请到达指定地点才可以开始服务哦~");
            }
        }
    }

    @Override
    public void initImmersionBar() {
        // Transparent status bar with light icons and no system-window fitting, so the page
        // content draws under the status bar.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Sets up the header, pull-to-refresh (which only reloads the detail), the code input and the
     * gradient text colours. It runs once from onCreate, after binding.
     */
    public final void initView() {
        mTxtTitle.setText("订单详情");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        srlFresh.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark, android.R.color.holo_orange_dark);
        srlFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }
        });
        mVerificationCode.setOnVerificationCodeChangedListener(new VerificationCodeChangeListener() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void onComplete(CharSequence content) {
                String strConfirmCode = mVerificationCode.getText().toString();
                if (!validateArrivalCode(strConfirmCode)) {
                    return;
                }
                if (ClickGuard.isFastClick()) {
                    return;
                }
                confirmUserOrder(orderId, currentLatitude, currentLongitude, strConfirmCode);
            }
        });

        mVerificationCode.bindActivity(this);
        // Same one-line vertical gradient as the address and income texts, applied to the refuse
        // and contact labels.
        tvRefuseOrder.getPaint().setShader(new LinearGradient(0, 0, 0, tvRefuseOrder.getTextSize(), ContextCompat.getColor(this,
                R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
        tvConnectCustomer.getPaint().setShader(new LinearGradient(0, 0, 0, tvConnectCustomer.getTextSize(), ContextCompat.getColor(this,
                R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancel countdown subscriptions so the loop stops with the page.
        if (receiveCountdownDisposable != null && !receiveCountdownDisposable.isDisposed()) {
            receiveCountdownDisposable.dispose();
        }
        if (arriveCountdownDisposable != null && !arriveCountdownDisposable.isDisposed()) {
            arriveCountdownDisposable.dispose();
        }
        if (overtimeCountdownDisposable != null && !overtimeCountdownDisposable.isDisposed()) {
            overtimeCountdownDisposable.dispose();
        }
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this activity; no confirmation or result is set here.
        finish();
    }

    //待接单倒计时
    public final void startReceiveCountdown(int countdown) {
        // A non-positive count means the receive deadline has already passed, so no timer starts;
        // the debug log records that case.
        if (countdown <= 0) {
            AppLog.e2("dbg-100000001-1-");
            return;
        }
        // Assigned only while null. Later binds keep the first timer, and once it has completed or
        // been disposed the field stays set, so no new receive timer starts in this activity.
        if (receiveCountdownDisposable == null) {
            // interval plus take(countdown) plus the map emits countdown-1 down to 0, one value
            // per second. A count of 3 gives 2, 1, 0 and then completes, and that final 0 is what
            // makes the consumer reload.
            receiveCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countdown)
                    .map(aLong -> (int) (countdown - aLong - 1)).compose(RxSchedulers.applySchedulers())
                    .subscribe(new ReceiveCountdownConsumer(this), new ApiErrorCallback(this, "") {
                        @Override
                        public void onError(ForestException e) {
                            // On error the timer is disposed and the detail is refetched, so the
                            // page redraws from server state.
                            if (receiveCountdownDisposable != null) {
                                receiveCountdownDisposable.dispose();
                            }
                            AppLog.e2("dbg-100000001-2-");
                            loadOrderDetail();
                        }
                    });
            disposables.add(receiveCountdownDisposable);
        }
    }

    //到场倒计时
    public final void startArriveCountdown(int countdown) {
        // Same guard as the receive timer; bindOrderDetail only calls this with a positive count
        // and handles zero and negative values itself.
        if (countdown <= 0) {
            return;
        }
        if (arriveCountdownDisposable == null) {
            // take(countdown) stops this stream after countdown ticks, the last of which maps to
            // 0. The consumer also checks the wall clock, not just the 0 value.
            arriveCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countdown)
                    .map(aLong -> (int) (countdown - aLong - 1)).compose(RxSchedulers.applySchedulers())
                    .subscribe(new ArrivalCountdownConsumer(this), new ApiErrorCallback(this, "") {
                        @Override
                        public void onError(ForestException e) {
                            // Same error path as the receive timer: stop ticking and refetch the
                            // detail.
                            if (arriveCountdownDisposable != null) {
                                arriveCountdownDisposable.dispose();
                            }
                            loadOrderDetail();
                        }
                    });
            disposables.add(arriveCountdownDisposable);
        }
    }

    //服务延误倒计时
    public final void startOvertimeCountdown(int countdown) {
        // Zero is accepted here, unlike the two countdowns, because this clock counts up;
        // bindOrderDetail always passes at least 2.
        if (countdown < 0) {
            return;
        }
        if (overtimeCountdownDisposable == null) {
            // No take, so this runs until disposed. The map gives countdown + aLong + 1, so a seed
            // of 6 emits 7, 8, 9 and so on, and never reaches 0 while the seed is non-negative.
            // The consumer recomputes overtime from the wall clock instead of showing the emitted
            // value.
            overtimeCountdownDisposable = Observable.interval(1, TimeUnit.SECONDS)
                    .map(aLong -> (int) (countdown + aLong + 1)).compose(RxSchedulers.applySchedulers())
                    .subscribe(new ServiceOvertimeConsumer(this), new ApiErrorCallback(this, "") {
                        @Override
                        public void onError(ForestException e) {
                            // Stops the counter and refetches, letting the next bind choose a new
                            // timer from the server's status.
                            if (overtimeCountdownDisposable != null) {
                                overtimeCountdownDisposable.dispose();
                            }
                            loadOrderDetail();
                        }
                    });
            disposables.add(overtimeCountdownDisposable);
        }
    }

    /**
     * 接单
     */
    public static class ReceiveOrderConsumer implements Consumer<ResultObject> {

        /**
         * A weak reference lets the activity be collected while a request is in flight. The
         * consumers in this file drop their result once the reference is cleared.
         */
        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public ReceiveOrderConsumer(ServerOrderDetailActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Result of confirmServerOrder. It closes the progress dialog and the receive dialog, then
         * reloads, which redraws the page in the next status.
         */
        @Override
        public void accept(ResultObject orderListBean) {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            activity.dismissProgressDialog();
            if (activity.receiveOrderDialog != null) {
                activity.receiveOrderDialog.dismiss();
            }
            activity.loadOrderDetail();
        }
    }

    /**
     * Result of the arrival-code request, whose response carries its own err_msg and err_exceed
     * fields.
     */
    public static class ReceiveOrderConsumerUser implements Consumer<StartOrderBean> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public ReceiveOrderConsumerUser(ServerOrderDetailActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void accept(StartOrderBean orderListBean) {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            activity.dismissProgressDialog();
            // A non-empty err_msg means the code was rejected. The input is cleared and the
            // message toasted, and the page reloads only when err_exceed is 1, so otherwise the
            // provider can simply type again. With no error, the page reloads into the next
            // status.
            if (!TextUtils.isEmpty(orderListBean.getErr_msg())) {
                activity.mVerificationCode.setText("");
                ToastHelper.showCenterToast(App.getInstance(), orderListBean.getErr_msg());
                if (orderListBean.getErr_exceed() == 1) {
                    activity.loadOrderDetail();
                }
            } else {
                activity.loadOrderDetail();
            }
        }
    }

    /**
     * 拒绝接单
     */
    public static class RefuseOrderConsumer implements Consumer<ResultObject> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public RefuseOrderConsumer(ServerOrderDetailActivity activity) {
            activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Result of cancelServerOrder, for both refusing and cancelling. It closes the progress
         * and reason dialogs and reloads.
         */
        @Override
        public void accept(ResultObject orderListBean) {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            activity.dismissProgressDialog();
            if (activity.refuseReasonDialog != null) {
                activity.refuseReasonDialog.dismiss();
            }
            activity.loadOrderDetail();
        }
    }

    /**
     * 显示取消原因弹窗
     */
    public static class ShowRefuseReasonConsumer implements Consumer<CancelReasonBean> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;
        /**
         * Order id and status captured when loadCancelReasons started, passed on to the reason
         * dialog.
         */
        public String orderId;
        public int serviceStatus;

        public ShowRefuseReasonConsumer(ServerOrderDetailActivity activity, String orderId, int serviceStatus) {
            activityWeakReference = new WeakReference<>(activity);
            this.orderId = orderId;
            this.serviceStatus = serviceStatus;
        }

        /**
         * Opens the reason dialog with the fetched reasons; it shows no progress dialog, because
         * loadCancelReasons does not show one.
         */
        @Override
        public void accept(CancelReasonBean orderListBean) {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            activity.showRefuseReasonDialog(orderId, orderListBean, serviceStatus);
        }
    }

    /**
     * 到场确认
     */
    public static class ArriveConfirmConsumer implements Consumer<ResultObject> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;
        /**
         * Stored from the constructor argument; accept does not read it.
         */
        public String confirmText;

        public ArriveConfirmConsumer(ServerOrderDetailActivity activity, String confirmText) {
            activityWeakReference = new WeakReference<>(activity);
            this.confirmText = confirmText;
        }

        @Override
        public void accept(ResultObject orderListBean) {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            // The reload is started before the progress dialog is dismissed; the reload shows no
            // dialog of its own and rebinds when its response arrives.
            activity.loadOrderDetail();
            activity.dismissProgressDialog();
        }
    }

    /**
     * 服务超时计时
     */
    public static class ServiceOvertimeConsumer implements Consumer<Integer> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public ServiceOvertimeConsumer(ServerOrderDetailActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * The reference is not null-checked, only its target; the constructor always sets it. The
         * overtime text is written only while the order is still in status 2. If the current
         * second is not yet past service_time_start, the page reloads instead.
         */
        @Override
        public void accept(Integer integer) {
            ServerOrderDetailActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            if (integer != 0 && (int) TimeUtil.toSeconds(System.currentTimeMillis()) > activity.orderDetail.getOrder_info().getService_time_start()) {
                // Overtime is recomputed from the wall clock on every tick. For example, start
                // 2000 and now 2006 shows 6 seconds in the warning colour, whatever value the
                // timer emitted.
                int countdown = (int) TimeUtil.toSeconds(System.currentTimeMillis()) - activity.orderDetail.getOrder_info().getService_time_start();
                if (activity.orderDetail.getOrder_info().getService_status() == 2) {
                    activity.tvOrderTime.setText("订单超时：" + TimeUtil.formatCountdown(countdown));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.color_FF4949));
                }
            } else {
                activity.loadOrderDetail();
            }
        }
    }

    /**
     * 订单详情
     */
    public static class OrderDetailConsumer implements Consumer<OrderDetailBean> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public OrderDetailConsumer(ServerOrderDetailActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Stops the pull-to-refresh spinner before rebinding, so a refresh started by swiping ends
         * even when the status has not changed.
         */
        @Override
        public void accept(OrderDetailBean orderDetailBean) throws Exception {
            if (activityWeakReference == null) {
                return;
            }
            if (activityWeakReference.get() == null) {
                return;
            }
            ServerOrderDetailActivity activity = activityWeakReference.get();
            activity.srlFresh.setRefreshing(false);
            activity.bindOrderDetail(orderDetailBean);
        }
    }

    /**
     * 待接单倒计时
     */
    public static class ReceiveCountdownConsumer implements Consumer<Integer> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public ReceiveCountdownConsumer(ServerOrderDetailActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Receive deadline tick. The remaining time is recomputed from the wall clock rather than
         * taken from the emitted value, so the display stays right even if ticks arrive late. The
         * emitted value only marks the last tick (0). For example, a limit of 1000 with now at 950
         * shows 50 seconds, and reaching 0 or passing the limit reloads the page.
         */
        @Override
        public void accept(Integer integer) {
            ServerOrderDetailActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            int countdown = activity.orderDetail.getOrder_info().getServer_confirm_limit_time() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
            if (integer != 0 && countdown > 0) {
                // The text is written only while the order is still waiting to be received, so a
                // tick arriving after a status change does not overwrite the new status's time
                // line.
                if (activity.orderDetail.getOrder_info().getService_status() == 1) {
                    activity.tvOrderTime.setText("倒计时：" + TimeUtil.formatCountdown(countdown));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.white));
                }
            } else {
                activity.loadOrderDetail();
            }
        }
    }

    /**
     * 到场倒计时
     */
    public static class ArrivalCountdownConsumer implements Consumer<Integer> {

        public WeakReference<ServerOrderDetailActivity> activityWeakReference;

        public ArrivalCountdownConsumer(ServerOrderDetailActivity activity) {
            this.activityWeakReference = new WeakReference<>(activity);
        }

        /**
         * Arrival deadline tick, following the same rules as the receive countdown but measured
         * against service_time_start. For example, start 2000 and now 1995 shows 5 seconds, and
         * the last tick or a passed start reloads the page, which then starts the overtime clock.
         */
        @Override
        public void accept(Integer integer) {
            ServerOrderDetailActivity activity = activityWeakReference.get();
            if (activity == null) {
                return;
            }
            int countdown = activity.orderDetail.getOrder_info().getService_time_start() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
            if (integer != 0 && countdown > 0) {
                if (activity.orderDetail.getOrder_info().getService_status() == 2) {
                    activity.tvOrderTime.setText("倒计时：" + TimeUtil.formatCountdown(countdown));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.white));
                }
            } else {
                activity.loadOrderDetail();
            }
        }
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call itself.
     * FLAG_ACTIVITY_NEW_TASK starts the dialer in its own task.
     */
    public final void dialPhone(String account) {
        Uri uri = Uri.parse("tel:" + account);
        Intent it = new Intent(Intent.ACTION_DIAL, uri);
        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(it);
    }
}
