/*
 * Binds followers to rows showing avatar, an online indicator, nickname and location text.
 */
package com.book.assistant.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.base.UserInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.ImageLoader;

public class FansAdapter extends BaseQuickAdapter<CareAboutBean.ListBean, BaseViewHolder> {
    public FansAdapter() {
        super(R.layout.item_rv_fans);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CareAboutBean.ListBean item) {
        UserInfo userInfo = item.getUser_info();
        // A row with no user info returns early and keeps whatever its views already show.
        if (userInfo == null) return;
        RoundedImageView riv_avatar = helper.getView(R.id.riv_avatar);
        ImageLoader.load(App.getInstance(), userInfo.getAvatar(), riv_avatar);
        LinearLayout ll_online_status = helper.getView(R.id.ll_online_status);
        //在线
        if (userInfo.getOnline_status() == 1) {
            ll_online_status.setVisibility(View.VISIBLE);
        } else {
            ll_online_status.setVisibility(View.GONE);
        }
        //昵称
        TextView tv_nickname = helper.getView(R.id.tv_nickname);
        tv_nickname.setText(userInfo.getNickname());
        //距离
        TextView tv_distance = helper.getView(R.id.tv_distance);
        // Concatenating with an empty string turns the location value into text, whatever its
        // type.
        tv_distance.setText(item.getLocation() + "");

    }
}
