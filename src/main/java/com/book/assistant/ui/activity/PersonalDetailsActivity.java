/*
 * Shows another user's profile page: the avatar, a photo banner kept in step with a horizontal
 * thumbnail strip, profile fields, labels, a service list, rating scores, follow and favorite
 * toggles, and entry points for ordering a service. onCreate binds the views and then calls
 * initViews, which creates the shared photoList, the adapters and disposables2. It then calls
 * loadIntentData, which reads the intent, sets the avatar and title, and calls requestDetail. On
 * success, DetailConsumer stores the DetailBean in detail and calls bindUserInfo,
 * showDetailContent and refreshPhotos. Follow clicks push a Bundle through the throttled
 * bundleSubject to requestFavorite, and FavoriteConsumer then updates detail and the icons. All
 * subscriptions are disposed in onDestroy, and onBackPressed reports a removed favorite back to
 * the caller.
 */
package com.book.assistant.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.database.AppDatabaseManager;

import analytics.Analytics;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.FlowInfoAdapter;
import com.book.assistant.adapter.NewAlbumAdapter;
import com.book.assistant.adapter.UserServiceAdapter;
import com.book.assistant.adapter.banner.DetailAlbumBanAdapter;
import com.book.assistant.bean.DetailBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.FlowUserInfoBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.SelectServiceDialog;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.decoration.PersonalPhotoGridDecoration;
import com.book.assistant.ui.view.decoration.SpaceItemDecoration;
import com.book.assistant.ui.view.manager.FlowLayoutManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.appbar.AppBarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnPageChangeListener;

import app.support.ImageLoader;

import com.bumptech.glide.request.RequestOptions;

import listener.AppBarOffsetListener;
import listener.ServiceSelectListener;

import api.AppApi;

import io.reactivex.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import callback.ApiErrorCallback;

import io.reactivex.Observable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import app.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

import app.support.AvatarUrlHelper;
import app.support.ClickGuard;
import app.support.ClipboardHelper;
import app.support.KvStore;
import app.support.NicknameUtils;
import app.support.ScreenUtils;
import app.support.ToastHelper;

/**
 * 个人详情页
 */
public class PersonalDetailsActivity extends BaseActivity {


    @BindView(R.id.iv_avatar)
    public RoundedImageView mIvAvatar;
    @BindView(R.id.iv_back)
    public ImageView mIvBack;

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.appBarLayout)
    public AppBarLayout mAppBarLayout;
    @BindView(R.id.rv_album_scroll)
    public RecyclerView mRvAlbumScroll;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;

    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.iv_like)
    public ImageView mIvLike;
    @BindView(R.id.ll_like)
    public LinearLayout mLlLike;
    @BindView(R.id.iv_favorite)
    public ImageView mIvFavorite;

    @BindView(R.id.iv_real_label)
    public ImageView mIvRealLabel;
    @BindView(R.id.online_status)
    public View mOnlineStatus;

    @BindView(R.id.nick_name)
    public TextView mNickName;

    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;
    @BindView(R.id.tv_user_age)
    public TextView mTvUserAge;
    @BindView(R.id.tv_user_city)
    public TextView mTvUserCity;
    @BindView(R.id.tv_user_distance)
    public TextView mTvUserDistance;
    @BindView(R.id.tv_user_height)
    public TextView mTvUserHeight;
    @BindView(R.id.tv_user_education)
    public TextView mTvUserEducation;
    @BindView(R.id.tv_user_drink)
    public TextView mTvUserDrink;
    @BindView(R.id.tv_user_description)
    public TextView mTvUserDescription;
    @BindView(R.id.ll_user_info)
    public LinearLayout mLlUserInfo;
    @BindView(R.id.fl_top)
    public FrameLayout mFlTop;
    @BindView(R.id.fl_top_bar)
    public FrameLayout flTopBar;
    @BindView(R.id.cdl_coordinator)
    public CoordinatorLayout cdlCoordinator;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;

    @BindView(R.id.iv_video_start)
    public ImageView mIvVideoStart;
    @BindView(R.id.banner_view)
    public Banner mBannerView;
    @BindView(R.id.ll_content)
    public LinearLayout mLlContent;
    @BindView(R.id.rv_user_label)
    public RecyclerView rvUserLabel;
    @BindView(R.id.rv_user_service)
    public RecyclerView rvUserService;
    @BindView(R.id.ll_user_label)
    public LinearLayout llUserLabel;
    @BindView(R.id.tv_label_title)
    public TextView tvLabelTitle;
    @BindView(R.id.iv_gender)
    public ImageView ivGender;
    @BindView(R.id.tv_service_amount)
    public TextView tvServiceAmount;
    @BindView(R.id.ll_user_service)
    public LinearLayout llUserService;

    @BindView(R.id.tv_mark_score)
    public TextView tvMarkScore;
    @BindView(R.id.tv_comment_amount)
    public TextView tvCommentAmount;
    @BindView(R.id.ll_user_mark)
    public LinearLayout llUserMark;
    @BindView(R.id.tv_mark_score1)
    public TextView tvMarkScore1;
    @BindView(R.id.tv_mark_score2)
    public TextView tvMarkScore2;
    @BindView(R.id.tv_mark_score3)
    public TextView tvMarkScore3;
    @BindView(R.id.starView1)
    public StarView starView1;
    @BindView(R.id.starView2)
    public StarView starView2;
    @BindView(R.id.starView3)
    public StarView starView3;
    @BindView(R.id.iv_big_star)
    public ImageView ivBigStar;

    /**
     * Holds the detail request, the throttled follow stream and each favorite call; it is created
     * in initViews and disposed in onDestroy, so no consumer runs after the page is destroyed.
     */
    public CompositeDisposable disposables2;
    /**
     * The logged-in user, read from the local database with the "uid" stored in KvStore;
     * showDetailContent compares its id with userId, and addVipParam reads its gender and VIP
     * flag.
     */
    public UserInfo userInfo;

    /**
     * Avatar size in pixels; initAppBarListener uses 60% of it as the scroll threshold, e.g. 100dp
     * at density 3 is 300px, giving a threshold of 180.
     */
    public int avatarSize = ScreenUtils.dp2px(100);

    /**
     * The one list that feeds both the banner and the thumbnail strip; refreshPhotos may assign a
     * new list here and passes it to both views again through setDatas and setData.
     */
    public List<PhotoInfo> photoList;

    public DetailAlbumBanAdapter bannerAdapter;
    public NewAlbumAdapter albumAdapter;
    public LoadingDialog loadingDialog2;
    /**
     * Full avatar URL built from the "url" intent extra; when it is empty, bindUserInfo fills it
     * from the server avatar, and when it is set it becomes the first banner entry.
     */
    public String imageUrl;

    public List<FlowUserInfoBean> labelList;
    public FlowInfoAdapter labelAdapter;

    /**
     * Server response for the viewed user; it stays null until DetailConsumer runs, and most
     * handlers below check it or rely on that having happened.
     */
    public DetailBean detail;

    /**
     * Carries follow requests from toggleFollow; throttleWithTimeout(500 ms) forwards only the
     * last Bundle of a burst of taps, so rapid toggles send one request.
     */
    public PublishSubject<Bundle> bundleSubject;


    public long userId;      // 目标用户 ID

    /**
     * Position of this user in the calling list, from the "favorite_item_position" extra;
     * loadIntentData defaults it to 0 when the extra is absent, and onBackPressed only reports
     * back while it is at least 0.
     */
    public int favoritePosition = -1;
    /**
     * Favorite state recorded when the detail is first bound; onBackPressed compares it with the
     * current is_favorite to tell whether the favorite was removed on this page.
     */
    public int favoriteStatus = 0;

    /**
     * Fan count shown next to the like icon; applyFollowUi changes it by one only after a server
     * reply and clamps it at zero.
     */
    public int fansCount = 0;

    // 页面打开时间
    public long startTime;
    public UserServiceAdapter serviceAdapter;

    /**
     * Copies photoList so the preview gets its own list; position is the banner's data index and
     * must be within photoList, and the preview opens only once the detail and its user info are
     * loaded.
     */
    private void openAlbumPreview(Object imageUrl, int position) {
        ArrayList<PhotoInfo> list = new ArrayList<>();
        list.addAll(photoList);
        // Items with type 1 send an extra tracking event on top of the general album-view event.
        if (list.get(position).getType() == 1) {
            trackEvent("个人详情-红包照片", 3008);
        }

        trackEvent("个人详情-点击查看相册照片", 3004);
        if (null != detail && null != detail.getUser_info()) {
            UserInfo user = detail.getUser_info();
            AlbumPreviewActivity.startPreview(this, list, position);
        }
    }


    /**
     * A thumbnail tap moves the banner to position + 1, the same offset refreshPhotos uses when it
     * restores the selection after a data reset.
     */
    public final NewAlbumAdapter.OnItemClickListener albumClickListener
            = new NewAlbumAdapter.OnItemClickListener() {

        @Override
        public void onItemClick(ArrayList<PhotoInfo> arrayList, int position) {
            if (mBannerView != null) {
                mBannerView.setCurrentItem(position + 1);
            }
        }

    };

    @OnClick({R.id.iv_back, R.id.tv_reserve_now, R.id.tv_service_amount, R.id.iv_close})
    public void onViewClicked(View view) {
        // Repeated taps on the same view id within the guard interval are dropped before any
        // navigation.
        if (ClickGuard.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_service_amount:
                // Both the ratings screen and the service dialog need loaded user info, so they
                // show a toast and stop until the detail request has succeeded.
                if (detail == null || detail.getUser_info() == null) {
                    ToastHelper.showCenterToast(App.getInstance(), "获取用户详情失败，无法操作");
                    return;
                }
                // Forwards the rating summary from comment_info so the list screen can show the
                // header without another request; comment_info is read without a null check.
                Intent intent = new Intent(this, UserMarkListActivity.class);
                intent.putExtra("mark_user_id", detail.getUser_info().getId());
                intent.putExtra("user_mark_count", detail.getComment_info().getCount());
                intent.putExtra("user_mark_average", detail.getComment_info().getAverage());
                intent.putExtra("user_mark_satisfied", detail.getComment_info().getSatisfied());
                intent.putExtra("user_mark_attitude", detail.getComment_info().getAttitude());
                intent.putExtra("user_mark_skill", detail.getComment_info().getSkill());
                startActivity(intent);
                break;
            case R.id.tv_reserve_now:
                if (detail == null || detail.getUser_info() == null) {
                    ToastHelper.showCenterToast(App.getInstance(), "获取用户详情失败，无法操作");
                    return;
                }
                showServiceDialog();
                break;
        }
    }

    public SelectServiceDialog serviceDialog;

    /**
     * Builds the dialog once and reuses it; each call reloads the service list from detail, so it
     * shows the current data. Callers have already checked that detail is loaded.
     */
    public final void showServiceDialog() {
        if (serviceDialog == null) {
            serviceDialog = new SelectServiceDialog(this);
            serviceDialog.setServiceListener(new ServiceSelectListener() {
                @Override
                public void onServiceSelect(ServiceInfoBean info) {
                    // Picking a service opens the order screen first and then closes the dialog.
                    openOrderPay(info);
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                    }
                }

                @Override
                public void cancel() {
                }
            });
        }
        List<ServiceInfoBean> datas = detail.getService_items_list();
        serviceDialog.updateServices(datas);
        serviceDialog.show();
    }

    /**
     * 跳转到下单界面
     *
     * @param info ServiceInfoBean 选择的服务项目
     */
    public final void openOrderPay(ServiceInfoBean info) {
        // The selected service travels as a fastjson string under "user_service", together with
        // the profile user's id, nickname and avatar; detail and its user info must be non-null
        // here.
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("user_id", detail.getUser_info().getId());
        intent.putExtra("user_nickname", detail.getUser_info().getNickname());
        intent.putExtra("user_avatar", detail.getUser_info().getAvatar());
        intent.putExtra("user_service", JSON.toJSONString(info));
        startActivity(intent);
    }

    public void requestDetail(long uid) {
        // The loading dialog is closed both by DetailConsumer on success and by detailCallback on
        // failure.
        showProgressDialog("");
        Disposable disposable =
                AppApi.getInstance().getUserDetail(uid)
                        .subscribe(new DetailConsumer(this), detailCallback);
        // Added to disposables2 so that onDestroy cancels a pending request.
        disposables2.add(disposable);
    }


    public final void loadAvatar(String imageUrl) {
        // The image starts fully transparent; the app bar listener raises its alpha as the offset
        // grows, so the avatar fades in with scrolling.
        mIvAvatar.setVisibility(View.VISIBLE);
        mIvAvatar.setImageAlpha(0);
        Glide.with(PersonalDetailsActivity.this).load(imageUrl)
                .apply(ImageLoader.defaultOptions())
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .into(mIvAvatar);
    }

    /**
     * 如果头像存在，将头像添加到banner面板
     */
    public final void showAvatarInBanner() {
        // Replaces the banner contents with a single avatar entry marked f_type 1; refreshPhotos
        // later keeps this entry first and appends the server photos after it. With an empty
        // imageUrl, nothing changes.
        if (!TextUtils.isEmpty(imageUrl)) {
            photoList.clear();
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setImg_url(imageUrl);
            photoInfo.setF_type(1);
            photoList.add(photoInfo);
            mBannerView.setDatas(photoList);
        }
    }

    /**
     * 如果头像存在，将头像添加到相册列表
     */
    public final void showAvatarInAlbum() {
        // Used by refreshPhotos when the detail has no photos, so the strip still shows the avatar
        // as its only thumbnail; it does nothing when imageUrl is empty.
        if (!TextUtils.isEmpty(imageUrl)) {
            photoList.clear();
            PhotoInfo photoInfo = new PhotoInfo();
            photoInfo.setImg_url(imageUrl);
            photoInfo.setF_type(1);
            photoList.add(photoInfo);
            mRvAlbumScroll.setVisibility(View.VISIBLE);
            albumAdapter.setData(photoList);
        }
    }

    /**
     * Handles a favorite add or delete response. The activity is held weakly, so a late reply
     * after the page is gone is ignored, and status is the favorite state before the request.
     */
    public static class FavoriteConsumer implements Consumer<FavoriteBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;
        public int status;

        public FavoriteConsumer(PersonalDetailsActivity activity, int status) {
            activityRef = new WeakReference<>(activity);
            this.status = status;
        }

        @Override
        public void accept(FavoriteBean favoriteBean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailsActivity activity = activityRef.get();
            if (null != activity.detail) {
                // Flips the stored state to match the request, e.g. status 0 (add) becomes
                // is_favorite 1.
                if (status == 1) {
                    activity.detail.setIs_favorite(0);
                } else {
                    activity.detail.setIs_favorite(1);
                }
            }
            // status 0 gives applyFollowUi(true, true): the icons switch to followed and the fan
            // count goes up by one; status 1 does the reverse.
            activity.applyFollowUi(status != 1, true);
        }
    }

    /**
     * Success handler for the detail request, holding the activity weakly for the same reason as
     * FavoriteConsumer.
     */
    public static class DetailConsumer implements Consumer<DetailBean> {
        public WeakReference<PersonalDetailsActivity> activityRef;

        public DetailConsumer(PersonalDetailsActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean bean) {
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            PersonalDetailsActivity activity = activityRef.get();
            // detail must be set before the binding calls below, since all of them read it.
            activity.detail = bean;
            activity.dismissProgressDialog();

            // Binds the fields first, then resets the banner and navigation through
            // showDetailContent, then lays out the photos.
            activity.bindUserInfo();
            activity.showDetailContent();
            activity.refreshPhotos(false);
        }
    }

    public final void bindUserInfo() {
        // Without user info, nothing on the page is filled in, including the title, scores and
        // services.
        UserInfo user = detail.getUser_info();
        if (null == user) {
            return;
        }

        setTitleText(NicknameUtils.formatNickname(user.getNickname()));

        // The server count becomes the base that later follow toggles adjust by one.
        fansCount = user.getFans_num();
        mTvLikeNum.setText(String.valueOf(fansCount));
        if (user.getOnline_status() == 1) {
            mOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            mOnlineStatus.setVisibility(View.GONE);
        }

        mTvUserId.setText(String.valueOf(user.getId()) + "");

        // Location text from the detail, shown as received.
        String distanceStr = detail.getLocation();
        if (detail.getUser_info().getOnline_status() == 1) {
            distanceStr += "";
        }
        mTvUserDistance.setText(distanceStr);

        mTvUserAge.setText(user.getAge() + "");

        if (detail.getAge_verify() == 1) {
            mIvRealLabel.setVisibility(View.VISIBLE);
        } else {
            mIvRealLabel.setVisibility(View.GONE);
        }

        // Each optional field below is shown only when it has a value and is hidden otherwise, so
        // stale layout text never shows.
        if (!TextUtils.isEmpty(user.getHometown())) {
            mTvUserCity.setText(user.getHometown() + "");
            mTvUserCity.setVisibility(View.VISIBLE);
        } else {
            mTvUserCity.setVisibility(View.GONE);
        }

        // Height and weight go into one text view: either value alone, or both joined when both
        // exist; the view is hidden when both are empty.
        String height = "";
        if (!TextUtils.isEmpty(user.getHeight())) {
            height = user.getHeight();
        }
        if (!TextUtils.isEmpty(user.getWeight())) {
            if (TextUtils.isEmpty(height)) {
                height = (user.getWeight());
            } else {
                height = (height + "" + user.getWeight());
            }
        }
        if (!TextUtils.isEmpty(height)) {
            mTvUserHeight.setText(height);
            mTvUserHeight.setVisibility(View.VISIBLE);
        } else {
            mTvUserHeight.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getEducation())) {
            mTvUserEducation.setText(user.getEducation() + "");
            mTvUserEducation.setVisibility(View.VISIBLE);
        } else {
            mTvUserEducation.setVisibility(View.GONE);
        }

        // A negative drink parameter hides the row; zero and above are shown as numbers.
        if (detail.getDrink_param() >= 0) {
            mTvUserDrink.setText(detail.getDrink_param() + "" + "");
            mTvUserDrink.setVisibility(View.VISIBLE);
        } else {
            mTvUserDrink.setVisibility(View.GONE);
        }

        // The signature view is only made visible here; when the signature is empty, its
        // visibility is left as the layout set it.
        if (!TextUtils.isEmpty(user.getSignature())) {
            mTvUserDescription.setVisibility(View.VISIBLE);
            mTvUserDescription.setText(user.getSignature() + "" + "");
        }

        if (labelList == null) {
            labelList = new ArrayList<>();
        }
        labelList.clear();
        // The label adapter gets the user's label list directly and the label section is shown.
        if (labelAdapter != null) {
            llUserLabel.setVisibility(View.VISIBLE);
            labelAdapter.setNewData(user.getLabel());
        }
        ivGender.setVisibility(View.VISIBLE);
        if (user.getGender() == 1) {
            tvLabelTitle.setText("");
            ivGender.setImageResource(R.mipmap.gender_female_icon);
        } else {
            tvLabelTitle.setText("");
            ivGender.setImageResource(R.mipmap.gender_male_icon);
        }
        // Only fills the avatar from the server when the intent gave none, so an avatar already
        // shown from the intent is not reloaded.
        if (TextUtils.isEmpty(imageUrl)) {
            imageUrl = user.getAvatar();

            loadAvatar(imageUrl);
        }
        // 设置收藏状态
        favoriteStatus = detail.getIs_favorite();
        applyFollowUi(detail.getIs_favorite() == 1, false);

        // Tapping the ID copies it to the clipboard.
        mTvUserId.setOnClickListener(view -> new ClipboardHelper(getApplicationContext(), String.valueOf(user.getId() + "")).copyToClipboard());

        llUserMark.setVisibility(View.VISIBLE);
        tvServiceAmount.setText(String.format(getString(R.string.service_amount_tips), String.valueOf(detail.getAccept_order_count())) + "");
        // Scores are built from String.valueOf so the decimal value is taken as printed and not as
        // a binary double; each is halved to one decimal with HALF_UP, e.g. 9 gives 4.5 and 7.3
        // gives 3.65, which rounds to 3.7.
        BigDecimal mark1 = new BigDecimal(String.valueOf(detail.getComment_info().getAverage()));
        BigDecimal markFlag = new BigDecimal("2");
        mark1 = mark1.divide(markFlag, 1, RoundingMode.HALF_UP);
        tvMarkScore.setText(mark1 + "");//分数
        tvCommentAmount.setText(String.format(getString(R.string.comment_amount_tips), String.valueOf(detail.getComment_info().getCount())));

        BigDecimal mark2 = new BigDecimal(String.valueOf(detail.getComment_info().getSatisfied()));
        mark2 = mark2.divide(markFlag, 1, RoundingMode.HALF_UP);
        tvMarkScore1.setText(mark2 + "");
        // The star views get the raw value, while the text shows the halved score.
        starView1.setRate(detail.getComment_info().getSatisfied());

        BigDecimal mark3 = new BigDecimal(String.valueOf(detail.getComment_info().getAttitude()));
        mark3 = mark3.divide(markFlag, 1, RoundingMode.HALF_UP);
        tvMarkScore2.setText(mark3 + "");
        starView2.setRate(detail.getComment_info().getAttitude());

        BigDecimal mark4 = new BigDecimal(String.valueOf(detail.getComment_info().getSkill()));
        mark4 = mark4.divide(markFlag, 1, RoundingMode.HALF_UP);
        tvMarkScore3.setText(mark4 + "");
        starView3.setRate(detail.getComment_info().getSkill());

        List<ServiceInfoBean> info = detail.getService_items_list();
        // The service section appears only when at least one service exists; otherwise it keeps
        // its layout visibility.
        if (info != null && info.size() > 0) {
            llUserService.setVisibility(View.VISIBLE);
            serviceAdapter.setNewData(info);
        }
    }

    public void trackEvent(String tag, int event) {
        TreeMap<String, Object> map = new TreeMap<>();
        // addVipParam adds is_vip to the map only when the logged-in user is known and has gender
        // 0.
        addVipParam(tag, event, map);
    }

    public void addVipParam(String tag, int event, TreeMap<String, Object> map) {
        if (null != userInfo && userInfo.getGender() == 0) {
            map.put("is_vip", userInfo.getIs_vip());
        }
    }

    public final void loadIntentData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");

        // The subject is created before anything else here so that toggleFollow always has a
        // stream to push into.
        bundleSubject = PublishSubject.create();

        Disposable disposable =
                bundleSubject
                        .throttleWithTimeout(500, TimeUnit.MILLISECONDS)
                        .subscribe(bundle -> requestFavorite(bundle));
        disposables2.add(disposable);

        // Without a local user record the method stops before reading the intent, so no detail
        // request is made; this is why showDetailContent can read userInfo without a check.
        userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
        if (null == userInfo) {
            ToastHelper.showCenterToast(App.getInstance(), "");
            return;
        }

        Intent intent = getIntent();
        imageUrl = AvatarUrlHelper.getFullUrl(intent.getStringExtra("url"));
        String nickname =
                NicknameUtils.formatNickname(
                        intent.getStringExtra("name"));
        // Defaults to 0 when the extra is missing, which still lets onBackPressed report a removed
        // favorite.
        favoritePosition = intent.getIntExtra("favorite_item_position", 0);
        if (!TextUtils.isEmpty(nickname)) {
            setTitleText(nickname);
        }
        // With an intent avatar, it is shown at once and placed in the banner before the detail
        // arrives; otherwise the default avatar is loaded, also starting at alpha 0.
        if (!TextUtils.isEmpty(imageUrl)) {
            loadAvatar(imageUrl);
            showAvatarInBanner();
        } else {
            mIvAvatar.setVisibility(View.VISIBLE);
            mIvAvatar.setImageAlpha(0);
            Glide.with(PersonalDetailsActivity.this).load(R.mipmap.default_avatar)
                    .apply(ImageLoader.defaultOptions())
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .into(mIvAvatar);
        }
        // A missing "uid" extra gives 0, and that id is still requested.
        userId = intent.getLongExtra("uid", 0);
        requestDetail(userId);
    }

    public final void initViews() {
        // These lists and disposables2 must exist before loadIntentData and the banner callbacks
        // use them, so onCreate calls this method first.
        labelList = new ArrayList<>();
        photoList = new ArrayList<>();
        disposables2 = new CompositeDisposable();

        bannerAdapter = new DetailAlbumBanAdapter(photoList, this);
        mBannerView.setAdapter(bannerAdapter);
        mBannerView.setIndicator(new CircleIndicator(this));
        // Auto-loop is turned off, so the loop time only matters if auto-loop is enabled later.
        mBannerView.setLoopTime(3000);
        mBannerView.isAutoLoop(false);
        mBannerView.setOnBannerListener((data, position) -> {
            openAlbumPreview(data, position);
        });

        mBannerView.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the thumbnail selection in step with the banner page and shows the play
                // icon only for items with f_type 2; position indexes photoList directly.
                if (albumAdapter != null) {
                    albumAdapter.setSelectedPosition(position);
                    if (photoList.get(position).getF_type() == 2) {
                        mIvVideoStart.setVisibility(View.VISIBLE);
                    } else {
                        mIvVideoStart.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Horizontal thumbnail strip; the decoration sets spacing and the adapter reports taps
        // through albumClickListener.
        mRvAlbumScroll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mRvAlbumScroll.addItemDecoration(new PersonalPhotoGridDecoration());
        mRvAlbumScroll.setHasFixedSize(true);
        albumAdapter = new NewAlbumAdapter(this, albumClickListener);
        mRvAlbumScroll.setAdapter(albumAdapter);

        // Labels wrap in a flow layout with 5dp spacing between items.
        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        rvUserLabel.addItemDecoration(new SpaceItemDecoration(ScreenUtils.dp2px(5)));
        rvUserLabel.setLayoutManager(flowLayoutManager);
        labelAdapter = new FlowInfoAdapter(this);
        rvUserLabel.setAdapter(labelAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserService.setLayoutManager(layoutManager);
        serviceAdapter = new UserServiceAdapter(this);
        // A reserve button inside a service row opens the order screen for that row's service
        // directly, without the selection dialog.
        serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reserve_now:
                        ServiceInfoBean info = (ServiceInfoBean) adapter.getData().get(position);
                        openOrderPay(info);
                        break;
                }
            }
        });
        rvUserService.setAdapter(serviceAdapter);
    }

    public final void initAppBarListener() {
        // Fade range for the toolbar, e.g. 180px when the avatar is 300px.
        final int threshold = (int) (avatarSize * 0.6);
        mAppBarLayout.addOnOffsetChangedListener(
                new AppBarOffsetListener(threshold) {
                    @Override
                    public void onOffsetChanged(int offset) {
                        // Up to the threshold, the toolbar background and title blend from
                        // transparent toward their full colors by offset / threshold, e.g. offset
                        // 90 of 180 gives rate 0.5; past it, both are fully opaque and the top bar
                        // background becomes transparent.
                        if (offset <= threshold) {
                            float rate = offset / (float) threshold;
                            flTopBar.setBackgroundResource(R.mipmap.person_detail_top_bg);
                            mIvBack.setImageResource(R.mipmap.white_back_icon);
                            mToolbar.setBackgroundColor(
                                    ColorUtils.blendARGB(
                                            Color.TRANSPARENT,
                                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_07060C),
                                            rate));
                            mTvTitle.setTextColor(
                                    ColorUtils.blendARGB(
                                            Color.TRANSPARENT,
                                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white),
                                            rate));
                        } else {
                            flTopBar.setBackgroundResource(R.color.transparent);
                            mIvBack.setImageResource(R.mipmap.white_back_icon);
                            mToolbar.setBackgroundColor(
                                    ColorUtils.blendARGB(
                                            Color.TRANSPARENT,
                                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.color_07060C),
                                            1));
                            mTvTitle.setTextColor(
                                    ColorUtils.blendARGB(
                                            Color.TRANSPARENT,
                                            ContextCompat.getColor(PersonalDetailsActivity.this, R.color.white),
                                            1));
                        }

                        // The avatar alpha follows the raw offset in pixels, capped at the 255
                        // maximum, so it reaches full opacity after 255px.
                        if (offset <= 255) {
                            mIvAvatar.setImageAlpha(offset);
                        } else {
                            mIvAvatar.setImageAlpha(255);
                        }
                    }

                    @Override
                    public void onStateChanged(State state) {
                    }
                });


        // The like button and the favorite icon both lead to toggleFollow, and both carry the same
        // tag state.
        mLlLike.setOnClickListener(this::onLikeClick);
        mIvFavorite.setOnClickListener(this::onFavoriteClick);
    }

    private void onLikeClick(View view) {
        Analytics.onEvent("", 3500);
        Analytics.onEvent(this, "detail_female_like_click");
        // The tag is the Boolean set by applyFollowUi; it is null until the detail is bound, and
        // toggleFollow then ignores the tap.
        Object prior = view.getTag();
        toggleFollow(prior);
    }

    /**
     * 收藏点击事件
     */
    private void onFavoriteClick(View view) {
        // Same tracking and toggle path as onLikeClick.
        Analytics.onEvent("", 3500);
        Analytics.onEvent(this, "detail_female_like_click");
        Object prior = view.getTag();
        toggleFollow(prior);
    }

    /**
     * 收藏
     */
    public final void toggleFollow(Object prior) {
        // A global fast-click guard, separate from the per-id one in onViewClicked.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (null == prior) {
            return;
        }
        // The tag is true when currently followed, so the event tracks the action being taken:
        // unfollow when true, follow when false.
        if ((boolean) prior) {
            trackEvent("个人详情-取消关注", 3003);
        } else {
            trackEvent("个人详情-关注", 3002);
        }
        if (detail == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // The user id is narrowed to int for the Bundle, and the current is_favorite tells
        // requestFavorite whether to add or delete.
        bundle.putInt("uid", (int) detail.getUser_info().getId());
        // 0:未收藏，1:已收藏
        bundle.putInt("status", detail.getIs_favorite());
        bundleSubject.onNext(bundle);
    }

    /**
     * 释放弹框对象
     */
    public final void dismissDialog(Dialog dialog) {
        // Only a dialog that is showing is dismissed; a null or hidden dialog is a no-op.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Runs on the throttled stream. Status 1 calls the delete API and anything else calls the add
     * API; the matching path is passed to the error callback.
     */
    public final void requestFavorite(Bundle bundle) {
        String path;
        int uid = bundle.getInt("uid");
        int status = bundle.getInt("status");
        //0:收藏，1：取消收藏
        Observable<FavoriteBean> observable;
        if (status == 1) {
            observable = AppApi.getInstance().deleteFavorite(uid);
            path = "/api/user/favorite-del";
        } else {
            observable = AppApi.getInstance().getFavorite(uid);
            path = "/api/user/favorite";
        }
        Disposable disposable = observable
                .subscribe(new FavoriteConsumer(this, status),
                        new ApiErrorCallback(path) {
                            @Override
                            public void onError(ForestException e) {
                                // Shows the server's message when there is one, otherwise a
                                // fallback chosen by status.
                                String hint = e.getMessage();
                                ToastHelper.showCenterToast(App.getInstance(),
                                        TextUtils.isEmpty(hint) ?
                                                ((status == 1) ? "" : "") : hint);
                            }
                        });
        disposables2.add(disposable);
    }

    /**
     * 配置相册滑动
     *
     * @param autoPlay 为true时默认滚动到下一下条目
     */
    public final void refreshPhotos(boolean autoPlay) {
        // Keeps the current first entry (normally the avatar) and appends each server photo whose
        // URL differs from it, e.g. [A] with photos [A, B, C] gives [A, B, C], and [A] with [B, C]
        // gives [A, B, C]. With an empty photoList, the server list is used as is. Each photo's
        // img_url is compared without a null check.
        if (detail.getPhoto_info() != null && !detail.getPhoto_info().isEmpty()) {
            mRvAlbumScroll.setVisibility(View.VISIBLE);
            if (photoList.size() > 0) {
                PhotoInfo info = photoList.get(0);
                List<PhotoInfo> newList = new ArrayList<>();
                newList.add(info);
                for (int i = 0; i < detail.getPhoto_info().size(); i++) {
                    if (!detail.getPhoto_info().get(i).getImg_url().equals(info.getImg_url())) {
                        newList.add(detail.getPhoto_info().get(i));
                    }
                }
                photoList = newList;
            } else {
                photoList = detail.getPhoto_info();
            }
            // The selection is read before the new data is set, so that autoPlay can return the
            // banner to the same item afterwards.
            int autoPosition = albumAdapter.getSelectedPosition();
            mBannerView.setDatas(photoList);
            albumAdapter.setData(photoList);
            //horizontal panel selects the photo at the specified position
            if (autoPlay) {
                // Restores the selection only when the index is below the banner's item count,
                // using the same +1 offset as albumClickListener.
                if (autoPosition < mBannerView.getItemCount()) {
                    mBannerView.setCurrentItem(autoPosition + 1);
                }
            }
        } else {
            // With no server photos, the album strip shows just the avatar.
            showAvatarInAlbum();
        }
    }

    /**
     * 切换收藏的UI
     */
    public final void applyFollowUi(boolean fromFavorite, boolean afterServer) {
        // The tag stores the new state for the next click. The fan count moves only when
        // afterServer is true, so the first binding does not change the server count, and it is
        // never allowed below zero.
        mLlLike.setTag(fromFavorite);
        if (fromFavorite) {
            mIvLike.setImageResource(R.mipmap.icon_follow_s);
            if (afterServer) {
                fansCount++;
            }
        } else {
            mIvLike.setImageResource(R.mipmap.icon_follow_n);
            if (afterServer) {
                fansCount--;
            }
        }
        if (fansCount < 0) {
            fansCount = 0;
        }
        mTvLikeNum.setText(String.valueOf(fansCount));

        // init favorite view
        mIvFavorite.setTag(fromFavorite);
        if (fromFavorite) {
            mIvFavorite.setImageResource(R.mipmap.user_detail_like_icon);
        } else {
            mIvFavorite.setImageResource(R.mipmap.user_detail_unlike_icon);
        }

    }

    public final void setTitleText(String name) {
        // The header nickname and the collapsed toolbar title always show the same text.
        mNickName.setText(name);
        mTvTitle.setText(name);
    }

    public final void showDetailContent() {
        // Resets the banner to the avatar alone before refreshPhotos rebuilds the full list.
        showAvatarInBanner();
        // Viewing one's own profile hides the bottom navigation with the reserve action; userInfo
        // is non-null here because loadIntentData returns before requesting the detail when it is
        // missing.
        if (userId == userInfo.getId()) {
            mLayoutNavi.setVisibility(View.GONE);
        } else {
            mLayoutNavi.setVisibility(View.VISIBLE);
        }

        mLlUserInfo.setVisibility(View.VISIBLE);
        refreshPhotos(false);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false).init();
    }

    @Override
    public void dismissProgressDialog() {
        // Skips dismissing while the activity is finishing or when the dialog is not showing.
        if (loadingDialog2 != null && loadingDialog2.isShowing() && !isFinishing()) {
            loadingDialog2.dismiss();
        }
    }

    @Override
    public void showProgressDialog(String content) {
        // The dialog is created on first use and reused for later requests.
        if (loadingDialog2 == null) {
            loadingDialog2 = new LoadingDialog(this);
        }
        loadingDialog2.showMessage(content);
    }

    // 添加到activity
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers the page with App and records the open time.
        super.onCreate(savedInstanceState);
        App.addActivity(this);
        startTime = System.currentTimeMillis();

        setContentView(R.layout.activity_personal_details);
        // Views must be bound before initViews, and initViews must run before loadIntentData,
        // which uses disposables2, photoList and the adapters.
        ButterKnife.bind(this);

        initViews();
        loadIntentData();
        initAppBarListener();
    }

    /**
     * Failure handler for the detail request. It closes the loading dialog and shows the server
     * message, or a fixed fallback when the message is empty.
     */
    public ApiErrorCallback detailCallback = new ApiErrorCallback(this, "/api/user/detail") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            String hint = e.getMessage();
            ToastHelper.showCenterToast(App.getInstance(),
                    TextUtils.isEmpty(hint) ?
                            "无法查看用户详情" : hint);

        }
    };


    // 从activity移除
    @Override
    public void onDestroy() {
        // Dismisses the loading dialog first, then disposes all subscriptions so no response
        // reaches the views afterwards.
        releaseLoadingDialog();
        if (disposables2 != null && !disposables2.isDisposed()) {
            disposables2.dispose();
        }
        super.onDestroy();

        // Unregisters the page from App after the superclass teardown.
        App.removeActivity(this);
    }

    public final void releaseLoadingDialog() {
        dismissDialog(loadingDialog2);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Uses the nickname exactly as returned, without the NicknameUtils formatting used on
        // first binding.
        if (detail != null && detail.getUser_info() != null && !TextUtils.isEmpty(detail.getUser_info().getNickname())) {
            setTitleText(detail.getUser_info().getNickname());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // Reports back only when the page was opened with a list position, the user was a favorite
        // on first binding, and is not one now. favoriteStatus becomes 1 only in bindUserInfo, so
        // detail is non-null whenever the third check runs.
        if (favoritePosition >= 0 && favoriteStatus == 1 && detail.getIs_favorite() == 0) {
            Intent intent = new Intent();
            // 单独做一个标识
            intent.putExtra("is_cancel_favorite", 1);
            intent.putExtra("favorite_item_position", favoritePosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
