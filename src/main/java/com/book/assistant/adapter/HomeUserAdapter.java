/*
 * Binds each home-feed card for a user who offers a service: avatar, nickname, gender-styled age
 * badge, distance, online indicator, a row of info tags, price and unit, and the style-driven
 * title, backgrounds and tint. Each card also fills its own horizontal nested list through
 * LabelItemAdapter from the item's labels. The reserve button is registered as a child click, so
 * bookings are handled by the hosting screen through the adapter's child-click listener.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.book.assistant.R;
import com.book.assistant.bean.HomeServiceBean;
import com.book.assistant.bean.ItemLabelBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.ui.view.RoundFrameLayout;
import com.book.assistant.ui.view.label.LabelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeUserAdapter extends BaseQuickAdapter<HomeServiceBean, BaseViewHolder> {
    public Context context;

    public HomeUserAdapter(Context context) {
        super(R.layout.item_rv_home_user);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeServiceBean item) {
        RoundedImageView mIvHeadIcon = helper.getView(R.id.iv_avatar);
        ImageLoader.load(context, item.getUser_info().getAvatar(), mIvHeadIcon);

        TextView mTvNickName = helper.getView(R.id.tv_nickname);
        mTvNickName.setText(item.getUser_info().getNickname());

        LinearLayout mLlGenderAge = helper.getView(R.id.ll_gender_age);
        ImageView mIvGender = helper.getView(R.id.iv_gender);
        TextView mTvAge = helper.getView(R.id.tv_age);
        // Gender 0 gets the male icon, background and blue age colour; any other value, including
        // unexpected codes, falls to the female styling.
        if (item.getUser_info().getGender()==0){
            mIvGender.setImageResource(R.mipmap.home_item_male_icon);
            mLlGenderAge.setBackgroundResource(R.drawable.shape_bg_home_male);
            mTvAge.setTextColor(ContextCompat.getColor(context, R.color.color_8CCBFF));
            mTvAge.setText(" "+item.getUser_info().getAge());
        }else {
            mIvGender.setImageResource(R.mipmap.home_item_female_icon);
            mLlGenderAge.setBackgroundResource(R.drawable.shape_bg_home_female);
            mTvAge.setTextColor(ContextCompat.getColor(context, R.color.color_ff9797));
            mTvAge.setText(item.getUser_info().getAge()+"");
        }

        TextView mTvDistance = helper.getView(R.id.tv_distance);
        mTvDistance.setText(item.getLocation());

        LinearLayout mLlOnlineStatus = helper.getView(R.id.ll_online_status);
        // Only status 1 shows the online indicator. GONE collapses its space, and the explicit
        // else resets rows that were recycled from an online user.
        if (item.getUser_info().getOnline_status() == 1){
            mLlOnlineStatus.setVisibility(View.VISIBLE);
        }else {
            mLlOnlineStatus.setVisibility(View.GONE);
        }

        LabelView mLvInfo = (LabelView) helper.getView(R.id.lv_info);

        List<String> mLabels = new ArrayList<>();

        String label1 = "";
        String label2 = "";
        String label3 = "";

        // The first tag joins height and weight with "/". "170cm" and "60kg" give "170cm/60kg",
        // weight alone gives "60kg", and neither leaves label1 empty so that no tag is added.
        if (!TextUtils.isEmpty(item.getUser_info().getHeight())) {
            label1 = item.getUser_info().getHeight();
        }
        if (!TextUtils.isEmpty(item.getUser_info().getWeight())) {
            if (TextUtils.isEmpty(label1)){
                label1 = item.getUser_info().getWeight();
            }else {
                label1 = label1 + "/" + item.getUser_info().getWeight();
            }
        }

        if (!TextUtils.isEmpty(label1)){
            mLabels.add(label1);
        }

        if (!TextUtils.isEmpty(item.getUser_info().getEducation())) {
            // Education becomes the second tag, padded with two spaces on each side.
            label2 = "  "+item.getUser_info().getEducation()+"  ";
            mLabels.add(label2);
        }

        // The loop keeps the last non-negative drink value. Labels with -1, 3 and 5 yield 5 and
        // the tag "酒量5分"; if none qualifies, drink stays -1 and no tag is added.
        int drink = -1;
        List<ItemLabelBean> item_label = item.getItem_label();
        for (ItemLabelBean itemLabelBean : item_label) {
            if (itemLabelBean.getDrink_param() >=0) {
                drink = itemLabelBean.getDrink_param();
            }
        }
        if (drink >= 0) {
            label3 = "酒量" + drink + "分";
            mLabels.add(label3);
        }

        // Tags reach the view in the order height/weight, education, drink, with empty ones
        // skipped.
        mLvInfo.setLabels(mLabels.toArray(new String[mLabels.size()]), false, false);

        TextView mTvPrice = helper.getView(R.id.tv_price);
        mTvPrice.setText(item.getService_info().getService_price()+"");

        StyleInfoBean styleInfoBean1 = item.getService_info().getStyle_info();

        RecyclerView mRvKind = helper.getView(R.id.rv_kind);
        //设置RecyclerView管理器
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(context);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        LabelItemAdapter mLabelItemAdapter1 = new LabelItemAdapter();
        mRvKind.setLayoutManager(linearLayoutManager1);
        mRvKind.setAdapter(mLabelItemAdapter1);
        mLabelItemAdapter1.setNewData(item.getItem_label());

        TextView mTvKind1 = helper.getView(R.id.tv_kind1);
        SpannableString spannableString1 = new SpannableString(styleInfoBean1.getTitle());
        // The span runs from 0 to the full length, so the whole title takes the style's font
        // colour. Color.parseColor throws IllegalArgumentException for a string it cannot read.
        spannableString1.setSpan(new ForegroundColorSpan(Color.parseColor(styleInfoBean1.getFont_color())), 0, spannableString1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//着色
        mTvKind1.setText(spannableString1);

        RoundedImageView mRivTypeBg1 = helper.getView(R.id.riv_type_bg);
        ImageLoader.load(context, styleInfoBean1.getCard_bg_url(), mRivTypeBg1);

        RoundFrameLayout mRflPriceBg = helper.getView(R.id.rfl_price_bg);
        String color1 = styleInfoBean1.getFont_color();
        // Prefixing alpha 0F makes the price background a faint tint of the font colour. Both
        // "#FF9797" and "FF9797" become "#0FFF9797", which is about 6% opacity.
        if (color1.contains("#")){
            mRflPriceBg.setBackgroundColor(Color.parseColor("#0F"+color1.replace("#","")));
        }else {
            mRflPriceBg.setBackgroundColor(Color.parseColor("#0F"+color1));
        }

        RoundedImageView mRivTxtBg = helper.getView(R.id.riv_txt_bg);
        ImageLoader.load(context, styleInfoBean1.getJob_bg_url(), mRivTxtBg);

        TextView mTvIntro = helper.getView(R.id.tv_intro);
        mTvIntro.setText(item.getService_info().getRemark());

        TextView mTvPriceUnit = helper.getView(R.id.tv_price_unit);
        // Price mode 1 shows "/时" and any other mode shows "/场".
        if(item.getService_info().getPrice_mode() == 1){
            mTvPriceUnit.setText("/时");
        }else {
            mTvPriceUnit.setText("/场");
        }

        helper.addOnClickListener(R.id.tv_reserve);
    }
}
