/*
 * Shows album thumbnails in a grid and marks videos with an overlay icon.
 */
package com.book.assistant.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import com.bumptech.glide.request.RequestOptions;

public class DetailAlbumAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder>{

    public DetailAlbumAdapter() {
        super(R.layout.item_rv_detail_album);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, PhotoInfo item) {
        ImageView video = helper.getView(R.id.video);
        RoundedImageView photo = helper.getView(R.id.photo);
        video.setVisibility(View.GONE);
        // An f_type of 2 is treated as a video: the overlay is shown and the cover URL is loaded
        // instead of img_url.
        if (item.getF_type()==2){
            video.setVisibility(View.VISIBLE);
        }else {
            video.setVisibility(View.GONE);
        }
        // URLs are loaded as given, with full disk caching and the same placeholder for loading
        // and for errors.
        Glide.with(mContext).asBitmap()
                .load(item.getF_type()==2?item.getCover():item.getImg_url())
                .apply(RequestOptions.placeholderOf(R.mipmap.user_photo_error_icon)
                .error(R.mipmap.user_photo_error_icon).diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(photo);
    }
}
