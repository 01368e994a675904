/*
 * Feeds a banner carousel with photos from a list of PhotoInfo items. The banner calls
 * onCreateHolder to build each page as a rounded, full-size image view, then calls onBindView to
 * load that page's image URL into it with Glide. Every load shares requestOptions, which shows a
 * fallback mipmap on error and caches on disk. The centerCrop flag, read at bind time, adds a
 * center-crop transform ahead of those options.
 */
package com.book.assistant.adapter.banner;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.adapter.BannerAdapter;

import app.support.ImageLoader;

import app.support.ScreenUtils;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class DetailAlbumBanAdapter extends BannerAdapter<PhotoInfo, DetailAlbumBanAdapter.PhotoViewHolder> {

    public final RequestOptions requestOptions;
    public Activity activity;

    public DetailAlbumBanAdapter(List<PhotoInfo> imagePathList, Activity activity) {
        super(imagePathList);
        this.activity = activity;
        // Built once here and reused for every bind, so each page gets the same error image and
        // DiskCacheStrategy.ALL, which caches both the source data and the decoded result.
        requestOptions = RequestOptions.errorOf(R.mipmap.icon_jzsb).diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Read on every bind, so it only affects pages bound after it changes. When true, centerCropOptions() is
     * applied ahead of requestOptions.
     */
    public boolean centerCrop = false;

    @Override
    public PhotoViewHolder onCreateHolder(ViewGroup parent, int viewType) {

        // The page view is built in code rather than inflated, and it becomes the holder's
        // imageView; MATCH_PARENT on both sides makes each page fill the banner.
        RoundedImageView view = new RoundedImageView(parent.getContext());
        view.setCornerRadius(ScreenUtils.dp2px(7.0F));
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new PhotoViewHolder(view);

    }

    @Override
    public void onBindView(PhotoViewHolder holder, PhotoInfo photoURL, int position, int size) {
        if (centerCrop) {
            // Glide.with(activity) ties the request to that activity's lifecycle, so the load is
            // cleared when the activity is destroyed.
            com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(photoURL.getImg_url())
                    .apply(ImageLoader.centerCropOptions())
                    .apply(requestOptions)
                    .into(holder.imageView);
        } else {
            if (photoURL.getF_type() == 2) {
            }
            com.bumptech.glide.Glide.with(activity)
                    .asBitmap()
                    .load(photoURL.getImg_url())
                    .apply(requestOptions)
                    .into(holder.imageView);
        }
    }

    public class PhotoViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PhotoViewHolder(@NonNull ImageView itemView) {
            super(itemView);
            this.imageView = itemView;
        }
    }
}
