/*
 * Shows a screen where the signed-in user picks one option from a single-choice list, and sends
 * that choice to the server through updateUser. On create it loads the stored user record for the
 * saved uid, fills the list from a string array, preselects the stored value and then listens for
 * choices. Each choice triggers an update request. Success saves the returned user record and
 * applies the selection; failure refreshes the list and shows a toast.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.UpdateUserInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.SingleSelectView;

import api.AppApi;

import app.database.AppDatabaseManager;
import app.support.KvStore;
import app.support.ToastHelper;

import callback.ApiErrorCallback;

import java.lang.ref.WeakReference;
import java.util.Arrays;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class PrivacyActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.personal_select)
    public SingleSelectView mPersonalSelect;
    public UserInfo userInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
        ButterKnife.bind(this);
        // The uid comes from the key-value store and defaults to 0 when none is saved. initView
        // reads this record, so it must be loaded first.
        userInfo =  AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("隐身设置");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        String[] list = getResources().getStringArray(R.array.privacy_personal_detail);
        mPersonalSelect.setData(Arrays.asList(list));
        // Only 0 and 1 are applied as selections. Any other stored value leaves the list's
        // selection as the view sets it.
        if (userInfo.getIs_set_invisible()==0||userInfo.getIs_set_invisible()==1) {
            mPersonalSelect.setSelect(userInfo.getIs_set_invisible());
        }
        // The listener is attached after the initial setSelect, so restoring the stored value
        // cannot reach updatePrivacy.
        bindSelectListener();
    }

    @OnClick({R.id.iv_image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }
    public final void updatePrivacy(int select){
        // Every other argument is an empty string. Only the chosen index, the tenth argument,
        // carries a value.
        Disposable disposable=
                AppApi.getInstance().updateUser("",
                        "","","",
                        "","","","","",
                        select,"","")
                        .subscribe(new UpdateCallback(this,select), new ApiErrorCallback("/api/user/update") {
                            @Override
                            public void onError(ForestException exception) {
                                dismissProgressDialog();
                                String desc = exception.getMessage();
                                // The list is refreshed on failure. Only the success path sets the
                                // new selection.
                                mPersonalSelect.refreshSelection();
                                // A null or empty error message falls back to the
                                // modify_info_error string.
                                ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(desc) ? getString(R.string.modify_info_error) : desc);
                            }
                        });
        // Added to disposables alongside the activity's other subscriptions.
        disposables.add(disposable);
    }
    /**
     * 更新成功回调,持有上层实例的弱引用
     */
    public static class UpdateCallback implements Consumer<UpdateUserInfoBean> {
        public WeakReference<PrivacyActivity> activityRef;
        public int select;
        public UpdateCallback(PrivacyActivity activity,int mSelect){
            activityRef = new WeakReference<>(activity);
            select=mSelect;
        }

        /**
         * Does nothing if the activity has already been collected. Otherwise it saves the user
         * record from the response and applies select, the index that was sent, rather than
         * reading one back from the response.
         */
        @Override
        public void accept(UpdateUserInfoBean updateUserInfoBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PrivacyActivity activity = activityRef.get();
            ToastHelper.showCenterToast(activity.getApplicationContext(), activity.getString(R.string.set_success));
            UserInfo userInfo = updateUserInfoBean.getUser_info();
            AppDatabaseManager.getInstance().saveUserInfo(userInfo);
            activity.mPersonalSelect.setSelect(select);
        }
    }
    public final void bindSelectListener() {
        mPersonalSelect.setChooseListener(this::onItemSelected);
    }
    private void onItemSelected(int select) {
        updatePrivacy(select);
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
