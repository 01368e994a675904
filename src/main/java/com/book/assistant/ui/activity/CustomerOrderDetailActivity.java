/*
 * Shows one service order to the customer who placed it, and lets them remind or urge the
 * assistant, cancel with a reason, buy extra time, or review the finished order. onCreate reads
 * order_id and user_id from the intent and calls loadOrderDetail. The reply reaches
 * OrderLoadCallback, which passes it to bindOrderDetail; that method redraws the four-step
 * progress row, the tips and the action buttons from service_status (1 to 5), and starts a
 * one-second Rx timer while the order waits for acceptance or for the assistant to arrive. Replies
 * to the detail, remind, comment, cancel-reason and cancel requests, and each timer tick, go to
 * static nested Consumers that hold the activity weakly and call back through static forwarders; a
 * successful remind, comment, cancel or payment ends by reloading the detail. Dialogs are created
 * once and kept in fields, and the three timer Disposables are disposed in onDestroy.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.CancelReasonBean;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.tools.RequestOrder;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CancelReasonDialog;
import com.book.assistant.ui.dialog.CustomerAddTimeDialog;
import com.book.assistant.ui.dialog.CustomerMarkOrderDialog;
import com.book.assistant.ui.dialog.SelectPayWayDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import payment.PayManager;

import listener.AddTimeCallback;
import listener.MarkOrderCallback;
import listener.PayWayListener;
import listener.ReasonCallback;

import api.AppApi;

import app.support.AppUtils;
import app.support.ClipboardHelper;
import app.support.KvStore;
import app.support.MapNavigator;
import app.support.ScreenUtils;
import app.support.TimeUtil;
import app.support.ToastHelper;

import app.support.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import rx.RxSchedulers;

import io.reactivex.Observable;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * State is held in public fields so the static nested callbacks and static forwarders below can
 * reach views, dialogs and timers through a WeakReference to the activity.
 */
public class CustomerOrderDetailActivity extends BaseActivity {
    /**
     * Toolbar back arrow; initView gives it its icon and onViewClicked finishes the activity when
     * it is tapped.
     */
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    /**
     * Container that showFirstPlaceGuide adds the guide overlay to and removeGuideView takes it
     * out of.
     */
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    /**
     * Pull-to-refresh wrapper; its spinner is stopped by OrderLoadCallback on success and by the
     * error handler in loadOrderDetail on failure.
     */
    @BindView(R.id.srl_fresh)
    public SwipeRefreshLayout srlFresh;
    /**
     * The step row and the cancelled block are shown alternately: bindOrderDetail shows this row
     * for statuses other than 5 and hides it for 5.
     */
    @BindView(R.id.ll_order_step)
    public LinearLayout llOrderStep;
    @BindView(R.id.ll_order_cancel)
    public LinearLayout llOrderCancel;
    @BindView(R.id.tv_cancel_reason)
    public TextView tvCancelReason;
    @BindView(R.id.tv_cancel_time)
    public TextView tvCancelTime;
    /**
     * Header background image, switched per service_status in bindOrderDetail.
     */
    @BindView(R.id.riv_order_status_bg)
    public RoundedImageView rivOrderStatusBg;
    @BindView(R.id.iv_server_order_step)
    public ImageView ivServerOrderStep;
    @BindView(R.id.tv_server_order_step)
    public TextView tvServerOrderStep;
    @BindView(R.id.fl_order_status)
    public FrameLayout flOrderStatus;
    /**
     * Filled each second by the confirm, start and overtime timer callbacks in statuses 1 and 2,
     * and once by bindOrderDetail in statuses 3 and 4.
     */
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    /**
     * Holds a tip whose trailing part is a ClickableSpan that opens customer service; statuses 2,
     * 3 and 4 set that span, while status 1 sets a plain string resource.
     */
    @BindView(R.id.tv_order_tips)
    public TextView tvOrderTips;
    @BindView(R.id.riv_server_avatar)
    public RoundedImageView rivServerAvatar;
    @BindView(R.id.tv_server_nickname)
    public TextView tvServerNickname;
    /**
     * Gets a vertical gradient shader in initView; a tap opens customer service.
     */
    @BindView(R.id.tv_connect_customer)
    public TextView tvConnectCustomer;
    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.tv_customer_phone)
    public TextView tvCustomerPhone;
    @BindView(R.id.tv_income)
    public TextView tvIncome;
    @BindView(R.id.tv_order_id)
    public TextView tvOrderId;
    @BindView(R.id.tv_order_start_time)
    public TextView tvOrderStartTime;
    @BindView(R.id.tv_order_remark)
    public TextView tvOrderRemark;
    /**
     * bindOrderDetail sets this root visible as its last step, after every field has been filled.
     */
    @BindView(R.id.ll_root_view)
    public LinearLayout llRootView;
    /**
     * One button whose meaning follows service_status: remind in 1, arrival code or hidden in 2,
     * extend time in 3, review in 4; onViewClicked switches on the same status to decide what a
     * tap does.
     */
    @BindView(R.id.tv_order_action)
    public TextView tvOrderAction;
    /**
     * Cancel button, made visible in statuses 1 and 2 and hidden in 3 and 4.
     */
    @BindView(R.id.tv_refuse_order)
    public TextView tvRefuseOrder;
    /**
     * Urge button, made visible only in status 2.
     */
    @BindView(R.id.tv_push_it)
    public TextView tvPushIt;
    /**
     * The four step icons; resetStepViews greys all of them and bindOrderDetail then highlights
     * the one for the current status.
     */
    @BindView(R.id.iv_step1)
    public ImageView ivStep1;
    @BindView(R.id.iv_step2)
    public ImageView ivStep2;
    @BindView(R.id.iv_step3)
    public ImageView ivStep3;
    @BindView(R.id.iv_step4)
    public ImageView ivStep4;
    @BindView(R.id.tv_step1)
    public TextView tvStep1;
    @BindView(R.id.tv_step2)
    public TextView tvStep2;
    @BindView(R.id.tv_step3)
    public TextView tvStep3;
    @BindView(R.id.tv_step4)
    public TextView tvStep4;
    /**
     * Connectors between steps, reset together with the icons.
     */
    @BindView(R.id.iv_line1)
    public ImageView ivLine1;
    @BindView(R.id.iv_line2)
    public ImageView ivLine2;
    @BindView(R.id.iv_line3)
    public ImageView ivLine3;
    /**
     * Latest detail from the server, null until the first successful load; click handlers, dialogs
     * and all three timer callbacks read it.
     */
    public OrderDetailBean orderDetail;
    /**
     * Sent with userId on every getOrderDetail call; if the intent lacks the extra, getStringExtra
     * returns null and replaces the empty default.
     */
    public String orderId = "";
    public String userId = "";
    /**
     * Each dialog field is created lazily the first time it is needed and then reused for later
     * calls.
     */
    public SelectPayWayDialog selectPayWayDialog;
    public CustomerAddTimeDialog addTimeDialog;
    public CancelReasonDialog cancelReasonDialog;
    public CustomerMarkOrderDialog markOrderDialog;
    /**
     * Payment channel passed to PayManager; starts at 1 and is replaced by the choice from
     * SelectPayWayDialog through setPayWay before payByAlipay runs.
     */
    public int payWay = 1;
    /**
     * confirmCountdown counts down to server_confirm_limit_time in status 1, startCountdown counts
     * down to service_time_start in status 2, and overtimeCountdown counts up past
     * service_time_start in status 2; each is also added to the activity's disposables.
     */
    public Disposable confirmCountdown, startCountdown, overtimeCountdown;

    /**
     * Makes the status bar transparent with light icons and does not fit content to system
     * windows, so the header draws under the status bar; keyboard and navigation bar handling are
     * turned off.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * Must run after ButterKnife.bind, because every view it touches is a bound field that is null
     * before binding.
     */
    public final void initView() {                                       //顶部导航栏设置
        mTxtTitle.setText("订单详情");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        srlFresh.setColorSchemeResources(android.R.color.holo_green_dark,
                android.R.color.holo_blue_dark,
                android.R.color.holo_orange_dark);
        // Each pull triggers a full reload and rebind; the spinner keeps turning until the success
        // or error callback stops it.
        srlFresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadOrderDetail();
            }
        });
        //渐变颜色
        tvConnectCustomer.getPaint().setShader(new LinearGradient(0, 0, 0, tvConnectCustomer.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color),
                ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The order matters: layout, then binding, then intent extras, then initView, then the
        // first load, which needs orderId and userId already read.
        super.onCreate(savedInstanceState);                                                   //订单详情
        setContentView(R.layout.activity_customer_order_detail);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        // Without an intent both ids keep their empty defaults and the request is still sent.
        if (intent != null) {
            orderId = intent.getStringExtra("order_id");
            userId = intent.getStringExtra("user_id");
        }

        initView();
        loadOrderDetail();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any running timer so no tick touches views after the activity is destroyed.
        disposeCountdowns();
    }

    /**
     * Each timer is checked for null and for being already disposed, so calling this before any
     * timer exists or twice in a row does nothing extra.
     */
    public final void disposeCountdowns() {
        if (confirmCountdown != null && !confirmCountdown.isDisposed()) {
            confirmCountdown.dispose();
        }

        if (startCountdown != null && !startCountdown.isDisposed()) {
            startCountdown.dispose();
        }

        if (overtimeCountdown != null && !overtimeCountdown.isDisposed()) {
            overtimeCountdown.dispose();
        }
    }

    /**
     * Every case except the back arrow and customer service reads orderDetail, which is set by the
     * first successful load.
     */
    @OnClick({R.id.iv_image, R.id.tv_order_action, R.id.tv_order_id, R.id.tv_push_it, R.id.tv_refuse_order,
            R.id.riv_server_avatar, R.id.tv_server_nickname, R.id.tv_connect_customer, R.id.tv_service_address})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.riv_server_avatar:
            case R.id.tv_server_nickname:
                // Opens the profile screen of the user in user_info with the avatar, nickname and
                // id.
                NewDetailActivity.start(this, orderDetail.getUser_info().getAvatar(), orderDetail.getUser_info().getNickname(), orderDetail.getUser_info().getId());
                break;
            case R.id.tv_connect_customer:
                AppUtils.openCustomerService(this);
                break;
            case R.id.tv_order_action:
                // Dispatches on the same service_status that chose the button's label; status 2
                // has no case, so the arrival-code label does nothing when tapped.
                switch(orderDetail.getOrder_info().getService_status()) {
                    case 1:
                        // remind_time is the server's earliest moment for the next reminder;
                        // before it only a toast appears saying reminders are limited to once
                        // every 15 minutes, otherwise remindConfirm sends one.
                        if (TimeUtil.toSeconds(System.currentTimeMillis()) < orderDetail.getOrder_info().getRemind_time()) {
                            ToastHelper.showCenterToast(this, "每15分钟可提醒助理一次哦~");                                                    //15分钟能提醒助理
                        } else {
                            remindConfirm(orderDetail.getOrder_info().getOrder_id(), "已提醒助理及时接单哦~");
                        }
                        break;
                    case 4:
                        // A review dialog opens only while is_comment is not 1, matching the
                        // hidden button in bindOrderDetail.
                        if (orderDetail.getOrder_info().getIs_comment() != 1) {
                            showMarkOrderDialog(orderDetail);
                        }
                        break;
                    case 3:
                        // Status 3 opens the extend-time dialog, whose confirm leads to
                        // showPayWayDialog and then payByAlipay.
                        showAddTimeDialog(orderDetail);
                        break;
                }
                break;
            case R.id.tv_service_address:
                // Navigation needs both coordinates; an empty value ends the handler, while a
                // non-empty value that is not a number makes Double.parseDouble throw
                // NumberFormatException.
                if (TextUtils.isEmpty(orderDetail.getOrder_info().getLatitude()) || TextUtils.isEmpty(orderDetail.getOrder_info().getLongitude())) {
                    return;
                }
                MapNavigator.showNavigationDialog(this,
                        Double.parseDouble(orderDetail.getOrder_info().getLatitude()),
                        Double.parseDouble(orderDetail.getOrder_info().getLongitude()),
                        orderDetail.getOrder_info().getService_address());
                break;
            case R.id.tv_order_id:
                // Copies the order id as text to the system clipboard.
                ClipboardHelper clipboardHelper = new ClipboardHelper(getApplicationContext(), String.valueOf(orderDetail.getOrder_info().getOrder_id()));
                clipboardHelper.copyToClipboard();
                break;
            case R.id.tv_push_it:
                // Urging uses the same remindConfirm request as the status 1 reminder; only the
                // toast shown on success differs.
                remindConfirm(orderDetail.getOrder_info().getOrder_id(), "已催促助理，请耐心等待哦~");
                break;
            case R.id.tv_refuse_order:
                // Cancelling first fetches the cancel description and reasons; the dialog opens
                // only after that request succeeds.
                requestCancelDesc(orderDetail);
                break;
        }
    }

    /**
     * Success goes to OrderLoadCallback, which stops the refresh spinner and calls
     * bindOrderDetail; failure stops the spinner and toasts the exception message. Every reload
     * path in this class, from timers, refresh and successful actions, funnels through here.
     */
    public final void loadOrderDetail() {
        Disposable disposable = AppApi.getInstance().getOrderDetail(orderId, userId)
                .subscribe(new OrderLoadCallback(this), new ApiErrorCallback("/api/service-items/server-order-list") {
                    @Override
                    public void onError(ForestException exception) {
                        srlFresh.setRefreshing(false);
                        ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                    }
                });
        // Kept in the activity's disposables so the subscription can be released together with the
        // others.
        disposables.add(disposable);
    }

    /**
     * Runs on every reload, so each branch sets the visibility of tvOrderAction, tvRefuseOrder and
     * tvPushIt itself rather than relying on what the previous status left behind.
     */
    public final void bindOrderDetail(OrderDetailBean orderDetail) {                                                  //订单状态
        this.orderDetail = orderDetail;
        // Status 5 is the cancelled state: the step row and status block are hidden and the refuse
        // reason and cancel time are shown; every other status restores the opposite visibility.
        if (orderDetail.getOrder_info().getService_status() == 5) {
            llOrderStep.setVisibility(View.GONE);
            flOrderStatus.setVisibility(View.GONE);
            llOrderCancel.setVisibility(View.VISIBLE);
            tvCancelTime.setVisibility(View.VISIBLE);
            tvCancelReason.setText("原因：" + orderDetail.getOrder_info().getRefuse_reason());
            tvCancelTime.setText("失效时间：" + TimeUtil.formatDateTime(orderDetail.getOrder_info().getCancel_time()));
        } else {
            llOrderStep.setVisibility(View.VISIBLE);
            flOrderStatus.setVisibility(View.VISIBLE);
            llOrderCancel.setVisibility(View.GONE);
            tvCancelTime.setVisibility(View.GONE);
        }

        // Greys all steps before one is highlighted, so a status change after a reload does not
        // leave an old step lit.
        resetStepViews();
        switch(orderDetail.getOrder_info().getService_status()) {
            case 1:
                ivStep1.setImageResource(R.mipmap.order_step1_select);
                tvStep1.setTextColor(getResources().getColor(R.color.white));
                ivLine1.setImageResource(R.mipmap.order_step_line_select1);                                  //等待接单
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg0);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step1);
                tvServerOrderStep.setText("等待接单");
                // Seconds left before the server's accept deadline, e.g. limit 5000 and now 4880
                // gives 120; startConfirmCountdown ignores zero or less and only starts a timer
                // while confirmCountdown is null.
                int countdown = orderDetail.getOrder_info().getServer_confirm_limit_time() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
                startConfirmCountdown(countdown);
                tvOrderTips.setText(getString(R.string.customer_order_status_tips1));
                // Uses the same remind_time comparison as the click handler, so the label says
                // remind when a reminder is allowed and already reminded otherwise.
                if (TimeUtil.toSeconds(System.currentTimeMillis()) >= orderDetail.getOrder_info().getRemind_time()) {
                    tvOrderAction.setText("提醒接单");
                    tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                } else {
                    tvOrderAction.setText("已提醒");
                    tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                }
                tvOrderAction.setVisibility(View.VISIBLE);
                tvRefuseOrder.setVisibility(View.VISIBLE);
                tvPushIt.setVisibility(View.GONE);
                // The first-order guide is only attempted from the waiting-for-acceptance status.
                showFirstPlaceGuide();
                break;
            case 2:
                ivStep2.setImageResource(R.mipmap.order_step2_select);
                tvStep2.setTextColor(getResources().getColor(R.color.white));
                ivLine2.setImageResource(R.mipmap.order_step_line_select1);                                    //已预约
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step3);
                tvServerOrderStep.setText("等待到场确认");

                // Seconds until service start, e.g. start 2000 and now 1950 gives 50 and starts
                // the down timer; now 2030 gives -30 and starts the overtime timer with 30;
                // exactly 0 triggers another load.
                int distance = orderDetail.getOrder_info().getService_time_start() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
                if (distance > 0) {
                    startStartCountdown(distance);
                } else if (distance == 0) {
                    loadOrderDetail();
                } else {
                    startOvertimeCountdown(0 - distance);
                }

                // With need_code 1 the button shows the arrival code for the assistant to enter;
                // otherwise the button is hidden and the tip says the order starts automatically.
                if (orderDetail.getOrder_info().getNeed_code() == 1) {
                    String tips = "助理到场后输入您的到场码，订单将自动开始 如有特殊情况请联系我的-在线客服";
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(tips);
                    // ClickableSpan styling: main color, no underline and a 14sp size for the
                    // linked tail, and a tap opens customer service.
                    spannableStringBuilder2.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.main_color));
                            ds.setUnderlineText(false);
                            ds.setTextSize(ScreenUtils.sp2px(14));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            AppUtils.openCustomerService(CustomerOrderDetailActivity.this);
                        }
                    }, 33, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Without LinkMovementMethod the TextView would not pass taps to the
                    // ClickableSpan.
                    tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                    tvOrderTips.setText(spannableStringBuilder2);

                    tvOrderAction.setText("到场码：" + orderDetail.getOrder_info().getConfirm_code());
                    tvOrderAction.setTextColor(getResources().getColor(R.color.white));
                    tvOrderAction.setBackgroundResource(R.drawable.shape_bg_1d1d25_12);
                    tvOrderAction.setVisibility(View.VISIBLE);
                } else {
                    String tips = "已开通勿扰模式，助理到场后订单将自动开始，如有特殊情况请联系我的-在线客服";
                    SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(tips);
                    spannableStringBuilder2.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(getResources().getColor(R.color.main_color));
                            ds.setUnderlineText(false);
                            ds.setTextSize(ScreenUtils.sp2px(14));
                        }

                        @Override
                        public void onClick(@NonNull View widget) {
                            AppUtils.openCustomerService(CustomerOrderDetailActivity.this);
                        }
                    }, 33, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                    tvOrderTips.setText(spannableStringBuilder2);

                    tvOrderAction.setText("等待确认");
                    tvOrderAction.setTextColor(getResources().getColor(R.color.white));
                    tvOrderAction.setBackgroundResource(R.drawable.shape_bg_1d1d25_12);
                    tvOrderAction.setVisibility(View.GONE);
                }
                tvRefuseOrder.setVisibility(View.VISIBLE);
                tvPushIt.setVisibility(View.VISIBLE);
                // Same vertical gradient as the customer-service link, from the start to the end
                // color over one text height and clamped beyond it.
                tvPushIt.getPaint().setShader(new LinearGradient(0, 0, 0, tvPushIt.getTextSize(),
                        ContextCompat.getColor(this, R.color.start_color),
                        ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
                // enable_urge only chooses the label; a tap on the button still calls
                // remindConfirm either way.
                if (orderDetail.getOrder_info().getEnable_urge() == 1) {
                    tvPushIt.setText("催一下");
                } else {
                    tvPushIt.setText("已催促");
                }
                break;
            case 3:
                ivStep3.setImageResource(R.mipmap.order_step3_select);                                      //咨询进行中
                tvStep3.setTextColor(getResources().getColor(R.color.white));
                ivLine3.setImageResource(R.mipmap.order_step_line_select1);
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg1);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step4);
                tvServerOrderStep.setText("订单进行中");
                tvOrderAction.setText("延时");

                String tips = "订单服务进行中，无法取消订单，如有问题 请联系我的-在线客服";
                SpannableStringBuilder spannableStringBuilder2 = new SpannableStringBuilder(tips);
                spannableStringBuilder2.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                        ds.setTextSize(ScreenUtils.sp2px(14));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        AppUtils.openCustomerService(CustomerOrderDetailActivity.this);
                    }
                }, 26, tips.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderTips.setText(spannableStringBuilder2);
                tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                // price_mode 1 shows the start to end clock range and the extend button, with
                // is_delay choosing only the label; any other mode shows a fixed message and hides
                // the extend button.
                if (orderDetail.getOrder_info().getPrice_mode() == 1) {
                    if (orderDetail.getOrder_info().getIs_delay() == 1) {
                        tvOrderTime.setText("服务延时中：" + TimeUtil.formatClock(orderDetail.getOrder_info().getService_time_start()) +
                                "-" + TimeUtil.formatClock(orderDetail.getOrder_info().getService_time_end()));
                        tvOrderAction.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderTime.setText("服务进行中：" + TimeUtil.formatClock(orderDetail.getOrder_info().getService_time_start()) +
                                "-" + TimeUtil.formatClock(orderDetail.getOrder_info().getService_time_end()));
                        tvOrderAction.setVisibility(View.VISIBLE);
                    }
                    tvOrderTime.setTextColor(getResources().getColor(R.color.white));
                } else {
                    tvOrderTime.setText("服务进行中，祝您体验愉快");
                    tvOrderTime.setTextColor(getResources().getColor(R.color.white));
                    tvOrderAction.setVisibility(View.GONE);
                }

                tvRefuseOrder.setVisibility(View.GONE);
                tvPushIt.setVisibility(View.GONE);

                break;
            case 4:
                ivStep4.setImageResource(R.mipmap.order_step4_select);                                      //已完成
                tvStep4.setTextColor(getResources().getColor(R.color.white));
                rivOrderStatusBg.setImageResource(R.mipmap.dialog_top_bg);
                ivServerOrderStep.setImageResource(R.mipmap.server_order_step5);
                tvServerOrderStep.setText("订单完成");
                // Every '-' in the formatted end date is replaced with '/' before display.
                String time = TimeUtil.formatDate(orderDetail.getOrder_info().getService_time_end()).replace("-", "/");
                tvOrderTime.setText("完成时间：" + time);
                tvOrderTime.setTextColor(getResources().getColor(R.color.white));

                String tips3 = "订单服务已完成，点击评论给助理评价和鼓励一下吧~如有问题，请联系我的-在线客服";
                SpannableStringBuilder spannableStringBuilder3 = new SpannableStringBuilder(tips3);
                spannableStringBuilder3.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(getResources().getColor(R.color.main_color));
                        ds.setUnderlineText(false);
                        ds.setTextSize(ScreenUtils.sp2px(14));
                    }

                    @Override
                    public void onClick(@NonNull View widget) {
                        AppUtils.openCustomerService(CustomerOrderDetailActivity.this);
                    }
                }, 35, tips3.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderTips.setMovementMethod(LinkMovementMethod.getInstance());
                tvOrderTips.setText(spannableStringBuilder3);
                // A reviewed order hides the button; otherwise it invites a review that opens
                // showMarkOrderDialog on tap.
                if (orderDetail.getOrder_info().getIs_comment() == 1) {
                    tvOrderAction.setText("已评价");
                    tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    tvOrderAction.setVisibility(View.GONE);
                } else {
                    tvOrderAction.setText("点击评价");
                    tvOrderAction.setBackgroundResource(R.drawable.shape_btn_able_bg);
                    tvOrderAction.setVisibility(View.VISIBLE);
                }

                tvRefuseOrder.setVisibility(View.GONE);
                tvPushIt.setVisibility(View.GONE);
                break;
        }

        // These fields are filled for every status, including cancelled, after the status-specific
        // part.
        ImageLoader.load(App.getInstance(), orderDetail.getUser_info().getAvatar(), rivServerAvatar);
        tvServerNickname.setText(orderDetail.getUser_info().getNickname());
        StyleInfoBean styleInfo = orderDetail.getOrder_info().getStyle_info();
        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), rivServiceType);
        tvServiceType.setText(styleInfo.getTitle());
        tvPrice.setText("￥" + orderDetail.getOrder_info().getAmount());
        tvServiceAddress.getPaint().setShader(new LinearGradient(0, 0, 0, tvServiceAddress.getTextSize(),
                ContextCompat.getColor(this, R.color.start_color),
                ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));
        tvServiceAddress.setText("地点:" + orderDetail.getOrder_info().getService_address() + orderDetail.getOrder_info().getDetail_address());               //地址
        tvServiceTime.setText("时间:" + orderDetail.getOrder_info().getService_time());                                                                     //订单时间
        tvCustomerPhone.setText(orderDetail.getOrder_info().getContacts_account());
        tvIncome.setText("￥" + orderDetail.getOrder_info().getIncome_amount());
        tvOrderId.setText(orderDetail.getOrder_info().getOrder_id());
        // create_time is parsed to milliseconds; a result of zero or less shows the raw string,
        // otherwise the value is turned into seconds and reformatted.
        long format = TimeUtil.parseToMillis(orderDetail.getOrder_info().getCreate_time());
        if (format <= 0) {
            tvOrderStartTime.setText(orderDetail.getOrder_info().getCreate_time());
        } else {
            String time = TimeUtil.formatDateTime((int) TimeUtil.toSeconds(format));
            tvOrderStartTime.setText(time);
        }
        // An empty or null remark shows the placeholder text instead.
        tvOrderRemark.setText(TextUtils.isEmpty(orderDetail.getOrder_info().getRemark()) ? "暂无备注" : orderDetail.getOrder_info().getRemark());
        llRootView.setVisibility(View.VISIBLE);
    }

    /**
     * Puts every step icon, label and connector back into its unselected look.
     */
    public final void resetStepViews() {
        ivStep1.setImageResource(R.mipmap.order_step1_unselect);
        ivStep2.setImageResource(R.mipmap.order_step2_unselect);
        ivStep3.setImageResource(R.mipmap.order_step3_unselect);
        ivStep4.setImageResource(R.mipmap.order_step4_unselect);
        tvStep1.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep2.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep3.setTextColor(getResources().getColor(R.color.color_595961));
        tvStep4.setTextColor(getResources().getColor(R.color.color_595961));
        ivLine1.setImageResource(R.mipmap.order_step_line_unselect1);
        ivLine2.setImageResource(R.mipmap.order_step_line_unselect1);
        ivLine3.setImageResource(R.mipmap.order_step_line_unselect1);
    }

    /**
     * Shows a progress dialog; success goes to RemindConfirmCallback, which dismisses it, reloads
     * and toasts message, while failure dismisses it and toasts the server message or a generic
     * retry text when that is empty.
     */
    public final void remindConfirm(String orderId, String message) {                                             //提醒助理
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance().remindConfirm(orderId)
                .subscribe(new RemindConfirmCallback(this, message), new ApiErrorCallback("/api/service-items/remind-confirm") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String message = exception.getMessage();
                        dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.request_error_again_tips) : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The tag and score values come straight from CustomerMarkOrderDialog; success goes to
     * CommentSuccessCallback and failure toasts like remindConfirm.
     */
    public final void commentOrder(String orderId, String tags, int concact, int service, int finished, int anonymous) {
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance().commentOrder(orderId, tags, concact, service, finished, anonymous)
                .subscribe(new CommentSuccessCallback(this), new ApiErrorCallback("/api/service-items/comment") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String message = exception.getMessage();
                        dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.request_error_again_tips) : message);
                    }
                });
        disposables.add(disposable);
    }

    // 距离开始服务的倒计时
    public final void startStartCountdown(int countdown) {
        // Zero or negative means the start time has arrived, so no down timer is created.
        if (countdown <= 0) {
            return;
        }

        // Only the first call creates the timer; later binds do nothing while the field holds a
        // Disposable, even a finished one.
        if (startCountdown == null) {
            // Ticks once per second for countdown ticks and emits seconds remaining, e.g.
            // countdown 3 emits 2, 1, 0; StartCountdownCallback reloads when it sees 0.
            startCountdown = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countdown)
                    .map(aLong -> (int) (countdown - aLong - 1))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new StartCountdownCallback(this), new ApiErrorCallback(this, "") {
                        // An error while handling a tick stops this timer and reloads the order.
                        @Override
                        public void onError(ForestException exception) {
                            if (startCountdown != null) {
                                startCountdown.dispose();
                            }
                            loadOrderDetail();
                        }
                    });
            disposables.add(startCountdown);
        }
    }

    // 助理超时后的计时
    public final void startOvertimeCountdown(int overtime) {
        // Zero is accepted so an overtime starting exactly now still counts up; only negative
        // values are ignored.
        if (overtime < 0) {
            return;
        }

        if (overtimeCountdown == null) {
            // Has no take, so it emits overtime + 1, overtime + 2 and so on each second until
            // disposed, e.g. 30 emits 31, 32, 33.
            overtimeCountdown = Observable.interval(1, TimeUnit.SECONDS)
                    .map(aLong -> (int) (overtime + aLong + 1))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new OvertimeCallback(this), new ApiErrorCallback(this, "") {
                        @Override
                        public void onError(ForestException exception) {
                            if (overtimeCountdown != null) {
                                overtimeCountdown.dispose();
                            }
                            loadOrderDetail();
                        }
                    });
            disposables.add(overtimeCountdown);
        }
    }

    // 等待接单的倒计时
    public final void startConfirmCountdown(int countDown) {
        // Same pattern as the start timer: nothing for zero or less, and only one timer while the
        // field is non-null; countDown 3 emits 2, 1, 0.
        if (countDown <= 0) {
            return;
        }
        if (confirmCountdown == null) {
            confirmCountdown = Observable.interval(1, TimeUnit.SECONDS)
                    .take(countDown)
                    .map(aLong -> (int) (countDown - aLong - 1))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new ConfirmCountdownCallback(this), new ApiErrorCallback(this, "") {
                        @Override
                        public void onError(ForestException exception) {
                            if (confirmCountdown != null) {
                                confirmCountdown.dispose();
                            }
                            loadOrderDetail();
                        }
                    });
            disposables.add(confirmCountdown);
        }
    }

    /**
     * Finishes directly instead of running the default back handling.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * No progress dialog is shown; success hands the reasons to CancelDescCallback, which opens
     * the reason dialog, and failure only toasts.
     */
    public final void requestCancelDesc(OrderDetailBean orderDetail) {
        Disposable disposable = AppApi.getInstance().getCancelReason(orderDetail.getOrder_info().getOrder_id())
                .subscribe(new CancelDescCallback(this, orderDetail.getOrder_info().getOrder_id()), new ApiErrorCallback("/api/service-items/user-cancel-desc") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String message = exception.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.request_error_again_tips) : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Success goes to CancelSuccessCallback, which closes the progress and reason dialogs and
     * reloads so the cancelled state shows.
     */
    public final void cancelOrder(String orderId, String reason) {
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance().cancelOrderByUser(orderId, reason)
                .subscribe(new CancelSuccessCallback(this), new ApiErrorCallback("/api/service-items/user-cancel") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        String message = exception.getMessage();
                        dismissProgressDialog();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? App.getInstance().getString(R.string.request_error_again_tips) : message);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * The listener is attached once when the dialog is created; confirming passes the two values
     * the dialog reports straight to cancelOrder.
     */
    public final void showCancelReasonDialog(String orderId, CancelReasonBean data) {
        if (cancelReasonDialog == null) {
            cancelReasonDialog = new CancelReasonDialog(this);
            cancelReasonDialog.setListener(new ReasonCallback() {
                @Override
                public void onReasonConfirmed(String reasonId, String reason) {
                    cancelOrder(reasonId, reason);
                }

                @Override
                public void cancel() {

                }
            });
        }
        // Refills the dialog on each call, so a reused dialog shows the latest description and
        // reasons.
        cancelReasonDialog.showReasons(orderId, data.getCancel_desc(), data.getCancel_reasons());
        cancelReasonDialog.show();
    }

    /**
     * Builds a RequestOrder of type 3 tied to the current order, with number set from the second
     * argument, which showPayWayDialog fills with the chosen hour count. On success the global
     * config is reloaded, the extend dialog closed and the detail reloaded; any other result code
     * toasts a payment failure.
     */
    public final void payByAlipay(String orderId, int amount) {
        RequestOrder order = new RequestOrder();
        order.setOrigin_order_id(orderId);
        order.setNumber(amount);                                                //下订单
        order.setOrder_type(3);
        PayManager.pay(this, disposables, payWay, order, (payType, resultCode, signResult) -> {
            if (resultCode == PayManager.RESULT_SUCCESS) {
                AppApi.getInstance().loadGlobalConfig();
                if (addTimeDialog != null) {
                    addTimeDialog.dismiss();
                }
                loadOrderDetail();
            } else {
                ToastHelper.showCenterToast(CustomerOrderDetailActivity.this, "支付失败！");
            }
        });
    }

    /**
     * The cancel and confirm listener is attached once; each call sets the latest detail before
     * showing, and confirm moves on to payment selection.
     */
    public final void showAddTimeDialog(OrderDetailBean orderDetailBean) {                                 //添加时间
        if (addTimeDialog == null) {
            addTimeDialog = new CustomerAddTimeDialog(this);
            addTimeDialog.setListener(new AddTimeCallback() {
                @Override
                public void cancel() {
                    if (addTimeDialog != null) {
                        addTimeDialog.dismiss();
                    }
                }

                @Override
                public void onConfirm(OrderDetailBean data, int hour, int money) {
                    showPayWayDialog(data, hour, money);
                }
            });
        }
        addTimeDialog.setOrderDetail(orderDetailBean);
        addTimeDialog.show();
    }

    /**
     * Submitting the review calls commentOrder with the order id and the dialog's tags and scores;
     * each call refills the dialog with the given detail.
     */
    public final void showMarkOrderDialog(OrderDetailBean orderDetail) {                       //评论订单
        if (markOrderDialog == null) {
            markOrderDialog = new CustomerMarkOrderDialog(this);
            markOrderDialog.setListener(new MarkOrderCallback() {
                @Override
                public void onSubmit(OrderDetailBean orderDetail, String tags, int concact, int service, int finished, int anonymous) {
                    commentOrder(String.valueOf(orderDetail.getOrder_info().getOrder_id()), tags, concact, service, finished, anonymous);
                }

                @Override
                public void cancel() {

                }
            });
        }
        markOrderDialog.fillData(orderDetail);
        markOrderDialog.show();
    }

    /**
     * Static forwarders and getters used by the nested callbacks, which hold only a WeakReference
     * and reach the activity through these.
     */
    public static void bindOrderDetailFrom(CustomerOrderDetailActivity userOrderDetailActivity, OrderDetailBean data) {
        userOrderDetailActivity.bindOrderDetail(data);
    }

    public static void commentOrderFrom(CustomerOrderDetailActivity userOrderDetailActivity, String orderId, String tags, int concact, int service, int finished, int anonymous) {
        userOrderDetailActivity.commentOrder(orderId, tags, concact, service, finished, anonymous);
    }

    public static void showCancelReasonFrom(CustomerOrderDetailActivity userOrderDetailActivity, String orderId, CancelReasonBean data) {
        userOrderDetailActivity.showCancelReasonDialog(orderId, data);
    }

    public static void cancelOrderFrom(CustomerOrderDetailActivity userOrderDetailActivity, String reasonId, String reason) {
        userOrderDetailActivity.cancelOrder(reasonId, reason);
    }

    public static void openPayWayDialog(CustomerOrderDetailActivity userOrderDetailActivity, OrderDetailBean orderDetailBean, int hour, int money) {
        userOrderDetailActivity.showPayWayDialog(orderDetailBean, hour, money);
    }

    public static Disposable getStartCountdown(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.startCountdown;
    }

    public static Disposable getOvertimeCountdown(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.overtimeCountdown;
    }

    public static Disposable getConfirmCountdown(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.confirmCountdown;
    }

    public static CustomerAddTimeDialog getAddTimeDialog(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.addTimeDialog;
    }

    public static CancelReasonDialog getCancelReasonDialog(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.cancelReasonDialog;
    }

    public static CustomerMarkOrderDialog getMarkOrderDialog(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.markOrderDialog;
    }

    public static OrderDetailBean getOrderDetail(CustomerOrderDetailActivity userOrderDetailActivity) {
        return userOrderDetailActivity.orderDetail;
    }

    /**
     * The listener is replaced on every call, so a payment uses the order and hour from the latest
     * call; money is only shown as the product price.
     */
    public final void showPayWayDialog(OrderDetailBean orderDetailBean, int hour, int money) {
        if (selectPayWayDialog == null) {
            selectPayWayDialog = new SelectPayWayDialog(this);
        }
        selectPayWayDialog.setPayWayListener(new PayWayListener() {
            @Override
            public void onPayWaySelected(int payWay) {
                setPayWay(CustomerOrderDetailActivity.this, payWay);
                payFromCallback(CustomerOrderDetailActivity.this, orderDetailBean.getOrder_info().getOrder_id(), hour);
            }

            @Override
            public void cancel() {

            }
        });
        selectPayWayDialog.updateProductInfo(orderDetailBean.getOrder_info().getStyle_info().getTitle(), String.valueOf(money));
        selectPayWayDialog.show();
    }

    /**
     * Stores the chosen channel for payByAlipay and returns the same value.
     */
    public static int setPayWay(CustomerOrderDetailActivity userOrderDetailActivity, int payWay) {
        userOrderDetailActivity.payWay = payWay;
        return payWay;
    }

    public static void payFromCallback(CustomerOrderDetailActivity userOrderDetailActivity, String orderId, int amount) {
        userOrderDetailActivity.payByAlipay(orderId, amount);
    }

    /**
     * Reads a stored flag that defaults to true and returns when it is true; only a stored false
     * shows the guide, writes true so it is not shown again, adds the overlay and reports the
     * behavior to the server.
     */
    public final void showFirstPlaceGuide() {
        boolean isFirstPlaceOrder = KvStore.getBool("sp_is_first_place_order", true);
        if (isFirstPlaceOrder) {
            return;
        }

        KvStore.putBool("sp_is_first_place_order", true);
        View firstPlaceOrderView = LayoutInflater.from(this).inflate(R.layout.high_light_customer_order, mFlContent, false);
        // Tapping the acknowledge button takes the overlay out of mFlContent.
        firstPlaceOrderView.findViewById(R.id.iv_light_know).setOnClickListener(v -> removeGuideView(firstPlaceOrderView, v));
        mFlContent.addView(firstPlaceOrderView);
        markFirstPlaceOrder();
    }

    private void removeGuideView(View firstPlaceOrderView, View v) {
        mFlContent.removeView(firstPlaceOrderView);
    }

    /**
     * Sends a single sorted field map naming first_place_order through AppApi.updateFirstBehavior.
     */
    public final void markFirstPlaceOrder() {
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("field", "first_place_order");
        AppApi.getInstance().updateFirstBehavior(map);
    }

    public static void refreshOrder(CustomerOrderDetailActivity userOrderDetailActivity) {
        userOrderDetailActivity.loadOrderDetail();
    }

    /**
     * Success consumer for loadOrderDetail; it is static and holds the activity weakly, so a
     * pending request does not keep a finished activity alive.
     */
    public static class OrderLoadCallback implements Consumer<OrderDetailBean> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public OrderLoadCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(OrderDetailBean data) throws Exception {
            // Drops the result if the activity has already been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CustomerOrderDetailActivity activity = activityRef.get();
            activity.srlFresh.setRefreshing(false);
            CustomerOrderDetailActivity.bindOrderDetailFrom(activity, data);
        }
    }

    /**
     * Tick handler for the accept deadline; it recomputes the remaining time from the clock
     * instead of trusting the emitted value.
     */
    public static class ConfirmCountdownCallback implements Consumer<Integer> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public ConfirmCountdownCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer distance) {
            CustomerOrderDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // e.g. limit 5000 and now 4950 gives left 50; a tick of 0 or a left of zero or less
            // reloads the order, otherwise the countdown is shown while the status is still 1.
            int left = activity.orderDetail.getOrder_info().getServer_confirm_limit_time() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
            if (distance == 0 || left <= 0) {
                activity.loadOrderDetail();
            } else {
                if (activity.orderDetail.getOrder_info().getService_status() == 1) {
                    activity.tvOrderTime.setText("倒计时：" + TimeUtil.formatCountdown(left));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Tick handler for the time until service start, with the same reload rule as the accept
     * timer.
     */
    public static class StartCountdownCallback  implements Consumer<Integer> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public StartCountdownCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer distance) {
            CustomerOrderDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Seconds until service_time_start recomputed each tick; the countdown is shown only
            // while the status is still 2.
            int left = activity.orderDetail.getOrder_info().getService_time_start() - (int) TimeUtil.toSeconds(System.currentTimeMillis());
            if (distance == 0 || left <= 0) {
                activity.loadOrderDetail();
            } else {
                if (activity.orderDetail.getOrder_info().getService_status() == 2) {
                    activity.tvOrderTime.setText("倒计时：" + TimeUtil.formatCountdown(left));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.white));
                }
            }
        }
    }

    /**
     * Tick handler for the assistant's lateness past the service start.
     */
    public static class OvertimeCallback implements Consumer<Integer> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public OvertimeCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(Integer distance) {
            CustomerOrderDetailActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Reloads if the tick is 0 or if the current time is no longer past
            // service_time_start, e.g. after a refreshed start time moved later.
            if (distance == 0 || (int) TimeUtil.toSeconds(System.currentTimeMillis()) <= activity.orderDetail.getOrder_info().getService_time_start()) {
                activity.loadOrderDetail();
            } else {
                // Overtime is recomputed from the clock, e.g. now 2045 and start 2000 gives 45,
                // and is shown in the warning color only while the status is 2.
                int overtime = (int) TimeUtil.toSeconds(System.currentTimeMillis()) - activity.orderDetail.getOrder_info().getService_time_start();
                if (activity.orderDetail.getOrder_info().getService_status() == 2) {
                    activity.tvOrderTime.setText("助理超时：" + TimeUtil.formatCountdown(overtime));
                    activity.tvOrderTime.setTextColor(activity.getResources().getColor(R.color.color_FF4949));
                }
            }
        }
    }

    /**
     * Keeps the order id with the weak reference so the reason dialog can be filled for the right
     * order.
     */
    public static class CancelDescCallback implements Consumer<CancelReasonBean> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;
        public String orderId;

        public CancelDescCallback(CustomerOrderDetailActivity activity, String orderId) {
            activityRef = new WeakReference<>(activity);
            this.orderId = orderId;
        }

        @Override
        public void accept(CancelReasonBean data) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CustomerOrderDetailActivity activity = activityRef.get();
            CustomerOrderDetailActivity.showCancelReasonFrom(activity, orderId, data);
        }
    }

    /**
     * On a successful cancel it closes the progress and reason dialogs and reloads so the
     * cancelled layout appears.
     */
    public static class CancelSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public CancelSuccessCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CustomerOrderDetailActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            if (activity.cancelReasonDialog != null) {
                activity.cancelReasonDialog.dismiss();
            }
            CustomerOrderDetailActivity.refreshOrder(activity);
        }
    }

    /**
     * On a successful review it closes the progress and review dialogs, confirms with a toast and
     * reloads so the button is hidden.
     */
    public static class CommentSuccessCallback implements Consumer<ResultObject> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;

        public CommentSuccessCallback(CustomerOrderDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CustomerOrderDetailActivity activity = activityRef.get();
            activity.dismissProgressDialog();

            if (activity.markOrderDialog != null) {
                activity.markOrderDialog.dismiss();
            }

            ToastHelper.showCenterToast(activity, "已成功评论该订单哦~");
            CustomerOrderDetailActivity.refreshOrder(activity);
        }
    }

    /**
     * Carries the success toast text, so reminding and urging share one callback with different
     * messages.
     */
    public static class RemindConfirmCallback implements Consumer<ResultObject> {
        public WeakReference<CustomerOrderDetailActivity> activityRef;
        public String message;

        public RemindConfirmCallback(CustomerOrderDetailActivity activity, String message) {
            activityRef = new WeakReference<>(activity);
            this.message = message;
        }

        @Override
        public void accept(ResultObject o) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }

            CustomerOrderDetailActivity activity = activityRef.get();
            activity.dismissProgressDialog();
            // Reloads first so the button label reflects the new remind time, then shows the
            // message.
            CustomerOrderDetailActivity.refreshOrder(activity);
            ToastHelper.showCenterToast(App.getInstance(), message);
        }
    }
}
