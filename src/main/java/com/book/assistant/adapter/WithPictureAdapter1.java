/*
 * Binds a picture-picker grid of square tiles. Each tile is either an "add" tile with a stretched
 * add icon, or an uploaded image or video cover that is center-cropped with rounded corners. The
 * tile side is fixed once in the constructor from the screen width. Picture and delete taps go to
 * one OnPictureActionListener, which is set through a chaining setter.
 */
package com.book.assistant.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import app.support.AvatarUrlHelper;
import app.support.ScreenUtils;

public class WithPictureAdapter1 extends BaseQuickAdapter<PhotoInfo, BaseViewHolder> {
    public Context mContext;
    public WithPictureAdapter1.OnPictureActionListener pictureListener;
    /**
     * Side length in pixels used for both the width and the height of every tile; it is final and
     * computed once in the constructor.
     */
    public final int itemSize;
    public List<PhotoInfo> photos = new ArrayList<>();

    public WithPictureAdapter1(Context context, int layoutResId, @Nullable List<PhotoInfo> data) {
        super(layoutResId, data);
        mContext = context;
        photos = data;
        // Four square items per row, after the outer margins and padding
        int padding = context.getResources().getDimensionPixelSize(R.dimen.dp_size_24);
        int margin = ScreenUtils.dp2px(48.0F);
        // Integer division floors the result. For example, with a 1080 px screen, 48 dp as 144 px
        // and the padding resource at 72 px, (1080 - 144 - 72) / 4 = 216 px.
        itemSize = (ScreenUtils.getScreenWidth() - margin - padding) / 4;
    }

    private void notifyDelete(PhotoInfo item,View view) {
        if (pictureListener != null) {
            pictureListener.onDeleteClick(item);
        }
    }

    private void notifyPhotoClick(PhotoInfo item,BaseViewHolder helper,View view) {
        if (pictureListener != null) {
            pictureListener.onPhotoClick(item, helper.getAdapterPosition());
        }
    }

    @Override
    public void convert(BaseViewHolder helper, PhotoInfo item) {
        ImageView iv_itme_picture = helper.getView(R.id.iv_itme_picture);
        ImageView iv_itme_delete = helper.getView(R.id.iv_itme_delete);

        // The cast requires the picture's parent to be a RelativeLayout, and the params object is
        // edited in place rather than replaced.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_itme_picture.getLayoutParams();
        layoutParams.width = itemSize;
        layoutParams.height = itemSize * 1;
        if ("add".equals(item.getHost())) {
            iv_itme_delete.setVisibility(View.INVISIBLE);
            iv_itme_picture.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(mContext).load(R.mipmap.feedback_add_pic).into(iv_itme_picture);
        } else {
            iv_itme_delete.setVisibility(View.VISIBLE);
            iv_itme_picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // An f_type of 2 loads the cover instead of img_url. Both paths show the error icon if
            // loading fails and round the corners by 6 px.
            if (item.getF_type()==2) {
                Glide.with(mContext).load(AvatarUrlHelper.getFullUrl(item.getCover())).apply(RequestOptions.errorOf(R.mipmap.user_photo_error_icon)).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).into(iv_itme_picture);
            }else {
                Glide.with(mContext).load(AvatarUrlHelper.getFullUrl(item.getImg_url())).apply(RequestOptions.errorOf(R.mipmap.user_photo_error_icon)).apply(RequestOptions.bitmapTransform(new RoundedCorners(6))).into(iv_itme_picture);
            }
        }
        // Runs for every row, including the add tile: the video marker is visible only when f_type
        // is 2 and gone otherwise.
        helper.setGone(R.id.iv_video, item.getF_type() == 2);

        iv_itme_delete.setOnClickListener(v -> notifyDelete(item,v));
        iv_itme_picture.setOnClickListener(v -> notifyPhotoClick(item, helper,v));

    }

    public WithPictureAdapter1 setPictureListener(OnPictureActionListener listener) {
        pictureListener = listener;
        // Returns this so the listener can be set in the same expression that builds the adapter.
        return this;
    }

    public interface OnPictureActionListener {
        void onPhotoClick(PhotoInfo photoInfo, int position);

        void onDeleteClick(PhotoInfo photoInfo);
    }
}
