/*
 * Binds one review row: the reviewer's avatar and nickname, a star bar, the overall score, three
 * sub-scores joined into one line, the review text and its creation time. Each score shown as text
 * is made into a BigDecimal from its text form, then divided by 2 to one decimal place, rounding
 * half up.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.widget.TextView;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.UserMarkBean;
import com.book.assistant.ui.view.StarView1;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class UserMarkAdapter extends BaseQuickAdapter<UserMarkBean.ListBean, BaseViewHolder> {
    public Context mContext;

    public UserMarkAdapter(Context context) {
        super(R.layout.item_rv_user_mark);
        mContext=context;
    }

    @Override
    public void convert(BaseViewHolder helper, UserMarkBean.ListBean item) {
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        ImageLoader.load(App.getInstance(), item.getUser_info().getAvatar(), riv_avatar);

        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getUser_info().getNickname());

        StarView1 starView = helper.getView(R.id.starView);
        // The star bar gets the raw average, while the text beside it shows that average halved.
        starView.setRate(item.getComment_info().getAverage());

        TextView tv_average = helper.getView(R.id.tv_average);
        // Building from String.valueOf uses the value's decimal text, so 7.5 becomes exactly 7.5.
        // Halving at scale 1 with HALF_UP then turns 3.75 into 3.8, and 9 gives 4.5.
        BigDecimal val = new BigDecimal(String.valueOf(item.getComment_info().getAverage()));
        BigDecimal faultRateMax = new BigDecimal("2");
        BigDecimal faultRate = val.divide(faultRateMax, 1, RoundingMode.HALF_UP);
        tv_average.setText(faultRate + "");

        TextView tv_other_mark_score = helper.getView(R.id.tv_other_mark_score);

        TextView tv_mark_content = helper.getView(R.id.tv_mark_content);
        tv_mark_content.setText(item.getComment_info().getContent());

        BigDecimal emotion_worth = new BigDecimal(String.valueOf(item.getComment_info().getSkill()));
        BigDecimal faultRate1 = emotion_worth.divide(faultRateMax, 1, RoundingMode.HALF_UP);

        BigDecimal service = new BigDecimal(String.valueOf(item.getComment_info().getAttitude()));
        BigDecimal faultRate2 = service.divide(faultRateMax, 1, RoundingMode.HALF_UP);

        BigDecimal satisfied = new BigDecimal(String.valueOf(item.getComment_info().getSatisfied()));
        BigDecimal faultRate3 = satisfied.divide(faultRateMax, 1, RoundingMode.HALF_UP);

        // Skill, attitude and satisfied are halved the same way and shown in that order after
        // fixed labels, separated by middle dots.
        tv_other_mark_score.setText("情绪价值" + faultRate1 + " · 服务" + faultRate2 + " · 满意" + faultRate3);

        TextView tv_time = helper.getView(R.id.tv_time);
        tv_time.setText(item.getComment_info().getCreate_time());
    }
}
