/*
 * Hosts a WebView that opens the URL passed in the intent and takes its title from the intent or
 * from the page itself. Page scripts reach the app through an object named android: two of its
 * methods open the wallet screen, and two hand share data to a dialog after moving onto the UI
 * thread. Links stay inside the same WebView, downloads go to an external viewer, and back walks
 * the page history before closing the screen.
 */
package com.book.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.R;
import com.book.assistant.bean.WebShareBean;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.LollipopFixedWebView;

import app.dialog.ShareDialog;

import java.lang.ref.WeakReference;

public class WebActivity extends BaseActivity {
    @BindView(R.id.txt_title)
    public TextView txt_title;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.ll_web)
    public LollipopFixedWebView ll_web;

    public ShareDialog sharePopup;

    /**
     * 外链跳转
     */
    public static void start(Context context, String url, String title) {
        // The title is optional; when it is empty, onReceivedTitle falls back to the page's own
        // title.
        Intent starter = new Intent(context, WebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("web_title", title);
        context.startActivity(starter);
    }

    @OnClick(R.id.iv_image)
    public void onClick() {
        onBackPressed();
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);

        final WebSettings webSettings = ll_web.getSettings();
        // JavaScript must be enabled for the bridge added below to be callable.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // This later call replaces the algorithm set on the line before, so NARROW_COLUMNS is the
        // one in effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

        webSettings.setLoadsImagesAutomatically(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);

        ll_web.setVerticalScrollBarEnabled(false);
        ll_web.setVerticalScrollbarOverlay(false);
        ll_web.setHorizontalScrollBarEnabled(false);
        ll_web.setHorizontalScrollbarOverlay(false);

        ll_web.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                // Every link is loaded in this same WebView; returning true keeps the system from
                // handing the link to another app.
                webView.loadUrl(s);
                return true;
            }
        });
        // Added before the first loadUrl so that the first page already sees the android object.
        ll_web.addJavascriptInterface(new JSInterface(this), "android");

        ll_web.loadUrl(getIntent().getStringExtra("url"));
        ll_web.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (getIntent() == null || TextUtils.isEmpty(getIntent().getStringExtra("web_title"))) {
                    String displayTitle = (TextUtils.isEmpty(title) || title.startsWith("http")) ? getString(R.string.app_name) : title;
                    txt_title.setText(displayTitle);
                } else {
                    txt_title.setText(getIntent().getStringExtra("web_title"));
                }
            }

        });
        // Downloads are not saved here; the URL is passed to whatever app handles viewing it.
        ll_web.setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) ->
                openExternalUrl(url, userAgent, contentDisposition, mimetype, contentLength));

    }

    @Keep
    public static class JSInterface {
        private WeakReference<WebActivity> mReference;

        public JSInterface(WebActivity activity) {
            mReference = new WeakReference<>(activity);
        }

        @JavascriptInterface
        public void toWallet() {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            mReference.get().startActivity(new Intent(mReference.get(), WallateActivity.class));
        }

        @JavascriptInterface
        public void toWalletShareIncome() {
            if (mReference == null || mReference.get() == null) {
                return;
            }
            Intent intent = new Intent(mReference.get(), WallateActivity.class);
            // Makes WallateActivity open on its share-income page.
            intent.putExtra("is_share_income", true);
            mReference.get().startActivity(intent);
        }

        @JavascriptInterface
        public void shareClick(String msg) {
            if (mReference == null || mReference.get() == null || TextUtils.isEmpty(msg)) {
                return;
            }
            // The message is parsed as JSON into WebShareBean and shown with share type 0 and no
            // bitmap.
            WebShareBean webShareBean = JSON.parseObject(msg, WebShareBean.class);
            dispatchShare(mReference.get(), webShareBean, true, 0, null);
        }

        @JavascriptInterface
        public void sharePostClick(String msg){
            if (mReference == null || mReference.get() == null || msg == null || msg.isEmpty()) {
                return;
            }
            // Strips a data-URL header if one is present, so data:image/png;base64,XYZ becomes
            // XYZ, while plain base64 passes through unchanged.
            String base = msg.replaceFirst("^data:image/[^;]+;base64,", "");
            byte[] bytes = Base64.decode(base, Base64.DEFAULT);
            // decodeByteArray returns null for bytes that are not an image, and that null is
            // passed on as the bitmap; invalid base64 makes decode throw.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            dispatchShare(mReference.get(), null, true, 1, bitmap);
        }
    }

    /**
     * Called from the bridge thread; the dialog work itself is deferred to the UI thread.
     */
    public static void dispatchShare(WebActivity activity, WebShareBean webShareBean, boolean isShow, int shareType, Bitmap bitmap) {
        activity.showShareOnUi(webShareBean, isShow, shareType, bitmap);
    }

    public final void showShareOnUi(WebShareBean webShareBean, boolean isShow, int shareType, Bitmap bitmap) {
        runOnUiThread(() -> showShareDialog(shareType, bitmap, webShareBean, isShow));
    }

    private void showShareDialog(int shareType, Bitmap bitmap, WebShareBean webShareBean, boolean isShow) {
        // One dialog is created and reused. Its content is replaced on every call, and the share
        // config is applied only when a bean was given.
        if (sharePopup == null) {
            sharePopup = new ShareDialog(this);
            sharePopup.setCallback(() -> onShareDismissed());
        }
        sharePopup.setShareContent(shareType, bitmap);
        if (webShareBean != null) {
            sharePopup.applyShareConfig(webShareBean.getShare_config(), "");
        }
        if (isShow) {
            // A request that arrives while the dialog is open updates its content but does not
            // show it again.
            if (sharePopup.isShowing()) return;
            sharePopup.show();
        }
    }

    public static void onShareDismissed() {

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request code 17 reloads the page; other results are ignored.
        if (17 == requestCode && resultCode == RESULT_OK) {
            ll_web.reload();
        }
    }

    @Override
    public void onBackPressed() {
        goBackOrFinish();
    }

    /**
     * 如果能goBack就执行goBack()，否则关闭页面
     */
    public final void goBackOrFinish() {
        // Back first walks the WebView history and finishes only when there is no earlier page.
        if (ll_web.canGoBack()) {
            ll_web.goBack();
        } else {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // The WebView is destroyed before the activity's own teardown.
        ll_web.destroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pause and resume are forwarded to the WebView before the activity's own handling.
        ll_web.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        ll_web.onResume();
        super.onResume();
    }

    private void openExternalUrl(String url, String userAgent, String contentDisposition,
                                 String mimeType, long contentLength) {
        try {
            // A failure to start a viewer, for example when no app handles the URL, is caught and
            // only logged.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
