/*
 * Base for the screens in this document. onCreate applies the immersive status bar, starts the
 * push agent, registers the activity with App and creates a CompositeDisposable. onDestroy
 * disposes the subscriptions, dismisses any open dialog and unregisters from App. Subclasses may
 * override initImmersionBar or initPushAgent; onCreate calls both before disposables exists. It
 * also creates two dialogs lazily and pins the font scale to 1 for every resource lookup.
 */
package com.book.assistant.ui;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.dialog.LoadingDialog;
import app.dialog.UploadProgressDialog;

import com.book.assistant.App;
import com.gyf.immersionbar.ImmersionBar;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.CompositeDisposable;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Created in onCreate, so subclasses can only add subscriptions after super.onCreate returns.
     * Disposed in onDestroy.
     */
    public CompositeDisposable disposables;
    public LoadingDialog progressDialog;

    public UploadProgressDialog loadingDialog;

    /**
     * Skipped while the activity is finishing. onDestroy dismisses the dialogs without that check.
     */
    public void dismissProgressDialog() {
        if (progressDialog != null && !isFinishing() && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && !isFinishing() && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 防止系统大字体时，字体显示超出界限
     */
    @Override
    public Resources getResources() {
        // Writes the scale into the shared Configuration and pushes it back. A first call with a
        // scale such as 1.3 resets it to 1, and later calls find 1 and skip the update.
        Resources res = super.getResources();
        if (res != null) {
            Configuration config = res.getConfiguration();
            if (config != null && config.fontScale != 1f) {
                //非默认值
                config.fontScale = 1f;
                res.updateConfiguration(config, res.getDisplayMetrics());
            }
        }
        return res;
    }

    /**
     * 状态栏沉浸
     */
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(3)
                .navigationBarEnable(false)
                .init();
    }

    /**
     * 显示进度框
     *
     * @param message 提示文字
     */
    public void showProgressDialog(String message) {
        // Built on first use and reused afterwards. A call made while it is already showing leaves
        // the old message in place.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this);
        }
        if (!isFinishing() && !progressDialog.isShowing()) {
            progressDialog.showMessage(message);
        }
    }

    /**
     * 显示进度框
     */
    public void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new UploadProgressDialog(this);
        }
        // Progress goes back to 0 on every call, even when the dialog is already visible.
        loadingDialog.setProgress(0);
        if (loadingDialog != null && !isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //状态栏沉浸式
        initImmersionBar();
        //消息推送
        initPushAgent();
        App.addActivity(this);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // dispose cancels every current subscription, and clear then empties the container.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
        // The activity is taken out of App's list only after super.onDestroy has run.
        App.removeActivity(this);
    }

    /**
     * 推送消息处理
     */
    public void initPushAgent() {
        PushAgent.getInstance(this).onAppStart();
    }
}
