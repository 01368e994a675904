/*
 * Shows a user's profile screen. On creation it binds the views, sets up the album and service
 * lists, reads the user id stored under "uid" in KvStore and requests that user's detail from
 * AppApi. The response reaches DetailCallback, which stores it in the detail field and fans it out
 * to bindUserInfo and updateAlbum. Once loaded is true, each resume repeats the request without a
 * progress dialog. Favorite changes and service publishing also go through AppApi, and their
 * static callbacks hold the activity weakly. All subscriptions share the disposables container,
 * which initAdapters creates, so it must run before initData or loadDetail.
 */
package com.book.assistant.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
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

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.DetailAlbumAdapter;
import com.book.assistant.adapter.HomeServiceAdapter;
import com.book.assistant.bean.DetailBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.ModifyServiceBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.NewEditServiceDialog;
import com.book.assistant.ui.view.StarView;
import com.book.assistant.ui.view.label.DetailLabelView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;

import api.AppApi;

import app.database.AppDatabaseManager;

import app.support.AppLog;
import app.support.ImageLoader;
import app.support.ClipboardHelper;
import app.support.ScreenUtils;
import app.support.KvStore;
import app.support.NicknameUtils;
import app.support.ToastHelper;

import callback.ApiErrorCallback;

import app.support.ClickGuard;
import listener.ServiceEditListener;

import java.lang.ref.WeakReference;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * Relies on BaseActivity for the progress dialog helpers and the disposables container used by
 * every request below.
 */
public class UserHomeActivity extends BaseActivity {

    @BindView(R.id.fl_root_view)
    public FrameLayout flRootView;
    @BindView(R.id.iv_avatar)
    public ImageView ivAvatar;
    @BindView(R.id.tv_user_id)
    public TextView mTvUserId;
    @BindView(R.id.tv_user_distance)
    public TextView mTvUserDistance;
	@BindView(R.id.iv_verify_status)
	public ImageView ivVerifyStatus;
    @BindView(R.id.online_status)
    public View mOnlineStatus;
    @BindView(R.id.nick_name)
    public TextView mNickName;
    @BindView(R.id.iv_like)
    public ImageView mIvLike;
    @BindView(R.id.tv_likeNum)
    public TextView mTvLikeNum;
    @BindView(R.id.ll_like)
    public LinearLayout mLlLike;
    @BindView(R.id.iv_big_star)
    public ImageView ivBigStar;
    @BindView(R.id.tv_user_age)
    public TextView tvUserAge;
    @BindView(R.id.iv_user_gender)
    public ImageView ivUserGender;
    @BindView(R.id.ll_base_info)
    public LinearLayout llBaseInfo;
    @BindView(R.id.dlv_info)
    public DetailLabelView dlvInfo;
    @BindView(R.id.rv_album_scroll)
    public RecyclerView mRvAlbumScroll;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.layout_navi)
    public View mLayoutNavi;
	@BindView(R.id.banner_view)
	public ImageView mBannerView;
	@BindView(R.id.nsv_scroll)
	public NestedScrollView nsvScroll;
	@BindView(R.id.fl_head)
	public FrameLayout flTopView;
	@BindView(R.id.buttonBarLayout)
	public FrameLayout buttonBar;
	@BindView(R.id.iv_favorite)
	public ImageView mIvFavorite;
	@BindView(R.id.tv_album_txt)
	public TextView tvAlbumTxt;
	@BindView(R.id.ll_user_base_info)
	public LinearLayout llUserBaseInfo;
	@BindView(R.id.tv_user_base_info)
	public TextView tvUserBaseInfo;
	@BindView(R.id.ll_user_education_info)
	public LinearLayout llUserEducationInfo;
	@BindView(R.id.tv_user_education_info)
	public TextView tvUserEducationInfo;
	@BindView(R.id.ll_drink_info)
	public LinearLayout llDrinkInfo;
	@BindView(R.id.tv_user_drink_info)
	public TextView tvUserDrinkInfo;
	@BindView(R.id.ll_user_mark)
	public LinearLayout llUserMark;
	@BindView(R.id.ll_user_service)
	public LinearLayout llUserService;
	@BindView(R.id.rv_user_service)
	public RecyclerView rvUserService;
	@BindView(R.id.tv_service_amount)
	public TextView tvServiceAmount;
	@BindView(R.id.tv_mark_score)
	public TextView tvMarkScore;
	@BindView(R.id.tv_comment_amount)
	public TextView tvCommentAmount;
	@BindView(R.id.tv_mark_score1)
	public TextView tvMarkScore1;
	@BindView(R.id.starView1)
	public StarView starView1;
	@BindView(R.id.tv_mark_score2)
	public TextView tvMarkScore2;
	@BindView(R.id.starView2)
	public StarView starView2;
	@BindView(R.id.tv_mark_score3)
	public TextView tvMarkScore3;
	@BindView(R.id.starView3)
	public StarView starView3;
	/**
	 * Avatar URL shared by the avatar, the banner, the avatar preview and the extra album entry;
	 * bindUserInfo fills it only while it is still empty.
	 */
	public String avatarUrl;
	/**
	 * Backing list for the album adapter, rebuilt in place by updateAlbum.
	 */
	public List<PhotoInfo> albumPhotos;
	public DetailAlbumAdapter albumAdapter;
	public UserInfo userInfo;
	public DetailBean detail;
	/**
	 * Base translation for the header; it stays 0 in this class, so the header moves up by exactly
	 * scrollOffset.
	 */
	public int topOffset = 0;
	/**
	 * Scroll distance clamped to the fade range by the scroll listener; it drives the toolbar and
	 * button bar fade and the header shift.
	 */
	public int scrollOffset = 0;
	/**
	 * Local follower count, seeded from the detail, then moved by one on each successful favorite
	 * request and floored at 0.
	 */
	public int fansNum = 0;
	/**
	 * Copy of the detail's is_favorite flag, where 1 means favorited.
	 */
	public int isFavorite = 0;
	/**
	 * Favorite requests arrive as Bundles holding "uid" and "status"; throttleWithTimeout forwards
	 * a bundle only after 500 ms with no newer one, so rapid toggles collapse into the last one.
	 */
	public PublishSubject<Bundle> bundleSubject;

	public HomeServiceAdapter serviceAdapter;
	/**
	 * Set once a detail response arrives; onResume reloads only after that, so the first resume
	 * does not send a second request next to the one from initData.
	 */
	public boolean loaded = false;
	public long userId;
	/**
	 * Created on first use by showEditServiceDialog and reused for every later service.
	 */
	public NewEditServiceDialog editDialog;

	/**
	 * Measures the gap between the root view's height and the visible window frame after each
	 * layout to tell when the soft keyboard closes.
	 */
	public ViewTreeObserver.OnGlobalLayoutListener mListener = new ViewTreeObserver.OnGlobalLayoutListener() {

		// Last measured gap; starting at -1 makes the first layout count as a change.
		public int keyboardHeight = -1;

		@Override
		public void onGlobalLayout() {
			Rect r = new Rect();
			flRootView.getWindowVisibleDisplayFrame(r);
			int screenHeight = flRootView.getRootView().getHeight();
			// Example: a root height of 2000 px and a visible bottom of 1200 px give an 800 px
			// keyboard; with the keyboard closed the gap is near 0.
			int softInputHeight = screenHeight - r.bottom;
			// Acting only on a change stops repeated layouts in the same keyboard state from
			// clearing focus again; a gap of up to 15% of the screen (300 of 2000 px) counts as no
			// keyboard.
			if (softInputHeight != keyboardHeight) {
				keyboardHeight = softInputHeight;
				// keyboard hidden: take the focus away from the edit dialog
				if (!(softInputHeight > screenHeight * 0.15)) {
					// The dialog exists only after a service's reserve button was tapped, so a
					// keyboard change before that does nothing.
					if (getEditDialog(UserHomeActivity.this) != null) {
						getEditDialog(UserHomeActivity.this).clearMoneyFocus();
					}
				}
			}
		}
	};

	@Override
	public void initImmersionBar() {
		// Draws content under a transparent status bar with light icons and leaves ImmersionBar's
		// own keyboard adjustment off.
		ImmersionBar.with(this)
				.fitsSystemWindows(false)
				.keyboardEnable(false)
				.transparentStatusBar()
				.statusBarDarkFont(false)
				.navigationBarEnable(false)
				.init();
	}

	/**
	 * Wires the toolbar back action and the scroll-linked header, then starts the toolbar and
	 * button bar fully transparent so they appear only as the user scrolls.
	 */
	public final void initView() {
		toolbar.setNavigationOnClickListener(this::onNavigationClick);

		nsvScroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
			public int lastScrollY = 0;
			// Scroll distance over which the bars fade in: 270 dp in pixels.
			public int maxScrollY = ScreenUtils.dp2px(270.0F);
			// Primary color with its alpha byte masked off, so the listener can OR in its own
			// alpha.
			public int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.colorPrimary) & 0xFFFFFF;

			@Override
			public void onScrollChange(NestedScrollView v, int sx, int sy, int ox, int oy) {
				// The gate uses both the previous and the current position, so once the scroll
				// passes maxScrollY further events do nothing until it drops back below.
				if (lastScrollY < maxScrollY || sy < maxScrollY) {
					// Example with maxScrollY at 810 px: sy 405 gives offset 405, button bar alpha
					// 0.5 and toolbar alpha 405*255/810 = 127; sy 1000 clamps to 810, giving alpha
					// 1 and 255.
					int scrollY = Math.min(maxScrollY, sy);
					scrollOffset = Math.min(scrollY, maxScrollY);
					buttonBar.setAlpha(scrollOffset * 1f / maxScrollY);
					// The shift binds tighter than the OR, so the computed alpha lands in the top
					// byte of the color.
					toolbar.setBackgroundColor((scrollOffset * 255 / maxScrollY << 24) | toolbarColor);
					// The header moves up by the clamped offset, so it stops moving once the bars
					// are fully opaque.
					flTopView.setTranslationY(topOffset - scrollOffset);
				}
				lastScrollY = sy;
			}
		});
		buttonBar.setAlpha(0);
		toolbar.setBackgroundColor(0);
	}

	/**
	 * Also creates the disposables container that initData, loadDetail and the request methods add
	 * to, which is why onCreate calls this before initData.
	 */
	public final void initAdapters() {
		albumPhotos = new ArrayList<>();
		disposables = new CompositeDisposable();
		mRvAlbumScroll.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		albumAdapter = new DetailAlbumAdapter();
		mRvAlbumScroll.setAdapter(albumAdapter);
		albumAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Hands the preview a copy, so a later rebuild of albumPhotos does not change the
				// list the preview received.
				ArrayList<PhotoInfo> srcList = new ArrayList<>();
				srcList.addAll(albumPhotos);
				AlbumPreviewActivity.startPreview(UserHomeActivity.this, srcList, position);
			}
		});

		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rvUserService.setLayoutManager(layoutManager);
		serviceAdapter = new HomeServiceAdapter(this);
		serviceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
			@SuppressLint("NonConstantResourceId")
			@Override
			public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
				// Only the reserve button inside a service row reacts, by opening the edit dialog
				// filled with that row's service.
				switch (view.getId()) {
					case R.id.tv_reserve_now:
						ServiceInfoBean bean = (ServiceInfoBean) adapter.getData().get(position);
						showEditServiceDialog(bean);
						break;
					default:
						break;
				}
			}
		});
		rvUserService.setAdapter(serviceAdapter);
	}

	/**
	 * Starts the throttled favorite pipeline, checks that the stored user exists in the local
	 * database, shows the avatar or a placeholder, and sends the first detail request with a
	 * progress dialog.
	 */
	public final void initData() {

		IntentFilter filter = new IntentFilter();
		filter.addAction(".UserCenter");
		bundleSubject = PublishSubject.create();
		Disposable disposable = bundleSubject.throttleWithTimeout(500, TimeUnit.MILLISECONDS)
				.subscribe(bundle -> toggleFavorite(bundle));
		disposables.add(disposable);

		// KvStore yields 0 when no uid is stored; if the database has no matching user, a toast is
		// shown and no detail request is sent, so the screen stays empty.
		userInfo = AppDatabaseManager.getInstance().getUserInfo(KvStore.getLong("uid", 0L));
		if (null == userInfo) {
			ToastHelper.showCenterToast(App.getInstance(), "数据错误");
			return;
		}

		// With no avatar URL known yet, the placeholder icon fills both the avatar and the banner
		// until bindUserInfo loads the real image.
		if (!TextUtils.isEmpty(avatarUrl)) {
			loadAvatar(avatarUrl);
		} else {
			ivAvatar.setVisibility(View.VISIBLE);
			Glide.with(this).load(R.mipmap.user_photo_error_icon).apply(ImageLoader.defaultOptions())
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(ivAvatar);
			Glide.with(this).load(R.mipmap.user_photo_error_icon).apply(ImageLoader.defaultOptions())
					.apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(mBannerView);
		}
		// The same stored id is kept for reloads from onResume and after a service is published.
		userId = KvStore.getLong("uid", 0L);
		loadDetail(userId, true);
	}

	/**
	 * Orders the album as the detail's first photo, then an avatar entry with f_type 1, then the
	 * remaining photos. Example: photos A, B, C become A, avatar, B, C.
	 */
	public final void updateAlbum(boolean refresh) {
		// With no photos, both the album title and the list are hidden, and the avatar entry is
		// not added.
		if (null == detail.getPhoto_info() || detail.getPhoto_info().isEmpty()) {
			tvAlbumTxt.setVisibility(View.GONE);
			mRvAlbumScroll.setVisibility(View.GONE);
			return;
		}
		tvAlbumTxt.setVisibility(View.VISIBLE);
		mRvAlbumScroll.setVisibility(View.VISIBLE);
		if (albumPhotos == null) {
			albumPhotos = new ArrayList<>();
		}
		// Cleared in place because this same list object is what the adapter and the static
		// getAlbumList accessor see.
		albumPhotos.clear();
		PhotoInfo p1 = detail.getPhoto_info().get(0);
		albumPhotos.add(p1);

		PhotoInfo photoInfo = new PhotoInfo();
		photoInfo.setImg_url(avatarUrl);
		photoInfo.setF_type(1);
		albumPhotos.add(photoInfo);

		for (int i = 1; i < detail.getPhoto_info().size(); i++) {
			PhotoInfo p2 = detail.getPhoto_info().get(i);
			albumPhotos.add(p2);
		}

		albumAdapter.setNewData(albumPhotos);
	}
	
	/**
	 * Copies the loaded detail into the header, the info rows, the labels, the favorite state, the
	 * rating block and the service list. Requires detail to be set, and returns with no changes
	 * when it has no user info.
	 */
	public final void bindUserInfo() {
		UserInfo info = this.detail.getUser_info();
		if (null == info) {
			return;
		}
		// Only the first non-empty avatar is loaded; later reloads keep the URL already shown.
		if (TextUtils.isEmpty(avatarUrl)) {
			avatarUrl = info.getAvatar();
			loadAvatar(avatarUrl);
		}

		setNickName(NicknameUtils.formatNickname(info.getNickname()));
		// Status 1 shows the verified badge; any other value shows the unverified one.
		if (info.getVerify_status() == 1) {
			ivVerifyStatus.setImageResource(R.mipmap.verify_success);
		} else {
			ivVerifyStatus.setImageResource(R.mipmap.verify_no);
		}

		// Gender 1 gets the female icon, background and age color; every other value gets the male
		// style.
		if (info.getGender() == 1) {
			ivUserGender.setImageResource(R.mipmap.home_item_female_icon);
			llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_female);
			tvUserAge.setTextColor(ContextCompat.getColor(UserHomeActivity.this, R.color.color_ff9797));
		} else {
			ivUserGender.setImageResource(R.mipmap.home_item_male_icon);
			llBaseInfo.setBackgroundResource(R.drawable.shape_bg_home_male);
			tvUserAge.setTextColor(ContextCompat.getColor(UserHomeActivity.this, R.color.color_8CCBFF));
		}
		tvUserAge.setText(info.getAge() + "");
		mTvUserId.setText("ID：" + String.valueOf(info.getId()));

		if (info.getOnline_status() == 1) {
			mOnlineStatus.setVisibility(View.VISIBLE);
		} else {
			mOnlineStatus.setVisibility(View.GONE);
		}

		String location = detail.getLocation();
		// Online users get an online marker appended to the location text.
		if (detail.getUser_info().getOnline_status() == 1) {
			location += "·当前在线";
		}
		mTvUserDistance.setText(location);
		fansNum = info.getFans_num();
		mTvLikeNum.setText(String.valueOf(fansNum));

		// Height, weight and bust are joined with "/" and empty ones are skipped; e.g. only height
		// 170 and bust 85 give "170/85", and all empty hides the row.
		String txt = "";
		if (!TextUtils.isEmpty(info.getHeight())) {
			txt += info.getHeight();
		}
		if (!TextUtils.isEmpty(info.getWeight())) {
			if (TextUtils.isEmpty(txt)) {
				txt += info.getWeight();
			} else {
				txt += "/" + info.getWeight();
			}
		}
		if (!TextUtils.isEmpty(info.getBust())) {
			if (TextUtils.isEmpty(txt)) {
				txt += info.getBust();
			} else {
				txt += "/" + info.getBust();
			}
		}

		if (!TextUtils.isEmpty(txt)) {
			tvUserBaseInfo.setText(txt);
			llUserBaseInfo.setVisibility(View.VISIBLE);
		} else {
			llUserBaseInfo.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(info.getEducation())) {
			tvUserEducationInfo.setText(info.getEducation() + "");
			llUserEducationInfo.setVisibility(View.VISIBLE);
		} else {
			llUserEducationInfo.setVisibility(View.GONE);
		}

		// A negative drink score hides the row; 0 and above are shown.
		if (detail.getDrink_param() >= 0) {
			tvUserDrinkInfo.setText("酒量" + detail.getDrink_param() + "分");
			llDrinkInfo.setVisibility(View.VISIBLE);
		} else {
			llDrinkInfo.setVisibility(View.GONE);
		}

		List<String> labelArray = info.getLabel();
		dlvInfo.setLabels(labelArray.toArray(new String[labelArray.size()]), false, false);

		isFavorite = detail.getIs_favorite();
		// cust false only redraws the icons, so the follower count stays as loaded.
		updateFavorite(detail.getIs_favorite() == 1, false);

		// This replaces the ButterKnife click listener on the same view once a detail is bound, so
		// from then on the copy runs without the ClickGuard check.
		mTvUserId.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ClipboardHelper clipboardHelper = new ClipboardHelper(UserHomeActivity.this.getApplicationContext(), String.valueOf(info.getId()));
				clipboardHelper.copyToClipboard();
			}
		});

		llUserMark.setVisibility(View.VISIBLE);
		tvServiceAmount.setText(String.format(getString(R.string.service_amount_tips), String.valueOf(detail.getAccept_order_count())) + "·查看评价");
		// Each score is halved to one decimal with half-up rounding, going through its string
		// form; e.g. 9.5 shows 4.8 and 7 shows 3.5.
		BigDecimal one = new BigDecimal(String.valueOf(detail.getComment_info().getAverage()));
		BigDecimal two = new BigDecimal("2");
		BigDecimal totalAverage = one.divide(two, 1, RoundingMode.HALF_UP);
		tvMarkScore.setText(totalAverage + "");

		tvCommentAmount.setText(String.format(getString(R.string.comment_amount_tips), String.valueOf(detail.getComment_info().getCount())));

		BigDecimal satisfied = new BigDecimal(String.valueOf(detail.getComment_info().getSatisfied()));
		BigDecimal satisfiedDivide = satisfied.divide(two, 1, RoundingMode.HALF_UP);
		tvMarkScore1.setText(satisfiedDivide + "");
		// The star view gets the raw score, not the halved one.
		starView1.setRate(detail.getComment_info().getSatisfied());

		BigDecimal attitude = new BigDecimal(String.valueOf(detail.getComment_info().getAttitude()));
		BigDecimal attitudeDivide = attitude.divide(two, 1, RoundingMode.HALF_UP);
		tvMarkScore2.setText(attitudeDivide + "");
		starView2.setRate(detail.getComment_info().getAttitude());

		BigDecimal skill = new BigDecimal(String.valueOf(detail.getComment_info().getSkill()));
		BigDecimal skillDivide = skill.divide(two, 1, RoundingMode.HALF_UP);
		tvMarkScore3.setText(skillDivide + "");
		starView3.setRate(detail.getComment_info().getSkill());

		// A null or empty service list hides the whole service section.
		List<ServiceInfoBean> service_items_list = detail.getService_items_list();
		if (null != service_items_list && service_items_list.size() > 0) {
			llUserService.setVisibility(View.VISIBLE);
			serviceAdapter.setNewData(service_items_list);
		} else {
			llUserService.setVisibility(View.GONE);
		}

	}

	/**
	 * Called through the throttled subject. Status 1 removes the favorite and any other value adds
	 * one; the endpoint path goes to ApiErrorCallback for the matching failure handling.
	 */
	public final void toggleFavorite(Bundle bundle) {
		int uid = bundle.getInt("uid");
		int status = bundle.getInt("status"); //0-增加关注 1-取消关注
		String api;
		Observable<FavoriteBean> favorite;
		if(status==1){
			api = "/api/user/favorite-del";
			favorite = AppApi.getInstance().deleteFavorite(uid);
		} else {
			api = "/api/user/favorite";
			favorite = AppApi.getInstance().getFavorite(uid);
		}
		Disposable disposable = favorite
				.subscribe(new FavoriteCallback(this, status), new ApiErrorCallback(api) {
					@Override
					public void onError(ForestException e) {
						String message = e.getMessage();
						// Uses the server message when present, otherwise a remove-failed or
						// add-failed text chosen by status.
						ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? status == 1 ? "取消喜欢失败" : "添加喜欢失败" : message);
					}
				});
		disposables.add(disposable);
	}

	/**
	 * Applies a successful favorite change: it sets the detail flag to the opposite of the request
	 * status and shifts the follower count by one through updateFavorite with cust true.
	 */
	public static class FavoriteCallback implements Consumer<FavoriteBean> {
		public WeakReference<UserHomeActivity> activityRef;
		public int status;

		public FavoriteCallback(UserHomeActivity activity, int status) {
			this.activityRef = new WeakReference(activity);
			this.status = status;
		}

		@Override
		public void accept(FavoriteBean bean) {
			// If the activity has been garbage-collected, the response is dropped.
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			UserHomeActivity activity = activityRef.get();
			if (activity.detail != null) {
				if (status == 1) {
					activity.detail.setIs_favorite(0);
				} else {
					activity.detail.setIs_favorite(1);
				}
			}
			// Example: status 1 (removal) sets is_favorite to 0, draws the unliked icons and
			// lowers fansNum by one, with a floor of 0.
			activity.updateFavorite(status == 1 ? false : true, true);
		}
	}

	/**
	 * Shared error handler for every detail request: it hides any progress dialog and shows the
	 * server message or a generic failure text. It leaves loaded unchanged, so after a failed
	 * first load onResume does not reload.
	 */
	public ApiErrorCallback detailRequest = new ApiErrorCallback(this, "/api/user/detail") {
		@Override
		public void onError(ForestException e) {
			e.printStackTrace();
			UserHomeActivity.this.dismissProgressDialog();
			String message = e.getMessage();
			ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? "无法查看用户详情" : message);
		}
	};

	/**
	 * Successes go to DetailCallback and errors to detailRequest; only the first load passes
	 * showProgress true, while resumes and post-publish refreshes reload silently.
	 */
	public void loadDetail(long uid, boolean showProgress) {
		AppLog.e2("dev-641561654-1-" + showProgress);
		if(showProgress){
			showProgressDialog("加载中...");
		}
		Disposable disposable = AppApi.getInstance().getUserDetail(uid)
				.subscribe(new DetailCallback(this), detailRequest);
		disposables.add(disposable);
	}

	/**
	 * Stores the response in the activity, then redraws. bindUserInfo must run before the album
	 * update because it sets avatarUrl, which updateAlbum puts into the album's second entry.
	 */
	public static class DetailCallback implements Consumer<DetailBean> {

		public WeakReference<UserHomeActivity> activityRef;

		public DetailCallback(UserHomeActivity activity) {
			this.activityRef = new WeakReference(activity);
		}

		@Override
		public void accept(DetailBean detailBean) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			UserHomeActivity activity = activityRef.get();
			// Setting loaded here is what allows onResume to reload later.
			activity.loaded = true;
			activity.detail = detailBean;
			activity.dismissProgressDialog();
			activity.bindUserInfo();
			activity.refreshAlbum();
			activity.updateAlbum(false);
		}
	}

	public final void refreshAlbum() {
		updateAlbum(false);
	}

	/**
	 * Loads the same URL into the small avatar and the header banner, with Glide's disk cache set
	 * to keep both the source and the transformed images.
	 */
	public final void loadAvatar(String url) {
		ivAvatar.setVisibility(View.VISIBLE);
		Glide.with(this).load(url).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(ivAvatar);
		Glide.with(this).load(url).apply(ImageLoader.defaultOptions()).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(mBannerView);
	}

	/**
	 * isLike picks the followed or unfollowed icons for the like button and the favorite icon and
	 * stores the state as each view's tag. cust true marks a user action, so fansNum moves by one:
	 * e.g. 5 becomes 6 on a like, and 0 stays 0 on an unlike because of the floor.
	 */
	public final void updateFavorite(boolean isLike, boolean cust){
		mLlLike.setTag(isLike);
		if (isLike) {
			mIvLike.setImageResource(R.mipmap.icon_follow_s);
			if(cust)
			fansNum++;
		} else {
			mIvLike.setImageResource(R.mipmap.icon_follow_n);
			if(cust)
				fansNum--;
		}
		if (fansNum < 0) {
			fansNum = 0;
		}
		mTvLikeNum.setText(String.valueOf(fansNum));

		mIvFavorite.setTag(isLike);
		if(isLike){
			mIvFavorite.setImageResource(R.mipmap.user_detail_like_icon);
		} else {
			mIvFavorite.setImageResource(R.mipmap.user_detail_unlike_icon);
		}
	}

	public final void onInitDone() {}

	/**
	 * The nickname appears both in the profile header and in the toolbar title that fades in on
	 * scroll.
	 */
	public final void setNickName(String nickname) {
		mNickName.setText(nickname);
		mTvTitle.setText(nickname);

	}

	/**
	 * Order matters: ButterKnife must bind the views before the layout listener and the init steps
	 * use them, and initAdapters creates the disposables that initData needs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_home);
		ButterKnife.bind(this);

		flRootView.getViewTreeObserver().addOnGlobalLayoutListener(mListener);

		loaded = false;
		initView();
		initAdapters();
		initData();

		onInitDone();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (null != this.detail && this.detail.getUser_info() != null) {
			if(!TextUtils.isEmpty(detail.getUser_info().getNickname())){
				setNickName(detail.getUser_info().getNickname());
			}
		}
		if (loaded) {
			loadDetail(userId, false);
		}
	}

	@OnClick({R.id.iv_close, R.id.iv_avatar, R.id.tv_reserve_now, R.id.ll_mark, R.id.tv_service_amount, R.id.tv_user_id})
	@SuppressLint("NonConstantResourceId")
	public void onViewClicked(View view) {
		// ClickGuard drops repeated fast taps on the same view id before any action runs.
		if (ClickGuard.isFastClick(view.getId())) {
			return;
		}
		if (view.getId() == R.id.iv_close) {
			onBackPressed();
			return;
		}
		switch (view.getId()) {
			case R.id.iv_avatar:
				AppLog.e2("dev-541565541-1-");
				AlbumPreviewActivity.previewUrl(this, avatarUrl);
				break;
			case R.id.tv_reserve_now:
				if (detail == null) {
					return;
				}
				if(detail.getService_items_list() == null || detail.getService_items_list().size() == 0){ // 没有一个自定义服务，跳转到发布一个服务页面
					Intent intent = new Intent(this, SelectServiceTypeActivity.class);
					startActivity(intent);
				} else {
					// service_type passes the user's price mode on to the service list screen.
					Intent intent = new Intent(this, ServiceListActivity.class);
					intent.putExtra("service_type", detail.getUser_info().getPrice_mode());
					startActivity(intent);
				}
				break;
			case R.id.ll_mark:
			case R.id.tv_service_amount:
				if (detail == null) {
					return;
				}
				// The rating screen receives the user id, the comment count and every score raw,
				// not halved, as extras.
				Intent intent = new Intent(this, UserMarkListActivity.class);
				intent.putExtra("mark_user_id", detail.getUser_info().getId());
				intent.putExtra("user_mark_count", detail.getComment_info().getCount());
				intent.putExtra("user_mark_average", detail.getComment_info().getAverage());
				intent.putExtra("user_mark_satisfied", detail.getComment_info().getSatisfied());
				intent.putExtra("user_mark_attitude", detail.getComment_info().getAttitude());
				intent.putExtra("user_mark_skill", detail.getComment_info().getSkill());
				startActivity(intent);
				break;
			case R.id.tv_user_id:
				if (detail == null) {
					return;
				}
				ClipboardHelper clipboardHelper = new ClipboardHelper(App.getInstance(), String.valueOf(detail.getUser_info().getId()));
				clipboardHelper.copyToClipboard();
				break;
		}
	}

	/**
	 * Builds the dialog and its listener once; each call then refills it with the tapped service
	 * and its price mode before showing it. Cancel dismisses it, and submit goes to publishService
	 * while the dialog stays open.
	 */
	public final void showEditServiceDialog(ServiceInfoBean infoBean) {
		if(editDialog == null){
			editDialog = new NewEditServiceDialog(this);
			editDialog.setListener(new ServiceEditListener() {
				@Override
				public void cancel() {
					if (getEditDialog(UserHomeActivity.this) != null) {
						getEditDialog(UserHomeActivity.this).dismiss();
					}
				}

				@Override
				public void onSubmit(int serviceMode, String serviceName, int price, int priceDeadmoney, int deadmoney) {
					publishService(serviceMode, serviceName, price, priceDeadmoney, deadmoney);
				}
			});
		}

		editDialog.setServiceInfo(infoBean, infoBean.getPrice_mode());
		editDialog.show();
	}

	/**
	 * Success goes to ServiceModifyCallback, which reloads the detail; failure hides the progress
	 * dialog and shows the server message or a generic failure text.
	 */
	public final void publishService(int serviceMode, String serviceName, int price, int priceDeadmoney, int deadMoney){
		Disposable disposable = AppApi.getInstance().publishService(serviceMode, serviceName, price, priceDeadmoney, deadMoney)
				.subscribe(new UserHomeActivity.ServiceModifyCallback(this), new ApiErrorCallback("/api/service-items/publish") {
					@Override
					public void onError(ForestException e) {
						UserHomeActivity.this.dismissProgressDialog();
						String message = e.getMessage();
						ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? "请求失败" : message);
					}
				});
		disposables.add(disposable);
	}

	/**
	 * On success it closes the edit dialog, if any, and silently reloads the detail for the stored
	 * user id, so the service list shows the change.
	 */
	public static class ServiceModifyCallback implements Consumer<ModifyServiceBean> {
		public WeakReference<UserHomeActivity> activityRef;

		public ServiceModifyCallback(UserHomeActivity activity) {
			this.activityRef = new WeakReference(activity);
		}

		@Override
		public void accept(ModifyServiceBean infoBean) {
			if (activityRef == null || activityRef.get() == null) {
				return;
			}
			UserHomeActivity activity = activityRef.get();
			if (getEditDialog(activity) != null) {
				getEditDialog(activity).dismiss();
			}
			activity.loadDetail(getUserId(activity), false);
		}
	}

	/**
	 * From here on, the static helpers forward to the matching instance field or method, which
	 * lets the static nested callbacks reach activity state.
	 */
	public static long getUserId(UserHomeActivity activity) {
		return activity.userId;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	private void onNavigationClick(View view) {
		onBackPressed();
	}

	/**
	 * Assigns the flag and returns the new value.
	 */
	public static boolean setLoaded(UserHomeActivity activity, boolean loaded) {
		return (boolean) (activity.loaded = loaded);
	}

	public static NewEditServiceDialog getEditDialog(UserHomeActivity activity) {
		return activity.editDialog;
	}

	public static void showEditServiceOf(UserHomeActivity activity, ServiceInfoBean infoBean) {
		activity.showEditServiceDialog(infoBean);
	}

	public static void publishServiceOf(UserHomeActivity activity, int money_type, String ability_title, int ability_money, int ability_base_money, int ability_over_money) {
		activity.publishService(money_type, ability_title, ability_money, ability_base_money, ability_over_money);
	}

	public static List getAlbumList(UserHomeActivity activity) {
		return activity.albumPhotos;
	}

	public static void bindUserInfoOf(UserHomeActivity activity) {
		activity.bindUserInfo();
	}

	public static void updateAlbumOf(UserHomeActivity activity, boolean isPriv) {
		activity.updateAlbum(isPriv);
	}

	public static void refreshAlbumOf(UserHomeActivity activity) {
		activity.refreshAlbum();
	}

	/**
	 * Assigns the offset and returns the new value; the scroll listener overwrites it on its next
	 * update.
	 */
	public static int setScrollOffset(UserHomeActivity activity, int scrollOffset) {
		return (int) (activity.scrollOffset = scrollOffset);
	}

	public static int getScrollOffset(UserHomeActivity activity) {
		return activity.scrollOffset;
	}

	public static int getTopOffset(UserHomeActivity activity) {
		return activity.topOffset;
	}

	public static void updateFavorite(UserHomeActivity activity, boolean isLike,boolean cust) {
		activity.updateFavorite(isLike,cust);
	}
}
