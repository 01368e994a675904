/*
 * Hosts the main screen's pages in a pager that cannot be swiped, so a page changes only by
 * tapping a tab or by a TabEvent posted on EventBus. onCreate builds one tab per entry of a string
 * array, links pager and tab strip both ways, registers with EventBus and for connectivity
 * broadcasts, logs in to the IM service and asks the server for its pop config to offer an
 * upgrade. Window focus and the return from request code 1 post sticky WindowFocusChangedBean
 * events. onDestroy undoes both registrations made in onCreate.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.SystemWindowBean;
import com.book.assistant.bean.eventbus.TabEvent;
import com.book.assistant.bean.eventbus.WindowFocusChangedBean;
import com.book.assistant.broadcast.NetworkChangeReceiver;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.UpgradeDialog;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.AppApi;
import app.support.AppUtils;
import callback.ApiErrorCallback;
import im.NimHelper;
import pager.HomePagerAdapter;

/**
 * 主界面：首页、订单、我的三个tab
 */
public class MainActivity extends BaseActivity {
    /**
     * Pager of the tab pages; its current item is the selected tab index because the two listeners
     * below keep it in step with mTabLayout.
     */
    public ViewPagerFixed mViewPager;
    public TabLayout mTabLayout;
    public HomePagerAdapter pagerAdapter;
    /**
     * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired.
     */
    public NetworkChangeReceiver networkChangeReceiver;

    public static void launch(Context context) {
        // Plain entry point: both flags default to false.
        launch(context, false, false);
    }

    /**
     * @param isRegister 是否刚完成注册
     * @param isFemale   是否为女性（助理）
     */
    public static void launch(Context context, boolean isRegister, boolean isFemale) {
        // The flags travel as boolean extras under the keys "is_register" and "is_female".
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra("is_register", isRegister);
        intent.putExtra("is_female", isFemale);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mViewPager = findViewById(R.id.vp_main);
        mTabLayout = findViewById(R.id.tab_main);
        pagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), this);
        // Swiping is off, so only tab taps, TabEvent or setCurrentItem move the pager.
        mViewPager.setNoScroll(true);
        // Pages within two of the current one are kept alive instead of being destroyed when
        // another tab is shown.
        mViewPager.setOffscreenPageLimit(2);
        mViewPager.setAdapter(pagerAdapter);
        for (String name : getResources().getStringArray(R.array.main_tabs)) {
            mTabLayout.addTab(mTabLayout.newTab().setText(name));
        }
        // Pager-to-tabs and tabs-to-pager listeners together keep the selected tab and the shown
        // page equal whichever side changes.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        EventBus.getDefault().register(this);
        networkChangeReceiver = new NetworkChangeReceiver();
        registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        // 登录云信
        NimHelper.loginNim(null);
        checkUpgrade();
    }

    public int getCurrentTab() {
        // Index of the shown page, which equals the selected tab's position.
        return mViewPager.getCurrentItem();
    }

    /**
     * 检查新版本
     */
    public final void checkUpgrade() {
        // The subscription is kept in disposables; a failed request is handed to ApiErrorCallback
        // with the endpoint path.
        disposables.add(AppApi.getInstance().getSystemPop().subscribe(this::onSystemPop, new ApiErrorCallback("/api/config/pop")));
    }

    private void onSystemPop(SystemWindowBean bean) {
        SystemWindowBean.VersionInfoBean versionInfo = bean.getVersion_info();
        // The dialog appears on any mismatch, not only a newer server version: server "2.1.0"
        // against app "2.0.3" shows it, equal strings or a null or empty server version show
        // nothing.
        if (versionInfo != null && !TextUtils.isEmpty(versionInfo.getVersion())
                && !versionInfo.getVersion().equals(AppUtils.getAppVersionName())) {
            new UpgradeDialog(this, versionInfo).show();
        }
    }

    /**
     * MAIN thread mode delivers the event on the UI thread, so the pager may be changed here
     * whichever thread posted it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTabEvent(TabEvent event) {
        mViewPager.setCurrentItem(event.getTabIndex());
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            // Sticky, so a subscriber that registers later still receives the last
            // WindowFocusChangedBean posted.
            EventBus.getDefault().postSticky(new WindowFocusChangedBean(false));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从定位权限设置页返回
        if (requestCode == 1) {
            EventBus.getDefault().postSticky(new WindowFocusChangedBean(true));
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering the receiver throws IllegalArgumentException if it was never registered,
        // so this relies on onCreate having run to the end.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(networkChangeReceiver);
        super.onDestroy();
    }
}
