/*
 * Shows a QR code built from the URL returned by getWxPubQrCode and lets the user save it to the
 * album after a storage permission request. On verify, it reads subscribe_status from
 * getMineCenter, and only a status of 1 leads to commitAuthApply. A successful commit opens
 * VerifyStatusActivity and calls App.finishAllExcept with this activity and MainActivity.class.
 * Server results come back through static consumers that hold the activity weakly, and
 * subscriptions are added to the inherited disposables.
 */
package com.book.assistant.ui.activity;

import android.graphics.Bitmap;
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
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;

import api.AppApi;

import callback.ApiErrorCallback;
import app.config.CameraPaths;
import io.reactivex.functions.Consumer;
import app.request.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;
import listener.ConfirmListener;
import app.permission.Permission;
import app.permission.PermissionHelper;
import app.support.MediaFileUtils;
import app.support.QrCodeHelper;
import app.support.ToastHelper;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

public class AccredConnectActivity2 extends BaseActivity {

    @BindView(R.id.iv_image)
    ImageView mIvImage;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;
    @BindView(R.id.btn_right)
    TextView btnRight;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_accred_connect2);
        ButterKnife.bind(this);

        initView();

        loadQrCode();
    }

    private void initView() {
        mTxtTitle.setText("关注公众号");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    }

    @OnClick({R.id.iv_image, R.id.bt_save, R.id.bt_verify})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.bt_save:
                saveQrCode();
                break;
            case R.id.bt_verify:
                checkSubscribe();
                break;
        }
    }

    /**
     * Returns without asking for permission when App.isActivityInvalid reports this activity. The
     * callback saves the image when permission is granted. When it is denied, it reacts only if a
     * permission was denied permanently, by showing a settings dialog.
     */
    public void saveQrCode() {
        if (App.isActivityInvalid(this)) {
            return;
        }
        PermissionHelper.getInstance().requestPermissions(AccredConnectActivity2.this, AccredConnectActivity2.class.getName(), new PermissionCallback() {
                    // Created on the first permanent denial and reused afterwards, so repeated
                    // denials show the same dialog instead of building new ones.
                    private PermissionSettingDialog settingDialog;

                    @Override
                    public void onDenied(List<String> deniedPermissions, boolean onlyShowDialog) {
                        if (AndPermission.hasAlwaysDeniedPermission((AccredConnectActivity2.this), deniedPermissions)) {
                            if (settingDialog == null) {
                                settingDialog = new PermissionSettingDialog(AccredConnectActivity2.this);
                                settingDialog.showContent(getString(R.string.permission_setting_storage_tip));
                                settingDialog.setListener(new ConfirmListener() {
                                    @Override
                                    public void onConfirm(int which) {
                                        // Opens the app's permission settings screen with request
                                        // code 1.
                                        AndPermission.with(AccredConnectActivity2.this).runtime().setting().start(1);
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
                    public void onGranted(List<String> grantedPermissions, boolean onlyShowDialog) {
                        // The drawing cache is enabled only for this capture and turned off
                        // afterwards. The success toast appears only when saveBitmapToAlbum
                        // returns true; a false result gives no message.
                        mIvIcon.setDrawingCacheEnabled(true);
                        Bitmap bitmap = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                        if (MediaFileUtils.saveBitmapToAlbum(AccredConnectActivity2.this, bitmap, App.getInstance().getString(R.string.official_account))) {
                            ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.keep_success));
                        }
                        mIvIcon.setDrawingCacheEnabled(false);
                    }
                },
                Permission.STORAGE);
    }

    @Override
    public void onBackPressed() {
        AccredConnectActivity2.this.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows the progress dialog, which both the success and error paths dismiss. Errors toast the
     * server message, or the check_error string when it is empty.
     */
    private void commitApply() {
        showProgressDialog("");
        Disposable disposable = AppApi.getInstance().commitAuthApply()
                .subscribe(new CommitApplyConsumer(this), new ApiErrorCallback("/api/user-auth/commit-apply") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        String error = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(error) ? App.getInstance().getString(R.string.check_error) : error);
                    }
                });

        disposables.add(disposable);
    }

    /**
     * On success, closes the dialog, opens VerifyStatusActivity with true, then calls
     * App.finishAllExcept with this activity and MainActivity.class.
     */
    private static class CommitApplyConsumer implements Consumer<ResultObject> {
        private WeakReference<AccredConnectActivity2> activityRef;

        public CommitApplyConsumer(AccredConnectActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResultObject result) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredConnectActivity2 activity = activityRef.get();
            activity.dismissProgressDialog();
            VerifyStatusActivity.start(activity, true);
            App.finishAllExcept(activity, MainActivity.class);
        }
    }

    /**
     * Fetches the user center record on each verify tap, so a status that changed since the screen
     * opened is seen. The add is guarded by a null check on disposables.
     */
    private void checkSubscribe() {
        Disposable disposable = AppApi.getInstance().getMineCenter()
                .subscribe(new SubscribeCheckConsumer(this), new ApiErrorCallback("/api/user/center") {
                    @Override
                    public void onError(ForestException e) {
                        String error = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(error) ? App.getInstance().getString(R.string.check_error) : error);
                    }
                });

        if (disposables != null) {
            disposables.add(disposable);
        }
    }

    private static class SubscribeCheckConsumer implements Consumer<MineBean> {
        private WeakReference<AccredConnectActivity2> activityRef;

        public SubscribeCheckConsumer(AccredConnectActivity2 activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(MineBean mineBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            AccredConnectActivity2 activity = activityRef.get();
            // Only exactly 1 submits. Any other value shows a follow-first toast and sends
            // nothing.
            if (mineBean.getSubscribe_status() == 1) { // 判断用户公众号状态 1-已订阅；非1-未订阅
                activity.commitApply();
            } else {
                ToastHelper.showCenterToast(App.getInstance(), "请先关注青禾公众号");
            }
        }
    }

    /**
     * Requested once in onCreate, and the result map is passed to showQrCode.
     */
    private void loadQrCode() {
        disposables.add(AppApi.getInstance().getWxPubQrCode()
                .subscribe(map -> showQrCode(map)));
    }

    /**
     * A null map leaves the image empty. Otherwise the "url" value is turned into a 300 by 300
     * bitmap, with null as the fourth argument and CameraPaths.qrCodePath as the last. It is shown
     * in mIvIcon, which saveQrCode later captures.
     */
    private void showQrCode(Map map) throws Exception {
        if (map != null) {
            Bitmap bitmap = QrCodeHelper.createQrCode((String) map.get("url"), 300, 300, null, CameraPaths.qrCodePath);
            mIvIcon.setImageBitmap(bitmap);
        }
    }
}
