/*
 * Dialog that shows a QR code built from a URL fetched through AppApi and lets the user save that
 * image to the photo album. loadQrCode adds its subscription to the caller's CompositeDisposable,
 * so disposing that container cancels the request. showQrCode renders the "url" value as a 300×300
 * bitmap into mIvIcon. Confirm requests storage permission and, once granted, saves whatever
 * mIvIcon currently displays; close only dismisses. loadQrCode should therefore have delivered
 * before the user saves.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.activity.MainActivity;

import api.AppApi;

import app.dialog.BaseActivityDialog;

import app.permission.Permission;
import app.permission.PermissionHelper;

import app.support.MediaFileUtils;
import app.support.QrCodeHelper;
import app.support.ToastHelper;

import app.config.CameraPaths;

import listener.ConfirmListener;

import io.reactivex.disposables.CompositeDisposable;

import com.yanzhenjie.permission.AndPermission;

import app.request.PermissionCallback;

import java.util.List;
import java.util.Map;

public class OfficialAccountDialog extends BaseActivityDialog {

    @BindView(R.id.iv_icon)
    public ImageView mIvIcon;
    @BindView(R.id.confirm)
    public Button mBtnConfirm;
    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.unbind)
    public Button mBtnUnbind;
    @BindView(R.id.iv_close)
    public ImageView mIvClose;

    /**
     * Disposable container owned by the caller; this dialog only adds to it.
     */
    public CompositeDisposable presenter;

    public OfficialAccountDialog(@NonNull Activity activity, CompositeDisposable presenter) {
        super(activity, R.style.CommonDialogTheme);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_official_account;
    }

    @Override
    public void initView() {
        setCanceledOnTouchOutside(true);
    }

    public void loadQrCode() {
        // The subscription joins presenter so it is disposed along with the caller's other work.
        presenter.add(AppApi.getInstance().getWxPubQrCode().subscribe(this::showQrCode));
    }

    /**
     * With null data the icon is left unchanged; the "url" entry is cast to String and the bitmap
     * is also written to CameraPaths.qrCodePath.
     */
    private void showQrCode(Map data) throws Exception {
        if (data != null) {
            Bitmap qrBitmap = QrCodeHelper.createQrCode((String) data.get("url"), 300, 300, null, CameraPaths.qrCodePath);
            mIvIcon.setImageBitmap(qrBitmap);
        }
    }

    @OnClick({R.id.unbind, R.id.confirm, R.id.iv_close})
    public void onViewClick(View v) {
        // Ids other than confirm and close fall through with no action.
        switch (v.getId()) {
            case R.id.confirm: {
                // Starts the permission request; its result arrives later through the callback,
                // after the dismiss below has already run.
                saveQrCode();
                this.dismiss();
            }
            break;
            case R.id.iv_close: {
                this.dismiss();
            }
            break;
        }
    }

    public void saveQrCode() {
        // Does nothing once the host activity is no longer usable.
        if (App.isActivityInvalid(activity)) {
            return;
        }

        PermissionHelper
                .getInstance()
                .requestPermissions(activity, MainActivity.class.getName(), new PermissionCallback() {
                    // Created lazily and kept for the life of this callback, so repeated denials
                    // reuse one settings dialog.
                    PermissionSettingDialog settingDialog;

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // Only a permanent denial shows the settings prompt; any other denial does
                        // nothing.
                        if (AndPermission.hasAlwaysDeniedPermission(activity, permissions)) {
                            if (settingDialog == null) {
                                settingDialog = new PermissionSettingDialog(activity);
                                settingDialog.showContent(activity.getString(R.string.permission_setting_storage_tip));
                                settingDialog.setListener(new ConfirmListener() {
                                    @Override
                                    public void onConfirm(int which) {
                                        // Opens the app's permission settings screen with request
                                        // code 1.
                                        AndPermission.with(activity).runtime().setting().start(1);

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
                    public void onGranted(List<String> permissions, boolean all) {
                        // Caching is switched on only long enough to copy the icon's rendering
                        // into a bitmap, and is turned off again after saving.
                        mIvIcon.setDrawingCacheEnabled(true);
                        Bitmap shareImage = Bitmap.createBitmap(mIvIcon.getDrawingCache());
                        boolean flag = MediaFileUtils.saveBitmapToAlbum(activity, shareImage, App.getInstance().getString(R.string.official_account));
                        // A toast appears only when saving succeeds; a failure shows nothing.
                        if (flag) {
                            ToastHelper.showCenterToast(App.getInstance(), App.getInstance().getString(R.string.keep_success));
                        }
                        mIvIcon.setDrawingCacheEnabled(false);
                    }
                }, Permission.STORAGE);
    }
}
