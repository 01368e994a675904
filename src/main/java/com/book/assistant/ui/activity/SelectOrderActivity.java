/*
 * Shows a paged list of the user's orders from the order-list API and hands the tapped order back
 * to the caller as a JSON extra with RESULT_OK. initView builds the adapter and loads the first
 * page; onRefresh resets the page counter to 1 and onLoadMore increments it, and both go through
 * loadOrders. A successful response reaches showOrders through the static OrderListCallback, which
 * holds the activity only weakly. On page 1 showOrders replaces the list; on later pages it
 * appends after dropping orders already shown. On failure the page counter is stepped back so the
 * next load-more asks for the same page again.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.SelectOrderAdapter;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.OrderListBean;
import com.book.assistant.bean.base.OrderInfoBean;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import api.AppApi;

import app.support.AppLog;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import callback.ApiErrorCallback;

import io.reactivex.disposables.Disposable;

import io.reactivex.functions.Consumer;

public class SelectOrderActivity extends BaseActivity implements PullLoadMoreRecyclerView.PullLoadMoreListener {

    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.rv_select_order)
    public PullLoadMoreRecyclerView rvSelectOrder;

    /**
     * Changed before each loadOrders call and read again in showOrders when the response arrives,
     * so it must already hold the requested page by then.
     */
    public int page = 1;//当前页数

    public SelectOrderAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_order);
        ButterKnife.bind(this);
        initView();
    }

    @OnClick({R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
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

    public final void initView() {
        adapter = new SelectOrderAdapter();
        adapter.setEmptyView(R.layout.item_nodata_tips1, rvSelectOrder);
        rvSelectOrder.setLinearLayout();
        // Shows the refresh indicator for the initial load; load-more stays enabled until a
        // response reports no next page.
        rvSelectOrder.setRefreshing(true);
        rvSelectOrder.setPushRefreshEnable(true);
        rvSelectOrder.setOnPullLoadMoreListener(this);
        rvSelectOrder.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The cast relies on the adapter holding only OrderDetailBean items.
                OrderDetailBean bean = (OrderDetailBean) adapter.getData().get(position);

                Intent intent = new Intent();
                Bundle mBundle = new Bundle();
                // The whole bean is serialized with fastjson under "select_order_info", so the
                // caller has to parse it back into an OrderDetailBean.
                mBundle.putString("select_order_info", JSON.toJSONString(bean));
                intent.putExtras(mBundle);
                setResult(RESULT_OK, intent);

                finish();
            }
        });

        loadOrders(page);
    }

    public final void loadOrders(int page) {
        AppLog.e2("tag-100200300400-1-");
        Disposable disposable = AppApi.getInstance().getUserOrderList(page, 0)
                .subscribe(new SelectOrderActivity.OrderListCallback(this),
                        new ApiErrorCallback("/api/service-items/user-order-list") {
                            @Override
                            public void onError(ForestException exception) {
                                ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                                // Here `page` is the method parameter captured by the callback,
                                // not the field. If page 3 fails, the field drops back to 2, so
                                // the next load-more requests 3 again. A failed first page leaves
                                // the field as it is.
                                if (page > 1) {
                                    SelectOrderActivity.this.page--;
                                }
                                // Stops the refresh or load-more indicator on failure too,
                                // otherwise it would keep spinning.
                                rvSelectOrder.setPullLoadMoreCompleted();
                            }
                        });
        disposables.add(disposable);

    }

    /**
     * Static, so it holds no hidden reference to the activity. If the activity has been collected
     * before the response arrives, the response is dropped.
     */
    public static class OrderListCallback implements Consumer<OrderListBean> {

        public WeakReference<SelectOrderActivity> activityRef;

        public OrderListCallback(SelectOrderActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(OrderListBean orderListBean) throws Exception {
            if (activityRef != null && activityRef.get() != null) {
                SelectOrderActivity activity = activityRef.get();
                AppLog.e2("tag-100200300400-2-");

                // 设置是否有下一页
                activity.rvSelectOrder.setPushRefreshEnable(orderListBean.getNext() != 0);
                deliverOrders(activity, orderListBean);

            }
        }
    }

    public static void deliverOrders(SelectOrderActivity activity, OrderListBean orderListBean) {
        activity.showOrders(orderListBean);
    }

    public final void showOrders(OrderListBean orderListBean) {
        // Decides by the field's value when the response arrives. After onRefresh it is 1, so the
        // list is replaced rather than appended.
        if (page == 1) {
            AppLog.e2("tag-100200300400-3-" + JSON.toJSONString(orderListBean));
            // 第一页, 设置列表的data
            adapter.setNewData(orderListBean.getList());
        } else {
            // 第2,3...页, 追加到列表末尾
            removeDuplicateOrders(adapter.getData(), orderListBean.getList());
            // Appends what is left of the new page after duplicates have been removed.
            adapter.addData(orderListBean.getList());
        }

        rvSelectOrder.setPullLoadMoreCompleted();
    }

    // 移除 已存在的订单
    public final void removeDuplicateOrders(List<OrderDetailBean> list1, List<OrderDetailBean> list2) {
        // Edits list2 in place and leaves list1 unchanged. Every list2 entry whose order_info id
        // equals that of a list1 entry with non-null order_info is removed. Example: list1 ids
        // [5,7] and list2 ids [7,8,7] leave list2 as [8].
        for (int i = 0; i < list1.size(); i++) {
            int j = 0;
            while (j < list2.size()) {
                OrderInfoBean infoBean1 = list1.get(i).getOrder_info();
                if (infoBean1 != null) {
                    OrderInfoBean infoBean2 = list2.get(j).getOrder_info();
                    if (infoBean2 != null && infoBean1.getId() == infoBean2.getId()) {
                        // j is not advanced after a removal, because the next element has shifted
                        // into index j.
                        list2.remove(j);
                        continue;
                    }
                }
                j++;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A refresh always starts over from the first page, so showOrders will replace the list.
        page = 1;
        loadOrders(page);
    }

    @Override
    public void onLoadMore() {
        // Incremented before the request. loadOrders's error callback steps it back if this page
        // fails.
        page++;
        loadOrders(page);
    }

}
