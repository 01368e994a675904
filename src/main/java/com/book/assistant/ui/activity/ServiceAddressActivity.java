/*
 * Collects a service address, contact name, gender and phone number, saves them to the server, and
 * returns them to the caller as result extras. onCreate pre-fills the form from the launching
 * intent and loads up to ten saved address entries from KvStore. Text watchers keep the confirm
 * button's look current and show the code field when the phone is changed. Picking an address goes
 * through the location permission, a location fix and a picker activity, whose result fills
 * cityAddress, serviceCity and the coordinates. submitAddress validates, stores the entry in
 * history, posts the form and, on success, finishes with RESULT_OK through SaveAddressConsumer.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.amap.api.location.AMapLocation;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.adapter.AddressHistoryAdapter;
import com.book.assistant.bean.AddressHistoryBean;
import com.book.assistant.bean.SaveServiceAddressBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.book.assistant.ui.fragment.HomeFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.permission.LocationHelper;
import app.permission.Permission;
import app.permission.PermissionHelper;

import listener.ConfirmListener;
import app.location.LocationCallback;

import api.AppApi;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import rx.RxSchedulers;

import io.reactivex.disposables.Disposable;

import app.support.ScreenUtils;
import app.support.ToastHelper;
import app.support.KvStore;
import app.support.AppLog;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;
import callback.ApiErrorCallback;
import app.request.PermissionCallback;
import com.yanzhenjie.permission.AndPermission;

/**
 * 填写服务地址
 */
public class ServiceAddressActivity extends BaseActivity implements LocationCallback {

    /**
     * ButterKnife fills these views during the ButterKnife.bind call in onCreate, so no method
     * here may touch them before setContentView and bind have run.
     */
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.tv_confirm)
    public TextView tvConfirm;
    @BindView(R.id.et_detail_address)
    public EditText etDetailAddress;
    @BindView(R.id.tv_select_address)
    public TextView tvSelectAddress;
    @BindView(R.id.rv_search_history)
    public RecyclerView rvSearchHistory;
    @BindView(R.id.ll_history)
    public LinearLayout llHistory;
    @BindView(R.id.et_customer_name)
    public EditText etCustomerName;
    @BindView(R.id.tv_customer_male)
    public TextView tvCustomerMale;
    @BindView(R.id.iv_male_select)
    public ImageView ivMaleSelect;
    @BindView(R.id.tv_customer_female)
    public TextView tvCustomerFemale;
    @BindView(R.id.iv_female_select)
    public ImageView ivFemaleSelect;
    @BindView(R.id.et_customer_phone)
    public EditText etCustomerPhone;
    @BindView(R.id.et_verify_code)
    public EditText etVerifyCode;
    @BindView(R.id.tv_send_code)
    public TextView tvSendCode;
    /**
     * Container of the code input; the phone watcher in bindTextWatchers toggles its visibility.
     */
    @BindView(R.id.fl_verify_code)
    public FrameLayout flVerifyCode;

    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;


    /**
     * Vertical offset in pixels passed to showToastCompat: 110 dp converted when the activity
     * object is built.
     */
    public int toastOffset = ScreenUtils.dp2px(110.0F);
    public AddressHistoryAdapter historyAdapter;
    /**
     * 60,000 ms. SendCodeConsumer adds it to the current time and stores the result as "sendTime",
     * and the send-code click refuses to send before that moment. It matches the 60 ticks of
     * startCountdown.
     */
    public long countdownInterval = 60 * 1000;
    /**
     * Loaded as JSON from KvStore under "search_address_history". It is written back under that
     * key after a single delete, a clear-all and each submit, so the stored list always follows
     * this field.
     */
    public List<AddressHistoryBean> historyList;


    /**
     * Text of the picked address. It is one of the four values updateConfirmButton and
     * submitAddress require. Only the picker result and a history click set it.
     */
    public String cityAddress = "";
    /**
     * 0 means male and 1 female, per the click handler labels; onCreate treats any nonzero stored
     * value as female.
     */
    public int gender = 0;
    public String serviceCity;
    /**
     * Coordinates are kept as strings and sent to the server unchanged. The picker result, a
     * history entry or the launching intent may set them to null.
     */
    public String longitude = "";
    public String latitude = "";
    /**
     * 获取经纬度的
     */
    public LocationHelper addressPicker;
    /**
     * 跳转 地址选择页面
     */
    public ActivityResultLauncher<Intent> cityPickerLauncher = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), new ActivityResultCallback<ActivityResult>() {
                @Override
                public void onActivityResult(ActivityResult result) {
                    // Ignores a result that lacks data or whose code is not RESULT_OK, such as a
                    // back press in the picker, so the earlier address stays in place.
                    if (result != null) {
                        Intent data = result.getData();
                        if (data != null && result.getResultCode() == Activity.RESULT_OK) {
                            Bundle bundle = data.getExtras();
                            if (bundle != null) {
                                // Each getString returns null for a missing key, and that null is
                                // stored as is in the fields below.
                                String addressName = bundle.getString("select_city_address");
                                cityAddress = addressName;
                                String cityName = bundle.getString("select_city_name");
                                serviceCity = cityName;
                                String latitude = bundle.getString("select_city_latitude");
                                ServiceAddressActivity.this.latitude = latitude;
                                String longitude = bundle.getString("select_city_longitude");
                                ServiceAddressActivity.this.longitude = longitude;
                                tvSelectAddress.setText(cityAddress);
                                // cityAddress does not come from a watched EditText, so the button
                                // must be refreshed here by hand.
                                updateConfirmButton();
                            }
                        }
                    }
                }
            });

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // The AMapLocation argument is not read. Each callback from the location helper simply
        // opens the address picker, the same screen the click handler opens when coordinates are
        // already known.
        cityPickerLauncher.launch(new Intent(this, ServiceSelectAddressActivity.class));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.activity_service_address);
        // Must run right after setContentView, since every view access below depends on the bound
        // fields.
        ButterKnife.bind(this);
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                serviceCity = bundle.getString("service_city_name");
                latitude = bundle.getString("service_city_latitude");
                longitude = bundle.getString("service_city_longitude");
                tvSelectAddress.setText("");
                bundle.getString("service_detail_address");
                etDetailAddress.setText("");
                String contactName = bundle.getString("service_customer_name");
                etCustomerName.setText(contactName);
                // getInt returns 0 when the key is absent, so a missing gender shows as male.
                gender = bundle.getInt("service_customer_gender");
                if (gender == 0) {
                    ivMaleSelect.setImageResource(R.mipmap.service_gender_select);
                    ivFemaleSelect.setImageResource(R.mipmap.service_gender_unselect);
                    tvCustomerMale.setTextColor(ContextCompat.getColor(this, R.color.white));
                    tvCustomerFemale.setTextColor(ContextCompat.getColor(this, R.color.color_595961));
                } else {
                    ivMaleSelect.setImageResource(R.mipmap.service_gender_unselect);
                    ivFemaleSelect.setImageResource(R.mipmap.service_gender_select);
                    tvCustomerMale.setTextColor(ContextCompat.getColor(this, R.color.color_595961));
                    tvCustomerFemale.setTextColor(ContextCompat.getColor(this, R.color.white));
                }
                // The phone the form opened with. The phone watcher and submitAddress compare the
                // current phone against it to decide whether a verification code is needed.
                phoneNumber = bundle.getString("service_customer_phone");
                etCustomerPhone.setText(phoneNumber);
                // The text watchers are not attached yet, so the setText calls above do not
                // refresh the button; this explicit call does.
                updateConfirmButton();
            }
        }
        initView();
        // Runs last, so the pre-fill setText calls above never reach the watchers.
        bindTextWatchers();
    }

    public final void initView() {
        mTxtTitle.setText("填写地址");
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        // Paints the send-code text with a vertical gradient that spans one text size in height,
        // from start_color at the top to end_color; CLAMP repeats the edge colors beyond that
        // span.
        tvSendCode.getPaint()
                .setShader(new LinearGradient(0, 0, 0, tvSendCode.getTextSize(), ContextCompat.getColor(ServiceAddressActivity.this, R.color.start_color), ContextCompat.getColor(ServiceAddressActivity.this, R.color.end_color), Shader.TileMode.CLAMP));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        historyAdapter = new AddressHistoryAdapter();
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The address is restored from history with the city and coordinates it was
                // picked in.
                AddressHistoryBean addressHistoryBean = (AddressHistoryBean) adapter.getData().get(position);
                cityAddress = addressHistoryBean.getCityAddress();
                serviceCity = addressHistoryBean.getServiceCity();
                latitude = addressHistoryBean.getLatitude();
                longitude = addressHistoryBean.getLongitude();
                tvSelectAddress.setText(cityAddress);
                // The watcher from bindTextWatchers fires on this setText and refreshes the
                // confirm button, so no direct updateConfirmButton call is needed here.
                etDetailAddress.setText(addressHistoryBean.getDetailAddress());
            }
        });

        historyAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry is read before the adapter removes it, so the matching object can
                // still be found in historyList.
                AddressHistoryBean addressHistoryBean = (AddressHistoryBean) adapter.getData().get(position);
                int id = view.getId();
                if (id == R.id.iv_delete_history) {
                    // Removes the row from the adapter first, then takes the same object out of
                    // historyList, guarded by contains.
                    historyAdapter.remove(position);
                    if (historyList.contains(addressHistoryBean)) {
                        historyList.remove(addressHistoryBean);
                    }

                    // Hides the whole history section once the last entry is gone.
                    if (historyList.size() == 0) {
                        llHistory.setVisibility(View.GONE);
                    }
                    // Saves the shortened list so the deletion survives a restart.
                    KvStore.putString("search_address_history", JSON.toJSONString(historyList));
                }
            }
        });
        rvSearchHistory.setLayoutManager(linearLayoutManager);
        rvSearchHistory.setAdapter(historyAdapter);
        // A null parse result is replaced by an empty list below, so later code can use
        // historyList without null checks.
        historyList = JSON.parseArray(KvStore.getString("search_address_history"), AddressHistoryBean.class);
        if (historyList == null) {
            historyList = new ArrayList<>();
        }
        if (historyList != null && historyList.size() > 0) {
            // 截取前十条
            if (historyList.size() > 10) {
                historyList = historyList.subList(0, 10);
            }
            llHistory.setVisibility(View.VISIBLE);
            historyAdapter.setNewData(historyList);
        } else {
            llHistory.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_image, R.id.iv_female_select,
            R.id.tv_customer_female, R.id.iv_male_select, R.id.tv_customer_male,
            R.id.tv_confirm, R.id.tv_send_code, R.id.tv_select_address, R.id.tv_delete_all})
    public void onViewClicked(View view) {
        // One handler serves every annotated view; it dispatches on the clicked view's id.
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            // The icon and the label both select male, and each one sets the same highlight as the
            // pre-fill in onCreate.
            case R.id.iv_male_select:// 男
            case R.id.tv_customer_male:// 男
                gender = 0;
                ivMaleSelect.setImageResource(R.mipmap.service_gender_select);
                ivFemaleSelect.setImageResource(R.mipmap.service_gender_unselect);
                tvCustomerMale.setTextColor(ContextCompat.getColor(this, R.color.white));
                tvCustomerFemale.setTextColor(ContextCompat.getColor(this, R.color.color_595961));
                break;
            case R.id.iv_female_select:// 女
            case R.id.tv_customer_female:// 女
                gender = 1;
                ivMaleSelect.setImageResource(R.mipmap.service_gender_unselect);
                ivFemaleSelect.setImageResource(R.mipmap.service_gender_select);
                tvCustomerMale.setTextColor(ContextCompat.getColor(this, R.color.color_595961));
                tvCustomerFemale.setTextColor(ContextCompat.getColor(this, R.color.white));
                break;
            case R.id.tv_send_code:
                // Debuggable builds skip this limit. Otherwise a send within 60 s of the last
                // successful one, which is the stored "sendTime" deadline, only shows a toast.
                if (!App.getInstance().isDebuggable()) {
                    if (System.currentTimeMillis() < KvStore.getLong("sendTime", 0L)) {
                        ToastHelper.showCenterToast(this, getString(R.string.send_verify_code_too_many));
                        return;
                    }
                }
                // Spaces are stripped to match the phone watcher. For example, "138 0000 0000"
                // becomes "13800000000" before the format check.
                String phoneNumber = etCustomerPhone.getText().toString().replace(" ", "");
                if (TextUtils.isEmpty(phoneNumber)) {
                    ToastHelper.showCenterToast(this, "请填写手机号");
                    return;
                }
                if (!checkPhone(phoneNumber)) {
                    return;
                }
                sendVerifyCode(phoneNumber, 2);
                // Focuses the code field and opens the keyboard 500 ms later, while the send
                // request runs in the background.
                showKeyboardDelayed(this, etVerifyCode);
                break;
            case R.id.tv_select_address:
                // Without location permission, the request flow runs first; its grant callback
                // starts location, which then opens the picker.
                if (!AndPermission.hasPermissions(this, Permission.getPermissionNames(Permission.LOCATION))) {
                    requestLocationPermission();
                    return;
                }
                // Empty or "0" shared coordinates count as unknown, so a location fix is taken
                // first; onLocationChanged then opens the picker.
                if (TextUtils.isEmpty(AppApi.latitude) || TextUtils.isEmpty(AppApi.longitude) || AppApi.latitude.equals("0") || AppApi.longitude.equals("0")) {
                    showLocationPicker();
                    return;
                }
                cityPickerLauncher.launch(new Intent(this, ServiceSelectAddressActivity.class));
                break;
            case R.id.tv_confirm:// 确认
                submitAddress();
                break;
            case R.id.tv_delete_all:
                // Clears the in-memory list, the stored copy and the adapter together, then hides
                // the section.
                historyList.clear();
                KvStore.putString("search_address_history", JSON.toJSONString(historyList));
                historyAdapter.setNewData(historyList);
                llHistory.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }


    /**
     * 更新确定按钮的状态
     */
    public final void updateConfirmButton() {
        // Reads the same three trimmed or space-stripped values that submitAddress checks, so the
        // button look and the submit checks agree.
        String detailAddress = etDetailAddress.getText()
                .toString()
                .trim();
        String customerName = etCustomerName.getText()
                .toString()
                .trim();
        String phoneNumber = etCustomerPhone.getText()
                .toString()
                .replace(" ", "");
        // Only the background changes; the text stays white in both branches. The button is never
        // disabled, and submitAddress repeats every check on click.
        if (TextUtils.isEmpty(cityAddress) || TextUtils.isEmpty(detailAddress) || TextUtils.isEmpty(customerName) || TextUtils.isEmpty(phoneNumber)) {
            tvConfirm.setBackgroundResource(R.drawable.shape_btn_unable_bg);
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            tvConfirm.setBackgroundResource(R.drawable.shape_btn_able_bg);
            tvConfirm.setTextColor(ContextCompat.getColor(this, R.color.white));
        }

    }

    /**
     * 开始倒计时
     */
    public final void startCountdown() {

        
        // Emits 0..59 once per second, mapped to 59..0. The first tick, value 0, shows "59s", and
        // the 60th tick, value 59, maps to 0, which CountdownConsumer treats as the end.
        Disposable subscribe = Observable.interval(1, TimeUnit.SECONDS)
                .take(60)
                .map(value -> (int) (60 - value - 1))
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new CountdownConsumer(this), new ApiErrorCallback(this, "") {
                    // If the stream fails, the send button is re-enabled so the user is not locked
                    // out for the rest of the countdown.
                    @Override
                    public void onError(ForestException e) {
                        tvSendCode.setEnabled(true);
                    }
                });
        

        // Kept in the base activity's disposables container along with the other subscriptions.
        disposables.add(subscribe);
    }

    /**
     * 发送验证码
     *
     * @param phoneNumber 手机号
     * @param type        验证码类型
     */
    public final void sendVerifyCode(String phoneNumber, int type) {
        // Stays disabled until the countdown reaches 0 or the send request fails.
        tvSendCode.setEnabled(false);
        ServiceAddressActivity context = this;
        
        // Dismissed by SendCodeConsumer on success or by onError below.
        showProgressDialog("");// 验证码发送成功后再销毁

        Disposable subscribe = AppApi.getInstance()
                .sendCode(phoneNumber, type)
                .subscribe(new SendCodeConsumer(this), new ApiErrorCallback("/api/login/send-code") {
                    @Override
                    public void onError(ForestException e) {
                        e.printStackTrace();
                        String errorMsg = e.getMessage();
                        tvSendCode.setEnabled(true);
                        dismissProgressDialog();// 验证码发送失败的时候销毁
                        // Shows the server message when there is one and the string resource
                        // fallback when it is empty or null.
                        ToastHelper.showToastCompat(App.getInstance(), TextUtils.isEmpty(errorMsg) ? context.getString(R.string.send_verify_code_error) : errorMsg, toastOffset);
                    }
                });
        
        disposables.add(subscribe);
    }

    /**
     * 申请定位权限
     */
    public final void requestLocationPermission() {
        // Does nothing if App reports the activity as invalid, so no permission prompt or dialog
        // is attached to a screen that is going away.
        if (App.isActivityInvalid(this)) {
            return;
        }
        PermissionHelper.getInstance()
                .requestPermissions(this, HomeFragment.class.getName(), new PermissionCallback() {
                    // Created on the first permanent denial, then reused for this callback
                    // instance.
                    public PermissionSettingDialog dialog;

                    @Override
                    public void onGranted(List<String> permissionList, boolean isAll) {
                        showLocationPicker();
                    }

                    @Override
                    public void onDenied(List<String> permissionList, boolean isFilter) {
                        // The settings dialog appears only for a permanent denial; an ordinary
                        // denial does nothing and the user can tap again.
                        if (AndPermission.hasAlwaysDeniedPermission(ServiceAddressActivity.this, permissionList)) {
                            if (dialog == null) {
                                dialog = new PermissionSettingDialog(ServiceAddressActivity.this);
                                dialog.showContent(ServiceAddressActivity.this.getString(R.string.permission_setting_location_tip));
                                dialog.setListener(new ConfirmListener() {
                                    @Override
                                    public void onConfirm(int type) {
                                        // Opens the app's permission settings page through
                                        // AndPermission, with request code 1.
                                        AndPermission.with(ServiceAddressActivity.this)
                                                .runtime()
                                                .setting()
                                                .start(1);
                                    }

                                    @Override
                                    public void cancel() {

                                    }
                                });
                            }
                            dialog.show();
                        }
                    }
                }, Permission.LOCATION);
    }

    /**
     * 开始定位
     */
    public final void showLocationPicker() {
        // Creates the helper once with this activity as its listener; later calls reuse it and
        // start a new location request.
        if (addressPicker == null) {
            addressPicker = new LocationHelper();
            addressPicker.setListener(this);
        }
        addressPicker.startLocation();
    }

    /**
     * 监听文本框变化
     */
    public final void bindTextWatchers() {

        // The detail address and contact name watchers only refresh the button; the unused value
        // string has no effect.
        etDetailAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                updateConfirmButton();
            }
        });
        etCustomerName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                updateConfirmButton();
            }
        });

        // Refreshes the button first, then decides whether the code field should show.
        etCustomerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String value = editable.toString();
                updateConfirmButton();
                // Spaces are stripped before the length check. The code field appears
                // only for an 11-digit value that differs from the original phone.
                value = value.replace(" ", "");
                if (value.length() != 11) {
                    flVerifyCode.setVisibility(View.GONE);
                } else {
                    if (!value.equals(phoneNumber)) {
                        flVerifyCode.setVisibility(View.VISIBLE);
                    } else {
                        flVerifyCode.setVisibility(View.GONE);
                    }
                }
            }

        });
    }

    /**
     * 校验手机号
     *
     * @param phoneNumber 手机号
     * @return 是否合法
     */
    public final boolean checkPhone(String phoneNumber) {
        // Each failure shows its own offset toast and returns false; callers stop on false.
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.phone_number_can_not_empty), toastOffset);
            return false;
        }
        // matches() needs the whole string to match: a 1 and ten more digits, 11 digits in all.
        // "13800000000" passes; "2380000000" and "138000000001" fail.
        Pattern pattern = Pattern.compile("1[\\d]{10}");
        boolean matches = pattern.matcher(phoneNumber)
                .matches();
        if (!matches) {
            ToastHelper.showToastCompat(getApplicationContext(), getString(R.string.please_enter_correct_phone), toastOffset);
            return false;
        }
        return true;
    }

    /**
     * 保存服务地址
     */
    public final void submitAddress() {
        String TAG = "abc-100000000";
        // Logs the address value under this tag before validation.
        AppLog.e2(TAG + "-1" + "-" + cityAddress);
        // First pass: every empty field gets a red hint at once, so the user sees all gaps
        // together. The second pass below toasts only the first one.
        if (TextUtils.isEmpty(cityAddress)) {
            tvSelectAddress.setHintTextColor(getResources().getColor(R.color.color_FF4949));
        }
        String detailAddress = etDetailAddress.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(detailAddress)) {
            etDetailAddress.setHintTextColor(getResources().getColor(R.color.color_FF4949));
        }
        String customerName = etCustomerName.getText()
                .toString()
                .trim();
        if (TextUtils.isEmpty(customerName)) {
            etCustomerName.setHintTextColor(getResources().getColor(R.color.color_FF4949));
        }
        String phoneNumber = etCustomerPhone.getText()
                .toString()
                .replace(" ", "");
        if (TextUtils.isEmpty(phoneNumber)) {
            etCustomerPhone.setHintTextColor(getResources().getColor(R.color.color_FF4949));
        }

        // Second pass, in order: address, detail, name, phone, then format. Each failure toasts
        // and returns before anything is stored or sent.
        if (TextUtils.isEmpty(cityAddress)) {
            ToastHelper.showCenterToast(this, "请选择服务地址");
            return;
        }
        if (TextUtils.isEmpty(detailAddress)) {
            ToastHelper.showCenterToast(this, "请填写详细地址");
            return;
        }
        if (TextUtils.isEmpty(customerName)) {
            ToastHelper.showCenterToast(this, "请填写联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastHelper.showCenterToast(this, "请填写手机号");
            return;
        }
        if (!checkPhone(phoneNumber)) {
            // A failed format check shows checkPhone's offset toast and this centered toast as
            // well.
            ToastHelper.showCenterToast(this, "请填写正确的手机号");
            return;
        }
        String verifyCode = etVerifyCode.getText()
                .toString()
                .trim();
        // A code is required only when the phone differs from the one the form opened with. If the
        // intent gave no phone, this.phoneNumber is null, equals is false and a code is always
        // required.
        if (!phoneNumber.equals(this.phoneNumber) && TextUtils.isEmpty(verifyCode)) {
            etVerifyCode.setHintTextColor(getResources().getColor(R.color.color_FF4949));
            ToastHelper.showCenterToast(this, "请填写验证码");
            return;
        }
        // 缓存搜索历史
        AddressHistoryBean addressHistoryBean = new AddressHistoryBean();
        addressHistoryBean.setCityAddress(cityAddress);
        addressHistoryBean.setDetailAddress(detailAddress);
        addressHistoryBean.setServiceCity(serviceCity);
        addressHistoryBean.setLatitude(latitude);
        addressHistoryBean.setLongitude(longitude);

        // Finds an entry with the same address and detail text. The loop does not stop, so with
        // several matches the last index wins and only that one is removed.
        int sameHistoryIndex = -1;
        for (int i = 0; i < historyList.size(); i++) {
            if (historyList.get(i)
                    .getCityAddress()
                    .equals(addressHistoryBean.getCityAddress()) && historyList.get(i)
                    .getDetailAddress()
                    .equals(addressHistoryBean.getDetailAddress())) {
                sameHistoryIndex = i;
            }
        }
        if (sameHistoryIndex >= 0) {
            historyList.remove(sameHistoryIndex);
        }
        // Moves the new or repeated entry to the front and saves at once, before the request, so
        // the entry is kept even if the save fails.
        historyList.add(0, addressHistoryBean);
        KvStore.putString("search_address_history", JSON.toJSONString(historyList));
        // 保存服务地址
        showProgressDialog("");
        // Parameters go in a TreeMap ordered by String.compareTo, so they are held in key order:
        // "code", "contacts_account", "contacts_gender" and so on.
        TreeMap<String, Object> treeMap = new TreeMap<>(String::compareTo);
        treeMap.put("service_address", cityAddress);
        treeMap.put("detail_address", detailAddress);
        treeMap.put("contacts_account", phoneNumber);
        treeMap.put("contacts_name", customerName);
        treeMap.put("contacts_gender", gender);
        // May be empty when the phone is unchanged, since no code was asked for then.
        treeMap.put("code", verifyCode);
        treeMap.put("service_city", serviceCity);
        treeMap.put("latitude", latitude);
        treeMap.put("longitude", longitude);
        

        Disposable subscribe = AppApi.getInstance()
                .saveServiceAddress(treeMap)
                .subscribe(new SaveAddressConsumer(this, cityAddress, detailAddress, phoneNumber, customerName, gender, serviceCity, latitude, longitude), new ApiErrorCallback("/api/user/set-service-address") {
                    @Override
                    public void onError(ForestException e) {
                        // Dismisses the progress dialog opened above and shows the server message,
                        // or a fixed fallback when it is empty.
                        dismissProgressDialog();
                        String errorMsg = e.getMessage();
                        ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(errorMsg) ? "保存服务地址失败" : errorMsg);
                    }
                });
        

        disposables.add(subscribe);
    }

    /**
     * Original phone from the launching intent; null when the intent carried none.
     */
    public String phoneNumber;

    /**
     * 保存服务地址成功
     */
    public static class SaveAddressConsumer implements Consumer<SaveServiceAddressBean> {
        public WeakReference<ServiceAddressActivity> activityRef;
        public String addressName;
        public String detailAddress;
        public String phone;
        public String contactName;
        public int gender;
        public String cityName;
        public String cityLatitude;
        public String cityLongitude;

        /**
         * Holds the activity weakly, so a reply that arrives after the screen is gone does not
         * keep it alive.
         */
        public SaveAddressConsumer(ServiceAddressActivity serviceAddressActivity, String cityAddress, String detailAddress, String phoneNumber, String customerName, int gender, String serviceCity, String latitude, String longitude) {
            activityRef = new WeakReference<>(serviceAddressActivity);
            this.addressName = cityAddress;
            this.detailAddress = detailAddress;
            this.phone = phoneNumber;
            this.contactName = customerName;
            this.gender = gender;
            this.cityName = serviceCity;
            this.cityLatitude = latitude;
            this.cityLongitude = longitude;
        }

        @Override
        public void accept(SaveServiceAddressBean saveServiceAddressBean) {
            // Drops the reply when the activity has been collected.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ServiceAddressActivity serviceAddressActivity = activityRef.get();
            serviceAddressActivity.dismissProgressDialog();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The server's address id is returned along with the submitted values. The city,
            // coordinate, detail, name, gender and phone keys are the same ones onCreate reads, so
            // the caller can pass them back to pre-fill the form next time.
            bundle.putInt("service_address_id", saveServiceAddressBean.getAddress_id());
            bundle.putString("service_address_name", addressName);
            bundle.putString("service_city_name", cityName);
            bundle.putString("service_city_latitude", cityLatitude);
            bundle.putString("service_city_longitude", cityLongitude);
            bundle.putString("service_detail_address", detailAddress);
            bundle.putString("service_customer_name", contactName);
            bundle.putInt("service_customer_gender", gender);
            bundle.putString("service_customer_phone", phone);
            intent.putExtras(bundle);
            // Sets RESULT_OK before finish so the caller receives this intent.
            serviceAddressActivity.setResult(Activity.RESULT_OK, intent);
            serviceAddressActivity.finish();
        }
    }

    /**
     * 延迟显示键盘
     *
     * @param activity 页面
     * @param view     输入框
     */
    public final void showKeyboardDelayed(Activity activity, EditText view) {
        // Makes the field focusable in touch mode so the later requestFocus can succeed.
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The 500 ms post runs on the view's thread after the click has been handled.
        view.postDelayed(() -> showKeyboard(view), 500L);
    }

    /**
     * 显示键盘
     *
     * @param view 输入框
     */
    public static void showKeyboard(EditText view) {
        // Focus is requested before showSoftInput, which targets the view that should receive
        // input; a null service means nothing is shown.
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            view.requestFocus();
            imm.showSoftInput(view, 0);
        }
    }

    /**
     * 倒计时
     */
    public static class CountdownConsumer implements Consumer<Integer> {
        public WeakReference<ServiceAddressActivity> activityRef;

        public CountdownConsumer(ServiceAddressActivity serviceAddressActivity) {
            activityRef = new WeakReference<>(serviceAddressActivity);
        }

        @Override
        public void accept(Integer value) {
            // Each tick checks the weak reference, so ticks after the activity is collected do
            // nothing.
            ServiceAddressActivity serviceAddressActivity = activityRef.get();
            if (serviceAddressActivity != null) {
                // 0 marks the last tick: the button is re-enabled and its label restored.
                if (value == 0) {
                    serviceAddressActivity.tvSendCode.setEnabled(true);
                    serviceAddressActivity.tvSendCode.setText("获取验证码");
                } else {
                    // For example, value 42 shows "42s".
                    serviceAddressActivity.tvSendCode.setText(String.format(Locale.CHINESE, "%ds", value));
                }
            }
        }
    }

    /**
     * 发送验证码成功后开启倒计时
     */
    public static class SendCodeConsumer implements Consumer<ResultObject> {
        public WeakReference<ServiceAddressActivity> activityRef;

        public SendCodeConsumer(ServiceAddressActivity serviceAddressActivity) {
            activityRef = new WeakReference<>(serviceAddressActivity);
        }

        @Override
        public void accept(ResultObject resultObject) {
            // Skips the success handling if the activity is gone; the rate-limit deadline is then
            // not stored.
            if (activityRef == null || activityRef.get() == null) {
                return;
            }
            ServiceAddressActivity serviceAddressActivity = activityRef.get();
            serviceAddressActivity.startCountdown();
            // Stores the deadline as now plus 60,000 ms, which the send-code click checks next
            // time.
            KvStore.putLong("sendTime", System.currentTimeMillis() + serviceAddressActivity.countdownInterval);
            // Closes the dialog opened in sendVerifyCode.
            serviceAddressActivity.dismissProgressDialog();
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes without setResult, so the caller receives RESULT_CANCELED and no data, and
        // nothing from the form is saved.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
