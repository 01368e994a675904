/*
 * Binds an editable grid of profile photos, where each PhotoListBean row shows one of three things
 * chosen by its host value in convert: an "add" tile, a "default" placeholder tile or an uploaded
 * photo. Taps on the delete icon, the picture and the change overlay go through the notify helpers
 * to the one OnEditPhotoListener set with setPhotoListener, and nothing happens if no listener is
 * set. Rows at layout positions 0 and 1 never show a delete icon. A photo whose audit status is 2
 * shows an error tip, and taps on that tip go to the adapter's child-click listener.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.UserAuthInfoBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import app.support.ImageLoader;
import app.support.AvatarUrlHelper;

public class UserEditPhotoAdapter extends BaseQuickAdapter<UserAuthInfoBean.InformationBean.PhotoListBean, BaseViewHolder> {
    public Context mContext;
    public OnEditPhotoListener photoListener;
    /**
     * Holds whatever list the constructor received, so passing null leaves this field null despite
     * its initializer.
     */
    public List<UserAuthInfoBean.InformationBean.PhotoListBean> photos = new ArrayList<>();

    public UserEditPhotoAdapter(Context context, @Nullable List<UserAuthInfoBean.InformationBean.PhotoListBean> data) {
        super(R.layout.item_rv_user_edit_photo, data);
        mContext = context;
        photos = data;
    }

    private void notifyDelete(UserAuthInfoBean.InformationBean.PhotoListBean item,View view) {
        if (photoListener != null) {
            photoListener.onDeleteClick(item);
        }
    }

    private void notifyPhotoClick(UserAuthInfoBean.InformationBean.PhotoListBean item,BaseViewHolder helper,View view) {
        if (photoListener != null) {
            // getAdapterPosition is read when the tap happens, not when the row was bound, so it
            // reflects inserts or removals made since then. It is RecyclerView.NO_POSITION (-1)
            // while the row is being removed.
            photoListener.onPhotoClick(item, helper.getAdapterPosition());
        }
    }

    private void notifyChangeClick(UserAuthInfoBean.InformationBean.PhotoListBean item,BaseViewHolder helper,View view) {
        if (photoListener != null) {
            photoListener.onChangeClick(item, helper.getAdapterPosition());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, UserAuthInfoBean.InformationBean.PhotoListBean item) {
        ImageView iv_itme_picture = helper.getView(R.id.riv_photo);
        ImageView iv_itme_delete = helper.getView(R.id.iv_delete_photo);
        FrameLayout fl_change_photo = helper.getView(R.id.fl_change_photo);

        // Every branch sets both the delete icon and the change overlay, so a recycled view never
        // keeps the visibility of the kind of row it showed before.
        if (!TextUtils.isEmpty(item.getHost()) && "add".equals(item.getHost())) {
            iv_itme_delete.setVisibility(View.INVISIBLE);
            fl_change_photo.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.add_photo_icon).into(iv_itme_picture);
        }else if ("default".equals(item.getHost())){
            iv_itme_delete.setVisibility(View.INVISIBLE);
            fl_change_photo.setVisibility(View.GONE);
            Glide.with(mContext).load(R.mipmap.female_upload_pic).into(iv_itme_picture);
        } else {
            iv_itme_delete.setVisibility(View.VISIBLE);
            fl_change_photo.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(AvatarUrlHelper.getFullUrl(item.getImg_url())).apply(ImageLoader.defaultOptions()).into(iv_itme_picture);
        }

        // Runs after the branch above and overrides it, so rows 0 and 1 hide the delete icon even
        // for a real photo. For example, a photo at layout position 1 shows its change overlay but
        // no delete icon.
        if (helper.getLayoutPosition() < 2) {
            iv_itme_delete.setVisibility(View.GONE);
        }

        ImageView iv_photo_error_tips = helper.getView(R.id.iv_photo_error_tips);
        if (item.getAudit_status() == 2) {
            iv_photo_error_tips.setVisibility(View.VISIBLE);
        }else {
            iv_photo_error_tips.setVisibility(View.GONE);
        }

        iv_itme_delete.setOnClickListener(v -> notifyDelete(item, v));
        iv_itme_picture.setOnClickListener(v -> notifyPhotoClick(item, helper, v));
        fl_change_photo.setOnClickListener(v -> notifyChangeClick(item, helper, v));
        // This tip is not wired to photoListener like the three views above; its taps reach the
        // child-click listener registered on the adapter.
        helper.addOnClickListener(R.id.iv_photo_error_tips);
    }

    public void setPhotoListener(OnEditPhotoListener listener) {
        photoListener = listener;
    }

    public interface OnEditPhotoListener {
        void onChangeClick(UserAuthInfoBean.InformationBean.PhotoListBean photoInfo, int position);

        void onDeleteClick(UserAuthInfoBean.InformationBean.PhotoListBean photoInfo);

        void onPhotoClick(UserAuthInfoBean.InformationBean.PhotoListBean photoInfo, int position);
    }
}
