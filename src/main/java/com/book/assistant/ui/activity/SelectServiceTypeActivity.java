/*
 * Lets the user pick one of two service types and opens ServiceListActivity with a type code, but
 * only while location permission is granted and system location is on. onResume re-checks both
 * each time the screen comes back and stores the result in locationCode. A value of -3 unlocks the
 * two service cards; any other value blocks them and shows the failure banner. Tapping the banner
 * requests the permission when locationState says it is missing, or otherwise opens system
 * location settings. A granted permission leads to recheckLocation, which restarts locating and
 * hides the banner if location is enabled.
 */
package com.book.assistant.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.PermissionSettingDialog;
import com.book.assistant.ui.fragment.HomeFragment;

import app.permission.LocationHelper;
import app.permission.Permission;
import app.permission.PermissionHelper;

import analytics.Analytics;

import listener.ConfirmListener;
import app.location.LocationCallback;

import java.util.List;

import com.yanzhenjie.permission.AndPermission;

import app.support.LocationUtils;
import app.support.ToastHelper;

import app.request.PermissionCallback;

public class SelectServiceTypeActivity extends BaseActivity implements LocationCallback {
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.btn_right)
    public TextView btnRight;
    @BindView(R.id.ll_location_fail)
    public LinearLayout mLlLocationFail;
    @BindView(R.id.tv_locationMsg)
    public TextView mTvLocationMsg;

    //定位管理
    public LocationHelper locationHelper;

    /**
     * Static, so the value is shared by all instances of this activity. It is 0 when location is
     * usable, -2 when the service is off and -1 when permission is missing; only the -1 case
     * changes what a banner tap does.
     */
    public static int locationState = 0;
    /**
     * Holds -3 when updateLocationStatus found location usable and -4 otherwise. It is refreshed
     * on every onResume and set back to -3 by recheckLocation.
     */
    public int locationCode = -3;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_service_type);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        locationCode = updateLocationStatus();
    }

    @OnClick({R.id.iv_image,
            R.id.fl_service_type1,
            R.id.fl_service_type2,
            R.id.ll_location_fail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_image:
                onBackPressed();
                break;
            case R.id.fl_service_type1:
                // Any value other than -3 blocks the card and shows a toast instead.
                if (locationCode != -3) {
                    ToastHelper.showCenterToast(this, "请先开启定位信息哦~");
                    return;
                }
                // The first card passes type 2 and the second passes type 1.
                openServiceList(2);
                break;
            case R.id.fl_service_type2:
                if (locationCode != -3) {
                    ToastHelper.showCenterToast(this, "请先开启定位信息哦~");
                    return;
                }
                openServiceList(1);
                break;
            case R.id.ll_location_fail:
                // With permission missing the runtime request is made; otherwise the permission is
                // held but location is off, so the settings screen is opened.
                if (locationState == -1) {
                    requestLocationPermission();
                    return;
                }
                LocationUtils.openLocationSettings(this, 2);
                break;
        }
    }

    public final void initView() {
        mTxtTitle.setText("服务项目");

        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        // Locating starts right away whatever the permission state; the result is not used, since
        // onLocationChanged is empty.
        startLocating();
    }

    @Override
    public void onLocationChanged(AMapLocation location) {

    }

    public final void startLocating() {
        // Created once and reused, so later calls from recheckLocation only restart the same
        // helper.
        if (locationHelper == null) {
            locationHelper = new LocationHelper();
            locationHelper.setListener(this);
        }
        locationHelper.startLocation();
    }

    public final void showLocationError(String msg) {
        // The views may already be null here, so each one is checked. The message goes through
        // Html.fromHtml, so the string resource may carry markup.
        if (mTvLocationMsg != null) {
            mTvLocationMsg.setText(Html.fromHtml(msg));
        }
        if (mLlLocationFail != null) {
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    public final int updateLocationStatus() {

        // Both the fine and the coarse location permissions must be granted.
        boolean granted = AndPermission.hasPermissions(this,
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        if (granted) {
            // 判断定位是否可用
            if (LocationUtils.isLocationEnabled(this)) {
                // 定位已打开
                locationState = 0;
                if (mLlLocationFail != null) {
                    mLlLocationFail.setVisibility(View.GONE);
                }
                // Usable: the banner is hidden and -3 unlocks the service cards.
                return -3;
            } else {
                // 定位未打开
                locationState = -2;
                showLocationError(App.getInstance().getString(R.string.home_city_location_gps_fail1));
            }
        } else {
            // 未授权
            locationState = -1;
            showLocationError(App.getInstance().getString(R.string.home_city_location_fail1));
        }
        // Reached when the permission is missing or location is off; the banner is shown in both
        // cases.
        return -4;
    }

    public final void requestLocationPermission() {
        // Nothing is requested when App reports that this activity is no longer valid.
        if (App.isActivityInvalid(this)) {
            return;
        }

        PermissionHelper.getInstance().requestPermissions(this, HomeFragment.class.getName(), new PermissionCallback() {
            // 提示窗
            public PermissionSettingDialog dialog;

            @Override
            public void onDenied(List<String> permissions, boolean never) {
                // The settings dialog is shown only for a permanent denial; an ordinary denial
                // does nothing.
                if (AndPermission.hasAlwaysDeniedPermission(SelectServiceTypeActivity.this, permissions)) {
                    // Created on the first permanent denial and reused for later ones from this
                    // request.
                    if (dialog == null) {
                        dialog = new PermissionSettingDialog(SelectServiceTypeActivity.this);
                        dialog.showContent(getString(R.string.permission_setting_location_tip));
                        dialog.setListener(new ConfirmListener() {
                            @Override
                            public void cancel() {
                            }

                            @Override
                            public void onConfirm(int position) {
                                AndPermission.with(SelectServiceTypeActivity.this).runtime().setting().start(1);
                            }
                        });
                    }
                    dialog.show();
                }
            }

            @Override
            public void onGranted(List<String> permissions, boolean never) {
                Analytics.onEvent("同意设备定位权限", 1203);
                // The permission is now known to be granted, so only the location service still
                // needs checking.
                SelectServiceTypeActivity.this.recheckLocation();
            }
        }, Permission.LOCATION);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public final void openServiceList(int type) {
        Intent intent = new Intent(SelectServiceTypeActivity.this, ServiceListActivity.class);
        intent.putExtra("service_type", type);
        startActivity(intent);
        // Finishing here means going back from the service list skips this screen.
        finish();
    }

    public final void recheckLocation() {
        // Unlike updateLocationStatus, this does not check the permission again, since it is only
        // called after a grant.
        if (LocationUtils.isLocationEnabled(this)) {
            startLocating();
            locationState = 0;
            locationCode = -3;
            mLlLocationFail.setVisibility(View.GONE);
        } else {
            mTvLocationMsg.setText(Html.fromHtml(App.getInstance().getString(R.string.home_city_location_gps_fail)));
            locationState = -2;
            mLlLocationFail.setVisibility(View.VISIBLE);
        }
    }
}
