/*
 * Renders one row per grab-order list entry: the order's style cover and title, amount, address,
 * time and remark, then a status-driven look. The service status picks which text colours apply
 * and which of the status label and the cancel, delete and enroll actions are shown. For statuses
 * 1 to 4 the row also compares the locally stored uid with the order's server_uid. The viewer's
 * own orders are highlighted, and other servers' orders are greyed and labelled as ended. The
 * three action views are registered for child clicks, so the adapter's child-click handler
 * receives them.
 */
package com.book.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.RushListBean;
import com.book.assistant.bean.StyleInfoBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.support.ImageLoader;

import app.support.KvStore;

/**
 * Each row item is a RushListBean.ListBean. All the order data comes from its order_info, and the
 * row reads apply_status from the item itself.
 */
public class RushListAdapter extends BaseQuickAdapter<RushListBean.ListBean,BaseViewHolder> {

    /**
     * Every row uses the item_rush_list layout. No initial data list is passed here.
     */
    public RushListAdapter(){
        super(R.layout.item_rush_list);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, RushListBean.ListBean res) {
        // order_info and its style_info are dereferenced without checks, so every bound item must
        // carry both.
        StyleInfoBean style_info = res.getOrder_info().getStyle_info();
        // The cover is loaded with the application instance as context, not the row's context.
        ImageLoader.load(App.getInstance(),style_info.getCover_url(),helper.getView(R.id.riv_service_type));
        ((TextView)helper.getView(R.id.tv_service_type)).setText(style_info.getTitle());
        ((TextView)helper.getView(R.id.tv_price)).setText(res.getOrder_info().getAmount());
        ((TextView)helper.getView(R.id.tv_service_address)).setText("地点:"+res.getOrder_info().getService_address()+res.getOrder_info().getDetail_address());
        ((TextView)helper.getView(R.id.tv_service_time)).setText("时间:"+res.getOrder_info().getService_time());
        ((TextView)helper.getView(R.id.tv_service_remark)).setText("备注:"+(TextUtils.isEmpty(res.getOrder_info().getRemark()) ? "暂无备注" : res.getOrder_info().getRemark()));

        // These views are the ones already filled above, fetched again by id so the status switch
        // below can restyle them.
        TextView tvTitle = helper.getView(R.id.tv_service_type);
        TextView tvPrice = helper.getView(R.id.tv_price);
        TextView tvUnit = helper.getView(R.id.tv_money_unit);
        TextView tvAddress = helper.getView(R.id.tv_service_address);
        TextView tvTime = helper.getView(R.id.tv_service_time);
        TextView tvRemark = helper.getView(R.id.tv_service_remark);
        // Each handled case sets the visibility of all four of the status label and the cancel,
        // delete and enroll views, so a recycled row never keeps the previous item's actions.
        TextView tvStatus = helper.getView(R.id.tv_order_status);
        TextView tvCancel = helper.getView(R.id.tv_cancel_order);
        TextView tvDelete = helper.getView(R.id.tv_delete_order);
        TextView tvEnroll = helper.getView(R.id.tv_enroll_order);

        // When no uid has been stored, 0 is used, and the ownership checks below then match only
        // orders whose server_uid is 0.
        long uid = KvStore.getLong("uid",0L);
        // The cases cover 0 (open for grabbing), 1 to 3 (in service), 4 (completed) and 5 (ended),
        // and each one picks the row's colours and visible actions.
        switch (res.getOrder_info().getService_status()){
            // An ended order greys every text with color_595961, is labelled "已结束" and offers only
            // the delete action.
            case 5: //结束
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvStatus.setText("已结束");
                tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                tvStatus.setVisibility(View.VISIBLE);
                tvCancel.setVisibility(View.GONE);
                tvDelete.setVisibility(View.VISIBLE);
                tvEnroll.setVisibility(View.GONE);
                break;
            case 4://完成
                // The viewer's own completed order keeps the white title, price and unit with grey
                // details. It is labelled "已完成" and can be deleted.
                if (uid == res.getOrder_info().getServer_uid()){
                    tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvStatus.setText("已完成");
                    tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    tvEnroll.setVisibility(View.GONE);
                }else {//非本人服务的订单
                    // A completed order served by someone else gets exactly the same greyed "已结束"
                    // styling and delete action as status 5.
                    tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvStatus.setText("已结束");
                    tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    tvEnroll.setVisibility(View.GONE);
                }

                break;
            // Statuses 3, 1 and 2 fall through to one shared branch.
            case 3://服务中
            case 1:
            case 2:
                // The viewer's own active order is labelled "服务中" and shows none of the three
                // actions, so it cannot be cancelled or deleted from this row.
                if (uid == res.getOrder_info().getServer_uid()){
                    tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                    tvStatus.setText("服务中");
                    tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.GONE);
                    tvEnroll.setVisibility(View.GONE);
                }else {//非本人服务的订单
                    // An active order served by someone else is shown as ended and deletable, the
                    // same as status 5.
                    tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvStatus.setText("已结束");
                    tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.color_595961));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvDelete.setVisibility(View.VISIBLE);
                    tvEnroll.setVisibility(View.GONE);
                }
                break;
            case 0://抢单
                // A grabbable order always uses the highlighted colours, whoever its server is.
                tvTitle.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvPrice.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvUnit.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tvAddress.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvTime.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                tvRemark.setTextColor(App.getInstance().getResources().getColor(R.color.color_999999));
                // An apply_status of 1 means this user has already applied: the label "已参与报名" and
                // the cancel action appear. Any other value hides the label and shows the enroll
                // action.
                if(res.getApply_status()==1){
                    tvStatus.setText("已参与报名");
                    tvStatus.setTextColor(App.getInstance().getResources().getColor(R.color.main_color));
                    tvStatus.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.VISIBLE);
                    tvEnroll.setVisibility(View.GONE);
                }else {
                    tvStatus.setVisibility(View.GONE);
                    tvCancel.setVisibility(View.GONE);
                    tvEnroll.setVisibility(View.VISIBLE);
                }
                // Delete is never offered while an order is still open for grabbing.
                tvDelete.setVisibility(View.GONE);
                break;
        }



        // Child-click registration is repeated on every bind. The adapter's child-click listener
        // tells the three actions apart by view id.
        helper.addOnClickListener(R.id.tv_cancel_order);
        helper.addOnClickListener(R.id.tv_delete_order);
        helper.addOnClickListener(R.id.tv_enroll_order);

    }
}
