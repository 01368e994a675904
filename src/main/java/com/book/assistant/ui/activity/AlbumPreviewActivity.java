/*
 * Shows a swipeable preview of PhotoInfo items, one pager page per item, with an "n/total" counter
 * and a horizontal thumbnail strip. Input is read from intent extras on first launch or from saved
 * state after recreation; the static start helpers fill those extras. A pager listener writes the
 * current page back into position, which onSaveInstanceState saves, and updates the counter,
 * thumbnail selection and strip visibility. Tapping a thumbnail moves the pager, and both the back
 * key and the left back button finish with RESULT_OK.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.AlbumPreviewAdapter;
import com.book.assistant.adapter.AlbumScrollAdapter;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.fragment.AlbumPhotoFragment;
import com.book.assistant.ui.fragment.AlbumVideoFragment;
import com.book.assistant.ui.fragment.BaseAlbumFragment;
import com.book.assistant.ui.view.PreviewViewPager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.disposables.CompositeDisposable;

import app.support.AppLog;
import app.support.ToastHelper;
import app.support.AvatarUrlHelper;

/**
 * 相册图片预览界面
 */
public class AlbumPreviewActivity extends BaseActivity {

    @BindView(R.id.picture_title)
    public TextView mPictureTitle;
    @BindView(R.id.viewPager)
    public PreviewViewPager mViewPager;
    @BindView(R.id.rv_ablum_scroll)
    public RecyclerView rvAblumScroll;

    /**
     * Passed unchanged into every page fragment; the start helpers always set 0.
     */
    public int showType;
    public ArrayList<PhotoInfo> photoInfos;
    /**
     * Index into photoInfos of the page shown; -1 from the caller is mapped to 0 in onCreate.
     */
    public int position = 0;
    public AlbumPreviewAdapter<BaseAlbumFragment> adapter;
    public List<BaseAlbumFragment> fragments;
    public AlbumScrollAdapter scrollAdapter;
    /**
     * Created in onCreate only after the input check passes, so onDestroy must allow it to be null
     * when the activity finished early.
     */
    public CompositeDisposable payCallback;
    /**
     * When true the thumbnail strip stays hidden on every page.
     */
    public boolean hideScroll;


    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).fitsSystemWindows(false)
                .keyboardEnable(true)
                .transparentStatusBar()
                .statusBarDarkFont(true)
                .navigationBarEnable(false).init();
    }

    /**
     * Requires photoInfos to be non-empty, which onCreate ensures, and position to index into it.
     */
    public final void initView() {

        fragments = createFragments();
        adapter = new AlbumPreviewAdapter<>(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Size minus one keeps every page's fragment alive; for a single item the value is 0,
        // which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(fragments.size() - 1);
        // The listener is added only at the end, so this initial selection does not go through
        // onPageSelected and the counter is set directly below.
        mViewPager.setCurrentItem(position);
        PhotoInfo photoInfo = photoInfos.get(position);
        // Must run after position is set, since the strip's selected item and visibility depend on
        // it.
        setupScrollList();
        // Counter is one-based: position 2 of five items shows "3/5".
        mPictureTitle.setText(position + 1 + "/" + fragments.size());
        mViewPager.addOnPageChangeListener(new PageChangeListener(this));
    }


    /**
     * Builds one fragment per item in list order, so a pager index equals the photoInfos index,
     * which onPageSelected and the thumbnail clicks rely on. Null or empty input gives an empty
     * list.
     */
    public final List<BaseAlbumFragment> createFragments() {
        List<BaseAlbumFragment> list = new ArrayList<>();
        if (photoInfos != null && !photoInfos.isEmpty()) {
            for (PhotoInfo photoInfo : photoInfos) {
                // type 2 is a video, everything else is shown as a photo
                if (photoInfo.getF_type() == 2) {
                    AppLog.e2("lyx-641561564-1-");
                    list.add(AlbumVideoFragment.newInstance(photoInfo, showType));
                } else {
                    AppLog.e2("lyx-641561564-2-");
                    list.add(AlbumPhotoFragment.newInstance(photoInfo, showType));
                }
            }
        }
        return list;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);

        ButterKnife.bind(this);
        // Saved state, when present, takes priority over the launching intent.
        if (savedInstanceState != null) {
            showType = savedInstanceState.getInt("show_type");
            photoInfos = savedInstanceState.getParcelableArrayList("photoInfos");
            position = savedInstanceState.getInt("position");
            hideScroll = savedInstanceState.getBoolean("hide_scroll", false);
        } else {
            showType = getIntent().getIntExtra("show_type", 0);
            photoInfos = getIntent().getParcelableArrayListExtra("photoInfos");
            // The current field value, 0, is the fallback when the extra is absent.
            position = getIntent().getIntExtra("position", position);
            hideScroll = getIntent().getBooleanExtra("hide_scroll", false);
        }
        if (position == -1) {
            position = 0;
        }
        // With nothing to show the screen toasts and finishes; the return skips initView, which
        // would fail on an empty list.
        if (photoInfos == null || photoInfos.isEmpty()) {
            ToastHelper.showCenterToast(App.getInstance(), "没有可查看的照片");
            finish();
            return;
        }

        payCallback = new CompositeDisposable();
        initView();
    }

    @OnClick({R.id.left_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_back) {
            onBackPressed();
        }
    }

    /**
     * The result is always RESULT_OK with no data, whether the user went back by key or by the
     * left back button.
     */
    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        finish();
    }

    /**
     * This overload writes three keys; hide_scroll is written only by the single-argument overload
     * below, and restore reads it with a default of false.
     */
    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        outState.putInt("show_type", showType);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("position", position);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("show_type", showType);
        outState.putParcelableArrayList("photoInfos", photoInfos);
        outState.putInt("position", position);
        outState.putBoolean("hide_scroll", hideScroll);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (payCallback != null && !payCallback.isDisposed()) {
            payCallback.dispose();
        }
    }

    /**
     * The strip starts visible, the video or hideScroll check may hide it, and the size check at
     * the end decides the final state. So with more than one item and hideScroll false the strip
     * ends visible even if the first page is a video; the video check takes effect only on later
     * page changes.
     */
    public final void setupScrollList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        scrollAdapter = new AlbumScrollAdapter(this, position);
        rvAblumScroll.setVisibility(View.VISIBLE);
        rvAblumScroll.setLayoutManager(layoutManager);
        rvAblumScroll.setAdapter(scrollAdapter);
        if (photoInfos.get(position).getF_type() == 2 || hideScroll) {
            rvAblumScroll.setVisibility(View.GONE);
        } else {
            rvAblumScroll.setVisibility(View.VISIBLE);
            rvAblumScroll.scrollToPosition(position);
        }
        scrollAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (null != mViewPager) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });

        if (photoInfos != null && photoInfos.size() > 0) {
            scrollAdapter.setNewData(photoInfos);
            if (photoInfos.size() > 1 && !hideScroll) {
                rvAblumScroll.setVisibility(View.VISIBLE);
            } else {
                rvAblumScroll.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the activity only through a WeakReference and skips every update once it has been
     * collected.
     */
    public static class PageChangeListener implements ViewPager.OnPageChangeListener {
        public WeakReference<AlbumPreviewActivity> activityRef;

        public PageChangeListener(AlbumPreviewActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (activityRef != null && activityRef.get() != null) {
                final AlbumPreviewActivity activity = activityRef.get();
                // Keeping position current here is what lets onSaveInstanceState restore the last
                // viewed page after recreation.
                activity.position = position;
                activity.mPictureTitle.setText(position + 1 + "/" + activity.fragments.size());

                if (activity.scrollAdapter != null) {
                    activity.scrollAdapter.setSelectedPosition(position);
                    // Video pages or hideScroll hide the strip; otherwise it is shown and scrolled
                    // so the selected thumbnail is in view.
                    if (activity.photoInfos.get(position).getF_type() == 2 || activity.hideScroll) {
                        activity.rvAblumScroll.setVisibility(View.GONE);
                    } else {
                        activity.rvAblumScroll.setVisibility(View.VISIBLE);
                        activity.rvAblumScroll.scrollToPosition(position);
                    }

                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Opens the preview with the strip enabled; position -1 is accepted and shown as the first
     * item.
     */
    public static void startPreview(Activity activity, ArrayList<PhotoInfo> photoInfos, int position) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", photoInfos);
        intent.putExtra("position", position);
        intent.putExtra("show_type", 0);
        activity.startActivity(intent);
    }

    /**
     * Same as startPreview but sets hide_scroll, so the strip stays hidden for every page.
     */
    public static void startPreviewHideScroll(Activity activity, ArrayList<PhotoInfo> photoInfos, int position) {
        Intent intent = new Intent(activity, AlbumPreviewActivity.class);
        intent.putParcelableArrayListExtra("photoInfos", photoInfos);
        intent.putExtra("position", position);
        intent.putExtra("show_type", 0);
        intent.putExtra("hide_scroll", true);
        activity.startActivity(intent);
    }

    /**
     * Wraps one URL as a single-item list. The type is chosen by a case-insensitive ".mp4"
     * substring: "clip.MP4" gives type 2 (video page), "pic.jpg" gives type 1 (photo page). A null
     * URL only shows a toast.
     */
    public static void previewUrl(Activity activity, String url) {
        if (url == null) {
            ToastHelper.showCenterToast(activity, "数据异常");
            return;
        }
        url = AvatarUrlHelper.getFullUrl(url);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setImg_url(url);
        if (url.toLowerCase().contains(".mp4")) {
            photoInfo.setF_type(2);
        } else {
            photoInfo.setF_type(1);
        }
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>(1);
        photoInfos.add(photoInfo);
        startPreview(activity, photoInfos, 0);
    }

    /**
     * Like previewUrl but always marks the item as type 2, whatever the URL's extension.
     */
    public static void previewVideoUrl(Activity activity, String url) {
        if (url == null) {
            ToastHelper.showCenterToast(activity, "数据异常");
            return;
        }
        url = AvatarUrlHelper.getFullUrl(url);
        PhotoInfo photoInfo = new PhotoInfo();
        photoInfo.setImg_url(url);
        url.toLowerCase();
        photoInfo.setF_type(2);
        ArrayList<PhotoInfo> photoInfos = new ArrayList<>(1);
        photoInfos.add(photoInfo);
        startPreview(activity, photoInfos, 0);
    }

}
