/*
 * Binds each applicant row of a task: avatar, verification badge, nickname, gender icon, distance,
 * labels, price, the service style's colored title and background images, and a remark. A row
 * shows the check mark when its service id equals selectedId. setSelectedId changes that id and
 * rebinds every row.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.book.assistant.R;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.TaskDetailBean;
import com.book.assistant.ui.view.label.LabelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class UserRushAdapter extends BaseQuickAdapter<TaskDetailBean.ApplyListBean, BaseViewHolder> {
    public Context context;
    /**
     * Starts at -1, so no row is checked until setSelectedId is called, unless a service id is
     * itself -1.
     */
    public int selectedId = -1;

    public UserRushAdapter(Context context) {
        super(R.layout.item_rv_user_rush);
        this.context = context;
    }

    @Override
    public void convert(BaseViewHolder helper, TaskDetailBean.ApplyListBean item) {
        RoundedImageView iv_avatar = helper.getView(R.id.iv_avatar);

        ImageLoader.load(context, item.getUser_info().getAvatar(), iv_avatar);

        ImageView iv_real_label = helper.getView(R.id.iv_real_label);
        // Only a verify status of 1 shows the badge; any other value hides it.
        if(item.getUser_info().getVerify_status()==1){
            iv_real_label.setVisibility(View.VISIBLE);
        }else {
            iv_real_label.setVisibility(View.GONE);
        }

        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(item.getUser_info().getNickname());

        ImageView iv_gender = helper.getView(R.id.iv_gender);

        // A gender of 0 gets the male icon, and every other value gets the female icon.
        if(item.getUser_info().getGender()==0){
            iv_gender.setImageResource(R.mipmap.gender_male_icon);
        }else {
            iv_gender.setImageResource(R.mipmap.gender_female_icon);
        }

        TextView tv_service_places = helper.getView(R.id.tv_distance);
        tv_service_places.setText(item.getService_info().getService_location()+"km");

        LabelView lv_info = helper.getView(R.id.lv_info);

        // Copies the label list into a String array of the same size for LabelView.setData; an
        // empty list gives an empty array.
        ListIterator<String> iterator = item.getUser_info().getLabel().listIterator();
        List<String> list2 = new ArrayList<>();
        while(iterator.hasNext()){
            list2.add(iterator.next());
        }

        String[] str = new String[list2.size()];
        str=list2.toArray(str);
        lv_info.setData(str);

        TextView tv_price = helper.getView(R.id.tv_price);
        tv_price.setText("￥" + item.getService_info().getService_price() );

        StyleInfoBean styleInfoBean = item.getService_info().getStyle_info();

        TextView tv_kind = helper.getView(R.id.tv_kind);
        TextView tv_kind1 = helper.getView(R.id.tv_kind1);
        SpannableString spanString = new SpannableString(styleInfoBean.getTitle());
        // Color.parseColor throws IllegalArgumentException when font_color is not a color string
        // it can parse, such as "#FF8800".
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor(styleInfoBean.getFont_color()));
        // The span covers the whole title. The same SpannableString is set on both kind views, so
        // they show identical colored text.
        spanString.setSpan(span, 0, spanString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        tv_kind.setText(spanString);
        tv_kind1.setText(spanString);

        RoundedImageView riv_type_bg = helper.getView(R.id.riv_type_bg);
        ImageLoader.load(context, styleInfoBean.getCard_bg_url(), riv_type_bg);

        RoundedImageView riv_txt_bg = helper.getView(R.id.riv_txt_bg);
        ImageLoader.load(context, styleInfoBean.getJob_bg_url(), riv_txt_bg);

        TextView tv_intro = helper.getView(R.id.tv_intro);
        tv_intro.setText(item.getService_info().getRemark());

        ImageView iv_rush_select = helper.getView(R.id.iv_rush_select);

        // Checked on every bind so that a recycled row does not keep a check mark it no longer
        // has.
        if (item.getService_info().getId() == selectedId){
            iv_rush_select.setImageResource(R.mipmap.btn_gou);
        }else {
            iv_rush_select.setImageResource(R.mipmap.btn_xuankuang);
        }

    }

    public void setSelectedId(int id){
        selectedId = id;
        // notifyDataSetChanged rebinds all rows, which checks the new row and clears the old one
        // in the same pass.
        notifyDataSetChanged();
    }
}
