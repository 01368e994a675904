/*
 * Renders the user's service items as draggable rows, each with a cover, title, description, a
 * price line and an on/off SwitchView. Turning a switch off sends a setSwitch request with flag 0.
 * If that item is the only enabled one, a confirmation dialog must be accepted first. Turning a
 * switch on is handed entirely to the registered OnServiceDisableListener. A successful request
 * updates the item's switch_flag in place. A failed request sets the switch back and shows a
 * centred toast.
 */
package com.book.assistant.adapter;

import android.app.Activity;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.dialog.CommonDialog;
import com.book.assistant.ui.view.SwitchView;
import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import listener.ConfirmListener;

import api.AppApi;

import java.util.List;

import io.reactivex.functions.Consumer;

import callback.ApiErrorCallback;

import app.support.ToastHelper;

public class ServiceListAdapter extends BaseItemDraggableAdapter<ServiceInfoBean, BaseViewHolder> {
    /**
     * The activity supplies the resources for the price colours and is the context the
     * confirmation dialog is built with.
     */
    public Activity activity;
    /**
     * This value is recomputed from scratch every time a switch is turned off, so it is only
     * meaningful right after that count.
     */
    public int enabledCount = 0;


    /**
     * The given list becomes the adapter's data, and the enabled count below is taken from that
     * same list through getData().
     */
    public ServiceListAdapter(List<ServiceInfoBean> data, Activity activity) {
        super(R.layout.item_service_list, data);
        this.activity = activity;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder helper, final ServiceInfoBean item) {
        StyleInfoBean styleInfo = item.getStyle_info();

        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), (RoundedImageView) helper.getView(R.id.riv_service_type));
        TextView tvTitle = helper.getView(R.id.tv_service_type);
        TextView tvRemark = helper.getView(R.id.tv_service_remark);
        TextView tvBasePrice = helper.getView(R.id.tv_service_base_price);

        tvTitle.setText(styleInfo.getTitle());
        tvRemark.setText(styleInfo.getDesc());
        // Enabled items show a price. A service_price of 0 falls back to price_info's minimum.
        if (item.getSwitch_flag() == 1) {
            if (item.getPrice_mode() == 1) {//按时计费
                // With price_mode 1, a service_price of 0 and a minimum of 50, the text is
                // "50元/小时". Other modes use the per-session suffix "元/场" instead.
                tvBasePrice.setText((item.getService_price() == 0 ? item.getPrice_info().getMin() : item.getService_price()) + "元/小时");
            } else {
                tvBasePrice.setText((item.getService_price() == 0 ? item.getPrice_info().getMin() : item.getService_price()) + "元/场");
            }
            tvBasePrice.setTextColor(activity.getResources().getColor(R.color.white));
            tvBasePrice.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            // Disabled items show a grey, non-bold prompt in place of a price, and every branch
            // resets both colour and typeface for recycled rows.
            tvBasePrice.setText("开启后设置价格");
            tvBasePrice.setTextColor(activity.getResources().getColor(R.color.color_ababb1));
            tvBasePrice.setTypeface(Typeface.DEFAULT);
        }
        final SwitchView switchView = helper.getView(R.id.switchView);
        // The switch's shown state mirrors switch_flag, where only 1 counts as on.
        if (item.getSwitch_flag() == 1) {
            switchView.setState(true);
        } else {
            switchView.setState(false);
        }

        // The listener is replaced on every bind, so it always acts on the item and switch
        // currently bound to this row.
        switchView.setOnStateChangedListener(new SwitchView.OnStateChangedListener() {

            @Override
            public void toggleToOff() {//关闭
                // The item being turned off still has flag 1 here, so it is included in the count.
                // For example, flags 1, 0, 1 give 2 and the item is turned off directly, while
                // flags 1, 0, 0 give 1 and the dialog is shown.
                enabledCount = 0;
                for (ServiceInfoBean data : getData()) {
                    if (data.getSwitch_flag() == 1) {
                        enabledCount++;
                    }
                }
                if (enabledCount == 1) {//要关闭唯一的
                    showCloseConfirm(item, 0, switchView);
                } else {
                    switchView.toggleSwitch(false);
                    applySwitch(item, 0, switchView);
                }
            }

            @Override
            public void toggleToOn() {//开启
                // Without a listener, turning a switch on does nothing here. With one, the switch
                // is passed false and the listener decides how the item gets enabled.
                if (listener != null) {
                    switchView.toggleSwitch(false);
                    listener.onServiceDisable(item);
                }
            }
        });

        TextView tvEdit = helper.getView(R.id.tv_edit);
        tvEdit.getPaint().setShader(new LinearGradient(0, 0, 0, tvEdit.getTextSize(), ContextCompat.getColor(App.getInstance(), R.color.start_color), ContextCompat.getColor(App.getInstance(), R.color.end_color), Shader.TileMode.CLAMP));
        helper.addOnClickListener(R.id.tv_edit);
    }


    /**
     * The dialog is built once and reused. Its title, button texts and message are set only when
     * it is first created.
     */
    public CommonDialog dialog;

    /**
     * 最后一个服务项目的关闭弹窗
     */
    public final void showCloseConfirm(final ServiceInfoBean item, final int postion, final SwitchView switchView) {
        if (dialog == null) {
            dialog = new CommonDialog(activity);
            dialog.showTitle("温馨提示");
            dialog.setCancelText("我再想想");
            dialog.setConfirmText("确定关闭");
            dialog.showContent("您确定关闭目前唯一的服务项目吗？\n当服务项目为空时，您将无法进行接单服务哦~");
        }
        // The listener is replaced on every call, so confirm and cancel act on the latest item and
        // switch. Confirm sends flag 0, and cancel passes true back to the switch.
        dialog.setListener(new ConfirmListener() {
            @Override
            public void onConfirm(int i) {
                switchView.toggleSwitch(false);
                applySwitch(item, 0, switchView);
            }

            @Override
            public void cancel() {
                switchView.toggleSwitch(true);
            }
        });
        dialog.show();
    }

    /**
     * 执行开关操作
     */
    public final void applySwitch(final ServiceInfoBean item, final int flag, final SwitchView switchView) {
        // The request result is consumed here. On success, only the item's local switch_flag
        // changes, and no row is rebound.
        AppApi.getInstance()
                .setSwitch(item.getId(), flag)
                .subscribe(new Consumer<ResultObject>() {
                    @Override
                    public void accept(ResultObject resultObject) throws Exception {
                        item.setSwitch_flag(flag);
                    }
                }, new ApiErrorCallback("/api/service-items/apply-grab-order") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        // On failure, toggleSwitch receives the opposite of the requested flag,
                        // which puts the switch back to the state the request tried to leave.
                        if (flag == 1) {
                            switchView.toggleSwitch(false);
                        } else {
                            switchView.toggleSwitch(true);
                        }
                        String errMsg = e.getMessage();
                        // An empty error message falls back to the request_error_again_tips
                        // string.
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errMsg) ? App.getInstance().getString(R.string.request_error_again_tips) : errMsg);
                    }
                });
    }

    /**
     * While this is null, switching an item on has no effect, because toggleToOn checks it first.
     */
    public OnServiceDisableListener listener;

    public void setListener(OnServiceDisableListener listener) {
        this.listener = listener;
    }

    public interface OnServiceDisableListener {
        void onServiceDisable(ServiceInfoBean item);
    }
}
