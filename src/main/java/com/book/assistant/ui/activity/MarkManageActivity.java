/*
 * Shows mark pages in a ViewPager under a TabLayout whose tabs use custom views. onCreate reads a
 * JSON comment summary from the "comment_info" extra and the current user from the database, then
 * setupTabs builds the tabs and pager. With no user, it clears local session data and starts
 * login; with no comment summary, it closes. The tab listener restyles the selected and unselected
 * tabs and moves the pager to the selected tab's position.
 */
package com.book.assistant.ui.activity;

import app.database.AppDatabaseManager;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.fragment.MyFragmentPagerAdapter;
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.fragment.BaseFragment;
import com.book.assistant.ui.fragment.OrderMarkFragment;
import com.book.assistant.ui.fragment.TaskMarkFragment;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.bumptech.glide.Glide;
import com.google.android.material.tabs.TabLayout;

import manager.AppManager;

import im.NimHelper;

import app.support.KvStore;
import app.support.MediaFileUtils;

import java.util.ArrayList;

public class MarkManageActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.fl_tab_layout)
    public FrameLayout flTabLayout;
    @BindView(R.id.vp_mark)
    public ViewPagerFixed vpMark;

    public MyFragmentPagerAdapter pagerAdapter;
    public UserInfo userInfo;
    /**
     * Parsed from the "comment_info" intent extra. It stays null when the extra is absent or
     * empty, which makes setupTabs close the screen.
     */
    public MineBean.CommentInfoBean commentInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mark_manage);
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            String commentInfoString = intent.getStringExtra("comment_info");
            if (!TextUtils.isEmpty(commentInfoString)) {
                // Parsed with fastjson into the nested bean, and a malformed string throws here.
                commentInfo = JSON.parseObject(commentInfoString, MineBean.CommentInfoBean.class);
            }
        }
        // Read before initView because setupTabs branches on it.
        userInfo = AppDatabaseManager.getInstance().getCurrentUser();
        initView();
    }

    public final void initView() {
        mTxtTitle.setText("我的评价");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        setupTabs();
    }

    public final void setupTabs() {
        // With no current user, this clears the local database, IM session, stored keys, image
        // cache and Glide memory cache. It then starts login and finishes other activities through
        // App.finishAllExcept.
        if (userInfo == null) {
            AppDatabaseManager.getInstance().resetDatabase();
            NimHelper.logout2();
            KvStore.clearUserData();
            MediaFileUtils.clearImageCache();
            Glide.get(App.getInstance()).clearMemory();
            AppManager.getInstance().startLogin(this);
            App.finishAllExcept(this, SettingActivity.class);
            return;
        }

        // Checked after the user, so a missing user always leads to login first.
        if (commentInfo == null) {
            finish();
            return;
        }

        ArrayList<BaseFragment> fragmentList = new ArrayList<>();
        ArrayList<String> tabList = new ArrayList<>();
        // Each tab gets the item_tab_order layout as its custom view, which the label loop and tab
        // listener search for tv_tab_name and iv_tab_select.
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));
        // OrderMarkFragment with argument 0 is the only page handed to the adapter.
        OrderMarkFragment orderMarkFragment = OrderMarkFragment.newInstance(0);
        TaskMarkFragment.newInstance(userInfo.getId(), commentInfo.getCount(), commentInfo.getAverage(), commentInfo.getSatisfied(), commentInfo.getAttitude(), commentInfo.getSkill());
        fragmentList.add(orderMarkFragment);
        flTabLayout.setVisibility(View.GONE);

        String orderName = "订单评价";
        tabList.add(orderName);

        for (int i = 0; i < tabList.size(); i++) {
            TextView mName = (TextView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            ImageView mImage = (ImageView) tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_select);
            mName.setText(tabList.get(i));
            // Index 0 is styled as selected to match setCurrentItem(0) below. Other tabs get the
            // unselected colour and hide their indicator image.
            if (i == 0) {
                mName.setTextColor(getResources().getColor(R.color.white));
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mImage.setVisibility(View.VISIBLE);
            } else {
                mName.setTextColor(getResources().getColor(R.color.color_595961));
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mImage.setVisibility(View.GONE);
            }
        }

        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
        vpMark.setAdapter(pagerAdapter);
        vpMark.setCurrentItem(0);
        vpMark.setNoScroll(true);
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab without a custom view gets item_tab_my_order, so the findViewById calls
                // below have views to work on.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView mName = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView mImage = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_select);
                mName.setTextColor(getResources().getColor(R.color.white));
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                mImage.setVisibility(View.VISIBLE);
                // Moving the pager by the tab's position keeps tabs and pages in step, with a
                // smooth scroll.
                vpMark.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Unselected tabs revert to the same styling the loop gives tabs other than the
                // first.
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView mName = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView mImage = (ImageView) tab.getCustomView().findViewById(R.id.iv_tab_select);
                mName.setTextColor(getResources().getColor(R.color.color_595961));
                mName.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                mName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                mImage.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @OnClick(R.id.iv_image)
    public void onViewClicked(View view) {
        // Only the back arrow is wired here, and it closes the screen in the same way as system
        // back.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
