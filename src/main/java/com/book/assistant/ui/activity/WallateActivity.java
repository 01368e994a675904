/*
 * Shows the user's wallet: a wallet request sent on every resume fills in the balance and total
 * income. Below them, a two-page pager switches between the order-income and share-income
 * fragments through a tab strip that is kept in step with it. The last WalletBean received is held
 * in wallet and shared by the tips popup and the withdraw flow, and both do nothing until the
 * first response has arrived. Withdraw first requests the account binding info; its consumer
 * either asks the user to bind an account or opens the withdraw screen with the wallet and binding
 * data serialized as JSON. Launch extras read in onCreate pick the starting page and store two
 * integer flags.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.fragment.MyFragmentPagerAdapter;
import com.book.assistant.bean.BindAccountBean;
import com.book.assistant.bean.WalletBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.IncomeTipsPopup;
import com.book.assistant.ui.fragment.BaseFragment;
import com.book.assistant.ui.fragment.OrderIncomeFragment;
import com.book.assistant.ui.fragment.ShareIncomeFragment;
import com.book.assistant.ui.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

import api.AppApi;

import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class WallateActivity extends BaseActivity {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_balance_amount)
    public TextView tvBalanceAmount;
    @BindView(R.id.tv_total_income)
    public TextView tvTotalIncome;
    @BindView(R.id.tv_wait_pay)
    public TextView tvWaitPay;
    @BindView(R.id.iv_income_tips)
    public ImageView ivIncomeTips;
    @BindView(R.id.tv_withdraw)
    public TextView tvWithdraw;
    @BindView(R.id.tablayout)
    public TabLayout tablayout;
    @BindView(R.id.vp_income)
    public ViewPagerFixed vpIncome;

    /**
     * Most recent wallet from the server. It is null until the first successful load, and a null
     * response never clears it.
     */
    public WalletBean wallet;

    public IncomeTipsPopup incomeTipsPopup;

    /**
     * Set from the is_share_income extra; when true, initTabs moves the pager to the share page
     * after the tabs are built.
     */
    public boolean shareIncome = false;

    public MyFragmentPagerAdapter pagerAdapter;

    /**
     * Read from is_need_auth, defaulting to 1 when the extra is absent.
     */
    public int needAuth = 1;

    /**
     * Read from server_audit_status, defaulting to -1 when the extra is absent.
     */
    public int serverAuditStatus = -1;

    /**
     * Dereferences the views bound by ButterKnife, so it must run after bind in onCreate.
     */
    public final void initView() {

        mTxtTitle.setText("我的钱包");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        // Paints the withdraw label with a vertical gradient from start_color at the top to
        // end_color at the text-size height. With a 42 px text size the colors blend over y 0 to
        // 42, and CLAMP holds the end colors beyond that range.
        tvWithdraw.getPaint().setShader(new LinearGradient(0f, 0f, 0f, tvWithdraw.getTextSize(),ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));

        initTabs();

    }

    /**
     * A null input leaves both the stored wallet and the shown figures as they were, so an empty
     * response keeps the last values on screen.
     */
    public final void updateWalletInfo(WalletBean walletBean) {
        if (walletBean != null) {
            wallet = walletBean;
            tvBalanceAmount.setText(walletBean.getAvailable_currency());
            tvTotalIncome.setText(walletBean.getHistory_currency());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallate);
        // Must come before initView, which reads the bound fields.
        ButterKnife.bind(this);
        // Extras are optional: a missing intent or a missing key keeps the field defaults false, 1
        // and -1.
        Intent intent = getIntent();
        if (intent != null) {
            shareIncome = intent.getBooleanExtra("is_share_income", false);
            needAuth = intent.getIntExtra("is_need_auth", 1);
            serverAuditStatus = intent.getIntExtra("server_audit_status", -1);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, including the first one after onCreate and every return from the
        // withdraw, binding or history screens, so the figures are fetched again each time.
        loadWallet();
    }

    @OnClick({R.id.iv_image, R.id.iv_income_tips, R.id.tv_withdraw, R.id.tv_bind_account,
            R.id.ll_withdraw_record})
    public void onViewClicked(View view) {
        // Every id in the OnClick list is handled here; the last two only open other screens and
        // need no wallet data.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.iv_income_tips:
                showIncomeTips();
                break;
            case R.id.tv_withdraw:
                checkBindAccount();
                break;
            case R.id.tv_bind_account:
                startActivity(new Intent(this, BindWithdrawActivity.class));
                break;
            case R.id.ll_withdraw_record:
                startActivity(new Intent(this, WithdrawHistoryActivity.class));
                break;
        }
    }

    /**
     * Withdraw needs a loaded wallet because the success consumer copies it into the next screen's
     * extras; before the first load, a tap does nothing.
     */
    public final void checkBindAccount() {
        if (wallet == null) {
            return;
        }
        // Success goes through a static consumer that holds only a weak reference, so a response
        // that arrives after the activity is gone is dropped. Errors show the exception message as
        // a centered toast.
        Disposable disposable = AppApi.getInstance().getAccountInfo().
                subscribe(new BindAccountConsumer(this), new ApiErrorCallback("/api/user/get-a-info") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });
        // Kept in the inherited disposables collection, like the wallet request.
        disposables.add(disposable);
    }

    /**
     * 获取钱包相关信息
     */
    public final void loadWallet() {
        // Each call starts a new request; WalletConsumer then replaces the shown balance and total
        // with the result.
        Disposable disposable = AppApi.getInstance().getWallet().
                subscribe(new WalletConsumer(this), new ApiErrorCallback("/api/user/wallet") {
                    @Override
                    public void onError(ForestException e) {
                        ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                    }
                });
        disposables.add(disposable);
    }

    /**
     * 显示提示popup窗
     */
    public final void showIncomeTips() {
        // The popup shows three income breakdown figures taken from the wallet, so it cannot open
        // before the wallet has loaded.
        if (wallet == null) {
            return;
        }
        // Created once and reused; the settings below are applied again on every show.
        if (incomeTipsPopup == null) {
            incomeTipsPopup = new IncomeTipsPopup(this);
        }
        // A fully transparent background, together with outside-touchable, lets a tap outside the
        // popup close it.
        incomeTipsPopup.setBackgroundDrawable(new ColorDrawable(0x00000000));
        incomeTipsPopup.setOutsideTouchable(true);
        incomeTipsPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        incomeTipsPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        incomeTipsPopup.showIncome(wallet.getHistory_currency_service(), wallet.getHistory_currency_direct(), wallet.getHistory_currency_partner());
        // Anchored below the tips icon and shifted 12 pixels to the right.
        incomeTipsPopup.showAsDropDown(ivIncomeTips, 12, 0);
    }

    /**
     * Tab i, fragment i and title i line up: 0 is the order-income page and 1 the share-income
     * page. A new page must be added to all three lists at the same index.
     */
    public final void initTabs() {
        ArrayList<BaseFragment> fragments = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));
        tablayout.addTab(tablayout.newTab().setCustomView(R.layout.item_tab_order));
        OrderIncomeFragment orderIncomeFragment = new OrderIncomeFragment();
        ShareIncomeFragment shareIncomeFragment = new ShareIncomeFragment();
        fragments.add(orderIncomeFragment);
        fragments.add(shareIncomeFragment);
        titles.add("订单收益");
        titles.add("分享收益");
        // The starting state is styled by hand because the selection listener is added only later,
        // so the tab that starts selected never gets an event. Tab 0 is white, bold and marked;
        // tab 1 is grey, normal and unmarked.
        for (int i = 0; i < titles.size(); i++) {
            TextView tv_tab_name = tablayout.getTabAt(i).getCustomView().findViewById(R.id.tv_tab_name);
            ImageView iv_tab_select = tablayout.getTabAt(i).getCustomView().findViewById(R.id.iv_tab_select);
            tv_tab_name.setText(titles.get(i));
            if (i == 0) {
                tv_tab_name.setTextColor(getResources().getColor(R.color.white));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                iv_tab_select.setVisibility(View.VISIBLE);
            } else {
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_595961));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                iv_tab_select.setVisibility(View.GONE);
            }
        }

        // The adapter receives the fragments in the same order as the tabs built above.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        vpIncome.setAdapter(pagerAdapter);
        vpIncome.setCurrentItem(0);
        vpIncome.setNoScroll(true);

        // Pager to tabs: scrolling moves the indicator, and a settled page selects its tab.
        // Selecting a tab that is already selected only reaches the empty onTabReselected, so the
        // two listeners do not loop.
        vpIncome.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                tablayout.setScrollPosition(position, positionOffset, true, true);
            }

            @Override
            public void onPageSelected(int position) {
                tablayout.getTabAt(position).select();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Tabs to pager: the new tab is styled as selected, the old one as unselected, and the
        // pager moves to the new index. The null check inflates a different layout only for a tab
        // with no custom view; both tabs here get one when they are added.
        tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView tv_tab_name = tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView iv_tab_select = tab.getCustomView().findViewById(R.id.iv_tab_select);
                tv_tab_name.setTextColor(getResources().getColor(R.color.white));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                iv_tab_select.setVisibility(View.VISIBLE);
                // When this call comes from onPageSelected, the pager is already on this index, so
                // it changes nothing.
                vpIncome.setCurrentItem(tab.getPosition(), true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab.getCustomView() == null) {
                    tab.setCustomView(R.layout.item_tab_my_order);
                }
                TextView tv_tab_name = tab.getCustomView().findViewById(R.id.tv_tab_name);
                ImageView iv_tab_select = tab.getCustomView().findViewById(R.id.iv_tab_select);
                tv_tab_name.setTextColor(getResources().getColor(R.color.color_595961));
                tv_tab_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv_tab_name.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                iv_tab_select.setVisibility(View.GONE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // For a share-income launch, the switch to page 1 is posted 100 ms later on the main
        // thread's looper instead of being set now. onPageSelected then selects tab 1, and the tab
        // listener restyles both tabs.
        if (shareIncome) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    vpIncome.setCurrentItem(1);
                }
            }, 100);
        }
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly, without the default back handling.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * A static nested class keeps no hidden reference to the activity, and the weak reference lets
     * a finished activity be collected while the request is pending.
     */
    public static class BindAccountConsumer implements Consumer<BindAccountBean> {

        public WeakReference<WallateActivity> activityRef;

        public BindAccountConsumer(WallateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(BindAccountBean response) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            WallateActivity activity = activityRef.get();
            // An account counts as bound only when the response, its a_info and a non-empty
            // a_account are all present; otherwise the user is told to bind one first.
            if (response == null || response.getA_info() == null || TextUtils.isEmpty(response.getA_info().getA_account())) {
                ToastHelper.showCenterToast(App.getInstance(), "请先绑定提现方式！");
            } else {
                Intent intent = new Intent(activity, WithdrawCashActivity.class);
                // getWallet is not null here, because checkBindAccount sends the request only once
                // wallet is set, and wallet is only ever replaced by non-null values.
                intent.putExtra("wallet_data", JSON.toJSONString(getWallet(activity)));
                intent.putExtra("bind_pay_data", JSON.toJSONString(response));
                intent.putExtra("is_need_auth_pop", getWallet(activity).getAuth_pop());
                activity.startActivity(intent);
            }
        }
    }

    /**
     * Uses the same weak-reference pattern as BindAccountConsumer: the response is applied only
     * while the activity is still reachable.
     */
    public static class WalletConsumer implements Consumer<WalletBean> {

        public WeakReference<WallateActivity> activityRef;

        public WalletConsumer(WallateActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(WalletBean response) throws Exception {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            applyWallet(activityRef.get(), response);
        }
    }

    /**
     * A null response is ignored inside updateWalletInfo.
     */
    public static void applyWallet(WallateActivity activity, WalletBean response) {
        activity.updateWalletInfo(response);
    }

    public static WalletBean getWallet(WallateActivity activity) {
        return activity.wallet;
    }
}
