/*
 * Shows one pending order passed in as JSON through the "task_item_info" extra, counts down its
 * confirm time limit, and lists the users who applied to take it. onCreate parses the extra into
 * taskItem, then initView fills the header fields, starts the countdown, sets up the list and
 * requests the applicants. Each result comes back through a static consumer that holds the
 * activity weakly. Tapping an applicant stores it in selectedApply, which the confirm button and
 * the select dialog later read to send the chosen user id. A successful cancel, a successful pick
 * and the countdown reaching zero all finish the activity.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.UserRushAdapter;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.TaskDetailBean;
import com.book.assistant.bean.TaskListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CancelOrderDialog;
import com.book.assistant.ui.dialog.SelectRushUserDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;

import api.AppApi;

import app.support.TimeUtil;
import app.support.ToastHelper;

import app.support.ImageLoader;

import listener.ConfirmListener;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.RxSchedulers;

import callback.ApiErrorCallback;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * description ：待确认接单的订单详情界面
 */

public class TaskDetailActivity extends BaseActivity {

    /**
     * The view fields below are assigned when ButterKnife.bind runs in onCreate, so they are null
     * before that call.
     */
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.riv_service_type)
    public RoundedImageView rivServiceType;
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_price)
    public TextView tvPrice;
    @BindView(R.id.tv_money_unit)
    public TextView tvMoneyUnit;
    @BindView(R.id.tv_service_address)
    public TextView tvServiceAddress;
    @BindView(R.id.tv_service_time)
    public TextView tvServiceTime;
    @BindView(R.id.tv_service_remark)
    public TextView tvServiceRemark;
    @BindView(R.id.tv_order_time)
    public TextView tvOrderTime;
    @BindView(R.id.tv_cancel_order)
    public TextView tvCancelOrder;
    @BindView(R.id.rv_user_rush)
    public RecyclerView rvUserRush;
    /**
     * The order shown by this screen, parsed from the intent extra; initView and the request
     * methods dereference it directly, so the extra has to be present.
     */
    public TaskListBean.ListBean taskItem;
    public UserRushAdapter userRushAdapter;
    /**
     * The applicant tapped last; it stays null until a tap, which is what the confirm click checks
     * before opening the dialog.
     */
    public TaskDetailBean.ApplyListBean selectedApply;
    /**
     * Both dialogs are created lazily on first use and reused afterwards.
     */
    public SelectRushUserDialog selectRushUserDialog;
    public CancelOrderDialog cancelOrderDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_detail);
        // Binding has to come before any view access, including mTxtTitle below and everything in
        // initView.
        ButterKnife.bind(this);

        Intent intent = getIntent();
        if (intent != null) {
            String itemInfo = intent.getStringExtra("task_item_info");
            if (!TextUtils.isEmpty(itemInfo)) {
                // When the extra is missing or empty, taskItem stays null.
                taskItem = JSON.parseObject(itemInfo, TaskListBean.ListBean.class);
            }
        }
        mTxtTitle.setText("派单详情");
        initView();
    }

    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        btnRight.setText("派单历史");
        btnRight.setVisibility(View.VISIBLE);

        // Every header value comes from the nested order info; its style info supplies the cover
        // image and the service title.
        StyleInfoBean styleInfo = taskItem.getOrder_info().getStyle_info();

        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), rivServiceType);
        tvServiceType.setText(styleInfo.getTitle());

        tvPrice.setText(taskItem.getOrder_info().getAmount());
        // The service address and the detail address are joined with no separator between them.
        tvServiceAddress.setText("地点:" + taskItem.getOrder_info().getService_address() + taskItem.getOrder_info().getDetail_address());
        tvServiceTime.setText("时间:" + taskItem.getOrder_info().getService_time());
        // A null or empty remark is replaced by placeholder text.
        tvServiceRemark.setText("备注:" + (TextUtils.isEmpty(taskItem.getOrder_info().getRemark()) ? "暂无备注" : taskItem.getOrder_info().getRemark()));
        // The order's grab-confirm limit is used as a number of seconds, because the countdown
        // ticks once per second.
        startCountdown(taskItem.getOrder_info().getGrab_confirm_limit_time());

        // The adapter has to exist before loadApplyList, because the list consumer calls
        // showApplyList, which writes into userRushAdapter.
        initRecyclerView();
        loadApplyList();
    }

    // Emits the remaining seconds once per second until it reaches zero
    public final void startCountdown(int countdownTime) {
        // interval emits 0, 1, 2 and so on, and take keeps the first countdownTime of them. The
        // map countdownTime - time - 1 then gives the seconds left, so for countdownTime 3 the
        // consumer sees 2, 1 and 0 at one, two and three seconds. A value of 0 emits nothing, and
        // the screen then never expires on its own.
        Disposable d = Observable.interval(1L, TimeUnit.SECONDS)
                .take(countdownTime).map((time) -> (int) (countdownTime - time - 1))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CountdownConsumer(this), new ApiErrorCallback(this, "") {
                    // Countdown errors are ignored, and no message is shown.
                    @Override
                    public void onError(ForestException e) {

                    }
                });
        // Registered with the inherited disposables container, alongside the network requests.
        disposables.add(d);

    }

    @OnClick({R.id.iv_image, R.id.btn_right, R.id.tv_cancel_order, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // The binding class routes clicks on all four ids to this method.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();//返回
                break;
            case R.id.btn_right:
                startActivity(new Intent(this, TaskHistoryActivity.class));
                break;
            case R.id.tv_cancel_order:
                showCancelOrderDialog(taskItem.getOrder_info());
                break;
            case R.id.tv_confirm:
                // The confirm click needs an applicant tapped first; otherwise it shows a prompt
                // and opens no dialog.
                if (selectedApply == null) {
                    ToastHelper.showCenterMessage(this, "请选择一个报名者");
                    return;
                }
                showSelectRushDialog();
                break;
        }
    }


    public final void cancelOrder(String orderId) {
        // The progress dialog opened here is closed by CancelOrderConsumer on success, or by
        // onError below.
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance()
                .cancelOrderByUser(orderId, "").subscribe(new CancelOrderConsumer(this), new ApiErrorCallback("/api/service-items/user-cancel") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                String message = exception.getMessage();
                dismissProgressDialog();
                // A null or empty server message is replaced by a generic retry string resource.
                if (TextUtils.isEmpty(message))
                    message = App.getInstance().getString(R.string.request_error_again_tips);
                ToastHelper.showCenterMessage(App.getInstance(), message);
            }
        });
        disposables.add(disposable);
    }


    /**
     * Needs selectedApply to be set; within this class it is called only from the select dialog's
     * confirm, which is opened only after the null check in onViewClicked.
     */
    public final void remindConfirm() {
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance()
                .selectGrabOrderUser(taskItem.getOrder_info().getOrder_id(), String.valueOf(selectedApply.getUser_info().getId()))
                .subscribe(new RemindConfirmConsumer(this, "下单成功"), new ApiErrorCallback("/api/service-items/remind-confirm") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                String message = exception.getMessage();
                dismissProgressDialog();
                if (TextUtils.isEmpty(message))
                    message = App.getInstance().getString(R.string.request_error_again_tips);
                ToastHelper.showCenterMessage(App.getInstance(), message);
            }
        });
        disposables.add(disposable);
    }

    public final void loadApplyList() {
        // Fetches the applicants for the current order with no progress dialog; on failure it only
        // shows the server message as a toast.
        Disposable disposable = AppApi.getInstance()
                .getGrabApplyList(taskItem.getOrder_info().getOrder_id()).subscribe(new ApplyListConsumer(this), new ApiErrorCallback("/api/service-items/grab-order-apply-list") {
                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        ToastHelper.showCenterMessage(App.getInstance(), exception.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    public void showApplyList(List<TaskDetailBean.ApplyListBean> applyList) {
        // Replaces the whole list; an empty list shows the empty view set up in initRecyclerView.
        userRushAdapter.setNewData(applyList);
    }

    public final void initRecyclerView() {
        //布局样式为纵向排列
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(RecyclerView.VERTICAL);
        rvUserRush.setLayoutManager(manager);
        //初始化和设置适配器
        userRushAdapter = new UserRushAdapter(this);
        rvUserRush.setAdapter(userRushAdapter);
        userRushAdapter.setEmptyView(R.layout.item_nodata_tips, rvUserRush);
        //选择一个抢单用户作为派单接受者
        userRushAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is read from the adapter's current data at the tapped position, so it
                // reflects the latest list given to showApplyList.
                selectedApply = (TaskDetailBean.ApplyListBean) adapter.getData().get(position);
                if (userRushAdapter != null) {
                    // The highlight is keyed by the applicant's service info id, while
                    // remindConfirm sends the user info id.
                    userRushAdapter.setSelectedId(selectedApply.getService_info().getId());
                }

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    //显示取消订单的提示框
    public final void showCancelOrderDialog(OrderInfoBean orderInfo) {
        if (cancelOrderDialog == null) {
            cancelOrderDialog = new CancelOrderDialog(this);
        }
        // The listener is replaced on every call, so the confirm action uses the orderInfo passed
        // in this time.
        cancelOrderDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int confirmType) {
                // Appending "" turns the order id into the string that the cancel request takes.
                cancelOrder(orderInfo.getOrder_id() + "");
            }

            @Override
            public void cancel() {

            }
        });
        // Service status 1 gets the full-refund message; any other status gets the message about
        // the time-based cancellation fee.
        if (orderInfo.getService_status() == 1) {
            cancelOrderDialog.showContent("您确定要取消订单吗？如果取消，订单金额将原路返回到您的账户");
        } else {
            cancelOrderDialog.showContent("订单开始前2个小时可免费取消，2小时内取消将收取您订单金额15%作为补偿");
        }
        cancelOrderDialog.show();
    }

    //确认派单
    public final void showSelectRushDialog() {
        if (selectRushUserDialog == null) {
            selectRushUserDialog = new SelectRushUserDialog(this);
            // Set only once, when the dialog is created; that is enough because remindConfirm
            // reads the current selectedApply field rather than a captured value.
            selectRushUserDialog.setRushUserListener(new ConfirmListener() {
                @Override
                public void onConfirm(int confirmType) {
                    remindConfirm();
                }

                @Override
                public void cancel() {

                }
            });
        }
        // The dialog title highlights the nickname of the chosen applicant.
        selectRushUserDialog.highlightTitle(selectedApply.getUser_info().getNickname());
        selectRushUserDialog.show();
    }

    /**
     * Holds the activity weakly, so the running interval does not keep a closed screen in memory;
     * ticks that arrive after the activity is collected are dropped.
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<TaskDetailActivity> activityRef;

        public CountdownConsumer(TaskDetailActivity taskDetailActivity) {
            activityRef = new WeakReference<>(taskDetailActivity);
        }

        @Override
        public void accept(Integer time) {
            TaskDetailActivity taskDetailActivity = activityRef.get();
            if (taskDetailActivity == null)
                return;
            // Zero is the last value the countdown emits, so it closes the screen and reports the
            // order as cancelled; every other value updates the label through
            // TimeUtil.formatCountdown.
            if (time == 0) {
                taskDetailActivity.finish();
                ToastHelper.showCenterMessage(App.getInstance(), "订单已取消");
            } else {
                taskDetailActivity.tvOrderTime.setText("倒计时：" + TimeUtil.formatCountdown(time));
            }
        }
    }

    public static class RemindConfirmConsumer implements Consumer<ResultObject> {
        public WeakReference<TaskDetailActivity> activityRef;
        public String mssg;

        public RemindConfirmConsumer(TaskDetailActivity taskDetailActivity, String message) {
            activityRef = new WeakReference<>(taskDetailActivity);
            mssg = message;
        }

        @Override
        public void accept(ResultObject resultObject) {
            // The result body is not inspected; any successful emission counts as success.
            if (activityRef != null && activityRef.get() != null) {
                TaskDetailActivity taskDetailActivity = activityRef.get();
                ToastHelper.showCenterMessage(App.getInstance(), mssg);
                taskDetailActivity.dismissProgressDialog();
                taskDetailActivity.finish();
            }
        }
    }

    public static class CancelOrderConsumer implements Consumer<ResultObject> {
        public WeakReference<TaskDetailActivity> activityRef;

        public CancelOrderConsumer(TaskDetailActivity taskDetailActivity) {
            activityRef = new WeakReference<>(taskDetailActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // Closes the progress dialog, then finishes the screen and shows the cancelled
            // message.
            if (activityRef != null && activityRef.get() != null) {
                TaskDetailActivity taskDetailActivity = activityRef.get();
                taskDetailActivity.dismissProgressDialog();
                taskDetailActivity.finish();
                ToastHelper.showCenterMessage(App.getInstance(), "订单已取消");
            }

        }
    }

    public static class ApplyListConsumer implements Consumer<TaskDetailBean> {
        public WeakReference<TaskDetailActivity> activityRef;

        public ApplyListConsumer(TaskDetailActivity taskDetailActivity) {
            activityRef = new WeakReference<>(taskDetailActivity);
        }

        @Override
        public void accept(TaskDetailBean taskDetailBean) {
            if (activityRef != null && activityRef.get() != null) {
                TaskDetailActivity taskDetailActivity = activityRef.get();
                // Only the apply_list part of the response is passed on to showApplyList.
                taskDetailActivity.showApplyList(taskDetailBean.getApply_list());
            }

        }
    }
}
