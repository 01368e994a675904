package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.Analytics;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.bumptech.glide.Glide;

import manager.AppManager;

import im.NimHelper;

import api.AppApi;

import app.support.MediaFileUtils;
import app.support.ToastHelper;
import app.support.KvStore;

import callback.ApiErrorCallback;

import oa.a_2;

import pa.b_2;

/**
 * Account deletion screen. The user must tick the acknowledgement box before the confirm button
 * does anything.
 */
public class DeleteAccountActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.iv_check)
    public ImageView ivCheck;
    /**
     * Tracks the acknowledgement tick. Only the iv_check branch flips it, and it swaps the icon in
     * the same step so the two stay in step.
     */
    public boolean checked = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        ButterKnife.bind(this);
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("注销账号");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    @OnClick({R.id.iv_image, R.id.tv_confirm_delete, R.id.iv_check})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.iv_check:
                if (checked) {
                    checked = false;
                    ivCheck.setImageResource(R.mipmap.btn_xuankuang);
                } else {
                    checked = true;
                    ivCheck.setImageResource(R.mipmap.btn_gou);
                }
                break;
            // This is the last case, so no break is needed. deleteAccount runs only when checked
            // is true.
            case R.id.tv_confirm_delete:
                if (!checked) {
                    ToastHelper.showCenterToast(this, "您还没有选中已知晓");
                    return;
                }
                deleteAccount();
        }
    }

    /**
     * Common end of both the success and the failure path of deleteAccount.
     */
    public final void logoutToSettings() {
        Analytics.trackEvent("正常退出登录", 11003);
        Glide.d(App.getInstance()).c();
        AppManager.getInstance().finishActivities(this);
        App.finishAllExcept(this, SettingActivity.class);
    }

    /**
     * clearLocalData is wired into the chain ahead of the result callbacks. A failure reported
     * through ApiErrorCallback still ends in logoutToSettings, so the user leaves this screen
     * either way.
     */
    public final void deleteAccount() {
        b_2 disposable = AppApi.getInstance().logout()
                .g(DeleteAccountActivity::clearLocalData)
                .m(a_2.a())
                .v(this::onDeleteSuccess, new ApiErrorCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        DeleteAccountActivity.onDeleteFailed(DeleteAccountActivity.this);
                    }
                });
        DisposableCollector.add(disposable);
    }

    /**
     * Static, taking the activity explicitly so the anonymous error callback can call it. It
     * behaves the same as onDeleteSuccess.
     */
    public static void onDeleteFailed(DeleteAccountActivity activity) {
        activity.logoutToSettings();
    }

    private void onDeleteSuccess(Object object) throws Exception {
        logoutToSettings();
    }

    // Wipes the signed-in user's local state once the server call has returned.
    public static void clearLocalData(Object object) throws Exception {
        // If any step throws, the steps after it do not run, so this order decides which local
        // data remains on failure.
        Analytics.clearUser();
        AppDatabaseManager.getInstance().resetDatabase();
        NimHelper.logout2();
        KvStore.clearUserData();
        MediaFileUtils.clearImageCache();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
