/*
 * Lets the user edit a draggable list of services, where each row has an on/off switch, a price
 * text box and a range seek bar kept in step with each other. Changes are written back into the
 * adapter's own data list, looked up by the holder's layout position when the event fires. Turning
 * off the last enabled service goes through showCloseDialog, which asks before clearing the switch
 * flag. The price box and seek bar are bounded by the item's price_info min and max, and leaving
 * the box clamps the typed value into that range.
 */
package com.book.assistant.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.view.SwitchView;
import com.book.assistant.ui.view.rangeseek.RangeSeekBar;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import app.support.ToastHelper;

import listener.ConfirmListener;

import java.util.List;

import seekbar.RangeChangedListener;

/**
 * 修改服务列表
 */
public class SetServiceListAdapter extends BaseItemDraggableAdapter<ServiceInfoBean, BaseViewHolder> {
    /**
     * Serves as the dialog's context and as the context for toasts.
     */
    public Activity activity;
    /**
     * Created on the first showCloseDialog call and reused afterwards; only its listener is
     * replaced on later calls.
     */
    public CommonDialog dialog;
    /**
     * Recomputed from zero on every toggle-off by counting rows whose switch_flag is 1, so it only
     * holds a current value right after that count.
     */
    public int enabledCount = 0;

    public SetServiceListAdapter(List<ServiceInfoBean> itemList, Activity activity) {
        super(R.layout.item_set_service_list, itemList);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, final ServiceInfoBean item) {
        StyleInfoBean styleInfo = item.getStyle_info();
        //服务名称
        TextView tvServiceType = holder.getView(R.id.tv_service_type);
        tvServiceType.setText(styleInfo.getTitle());
        final SwitchView switchView = holder.getView(R.id.switchView);
        if (item.getSwitch_flag() == 1) {
            switchView.setState(true);
        } else {
            switchView.setState(false);
        }
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {
            @Override
            public void toggleToOn() {
                // The bean is found by the holder's layout position at click time, not by the
                // position the row had when it was bound.
                getData().get(holder.getLayoutPosition()).setSwitch_flag(1);
                switchView.toggleSwitch(true);
            }

            @Override
            public void toggleToOff() {
                enabledCount = 0;
                //统计开启项目数量
                for (ServiceInfoBean bean : getData()) {
                    if (bean.getSwitch_flag() == 1) {
                        enabledCount += 1;
                    }
                }
                // A count of 1 means this row is the only one still on, so the switch is not
                // flipped here and the dialog decides. For example, flags [1,0,0] give 1 and open
                // the dialog, while [1,1,0] give 2 and clear the flag directly.
                if (enabledCount == 1) {
                    showCloseDialog(item, holder.getLayoutPosition(), switchView);
                } else {
                    getData().get(holder.getLayoutPosition()).setSwitch_flag(0);
                    switchView.toggleSwitch(false);
                }
            }
        });

        //金额编辑框
        final EditText moneyEdit = holder.getView(R.id.et_money);
        // Only the ten digits can be typed, so no sign or decimal point reaches the parser; text
        // can still fail to parse only when it is too long for an int.
        moneyEdit.setKeyListener(DigitsKeyListener.getInstance("0123456789"));
        //计价单位 (1=按小时，其他按场)
        TextView tvPriceModeUnit = holder.getView(R.id.tv_price_mode_unit);
        //滑块
        final RangeSeekBar mRsbPrice = holder.getView(R.id.rsb_price);
        //最小价格
        final TextView tv_min_price = holder.getView(R.id.tv_min_price);
        // 最大价格
        final TextView tv_max_price = holder.getView(R.id.tv_max_price);

        final int min = item.getPrice_info().getMin();
        final int max = item.getPrice_info().getMax();
        tv_min_price.setText(String.valueOf(item.getPrice_info().getMin()));
        tv_max_price.setText(String.valueOf(item.getPrice_info().getMax()));
        // The seek bar, the two labels and the later clamping all share the same min and max from
        // price_info.
        mRsbPrice.setRange(min, max);
        //设置进度
        int money = item.getPrice_info().getMin();
        // A saved price is shown only for an existing service (id > 0) whose price is at least the
        // minimum; otherwise the minimum is used. For example, with min 100 a saved 80 shows 100
        // and a saved 150 shows 150.
        if (item.getId() > 0 && item.getService_price() >= item.getPrice_info().getMin()) {
            money = item.getService_price();
        }
        moneyEdit.setText(String.valueOf(money == 0 ? min : money));
        mRsbPrice.setProgress(money == 0 ? min : money);

        if (item.getPrice_mode() == 1) {
            tvPriceModeUnit.setText("/小时");
        } else {
            tvPriceModeUnit.setText("/场");
        }
        mRsbPrice.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // The seek bar reports floats, and rounding gives the nearest whole price, so
                // 149.6 becomes 150; that value is stored in the bean and mirrored into the text
                // box.
                int money = Math.round(leftValue);
                getData().get(holder.getLayoutPosition()).setService_price(money);
                moneyEdit.setText(String.valueOf(money));
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

            }
        });

        //为EditText设置焦点变化监听器，当用户离开输入框时，根据输入数量数据，进行修改
        moneyEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Checking runs only when focus leaves the box, so text typed while it has focus
                // is not validated until then.
                if (!hasFocus) {
                    String numStr = moneyEdit.getText().toString();

                    // An empty box is reset to the minimum with a warning, the same result as a
                    // value below min.
                    if (TextUtils.isEmpty(numStr)) {
                        moneyEdit.setText(String.valueOf(min));
                        mRsbPrice.setProgress(min);
                        ToastHelper.showCenterToast(activity, "价格设置不能低于" + min + "哦~");
                    } else {
                        int numberInput;
                        try {
                            numberInput = Integer.parseInt(numStr);
                        } catch (NumberFormatException e) {
                            // A digits-only string longer than int allows lands here, and
                            // MAX_VALUE sends it to the above-max branch. For example,
                            // "99999999999" with max 500 becomes 500.
                            numberInput = Integer.MAX_VALUE;
                        }
                        if (numberInput < min) {
                            moneyEdit.setText(String.valueOf(min));
                            mRsbPrice.setProgress(min);
                            ToastHelper.showCenterToast(activity, "价格设置不能低于" + min + "哦~");
                        } else if (numberInput > max) {
                            moneyEdit.setText(String.valueOf(max));
                            mRsbPrice.setProgress(max);
                            ToastHelper.showCenterToast(activity, "价格设置不能高于" + max + "哦~");
                        } else {
                            // Writing back the parsed value also drops leading zeros, so "0150"
                            // shows as "150".
                            moneyEdit.setText(String.valueOf(numberInput));
                            mRsbPrice.setProgress(numberInput);
                        }

                    }
                }
            }
        });
    }

    /**
     * Asks before turning off the last enabled service. Confirm clears the flag at position and
     * turns the switch off, and cancel turns the switch back on.
     */
    public final void showCloseDialog(final ServiceInfoBean item, final int position, SwitchView switchView) {
        // Title, button texts and message are set only once at creation. Each call swaps in a new
        // listener so that it captures the current position and switch.
        if (dialog == null) {
            dialog = new CommonDialog(activity);
            dialog.showTitle("温馨提示");
            dialog.setCancelText("我再想想");
            dialog.setConfirmText("确定关闭");
            dialog.showContent("您确定关闭目前唯一的服务项目吗？\n当服务项目为空时，您将无法进行接单服务哦~");
        }
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int type) {
                getData().get(position).setSwitch_flag(0);
                switchView.toggleSwitch(false);
            }

            @Override
            public void cancel() {
                switchView.toggleSwitch(true);
            }
        });
        dialog.show();
    }
}
