/*
 * Lets the user pick a city or location and returns it to the caller as a result Intent with the
 * extras select_city_address, select_city_name, select_location_name, select_city_latitude and
 * select_city_longitude. Starting values come from the launching Intent. They can be replaced by a
 * hot or open city label tap, a keyword looked up through the AMap input-tips service, a pick in
 * the modify-location screen, or a new location fix. Typing is debounced through a Handler, so
 * tips are requested 500 ms after the last change, and onGetInputtips fills the RecyclerView. The
 * five current* fields hold the selection that the confirm button, the label taps and the location
 * callback send back. Views must be bound in onCreate before initView wires the lists and
 * listeners.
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
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.book.assistant.R;
import com.book.assistant.adapter.CitySearchAdapter;
import com.book.assistant.bean.base.CityBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.view.label.CityLabelView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.dialog.CitySearchPopup;
import app.permission.LocationHelper;
import app.support.CoordinateConverter;
import app.support.KvStore;
import app.support.NicknameUtils;
import app.support.ToastHelper;

import app.location.LocationCallback;
import listener.OnCitySelectListener;
import listener.TextWatcherAdapter;
import listener.ViewClickListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择城市
 */
public class SelectCityActivity extends BaseActivity implements LocationCallback, Inputtips.InputtipsListener {
    @BindView(R.id.view_top)
    public View viewTop;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_current_location)
    public TextView tvCurrentLocation;
    @BindView(R.id.lv_hot_city)
    public CityLabelView lvHotCity;
    @BindView(R.id.lv_open_city)
    public CityLabelView lvOpenCity;
    @BindView(R.id.layout)
    public FrameLayout layout;
    @BindView(R.id.et_search)
    public EditText mEtSearch;
    @BindView(R.id.iv_clear_search)
    public ImageView ivClearSearch;
    @BindView(R.id.rv_content)
    public RecyclerView mRvContent;

    /**
     * Holds the filtered Tip list shown in mRvContent; onSearchItemClick reads tips back from its
     * data by position.
     */
    public CitySearchAdapter searchAdapter; // 搜索结果列表适配器
    /**
     * Created on the first startLocation call with this activity as its listener, then reused by
     * later calls.
     */
    public LocationHelper locationHelper;
    //当前位置
    private String currentAddress = "";
    /**
     * The confirm button checks this field; an empty or null value blocks returning a result.
     */
    private String currentCity = "";
    private String currentLocationName = "";
    /**
     * Boxed Doubles start at 0.0 and are unboxed when put into the result Bundle.
     */
    private Double currentLatitude = 0.0;
    private Double currentLongitude = 0.0;
    // 重新定位标志
    public boolean pendingLocationUpdate = false;

    //搜索输入框的防抖 - Handler和Runnable用于延迟搜索
    private Handler handler = new Handler();
    /**
     * One shared Runnable instance lets removeCallbacks in the text watcher cancel the pending
     * search before reposting it; a new lambda on each change could not be removed.
     */
    private Runnable searchRunnable = () -> searchFromInput();

    //城市选择帮助类
    public CitySearchPopup citySearchHelper;
    //搜索城市编码
    public String searchCityCode = "";

    //注册页面跳转结果回调
    public ActivityResultLauncher<Intent> activityLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                        @Override
                        public void onActivityResult(ActivityResult result) {
                            // Only an OK result with a non-null Bundle overwrites the selection. A
                            // cancelled return or missing extras keeps the previous values. A key
                            // that is missing from the Bundle reads as null for strings and 0.0
                            // for doubles.
                            if (result != null) {
                                Intent data = result.getData();
                                if (data != null) {
                                    if (result.getResultCode() == RESULT_OK) {
                                        Bundle bundle = data.getExtras();
                                        if (bundle != null) {
                                            //获取页面传递的地址
                                            String address = bundle.getString("select_city_address");
                                            currentAddress = address;
                                            currentCity = bundle.getString("select_city_name");
                                            currentLocationName = bundle.getString("select_location_name");
                                            currentLatitude = bundle.getDouble("select_city_latitude");
                                            currentLongitude = bundle.getDouble("select_city_longitude");
                                            // Only the label is refreshed here. Nothing goes back
                                            // to the caller until confirm or another selection
                                            // path calls finish.
                                            tvCurrentLocation.setText("当前位置：" + currentAddress);
                                        }
                                    }
                                }
                            }
                        }
                    }
            );

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        // Binding must come before any view access below; tvCurrentLocation and layout stay null
        // until this call.
        ButterKnife.bind(this);
        //获取传递的参数
        Intent intent = getIntent();
        if (intent != null) {
            String address = intent.getStringExtra("current_city_address");
            // The address falls back to the city name when the caller sends none. For example, an
            // empty address and city name "X" show "当前位置：X".
            if (!TextUtils.isEmpty(address)) {
                currentAddress = address;
            } else {
                currentAddress = intent.getStringExtra("current_city_name");
            }
            currentCity = intent.getStringExtra("current_city_name");
            currentLocationName = intent.getStringExtra("current_city_name");
            // Latitude and longitude arrive as strings and are parsed here. Double.parseDouble
            // throws on a null or non-numeric extra, so callers must pass both, for example
            // "30.5".
            currentLatitude = Double.parseDouble(intent.getStringExtra("current_city_latitude"));
            currentLongitude = Double.parseDouble(intent.getStringExtra("current_city_longitude"));
            tvCurrentLocation.setText("当前位置：" + currentAddress);
        }
        // The listener is registered after binding so that layout exists. onDestroy removes this
        // same instance.
        layout.getViewTreeObserver().addOnGlobalLayoutListener(keyboardLayoutListener);
        initView();
    }

    @Override
    public void onDestroy() {
        // Removal must use the identical listener object. The field is then nulled so the
        // anonymous class, which refers to this activity, is released.
        layout.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardLayoutListener);
        keyboardLayoutListener = null;
        super.onDestroy();
    }

    // 键盘布局监听器
    public ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        // Starting at -1 makes the first measured height, even 0, count as a change.
        public int lastKeyboardHeight = -1;

        @Override
        public void onGlobalLayout() {
            //监听键盘弹出与关闭
            Rect rect = new Rect();
            layout.getWindowVisibleDisplayFrame(rect);
            // Keyboard height is the root view height minus the bottom of the visible frame. For
            // example, a root of 2000 px and a visible bottom of 1200 px gives 800; 0 means no
            // keyboard. The value is only recorded and nothing here reads it.
            int keyboardHeight = layout.getRootView().getHeight() - rect.bottom;

            if (keyboardHeight != lastKeyboardHeight) {
                //记录键盘高度
                lastKeyboardHeight = keyboardHeight;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Back closes without calling setResult, so the caller receives RESULT_CANCELED.
        finish();
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // Tips arrive asynchronously. If the box was cleared in the meantime, a late reply is
        // dropped so it cannot reopen the list.
        if (TextUtils.isEmpty(mEtSearch.getText().toString())) {
            return;
        }
        if (tipList != null && !tipList.isEmpty()) {
            // 创建一个新的列表，只包含有 getPoint() 的项
            List<Tip> filteredTipList = new ArrayList<>();
            // Tips without a point are dropped because onSearchItemClick reads getPoint() for
            // latitude and longitude. If every tip lacks a point, the list is shown empty.
            for (Tip tip : tipList) {
                if (tip.getPoint() != null) {
                    filteredTipList.add(tip);
                }
            }
            searchAdapter.setNewData(filteredTipList);
            // setListVisible(false) shows the results list; true hides it.
            setListVisible(false);
        } else {
            setListVisible(true);
        }
    }

    /**
     * 根据搜索关键词请求输入提示
     *
     * @param keyword 搜索关键词
     */
    public void requestInputTips(String keyword) {
        // The query is scoped by searchCityCode, which starts empty.
        InputtipsQuery inputQuery = new InputtipsQuery(keyword, searchCityCode);
        // Each request builds a new Inputtips object, and its reply comes back to onGetInputtips
        // on this activity.
        Inputtips inputTips = new Inputtips(this, inputQuery);
        inputTips.setInputtipsListener(this);
        // 请求异步输入提示内容。
        inputTips.requestInputtipsAsyn();
    }

    /**
     * Called from onCreate after binding. initLists must run before initListeners because
     * initListeners attaches the item click listener to searchAdapter, which initLists creates.
     */
    public final void initView() {
        mTxtTitle.setText("城市选择");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);
        // 初始化列表
        initLists();
        // 初始化监听器
        initListeners();
    }

    public final void initListeners() {
        ivClearSearch.setOnClickListener(new ViewClickListener() {
            @Override
            public void onViewClick(View v) {
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String keyword = s.toString().trim();

                // Each non-empty change cancels the pending search and reschedules it. Typing
                // "abc" quickly therefore fires one request 500 ms after "c", not three.
                // searchFromInput later reads the untrimmed text.
                if (!TextUtils.isEmpty(keyword)) {
                    ivClearSearch.setVisibility(View.VISIBLE);
                    // 去除之前的延迟任务
                    handler.removeCallbacks(searchRunnable);
                    // 设置新的延迟任务，延迟时间设置为500毫秒
                    handler.postDelayed(searchRunnable, 500);
                } else {
                    // 搜索框为空时隐藏搜索结果列表
                    ivClearSearch.setVisibility(View.GONE);
                    // A search already queued is not cancelled here. When it fires, onGetInputtips
                    // sees the empty box and ignores the reply.
                    setListVisible(true);
                }
            }
        });
        // Opens the modify-location screen. The extras it returns are applied by
        // activityLauncher's callback, and this screen stays open.
        tvCurrentLocation.setOnClickListener(v -> activityLauncher.launch(new Intent(this, ModifyLocationActivity.class)));
        // 列表项点击监听器
        searchAdapter.setOnItemClickListener((adapter, view, position) -> onSearchItemClick(adapter, view, position));
        // 输入框回车监听
        mEtSearch.setOnEditorActionListener((v, actionId, event) -> onSearchEditorAction(v, actionId, event));

        // 输入框失去焦点监听
        mEtSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus clears the box. Through the text watcher, this also hides the clear
                // icon and the results list.
                if (!hasFocus) {
                    mEtSearch.setText("");
                }
            }
        });
    }

    public final void initLists() {
        mRvContent.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new CitySearchAdapter();
        mRvContent.setAdapter(searchAdapter);
        // The popup's listener builds the same result extras from a Tip and is limited to API 26+.
        // This matches the version guard that onSearchItemClick places around parseAddress.
        citySearchHelper = new CitySearchPopup(this, "", new CitySearchPopup.OnTipSelectListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onTipSelected(Tip tip) {
                //返回选择的结果
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                List<Map<String, String>> locationList = NicknameUtils.parseAddress(tip.getDistrict());
                // The address joins district and street address with no separator. For example,
                // district "D" and address "S" give "DS".
                String address = tip.getDistrict() + tip.getAddress();
                bundle.putString("select_city_address", address);
                bundle.putString("select_city_name", locationList.get(0).get("city"));
                bundle.putString("select_location_name", locationList.get(0).get("city"));
                bundle.putDouble("select_city_latitude", tip.getPoint().getLatitude());
                bundle.putDouble("select_city_longitude", tip.getPoint().getLongitude());
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        //读取城市列表配置
        GlobalBean serviceItemDesc = JSON.parseObject(KvStore.getStringOr("service_item_desc", ""), GlobalBean.class);
        List<CityBean> hotCities = serviceItemDesc != null ? serviceItemDesc.getHot_city() : new ArrayList<>();
        List<CityBean> openCities = serviceItemDesc != null ? serviceItemDesc.getOpen_city() : new ArrayList<>();
        lvHotCity.bindCities(hotCities, "未知");
        lvHotCity.setOnSelectListener(new OnCitySelectListener() {
            @Override
            public void onSelect(boolean isPrinverCity, CityBean cityBean) {
                //选择热门城市
                currentAddress = cityBean.getName();
                currentCity = cityBean.getName();
                currentLocationName = cityBean.getName();
                currentLatitude = Double.parseDouble(cityBean.getLatitude());
                currentLongitude = Double.parseDouble(cityBean.getLongitude());
                tvCurrentLocation.setText("当前位置：" + currentAddress);
                if (lvHotCity != null) {
                    lvHotCity.bindCities(hotCities, "未知");
                }
                if (lvOpenCity != null) {
                    lvOpenCity.bindCities(openCities, "未知");
                }
                //返回选择的结果
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_city_address", currentAddress);
                bundle.putString("select_city_name", currentCity);
                bundle.putString("select_location_name", currentLocationName);
                bundle.putDouble("select_city_latitude", currentLatitude);
                bundle.putDouble("select_city_longitude", currentLongitude);
                intent.putExtras(bundle);
                // The result is returned at once; unlike the modify-location path, no confirm tap
                // is needed.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        lvOpenCity.bindCities(openCities, "未知");
        lvOpenCity.setOnSelectListener(new OnCitySelectListener() {
            @Override
            public void onSelect(boolean isPrinverCity, CityBean cityBean) {
                //选择开通城市
                currentAddress = cityBean.getName();
                currentCity = cityBean.getName();
                currentLocationName = cityBean.getName();
                currentLatitude = Double.parseDouble(cityBean.getLatitude());
                currentLongitude = Double.parseDouble(cityBean.getLongitude());
                tvCurrentLocation.setText("当前位置：" + currentAddress);
                if (lvHotCity != null) {
                    lvHotCity.bindCities(hotCities, "未知");
                }
                if (lvOpenCity != null) {
                    lvOpenCity.bindCities(openCities, "未知");
                }
                //返回选择的结果
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_city_address", currentAddress);
                bundle.putString("select_city_name", currentCity);
                bundle.putString("select_location_name", currentLocationName);
                bundle.putDouble("select_city_latitude", currentLatitude);
                bundle.putDouble("select_city_longitude", currentLongitude);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // When pendingLocationUpdate is set, a fix only updates the fields and label, and clears
        // the flag so that the next fix returns a result. In the default path, a non-null fix is
        // returned to the caller immediately.
        if (pendingLocationUpdate) {
            // 更新保存的位置信息
            currentAddress = aMapLocation.getAddress();
            currentCity = aMapLocation.getCity();
            currentLocationName = aMapLocation.getCity();
            // AMap coordinates are converted from GCJ-02 to WGS-84 before storing. The tip, label
            // and modify-location paths store coordinates as received, without conversion.
            currentLatitude = CoordinateConverter.gcj02ToWgs84Lat(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            currentLongitude = CoordinateConverter.gcj02ToWgs84Lng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
            tvCurrentLocation.setText("当前位置：" + aMapLocation.getAddress());
            pendingLocationUpdate = false;
        } else {
            if (aMapLocation != null) {
                currentAddress = aMapLocation.getAddress();
                currentCity = aMapLocation.getCity();
                currentLocationName = aMapLocation.getCity();
                currentLatitude = CoordinateConverter.gcj02ToWgs84Lat(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                currentLongitude = CoordinateConverter.gcj02ToWgs84Lng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                tvCurrentLocation.setText("当前位置：" + aMapLocation.getAddress());
                ToastHelper.showCenterToast(this, "位置信息定位成功");
                //返回选择的结果
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_city_address", currentAddress);
                bundle.putString("select_city_name", currentCity);
                bundle.putString("select_location_name", currentLocationName);
                bundle.putDouble("select_city_latitude", currentLatitude);
                bundle.putDouble("select_city_longitude", currentLongitude);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
            } else {
                // A null fix only shows a failure toast, and the screen stays open.
                ToastHelper.showCenterToast(this, "位置信息定位失败");
            }
        }
    }

    public final void startLocation() {
        // The helper is built once. Every later call, including repeated modify-location taps,
        // restarts location through that same helper.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);
        }
        locationHelper.startLocation();
    }

    private void setListVisible(boolean isDefault) {
        if (isDefault) {
            mRvContent.setVisibility(View.GONE);
        } else {
            mRvContent.setVisibility(View.VISIBLE);
        }
    }

    private void onSearchItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Casts the adapter item at this position to Tip. onGetInputtips put only tips with a
        // point in the list, so getPoint() below is non-null.
        Tip tip = (Tip) searchAdapter.getData().get(position);
        //返回选择的结果
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        List<Map<String, String>> locationList = new ArrayList<>();
        // parseAddress runs only on API 26+. On older devices locationList stays empty, and both
        // names fall back to "未知".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            locationList = NicknameUtils.parseAddress(tip.getDistrict());
        }
        bundle.putString("select_city_address", tip.getDistrict() + tip.getAddress());
        if (locationList != null && !locationList.isEmpty()) {
            // The first parsed entry's "city" value is used as both the city name and the location
            // name.
            bundle.putString("select_city_name", locationList.get(0).get("city"));
            bundle.putString("select_location_name", locationList.get(0).get("city"));
        } else {
            bundle.putString("select_city_name", "未知");
            bundle.putString("select_location_name", "未知");
        }
        bundle.putDouble("select_city_latitude", tip.getPoint().getLatitude());
        bundle.putDouble("select_city_longitude", tip.getPoint().getLongitude());
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        // finish() only schedules closing, so the list hiding and keyboard dismissal below still
        // run.
        finish();
        //隐藏列表
        setListVisible(true);
        // 收起键盘
        hideKeyboard(mEtSearch);
    }

    // 搜索输入框按回车搜索
    private boolean onSearchEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed and returns true; other actions go to the default
        // handling. This path requests tips at once without the debounce. A search already queued
        // by typing is not cancelled, so a second request can follow.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            String keyword = mEtSearch.getText().toString().trim();
            if (!TextUtils.isEmpty(keyword)) {
                requestInputTips(keyword);
            }
            // 收起键盘
            hideKeyboard(mEtSearch);
            return true;
        }
        return false;
    }

    private void searchFromInput() {
        // Reads the raw, untrimmed text, unlike the trimmed check in the text watcher.
        String keyword = mEtSearch.getText().toString();
        requestInputTips(keyword);
    }

    @OnClick({R.id.iv_image, R.id.tv_modify_location, R.id.tv_confirm})
    public void onViewClicked(View view) {
        // Dispatches the three click sources registered in the view binding, telling them apart by
        // view ID.
        switch (view.getId()) {
            case R.id.iv_image:
                finish();
                break;
            case R.id.tv_modify_location:
                // 重新定位，结果在onLocationChanged中返回
                startLocation();
                break;
            case R.id.tv_confirm:
                // Confirm needs a non-empty city. For example, a launch without current_city_name
                // leaves it null, so the toast appears and nothing is returned.
                if (TextUtils.isEmpty(currentCity)) {
                    ToastHelper.showCenterToast(this, "请选择城市");
                    return;
                }
                //返回选择的结果
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("select_city_address", currentAddress);
                bundle.putString("select_city_name", currentCity);
                bundle.putString("select_location_name", currentLocationName);
                bundle.putDouble("select_city_latitude", currentLatitude);
                bundle.putDouble("select_city_longitude", currentLongitude);
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public final void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hides the keyboard using the EditText's window token, with no flags.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
