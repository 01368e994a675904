/*
 * Shows an app-update dialog for one VersionInfoBean and drives the download, signature check and
 * install of the new APK. A tap on the update button goes through startUpdate, which either opens
 * a non-APK link in another app or calls downloadApk. downloadApk reuses a cached newer APK or
 * starts the DownloadManager, whose callbacks update the progress button and pass the finished
 * file to onDownloadComplete. Both the cached file and a freshly downloaded one must pass
 * isSignedLikeThisApp before the install is started.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.book.assistant.R;
import com.book.assistant.bean.SystemWindowBean;
import com.book.assistant.ui.view.progressroundbutton.AnimDownloadProgressButton;

import im.NimHelper;

import api.DownloadManager;

import java.io.File;
import java.util.Arrays;

import com.yanzhenjie.permission.AndPermission;

import app.support.AppUtils;
import app.support.MediaFileUtils;
import app.support.NetworkUtils;
import app.support.ScreenUtils;
import app.support.ToastHelper;

public class UpgradeDialog extends Dialog implements View.OnClickListener, DownloadManager.DownloadListener {

    @BindView(R.id.tv_content)
    public TextView mTvContent;
    @BindView(R.id.tv_version_txt)
    public TextView tvVersionTxt;
    @BindView(R.id.bt_update)
    public AnimDownloadProgressButton mAnimDownloadProgressButton;
    @BindView(R.id.fl_cancel)
    public View mFlCancel;

    public DownloadManager downloader;
    public SystemWindowBean.VersionInfoBean versionInfo;
    public Activity activity;
    public View view;

    public UpgradeDialog(@NonNull Activity activity, SystemWindowBean.VersionInfoBean versionInfo) {
        super(activity, R.style.CommonDialogTheme);
        this.versionInfo = versionInfo;
        this.activity = activity;
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_upgrade, null);
        }
        ButterKnife.bind(this, view);
        mAnimDownloadProgressButton.setOnClickListener(this);
        mFlCancel.setOnClickListener(this);

        setCanceledOnTouchOutside(false);
        setContentView(view);
        Window win = getWindow();
        // Without a window the constructor stops here, before the downloader, the button texts and
        // the cancel policy are set up.
        if (win == null) {
            return;
        }
        WindowManager.LayoutParams lp = win.getAttributes();
        // The width is the screen width minus a 40dp margin on each side; on a 1080px screen at
        // density 3 that is 1080 - 2*120 = 840 px.
        lp.width = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(40.0F) * 2;
        win.setAttributes(lp);
        downloader = new DownloadManager();
        downloader.setListener(this);

        mAnimDownloadProgressButton.setState(0);
        mAnimDownloadProgressButton.setCurrentText("立即升级");
        tvVersionTxt.setText("v" + versionInfo.getVersion());
        mTvContent.setText(versionInfo.getUpdate_content());
        // An update_type of 1 makes the dialog non-cancelable by the back key and hides the cancel
        // area, leaving the update button as the only control; any other value allows both.
        if (versionInfo.getUpdate_type() == 1) {
            setCancelable(false);
            mFlCancel.setVisibility(View.INVISIBLE);
        } else {
            setCancelable(true);
            mFlCancel.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onProgress(int progress) {
        mAnimDownloadProgressButton.setState(1);
        mAnimDownloadProgressButton.setProgressText("下载中", progress);
        mAnimDownloadProgressButton.setProgress(progress);
    }

    @Override
    public void onDownloadError(Throwable t) {
        ToastHelper.showCenterToast(activity, activity.getString(R.string.download_error));
        dismiss();
    }

    @Override
    public void onDownloadComplete(File file) {
        if (!NimHelper.isInvalidActivity(activity)) {
            // A file that fails the signature check is deleted, so a later tap downloads it again
            // instead of reusing it.
            if (!isSignedLikeThisApp(file)) {
                MediaFileUtils.deleteFileOrDir(file);
                ToastHelper.showCenterToast(activity, activity.getString(R.string.download_error));
                dismiss();
                return;
            }
            AndPermission.with(activity).install().file(file).start();
            mAnimDownloadProgressButton.setState(2);
            mAnimDownloadProgressButton.setCurrentText("安装中");
            // After 1800 ms the button is reset to state 0, its first text, zero progress and
            // enabled, so a later tap can run startUpdate again if the install did not finish.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAnimDownloadProgressButton.setState(0);
                    mAnimDownloadProgressButton.setCurrentText("立即升级");
                    mAnimDownloadProgressButton.setProgress(0);
                    mAnimDownloadProgressButton.setEnabled(true);
                }
            }, 1800);
        }
    }

    public final void startUpdate() {
        boolean connected = NetworkUtils.isNetworkAvailable(activity);
        if (!connected) {
            ToastHelper.showCenterToast(activity, activity.getString(R.string.net_error_check_tip));
            return;
        }
        String downloadUrl = versionInfo.getDownload_url();
        // Only URLs ending in .apk are downloaded inside the app; any other URL goes to an
        // ACTION_VIEW intent, and a failure to start it, such as having no app that handles it, is
        // only printed.
        if (downloadUrl.endsWith(".apk")) {
            downloadApk();
        } else {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(versionInfo.getDownload_url())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public final void downloadApk() {
        String fullApkName = activity.getString(R.string.app_name) + ".apk";
        // The APK is kept under the app name in the app's own external Downloads directory, so
        // every update uses the same path, and a stale copy there is deleted before a new
        // download.
        File downloadPath = activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(downloadPath, fullApkName);
        // For example, an installed version code of 12 with a cached APK of 13 and a matching
        // signature goes straight to onDownloadComplete, while a cached 12 is deleted and
        // downloaded anew.
        long apkVersionCode = AppUtils.getApkVersionCode(activity, file);
        long versionCode = AppUtils.getAppVersionCode();
        // A downloaded APK of this app, signed like it and newer than the installed app, is installed directly
        if (apkVersionCode > versionCode && isSignedLikeThisApp(file)) {
            onDownloadComplete(file);
        } else {
            MediaFileUtils.deleteFileOrDir(file);
            String url = versionInfo.getDownload_url();
            downloader.download(url, file);
            mAnimDownloadProgressButton.setEnabled(false);
        }
    }

    private boolean isSignedLikeThisApp(File file) {
        try {
            PackageManager pm = activity.getPackageManager();
            String packageName = activity.getPackageName();
            PackageInfo apk = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo self = pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Returns true only when the archive parses, has this app's package name and carries a
            // non-empty signature array that equals the installed app's element by element, in
            // order; any exception, such as from an unparsable file, gives false.
            return apk != null && packageName.equals(apk.packageName)
                    && apk.signatures != null && apk.signatures.length > 0
                    && Arrays.equals(apk.signatures, self.signatures);
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_update:
                startUpdate();
                break;
            case R.id.fl_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog is moved up by the dialog_location_offward dimension through a negative y
        // offset; with no window, show() returns without showing anything.
        lp.y = -(int) getContext().getResources().getDimension(R.dimen.dialog_location_offward);
        super.show();
    }
}
