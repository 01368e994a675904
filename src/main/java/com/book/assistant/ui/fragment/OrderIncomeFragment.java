/*
 * Shows a paged income list filtered by service type, year and month. Filter choices come from
 * service items stored in KvStore and from the user's registration time. Picking a value in one of
 * the three popups stores it in a filter field, updates the label and reloads from page 1.
 * loadData sends the page and filters to AppApi; a weakly held consumer passes results to
 * showIncome, and failures roll the page number back. Becoming visible with any filter set resets
 * all three filters to 0 and reloads.
 */
package com.book.assistant.ui.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.AppApi;

import app.database.AppDatabaseManager;
import app.support.KvStore;
import app.support.TimeUtil;
import app.support.ToastHelper;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callback.ApiErrorCallback;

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

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import listener.MonthCallback;
import listener.OnServiceTypeSelectListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class OrderIncomeFragment extends BaseFragment implements PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.tv_service_type)
    public TextView tvServiceType;
    @BindView(R.id.tv_year)
    public TextView tvYear;
    @BindView(R.id.tv_month)
    public TextView tvMonth;
    @BindView(R.id.rv_list)
    public PullLoadMoreRecyclerView mRecyclerView;

    public View rootView;
    /**
     * After loadOptions, index 0 holds an added entry with service type 0 and the title shown for
     * no filter.
     */
    public List<GlobalBean.ServiceItemDescBean> serviceItems;
    public OrderIncomeAdapter adapter;
    public UserInfo userInfo;

    public SelectServiceTypePopup serviceTypePopup;
    public SelectYearPopup yearPopup;
    public SelectMonthPopup monthPopup;

    /**
     * One-based page number. It is raised before a load-more request and stepped back if that
     * request fails.
     */
    public int page = 1;
    /**
     * These defaults are replaced by loadOptions with the registration year and month and the
     * current year and month.
     */
    public int startYear = 2024, endYear = TimeUtil.getCurrentYear();
    public int startMonth = 1, endMonth = TimeUtil.getCurrentMonth();
    public List<Integer> monthOptions; // 基础月份选项1-12月
    public List<Integer> firstYearMonthOptions; // 在开始年份时，第一个年份的月份选项
    public List<Integer> currentYearMonthOptions; // 在结束年份时的月份选项
    public List<Integer> sameYearMonthOptions; // 在开始、结束都是同一年份时，第一个年份的月份选项
    public List<Integer> yearOptions; // 基础年份选项
    /**
     * 默认类型0，传其他的以service_item_desc字段为准
     */
    public int serviceTypeFilter = 0;
    /**
     * 0 means no year filter; otherwise it holds the year picked from yearOptions.
     */
    public int yearFilter = 0;
    /**
     * 0 means no month filter; the month picker only opens once a year has been chosen.
     */
    public int monthFilter = 0;

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_order_income, null);
            ButterKnife.bind(this, rootView);

            //获取本地存储的数据
            this.userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));

            // 创建Adapter
            initViews();
        }
        return rootView;
    }

    // 初始化视图
    public final void initViews() {
        adapter = new OrderIncomeAdapter();
        adapter.setEmptyView(R.layout.item_nodata_tips, mRecyclerView);
        mRecyclerView.setLinearLayout();
        // Starts in the refreshing state; showIncome and the error path end it with
        // setPullLoadMoreCompleted.
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setPushRefreshEnable(true);
        mRecyclerView.setOnPullLoadMoreListener(this);
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // 明细点击不跳转
            }
        });

        // Fills the picker lists before the first popup opens; this needs userInfo to be set.
        loadOptions();

        // All three filters start at 0 (no filtering), with labels that match.
        serviceTypeFilter = 0;
        tvServiceType.setText("全部");

        yearFilter = 0;
        tvYear.setText("按年");

        monthFilter = 0;
        tvMonth.setText("按月");
    }

    @OnClick({R.id.tv_service_type, R.id.tv_year, R.id.tv_month})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.tv_service_type) {
            showServiceTypePicker();
        } else if (id == R.id.tv_year) {
            showYearPicker();
        } else if (id == R.id.tv_month) {
            showMonthPicker();
        }
    }

    @Override
    public void onRefresh() {
        // Resetting to page 1 makes showIncome replace the list instead of appending to it.
        page = 1;
        loadData(page);
    }

    @Override
    public void onLoadMore() {
        // Example: page 3 fails, the error handler sets page back to 2, and the next pull asks for
        // 3 again.
        page++;
        loadData(page);
    }

    @Override
    public void onActivityReady() {
        // The first load uses whatever page holds, which is 1 on a new instance.
        loadData(page);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The null check skips the reset when the visibility hint arrives before the views are
        // bound. A reload happens only if at least one filter is non-zero.
        if (isVisibleToUser && tvServiceType != null) {
            if (serviceTypeFilter != 0 || yearFilter != 0 || monthFilter != 0) {
                serviceTypeFilter = 0;
                tvServiceType.setText("全部");

                yearFilter = 0;
                tvYear.setText("按年");

                monthFilter = 0;
                tvMonth.setText("按月");

                onRefresh();
            }
        }
    }

    // 加载项目数据
    public final void loadData(int page) {
        // Sends the current filters with the requested page. Results go through a weakly held
        // consumer, so a pending response does not keep this fragment reachable.
        Disposable disposable = AppApi.getInstance()
                .getIncomeList(page, 1, serviceTypeFilter, yearFilter, monthFilter)
                .subscribe(new WeakIncomeConsumer(this),
                        new ApiErrorCallback("/api/user/order-income-list") {
                            @Override
                            public void onError(ForestException e) {
                                ToastHelper.showCenterToast(App.getInstance(), e.getMessage());
                                // page here is the method parameter, not the field. A failed page
                                // n above 1 sets the field to n-1; a failed first page leaves it
                                // at 1.
                                if (page > 1) {
                                    OrderIncomeFragment.this.page = page - 1;
                                }
                                mRecyclerView.setPullLoadMoreCompleted();
                            }
                        });
        // Stored in the base fragment's disposables container.
        disposables.add(disposable);
    }

    /**
     * 静态内部类 + WeakReference 弱引用
     */
    public static class WeakIncomeConsumer implements Consumer<IncomeBean> {
        public WeakReference<OrderIncomeFragment> fragmentRef;

        public WeakIncomeConsumer(OrderIncomeFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(IncomeBean data) throws Exception {
            // If the fragment has already been collected, the response is dropped.
            if (fragmentRef != null && fragmentRef.get() != null) {
                OrderIncomeFragment fragment = fragmentRef.get();
                // Further pulls stay enabled only while the response's next value is non-zero.
                fragment.mRecyclerView.setPushRefreshEnable(data.getNext() != 0);
                // showIncome checks the fragment's page field as it is when the response arrives,
                // not the page that was requested.
                fragment.showIncome(data);
            }
        }
    }

    public final void showServiceTypePicker() {
        // Rebuilds the options if they are missing. The popup is reused across openings, but its
        // listener and items are reset each time.
        if (serviceItems == null || serviceItems.isEmpty()) {
            loadOptions();
        }

        // 弹出一个服务类型filter
        if (serviceTypePopup == null) {
            serviceTypePopup = new SelectServiceTypePopup(getActivity());
        }
        serviceTypePopup.setServiceTypeListener(new OnServiceTypeSelectListener() {
            @Override
            public void onServiceTypeSelect(GlobalBean.ServiceItemDescBean selectItem) {
                if (serviceTypePopup != null) {
                    serviceTypePopup.dismiss();
                }

                // Example: choosing an item with service type 3 sets serviceTypeFilter to 3, shows
                // that item's title and reloads page 1.
                serviceTypeFilter = selectItem.getService_type();
                tvServiceType.setText(selectItem.getTitle());

                onRefresh();
            }
        });
        serviceTypePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        serviceTypePopup.setOutsideTouchable(true);
        serviceTypePopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        serviceTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        serviceTypePopup.updateItems(serviceItems);

        serviceTypePopup.showAsDropDown(tvServiceType, 0, 0);
    }

    public final void showYearPicker() {
        if (yearOptions == null || yearOptions.isEmpty()) {
            loadOptions();
        }

        // 弹出一个年份filter
        if (yearPopup == null) {
            yearPopup = new SelectYearPopup(getActivity());
        }
        yearPopup.setListener(new MonthCallback() {
            @Override
            public void onSelected(int selectYear) {
                if (yearPopup != null) {
                    yearPopup.dismiss();
                }

                // Choosing 0 also clears the month, so a month filter never stays set without a
                // year. Example: choosing 2025 shows "2025年" and sets yearFilter to 2025.
                if (selectYear == 0) {
                    tvYear.setText("按年");
                    tvMonth.setText("按月");
                    monthFilter = 0;
                } else {
                    tvYear.setText(selectYear + "年");
                }
                yearFilter = selectYear;
                onRefresh();
            }
        });
        yearPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        yearPopup.setOutsideTouchable(true);
        yearPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        yearPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        yearPopup.setYears(yearOptions);

        yearPopup.showAsDropDown(tvYear, 0, 0);
    }

    public final void showMonthPicker() {
        // Stops here with a toast while no year is chosen.
        if (yearFilter == 0) {
            ToastHelper.showCenterToast(getActivity(), "请先选择一个年份");
            return;
        }

        if (monthOptions == null || monthOptions.isEmpty()) {
            loadOptions();
        }

        // 弹出一个月份filter
        if (monthPopup == null) {
            monthPopup = new SelectMonthPopup(getActivity());
        }
        monthPopup.setListener(new MonthCallback() {
            @Override
            public void onSelected(int selectMonth) {
                if (monthPopup != null) {
                    monthPopup.dismiss();
                }

                if (selectMonth == 0) {
                    tvMonth.setText("按月");
                } else {
                    tvMonth.setText(selectMonth + "月");
                }
                monthFilter = selectMonth;
                onRefresh();
            }
        });
        monthPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        monthPopup.setOutsideTouchable(true);
        monthPopup.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        monthPopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The full list from 0 to 12 is offered whatever the chosen year is.
        monthPopup.setMonths(monthOptions);

        monthPopup.showAsDropDown(tvMonth, 0, 0);
    }

    /**
     * Inclusive on both ends: range(3, 5) gives [3, 4, 5], and min greater than max gives an empty
     * list.
     */
    public List<Integer> range(int min, int max) {
        List<Integer> list = new ArrayList<>();
        for (int i = min; i <= max; i++) {
            list.add(i);
        }
        return list;
    }

    public final void loadOptions() {
        if (serviceItems == null) {
            serviceItems = new ArrayList<>();
        }
        // Every call starts over, so the added entry appears once, at index 0.
        serviceItems.clear();

        String strServiceItem = KvStore.getStringOr("service_item_desc", "");
        if (!TextUtils.isEmpty(strServiceItem)) {
            GlobalBean globalBean = JSON.parseObject(strServiceItem, GlobalBean.class);
            // Replaces the cleared list with the parsed one when a stored value exists; otherwise
            // the list stays empty before the added entry goes in.
            serviceItems = globalBean.getService_item_desc();
        }

        GlobalBean.ServiceItemDescBean all = new GlobalBean.ServiceItemDescBean();
        all.setService_type(0);
        all.setTitle("全部");
        serviceItems.add(0, all);


        if (yearOptions == null) {
            yearOptions = new ArrayList<>();
        }
        if (sameYearMonthOptions == null) {
            sameYearMonthOptions = new ArrayList<>();
        }
        if (firstYearMonthOptions == null) {
            firstYearMonthOptions = new ArrayList<>();
        }
        if (currentYearMonthOptions == null) {
            currentYearMonthOptions = new ArrayList<>();
        }
        if (monthOptions == null) {
            monthOptions = new ArrayList<>();
        }

        // 获取用户注册的时间
        long startTs = TimeUtil.parseToMillis(userInfo.getCreate_time());

        // 计算1.注册的年份，这是开始年；2.当前年份，这是结束年
        startYear = TimeUtil.getYear(startTs);
        endYear = TimeUtil.getCurrentYear();

        // 讲注册的月份为第n个月，e.g. 注册在1月，则第一月开始算；注册在5月，则第5个月开始
        startMonth = TimeUtil.getMonth(startTs);
        // 计算当前的月份
        endMonth = TimeUtil.getCurrentMonth();


        // 初始化基础年份选项
        yearOptions = range(startYear, endYear);
        // Continuing the example, yearOptions becomes [0, 2023, 2024, 2025], with 0 as the
        // no-filter choice.
        yearOptions.add(0, 0); // 添加全部

        // 开始、结束都是同一年份时的月份选项
        if (startYear == endYear) {
            // Filled only when the registration year is the current year; for May to March of the
            // same year it would hold [0] only, since range returns nothing.
            sameYearMonthOptions = range(startMonth, endMonth);
            sameYearMonthOptions.add(0, 0);
        }

        // 初始化月份选项
        firstYearMonthOptions = range(startMonth, 12);
        // Example: registration in May gives [0, 5, 6, ..., 12].
        firstYearMonthOptions.add(0, 0); // 添加全部

        // 在结束年份时的月份选项
        currentYearMonthOptions = range(1, endMonth);
        // Example: current month March gives [0, 1, 2, 3].
        currentYearMonthOptions.add(0, 0); // 添加全部

        // 基础月份选项1-12月
        monthOptions = range(1, 12);
        monthOptions.add(0, 0); // 添加全部
    }

    public final void showIncome(IncomeBean data) {
        // Page 1 replaces the adapter's data, and later pages append to it.
        if (page == 1) {
            adapter.setNewData(data.getList());
        } else {
            adapter.addData(data.getList());
        }
        mRecyclerView.setPullLoadMoreCompleted();
    }
}
