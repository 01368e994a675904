/*
 * Shows one album photo in a zoomable PhotoView, with a spinner visible until Glide delivers it.
 * onCreate reads the arguments that newInstance stored. createContentView binds the views and
 * starts the load, and onDestroyView clears the Glide request and empties the view tree before
 * unbinding. A tap turns paging back on in the host AlbumPreviewActivity and calls the activity's
 * back handling, while a long press turns paging off. PhotoLoadTarget holds the fragment weakly
 * and hides the spinner when the load succeeds or fails.
 */
package com.book.assistant.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.book.assistant.R;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.ui.activity.AlbumPreviewActivity;
import com.bumptech.glide.Glide;
import com.luck.picture.lib.photoview.OnViewTapListener;
import com.luck.picture.lib.photoview.PhotoView;

import app.support.AppLog;

import app.support.AvatarUrlHelper;

import com.bumptech.glide.request.RequestOptions;

import java.lang.ref.WeakReference;
import com.bumptech.glide.request.target.ImageViewTarget;

public class AlbumPhotoFragment extends BaseAlbumFragment {

    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.photo_view)
    public PhotoView mPhotoView;
    @BindView(R.id.layout_loading)
    public ProgressBar mLayoutLoading;

    /**
     * Set only from the "photo" argument in onCreate. loadImage reads it with no null check, so
     * the fragment needs the arguments that newInstance supplies.
     */
    public PhotoInfo photoInfo;
    public int showType;
    public Unbinder unbinder;
    /**
     * Built once in onCreate with an error image and the memory cache skipped, so each load goes
     * past Glide's memory cache.
     */
    public RequestOptions requestOptions;


    public String imgUrl;

    /**
     * Stores the photo and display type under the keys "photo" and "show_type", which onCreate
     * reads back. Because they are fragment arguments, they survive when the fragment is
     * re-created.
     */
    public static AlbumPhotoFragment newInstance(PhotoInfo photoInfo,int showType) {

        AlbumPhotoFragment f = new AlbumPhotoFragment();

        Bundle args = new Bundle();
        args.putParcelable("photo", photoInfo);
        args.putInt("show_type", showType);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void lazyLoad() {

    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_album_photo, container, false);
        // Binding must come before loadImage and setupListeners, which use the bound views.
        // loadImage has no null check on mLayoutLoading or mPhotoView.
        unbinder = ButterKnife.bind(this, view);

        loadImage();

        setupListeners();
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            photoInfo = bundle.getParcelable("photo");
            showType = bundle.getInt("show_type");
        }

        // onCreate runs before createContentView, so these options exist when loadImage issues the
        // first request.
        requestOptions = RequestOptions
                .errorOf(R.mipmap.user_photo_error_icon)
                .skipMemoryCache(true);
    }

    @Override
    public void onDestroyView() {
        // Clears the pending Glide request so a late result is not delivered into a dropped view,
        // then strips background callbacks and children. Exceptions are swallowed so that
        // unbinding and super still run.
        try {
            if (mPhotoView != null) {
                Glide.with(this).clear(mPhotoView);
                recycleViewTree(mFlContent);
            }
        } catch (Exception e) {
        }
        // Unbinding nulls the bound view fields, so it must follow the cleanup above, which still
        // needs them.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        AppLog.d2("AlbumPhotoFragment", "setUserVisibleHint: isVisibleToUser = " + isVisibleToUser);
        super.setUserVisibleHint(isVisibleToUser);
    }

    public final void setupListeners() {
        if (mPhotoView == null)
            return;
        // A tap turns swiping back on, which a long press may have turned off, then leaves through
        // the activity's back handling. The null check covers a tap that arrives after detachment.
        mPhotoView.setOnViewTapListener(new OnViewTapListener() {
            @Override
            public void onViewTap(View view, float x, float y) {
                setPagerEnabled(true);
                Activity activity = getActivity();
                if (activity == null)
                    return;
                activity.onBackPressed();
            }
        });

        mPhotoView.setOnLongClickListener(this::onPhotoLongClick);

    }
    /**
     * Returning true consumes the long press. Swiping stays off until a tap turns it back on.
     */
    private boolean onPhotoLongClick(View view) {
        setPagerEnabled(false);
        imgUrl = photoInfo.getImg_url();
        return true;
    }

    public final void loadImage() {
        if (getActivity() == null)
            return;
        // Only PhotoLoadTarget hides this spinner: on failure, or on success with a non-null
        // drawable.
        mLayoutLoading.setVisibility(View.VISIBLE);

        // Loads into a custom target rather than into the view directly, so the spinner can be
        // hidden once the drawable arrives.
        Glide.with(this)
                .load(AvatarUrlHelper.getFullUrl(photoInfo.getImg_url()))
                .thumbnail(Glide.with(this)
                        .load(AvatarUrlHelper.getFullUrl(photoInfo.getImg_url()))
                )
                .apply(requestOptions)
                .into(new PhotoLoadTarget(mPhotoView, this, -1));
    }


    public final void setPagerEnabled(boolean enabled) {
        // Uses the activity field set in BaseFragment.onAttach. If it is null or any other
        // activity type, nothing happens.
        if (activity instanceof AlbumPreviewActivity) {
            ((AlbumPreviewActivity) activity).mViewPager.setPagerEnabled(enabled);
        }
    }

    /**
     * Static, with a WeakReference to the fragment, so a slow request does not keep the fragment
     * alive. Once the fragment is collected, the callbacks skip the spinner.
     */
    public static class PhotoLoadTarget extends ImageViewTarget<Drawable> {

        public WeakReference<AlbumPhotoFragment> fragmentRef;
        public int showType;

        public PhotoLoadTarget(ImageView view, AlbumPhotoFragment fragment, int showType) {
            super(view);
            fragmentRef = new WeakReference<>(fragment);
            this.showType = showType;
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            if (fragmentRef != null && fragmentRef.get() != null) {
                fragmentRef.get().mLayoutLoading.setVisibility(View.GONE);
            }
        }

        @Override
        public void setResource(@Nullable Drawable resource) {
            // A null resource leaves both the image and the spinner unchanged.
            if (resource != null) {
                ((PhotoView) getView()).setImageDrawable(resource);
                if (fragmentRef != null && fragmentRef.get() != null) {
                    fragmentRef.get().mLayoutLoading.setVisibility(View.GONE);
                }
            }
        }


    }

    /**
     * 回收view树
     */
    public final void recycleViewTree(View view) {
        if (view.getBackground() != null) {
            // Clearing the callback drops the drawable's reference back to its view.
            view.getBackground().setCallback(null);
        }

        // AdapterView is skipped because its removeAllViews throws UnsupportedOperationException.
        // Other groups have their children recursed into first and are then emptied.
        if (view instanceof ViewGroup && !(view instanceof AdapterView)) {

            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                recycleViewTree(((ViewGroup) view).getChildAt(i));
            }

            ((ViewGroup) view).removeAllViews();
        }
    }

}
