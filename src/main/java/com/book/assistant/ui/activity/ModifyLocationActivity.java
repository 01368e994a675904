/*
 * Lets the user pick a location on a map and returns it to the calling activity. Each time the
 * camera settles, the map centre is reverse-geocoded, which updates the address label, the city
 * and the stored coordinates. Typing in the search box sends an input-tips query scoped to the
 * current city, 500 ms after the last keystroke. Picking a tip moves the camera, and the camera
 * move starts a new reverse lookup. Confirm puts the last address, city and centre coordinates
 * into the result intent and finishes.
 */
package com.book.assistant.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.book.assistant.adapter.MapSearchAdapter;
import com.book.assistant.ui.BaseActivity;

import app.permission.LocationHelper;

import listener.TextWatcherAdapter;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class ModifyLocationActivity extends BaseActivity implements GeocodeSearch.OnGeocodeSearchListener, Inputtips.InputtipsListener, AMap.OnCameraChangeListener {

    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.map)
    public TextureMapView mMapView;
    @BindView(R.id.tv_address)
    public TextView mTvAddress;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;
    public AMap aMap;
    /**
     * Centre of the map, captured in requestRegeocode each time the camera settles; both stay 0.0
     * until the first settle and are what confirm returns.
     */
    public double latitude;
    public double longitude;
    public LocationHelper mLocationClient;
    /**
     * City that scopes input tips. It is filled from the cached fix, a new fix or a
     * reverse-geocode result, and stays empty until one of these supplies it.
     */
    public String mCity = "";
    public GeocodeSearch geocoderSearch;
    public MapSearchAdapter mAdapter;
    public Handler handler = new Handler();
    /**
     * Debounce pair: each keystroke removes the pending post of this runnable and posts it again,
     * so only the last one fires.
     */
    public Runnable runnable = () -> searchFromInput();
    /**
     * Last successfully geocoded address; a failed lookup only hides the label and leaves this
     * value unchanged.
     */
    public String formatted_address = "";
    public String building_name = "";

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Accepts the result only when the call succeeded and produced a non-empty formatted
        // address; anything else hides the address label.
        if (rCode == AMapException.CODE_AMAP_SUCCESS && result != null && result.getRegeocodeAddress() != null && !TextUtils.isEmpty(result.getRegeocodeAddress().getFormatAddress())) {
            RegeocodeAddress address = result.getRegeocodeAddress();
            // An empty city in the result keeps the previously known city, so tip queries stay
            // scoped.
            if (!TextUtils.isEmpty(address.getCity())) {
                mCity = address.getCity();
            }
            mTvAddress.setText(address.getFormatAddress());
            formatted_address = address.getFormatAddress();
            // Falls back to the township when the address has no building name.
            if (!TextUtils.isEmpty(address.getBuilding())) {
                building_name = address.getBuilding();
            } else {
                building_name = address.getTownship();
            }
            mTvAddress.setVisibility(View.VISIBLE);
        } else {
            mTvAddress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Tips arrive asynchronously, so a reply for old text can come after the box was cleared;
        // dropping it keeps the hidden list from reappearing.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) return;
        if (null == tipList || tipList.isEmpty()) {
            showResultList(true);
        } else {
            // Only tips with coordinates are kept, because the item click reads getPoint(); if all
            // are filtered out, the list is shown empty.
            List<Tip> validTips = new ArrayList<>();
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    validTips.add(tip);
                }
            }
            mAdapter.setNewData(validTips);
            showResultList(false);
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Every settled camera position, whether from a drag or from moveCameraTo, triggers a
        // reverse lookup of its centre.
        requestRegeocode(cameraPosition);
    }

    @OnClick({R.id.iv_image, R.id.tv_confirm, R.id.tv_back})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.iv_image || id == R.id.tv_back) {
            onBackPressed();
        } else if (id == R.id.tv_confirm) {
            returnSelectedLocation();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_modify_location);
        ButterKnife.bind(this);
        initView();

        // The map view is given the saved state before getMap is used, and onDestroy is forwarded
        // to it later.
        mMapView.onCreate(bundle);
        aMap = mMapView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        aMap.setOnCameraChangeListener(this);

        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);// Controls 缩放控件 是否显示
        settings.setRotateGesturesEnabled(false); // 控制地图旋转手势  旋转手势是否生效
        // If construction throws, geocoderSearch stays null and requestRegeocode silently skips
        // lookups.
        try {
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
        } catch (AMapException e) {
            e.printStackTrace();
        }
        LocationHelper mLocationClient = new LocationHelper();
        AMapLocation location = mLocationClient.getLastLocation();
        // Without a cached fix, a location request is started and the map moves once it succeeds;
        // otherwise the map centres on the cached fix at once.
        if (location == null) {
            startLocation();
        } else {
            if (!TextUtils.isEmpty(location.getCity())) {
                mCity = location.getCity();
            }
            moveCameraTo(location.getLatitude(), location.getLongitude());
        }

        disposables = new CompositeDisposable();

        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MapSearchAdapter();
        mRvContent.setAdapter(mAdapter);

        // Must run after mAdapter is created, since it registers the adapter's item-click
        // listener.
        bindListeners();
    }

    public final void initView() {
        mTxtTitle.setText("修改位置");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }
    }

    public final void startLocation() {
        // The helper and its listener are created only on the first call; later calls just restart
        // location.
        if (mLocationClient == null) {
            mLocationClient = new LocationHelper();
            mLocationClient.setListener(aMapLocation -> {
                // Failed fixes are ignored, leaving the camera and city as they were.
                if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                    moveCameraTo(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    mCity = aMapLocation.getCity();
                }
            });
        }
        mLocationClient.startLocation();
    }

    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public final void moveCameraTo(double latitude, double longitude) {
        // Zoom level 17, with zero tilt and zero bearing; moveCamera jumps there without
        // animating.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(latitude, longitude), 17, 0, 0));
        aMap.moveCamera(cameraUpdate);
    }

    private void searchFromInput() {
        requestInputTips(mEtSearch.getText().toString());
    }

    public void requestInputTips(String keyWord) {
        // The query is limited to mCity; an empty city leaves it unscoped. Results come back
        // through onGetInputtips.
        InputtipsQuery inputquery = new InputtipsQuery(keyWord, mCity);
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);
        inputTips.requestInputtipsAsyn();
    }

    /**
     * true hides the result list and restores the plain search background; false shows the list
     * with the attached-result background.
     */
    public final void showResultList(boolean hide) {
        if (hide) {
            mRvContent.setVisibility(View.GONE);
            mEtSearch.setBackgroundResource(R.drawable.shape_map_search_bg);
        } else {
            mRvContent.setVisibility(View.VISIBLE);
            mEtSearch.setBackgroundResource(R.drawable.shape_map_search_result_bg);
        }
    }

    public final void bindListeners() {
        mEtSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "abc" quickly cancels the posts for "a" and "b", so one query
                // runs 500 ms after "c". Empty or blank text hides the list instead.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    handler.removeCallbacks(runnable);
                    handler.postDelayed(runnable, 500);
                } else showResultList(true);
            }
        });

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the adapter's current data, which holds only tips that have
            // coordinates.
            Tip tip = (Tip) mAdapter.getData().get(position);
            moveCameraTo(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());

            showResultList(true);
            hideKeyboard(mEtSearch);
        });
        mEtSearch.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // The keyboard search action queries the trimmed text immediately, without the
            // debounce. Returning true consumes the action.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) { //点击键盘搜索，触发对应动作
                String inputText = mEtSearch.getText().toString().trim();
                if (!TextUtils.isEmpty(inputText)) {
                    requestInputTips(inputText);
                }
                hideKeyboard(mEtSearch);
                return true;
            }
            return false;
        });
    }

    public final void requestRegeocode(CameraPosition position) {
        latitude = position.target.latitude;
        longitude = position.target.longitude;
        // 查询后台地址库获取反定位地址
        RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(latitude, longitude), 100, GeocodeSearch.AMAP);
        if (geocoderSearch != null)
            geocoderSearch.getFromLocationAsyn(query);
    }

    /**
     * Coordinates come from the last settled camera position, not from the last search tip.
     */
    public final void returnSelectedLocation() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("select_city_address", formatted_address);
        bundle.putString("select_city_name", mCity);
        bundle.putString("select_location_name", mCity);
        bundle.putDouble("select_city_latitude", latitude);
        bundle.putDouble("select_city_longitude", longitude);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish();
    }
}
