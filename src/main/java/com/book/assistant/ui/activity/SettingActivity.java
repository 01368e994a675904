/*
 * Settings screen. On creation it loads the signed-in user's stored row by the uid kept in
 * KvStore. That row decides whether the row opening PrivacyActivity is shown and which visibility
 * label appears; the screen then shows the app version and cache size. onViewClicked sends each
 * tapped row to its screen, opens agreement pages in UserAgreementActivity with a URL and a title,
 * clears image caches, or asks before logging out. Cache clearing runs through an Rx chain whose
 * result reaches the screen via ClearCacheCallback. Logout goes through the shared CommonDialog,
 * then doLogout, then logoutAndRestart.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CommonDialog;
import com.bumptech.glide.Glide;

import api.BaseApi;
import callback.ApiErrorCallback;
import app.database.AppDatabaseManager;
import im.NimHelper;
import listener.ConfirmListener;
import io.reactivex.Observable;
import manager.AppManager;
import rx.RxSchedulers;
import app.support.AppUtils;
import app.support.KvStore;
import app.support.MediaFileUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 设置
 */
public class SettingActivity extends BaseActivity {

    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.fl_hide)
    public FrameLayout flHide;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_current_hide_set)
    public TextView tvCurrentHideSet;
    @BindView(R.id.tv_app_version)
    public TextView tvAppVersion;
    @BindView(R.id.tv_cache)
    public TextView tvCache;
    /**
     * Built on the first logout tap and reused after that; each showLogoutDialog call sets its
     * listener and texts again, so nothing from an earlier show carries over.
     */
    public CommonDialog dialog;
    /**
     * Row for the uid stored in KvStore; reloaded in onResume so the visibility label follows
     * later changes in the database.
     */
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        ButterKnife.bind(this);
        // With no uid stored, the lookup uses 0. This must run before initView, which reads gender
        // and the invisibility flag from this object.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
        tvAppVersion.setText("v " + AppUtils.getAppVersionName());
        tvCache.setText(MediaFileUtils.getCacheSize());
    }

    public final void initView() {
        mTxtTitle.setText("设置");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // Gender 0 hides the row that opens PrivacyActivity; any other value shows it.
        if (userInfo.getGender() == 0) {
            //男生
            flHide.setVisibility(View.GONE);
        } else {
            flHide.setVisibility(View.VISIBLE);
        }

        // A flag of 0 shows the public-order label; any nonzero value shows the invisible label.
        if (userInfo.getIs_set_invisible() == 0) {
            //未开通，显示开放接单
            tvCurrentHideSet.setText("公开接单");
        } else {
            tvCurrentHideSet.setText("隐身");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the row on every resume, including the one right after onCreate, so returning
        // from another screen shows the flag as the database now holds it.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        if (userInfo.getIs_set_invisible() == 0) {
            //未开通，显示开放接单
            tvCurrentHideSet.setText("公开接单");
        } else {
            tvCurrentHideSet.setText("隐身");
        }
    }

    /**
     * All ten clickable views share this handler and are told apart by view id; every id in this
     * list has a case below.
     */
    @OnClick({R.id.fl_cache, R.id.fl_account, R.id.fl_version, R.id.btn_logout, R.id.fl_hide, R.id.fl_privacy, R.id.fl_user_service, R.id.iv_image, R.id.fl_person_info_order, R.id.fl_third_share_info_order})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.fl_cache:
                startClearCache();
                break;
            case R.id.fl_account:
                startActivity(new Intent(SettingActivity.this, AccountSetActivity.class));
                break;
            case R.id.fl_version:
                startActivity(new Intent(this, AboutUsActivity.class));
                break;
            case R.id.btn_logout:
                showLogoutDialog();
                break;
            case R.id.fl_hide:
                startActivity(new Intent(this, PrivacyActivity.class));
                break;
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_person_info_order:
                //已收集个人信息清单
                String s = BaseApi.BASE_URL + "/privacy/personal-info/index.html?token=" + KvStore.getString("token");
                Intent intent1 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent1.putExtra("protocol", s);
                intent1.putExtra("title", "已收集个人信息清单");
                startActivity(intent1);
                break;
            case R.id.fl_third_share_info_order:
                //第三方共享个人信息清单
                String s1 = BaseApi.BASE_URL + "/privacy/sdk.html?" + System.currentTimeMillis();
                Intent intent2 = new Intent(SettingActivity.this, UserAgreementActivity.class);
                intent2.putExtra("protocol", s1);
                intent2.putExtra("title", "第三方共享个人信息清单");
                startActivity(intent2);
                break;
            case R.id.fl_privacy:
                Intent intent0 = new Intent(this, UserAgreementActivity.class);
                // A URL saved under urlPolicy takes priority, with the BASE_URL policy page as
                // fallback; the user-agreement case below follows the same pattern with urlMember.
                String urlPolicy = KvStore.getStringOr("urlPolicy", BaseApi.BASE_URL + "/privacy/policy.html");
                intent0.putExtra("protocol", urlPolicy);
                intent0.putExtra("title", getString(R.string.user_center_user_conceal));
                startActivity(intent0);
                break;
            case R.id.fl_user_service:
                Intent intent = new Intent(this, UserAgreementActivity.class);
                String urlMember = KvStore.getStringOr("urlMember", BaseApi.BASE_URL + "/privacy/user.html");
                intent.putExtra("protocol", urlMember);
                intent.putExtra("title", getString(R.string.user_center_user_agreement));
                startActivity(intent);
                break;
        }
    }

    /**
     * 开启清理缓存
     *
     */
    public final void startClearCache() {
        // The memory cache is cleared at once on the tapping thread, and the disk cache inside the
        // Rx chain; Glide requires clearMemory on the main thread and clearDiskCache off it.
        Glide.get(App.getInstance()).clearMemory();
        // just("") emits one item, so clearCacheData runs once and ClearCacheCallback once after
        // it. If clearing throws, the error goes to ApiErrorCallback instead and the size label is
        // left as it was. The disposable is kept with the activity's others.
        Disposable disposable = Observable.just("").doOnNext(SettingActivity::clearCacheData)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ClearCacheCallback(this), new ApiErrorCallback(""));
        disposables.add(disposable);

    }

    /**
     * 清理缓存的异步任务
     * @param o 无用参数
     * @throws Exception Exception
     */
    public static void clearCacheData(String o) throws Exception {
        // The disk cache is cleared first, then MediaFileUtils' image cache; an exception from
        // either stops the chain before the label is reset.
        Glide.get(App.getInstance()).clearDiskCache();
        MediaFileUtils.clearImageCache();
    }

    /**
     * 退出登录
     */
    public final void logoutAndRestart() {
        //清除用户数据
        KvStore.clearUserData();
        NimHelper.logout2();
        AppManager.getInstance().startLogin(this);
        App.finishAllExcept(this, SettingActivity.class);
    }

    public final void showLogoutDialog() {
        if (dialog == null) {
            dialog = new CommonDialog(this);
        }

        // The listener is replaced on each show; cancel does nothing, so only confirming logs out.
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int type) {
                doLogout(SettingActivity.this);
            }

            @Override
            public void cancel() {

            }
        });

        dialog.showTitle("温馨提示");
        dialog.showContent("确定要退出当前账号吗？");
        dialog.setCancelText("我再想想");
        dialog.setConfirmText("确定");
        dialog.show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Static entry used by the dialog listener; it only forwards to logoutAndRestart on the given
     * activity.
     */
    public static void doLogout(SettingActivity SettingActivity) {
        SettingActivity.logoutAndRestart();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    /**
     * 清理缓存回调
     */
    public static class ClearCacheCallback implements Consumer<String> {

        /**
         * Held weakly so the pending cache task does not keep a finished SettingActivity in
         * memory.
         */
        public WeakReference<SettingActivity> activityRef;

        public ClearCacheCallback(SettingActivity SettingActivity) {
            this.activityRef = new WeakReference<>(SettingActivity);
        }

        @Override
        public void accept(String s) {
            // Skips all UI work once the activity has been collected.
            if (activityRef != null && activityRef.get() != null) {
                // After a successful clear, the size is shown as 0KB without measuring it again.
                activityRef.get().tvCache.setText("0KB");
                ToastHelper.showCenterToast(App.getInstance(), activityRef.get().getString(R.string.cleared_picture_cache));
            }
        }
    }
}
