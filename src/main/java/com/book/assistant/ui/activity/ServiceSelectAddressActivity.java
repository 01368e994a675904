/*
 * Location picker built on a map. The map starts at the last known position, or at a fresh fix.
 * Each time the camera settles, the centre is reverse-geocoded, and its city and address feed an
 * input-tips search whose results fill the list. Typed text is searched after a 500 ms pause,
 * restricted to that city. Tapping a tip resolves its city and returns the name, city and
 * converted coordinates. The map frame switches between 375 dp and 148 dp from arrowState, which
 * arrow clicks, typing and keyboard detection all set. Every height change, search result and
 * camera move is handled on the UI thread through the shared fields city, address and arrowState.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.book.assistant.adapter.MapSearchAdapter1;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.ClearEditText;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.permission.LocationHelper;

import listener.TextWatcherAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

import app.support.ScreenUtils;
import app.support.CoordinateConverter;

public class ServiceSelectAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.map)
    public TextureMapView mMapView;
    /**
     * Taken from mMapView only after mMapView.onCreate has run.
     */
    public AMap aMap;
    /**
     * Starts empty and is filled by the cached location, a location fix or a reverse-geocode
     * result; every tips query is limited to it.
     */
    public String city = "";
    @BindView(R.id.et_search)
    public ClearEditText mEtSearch;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    public MapSearchAdapter1 searchAdapter;
    @BindView(R.id.fl_map)
    public FrameLayout flMap;
    @BindView(R.id.iv_arrow)
    public ImageView ivArrow;
    @BindView(R.id.layout)
    public FrameLayout layout;

    /**
     * Stays null if the constructor throws, in which case reverseGeocode silently does nothing.
     */
    public GeocodeSearch geocodeSearch;
    /**
     * Created lazily by requestLocation and reused on later calls.
     */
    public LocationHelper locationClient;

    /**
     * Centre of the map at the last camera stop, written by reverseGeocode.
     */
    public double latitude;
    public double longitude;

    public Handler handler = new Handler();
    /**
     * Posted with a delay and re-posted on each keystroke, so only the last pause in typing
     * triggers a search.
     */
    public Runnable searchRunnable = () -> searchCurrentText();
    /**
     * Formatted address of the last map centre; used as the search keyword whenever the search box
     * is blank.
     */
    public String address = "";
    public String building = "";

    public int arrowState = 0;//0:展开,1:收起

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_select_address);
        ButterKnife.bind(this);
        initView();

        //在activity执行onCreate时执行mMapView.onCreate(savedInstanceState)，创建地图
        mMapView.onCreate(savedInstanceState);

        //初始化AMap对象
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);//普通地图
        aMap.setOnCameraChangeListener(this);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);//缩放控件
        uiSettings.setRotateGesturesEnabled(false);//旋转

        // GeocodeSearch construction can throw AMapException; the listener is only set when it
        // succeeds.
        try {
            geocodeSearch = new GeocodeSearch(this);
            geocodeSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }

        //定位
        LocationHelper localLocation = new LocationHelper();
        AMapLocation location = localLocation.getLastLocation();
        if (location == null) {
            requestLocation();
        } else {
            if (!TextUtils.isEmpty(location.getCity())) {
                city = location.getCity();
            }
            // The camera listener is already registered, so the finish of this move is what starts
            // the first reverse geocode and tip search.
            moveMapTo(location.getLatitude(), location.getLongitude());
        }

        disposables = new CompositeDisposable();

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new MapSearchAdapter1();
        mRvContent.setAdapter(searchAdapter);

        // Removed again in onDestroy so the callback stops touching views after the screen is
        // gone.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        setupListeners();
    }

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starts at -1 so the first layout pass always sets the map height.
        private int lastKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            Rect r = new Rect();
            layout.getWindowVisibleDisplayFrame(r);
            int screenHeight = layout.getRootView().getHeight();
            // Height hidden by the keyboard: e.g. root height 2000 px with a visible bottom of
            // 1200 gives 800, above the 300 px threshold (15%), so the map collapses. A gap of 100
            // px from system bars stays below the threshold and counts as closed.
            int keyboardHeight = screenHeight - r.bottom;

            // Only a changed height is acted on, because updateMapHeight resizes the map frame and
            // starts a search. That resize triggers another global layout, which without this
            // check would repeat the work on every pass.
            if (keyboardHeight != lastKeyboardHeight) {
                lastKeyboardHeight = keyboardHeight;
                if (keyboardHeight > screenHeight * 0.15) {
                    // 键盘弹出，收起地图
                    arrowState = 1;
                } else {
                    // 键盘收起，展开地图
                    arrowState = 0;
                }
                updateMapHeight();
            }
        }
    };

    public final void initView() {
        mTxtTitle.setText("选择位置");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    public final void setupListeners() {
        mEtSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();
                if (!TextUtils.isEmpty(keyword)) {
                    // Typing "a", "ab", "abc" within 500 ms cancels the first two posts, so a
                    // single search runs for "abc".
                    handler.removeCallbacks(searchRunnable);
                    handler.postDelayed(searchRunnable, 500);
                    arrowState = 1;
                    updateMapHeight();
                } else {
                    // Reached when the box is blank or only spaces. Tips for the map-centre
                    // address load at once, without the delay.
                    String keywords = mEtSearch.getText().toString().trim();
                    if (!TextUtils.isEmpty(keywords)) {
                        searchInputtips(keywords);
                    } else {
                        searchInputtips(address);
                    }
                }
            }
        });
        mEtSearch.setOnClearListener(new ClearEditText.OnClearListener() {
            @Override
            public void onClear() {
                // After clearing, the list falls back to tips for the current map-centre address.
                String keywords = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    searchInputtips(keywords);
                } else {
                    searchInputtips(address);
                }
            }
        });

        searchAdapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

        mEtSearch.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));
    }

    private void searchCurrentText() {
        // Reads the box when the delayed runnable fires, so it searches the latest text,
        // untrimmed.
        searchInputtips(mEtSearch.getText().toString());
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keywords = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                searchInputtips(keywords);
            } else {
                searchInputtips(address);
            }
            hideKeyboard(mEtSearch);
            // Only the IME search action is consumed; any other action returns false and keeps its
            // default handling.
            return true;
        }
        return false;
    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // onGetInputtips keeps only tips that have a point, so getPoint() is non-null for any row
        // that can be tapped.
        Tip tip = searchAdapter.getData().get(position);
        // With true, setListVisible hides the result list.
        setListVisible(true);
        hideKeyboard(mEtSearch);

        try {
            // A separate one-shot geocoder is used so its result goes to this handler. The
            // activity's own onRegeocodeSearched would instead start a new tip search.
            GeocodeSearch geocodeSearch1 = new GeocodeSearch(this);
            geocodeSearch1.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    String address = tip.getName();//详细地址
                    // Code 1000 is the AMap search success code; on any failure the city last
                    // stored by the activity is returned instead.
                    String city = (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null)
                            ? regeocodeResult.getRegeocodeAddress().getCity() : ServiceSelectAddressActivity.this.city;//城市
                    bundle.putString("select_city_address", address);
                    bundle.putString("select_city_name", city);
                    // The tip's point goes through CoordinateConverter's gcj02ToWgs84 methods, and
                    // the results are passed to the caller as strings.
                    String selectLatitude = String.valueOf(CoordinateConverter.gcj02ToWgs84Lat(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
                    String selectLongitude = String.valueOf(CoordinateConverter.gcj02ToWgs84Lng(tip.getPoint().getLatitude(), tip.getPoint().getLongitude()));
                    bundle.putString("select_city_latitude", selectLatitude);
                    bundle.putString("select_city_longitude", selectLongitude);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }
            });

            LatLonPoint point = new LatLonPoint(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
            // Uses a 1000 m search radius, wider than the 100 m used for the map centre, and the
            // "autonavi" coordinate type the tip points come in.
            RegeocodeQuery latLonType = new RegeocodeQuery(point, 1000f, "autonavi");
            geocodeSearch1.getFromLocationAsyn(latLonType);
        } catch (AMapException e) {
            // If the geocoder cannot be created, nothing is returned and the screen stays open on
            // the hidden list.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        // The layout listener is removed before the activity is torn down, since it reads and
        // resizes views.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        layoutListener = null;
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Each pan or zoom that comes to rest costs one reverse-geocode request and then one tips
        // request.
        reverseGeocode(cameraPosition);
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only a successful result with a non-empty formatted address updates state. Otherwise
        // city, address and the list keep their previous values.
        if (i == 1000 && regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                && !TextUtils.isEmpty(regeocodeResult.getRegeocodeAddress().getFormatAddress())) {
            RegeocodeAddress addressInfo = regeocodeResult.getRegeocodeAddress();
            // An empty city in the result keeps the previously known city, so tips queries stay
            // scoped.
            if (!TextUtils.isEmpty(addressInfo.getCity())) {
                city = addressInfo.getCity();
            }
            address = addressInfo.getFormatAddress();
            building = addressInfo.getBuilding();
            // Refreshes the list with places around the new map centre.
            searchInputtips(address);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // rCode is not inspected; a null or empty list simply hides the results.
        if (tipList == null || tipList.isEmpty()) {
            setListVisible(true);
        } else {
            List<Tip> filteredList = new ArrayList<>();
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    // Tips without coordinates are dropped: e.g. 10 tips of which 3 lack a point
                    // leave 7 rows.
                    filteredList.add(tip);
                }
            }
            searchAdapter.setNewData(filteredList);
            // With false, setListVisible shows the list.
            setListVisible(false);
        }
    }

    @OnClick({R.id.iv_image, R.id.tv_search, R.id.fl_arrow})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_arrow:
                // Toggles between 0 (expanded) and 1 (collapsed); expanding also re-runs the
                // search and closes the keyboard inside updateMapHeight.
                if (arrowState == 0) {
                    arrowState = 1;
                } else {
                    arrowState = 0;
                }

                updateMapHeight();
                break;
            case R.id.tv_search:
                // Same blank-box fallback to the map-centre address as the IME search action.
                String keywords = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(keywords)) {
                    searchInputtips(keywords);
                } else {
                    searchInputtips(address);
                }
                hideKeyboard(mEtSearch);
                break;
        }
    }

    public final void requestLocation() {
        if (locationClient == null) {
            locationClient = new LocationHelper();
            locationClient.setListener(location -> onLocation(location));
        }
        // Each call starts another location request on the same client and listener.
        locationClient.startLocation();
    }

    private void onLocation(AMapLocation aMapLocation) {
        // A fix with error code 0 moves the map and takes the city as returned. Any other code is
        // ignored, leaving the map where it is.
        if (aMapLocation.getErrorCode() == 0) {
            moveMapTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            city = aMapLocation.getCity();
        }
    }

    public final void moveMapTo(double latitude, double longitude) {
        CameraUpdate update = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0));
        aMap.moveCamera(update);
    }

    public final void reverseGeocode(CameraPosition cameraPosition) {
        LatLng target = cameraPosition.target;
        latitude = target.latitude;
        longitude = target.longitude;

        // Reverse-geocodes the centre within 100 m; results arrive in onRegeocodeSearched.
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 100, "autonavi");
        if (geocodeSearch != null) {
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    public void searchInputtips(String keyword) {

        // A fresh Inputtips is created per call, scoped to the current city. Results come back
        // asynchronously in onGetInputtips, so overlapping calls can finish in any order.
        InputtipsQuery inputtipsQuery = new InputtipsQuery(keyword, city);
        Inputtips inputTips = new Inputtips(ServiceSelectAddressActivity.this, inputtipsQuery);
        inputTips.setInputtipsListener(ServiceSelectAddressActivity.this);
        inputTips.requestInputtipsAsyn();
    }

    public final void updateMapHeight() {
        if (arrowState == 0) {//展开
            ViewGroup.LayoutParams params = flMap.getLayoutParams();
            // Expanded state: the map frame is set to 375 dp, the tips are refreshed for the box
            // text or the centre address, and the keyboard is hidden.
            params.height = ScreenUtils.dp2px(375.0F);
            flMap.setLayoutParams(params);
            ivArrow.setImageResource(R.mipmap.map_address_arrow_top);

            String keywords = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keywords)) {
                searchInputtips(keywords);
            } else {
                searchInputtips(address);
            }
            hideKeyboard(mEtSearch);
        } else {//收起
            ViewGroup.LayoutParams params = flMap.getLayoutParams();
            // Collapsed state only shrinks the map frame to 148 dp and flips the arrow; it starts
            // no search.
            params.height = ScreenUtils.dp2px(148.0F);
            flMap.setLayoutParams(params);
            ivArrow.setImageResource(R.mipmap.map_address_arrow_bottom);
        }
    }

    public final void setListVisible(boolean show) {
        // true hides the list and false shows it; the search box background is the same in both
        // cases.
        if (show) {
            mRvContent.setVisibility(View.GONE);
            mEtSearch.setBackgroundResource(R.drawable.shape_service_search_bg);
        } else {
            mRvContent.setVisibility(View.VISIBLE);
            mEtSearch.setBackgroundResource(R.drawable.shape_service_search_bg);
        }
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the keyboard is only hidden when a manager is
        // available.
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED.
        this.finish();
    }
}
