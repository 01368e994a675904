/*
 * Shows the home screen: a horizontal row of service kinds above a pull-to-refresh, paged list of
 * providers, filtered by the chosen kind, the search text and a city. The city comes either from a
 * location fix (onLocationChanged) or from the picker launched through cityPickerLauncher. Both
 * paths store currentCity and cityCode in static fields and call refreshHomeData, which returns to
 * page 1 and calls loadHomeList. loadHomeList sends page, serviceType, coordinates and city to
 * AppApi, and HomeDataConsumer hands the result to onHomeDataLoaded, which replaces or appends
 * rows and caches them through AppDatabaseManager. locationState records permission and service
 * status and decides whether tapping the city opens the picker or asks for permission, while
 * sticky EventBus events for network and window focus trigger reloads and location rechecks.
 */
package com.book.assistant.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.HomeKindAdapter;
import com.book.assistant.adapter.HomeUserAdapter;
import com.book.assistant.bean.HomeServiceBean;
import com.book.assistant.bean.MainHomeBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.eventbus.NetworkBean;
import com.book.assistant.bean.eventbus.WindowFocusChangedBean;
import com.book.assistant.bean.tools.Province;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.activity.SearchServerActivity;
import com.book.assistant.ui.activity.SelectCityActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import analytics.Analytics;

import api.AppApi;

import app.database.AppDatabaseManager;

import app.request.PermissionCallback;

import com.yanzhenjie.permission.AndPermission;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import listener.ConfirmListener;
import app.support.ClickGuard;
import app.location.LocationCallback;
import listener.ViewClickListener;

import app.permission.LocationHelper;
import app.permission.Permission;
import app.permission.PermissionHelper;

import callback.ApiErrorCallback;

import app.support.CoordinateConverter;
import app.support.KvStore;
import app.support.LocationUtils;
import app.support.NetworkUtils;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the location listener for locationHelper and as the pull and load-more listener of
 * rvHomeUser. The view fields below are filled by HomeFragment_ViewBinding and set to null by
 * unbind, which is why showLocationMessage, checkLocationState and onLocationChanged check
 * tvCityName, mTvLocationMsg or mLlLocationFail for null before using them.
 */
public class HomeFragment extends BaseFragment implements LocationCallback, PullLoadMoreRecyclerView.PullLoadMoreListener {
    @BindView(R.id.tv_city_name)
    public TextView tvCityName;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;
    @BindView(R.id.rv_home_kind)
    public RecyclerView rvHomeKind;
    @BindView(R.id.et_search)
    public TextView etSearch;
    @BindView(R.id.fl_customer_order)
    public FrameLayout flCustomerOrder;
    @BindView(R.id.fl_onekey_order)
    public FrameLayout flOnekeyOrder;
    @BindView(R.id.rv_home_user)
    public PullLoadMoreRecyclerView rvHomeUser;
    /**
     * Set in onCreateView and released in onDestroyView.
     */
    public Unbinder unbinder;


    public HomeKindAdapter kindAdapter;

    public HomeUserAdapter userAdapter;

    /**
     * Kept across view recreations, because createContentView inflates and binds the layout only
     * while this is null.
     */
    public View rootView;

    public LocationHelper locationHelper;

    /**
     * Read in createContentView. onNetworkStatusChanged refreshes only when this was false and the
     * network has become available, and that event does not update it.
     */
    public boolean networkReady;

    /**
     * Follows setUserVisibleHint. refreshHomeData loads at once when this is true and after a 500
     * ms delay when it is false.
     */
    public boolean visibleToUser;

    /**
     * Holds the last result of checkLocationState: -4 after a failure message and -3 otherwise.
     * Starting at -3 means that a first check finding location usable does not count as a change.
     */
    public int lastLocationState = -3;

    /**
     * The first focus event without isCheckPermission only clears this flag, so
     * onWindowFocusChanged starts comparing states from the second such event.
     */
    public boolean firstFocus = true;

    /**
     * True only after a city has been picked. onRefresh then reloads with that city instead of
     * starting a new fix, which would replace the pick. onLocationChanged sets it back to false.
     */
    public boolean cityLocated = false;

    /**
     * Set to 0 when both location permissions are held and location services are on, -1 when
     * permission is missing, and -2 when services are off. Because it is static, it outlives the
     * fragment instance.
     */
    public static int locationState;
    /**
     * Holds the city name that is sent with every list request and to the search screen. "0" means
     * no city is known yet. createContentView resets it to "0" on its first build, and
     * loadHomeList replaces "0" or an empty value with a fixed default name before it requests.
     */
    public static String cityCode = "0";

    /**
     * Page numbers start at 1. onLoadMore increments this before the request, and a failed
     * load-more decrements it again.
     */
    public int page = 1;
    /**
     * The selected service kind, sent with every list request. 0 matches the entry that initViews
     * puts at the front of the kinds row.
     */
    public int serviceType = 0;

    /**
     * Null until a location fix or a city pick arrives, even after loadHomeList has filled in the
     * default cityCode.
     */
    public static Province.City currentCity;

    /**
     * Registered in a field initializer, so registration happens before the fragment is created,
     * as registerForActivityResult requires.
     */
    public ActivityResultLauncher<Intent> cityPickerLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
            new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    if (result == null) {
                        return;
                    }
                    Intent data = result.getData();
                    // Only an OK result that carries extras changes the city. Cancelling the
                    // picker leaves the city and the list as they are.
                    if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            Province.City currentCityNew = new Province.City();
                            currentCityNew.setAddress(extras.getString("select_city_address"));
                            currentCityNew.setName(extras.getString("select_location_name"));
                            // Bundle.getDouble returns 0.0 for a missing key, so a pick without
                            // coordinates stores the string "0.0" instead of null.
                            currentCityNew.setLatitude(String.valueOf(extras.getDouble("select_city_latitude")));
                            currentCityNew.setLongitude(String.valueOf(extras.getDouble("select_city_longitude")));
                            currentCity = currentCityNew;
                            // cityCode takes the picked city name, while the label shows the
                            // location name from a different extra.
                            cityCode = extras.getString("select_city_name");
                            cityLocated = true;
                            if (tvCityName != null) {
                                if (TextUtils.isEmpty(currentCity.getName())) {
                                    tvCityName.setText("未定位");
                                } else {
                                    tvCityName.setText(currentCity.getName());
                                }
                            }
                            refreshHomeData();
                        }
                    }
                }
            });

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * Shows the failure bar and returns -4 when either location permission is missing or location
     * services are off. When both are fine, it hides the bar and returns -3, and it sets
     * locationState to -1, -2 or 0 along the way. onWindowFocusChanged compares only the return
     * value, so a switch between the two failure causes does not count as a change.
     */
    public final int checkLocationState() {
        if (!AndPermission.hasPermissions(this, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)) {
            locationState = -1;
            showLocationMessage(App.getInstance().getString(R.string.home_city_location_fail));
            return -4;
        } else if (!LocationUtils.isLocationEnabled(activity)) {
            locationState = -2;
            showLocationMessage(App.getInstance().getString(R.string.home_city_location_gps_fail));
            return -4;
        } else {
            locationState = 0;
            if (mLlLocationFail != null) {
                mLlLocationFail.setVisibility(View.GONE);
            }
        }
        return -3;
    }

    /**
     * Reloads page 1 on the main thread after 500 ms. Errors are ignored. The timer is added to
     * disposables, so leaving the fragment cancels it.
     */
    public final void delayedLoad() {
        Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).safeSubscribe(new Observer<Long>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onNext(Long aLong) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
                // Observable.timer emits one value and then completes, so the reload runs here
                // exactly once.
                page = 1;
                loadHomeList();
            }
        });
    }

    /**
     * Used for every fresh load (a kind tap, a refresh, an immediate visible refresh), so
     * onHomeDataLoaded sees page 1 and replaces the list instead of appending to it.
     */
    public void resetAndLoad() {
        page = 1;
        loadHomeList();
    }

    /**
     * Takes coordinates from currentCity only when a city name is set and currentCity exists, and
     * otherwise uses AppApi's stored coordinates. This choice is made before the default city name
     * is filled in, so a request carrying the default name still uses AppApi's coordinates.
     * Results reach onHomeDataLoaded through HomeDataConsumer, errors go to the ApiErrorCallback,
     * and the subscription is kept in disposables.
     */
    public final void loadHomeList() {
        String longitude;
        String latitude;
        if (cityCode.equals("0") || currentCity == null) {
            latitude = AppApi.latitude;
            longitude = AppApi.longitude;
        } else {
            latitude = currentCity.getLatitude();
            longitude = currentCity.getLongitude();
        }
        // Example: with no fix and no pick, "0" becomes the default name here. That name stays for
        // later requests and for the search screen, while currentCity stays null.
        if (TextUtils.isEmpty(cityCode) || cityCode.equals("0")) {
            cityCode = "深圳市";
        }

        // The trimmed search text is sent as a filter with every page.
        String search = etSearch.getText().toString().trim();
        Disposable disposable = AppApi.getInstance().getHomeList
                        (page, serviceType, latitude, longitude,
                                cityCode, search)
                .map(bean -> bean)
                .subscribe(new HomeDataConsumer(this), new ApiErrorCallback("/api/service-items/home-list") {
                    // 加载失败时回退页码并结束加载状态
                    private void retryLoad() {
                        // Undoes onLoadMore's increment, so the next load-more asks for the same
                        // page again. A failed page 1 keeps page at 1.
                        if (page != 1) {
                            page--;
                            rvHomeUser.loadMoreFailed();
                        }
                        // This also runs for page 1, so a failed refresh still stops the spinner.
                        rvHomeUser.setPullLoadMoreCompleted();
                    }

                    @Override
                    public void onError(ForestException exception) {
                        exception.printStackTrace();
                        ToastHelper.showCenterToast(App.getInstance(), exception.getMessage());
                        // The toast appears at once. The page rollback and the end of the loading
                        // state follow 1500 ms later.
                        rvHomeUser.postDelayed(() -> retryLoad(), 1500);
                    }
                });
        disposables.add(disposable);
    }

    /**
     * Does nothing when the host activity is no longer valid. When permission is granted, it
     * re-evaluates location services through updateLocationState.
     */
    public final void requestLocationPermission() {
        if (App.isActivityInvalid(activity)) return;
        PermissionHelper.getInstance().requestPermissions(activity, HomeFragment.class.getName(), new PermissionCallback() {
            // Built on the first always-denied result and reused for later denials within the same
            // request.
            public PermissionSettingDialog settingDialog;

            @Override
            public void onDenied(List<String> denied, boolean never) {
                // Only permissions the user has blocked for good lead to the settings dialog. An
                // ordinary denial shows nothing.
                if (AndPermission.hasAlwaysDeniedPermission(activity, denied)) {
                    if (settingDialog == null) {
                        settingDialog = new PermissionSettingDialog(activity);
                        settingDialog.showContent(getString(R.string.permission_setting_location_tip));
                        settingDialog.setListener(new ConfirmListener() {
                            @Override
                            public void onConfirm(int source) {
                                // Opens the app's runtime permission settings with request code 1.
                                AndPermission.with(activity).runtime().setting().start(1);
                            }

                            @Override
                            public void cancel() {

                            }
                        });
                    }
                    settingDialog.show();
                }
            }

            @Override
            public void onGranted(List<String> granted, boolean all) {
                Analytics.onEvent("同意设备定位权限", 1203);
                updateLocationState();
            }
        }, Permission.LOCATION);
    }

    /**
     * Runs after permission is granted. With services off it shows the failure bar. Otherwise it
     * starts a fix and also refreshes at once with the current city, so the list loads now and
     * again when the fix arrives.
     */
    public final void updateLocationState() {
        if (!LocationUtils.isLocationEnabled(activity)) {
            mTvLocationMsg.setText(Html.fromHtml(App.getInstance().getString(R.string.home_city_location_gps_fail)));
            locationState = -2;
            mLlLocationFail.setVisibility(View.VISIBLE);
        } else {
            locateCity();
            locationState = 0;
            refreshHomeData();
            mLlLocationFail.setVisibility(View.GONE);
        }
    }

    // 显示加载到的首页列表数据
    public void onHomeDataLoaded(List<HomeServiceBean> listData) {
        // Page 1 replaces the rows. Later pages first drop rows whose user already appears in the
        // list, then append.
        if (page == 1) {
            userAdapter.setNewData(listData);
        } else {
            removeDuplicateUsers(userAdapter.getData(), listData);
            userAdapter.addData(listData);
        }
        // Saves the whole adapter list, not just the new page, so initViews can show it on the
        // next start before the network answers.
        AppDatabaseManager.getInstance().saveHomeServices(userAdapter.getData());
        rvHomeUser.setPullLoadMoreCompleted();
    }

    // 刷新主页数据
    public final void refreshHomeData() {
        // Shows the refresh spinner first. onHomeDataLoaded or the error path in loadHomeList
        // stops it.
        rvHomeUser.setRefreshing(true);
        if (visibleToUser) {
            resetAndLoad();
        } else {
            delayedLoad();
        }
    }

    // 过滤重复用户
    public final void removeDuplicateUsers(List<HomeServiceBean> oldList, List<HomeServiceBean> newList) {
        // Removes from newList, in place, every item whose user id matches a user in oldList.
        // oldList is left unchanged, an oldList item without user info matches nothing, and
        // duplicates within newList itself remain. After a removal, j steps back so the item that
        // shifted into slot j is checked too. Example: old ids [5, 7] and new ids [7, 8, 7] leave
        // new as [8].
        for (int i = 0; i < oldList.size(); i++) {
            for (int j = 0; j < newList.size(); j++) {
                UserInfo userInfo = oldList.get(i).getUser_info();
                if (userInfo != null && userInfo.getId() == newList.get(j).getUser_info().getId()) {
                    newList.remove(j);
                    j--;
                }
            }
        }
    }

    /**
     * Passes a page result to the fragment if it is still reachable. It enables push refresh only
     * when the response's next value is non-zero, then hands the list to onHomeDataLoaded.
     */
    public static class HomeDataConsumer implements Consumer<MainHomeBean> {
        public WeakReference<HomeFragment> fragmentRef;
        public HomeDataConsumer(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void accept(MainHomeBean data) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                HomeFragment fragment = fragmentRef.get();
                fragment.rvHomeUser.setPushRefreshEnable(data.getNext() != 0);
                fragment.onHomeDataLoaded(data.getList());
            }
        }
    }

    /**
     * Shows msg, parsed as HTML, in the failure bar. While no city is known, it also sets
     * AppApi.loginCityName to the unknown text.
     */
    public final void showLocationMessage(String msg) {
        if (cityCode.equals("0")) {
            AppApi.loginCityName = App.getInstance().getString(R.string.unknown);
        }
        if (mTvLocationMsg != null) {
            mTvLocationMsg.setText(Html.fromHtml(msg));
        }
        if (mLlLocationFail != null) {
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds both lists and restores cached rows. The kinds row is filled from the JSON stored
     * under service_item_desc, with an extra type-0 entry put first. Tapping a provider row opens
     * its detail screen. The reserve button does the same with an extra true argument.
     */
    public final void initViews() {
        String serviceItem = KvStore.getStringOr("service_item_desc", "");
        List<GlobalBean.ServiceItemDescBean> serviceItemDesc = new ArrayList<>();
        if (!TextUtils.isEmpty(serviceItem)) {
            GlobalBean globalBean = JSON.parseObject(serviceItem, GlobalBean.class);
            serviceItemDesc = globalBean.getService_item_desc();
        }
        GlobalBean.ServiceItemDescBean bean = new GlobalBean.ServiceItemDescBean();
        bean.setService_type(0);
        // Index 0 is the type-0 entry, which matches the serviceType the fragment starts with.
        serviceItemDesc.add(0, bean);

        // 服务类型
        LinearLayoutManager staggeredGridLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        rvHomeKind.setLayoutManager(staggeredGridLayoutManager);
        kindAdapter = new HomeKindAdapter(getActivity());
        kindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                GlobalBean.ServiceItemDescBean bean = (GlobalBean.ServiceItemDescBean) adapter.getData().get(position);
                // The tapped kind drives both the highlight and the next request. resetAndLoad
                // returns to page 1, so the new kind's rows replace the old ones.
                serviceType = bean.getService_type();
                if (kindAdapter != null) {
                    kindAdapter.setSelectedType(serviceType);
                }
                resetAndLoad();
            }
        });
        rvHomeKind.setAdapter(kindAdapter);
        kindAdapter.setNewData(serviceItemDesc);

        // 服务用户列表
        rvHomeUser.setRefreshing(true);
        // The fragment is the pull and load-more listener, so these gestures run onRefresh and
        // onLoadMore.
        rvHomeUser.setPullRefreshEnable(true);
        rvHomeUser.setOnPullLoadMoreListener(this);
        rvHomeUser.setLinearLayout();

        userAdapter = new HomeUserAdapter(getActivity());
        userAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                HomeServiceBean data = (HomeServiceBean) adapter.getData().get(position);
                NewDetailActivity.start(getActivity(),
                        data.getUser_info().getAvatar(),
                        data.getUser_info().getNickname(),
                        data.getUser_info().getId());
            }
        });

        userAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                HomeServiceBean data = (HomeServiceBean) adapter.getData().get(position);
                if (view.getId() == R.id.tv_reserve) {
                    NewDetailActivity.start(getActivity(),
                            data.getUser_info().getAvatar(),
                            data.getUser_info().getNickname(),
                            data.getUser_info().getId(), true);
                }
            }
        });

        userAdapter.setPreLoadNumber(10);
        rvHomeUser.setAdapter(userAdapter);

        // The adapter shows this view when the list is empty. Its switch-city link repeats the
        // city-label branch in onViewClicked.
        View emptyView = LayoutInflater.from(rvHomeUser.getContext()).inflate(R.layout.item_home_nodata_tips, rvHomeUser, false);
        ((TextView) emptyView.findViewById(R.id.tv_switch_city)).setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                if (locationState == 0) {
                    Intent intent = new Intent(activity, SelectCityActivity.class);
                    intent.putExtra("current_city_name", tvCityName.getText().toString().trim());
                    // The default code that loadHomeList fills in comes without a currentCity.
                    if (!cityCode.equals("0") && currentCity != null) {
                        intent.putExtra("current_city_latitude", currentCity.getLatitude());
                        intent.putExtra("current_city_longitude", currentCity.getLongitude());
                        intent.putExtra("current_city_address", currentCity.getAddress());
                    } else {
                        intent.putExtra("current_city_latitude", AppApi.latitude);
                        intent.putExtra("current_city_longitude", AppApi.longitude);
                    }
                    cityPickerLauncher.launch(intent);
                } else {
                    requestLocationPermission();
                }
            }
        });
        userAdapter.setEmptyView(emptyView);

        // Rows saved by onHomeDataLoaded are shown at once. A missing or empty cache leaves the
        // empty view in place.
        List<HomeServiceBean> data = AppDatabaseManager.getInstance().getHomeServices();
        if (data != null && data.size() > 0) {
            userAdapter.setNewData(data);
        }
    }

    public final void locateCity() {
        // The helper is created once per view with this fragment as its listener, and each call
        // starts a new fix.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);
        }
        locationHelper.startLocation();
    }

    /**
     * Inflates and binds the layout only the first time, and later calls reuse rootView. cityCode
     * and cityLocated are reset only on that first build. Every call re-reads the network state,
     * registers for EventBus if not already registered, and starts a location fix.
     */
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container) {
        if (rootView == null) {
            rootView = View.inflate(getActivity(), R.layout.fragment_home, null);
            ButterKnife.bind(this, rootView);
            cityCode = "0";
            cityLocated = false;
            initViews();
            // A provider sees the customers' published tasks to grab above the list
            UserInfo user = AppDatabaseManager.getInstance().getCurrentUser();
            if (user != null && user.getGender() == 1) {
                flCustomerOrder.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_customer_order, new RushFragment()).commit();
            } else if (user != null) {
                // A customer gets one-key ordering: publishing a task and the tasks published
                flOnekeyOrder.setVisibility(View.VISIBLE);
                getChildFragmentManager().beginTransaction().replace(R.id.fl_onekey_order, new TaskFragment()).commit();
            }
        }
        // Read on every view creation. This is the value onNetworkStatusChanged checks.
        networkReady = NetworkUtils.isNetworkAvailable(getActivity());
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        locateCity();
        afterCreateView();
        return rootView;
    }

    /**
     * The Unbinder kept here is the one that onDestroyView releases. The bind inside
     * createContentView keeps none.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // EventBus delivery stops before the views are unbound, so no event handler reaches them
        // afterwards.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // A fix still on its way must not reach the unbound views. The next view makes a new helper.
        if (locationHelper != null) {
            locationHelper.setListener(null);
            locationHelper = null;
        }
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onActivityReady() {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // On a fix with a non-zero error code, the address and city name are still taken from the
        // result, but the coordinates fall back to AppApi's stored ones. A successful fix's
        // coordinates go through CoordinateConverter before they are stored as strings. An empty
        // city name makes the label show the fallback text.
        if (aMapLocation == null) {
            return;
        }
        Province.City c = new Province.City();
        c.setAddress(aMapLocation.getAddress());
        c.setName(aMapLocation.getCity());
        if (aMapLocation.getErrorCode() != 0) {
            c.setLatitude(AppApi.latitude);
            c.setLongitude(AppApi.longitude);
        } else {
            c.setLatitude(String.valueOf(CoordinateConverter.gcj02ToWgs84Lat(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
            c.setLongitude(String.valueOf(CoordinateConverter.gcj02ToWgs84Lng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
        }
        currentCity = c;
        cityCode = aMapLocation.getCity();
        // A fix replaces any picked city, so the next pull-to-refresh starts another fix.
        cityLocated = false;
        if (tvCityName != null) {
            if (TextUtils.isEmpty(currentCity.getName())) {
                tvCityName.setText("未定位");
            } else {
                tvCityName.setText(currentCity.getName());
            }
        }
        refreshHomeData();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNetworkStatusChanged(NetworkBean networkBean) {
        // The subscription is sticky, so the last posted status is delivered as soon as
        // createContentView registers.
        if (!networkReady && networkBean.isAvailable()) {
            onRefresh();
        }
    }

    /**
     * With location permission, a picked city is reloaded directly, and otherwise a new fix is
     * started and the list reloads when it arrives. Without permission, it reloads with whatever
     * city is currently set.
     */
    @Override
    public void onRefresh() {
        if (AndPermission.hasPermissions(this, Permission.getPermissionNames(Permission.LOCATION))) {
            if (cityLocated) {
                resetAndLoad();
            } else {
                locateCity();
            }
        } else {
            resetAndLoad();
        }
    }

    @Override
    public void onLoadMore() {
        // page advances before the request, and the error path in loadHomeList moves it back.
        page++;
        loadHomeList();
    }

    @OnClick({R.id.iv_search, R.id.et_search, R.id.ll_location_fail, R.id.tv_city_name})
    public void onViewClicked(View view) {
        // Repeated quick taps on the same view are ignored.
        if (ClickGuard.isFastClick(view.getId())) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_location_fail:
                // -1 means permission is missing. Any other state opens the system location
                // settings with request code 2.
                if (locationState == -1) {
                    requestLocationPermission();
                } else {
                    LocationUtils.openLocationSettings(this, 2);
                }
                break;
            case R.id.iv_search:
            case R.id.et_search:// 搜索
                Intent intent = new Intent(getActivity(), SearchServerActivity.class);
                // The search screen receives the city name, which can still be "0" before the
                // first list request.
                intent.putExtra("current_city", cityCode);
                startActivity(intent);
                break;
            case R.id.tv_city_name: // 切换城市
                if (locationState == 0) {
                    Intent cityIntent = new Intent(activity, SelectCityActivity.class);
                    cityIntent.putExtra("current_city_name", tvCityName.getText().toString().trim());
                    if (!cityCode.equals("0") && currentCity != null) {
                        cityIntent.putExtra("current_city_latitude", currentCity.getLatitude());
                        cityIntent.putExtra("current_city_longitude", currentCity.getLongitude());
                        cityIntent.putExtra("current_city_address", currentCity.getAddress());
                    } else {
                        cityIntent.putExtra("current_city_latitude", AppApi.latitude);
                        cityIntent.putExtra("current_city_longitude", AppApi.longitude);
                    }
                    cityPickerLauncher.launch(cityIntent);
                } else {
                    requestLocationPermission();
                }
                break;
            default:
                break;
        }
    }

    /**
     * An event with isCheckPermission set always rechecks and starts a fix. Other events do
     * nothing the first time. After that, they start a fix only when checkLocationState's result
     * differs from the last one. Example: turning services on in settings and returning moves -4
     * to -3, which triggers a fix.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onWindowFocusChanged(WindowFocusChangedBean win) {
        if (win.isCheckPermission) {
            lastLocationState = checkLocationState();
            locateCity();
        } else {
            if (!firstFocus) {
                int state = checkLocationState();
                if (lastLocationState != state) {
                    lastLocationState = state;
                    locateCity();
                }
            }
            firstFocus = false;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            visibleToUser = true;
        } else {
            visibleToUser = false;
        }
    }

    public final void afterCreateView() {
    }
}
