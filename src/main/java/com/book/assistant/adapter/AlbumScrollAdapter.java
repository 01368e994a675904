package com.book.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import cache.CacheStrategy;

import e5.f_2;

import image.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class AlbumScrollAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public Context context;
    public int selectedPosition;    //选中状态
    public Set<Long> selectedIds = new HashSet<>();    //选中媒体的id
    public final f_2 requestOptions;

    public AlbumScrollAdapter(Context context, int selectedPosition) {
        super(R.layout.item_rv_album_scroll);
        this.context = context;
        this.selectedPosition = selectedPosition;
        requestOptions = f_2.r0(R.mipmap.icon_tupian)
                .k(R.mipmap.icon_jzsb).h(CacheStrategy.SECOND);
    }


    @Override
    public void convert(BaseViewHolder helper, PhotoInfo info) {

        View view_top = helper.getView(R.id.view_top);
        ImageView photo = helper.getView(R.id.photo);
        ImageView video = helper.getView(R.id.video);

        int picPosition = helper.getLayoutPosition();

        if (picPosition == selectedPosition) {
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
        }
        boolean isVideo =info.getF_type() == 2;
        video.setVisibility(isVideo? View.VISIBLE:View.GONE);
        com.bumptech.glide.a_2.x(context).j()
                .D0(ImageLoader.resolveSource(isVideo?info.getCover():info.getImg_url()))
                .a(requestOptions)
                .x0(photo);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<PhotoInfo> data) {
        selectedIds.clear();
        super.setNewData(data);
    }
}
