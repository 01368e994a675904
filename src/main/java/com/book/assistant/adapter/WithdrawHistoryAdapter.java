/*
 * Draws withdrawal history rows as one continuous card. The first row gets top rounded corners and
 * no divider, the last gets bottom rounded corners, and the rows between are square. Each row
 * shows the time, the amount, an optional withdrawal account and a status. The status text, its
 * color and the extra line below it depend on the cash-out status.
 */
package com.book.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.IncomeBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class WithdrawHistoryAdapter extends BaseQuickAdapter<IncomeBean.ListBean, BaseViewHolder> {
    public WithdrawHistoryAdapter() {
        super(R.layout.item_rv_withdraw_history);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, IncomeBean.ListBean item) {
        TextView tv_withdraw_status = helper.getView(R.id.tv_withdraw_status);
        TextView tv_withdraw_time = helper.getView(R.id.tv_withdraw_time);
        TextView tv_withdraw_account = helper.getView(R.id.tv_withdraw_account);
        TextView tv_withdraw_id = helper.getView(R.id.tv_withdraw_id);
        TextView tv_withdraw_amount = helper.getView(R.id.tv_withdraw_amount);
        View view_line = helper.getView(R.id.view_line);
        ConstraintLayout ctl_item = helper.getView(R.id.ctl_item);

        // Position 0 is tested first, so a list with a single item gets the top-rounded
        // background, not the bottom one.
        if (helper.getLayoutPosition() == 0) {
            view_line.setVisibility(View.GONE);
            ctl_item.setBackgroundResource(R.drawable.shape_bg_101019_top12);
        }else if(helper.getLayoutPosition() == getData().size() - 1){
            view_line.setVisibility(View.VISIBLE);
            ctl_item.setBackgroundResource(R.drawable.shape_bg_101019_bottom12);
        } else {
            view_line.setVisibility(View.VISIBLE);
            ctl_item.setBackgroundResource(R.drawable.shape_bg_101019_0);
        }

        // A null or empty account hides the line instead of showing the label alone.
        if (TextUtils.isEmpty(item.getBalance_info().getWithdraw_account())) {
            tv_withdraw_account.setVisibility(View.GONE);
        } else {
            tv_withdraw_account.setVisibility(View.VISIBLE);
            tv_withdraw_account.setText("提现账号：" + item.getBalance_info().getWithdraw_account());
        }
        tv_withdraw_time.setText(item.getBalance_info().getUpdate_time());
        tv_withdraw_amount.setText(item.getBalance_info().getCash());
        // Status 1 hides the id line, 2 shows getThird_order_id, and 3 shows the remark in
        // R.color.color_FF6868. Any other value sets none of these views, so they keep what they
        // showed when last bound.
        switch (item.getBalance_info().getCash_out_status()) {
            case 1:
                tv_withdraw_status.setText("提现中");
                tv_withdraw_status.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_withdraw_id.setVisibility(View.GONE);
                break;
            case 2:
                tv_withdraw_status.setText("提现成功");
                tv_withdraw_status.setTextColor(App.getInstance().getResources().getColor(R.color.white));
                tv_withdraw_id.setVisibility(View.VISIBLE);
                tv_withdraw_id.setText("流水编号："+ item.getBalance_info().getThird_order_id());
                break;
            case 3:
                tv_withdraw_status.setText("提现失败");
                tv_withdraw_status.setTextColor(App.getInstance().getResources().getColor(R.color.color_FF6868));
                tv_withdraw_id.setVisibility(View.VISIBLE);
                tv_withdraw_id.setText("备注："+ item.getBalance_info().getRemark());
                break;
        }
    }
}
