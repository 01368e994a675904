/*
 * Shows a web page whose address comes from the "protocol" extra, titled with the "title" extra.
 * Every link followed inside the page loads in the same WebView, and the WebView is destroyed with
 * the activity.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.LollipopFixedWebView;

/**
 * 用户协议、隐私政策页面：加载 extra "protocol" 的地址，标题为 extra "title"
 */
public class UserAgreementActivity extends BaseActivity {
    public ImageView mIvImage;
    public TextView mTxtTitle;
    public LollipopFixedWebView mWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        ButterKnife.bind(this);
        mTxtTitle.setText(getIntent().getStringExtra("title"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String s) {
                webView.loadUrl(s);
                return true;
            }
        });
        mWebView.loadUrl(getIntent().getStringExtra("protocol"));
    }

    /**
     * Closes the page.
     */
    public void onViewClicked() {
        finish();
    }

    @Override
    public void onDestroy() {
        // Destroyed before super.onDestroy, while the activity is still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }
}
