/*
 * Shows a horizontal strip of album thumbnails and marks the one at selectedPosition as current.
 * Each row loads an image through Glide, with shared options set up once in the constructor.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

import app.support.AvatarUrlHelper;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import com.bumptech.glide.Glide;

public class AlbumScrollAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {

    public Context context;
    /**
     * Compared with each row's layout position, not with a photo id.
     */
    public int selectedPosition;    //选中状态
    /**
     * Cleared by setNewData; convert does not read it.
     */
    public Set<Long> selectedIds = new HashSet<>();    //选中媒体的id
    public final RequestOptions requestOptions;

    public AlbumScrollAdapter(Context context, int selectedPosition) {
        super(R.layout.item_rv_album_scroll);
        this.context = context;
        this.selectedPosition = selectedPosition;
        requestOptions = RequestOptions.placeholderOf(R.mipmap.icon_tupian)
                .error(R.mipmap.icon_jzsb).diskCacheStrategy(DiskCacheStrategy.NONE);
    }


    @Override
    public void convert(BaseViewHolder helper, PhotoInfo info) {

        View view_top = helper.getView(R.id.view_top);
        ImageView photo = helper.getView(R.id.photo);
        ImageView video = helper.getView(R.id.video);

        int picPosition = helper.getLayoutPosition();

        if (picPosition == selectedPosition) {
            // The selected row hides its top overlay view, and every other row shows it.
            view_top.setVisibility(View.GONE);
        } else {
            view_top.setVisibility(View.VISIBLE);
        }
        // An f_type of 2 marks a video, which shows the video icon and loads its cover instead of
        // img_url; both go through AvatarUrlHelper.getFullUrl.
        boolean isVideo =info.getF_type() == 2;
        video.setVisibility(isVideo? View.VISIBLE:View.GONE);
        Glide.with(context).asBitmap()
                .load(AvatarUrlHelper.getFullUrl(isVideo?info.getCover():info.getImg_url()))
                .apply(requestOptions)
                .into(photo);

    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row, because the old and the new selected rows both change.
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<PhotoInfo> data) {
        selectedIds.clear();
        super.setNewData(data);
    }
}
