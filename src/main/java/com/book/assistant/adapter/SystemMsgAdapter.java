/*
 * Binds system messages to rows of item_rv_system_msg, reading every field from the entry's nested
 * data bean: avatar, heading, description, time and an optional see-detail link. A bundled default
 * image stands in for a missing avatar, and a fixed default title stands in for an empty heading.
 */
package com.book.assistant.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.tools.SystemBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import app.support.AvatarUrlHelper;
import app.support.DateUtils;
import app.support.TextFormatter;

import app.support.ImageLoader;

public class SystemMsgAdapter extends BaseQuickAdapter<SystemBean, BaseViewHolder> {
    public SystemMsgAdapter() {
        super(R.layout.item_rv_system_msg);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SystemBean item) {
        // A null item or null data skips binding entirely, so none of the row's views are updated
        // for it.
        if (item == null) return;
        SystemBean.DataBean data = item.getData();
        if (data == null) return;

        RoundedImageView rivAvatar = holder.getView(R.id.riv_avatar);

        // A non-empty avatar path goes through AvatarUrlHelper.getFullUrl before loading.
        if (!TextUtils.isEmpty(data.getAvatar())) {
            ImageLoader.load(App.getInstance(), AvatarUrlHelper.getFullUrl(data.getAvatar()), rivAvatar);
        } else {
            rivAvatar.setImageResource(R.mipmap.system_msg_default_avatar);
        }

        TextView tvTitle = holder.getView(R.id.tv_title);
        if (TextUtils.isEmpty(data.getTop_title())) {
            tvTitle.setText("系统消息");
        } else {
            tvTitle.setText(TextFormatter.format(data.getTop_title()));
        }
        TextView tvDesc = holder.getView(R.id.tv_desc);
        tvDesc.setText(TextFormatter.format(data.getTitle()));

        TextView tv_time = holder.getView(R.id.tv_time);
        tv_time.setText(DateUtils.formatTime(data.getTime()));

        TextView tvSeeDetail = holder.getView(R.id.tv_see_detail);
        // The link text is always set, but the link is shown only when jump_page is non-empty;
        // otherwise GONE hides it so that it takes no space.
        tvSeeDetail.setText(data.getSkip().getContent());
        if (!TextUtils.isEmpty(data.getSkip().getJump_page())) {
            tvSeeDetail.setVisibility(View.VISIBLE);
        } else {
            tvSeeDetail.setVisibility(View.GONE);
        }

    }
}
