/*
 * Account settings screen. It shows the bound phone number, opens the phone-binding screen, and
 * asks for confirmation before opening the account-deletion screen. The phone text is reloaded
 * from the local database for the stored uid on every resume, so a change made in the binding
 * screen appears on return. deleteAccount calls the logout API and clears local data on success.
 * On success or on an API error it opens login and asks App to finish the other activities.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.KvStore;
import app.support.MediaFileUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import analytics.Analytics;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.CommonDialog;

import manager.AppManager;

import listener.ConfirmListener;

import im.NimHelper;

import api.AppApi;

import callback.ApiErrorCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * Description:  个人设置
 */
public class AccountSetActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    /**
     * Filled in by updatePhoneText each time the screen resumes.
     */
    public UserInfo userInfo;
    /**
     * Built on first use and reused. Its listener is replaced every time the dialog is shown.
     */
    public CommonDialog commonDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_set);
        ButterKnife.bind(this);
        initView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate picks up a phone number changed in
        // BindPhoneActivity.
        updatePhoneText();
    }

    public final void initView() {
        this.mTxtTitle.setText("");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    @OnClick({R.id.iv_image, R.id.fl_modify_phone, R.id.fl_delete_account})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_modify_phone:
                startActivity(new Intent(this, BindPhoneActivity.class));
                break;
            case R.id.fl_delete_account:
                showDeleteAccountDialog();
                break;
        }
    }

    public final void updatePhoneText() {
        // Looks the user up by the stored uid, which defaults to 0. The result is used without a
        // null check, so a row must exist for that uid. An empty account shows the unbind string.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        if (!TextUtils.isEmpty(userInfo.getAccount())) {
            tvPhone.setText(userInfo.getAccount());
        } else {
            tvPhone.setText(getString(R.string.unbind));
        }
    }

    /**
     * Clears stored user data and the IM session, opens login, and then passes this activity and
     * its class to App.finishAllExcept.
     */
    public final void logout() {
        KvStore.clearUserData();
        NimHelper.logout2();
        AppManager.getInstance().startLogin(AccountSetActivity.this);
        App.finishAllExcept(this, AccountSetActivity.class);
    }

    /**
     * 清除所有数据
     */
    public static void clearAllData(Object value) throws Exception {
        // The value argument is ignored; the parameter exists only so the method fits the doOnNext
        // consumer. It is static and holds no reference to the activity. It runs the same wipe as
        // the splash screen's database-failure path.
        Analytics.onLogout();
        AppDatabaseManager.getInstance().resetDatabase();
        NimHelper.logout2();
        KvStore.clearUserData();
        MediaFileUtils.clearImageCache();
    }

    public final void deleteAccount() {
        // clearAllData runs in doOnNext before the switch to the main thread, so the wipe happens
        // on the thread that delivers the API response. If it throws, the error reaches the
        // callback below.
        Disposable disposable = AppApi.getInstance().logout()
                .doOnNext(target -> clearAllData(target))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDeleteAccountSuccess, new ApiErrorCallback("") {
                    @Override
                    public void onError(ForestException exception) {
                        // Logout still goes ahead when the API call reports an error.
                        logout();
                    }
                });
        disposables.add(disposable);
    }

    private void onDeleteAccountSuccess(Object object) throws Exception {
        logout();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final void showDeleteAccountDialog() {
        if (commonDialog == null) {
            commonDialog = new CommonDialog(this);
        }
        commonDialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int i) {
                // Confirming deletes nothing here; it only opens DeleteAccountActivity, and the
                // int argument is ignored.
                startActivity(new Intent(AccountSetActivity.this, DeleteAccountActivity.class));
            }

            @Override
            public void cancel() {

            }
        });
        // The title and both button texts are set to empty strings; only the content text carries
        // a message.
        commonDialog.showTitle("");
        commonDialog.showContent("注销账号后，钱包账户和邀请信息将作废，确定要注销账号吗？");
        commonDialog.setCancelText("");
        commonDialog.setConfirmText("");
        commonDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
