/*
 * Binds one rating record to each row of an order rating list, showing the rater, the scores, the
 * order's service details and two action texts. convert reads user_info, comment_info, order_info
 * and its style_info without null checks, so every item must have all of them. The delete and
 * anonymity texts are registered as child click targets, so their taps are handled by whoever sets
 * the adapter's child click listener, not here.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.OrderMarkBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.ui.view.StarView1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class OrderMarkAdapter extends BaseQuickAdapter<OrderMarkBean.ListBean, BaseViewHolder> {
    public Context context;

    public OrderMarkAdapter(Context context) {
        super(R.layout.item_rv_order_mark);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder holder, OrderMarkBean.ListBean item) {
        RoundedImageView riv_avatar = holder.getView(R.id.riv_avatar);
        ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), riv_avatar);
        TextView tv_nickname = holder.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getUser_info().getNickname());

        StarView1 starView = holder.getView(R.id.starView);
        // The star view gets the raw average, while the text beside it gets the halved value.
        starView.setRate(item.getComment_info().getAverage());
        TextView tv_average = holder.getView(R.id.tv_average);
        // Scores are shown halved, rounded to one decimal
        BigDecimal bigDecimal = new BigDecimal(String.valueOf(item.getComment_info().getAverage()));
        // For example, an average of 9 gives 4.5, and 7.5 gives 3.75, which rounds half up to 3.8.
        BigDecimal bigDecimalResult = bigDecimal.divide(new BigDecimal("2"), 1, RoundingMode.HALF_UP);
        tv_average.setText(bigDecimalResult + "");
        TextView tv_other_mark_score = holder.getView(R.id.tv_other_mark_score);
        BigDecimal bigDecimalSkill = new BigDecimal(String.valueOf(item.getComment_info().getSkill()));
        bigDecimalSkill = bigDecimalSkill.divide(new BigDecimal("2"), 1, RoundingMode.HALF_UP);
        BigDecimal bigDecimalAttitude = new BigDecimal(String.valueOf(item.getComment_info().getAttitude()));
        bigDecimalAttitude = bigDecimalAttitude.divide(new BigDecimal("2"), 1, RoundingMode.HALF_UP);
        BigDecimal bigDecimalSatisfied = new BigDecimal(String.valueOf(item.getComment_info().getSatisfied()));
        bigDecimalSatisfied = bigDecimalSatisfied.divide(new BigDecimal("2"), 1, RoundingMode.HALF_UP);
        // The three sub-scores are halved and rounded the same way, then joined into one line.
        tv_other_mark_score.setText("情绪价值" + bigDecimalSkill +" · 服务" + bigDecimalAttitude + " · 满意" + bigDecimalSatisfied);

        StyleInfoBean symbol = item.getOrder_info().getStyle_info();
        RoundedImageView riv_service_type = holder.getView(R.id.riv_service_type);
        ImageLoader.load(App.getInstance(), symbol.getCover_url(), riv_service_type);
        TextView tv_service_type = holder.getView(R.id.tv_service_type);
        TextView tv_price = holder.getView(R.id.tv_price);
        TextView tv_service_address = holder.getView(R.id.tv_service_address);
        TextView tv_service_time = holder.getView(R.id.tv_service_time);
        TextView tv_service_remark = holder.getView(R.id.tv_service_remark);

        tv_service_type.setText(symbol.getTitle());
        tv_price.setText(item.getOrder_info().getAmount());
        tv_service_address.setText("地点:" + item.getOrder_info().getService_address() + item.getOrder_info().getDetail_address());
        tv_service_time.setText("时间:" + item.getOrder_info().getService_time());
        tv_service_remark.setText("备注:" + (TextUtils.isEmpty(item.getOrder_info().getRemark()) ? "暂无备注" : item.getOrder_info().getRemark()));
        // The comment time is shown from its ready-made description text.
        holder.setText(R.id.tv_time,item.getComment_info().getTime_desc());

        TextView tv_anonymous = holder.getView(R.id.tv_anonymous);
        // An is_anonymous value of 1 offers to cancel anonymity; any other value offers to set it.
        if (item.getComment_info().getIs_anonymous() == 1){
            tv_anonymous.setText("取消匿名");
            // Both gradient stops use the same grey, so this text is drawn in a flat colour. A
            // shader is still set because it replaces any gradient that a recycled row may carry.
            Shader shader =new LinearGradient(0, 0, 0, tv_anonymous.getTextSize(), ContextCompat.getColor(App.getInstance(), R.color.color_ababb1), ContextCompat.getColor(App.getInstance(), R.color.color_ababb1), Shader.TileMode.CLAMP);
            tv_anonymous.getPaint().setShader(shader);
        }else {
            tv_anonymous.setText("设为匿名");
            Shader shader =new LinearGradient(0, 0, 0, tv_anonymous.getTextSize(), ContextCompat.getColor(App.getInstance(), R.color.start_color), ContextCompat.getColor(App.getInstance(), R.color.end_color), Shader.TileMode.CLAMP);
            tv_anonymous.getPaint().setShader(shader);
        }

        TextView tv_delete = holder.getView(R.id.tv_delete);
        // The delete text always uses the start-to-end gradient.
        Shader shader =new LinearGradient(0, 0, 0, tv_delete.getTextSize(), ContextCompat.getColor(App.getInstance(), R.color.start_color), ContextCompat.getColor(App.getInstance(), R.color.end_color), Shader.TileMode.CLAMP);
        tv_delete.getPaint().setShader(shader);

        // Registering both ids sends their taps, with this row's position, to the adapter's child
        // click listener.
        holder.addOnClickListener(R.id.tv_delete);
        holder.addOnClickListener(R.id.tv_anonymous);

    }
}
