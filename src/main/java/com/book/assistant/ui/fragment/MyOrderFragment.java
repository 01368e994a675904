/*
 * Shows orders as six MyOrderListFragment pages in a ViewPager kept in step with a TabLayout,
 * styling the selected tab's title white and bold. createContentView inflates and binds the layout
 * once, registers with the default EventBus and calls initTabs; later calls reuse the cached
 * rootView. Tab taps move the pager and page changes select tabs, through two listeners set in
 * initTabs. CustomerOrderTabEvent posts and selectPage switch pages by index, while refreshOrders
 * returns to the first tab and reloads its page.
 */
package com.book.assistant.ui.fragment;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.book.assistant.R;
import com.book.assistant.adapter.fragment.MyFragmentPagerAdapter;
import com.book.assistant.bean.eventbus.CustomerOrderTabEvent;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyOrderFragment extends BaseFragment {

    public View rootView;
    public Unbinder unbinder;

    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.vp_order)
    public ViewPager vpOrder;

    public MyFragmentPagerAdapter pagerAdapter;
    /**
     * Kept as a field, unlike the other five pages, because refreshOrders calls onRefresh on it;
     * null until initTabs has run.
     */
    public MyOrderListFragment allOrdersFragment;

    @Override
    public void onActivityReady() {

    }

    /**
     * Needs tablayout and vpOrder bound first. Tabs, titles and pages are parallel lists matched
     * by position: tab i shows titles[i] and page i is fragments[i].
     */
    public final void initTabs() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_my_order));
        // newInstance takes a number from 0 to 5; page index equals that number only for pages 0
        // to 3.
        allOrdersFragment = MyOrderListFragment.newInstance(0);
        MyOrderListFragment waitTakeOrderFragment = MyOrderListFragment.newInstance(1);
        MyOrderListFragment waitConfirmOrderFragment = MyOrderListFragment.newInstance(2);
        MyOrderListFragment processOrderFragment = MyOrderListFragment.newInstance(3);
        MyOrderListFragment waitAppraiseOrderFragment = MyOrderListFragment.newInstance(4);
        MyOrderListFragment invalidOrderFragment = MyOrderListFragment.newInstance(5);
        fragments.add(allOrdersFragment);
        fragments.add(waitTakeOrderFragment);
        fragments.add(waitConfirmOrderFragment);
        fragments.add(processOrderFragment);
        // pages 4 and 5 follow the tab titles, not the type order
        fragments.add(invalidOrderFragment);
        fragments.add(waitAppraiseOrderFragment);
        titles.add("全部");
        titles.add("待接单");
        titles.add("待确认");
        titles.add("进行中");
        titles.add("已失效");
        titles.add("待评价");
        // Initial styling makes tab 0 look selected (white, bold) and gives the other five
        // R.color.color_595961 at normal weight, all at 14sp, matching what the tab listener
        // applies later.
        for (int i = 0; i < titles.size(); i++) {
            TextView tvTabTitle = tablayout.getTabAt(i).getCustomView()
                    .findViewById(R.id.tv_tab_name);
            tvTabTitle.setText(titles.get(i));
            if (i == 0) {
                tvTabTitle.setTextColor(getResources().getColor(R.color.white));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            } else {
                tvTabTitle.setTextColor(getResources().getColor(R.color.color_595961));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
        }
        pagerAdapter = new MyFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vpOrder.setAdapter(pagerAdapter);
        vpOrder.setCurrentItem(0);
        // Pager to tabs: scrolling moves the tab indicator with the swipe offset, and settling on
        // a page selects its tab, which runs the restyling in onTabSelected.
        vpOrder.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                tablayout.setScrollPosition(i, v, true, true);
            }

            @Override
            public void onPageSelected(int i) {
                tablayout.getTabAt(i).select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Tabs to pager: a tap restyles the titles and smooth-scrolls the pager. Both listeners
        // are attached after setCurrentItem(0), which is why tab 0's selected style is applied by
        // hand above.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView tvTabTitle = tab.getCustomView().findViewById(R.id.tv_tab_name);
                tvTabTitle.setTextColor(getResources().getColor(R.color.white));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                vpOrder.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView tvTabTitle = tab.getCustomView()
                        .findViewById(R.id.tv_tab_name);
                tvTabTitle.setTextColor(getResources().getColor(R.color.color_595961));
                tvTabTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tvTabTitle.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        // The root is built once per fragment instance and returned on later calls, so binding,
        // EventBus registration and tab setup happen only the first time.
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_my_order, null);
            ButterKnife.bind(this, rootView);
            // With no activity, the cached root is returned without registering or building tabs.
            // Because rootView is now set, later calls do not retry.
            if (getActivity() == null) return rootView;
            EventBus.getDefault().register(this);
            initTabs();
        }
        return rootView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventOrderStatus(CustomerOrderTabEvent event) {
        // The tab index is used directly as a page position: 4 shows the page built with
        // newInstance(5), and 5 the one with newInstance(4).
        selectPage(event.getTabIndex());
    }

    /**
     * 刷新所有订单
     */
    public void refreshOrders() {
        if (allOrdersFragment != null) {
            // Selecting tab 0 moves the pager there through onTabSelected unless tab 0 is already
            // selected; the all-orders page then reloads.
            tablayout.getTabAt(0).select();
            allOrdersFragment.onRefresh();
        }
    }

    /**
     * 选择显示页面
     */
    public final void selectPage(int orderStatus) {
        // selectPage is public and may be called before binding; the null check makes such calls
        // do nothing.
        if (vpOrder != null) {
            vpOrder.setCurrentItem(orderStatus);
        }
    }
}
