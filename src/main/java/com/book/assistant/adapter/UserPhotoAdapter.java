/*
 * Binds a grid of PhotoInfo tiles, choosing the tile type from the host value. A host of "add"
 * shows an add icon, "default" shows a placeholder upload image, and any other value loads the
 * photo from its full URL. Delete, picture and change taps are passed to a single
 * OnUserPhotoListener, with positions read when the tap happens. Rows at layout positions 0 and 1
 * never show a delete icon.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.support.ImageLoader;
import app.support.AvatarUrlHelper;

public class UserPhotoAdapter extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public Context mContext;
    public OnUserPhotoListener photoListener;
    /**
     * Replaced by the constructor's list, so a null argument leaves this field null.
     */
    public List<PhotoInfo> photos = new ArrayList<>();

    public UserPhotoAdapter(Context context, @Nullable List<PhotoInfo> data) {
        super(R.layout.item_rv_user_photo, data);
        mContext = context;
        photos = data;
    }

    private void notifyDelete(PhotoInfo item,View view) {
        if (photoListener != null) {
            photoListener.onDeleteClick(item);
        }
    }

    private void notifyPhotoClick(PhotoInfo item,BaseViewHolder helper,View view) {
        if (photoListener != null) {
            photoListener.onPhotoClick(item, helper.getAdapterPosition());
        }
    }

    private void notifyChangeClick(PhotoInfo item,BaseViewHolder helper,View view) {
        if (photoListener != null) {
            photoListener.onChangeClick(item, helper.getAdapterPosition());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView iv_itme_picture = helper.getView(R.id.riv_photo);
        ImageView iv_itme_delete = helper.getView(R.id.iv_delete_photo);
        FrameLayout fl_change_photo = helper.getView(R.id.fl_change_photo);

        // The add tile keeps its delete icon's space with INVISIBLE, while the default tile below
        // removes it with GONE; both hide the change overlay.
        if ("add".equals(item.getHost())) {
            iv_itme_delete.setVisibility(View.INVISIBLE);
            fl_change_photo.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.add_photo_icon).into(iv_itme_picture);
        }else if ("default".equals(item.getHost())){
            iv_itme_delete.setVisibility(View.GONE);
            fl_change_photo.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.female_upload_pic).into(iv_itme_picture);
        } else {
            iv_itme_delete.setVisibility(View.VISIBLE);
            fl_change_photo.setVisibility(View.VISIBLE);
            // Only real photos show the delete and change controls. They load from
            // AvatarUrlHelper.getFullUrl of img_url with ImageLoader's default options.
            Glide.with(mContext).load(AvatarUrlHelper.getFullUrl(item.getImg_url())).apply(ImageLoader.defaultOptions()).into(iv_itme_picture);
        }

        // Applied last so it wins over the branch above: at layout position 0 or 1 even a real
        // photo has its delete icon gone.
        if (helper.getLayoutPosition() < 2) {
            iv_itme_delete.setVisibility(View.GONE);
        }

        iv_itme_delete.setOnClickListener(v -> notifyDelete(item,v));
        iv_itme_picture.setOnClickListener(v -> notifyPhotoClick(item, helper,v));
        // The listeners are set again on every bind so they capture this row's item, not the item
        // a recycled view showed earlier.
        fl_change_photo.setOnClickListener(v -> notifyChangeClick(item, helper, v));

    }

    public void setPhotoListener(OnUserPhotoListener listener) {
        photoListener = listener;
    }

    public interface OnUserPhotoListener {
        void onPhotoClick(PhotoInfo photoInfo, int position);

        void onDeleteClick(PhotoInfo photoInfo);

        void onChangeClick(PhotoInfo photoInfo, int position);
    }
}
