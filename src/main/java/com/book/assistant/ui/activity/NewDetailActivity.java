/*
 * Shows another user's profile page and lets the viewer follow that user or book one of their
 * services. onCreate binds the views, sets up the scroll-driven toolbar fade, builds the album and
 * service lists, and reads the intent so a provisional avatar and nickname appear at once;
 * initData then starts the detail request. DetailLoadHandler stores the result in `detail` and
 * runs fillUserInfo, updateNaviVisibility and refreshAlbum, so most other methods expect `detail`
 * to be set. Follow taps go into a debounced subject that feeds requestFavorite, and
 * FavoriteResultHandler flips the stored flag and refreshes the follow widgets with the new count.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.DetailAlbumAdapter;
import com.book.assistant.adapter.UserServiceAdapter;
import com.book.assistant.bean.DetailBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.SelectServiceDialog;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.label.DetailLabelView;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;

import app.database.AppDatabaseManager;
import analytics.Analytics;
import app.support.ImageLoader;
import com.bumptech.glide.request.RequestOptions;
import listener.ServiceSelectListener;
import api.AppApi;
import io.reactivex.subjects.PublishSubject;
import callback.ApiErrorCallback;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import app.support.AppLog;
import app.support.AvatarUrlHelper;
import app.support.ClickGuard;
import app.support.ClipboardHelper;
import app.support.ScreenUtils;
import app.support.KvStore;
import app.support.NicknameUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

public class NewDetailActivity extends BaseActivity {
    @BindView(R.id.banner_view)
    public ImageView mBannerView;
    @BindView(R.id.rv_album_scroll)
    public RecyclerView mRvAlbumScroll;
    @BindView(R.id.tv_album_txt)
    public TextView tvAlbumTxt;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.fl_head)
    public FrameLayout flTopView;
    @BindView(R.id.nsv_scroll)
    public NestedScrollView nsvScroll;
    @BindView(R.id.buttonBarLayout)
    public FrameLayout buttonBar;
    @BindView(R.id.fl_favorite)
    public FrameLayout mFlFavorite;
    @BindView(R.id.iv_favorite)
    public ImageView mIvFavorite;
    @BindView(R.id.tv_favorite)
    public TextView mTvFavorite;
    @BindView(R.id.iv_like)
    public ImageView mIvLike;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.ll_like)
    public LinearLayout mLlLike;
    @BindView(R.id.rv_user_service)
    public RecyclerView rvUserService;

    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.iv_verify_status)
    public ImageView ivVerifyStatus;
    @BindView(R.id.iv_user_gender)
    public ImageView ivUserGender;
    @BindView(R.id.tv_user_age)
    public TextView tvUserAge;
    @BindView(R.id.ll_base_info)
    public LinearLayout llBaseInfo;
    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;
    @BindView(R.id.online_status)
    public View mOnlineStatus;
    @BindView(R.id.iv_big_star)
    public ImageView ivBigStar;
    @BindView(R.id.tv_user_distance)
    public TextView mTvUserDistance;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.dlv_info)
    public DetailLabelView dlvInfo;

    @BindView(R.id.ll_user_mark)
    public LinearLayout llUserMark;
    @BindView(R.id.tv_mark_score)
    public TextView tvMarkScore;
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
    @BindView(R.id.tv_service_amount)
    public TextView tvServiceAmount;
    @BindView(R.id.tv_comment_amount)
    public TextView tvCommentAmount;
    @BindView(R.id.ll_drink_info)
    public LinearLayout llDrinkInfo;
    @BindView(R.id.tv_user_drink_info)
    public TextView tvUserDrinkInfo;
    @BindView(R.id.ll_user_service)
    public LinearLayout llUserService;
    @BindView(R.id.ll_user_base_info)
    public LinearLayout llUserBaseInfo;
    @BindView(R.id.tv_user_base_info)
    public TextView tvUserBaseInfo;
    @BindView(R.id.ll_user_education_info)
    public LinearLayout llUserEducationInfo;
    @BindView(R.id.tv_user_education_info)
    public TextView tvUserEducationInfo;

    /**
     * Receives one Bundle per follow tap; because of throttleWithTimeout, only the last Bundle
     * after 500 ms without a new tap reaches requestFavorite.
     */
    public PublishSubject<Bundle> favoriteSubject;

    /**
     * Starts as the caller's URL passed through AvatarUrlHelper. fillUserInfo fills it from the
     * server only when it is empty. It is also reused as the second album entry and for the avatar
     * preview.
     */
    public String avatarUrl;
    /**
     * Stays null until the detail request succeeds. Every click path that reads it either runs
     * after loading or is guarded in onViewClicked.
     */
    public DetailBean detail;
    /**
     * The logged-in user, looked up in the local database by the stored uid. When it is null,
     * initData stops before any request.
     */
    public UserInfo currentUser;
    /**
     * Only read by the scroll listener. Nothing here changes it, so the header's translation is
     * simply minus scrollOffset.
     */
    public int topOffset = 0;
    /**
     * The clamped scroll distance, always between 0 and the 270 dp threshold, which drives the
     * toolbar and button bar fade.
     */
    public int scrollOffset = 0;

    // 所选服务条目的位置，用以判断是否取消收藏了
    public int favoritePosition = -1;
    /**
     * Follower count from the server. It changes only when updateLikeState is called with notify
     * true, and it never drops below zero.
     */
    public int likeCount = 0;

    public List<PhotoInfo> photoList;
    public DetailAlbumAdapter albumAdapter;
    public UserServiceAdapter serviceAdapter;

    /**
     * Snapshot of detail's is_favorite taken at load. onBackPressed compares it with the current
     * value to tell whether the user unfollowed during this visit.
     */
    public int favoriteState = 0;

    /**
     * Created lazily on first use and reused afterwards; each show reloads its list.
     */
    public SelectServiceDialog serviceDialog;
    // 直接进服务弹窗
    public boolean showServiceDialog;
    /**
     * Id of the profile being viewed, taken from the intent with 0 when absent. It is compared
     * with currentUser to hide the bottom bar.
     */
    public long uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_detail);
        ButterKnife.bind(this);
        // Order matters here: initAdapters creates the disposables container that initData adds
        // to, so it must run first.
        initView();
        initAdapters();
        initData();
        bindClicks();
    }

    @Override
    public void initImmersionBar() {
        // Makes the status bar transparent with light icons and lets content draw under it. This
        // way the banner shows behind the toolbar while its background is still clear.
        ImmersionBar immersionBar = ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(false)
                .keyboardEnable(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    public final void initView() {
        toolbar.setNavigationOnClickListener(NewDetailActivity.this::onNavigationClick);

        nsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            public int lastScrollY = 0;
            // 270 dp converted to pixels; at this scroll distance the toolbar becomes fully
            // opaque.
            public int scrollThreshold = ScreenUtils.dp2px(270.0F);
            // Primary colour with the alpha byte removed, so each scroll step can put its own
            // alpha in the top byte.
            public int barColor = ContextCompat.getColor(NewDetailActivity.this.getApplicationContext(), R.color.colorPrimary) & 0xFFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // Work happens only while the previous or current position is below the threshold.
                // Once both are past it, further scrolling does nothing, but coming back below it
                // resumes the fade.
                if (lastScrollY < scrollThreshold || scrollY < scrollThreshold) {
                    scrollY = Math.min(scrollThreshold, scrollY);
                    scrollOffset = Math.min(scrollY, scrollThreshold);
                    buttonBar.setAlpha(1f * scrollOffset / scrollThreshold);
                    // Worked example: with a threshold of 810 px and scrollY 405, the button bar
                    // alpha is 0.5. The toolbar alpha byte is 255*405/810 = 127 in integer maths,
                    // and the header moves up 405 px.
                    toolbar.setBackgroundColor(((255 * scrollOffset / scrollThreshold) << 24) | barColor);
                    flTopView.setTranslationY(topOffset - scrollOffset);
                }

                // Inside the branch scrollY was clamped, so after passing the threshold this
                // stores the threshold itself. The next event at or beyond it is then skipped.
                lastScrollY = scrollY;
            }
        });

        // Matches the state at scroll 0 before any scroll event arrives.
        buttonBar.setAlpha(0);
        toolbar.setBackgroundColor(0);
    }

    private void onNavigationClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // 个人中心返回过来的时候，页面销毁页面
        // 1、从个人中心进入
        // 2、当前查看服务被取消收藏了
        if (favoritePosition >= 0 && favoriteState == 1 && detail.getIs_favorite() == 0) {

            Intent intent = new Intent();
            intent.putExtra("is_cancel_favorite", 1);
            intent.putExtra("favorite_item_position", favoritePosition);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    public final void showGuideIfFirst() {
        // When the stored flag reads true, which is also its default, no guide is added. The
        // service dialog opens only if the intent asked for it. fillUserInfo calls this after
        // `detail` is set, so the dialog can read the service list.
        if (KvStore.getBool("sp_is_first_entry_detail", true)) {
            if (showServiceDialog) {
                showServiceDialog();
            }
            return;
        }

        // On the other path, the flag is set to true so later visits take the branch above. The
        // guide overlay is then added over the content, and markFirstEntry sends the first-entry
        // field.
        KvStore.putBool("sp_is_first_entry_detail", true);

        View view = LayoutInflater.from(this).inflate(R.layout.high_light_detail, mFlContent, false);
        view.findViewById(R.id.iv_light_know).setOnClickListener(knowView -> NewDetailActivity.this.onGuideKnowClick(view, knowView));
        mFlContent.addView(view);

        markFirstEntry();
    }

    public final void initAdapters() {
        photoList = new ArrayList<>();
        // The container every subscription here is added to is created in this method, so nothing
        // may subscribe before initAdapters has run.
        disposables = new CompositeDisposable();

        // 用户相册滑动列表
        mRvAlbumScroll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        albumAdapter = new DetailAlbumAdapter();
        mRvAlbumScroll.setAdapter(albumAdapter);
        // photoList is the same list refreshAlbum hands to this adapter, so the clicked position
        // indexes it directly. A fresh ArrayList is built from it for the preview.
        albumAdapter.setOnItemClickListener((adapter, view, position) -> {
            ArrayList<PhotoInfo> datas = new ArrayList<>();
            datas.addAll(photoList);
            AlbumPreviewActivity.startPreview(NewDetailActivity.this ,datas , position);
        });

        //用户提供的服务列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvUserService.setLayoutManager(layoutManager);

        serviceAdapter = new UserServiceAdapter(this);
        // Only the reserve button inside a row is handled. The row data is taken from the adapter
        // and cast to ServiceInfoBean before going to the payment screen.
        serviceAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            int id = view.getId();
            if (id == R.id.tv_reserve_now) {
                ServiceInfoBean infoBean = (ServiceInfoBean) adapter.getData().get(position);
                goOrderPay(infoBean);
            }
        });
        rvUserService.setAdapter(serviceAdapter);
    }

    public final void initData() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(".UserCenter");

        // The subject is created before the currentUser check, so it exists even when the page
        // stops early.
        favoriteSubject = PublishSubject.create();
        Disposable disposable = favoriteSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS).subscribe(this::requestFavorite);
        disposables.add(disposable);

        // With no local user the page shows a toast and never requests the detail, so `detail`
        // stays null and clicks other than close and avatar are ignored.
        currentUser = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0));
        if (currentUser == null) {
            ToastHelper.showCenterToast(App.getInstance(), "");
            return;
        }

        Intent intent = getIntent();
        // The caller's avatar and nickname are shown right away, before the network result
        // arrives. With no URL, the error placeholder goes into both the avatar and the banner.
        avatarUrl = AvatarUrlHelper.getFullUrl(intent.getStringExtra("url"));
        String nickName = NicknameUtils.formatNickname(intent.getStringExtra("name"));
        // The default here is 0 rather than the field's -1 when the caller sent no position.
        favoritePosition = intent.getIntExtra("favorite_item_position", 0);
        showServiceDialog = intent.getBooleanExtra("is_show_service_dialog", false);

        if (!TextUtils.isEmpty(nickName)) {
            setNickName(nickName);
        }

        if (!TextUtils.isEmpty(avatarUrl)) {
            loadAvatar(avatarUrl);
        } else {
            ivAvatar.setVisibility(View.VISIBLE);
            Glide.with(this).load(R.mipmap.user_photo_error_icon).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(ivAvatar);
            Glide.with(this).load(R.mipmap.user_photo_error_icon).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(mBannerView);
        }

        // Read from the same intent; a missing extra gives 0, which is still sent to
        // requestDetail.
        uid = intent.getLongExtra("uid", 0);
        requestDetail(uid);
    }

    public final void bindClicks() {
        mLlLike.setOnClickListener(this::onLikeClick);
        // Both the follow row and the favorite button log the same events and share one toggle.
        // Each widget's tag holds the current follow state set by updateLikeState.
        mFlFavorite.setOnClickListener(this::onFavoriteClick);
    }

    private void onFavoriteClick(View v) {
        Analytics.onEvent("", 3500);
        Analytics.onEvent(this, "detail_female_like_click");
        toggleFavorite(v.getTag());
    }

    private void onLikeClick(View v) {
        Analytics.onEvent("", 3500);
        Analytics.onEvent(this, "detail_female_like_click");
        toggleFavorite(v.getTag());
    }

    /**
     * Needs a loaded `detail`. The chosen service crosses to OrderPayActivity as a fastjson
     * string, alongside the target user's id, nickname and avatar.
     */
    public final void goOrderPay(ServiceInfoBean infoBean) {
        Intent intent = new Intent(this, OrderPayActivity.class);
        intent.putExtra("user_id", detail.getUser_info().getId());
        intent.putExtra("user_nickname", detail.getUser_info().getNickname());
        intent.putExtra("user_avatar", detail.getUser_info().getAvatar());
        intent.putExtra("user_service", JSON.toJSONString(infoBean));
        startActivity(intent);
    }

    public final void showServiceDialog() {
        // Built once with a listener that opens payment for the picked service and then dismisses.
        // Later calls reuse it and only replace its list from `detail` before showing.
        if (serviceDialog == null) {
            serviceDialog = new SelectServiceDialog(this);
            serviceDialog.setServiceListener(new ServiceSelectListener() {
                @Override
                public void cancel() {

                }

                @Override
                public void onServiceSelect(ServiceInfoBean serviceBean) {
                    goOrderPay(serviceBean);
                    if (serviceDialog != null) {
                        serviceDialog.dismiss();
                    }
                }
            });
        }
        List<ServiceInfoBean> serviceInfoBeans = detail.getService_items_list();
        serviceDialog.updateServices(serviceInfoBeans);
        serviceDialog.show();
    }

    public final void markFirstEntry() {
        AppApi appApi = AppApi.getInstance();
        // The TreeMap keeps keys in string order and holds the single field name. The call's
        // return value is not kept.
        TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
        map.put("field", "first_entry_detail");
        appApi.updateFirstBehavior(map);
    }

    public final void setNickName(String nick) {
        mNickName.setText(nick);
        mTvTitle.setText(nick);
    }

    /**
     * The same URL goes into both the small avatar and the top banner, cached on disk in every
     * form Glide stores.
     */
    public final void loadAvatar(String url) {
        ivAvatar.setVisibility(View.VISIBLE);
        Glide.with(this).load(url).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(ivAvatar);
        Glide.with(this).load(url).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(mBannerView);
    }

    public void requestDetail(long uid) {
        showProgressDialog("");
        AppApi appApi = AppApi.getInstance();
        // DetailLoadHandler holds the activity only weakly, so a reply after the page is gone is
        // dropped. The subscription is tracked in disposables, and the progress dialog is closed
        // on both the success and error paths.
        Disposable disposable = appApi.getUserDetail(uid).subscribe(new DetailLoadHandler(this), profileRequest);
        disposables.add(disposable);
    }

    /**
     * Created with the activity instance, before onCreate. The error toast shows the server
     * message, or the fixed Chinese fallback when the message is empty.
     */
    public ApiErrorCallback profileRequest = new ApiErrorCallback(this, "/api/user/detail") {
        @Override
        public void onError(ForestException e) {
            e.printStackTrace();
            dismissProgressDialog();
            String msg = e.getMessage();
            ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(msg) ? "无法查看用户详情" : msg);
        }
    };

    public final void fillUserInfo() {
        final UserInfo user = detail.getUser_info();
        // Without user_info nothing on the page is filled, but the caller still goes on to the
        // navigation bar and album.
        if (user == null) return;

        // Runs first, so a service dialog the intent asked for opens as soon as the data is shown.
        showGuideIfFirst();
        //头像地址
        if (TextUtils.isEmpty(avatarUrl)) {
            avatarUrl = user.getAvatar();
            loadAvatar(avatarUrl);
        }
        // 用户昵称
        final String userName = NicknameUtils.formatNickname(user.getNickname());
        setNickName(userName);
        //认证状态
        final int verifyStatus = user.getVerify_status();
        if (verifyStatus == 1) {
            ivVerifyStatus.setImageResource(R.mipmap.verify_success);
        } else {
            ivVerifyStatus.setImageResource(R.mipmap.verify_no);
        }

        // Gender 1 gets the female icon, pink background and text colour. Every other value,
        // including 0, gets the male style.
        if (user.getGender() == 1) {
            ivUserGender.setImageResource(R.mipmap.home_item_female_icon);
            llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_female);
            tvUserAge.setTextColor(ContextCompat.getColor(this, R.color.color_ff9797));

            tvUserAge.setText(user.getAge() + "");
        } else {
            ivUserGender.setImageResource(R.mipmap.home_item_male_icon);
            llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_male);
            tvUserAge.setTextColor(ContextCompat.getColor(this, R.color.color_8CCBFF));

            tvUserAge.setText(" " + user.getAge());
        }

        //用户ID
        mTvUserId.setText("" + String.valueOf(user.getId()));
        //在线状态
        if (user.getOnline_status() == 1) {
            mOnlineStatus.setVisibility(View.VISIBLE);
        } else {
            mOnlineStatus.setVisibility(View.GONE);
        }

        //地址
        String address = detail.getLocation();
        if (detail.getUser_info().getOnline_status() == 1) {
            address += "";
        }
        mTvUserDistance.setText(address);
        //关注人数
        likeCount = user.getFans_num();
        mTvLikeNum.setText(String.valueOf(likeCount));

        //身体信息
        String body = "";
        if (!TextUtils.isEmpty(user.getHeight())) {
            body = user.getHeight();
        }
        if (!TextUtils.isEmpty(user.getWeight())) {
            if (TextUtils.isEmpty(body)) {
                body = user.getWeight();
            } else {
                body += "/" + user.getWeight();
            }
        }
        if (!TextUtils.isEmpty(user.getBust())) {
            if (TextUtils.isEmpty(body)) {
                body = user.getBust();
            } else {
                body += "/" + user.getBust();
            }
        }

        if (!TextUtils.isEmpty(body)) {
            tvUserBaseInfo.setText(body);
            llUserBaseInfo.setVisibility(View.VISIBLE);
        } else {
            llUserBaseInfo.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(user.getEducation())) {
            tvUserEducationInfo.setText(user.getEducation() + "");
            llUserEducationInfo.setVisibility(View.VISIBLE);
        } else {
            llUserEducationInfo.setVisibility(View.GONE);
        }

        // A negative value hides the row, while 0 is shown as "0".
        if (detail.getDrink_param() >= 0) {
            tvUserDrinkInfo.setText(detail.getDrink_param() + "");
            llDrinkInfo.setVisibility(View.VISIBLE);
        } else {
            llDrinkInfo.setVisibility(View.GONE);
        }

        List<String> label = user.getLabel();
        dlvInfo.setLabels(label.toArray(new String[label.size()]), false, false);

        // 服务条目收藏状态
        favoriteState = detail.getIs_favorite();

        // 是否关注了该用户
        updateLikeState(detail.getIs_favorite() == 1, false);

        // This replaces the click listener ButterKnife set up for onViewClicked. After loading, a
        // tap on the id copies it here without passing through the fast-click guard.
        mTvUserId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClipboardHelper(getApplicationContext(), String.valueOf(user.getId() + "")).copyToClipboard();
            }
        });

        llUserMark.setVisibility(View.VISIBLE);

        String string = String.valueOf(detail.getAccept_order_count());
        tvServiceAmount.setText(String.format(getString(R.string.service_amount_tips), string) + "");

        // Each score is built from its String form so the division is decimal. It is then halved
        // to one decimal place with HALF_UP: 9.3 becomes 4.65 and shows as 4.7, while the star
        // views get the raw value.
        BigDecimal average = new BigDecimal(String.valueOf(detail.getComment_info().getAverage()));
        BigDecimal b = new BigDecimal("2");
        BigDecimal divide = average.divide(b, 1, RoundingMode.HALF_UP);
        tvMarkScore.setText(divide + "");

        tvCommentAmount.setText(String.format(getString(R.string.comment_amount_tips), String.valueOf(detail.getComment_info().getCount())));

        BigDecimal satisfied = new BigDecimal(String.valueOf(detail.getComment_info().getSatisfied()));
        BigDecimal se = satisfied.divide(b, 1, RoundingMode.HALF_UP);
        tvMarkScore1.setText(se + "");
        starView1.setRate(detail.getComment_info().getSatisfied());

        BigDecimal attitude = new BigDecimal(String.valueOf(detail.getComment_info().getAttitude()));
        BigDecimal rt = attitude.divide(b, 1, RoundingMode.HALF_UP);
        tvMarkScore2.setText(rt + "");
        starView2.setRate(detail.getComment_info().getAttitude());

        BigDecimal skill = new BigDecimal(String.valueOf(detail.getComment_info().getSkill()));
        BigDecimal divide1 = skill.divide(b, 1, RoundingMode.HALF_UP);
        tvMarkScore3.setText(divide1 + "");
        starView3.setRate(detail.getComment_info().getSkill());

        List<ServiceInfoBean> serviceInfoBeans = detail.getService_items_list();
        // A null or empty list leaves the service section at whatever visibility the layout gives
        // it.
        if (serviceInfoBeans != null && serviceInfoBeans.size() > 0) {
            llUserService.setVisibility(View.VISIBLE);
            serviceAdapter.setNewData(serviceInfoBeans);
        }
    }

    public void trackEvent(String s, int id) {
        trackEvent(s, id, new TreeMap<>());
    }

    /**
     * Adds is_vip to the map only when the logged-in user's gender is 0; a null currentUser leaves
     * the map untouched.
     */
    public void trackEvent(String s, int id, TreeMap<String, Object> paramMap) {

        if (currentUser != null) {
            if (currentUser.getGender() == 0) {
                paramMap.put("is_vip", currentUser.getIs_vip());
            }
        }
    }


    public final void updateLikeState(boolean favorite, boolean notify) {
        // The Boolean tag is what toggleFavorite reads; until this first runs the tag is null and
        // taps do nothing.
        mLlLike.setTag(favorite);

        if (favorite) {
            mIvLike.setImageResource(R.mipmap.icon_follow_s);
            // Only server confirmations pass notify true. Following adds one and unfollowing
            // removes one, so a count of 0 followed by an unfollow goes to -1 and is reset to 0.
            if (notify) likeCount++;
        } else {
            mIvLike.setImageResource(R.mipmap.icon_follow_n);
            if (notify) likeCount--;
        }

        // 防止出现 -1
        if (likeCount < 0) {
            likeCount = 0;
        }
        mTvLikeNum.setText(String.valueOf(likeCount));

        // --------------- 收藏相关 ----------------
        mFlFavorite.setTag(favorite);

        if (favorite) {
            mTvFavorite.setText("");
            mIvFavorite.setImageResource(R.mipmap.user_detail_like_icon);
        } else {
            mTvFavorite.setText("");
            mIvFavorite.setImageResource(R.mipmap.user_detail_unlike_icon);
        }
    }

    public final void updateNaviVisibility() {
        // currentUser is non-null here because the detail request, and so this call, only happens
        // after initData found a local user. Viewing your own id hides the bottom bar.
        if (uid == currentUser.getId()) {
            mLayoutNavi.setVisibility(View.GONE);
        } else {
            mLayoutNavi.setVisibility(View.VISIBLE);
        }
        refreshAlbum(false);
    }

    public final void refreshAlbum(boolean addPhoto) {
        // With no photos, the album title and list are hidden and the list is left as it was.
        if (detail.getPhoto_info() == null || detail.getPhoto_info().isEmpty()) {

            tvAlbumTxt.setVisibility(View.GONE);
            mRvAlbumScroll.setVisibility(View.GONE);
            return;
        }

        tvAlbumTxt.setVisibility(View.VISIBLE);
        mRvAlbumScroll.setVisibility(View.VISIBLE);

        if (photoList == null) photoList = new ArrayList<>();
        // The list is cleared first, so repeated calls rebuild it rather than append.
        photoList.clear();

        PhotoInfo photoInfo = detail.getPhoto_info().get(0);
        photoList.add(photoInfo);

        // 头像放在相册第二位置
        PhotoInfo photoInfo1 = new PhotoInfo();
        photoInfo1.setImg_url(avatarUrl);
        photoInfo1.setF_type(1);

        photoList.add(photoInfo1);

        for (int i = 1; i < detail.getPhoto_info().size(); i++) {
            photoInfo = detail.getPhoto_info().get(i);
            photoList.add(photoInfo);
        }

        albumAdapter.setNewData(photoList);
    }

    @OnClick({R.id.iv_close, R.id.iv_avatar, R.id.tv_service_amount, R.id.ll_mark, R.id.tv_reserve_now, R.id.tv_user_id})
    public void onViewClicked(View view) {
        // The guard is keyed by view id, so each button is rate-limited separately.
        if (ClickGuard.isFastClick(view.getId())) {
            return;
        }
        // Close works at any time, even when loading failed.
        if (view.getId() == R.id.iv_close) {
            onBackPressed();
            return;
        }
        // Until the detail has loaded, or when it failed, only the avatar (from the intent) opens.
        if (detail == null && view.getId() != R.id.iv_avatar) {
            return;
        }

        switch (view.getId()) {
            case R.id.iv_avatar:
                AppLog.e2("");
                AlbumPreviewActivity.previewUrl(this , avatarUrl);
                break;
            // Both the score block and the service count open the rating list. The comment summary
            // is passed along so that screen can show it directly.
            case R.id.ll_mark:
            case R.id.tv_service_amount:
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
                showServiceDialog();
                break;

            case R.id.tv_user_id:
                new ClipboardHelper(App.getInstance(), String.valueOf(detail.getUser_info().getId() + "")).copyToClipboard();
                break;
        }
    }

    private void onGuideKnowClick(View targetView, View v) {
        // Removes the guide overlay that showGuideIfFirst added to mFlContent.
        mFlContent.removeView(targetView);
    }

    /**
     * Static, with a weak reference, so a pending request does not keep a finished activity alive.
     * The album is built inside updateNaviVisibility and again by the last call; since
     * refreshAlbum clears its list first, the result is the same.
     */
    public static class DetailLoadHandler implements Consumer<DetailBean> {
        public WeakReference<NewDetailActivity> ref;

        public DetailLoadHandler(NewDetailActivity activity) {
            this.ref = new WeakReference<>(activity);
        }

        @Override
        public void accept(DetailBean bean) {

            if (ref == null || ref.get() == null) return;

            final NewDetailActivity activity = ref.get();
            activity.detail = bean;
            activity.dismissProgressDialog();

            NewDetailActivity.applyDetail(activity);
            NewDetailActivity.updateNavi(activity);
            NewDetailActivity.refreshAlbumOf(activity, false);
        }
    }

    /**
     * operate is the follow status at tap time: 1 means the user was followed and the delete call
     * was made. On success the stored flag flips to the other value, and updateLikeState moves the
     * count by one in the matching direction.
     */
    public static class FavoriteResultHandler implements Consumer<FavoriteBean> {
        public WeakReference<NewDetailActivity> activityRef;

        public int operate;

        public FavoriteResultHandler(NewDetailActivity activity, int operate) {
            this.activityRef = new WeakReference<>(activity);
            this.operate = operate;
        }

        @Override
        public void accept(FavoriteBean bean) {

            if (activityRef == null || activityRef.get() == null) return;

            final NewDetailActivity activity = activityRef.get();
            if (activity.detail != null) {
                if (operate == 1) {
                    activity.detail.setIs_favorite(0);
                } else {
                    activity.detail.setIs_favorite(1);
                }
            }
            NewDetailActivity.updateLikeOf(activity, operate != 1, true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applies the nickname from the loaded detail each time the page comes back to the
        // foreground, without formatNickname.
        if (detail != null && detail.getUser_info() != null) {
            if (!TextUtils.isEmpty(detail.getUser_info().getNickname())) {
                setNickName(detail.getUser_info().getNickname());
            }
        }
    }

    //---------------------------------

    public final void toggleFavorite(final Object tag) {

        // 防快速点击
        if (ClickGuard.isFastClick()) return;

        // Taps before the first updateLikeState find a null tag and are ignored.
        if (tag == null) return;

        // A true tag means the user is followed now, so the tap is logged as an unfollow;
        // otherwise it is logged as a follow.
        if ((boolean) tag) {
            trackEvent("个人详情-取消关注", 3003);
        } else {
            trackEvent("个人详情-关注", 3002);
        }

        if (detail == null) return;

        // The status is read when the tap happens. If several taps fall inside the debounce
        // window, only the last Bundle is sent, and it carries the state from before any of them
        // were confirmed.
        final Bundle bundle = new Bundle();
        bundle.putInt("uid", (int) detail.getUser_info().getId());
        bundle.putInt("status", detail.getIs_favorite());
        favoriteSubject.onNext(bundle);
    }

    /**
     * @param bundle uid & status
     */
    public final void requestFavorite(Bundle bundle) {
        // Status 1 calls the delete endpoint; any other value calls the follow endpoint. Both pass
        // the same status to FavoriteResultHandler, and the path string is given to the error
        // callback.
        final int uid = bundle.getInt("uid");
        final int status = bundle.getInt("status");
        Disposable disposable;

        String flag = null;
        if (status == 1) {
            flag = "/api/user/favorite-del";
            disposable = AppApi.getInstance().deleteFavorite(uid).subscribe(new FavoriteResultHandler(this, status), new ApiErrorCallback(flag) {
                @Override
                public void onError(ForestException e) {
                    final String message = e.getMessage();
                    ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? status == 1 ? "" : "" : message);
                }
            });
        } else {
            flag = "/api/user/favorite";
            disposable = AppApi.getInstance().getFavorite(uid).subscribe(new FavoriteResultHandler(this, status), new ApiErrorCallback(flag) {
                @Override
                public void onError(ForestException e) {
                    final String message = e.getMessage();
                    ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? status == 1 ? "" : "" : message);
                }
            });
        }
        disposables.add(disposable);
    }

    public static void start(final Activity activity, final String avatarUrl, final String nick, long uid, final boolean showService) {
        // Your own uid opens UserHomeActivity instead of this page. The extra keys set here are
        // the ones initData reads.
        if (uid == KvStore.getLong("uid", 0)) {
            activity.startActivity(new Intent(activity, UserHomeActivity.class));
        } else {
            Intent intent = new Intent(activity, NewDetailActivity.class);
            intent.putExtra("url", avatarUrl);
            intent.putExtra("name", nick);
            intent.putExtra("uid", uid);
            intent.putExtra("is_show_service_dialog", showService);
            activity.startActivity(intent);
        }
    }

    public static void start(final Activity activity, final String avatarUrl, final String nick, long uid) {
        start(activity, avatarUrl, nick, uid, false);
    }

    /**
     * Static forwarders used by the nested handlers to reach instance methods through the activity
     * they hold.
     */
    public static void applyDetail(NewDetailActivity theActivity) {
        theActivity.fillUserInfo();
    }

    public static void updateNavi(NewDetailActivity theActivity) {
        theActivity.updateNaviVisibility();
    }

    public static void refreshAlbumOf(NewDetailActivity theActivity, boolean b) {
        theActivity.refreshAlbum(b);
    }

    public static void updateLikeOf(NewDetailActivity theActivity, boolean b, boolean notify) {
        theActivity.updateLikeState(b, notify);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


}
