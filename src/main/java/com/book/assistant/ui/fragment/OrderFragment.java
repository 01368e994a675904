/*
 * Builds the order screen, with pages chosen from the current user record. When its gender value
 * is 0, a single MyOrderFragment page is shown under a plain title. Otherwise, two tabs switch
 * between MyTaskFragment and MyOrderFragment in a pager that cannot be swiped. createContentView
 * inflates and binds the layout only once, caches it in rootView and calls setupTabs. If there is
 * no current user, setupTabs wipes local data and opens login instead. refreshOrderTab lets
 * outside code bring the order page forward and reload it.
 */
package com.book.assistant.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.database.AppDatabaseManager;
import app.support.KvStore;
import app.support.MediaFileUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.fragment.MyFragmentPagerAdapter;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.SettingActivity;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import im.NimHelper;

import java.util.ArrayList;

import manager.AppManager;

public class OrderFragment extends BaseFragment {
    @BindView(R.id.tv_only_order)
    public TextView tvOnlyOrder;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.vp_order)
    public ViewPagerFixed vpOrder;

    /**
     * Kept across view recreations, so the layout, the tabs and the child fragments are built only
     * once per fragment instance.
     */
    public View rootView;
    public Unbinder unbinder;
    public MyFragmentPagerAdapter pagerAdapter;
    public UserInfo userInfo;
    /**
     * Kept so refreshOrderTab can reach the same order page that the pager shows.
     */
    public MyOrderFragment myOrderFragment;

    public static OrderFragment newInstance() {
        return new OrderFragment();
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_order, null);
            // The Unbinder from this first binding is discarded; onCreateView binds again and
            // keeps its own.
            ButterKnife.bind(this, rootView);

            // Read once; refreshOrderTab later relies on this cached value, so it must run only
            // after the view has been created.
            this.userInfo = AppDatabaseManager.getInstance().getCurrentUser();

            // 设置tab
            setupTabs();
        }
        return rootView;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Rebinds the fields against the view returned by the base class and keeps the Unbinder,
        // so onDestroyView can clear the fields.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The Unbinder is null if onCreateView never completed.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityReady() {

    }

    /**
     * In the single-page layout, the order page reloads at once. In the two-tab layout, tab 1 is
     * selected first, and the selection listener moves the pager to it. The reload is then posted
     * 1500 ms later on a Handler tied to the calling thread's looper.
     */
    public void refreshOrderTab() {
        if (this.userInfo.getGender() == 0) {
            if (myOrderFragment != null) {
                myOrderFragment.refreshOrders();
            }
        } else {
            if (tablayout != null) {
                // 设置tab选中
                TabLayout.Tab tab = tablayout.getTabAt(1);
                tab.select();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (myOrderFragment != null) {
                            myOrderFragment.refreshOrders();
                        }
                    }
                }, 1500);
            }
        }
    }

    /**
     * 设置tab
     */
    public final void setupTabs() {
        // With no current user, the database, IM session, key-value store, image files and Glide
        // memory cache are cleared. Login is started and every activity except SettingActivity is
        // finished. Returning here leaves the tabs and the pager unset. The cast requires the host
        // activity to be a MainActivity.
        if (this.userInfo == null) {
            // 数据库清空
            AppDatabaseManager.getInstance().resetDatabase();
            // 清空IM的数据
            NimHelper.logout2();
            // 清空cache
            KvStore.clearUserData();
            // 清除图片缓存
            MediaFileUtils.clearImageCache();

            Glide.get(App.getInstance()).clearMemory();

            AppManager.getInstance().startLogin((MainActivity) getActivity());

            App.finishAllExcept(getActivity(), SettingActivity.class);
            return;
        }

        ArrayList<BaseFragment> list = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();

        // Two tab headers are added in both branches. In the single-page case the TabLayout is
        // hidden, and the loop below labels only as many tabs as there are names.
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));

        // Both pages are created each time, but MyTaskFragment is placed in the pager only for a
        // non-zero gender value.
        myOrderFragment = new MyOrderFragment();
        MyTaskFragment myTaskFragment = new MyTaskFragment();
        // Index i in list, tab i and names.get(i) must describe the same page, because tab
        // positions are passed straight to the pager.
        if (this.userInfo.getGender() == 0) {
            list.add(myOrderFragment);

            names.add("我的订单");

            tvOnlyOrder.setVisibility(View.VISIBLE);
            tablayout.setVisibility(View.GONE);
        } else {
            list.add(myTaskFragment);
            list.add(myOrderFragment);

            names.add("我的派单");
            names.add("我的订单");

            tvOnlyOrder.setVisibility(View.GONE);
            tablayout.setVisibility(View.VISIBLE);
        }

        // Styles tab 0 as selected (white, bold, indicator shown) and the rest as unselected
        // (grey, normal), matching the pager's first item. With two names, the task tab starts
        // highlighted and the order tab starts grey.
        for (int i = 0; i < names.size(); i++) {
            // 初始化Tablayout
            TextView tvDescribe = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            ImageView ivSelect = tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_select);
            tvDescribe.setText(names.get(i));
            //开始设置选中状态
            if (i == 0) {
                tvDescribe.setTextColor(getResources().getColor(R.color.white));
                tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvDescribe.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivSelect.setVisibility(View.VISIBLE);
            } else {
                tvDescribe.setTextColor(getResources().getColor(R.color.color_595961));
                tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvDescribe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivSelect.setVisibility(View.GONE);
            }
        }

        this.pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), list);
        vpOrder.setAdapter(this.pagerAdapter);
        vpOrder.setCurrentItem(0);
        // Swiping is turned off, so the page changes only through tab selection or setCurrentItem.
        vpOrder.setNoScroll(true); //设置ViewPage不可滑动

        //设置TabLayout选中监听
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tabs created in setupTabs already have a custom view; the fallback layout
                // applies only to a tab without one.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                //选中了tab的逻辑
                TextView tvDescribe = tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView ivSelect = tab.getCustomView().findViewById(R.id.iv_tab_select);

                //开始设置选中状态
                tvDescribe.setTextColor(getResources().getColor(R.color.white));
                tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvDescribe.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                ivSelect.setVisibility(View.VISIBLE);
                // Keeps the pager on the page whose index equals the tab position.
                vpOrder.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Reverses the selected styling, so only one header shows the bold white text and
                // indicator at a time.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                //取消选中tab的逻辑
                TextView tvDescribe = tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView ivSelect = tab.getCustomView().findViewById(R.id.iv_tab_select);

                //开始设置未选中状态
                tvDescribe.setTextColor(getResources().getColor(R.color.color_595961));
                tvDescribe.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvDescribe.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                ivSelect.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
