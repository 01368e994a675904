/*
 * Bottom-sheet dialog for creating or editing one service entry: setServiceInfo stores the bean
 * and pricing mode, then bindServiceInfo fills the title, description, price bounds, drink level
 * and remark from it. The price bar and the etMoney field are kept in step through the shared
 * fields currentPrice, minPrice and maxPrice. The bar writes its rounded value into etMoney, and
 * when etMoney loses focus its text is clamped to minPrice..maxPrice and pushed back to the bar.
 * Confirm first drops etMoney focus so that clamping runs, then hands the service type, remark,
 * currentPrice, drinkLevel and serviceMode to the listener. bindServiceInfo writes into the bound
 * views, so it needs them wired before it runs.
 */
package com.book.assistant.ui.dialog;

import android.app.Activity;
import android.os.Build;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import butterknife.BindView;

import com.book.assistant.R;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.ui.view.rangeseek.RangeSeekBar;

import app.dialog.BaseActivityDialog;

import app.support.ScreenUtils;
import app.support.ToastHelper;

import listener.ServiceEditListener;
import listener.ViewClickListener;

import seekbar.RangeChangedListener;

public class NewEditServiceDialog extends BaseActivityDialog {
    @BindView(R.id.iv_close)
    public ImageView ivClose;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.tv_service_type_name)
    public TextView tvServiceTypeName;
    @BindView(R.id.tv_service_content)
    public TextView tvServiceContent;
    @BindView(R.id.rsb_price)
    public RangeSeekBar rsbPrice;
    @BindView(R.id.tv_min_price)
    public TextView tvMinPrice;
    @BindView(R.id.tv_max_price)
    public TextView tvMaxPrice;
    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.rsb_drunk_level)
    public RangeSeekBar rsbDrunkLevel;
    @BindView(R.id.et_money)
    public EditText etMoney;
    @BindView(R.id.tv_price_mode_unit)
    public TextView tvPriceModeUnit;
    @BindView(R.id.fl_drink)
    public LinearLayout flDrink;

    /**
     * Receives cancel and submit; while it is null, taps on close and confirm do nothing at all.
     */
    public ServiceEditListener listener;
    public ServiceInfoBean serviceInfo;
    public int serviceMode = 1;// 1: priced per hour, otherwise per session

    /**
     * Rounded left value of the drink-level bar; bindServiceInfo seeds it from the bean and raises
     * negative values to 0.
     */
    public int drinkLevel = 0;
    /**
     * Copied from the bean's drink_param_switch; only 1, together with a non-negative drink level,
     * shows the drink row.
     */
    public int drinkSwitch = 0;
    /**
     * Text loaded into etContent; confirm reads etContent again rather than this field.
     */
    public String remark = "";
    /**
     * Used as the context for the clamping toasts.
     */
    public Activity hostActivity;

    public NewEditServiceDialog(@NonNull Activity activity) {
        super(activity);
        hostActivity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_edit_service;
    }

    /**
     * Price sent on submit; bindServiceInfo seeds it from the bean, then the price bar replaces it
     * with its rounded left value.
     */
    public int currentPrice = 0;
    /**
     * Bounds from the bean's price_info, used for the bar range, the labels and the clamping of
     * etMoney.
     */
    public int minPrice;
    public int maxPrice;

    @Override
    public void initView() {
        // Shown as a full-width sheet anchored to the bottom of the screen.
        setGravity(Gravity.BOTTOM);
        setWidth(ScreenUtils.getScreenWidth());
        setCanceledOnTouchOutside(true);
        ViewClickListener viewClickListener = new ViewClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onViewClick(View v) {
                if (listener != null) {
                    if (v.getId() == R.id.iv_close) {
                        listener.cancel();
                    } else if (v.getId() == R.id.tv_confirm) {
                        // Dropping focus runs the etMoney focus handler set in bindServiceInfo,
                        // which clamps the typed amount and moves the price bar before the values
                        // are sent.
                        if (etMoney != null) {
                            etMoney.clearFocus();
                        }
                        String remark = etContent.getText().toString().trim();
                        // serviceInfo must have been set through setServiceInfo before confirm is
                        // tapped.
                        listener.onSubmit(serviceInfo.getService_type(), remark, currentPrice, drinkLevel, serviceMode);
                    }
                }
            }
        };
        ivClose.setOnClickListener(viewClickListener);
        tvConfirm.setOnClickListener(viewClickListener);
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter shows the current length against 20, e.g. 7 characters gives "(7/20)";
                // the 20 is only displayed here.
                tvFontCount.setText("(" + s.length() + "/20)");
            }
        });


        rsbDrunkLevel.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Only the left thumb is read; e.g. 2.6 rounds to 3.
                drinkLevel = Math.round(leftValue);
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

            }
        });

        rsbPrice.setOnRangeChangedListener(new RangeChangedListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Rounds the left thumb, e.g. 149.5 becomes 150, and mirrors it into etMoney.
                currentPrice = Math.round(leftValue);
                etMoney.setText(String.valueOf(currentPrice));
            }

            @Override
            public void onStartTracking(RangeSeekBar view, boolean isLeft) {

            }

            @Override
            public void onStopTracking(RangeSeekBar view, boolean isLeft) {

            }
        });
    }


    /**
     * Lets callers trigger the same etMoney clamping from outside the dialog.
     */
    public void clearMoneyFocus() {
        if (etMoney != null) {
            etMoney.clearFocus();
        }
    }

    /**
     * Needs serviceInfo with non-null style_info and price_info; calling it again replaces the
     * earlier focus listener on etMoney.
     */
    public final void bindServiceInfo() {
        tvServiceTypeName.setText(serviceInfo.getStyle_info().getTitle());
        tvServiceContent.setText(serviceInfo.getStyle_info().getDesc());
        // Starts from the range minimum; an existing entry (id > 0) keeps its saved price only if
        // it is at least the minimum, e.g. min 100 with saved 80 stays 100, while saved 150
        // becomes 150.
        currentPrice = serviceInfo.getPrice_info().getMin();
        if (serviceInfo.getId() > 0) {
            if (serviceInfo.getService_price() >= serviceInfo.getPrice_info().getMin()) {
                currentPrice = serviceInfo.getService_price();
            }
            // Existing entries restore their drink level and remark; new ones reset both.
            drinkLevel = serviceInfo.getDrink_param();
            remark = serviceInfo.getRemark();
        } else {
            drinkLevel = 0;
            drinkSwitch = 0;
            remark = "";
        }
        drinkSwitch = serviceInfo.getDrink_param_switch();
        minPrice = serviceInfo.getPrice_info().getMin();
        maxPrice = serviceInfo.getPrice_info().getMax();
        tvMinPrice.setText(String.valueOf(minPrice));
        tvMaxPrice.setText(String.valueOf(maxPrice));
        etContent.setText(remark);


        // A negative drink level hides the row even when the switch is 1, and is then raised to 0
        // so the bar gets a value it can show.
        if (drinkSwitch == 1 && drinkLevel >= 0) {
            flDrink.setVisibility(View.VISIBLE);
        } else {
            flDrink.setVisibility(View.GONE);
        }
        if (drinkLevel < 0) {
            drinkLevel = 0;
        }
        rsbDrunkLevel.setProgress(drinkLevel);
        rsbDrunkLevel.setProgressUnit("分");

        // The range is set before the progress so the starting price is placed against this bean's
        // bounds.
        rsbPrice.setRange(minPrice, maxPrice);

        // A current price of 0 falls back to minPrice for both the text and the bar.
        etMoney.setText(String.valueOf(currentPrice == 0 ? minPrice : currentPrice));
        rsbPrice.setProgress(currentPrice == 0 ? minPrice : currentPrice);

        // Unit suffix follows serviceMode: 1 is per hour, any other value is per session.
        if (serviceMode == 1) {
            tvPriceModeUnit.setText("/小时");
        } else {
            tvPriceModeUnit.setText("/场");
        }

        etMoney.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On losing focus, with min 100 and max 500: empty or "80" becomes 100 with a
                // toast, "600" becomes 500 with a toast, and "0250" is rewritten as 250.
                if (!hasFocus) {
                    final String content = etMoney.getText().toString();
                    if (TextUtils.isEmpty(content)) {//为空
                        etMoney.setText(String.valueOf(minPrice));
                        rsbPrice.setProgress(minPrice);
                        ToastHelper.showCenterToast(hostActivity, "价格设置不能低于" + minPrice + "哦~");
                    } else {
                        int c = Integer.parseInt(content);
                        if (c < minPrice) { //小于
                            etMoney.setText(String.valueOf(minPrice));
                            rsbPrice.setProgress(minPrice);
                            ToastHelper.showCenterToast(hostActivity, "价格设置不能低于" + minPrice + "哦~");
                        } else if (c > maxPrice) {//大于
                            etMoney.setText(String.valueOf(maxPrice));
                            rsbPrice.setProgress(maxPrice);
                            ToastHelper.showCenterToast(hostActivity, "价格设置不能高于" + maxPrice + "哦~");
                        } else {//符合标准
                            etMoney.setText(String.valueOf(c));
                            rsbPrice.setProgress(c);
                        }
                    }
                }
            }
        });
    }

    /**
     * serviceMode is stored before binding because bindServiceInfo picks the price unit from it.
     */
    public void setServiceInfo(ServiceInfoBean serviceInfo, int serviceMode) {
        this.serviceInfo = serviceInfo;
        this.serviceMode = serviceMode;
        bindServiceInfo();
    }


    public void setListener(ServiceEditListener listener) {
        this.listener = listener;
    }
}
