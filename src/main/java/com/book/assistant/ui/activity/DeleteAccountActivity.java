/*
 * Shows the account-deletion screen, where the user must tick a confirmation box before the
 * confirm button does anything. Confirming sends the API's logout request. When a response
 * arrives, local user data is wiped before the result moves to the main thread. On both success
 * and failure the screen ends by sending the user to login. The checked flag is the only state
 * shared between the click handler and the request.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;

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
     * Starts false, so the confirm button is blocked until the user ticks the box once.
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
                // Each tap flips the flag and the icon together, so the image always matches the
                // current value.
                if (checked) {
                    checked = false;
                    ivCheck.setImageResource(R.mipmap.btn_xuankuang);
                } else {
                    checked = true;
                    ivCheck.setImageResource(R.mipmap.btn_gou);
                }
                break;
            case R.id.tv_confirm_delete:
                // Without the tick, a toast is shown and the request is never sent.
                if (!checked) {
                    ToastHelper.showCenterToast(this, "您还没有选中已知晓");
                    return;
                }
                deleteAccount();
        }
    }

    public final void logoutToSettings() {
        Analytics.onEvent("正常退出登录", 11003);
        // Clears Glide's in-memory image cache before moving to login.
        Glide.get(App.getInstance()).clearMemory();
        AppManager.getInstance().startLogin(this);
        App.finishAllExcept(this, DeleteAccountActivity.class);
    }

    /**
     * clearLocalData runs in doOnNext, before observeOn, so it runs on the thread that delivers
     * the logout response rather than on the main thread. It runs only when a response is emitted,
     * not on error. An exception thrown inside it goes to the error callback instead of
     * onDeleteSuccess.
     */
    public final void deleteAccount() {
        Disposable disposable = AppApi.getInstance().logout()
                .doOnNext(DeleteAccountActivity::clearLocalData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteSuccess, new ApiErrorCallback("") {
                    @Override
                    public void onError(ForestException e) {
                        // A failed request still ends in logoutToSettings, but without
                        // clearLocalData having run.
                        DeleteAccountActivity.onDeleteFailed(DeleteAccountActivity.this);
                    }
                });
        disposables.add(disposable);
    }

    public static void onDeleteFailed(DeleteAccountActivity activity) {
        activity.logoutToSettings();
    }

    private void onDeleteSuccess(Object object) throws Exception {
        logoutToSettings();
    }

    // Wipes the signed-in user's local state once the server call has returned.
    public static void clearLocalData(Object object) throws Exception {
        // Reached only through doOnNext, so the wipe happens only after the server has answered.
        Analytics.onLogout();
        AppDatabaseManager.getInstance().resetDatabase();
        NimHelper.logout2();
        KvStore.clearUserData();
        MediaFileUtils.clearImageCache();
    }

    @Override
    public void onBackPressed() {
        // Back simply finishes this screen, as the toolbar arrow does through onViewClicked.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
