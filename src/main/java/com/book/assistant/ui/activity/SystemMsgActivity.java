/*
 * Shows the system notices of one IM P2P session, the one with the fixed session id
 * yy_system_1001, as a newest-first list. On creation it reads the audit status from the Intent,
 * sets up the list, and registers a receive observer. It then pulls up to 100 older messages and
 * clears the session's unread count. History and live messages both pass through handleMessages,
 * which keeps only this session's messages and parses each attachment JSON into a SystemBean.
 * Tapping an item opens a screen chosen by its jump_page value, and for some values by gender and
 * audit status; onDestroy removes the observer.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.adapter.SystemMsgAdapter;
import com.book.assistant.bean.base.ParamBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.SystemBean;
import com.book.assistant.ui.BaseActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.gson.Gson;

import app.support.KvStore;
import app.support.ToastHelper;

/**
 * 系统消息
 */
public class SystemMsgActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.plm_recycler)
    public RecyclerView mPlmRecycler;
    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public SystemMsgAdapter adapter;
    /**
     * Anchor for the history query; it is made once, with the time of the first pull, and reused
     * afterwards.
     */
    public IMMessage emptyMessage;
    public int pageIndex = 1;
    /**
     * Kept so onDestroy can unregister the same instance that was registered.
     */
    public Observer<List<IMMessage>> messageObserver;
    /**
     * Set to P2P in onCreate before initView. It is then used for the unread clear, the history
     * anchor and the session filter.
     */
    public SessionTypeEnum sessionType;
    public UserInfo userInfo;
    /**
     * Read from the Intent extra; it is 0 when absent, and the click handling treats 0 as the
     * state that blocks editing.
     */
    public int userInfoAuditStatus;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_msg);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            userInfoAuditStatus = intent.getIntExtra("user_info_audit_status", 0);
        }
        sessionType = SessionTypeEnum.P2P;
        initView();
        setItemClickListener();
    }

    public final void initView() {
        mTxtTitle.setText("系统消息");
        mToolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        // Loaded here, before the click listener is set, because several jump pages branch on
        // gender.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mPlmRecycler.setLayoutManager(linearLayoutManager);
        adapter = new SystemMsgAdapter();
        mPlmRecycler.setAdapter(adapter);
        // Shown while the adapter holds no data, e.g. when history brings no messages from this
        // session.
        adapter.setEmptyView(R.layout.item_nodata_tips, mPlmRecycler);

        // Live messages are observed before the history request starts.
        observeMessages();
        pullHistoryMessages();
        clearUnreadCount2();
    }

    /**
     * 清除未读数
     */
    public final void clearUnreadCount2() {
        //清除系统通知类消息未读数
        NIMClient.getService(MsgService.class).clearUnreadCount("yy_system_1001", sessionType);

    }

    /**
     * 设置item点击监听
     */
    public final void setItemClickListener() {
        // The lambda's own adapter parameter shadows the field, so the field is reached through
        // SystemMsgActivity.this; position indexes its SystemBean items.
        adapter.setOnItemClickListener((adapter, view, position) -> {
            SystemBean.DataBean data = ((SystemBean) SystemMsgActivity.this.adapter.getData().get(position)).getData();

            // Branches on the jump_page string; unknown values fall to default and do nothing.
            switch (data.getSkip().getJump_page()) {
                case "information":
                    //个人资料
                    if (userInfo.getGender() == 0) {
                        // Gender 0 opens nothing for this page.
                        return;
                    } else {
                        //女生则判断一下后台资料审核状态
                        //审核中
                        if (userInfoAuditStatus == 0) {
                            // Audit status 0 shows a toast, 1 opens UserHomeActivity and 2 opens
                            // EditAuthInfoActivity; any other value does nothing.
                            ToastHelper.showCenterToast(this, "资料审核中，不可编辑资料哦~");
                        } else if (userInfoAuditStatus == 1) {
                            //审核通过 直接进入个人主页
                            startActivity(new Intent(SystemMsgActivity.this, UserHomeActivity.class));

                        } else if (userInfoAuditStatus == 2) {
                            //审核未通过，进入审核未通过页面
                            startActivity(new Intent(SystemMsgActivity.this, EditAuthInfoActivity.class));
                        }
                    }
                    break;
                case "order_detail":
                    //明细订单类，跳转详情页

                    if ((data.getSkip().getParam() instanceof List)) {
                        // A param that arrived as a List cannot be read as a ParamBean, so the tap
                        // is ignored.
                        break;

                    }
                    ParamBean from = data.getSkip().getParam();
                    Gson jp = new Gson();
                    // The param is written to JSON with Gson and read back to obtain a ParamBean
                    // instance.
                    String fromStr = jp.toJson(from);
                    ParamBean paramBean = jp.fromJson(fromStr, ParamBean.class);
                    // Gson writes a null param as the JSON null, which reads back as null, so the
                    // tap ends here.
                    if (paramBean == null) {
                        break;
                    }
                    // The order counts as the current user's when its uid equals the stored uid,
                    // e.g. stored 42 and param 42 opens the customer detail; any other uid opens
                    // the server detail. The order id is passed as a string.
                    if (paramBean.getUid() == KvStore.getLong("uid", 0L)) {
                        Intent intent = new Intent(SystemMsgActivity.this, CustomerOrderDetailActivity.class);
                        intent.putExtra("order_id", String.valueOf(paramBean.getOrder_id()));
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SystemMsgActivity.this, ServerOrderDetailActivity.class);
                        intent.putExtra("order_id", String.valueOf(paramBean.getOrder_id()));
                        startActivity(intent);
                    }

                    break;
                case "auth":
                    //判断是否需要重新打开认证得判断后台审核状态
                    //审核中
                    if (userInfoAuditStatus == 0) {
                        // Only status 0 blocks; every other value, unknown ones included, goes to
                        // openAuthPage.
                        ToastHelper.showCenterToast(this, "资料审核中，不可编辑资料哦~");
                    } else {
                        //审核通过 或 审核失败 可进入认证页面
                        openAuthPage();
                    }
                    break;
                // Gender 0 opens MaleEditInfoActivity; other genders follow the same audit-status
                // routing as the information page.
                case "user_update":
                    //用户详情，判断审核状态


                    if (userInfo.getGender() == 0) {
                        //男生直接跳转至编辑资料页面
                        startActivity(new Intent(SystemMsgActivity.this, MaleEditInfoActivity.class));

                    } else {
                        //女生则判断一下后台资料审核状态
                        //审核中
                        if (userInfoAuditStatus == 0) {
                            ToastHelper.showCenterToast(this, "资料审核中，不可编辑资料哦~");
                        } else if (userInfoAuditStatus == 1) {
                            //审核通过 直接进入个人主页
                            startActivity(new Intent(SystemMsgActivity.this, UserHomeActivity.class));

                        } else if (userInfoAuditStatus == 2) {
                            //审核未通过，进入审核未通过页面
                            startActivity(new Intent(SystemMsgActivity.this, EditAuthInfoActivity.class));
                        }
                    }
                    break;
                case "withdraw_record":
                    startActivity(new Intent(SystemMsgActivity.this, WithdrawHistoryActivity.class));
                    break;
                case "my_teammate":
                    // Same List guard and Gson round trip as order_detail, but a null bean or an
                    // empty url ends the tap.
                    if ((data.getSkip().getParam() instanceof List)) {
                        break;

                    }
                    ParamBean from2 = data.getSkip().getParam();
                    Gson jp2 = new Gson();
                    String fromStr2 = jp2.toJson(from2);
                    ParamBean paramBean2 = jp2.fromJson(fromStr2, ParamBean.class);
                    if (paramBean2 == null || TextUtils.isEmpty(paramBean2.getUrl())) {
                        return;
                    }
                    // Query parameters are appended to the given url, e.g. url /team with token t
                    // and uid 7 gives /team?AppToken=t&uid=7.
                    StringBuilder url = new StringBuilder();
                    url.append(paramBean2.getUrl());
                    url.append("?AppToken=").append(KvStore.getString("token"));
                    url.append("&uid=").append(paramBean2.getUid());
                    WebActivity.start(this, url.toString(), "我的团队");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * 打开认证页面
     */
    public final void openAuthPage() {
        // Loads the user again if initView has not set it.
        if (userInfo == null) {
            userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        }
        // verify_status 1 opens VerifyStatusActivity with false; any other value opens the edit
        // form.
        if (userInfo.getVerify_status() == 1) {
            VerifyStatusActivity.start(this, false);
        } else {
            startActivity(new Intent(this, EditAuthInfoActivity.class));

        }
    }

    public final void pullHistoryMessages() {
        if (emptyMessage == null) {
            //構造空消息
            emptyMessage = MessageBuilder.createEmptyMessage("yy_system_1001", sessionType, System.currentTimeMillis());
        }
        // Asks for up to 100 messages older than the anchor in QUERY_OLD direction; the last
        // argument has the results saved locally.
        NIMClient.getService(MsgService.class).pullMessageHistoryEx(emptyMessage, 0L, 100, QueryDirectionEnum.QUERY_OLD, true)
                .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> messages, Throwable exception) {
                        // onResult receives both success and failure. A null list becomes empty,
                        // so handleMessages runs but leaves the adapter as it was.
                        List<IMMessage> imMessages = new ArrayList<>();
                        if (messages != null) {
                            imMessages = new ArrayList<>(messages);
                            // Sorted oldest first because handleMessages inserts each kept item at
                            // index 0, which reverses them into newest first.
                            Collections.sort(imMessages, (a, b) -> Long.compare(a.getTime(), b.getTime()));

                        }
                        handleHistoryMessages(SystemMsgActivity.this, imMessages, true);
                    }

                    // The super calls keep the wrapper forwarding success and failure into
                    // onResult.
                    @Override
                    public void onSuccess(List<IMMessage> param) {
                        super.onSuccess(param);

                    }

                    @Override
                    public void onFailed(int code) {
                        super.onFailed(code);

                    }
                });
    }

    /**
     * 处理历史信息
     */
    public static void handleHistoryMessages(SystemMsgActivity activity, List<IMMessage> messages, boolean isHistory) {
        // Static bridge from the request callback to the instance method.
        activity.handleMessages(messages, isHistory);
    }

    public final void handleMessages(List<IMMessage> messages, boolean isHistory) {
        List<SystemBean> systemBeans = new ArrayList<>();
        for (IMMessage message : messages) {
            if (isSystemMessage(message)) {
                // The attachment string is parsed as JSON into a SystemBean, and the bean's data
                // time is then set to the IM message time.
                SystemBean systemBean = JSON.parseObject(message.getAttachStr(), SystemBean.class);
                systemBean.getData().setTime(message.getTime());
                // Inserting at 0 reverses the input, e.g. times 10, 20, 30 come out as 30, 20, 10.
                systemBeans.add(0, systemBean);
            }
        }
        // A batch with no matching message changes nothing, keeping the current list or the empty
        // view.
        if (!systemBeans.isEmpty()) {
            if (isHistory) {
                // History replaces the whole list, while a live batch is placed above the existing
                // items.
                adapter.setNewData(systemBeans);

            } else {
                adapter.addData(0, systemBeans);

            }
        }
    }

    public final void observeMessages() {
        // Registered with true; onDestroy passes this same instance with false to unregister it.
        messageObserver = list -> onReceiveMessages(list);
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);


    }

    /**
     * 处理接收到的消息
     */
    private void onReceiveMessages(List<IMMessage> content) {
        // A null batch is ignored.
        if (content == null) {
            return;
        }
        handleMessages(content, false);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Unregisters the observer before super.onDestroy, so no later batch reaches this
        // activity.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
        super.onDestroy();
    }


    /**
     * 判断消息是不是系统消息
     */
    public final boolean isSystemMessage(final IMMessage message) {
        // The receive observer gets messages from every session, so only P2P messages with session
        // id yy_system_1001 count; a null session id never matches.
        return (message.getSessionType() == sessionType
                && message.getSessionId() != null
                && message.getSessionId().equals("yy_system_1001"));
    }


    @OnClick(R.id.iv_image)
    public void onViewClicked() {
        onBackPressed();
    }
}
