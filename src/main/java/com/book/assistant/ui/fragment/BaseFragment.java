/*
 * Base for the app's fragments. It keeps the host activity, a loading dialog and an upload
 * progress dialog made on first use, and a CompositeDisposable for Rx subscriptions. onCreateView
 * passes to createContentView and onActivityCreated to onActivityReady, and subclasses supply
 * both. Page start and end go to MobclickAgent in onResume and onPause under the subclass's simple
 * name. The loading dialog is dismissed with the view, and the disposables are disposed in
 * onDestroy.
 */
package com.book.assistant.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.book.assistant.ui.BaseActivity;
import com.umeng.analytics.MobclickAgent;

import app.dialog.LoadingDialog;
import app.dialog.UploadProgressDialog;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Fragment基类
 */

public abstract class BaseFragment extends Fragment {
    /**
     * Set in onAttach only when the host is a BaseActivity. Otherwise it stays null.
     */
    public Activity activity;
    public LoadingDialog loadingDialog;
    public UploadProgressDialog progressDialog;
    /**
     * Created in onCreate, so it is null before that and disposed in onDestroy.
     */
    public CompositeDisposable disposables;

    public void dismissLoadingDialog() {
        // The isShowing check avoids dismissing a dialog that is not on screen.
        if (loadingDialog != null && loadingDialog.isShowing())
            loadingDialog.dismiss();
    }

    public void dismissProgressDialog() {
        if (progressDialog != null)
            progressDialog.dismiss();
    }

    public void showLoadingDialog(String message) {
        if (getActivity() == null)
            return;
        // Made once per fragment and reused for later messages. If the fragment is not attached,
        // nothing is shown.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity());
        }
        loadingDialog.showMessage(message);
    }


    public void showProgressDialog() {
        if (getActivity() == null)
            return;
        if (progressDialog == null) {
            progressDialog = new UploadProgressDialog(getActivity());
        }
        // Each showing starts over at an empty hint and zero progress.
        progressDialog.setHintWithProgress("", 0);
        progressDialog.show();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onActivityReady();
    }
    public abstract void onActivityReady();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (getActivity() != null && getActivity() instanceof BaseActivity) {
            activity = getActivity();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposables = new CompositeDisposable();
    }

    @Override
    public void onDestroy() {
        // Disposing ends every subscription added through this container. The isDisposed check
        // skips a second pass.
        if (disposables != null && !disposables.isDisposed()) {
            disposables.dispose();
            disposables.clear();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The simple class name identifies the page, so each subclass is reported as a separate
        // page.
        MobclickAgent.onPageEnd(getClass().getSimpleName());
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
    }

    public abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // savedInstanceState is not passed on, so createContentView receives only the inflater and
        // the container.
        return createContentView(inflater, container);
    }
}
