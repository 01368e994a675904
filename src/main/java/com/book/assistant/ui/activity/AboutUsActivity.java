/*
 * About screen. It binds its views after setContentView, clears the title, sets a back arrow and
 * shows the app version name. Tapping the arrow finishes the activity. Tapping the version row
 * only shows a toast saying this is the latest version; no check is made.
 */
package com.book.assistant.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.support.AppUtils;
import app.support.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;

public class AboutUsActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_app_version)
    public TextView tvAppVersion;

    public final void initView() {
        this.mTxtTitle.setText("");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // Appending "" forces a String result, so a null version name is shown as "null".
        tvAppVersion.setText(AppUtils.getAppVersionName() + "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_us);
        // Binding has to follow setContentView because it looks the views up in the inflated
        // layout. initView then depends on the bound fields not being null.
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_image, R.id.fl_version})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_version:
                ToastHelper.showCenterToast(this, "当前已是最新版本");
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back just finishes the activity and skips the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
