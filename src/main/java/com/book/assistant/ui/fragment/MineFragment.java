/*
 * Shows the signed-in user's profile tab. On first inflation it reads the cached user record from
 * the local database, then asks the API for the user center data. UserCenterCallback stores the
 * reply in mineBean and userInfo and calls fillUserInfo, updateStatusViews and updateLayouts, in
 * that order. A gender value of 0 selects one set of rows and edit paths. For any other value, the
 * server audit status and the information audit status decide where clicks lead and which prompt
 * dialogs appear. Most click paths return silently until mineBean has been loaded.
 */
package com.book.assistant.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.database.AppDatabaseManager;
import app.support.AppUtils;
import app.support.ClipboardHelper;
import app.support.KvStore;
import app.support.ToastHelper;

import api.AppApi;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.MineLabelItemAdapter;
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.EditAuthInfoActivity;
import com.book.assistant.ui.activity.FansActivity;
import com.book.assistant.ui.activity.FavoriteActivity;
import com.book.assistant.ui.activity.FeedbackActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.MaleEditInfoActivity;
import com.book.assistant.ui.activity.MarkManageActivity;
import com.book.assistant.ui.activity.MyAccessActivity;
import com.book.assistant.ui.activity.NewAccredActivity;
import com.book.assistant.ui.activity.SelectServiceTypeActivity;
import com.book.assistant.ui.activity.ServiceListActivity;
import com.book.assistant.ui.activity.SetServiceListActivity;
import com.book.assistant.ui.activity.SettingActivity;
import com.book.assistant.ui.activity.SystemMsgActivity;
import com.book.assistant.ui.activity.UserHomeActivity;
import com.book.assistant.ui.activity.VerifyStatusActivity;
import com.book.assistant.ui.activity.WallateActivity;
import com.book.assistant.ui.activity.WebActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.dialog.OfficialAccountDialog;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.makeramen.roundedimageview.RoundedImageView;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;

import com.bumptech.glide.Glide;

import app.support.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import listener.ConfirmListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.ApiErrorCallback;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Gender 0 is the only case checked explicitly; every other value takes the else branches, while
 * the popup and verify-badge branches test for gender == 1.
 */
public class MineFragment extends BaseFragment {

    /**
     * Cached so that createContentView inflates and binds only once; later calls return the same
     * view with its current state.
     */
    public View rootView;
    /**
     * Starts true and is cleared by fillUserInfo, so setUserVisibleHint triggers a reload only
     * after the first fill has happened.
     */
    public boolean needLoad = true;
    /**
     * Each of these three dialogs is built on its first use and reused afterwards.
     */
    public CommonDialog authDialog;
    public CommonDialog serviceDialog;
    public CommonDialog cityDialog;

    @BindView(R.id.iv_top_bg)
    public ImageView ivTopBg;
    /**
     * Null until the first successful user center reply; click handlers and openNewAccred return
     * early while it is null.
     */
    public MineBean mineBean;
    @BindView(R.id.ll_base_info)
    public LinearLayout llBaseInfo;
    @BindView(R.id.iv_user_gender)
    public ImageView ivUserGender;
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_nickname)
    public TextView tvNickname;
    @BindView(R.id.iv_verify_status)
    public ImageView ivVerifyStatus;
    @BindView(R.id.tv_user_age)
    public TextView tvUserAge;
    @BindView(R.id.tv_user_id)
    public TextView tvUserId;
    @BindView(R.id.mlv_label)
    public RecyclerView mlvLabel;
    @BindView(R.id.ll_edit)
    public LinearLayout llEdit;
    @BindView(R.id.tv_care_amount)
    public TextView tvCareAmount;
    @BindView(R.id.tv_fans_amount)
    public TextView tvFansAmount;
    @BindView(R.id.tv_look_amount)
    public TextView tvLookAmount;
    @BindView(R.id.tv_msg_unread_count)
    public TextView tvMsgUnreadCount;
    @BindView(R.id.fl_user_home)
    public FrameLayout flUserHome;
    @BindView(R.id.fl_mine_wallet)
    public FrameLayout flMineWallet;
    @BindView(R.id.fl_mine_service)
    public FrameLayout flMineService;
    @BindView(R.id.fl_mine_customer)
    public FrameLayout flMineCustomer;
    @BindView(R.id.fl_mine_customer1)
    public FrameLayout flMineCustomer1;
    @BindView(R.id.fl_mine_feedback)
    public FrameLayout flMineFeedback;
    @BindView(R.id.fl_mine_feedback1)
    public FrameLayout flMineFeedback1;
    @BindView(R.id.fl_system_msg)
    public FrameLayout flSystemMsg;

    /**
     * Comes from the binding done in onCreateView and is released in onDestroyView.
     */
    public Unbinder unbinder;
    /**
     * A new adapter is created on every fillUserInfo call, replacing the previous one on the label
     * list.
     */
    public MineLabelItemAdapter labelAdapter;
    /**
     * Set only in createContentView from the database record; the user center callback replaces
     * userInfo but leaves this value unchanged.
     */
    public int gender;
    /**
     * First read from the local database, then replaced by the user_info object of each user
     * center reply.
     */
    public UserInfo userInfo;
    @BindView(R.id.iv_setting)
    public ImageView ivSetting;
    @BindView(R.id.fl_mine_share)
    public FrameLayout flMineShare;
    @BindView(R.id.fl_mine_wechat)
    public FrameLayout flMineWechat;
    @BindView(R.id.fl_mine_team)
    public FrameLayout flMineTeam;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // Guards the one-time setup, so the database read and the first layout pass run once per
        // fragment instance.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_mine, null);
            ButterKnife.bind(this, rootView);
            // Looks up the user whose id is stored under "uid", with 0 as the default when no id
            // is stored.
            userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0));
            gender = userInfo.getGender();
            // Runs while mineBean is still null, so the share and team rows start hidden until
            // data arrives.
            updateLayouts();
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Keeps the Unbinder for the view returned by the base class so that onDestroyView can
        // release the bindings.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the host is MainActivity and its current tab index is 2.
        if (activity instanceof MainActivity) {
            int currentSelectItem = ((MainActivity) activity).getCurrentTab();
            if (currentSelectItem == 2) {
                loadUserCenter();
            }
        }
    }

    @Override
    public void onActivityReady() {
        // Starts the first user center request once the base class reports that the activity is
        // ready.
        loadUserCenter();
    }

    public final void fillUserInfo(UserInfo userInfo) {
        // Clearing the flag here covers both the success path and the error fallback in
        // loadUserCenter.
        this.needLoad = false;
        loadAvatar(userInfo.getAvatar());

        tvNickname.setText(userInfo.getNickname());
        // Concatenating with an empty string turns the numeric age into text; tvUserId gets the
        // same treatment with a prefix.
        tvUserAge.setText("" + userInfo.getAge());
        tvUserId.setText("ID：" + userInfo.getId());

        // Inserts into a new list so the user's own label list is left unchanged; for example,
        // labels [a, b] and city X display as [X, a, b].
        List<String> list = new ArrayList<>(userInfo.getLabel());
        list.add(0, userInfo.getLogin_city_name());
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        labelAdapter = new MineLabelItemAdapter();
        // Applies the same edit routing as the ll_edit, riv_avatar and mlv_label clicks in
        // onViewClicked.
        labelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (gender == 0) {
                    startActivity(new Intent(getActivity(), MaleEditInfoActivity.class));
                } else {
                    if (mineBean == null) {
                        return;
                    }
                    int auditStatus = mineBean.getInformation_audit_status();
                    // Information audit statuses -1, 1 and 2 allow editing: the user goes to
                    // onboarding if the server status is -1, otherwise to the edit screen. Status
                    // 0 only shows a toast, and any other value does nothing.
                    if (auditStatus == -1 || auditStatus == 1 || auditStatus == 2) {
                        if (mineBean.getServer_audit_status() == -1) {
                            openNewAccred();
                        } else {
                            startActivity(new Intent(getActivity(), EditAuthInfoActivity.class));
                        }
                    } else if (auditStatus == 0) {
                        ToastHelper.showCenterToast(getActivity(), "审核中不可编辑资料哦~");
                    }
                }
            }
        });
        mlvLabel.setLayoutManager(layoutManager);
        mlvLabel.setAdapter(labelAdapter);
        labelAdapter.setNewData(list);

        // Sends the login check after the profile is shown, subject to the token and latitude
        // checks inside checkLogin.
        checkLogin();
        tvFansAmount.setText("" + userInfo.getFans_num());
    }

    public final void loadUserCenter() {
        // A successful reply goes to UserCenterCallback, which holds the fragment weakly. On
        // error, the current userInfo is redrawn so that cached data still fills the view.
        Disposable disposable = AppApi.getInstance().getMineCenter()
                .subscribe(new UserCenterCallback(this),
                        new ApiErrorCallback("/api/user/center") {
                            @Override
                            public void onError(ForestException e) {
                                e.printStackTrace();
                                fillUserInfo(userInfo);
                            }
                        });
        // Tracks the request in the base class's disposable collection when that collection
        // exists.
        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    public final void openNewAccred() {
        if (mineBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), NewAccredActivity.class);
        // Passes the server's need_auth value to the onboarding screen; the wallet screen receives
        // the same extra.
        intent.putExtra("is_need_auth", mineBean.getNeed_auth());
        startActivity(intent);
    }

    public final void updateStatusViews() {
        // For gender 0 the verify badge is hidden and the edit button always uses the enabled
        // background.
        if (gender == 0) {
            ivVerifyStatus.setVisibility(View.GONE);
            llEdit.setBackgroundResource(R.mipmap.user_edit_enable);
        } else {
            ivVerifyStatus.setVisibility(View.VISIBLE);
            // Server audit status maps to the badge: -1 and 2 both show verify_no, 0 shows
            // verify_ing and 1 shows verify_success. Other values keep the previous image.
            switch (mineBean.getServer_audit_status()) {
                case -1:
                    ivVerifyStatus.setImageResource(R.mipmap.verify_no);
                    break;
                case 0:
                    ivVerifyStatus.setImageResource(R.mipmap.verify_ing);
                    break;
                case 1:
                    ivVerifyStatus.setImageResource(R.mipmap.verify_success);
                    break;
                case 2:
                    ivVerifyStatus.setImageResource(R.mipmap.verify_no);
                    break;
            }
            // Edit background: with information status -1, 1 or 2 it is enabled only when the
            // server status is 1, otherwise the error image. Status 0 shows the checking image.
            switch (mineBean.getInformation_audit_status()) {
                case -1:
                case 1:
                case 2:
                    if (mineBean.getServer_audit_status() == 1) {
                        llEdit.setBackgroundResource(R.mipmap.user_edit_enable);
                    } else {
                        llEdit.setBackgroundResource(R.mipmap.user_edit_error);
                    }
                    break;
                case 0:
                    llEdit.setBackgroundResource(R.mipmap.user_edit_checking);
                    break;
            }
        }

        // Follow and visitor counts come from mineBean, while the fans count is set in
        // fillUserInfo from user_info.
        tvCareAmount.setText("" + mineBean.getFavorite_num());
        tvLookAmount.setText("" + mineBean.getAccess_num());

        refreshUnreadCount();

        // checkPopups reads mineBean without a null check, so this method must only run after
        // mineBean has been assigned.
        checkPopups();
    }

    /**
     * Success consumer for the check-login request; the result is received and discarded.
     */
    public static void onCheckLoginResult(Boolean oK) throws Exception {
    }

    public final void updateGenderViews() {
        // 根据不同的角色，加载不同的布局
        if (gender == 0) {
            // Gender 0 shows wallet, customer service, feedback and system messages, and hides
            // user home, service and the alternate customer and feedback rows. The else branch
            // swaps in user home, service and those alternate rows.
            ivUserGender.setImageResource(R.mipmap.home_item_male_icon);
            llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_male);
            tvUserAge.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_8CCBFF));
            flUserHome.setVisibility(View.GONE);
            flMineWallet.setVisibility(View.VISIBLE);
            flMineService.setVisibility(View.GONE);
            flMineCustomer.setVisibility(View.VISIBLE);
            flMineFeedback.setVisibility(View.VISIBLE);
            flSystemMsg.setVisibility(View.VISIBLE);
            flMineCustomer1.setVisibility(View.GONE);
            flMineFeedback1.setVisibility(View.GONE);
        } else {
            ivUserGender.setImageResource(R.mipmap.home_item_female_icon);
            llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_female);
            tvUserAge.setTextColor(ContextCompat.getColor(getActivity(), R.color.color_ff9797));
            flUserHome.setVisibility(View.VISIBLE);
            flMineWallet.setVisibility(View.VISIBLE);
            flMineService.setVisibility(View.VISIBLE);
            flMineCustomer.setVisibility(View.GONE);
            flMineFeedback.setVisibility(View.GONE);
            flSystemMsg.setVisibility(View.VISIBLE);
            flMineCustomer1.setVisibility(View.VISIBLE);
            flMineFeedback1.setVisibility(View.VISIBLE);
        }

        // The share row appears only when user center data is loaded and carries a non-empty share
        // URL.
        if (mineBean == null || TextUtils.isEmpty(mineBean.getShare_url())) {
            flMineShare.setVisibility(View.GONE);
        } else {
            flMineShare.setVisibility(View.VISIBLE);
        }

        // The checks short-circuit, so user_info is read only when mineBean is present. The team
        // row needs both a partner URL and a partner level above 0.
        if (mineBean != null
                && !TextUtils.isEmpty(mineBean.getPartner_url())
                && mineBean.getUser_info().getPartner_level() > 0) {
            flMineTeam.setVisibility(View.VISIBLE);
        } else {
            flMineTeam.setVisibility(View.GONE);
        }
    }

    public final void updateLayouts() {
        // Currently only the gender-dependent layout pass; it is called both at first inflation
        // and after each user center reply.
        updateGenderViews();
    }

    public void refreshUnreadCount() {
        // Takes the total unread count across all sessions from the NIM SDK message service.
        int unread = NIMClient.getService(MsgService.class).getTotalUnreadCount();
        // A badge with the count shows only for values above 0; zero or less clears the text and
        // hides the badge.
        if (unread > 0) {
            // The null checks cover calls made after ButterKnife's unbind has cleared the bound
            // views.
            if (tvMsgUnreadCount != null) {
                tvMsgUnreadCount.setText("" + unread);
                tvMsgUnreadCount.setVisibility(View.VISIBLE);
            }
        } else {
            if (tvMsgUnreadCount != null) {
                tvMsgUnreadCount.setText("");
                tvMsgUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.ll_edit, R.id.ll_care, R.id.ll_fans, R.id.ll_look,
            R.id.iv_verify_status, R.id.riv_avatar, R.id.mlv_label,
            R.id.iv_setting, R.id.fl_user_home, R.id.fl_system_msg,
            R.id.fl_mine_wallet, R.id.fl_mine_service,
            R.id.fl_mine_customer, R.id.fl_mine_customer1,
            R.id.fl_mine_feedback, R.id.fl_mine_mask, R.id.fl_mine_feedback1,
            R.id.fl_mine_share, R.id.fl_mine_wechat, R.id.fl_mine_team,
            R.id.tv_user_id})
    public void onViewClicked(View v) {
        // Single dispatcher for every bound click id; cases that need mineBean return without
        // action until it has loaded.
        switch (v.getId()) {
            // The two customer rows, like the two feedback rows, share one action;
            // updateGenderViews makes only one of each pair visible at a time.
            case R.id.fl_mine_customer:
            case R.id.fl_mine_customer1:
                AppUtils.openCustomerService(getActivity());
                break;

            case R.id.fl_mine_feedback:
            case R.id.fl_mine_feedback1:
                startActivity(new Intent(getActivity(), FeedbackActivity.class));
                break;

            case R.id.fl_mine_mask:
                if (mineBean == null) {
                    return;
                }
                Intent maskIntent = new Intent(getActivity(), MarkManageActivity.class);
                // Sends the comment info to the management screen as a JSON string serialized by
                // fastjson.
                maskIntent.putExtra("comment_info", JSON.toJSONString(mineBean.getComment_info()));
                startActivity(maskIntent);
                break;

            case R.id.fl_mine_service:
                openServiceSettings();
                break;

            case R.id.fl_mine_share:
                // 分享有礼
                if (mineBean != null && !TextUtils.isEmpty(mineBean.getShare_url())) {
                    // Re-checks the URL at click time because mineBean may have changed since the
                    // row was made visible.
                    WebActivity.start(getActivity(), mineBean.getShare_url(), "邀请有礼");
                }
                break;

            case R.id.fl_mine_team:
                // 我的团队
                if (mineBean != null && !TextUtils.isEmpty(mineBean.getPartner_url())) {
                    WebActivity.start(getActivity(), mineBean.getPartner_url(), "我的团队");
                }
                break;

            case R.id.fl_mine_wallet:
                // 我的钱包
                if (mineBean == null) {
                    return;
                }
                Intent walletIntent = new Intent(getActivity(), WallateActivity.class);
                walletIntent.putExtra("is_need_auth", mineBean.getNeed_auth());
                walletIntent.putExtra("server_audit_status", mineBean.getServer_audit_status());
                startActivity(walletIntent);
                break;

            case R.id.fl_mine_wechat:
                // 公众号
                OfficialAccountDialog officialAccountDialog = new OfficialAccountDialog(activity, disposables);
                officialAccountDialog.loadQrCode();
                officialAccountDialog.show();
                break;

            case R.id.fl_system_msg:
                // 消息通知
                if (mineBean == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), SystemMsgActivity.class);
                intent.putExtra("user_info_audit_status", mineBean.getInformation_audit_status());
                startActivity(intent);
                break;

            case R.id.fl_user_home:
                // 用户主页
                openUserHome();
                break;

            case R.id.tv_user_id:
                // 复制用户id
                ClipboardHelper clipboardHelper = new ClipboardHelper(App.getInstance(),
                        String.valueOf("" + userInfo.getId()));
                clipboardHelper.copyToClipboard();
                break;

            case R.id.iv_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.ll_care:
                startActivity(new Intent(getActivity(), FavoriteActivity.class));
                break;
            case R.id.ll_look:
                startActivity(new Intent(getActivity(), MyAccessActivity.class));
                break;
            // Avatar, label list and edit button share one route: gender 0 goes straight to the
            // edit screen, and other genders follow the audit status rules also used by the label
            // item listener.
            case R.id.ll_edit:
            case R.id.riv_avatar:
            case R.id.mlv_label:
                if (gender == 0) {
                    startActivity(new Intent(getActivity(), MaleEditInfoActivity.class));
                } else {
                    if (mineBean == null) {
                        return;
                    }
                    int auditStatus = mineBean.getInformation_audit_status();
                    if (auditStatus == -1 || auditStatus == 1 || auditStatus == 2) {
                        if (mineBean.getServer_audit_status() == -1) {
                            openNewAccred();
                        } else {
                            startActivity(new Intent(getActivity(), EditAuthInfoActivity.class));
                        }
                    } else if (auditStatus == 0) {
                        ToastHelper.showCenterToast(getActivity(), "审核中不可编辑资料哦~");
                    }
                }
                break;
            case R.id.ll_fans:
                startActivity(new Intent(getActivity(), FansActivity.class));
                break;
            case R.id.iv_verify_status:
                // 验证状态
                if (gender == 1 && mineBean != null) {
                    switch (mineBean.getServer_audit_status()) {
                        case -1:
                            // 未认证，可以去认证
                            if (mineBean.getInformation_audit_status() == 0) {
                                ToastHelper.showCenterToast(getActivity(), "入驻审核中，该功能暂不可使用哦~");
                            } else {
                                openNewAccred();
                            }
                            break;
                        case 0:
                            ToastHelper.showCenterToast(getActivity(), "入驻审核中，该功能暂不可使用哦~");
                            break;
                        case 1:
                            VerifyStatusActivity.start(getActivity(), true);
                            break;
                        case 2:
                            startActivity(new Intent(getActivity(), EditAuthInfoActivity.class));
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Ignores the visibility argument and reloads on every call, shown or hidden, once
        // needLoad has been cleared; before the first fill it does nothing.
        if (!needLoad) {
            loadUserCenter();
        }
    }

    /**
     * 校验登录状态
     */
    public final void checkLogin() {
        // Skips the check when no token is stored.
        String token = KvStore.getString("token");
        if (TextUtils.isEmpty(token)) {
            return;
        }
        // Also skips it while AppApi.latitude holds the text "0".
        if ("0".equals(AppApi.latitude)) {
            return;
        }
        // The error callback has an empty body, so a failed check leaves the screen unchanged.
        Disposable disposable = AppApi.getInstance().checkLoginDefault()
                // 登陆验证
                .subscribe(MineFragment::onCheckLoginResult,
                        new ApiErrorCallback("/api/user/check-login") {
                            @Override
                            public void onError(ForestException e) {

                            }
                        });
        disposables.add(disposable);
    }

    public final void checkPopups() {
        // The checks run in a fixed order and at most one dialog is shown per call. For gender 1,
        // a server status of -1 or 2 takes priority; for example, status 1 with verify status 1
        // and zero service items opens the service dialog instead.
        if (gender == 1 && mineBean.getServer_audit_status() == -1) {
            showAuthDialog(1);
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == 2) {
            showAuthDialog(2);
            return;
        }
        if (gender == 1
                && userInfo.getVerify_status() == 1
                && mineBean.getService_items_count() <= 0) {
            showServiceDialog();
            return;
        }
        // The flag is stored before the city dialog is shown, so later refreshes do not show it
        // again while the stored flag remains true.
        boolean hasTipChangeCityShow = KvStore.getBool("has_tips_change_city", false);
        if (gender == 1 && mineBean.getSwitch_city_pop() == 1 && !hasTipChangeCityShow) {
            KvStore.putBool("has_tips_change_city", true);
            showCityChangeDialog();
        }
    }

    public final void showCityChangeDialog() {
        // The listener is attached only when the dialog is created, and it reads mineBean when the
        // button is pressed, so it sees the latest data.
        if (cityDialog == null) {
            cityDialog = new CommonDialog(activity);
            cityDialog.showTitle("温馨提示");
            cityDialog.showContent("欢迎您来到新城市，不同城市地区价格上限不同，请合理设置您的服务价格体系哦~");
            cityDialog.setConfirmText("去设置");
            cityDialog.setCancelText("我再想想");
            cityDialog.setListener(new ConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm(int position) {
                    // With no service items the user picks a service type first; otherwise the
                    // service list editor opens with the user's price mode.
                    if (mineBean.getService_items_count() <= 0) {
                        startActivity(new Intent(getActivity(), SelectServiceTypeActivity.class));
                    } else {
                        Intent intent = new Intent(getActivity(), SetServiceListActivity.class);
                        intent.putExtra("service_type", userInfo.getPrice_mode());
                        startActivity(intent);
                    }
                }
            });
        }
        cityDialog.show();
    }

    public final void showServiceDialog() {
        // Built once; confirming leads to openServiceSettings, which applies its own audit gates
        // again.
        if (serviceDialog == null) {
            serviceDialog = new CommonDialog(activity);
            serviceDialog.showTitle("选择服务");
            serviceDialog.showContent("选择开启服务项目后才能开始接单服务哦~");
            serviceDialog.setConfirmText("去开启");
            serviceDialog.setCancelText("我再想想");
            serviceDialog.setListener(new ConfirmListener() {
                @Override
                public void cancel() {
                }

                @Override
                public void onConfirm(int position) {
                    openServiceSettings();
                }
            });
        }
        serviceDialog.show();
    }

    public final void showAuthDialog(int status) {
        // The text is set once, but the listener is replaced on every call so that confirm acts on
        // the latest status.
        if (authDialog == null) {
            authDialog = new CommonDialog(activity);
            authDialog.showTitle("入驻认证");
            authDialog.showContent("入驻认证成功后才可以进行接单服务哦~");
            authDialog.setConfirmText("去认证");
            authDialog.setCancelText("我再想想");
        }
        authDialog.setListener(new ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm(int position) {
                // Status 1 leads to onboarding and status 2 to the edit screen; any other value
                // makes confirm do nothing.
                if (status == 1) {
                    openNewAccred();
                } else if (status == 2) {
                    startActivity(new Intent(getActivity(), EditAuthInfoActivity.class));
                }
            }
        });
        authDialog.show();
    }

    public final void openServiceSettings() {
        // Gating order for gender 1: pending review shows a toast, and statuses -1 and 2 open the
        // auth dialog. Gender 0 skips straight to the service item count.
        if (mineBean == null) {
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == 0) {
            ToastHelper.showCenterToast(getActivity(), "入驻审核中，该功能暂不可使用哦~");
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == -1) {
            showAuthDialog(1);
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == 2) {
            showAuthDialog(2);
            return;
        }
        // Zero or fewer service items opens type selection; otherwise the service list opens with
        // the price mode from userInfo.
        if (mineBean.getService_items_count() <= 0) {
            startActivity(new Intent(getActivity(), SelectServiceTypeActivity.class));
        } else {
            Intent intent = new Intent(getActivity(), ServiceListActivity.class);
            intent.putExtra("service_type", userInfo.getPrice_mode());
            startActivity(intent);
        }
    }

    public final void openUserHome() {
        // Uses the same three gender 1 audit gates as openServiceSettings before opening the user
        // home screen.
        if (mineBean == null) {
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == 0) {
            ToastHelper.showCenterToast(getActivity(), "入驻审核中，该功能暂不可使用哦~");
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == -1) {
            showAuthDialog(1);
            return;
        }
        if (gender == 1 && mineBean.getServer_audit_status() == 2) {
            showAuthDialog(2);
            return;
        }
        startActivity(new Intent(getActivity(), UserHomeActivity.class));
    }

    /**
     * 加载头像封面等
     */
    public final void loadAvatar(String avatar) {
        // An empty or null avatar resets both the avatar and the top background to bundled images.
        if (TextUtils.isEmpty(avatar)) {
            rivAvatar.setImageResource(R.mipmap.male_edit_default_avatar);
            ivTopBg.setImageResource(R.mipmap.mine_female_top_bg);
        } else {
            // The background takes its URL from the userInfo field while the avatar uses the
            // argument; callers assign the field before calling fillUserInfo, so both show the
            // same image.
            ImageLoader.load(getActivity(), userInfo.getAvatar(), ivTopBg);
            // Loads with the application context rather than the fragment, caching both original
            // and transformed images on disk.
            Glide.with(App.getInstance())
                    .asBitmap()
                    .load(avatar)
                    .apply(ImageLoader.defaultOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(rivAvatar);
        }
    }

    public static MineFragment newInstance() {
        // Creates an empty fragment with no arguments; all data is loaded later from the database
        // and the API.
        MineFragment fragment = new MineFragment();
        return fragment;
    }

    /**
     * Static class with a weak reference, so a pending request does not keep the fragment
     * reachable.
     */
    public static class UserCenterCallback implements Consumer<MineBean> {
        public WeakReference<MineFragment> fragmentRef;

        public UserCenterCallback(MineFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MineBean mineBean) {
            // Drops the reply if the fragment has already been collected.
            if (fragmentRef != null && fragmentRef.get() != null) {
                MineFragment fragment = fragmentRef.get();
                fragment.mineBean = mineBean;

                // Stores the service item count under "service_open_count" for readers outside
                // this fragment.
                KvStore.putInt("service_open_count", fragment.mineBean.getService_items_count());

                // Assigned before fillUserInfo so that loadAvatar and the later popups read the
                // new user data. updateLayouts runs last so the share and team rows see the new
                // mineBean.
                fragment.userInfo = mineBean.getUser_info();
                fragment.fillUserInfo(mineBean.getUser_info());
                // 更新状态
                fragment.updateStatusViews();
                // 更新布局
                fragment.updateLayouts();
            }
        }
    }
}
