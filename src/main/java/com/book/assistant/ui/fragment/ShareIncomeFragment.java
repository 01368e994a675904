/*
 * Shows a paged list of income records that the user can filter by service type, year and month.
 * Each of the three filter labels opens a drop-down popup. Picking an option stores it in
 * serviceTypeId, selectedYear or selectedMonth and calls onRefresh, which reloads page 1 through
 * loadIncome with all three filters, where 0 means that filter is off. Pull-to-refresh and
 * load-more take the same onRefresh/onLoadMore path, and the shared page field decides in
 * showIncome whether results replace or extend the list. loadFilterOptions builds the filter
 * options from a cached service description JSON and the user's creation time, so userInfo must be
 * loaded before it runs.
 */
package com.book.assistant.ui.fragment;

import app.database.AppDatabaseManager;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.OrderIncomeAdapter;
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.dialog.SelectMonthPopup;
import com.book.assistant.ui.dialog.SelectServiceTypePopup;
import com.book.assistant.ui.dialog.SelectYearPopup;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import listener.MonthCallback;
import listener.OnServiceTypeSelectListener;

import api.AppApi;

import app.support.KvStore;
import app.support.TimeUtil;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

/**
 * Acts as its own pull/load-more listener, so list gestures call onRefresh and onLoadMore
 * directly.
 */
public class ShareIncomeFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    /**
     * Page number of the most recent request; 1 means the list is replaced rather than appended,
     * and loadIncome rolls it back when a load-more fails.
     */
    public int page = 1;
    /**
     * Root view cached after the first inflation, so later createContentView calls reuse it
     * without inflating or binding again.
     */
    public View contentView;
    public OrderIncomeAdapter incomeAdapter;
    /**
     * Signed-in user read in createContentView; its creation time sets the earliest selectable
     * year and month.
     */
    public UserInfo userInfo;

    //起始年月根据用户创建时间获取
    public int startYear = 2024;
    public int currentYear = TimeUtil.getCurrentYear();

    public int startMonth = 1;
    public int currentMonth = TimeUtil.getCurrentMonth();

    /**
     * Service type choices for the type popup, with an added "all" entry of service_type 0 at
     * index 0.
     */
    public List<GlobalBean.ServiceItemDescBean> serviceItemDescs;
    /**
     * Years from the user's start year to the current year, preceded by 0 for no year filter; e.g.
     * start 2023 in 2025 gives [0, 2023, 2024, 2025].
     */
    public List<Integer> yearOptions;
    public List<Integer> monthOptionsFromStart;
    public List<Integer> monthOptionsInYear;
    /**
     * Months 0 to 12, where 0 clears the month filter; this is the list the month popup shows.
     */
    public List<Integer> monthOptionsAll;
    public List<Integer> monthOptionsCurrentYear;
    /**
     * Sent with every income request; 0 in any of these three means that filter is off.
     */
    public int serviceTypeId = 0;
    public int selectedYear = 0;
    public int selectedMonth = 0;
    public SelectServiceTypePopup serviceTypePopup;
    public SelectYearPopup yearPopup;
    public SelectMonthPopup monthPopup;

    /**
     * Sets up the adapter and list behaviour, builds the filter options and resets all filters to
     * their placeholder labels. Runs once from createContentView, after views are bound and
     * userInfo is set.
     */
    public final void initView() {
        incomeAdapter = new OrderIncomeAdapter();
        incomeAdapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(incomeAdapter);
        incomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            }
        });
        // option data
        loadFilterOptions();


        // Starts with no filters, matching the 0 values the first loadIncome sends.
        serviceTypeId = 0;
        tvServiceType.setText("全部");
        selectedYear = 0;
        tvYear.setText("按年");
        selectedMonth = 0;
        tvMonth.setText("按月");
    }


    /**
     * A month can only be chosen after a year, so a month is never sent without its year.
     */
    public final void showMonthPopup() {
        if (selectedYear == 0) {
            ToastHelper.showCenterToast(getActivity(), "请先选择一个年份");
            return;
        }
        // Builds the options on demand if they were never built.
        if (monthOptionsAll == null || monthOptionsAll.isEmpty()) {
            loadFilterOptions();
        }
        if (monthPopup == null) {
            monthPopup = new SelectMonthPopup(getActivity());
        }
        // The listener is replaced on each show; picking a month dismisses the popup, updates the
        // label and reloads from page 1.
        monthPopup.setListener(new MonthCallback() {
            @Override
            public void onSelected(int month) {
                if (monthPopup != null) {
                    monthPopup.dismiss();
                }
                // Month 0 is the "no month" option and restores the placeholder label; otherwise
                // e.g. 3 shows as "3月".
                if (month == 0) {
                    tvMonth.setText("按月");
                } else {
                    tvMonth.setText(month + "月");
                }
                selectedMonth = month;
                onRefresh();
            }
        });

        // A transparent background together with outside touch lets a tap outside the popup
        // dismiss it.
        monthPopup.setBackgroundDrawable(new ColorDrawable(0));
        monthPopup.setOutsideTouchable(true);
        monthPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        monthPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        monthPopup.setMonths(monthOptionsAll);
        monthPopup.showAsDropDown(tvMonth, 0, 0);
    }

    /**
     * Shows service types under their label; a choice stores the item's service_type, shows its
     * title and reloads from page 1, and the "all" entry sets serviceTypeId back to 0.
     */
    public final void showServiceTypePopup() {
        if (serviceItemDescs == null || serviceItemDescs.isEmpty()) {
            loadFilterOptions();
        }
        if (serviceTypePopup == null) {
            serviceTypePopup = new SelectServiceTypePopup(getActivity());
        }
        serviceTypePopup.setServiceTypeListener(new OnServiceTypeSelectListener() {
            @Override
            public void onServiceTypeSelect(GlobalBean.ServiceItemDescBean item) {
                if (serviceTypePopup != null) {
                    serviceTypePopup.dismiss();
                }
                serviceTypeId = item.getService_type();
                tvServiceType.setText(item.getTitle());
                onRefresh();
            }
        });

        serviceTypePopup.setBackgroundDrawable(new ColorDrawable(0));
        serviceTypePopup.setOutsideTouchable(true);
        serviceTypePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        serviceTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        serviceTypePopup.updateItems(serviceItemDescs);
        serviceTypePopup.showAsDropDown(tvServiceType, 0, 0);
    }

    /**
     * Shows the year list; any choice reloads from page 1.
     */
    public final void showYearPopup() {
        if (yearOptions == null || yearOptions.isEmpty()) {
            loadFilterOptions();
        }
        if (yearPopup == null) {
            yearPopup = new SelectYearPopup(getActivity());
        }
        yearPopup.setListener(new MonthCallback() {
            @Override
            public void onSelected(int year) {
                if (yearPopup != null) {
                    yearPopup.dismiss();
                }
                // Clearing the year also clears the month, because showMonthPopup requires a year
                // before a month.
                if (year == 0) {
                    tvYear.setText("按年");
                    tvMonth.setText("按月");
                    selectedMonth = 0;
                } else {
                    tvYear.setText(year + "年");
                }
                selectedYear = year;
                onRefresh();
            }
        });

        yearPopup.setBackgroundDrawable(new ColorDrawable(0));
        yearPopup.setOutsideTouchable(true);
        yearPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        yearPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        yearPopup.setYears(yearOptions);
        yearPopup.showAsDropDown(tvYear, 0, 0);
    }


    /**
     * Advances page before requesting so showIncome appends; if the request fails, loadIncome's
     * error handler steps page back so the next attempt asks for the same page.
     */
    @Override
    public void onLoadMore() {
        int next = page + 1;
        page = next;
        loadIncome(next);
    }

    /**
     * Inflates and binds the layout only on the first call. userInfo is looked up by the uid
     * stored under "uid" (0 if absent) before initView, because initView calls loadFilterOptions,
     * which reads the user's creation time.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (contentView == null) {
            contentView = View.inflate(getActivity(), R.layout.fragment_order_income, null);
            ButterKnife.bind(this, contentView);
            userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
            initView();
        }
        return contentView;
    }

    /**
     * Resets to page 1 so showIncome replaces the list; pull-to-refresh and every filter change
     * use this.
     */
    @Override
    public void onRefresh() {
        page = 1;
        loadIncome(1);
    }

    /**
     * One handler for the three filter labels, dispatched by view id.
     */
    @OnClick({R.id.tv_service_type, R.id.tv_year, R.id.tv_month})
    public void onViewClicked(View view) {
        int vid = view.getId();
        if (vid == R.id.tv_service_type) {
            showServiceTypePopup();
        } else if (vid == R.id.tv_year) {
            showYearPopup();
        } else if (vid == R.id.tv_month) {
            showMonthPopup();
        }
    }

    /**
     * When the page becomes visible again, any active filter is cleared and the list reloaded, so
     * it reopens unfiltered; with no filters set, nothing is reloaded.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Views are not bound until createContentView runs, and this callback can arrive
            // before that.
            if (tvServiceType == null) {
                return;
            }

            if (serviceTypeId != 0 || selectedYear != 0 || selectedMonth != 0) {
                serviceTypeId = 0;
                tvServiceType.setText("全部");
                selectedYear = 0;
                tvYear.setText("按年");
                selectedMonth = 0;
                tvMonth.setText("按月");
                onRefresh();
            }

        }
    }

    /**
     * Requests one page with the current filters. The page parameter shadows the field, success
     * goes to IncomeCallback, and the subscription is added to disposables.
     */
    public final void loadIncome(int page) {
        Disposable d = AppApi.getInstance().getIncomeList(page, 2, serviceTypeId, selectedYear, selectedMonth)
                .subscribe(new IncomeCallback(this),
                        new ApiErrorCallback("/api/user/order-income-list") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                                // A failed load-more undoes onLoadMore's increment, e.g. a failure
                                // on page 3 sets the field back to 2; a failed page 1 stays at 1.
                                if (page > 1) {
                                    ShareIncomeFragment.this.page = page - 1;
                                }
                                // Ends the refresh or load-more indicator on failure as well.
                                mRecyclerView.setPullLoadMoreCompleted();
                            }
                        });

        disposables.add(d);
    }

    /**
     * Success consumer that holds the fragment weakly; if the fragment has been collected when the
     * response arrives, the result is dropped.
     */
    public static class IncomeCallback implements Consumer<IncomeBean> {
        public WeakReference<ShareIncomeFragment> fragmentRef;

        public IncomeCallback(ShareIncomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(IncomeBean result) throws Exception {
            if (null != fragmentRef && null != fragmentRef.get()) {
                ShareIncomeFragment fragment = fragmentRef.get();
                // Load-more stays enabled only while the response's next value is non-zero.
                fragment.mRecyclerView.setPushRefreshEnable(result.getNext() != 0);
                applyIncome(fragment, result);
            }

        }
    }

    /**
     * Inclusive range, e.g. buildRange(3, 5) gives [3, 4, 5]; a start greater than end gives an
     * empty list.
     */
    public List<Integer> buildRange(int start, int end) {
        List<Integer> out = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            out.add(i);
        }
        return out;
    }

    /**
     * Builds every filter option list and refreshes startYear, startMonth, currentYear and
     * currentMonth; userInfo must already be set, since its creation time is parsed here.
     */
    public final void loadFilterOptions() {
        if (serviceItemDescs == null) {
            serviceItemDescs = new ArrayList<>();
        }
        // Emptying first keeps repeated calls from adding extra "all" entries when no description
        // JSON is stored.
        serviceItemDescs.clear();
        String strServiceDesc = KvStore.getStringOr("service_item_desc", "");
        if (!TextUtils.isEmpty(strServiceDesc)) {
            // When JSON is present, the parsed list replaces the emptied one.
            GlobalBean globalBean = JSON.parseObject(strServiceDesc, GlobalBean.class);
            serviceItemDescs = globalBean.getService_item_desc();
        }
        // 添加全部选项
        GlobalBean.ServiceItemDescBean item = new GlobalBean.ServiceItemDescBean();
        item.setService_type(0);
        item.setTitle("全部");
        serviceItemDescs.add(0, item);

        if (yearOptions == null) {
            yearOptions = new ArrayList<>();
        }
        if (monthOptionsCurrentYear == null) {
            monthOptionsCurrentYear = new ArrayList<>();
        }
        if (monthOptionsFromStart == null) {
            monthOptionsFromStart = new ArrayList<>();
        }
        if (monthOptionsInYear == null) {
            monthOptionsInYear = new ArrayList<>();
        }
        if (monthOptionsAll == null) {
            monthOptionsAll = new ArrayList<>();
        }

        // year month
        long regTimestamp = TimeUtil.parseToMillis(userInfo.getCreate_time());
        startYear =TimeUtil.getYear(regTimestamp);
        currentYear = TimeUtil.getCurrentYear();

        startMonth = TimeUtil.getMonth(regTimestamp);
        currentMonth = TimeUtil.getCurrentMonth();

        yearOptions = buildRange(startYear, currentYear);
        // Index 0 is the "no year" choice that the year == 0 branch in showYearPopup handles.
        yearOptions.add(0, 0);
        // Only when the user registered in the current year is this list limited to
        // start..current; e.g. registered in March, now June gives [0, 3, 4, 5, 6].
        if (startYear == currentYear){
            monthOptionsCurrentYear = buildRange(startMonth, currentMonth);
            monthOptionsCurrentYear.add(0, 0);
        }

        // Start month to 12 for the registration year, then 1 to the current month for the current
        // year, each with 0 in front.
        monthOptionsFromStart = buildRange(startMonth, 12);
        monthOptionsFromStart.add(0, 0);
        monthOptionsInYear = buildRange(1, currentMonth);
        monthOptionsInYear.add(0, 0);
        monthOptionsAll = buildRange(1, 12);
        monthOptionsAll.add(0, 0);
    }

    /**
     * Replaces the adapter data on page 1 and appends otherwise, then ends the loading indicator;
     * this relies on page having been set before the request was sent.
     */
    public final void showIncome(IncomeBean result) {

        if (page == 1) {
            incomeAdapter.setNewData(result.getList());
        } else {
            incomeAdapter.addData(result.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();

    }

    public static void applyIncome(ShareIncomeFragment fragment, IncomeBean result) {
        fragment.showIncome(result);
    }


    /**
     * First load once the host activity is ready, using the current page, which is 1 unless
     * something has changed it.
     */
    @Override
    public void onActivityReady() {
        loadIncome(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
