/*
 * Builds and submits a service order for one provider and then hands payment to PayManager. The
 * provider id, nickname, avatar and a JSON service snapshot come in through the launching Intent.
 * The activity then asks the server for the full service detail and the user's saved address, and
 * re-binds the screen when each reply arrives. User choices accumulate in public fields: start
 * time, address and contact, hours, remark, and the do-not-disturb flag. Pressing pay checks that
 * a start time and an address are set, opens the pay-way dialog, and submitOrder sends those
 * fields together. A first-visit guide overlay, a keyboard scroll helper and live remark text
 * inspection are layered on top.
 */
package com.book.assistant.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Rect;
import android.graphics.Shader;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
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
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.CheckTxtBean;
import com.book.assistant.bean.ServiceAddressBean;
import com.book.assistant.bean.ServiceDetailBean;
import com.book.assistant.bean.ServiceInfoBean;
import com.book.assistant.bean.StyleInfoBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.tools.RequestOrder;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.SelectPayWayDialog;
import com.gyf.immersionbar.ImmersionBar;
import com.makeramen.roundedimageview.RoundedImageView;

import api.AppApi;

import app.dialog.DisturbTipsPopup;
import app.dialog.ServiceTimeDialog2;
import app.support.ClickGuard;
import app.support.KvStore;
import app.support.ToastHelper;

import callback.ApiErrorCallback;

import app.support.ImageLoader;

import listener.PayWayListener;

import io.reactivex.disposables.Disposable;

import payment.PayManager;

import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;
import java.util.TreeMap;

/**
 * Holds all order form state in public fields, so the static helpers near the end and other
 * classes can read and write it directly. Network replies reach it through weakly referenced
 * nested callbacks.
 */
public class OrderPayActivity extends BaseActivity {

    @BindView(R.id.et_content)
    public EditText etContent;
    @BindView(R.id.tv_font_count)
    public TextView tvFontCount;
    @BindView(R.id.ll_address_info)
    public LinearLayout llAddressInfo;
    @BindView(R.id.tv_enter_address_tips)
    public TextView tvEnterAddressTips;
    @BindView(R.id.tv_address_name)
    public TextView tvAddressName;
    @BindView(R.id.tv_detail_address)
    public TextView tvDetailAddress;
    @BindView(R.id.tv_customer_info)
    public TextView tvCustomerInfo;
    @BindView(R.id.riv_avatar)
    public RoundedImageView rivAvatar;
    @BindView(R.id.tv_cancel_rule)
    public TextView tvCancelRule;
    @BindView(R.id.iv_disturb_select)
    public ImageView ivDisturbSelect;
    @BindView(R.id.iv_disturb_tips)
    public ImageView ivDisturbTips;
    @BindView(R.id.tv_service_start_time)
    public TextView tvServiceStartTime;
    @BindView(R.id.iv_service_avatar)
    public RoundedImageView ivServiceAvatar;
    @BindView(R.id.tv_service_name)
    public TextView tvServiceName;
    @BindView(R.id.tv_service_price)
    public TextView tvServicePrice;
    @BindView(R.id.iv_reduce)
    public ImageView ivReduce;
    @BindView(R.id.tv_service_places)
    public TextView tvServicePlaces;
    @BindView(R.id.tv_service_amount)
    public TextView tvServiceAmount;
    @BindView(R.id.tv_total_price)
    public TextView tvTotalPrice;
    @BindView(R.id.tv_service_remark)
    public TextView tvServiceRemark;
    @BindView(R.id.tv_pay_tips)
    public TextView tvPayTips;
    @BindView(R.id.fl_content)
    public FrameLayout mFlContent;
    @BindView(R.id.nsl_scroll)
    public NestedScrollView nslScroll;
    @BindView(R.id.iv_image)
    public ImageView mIvImage;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_add)
    public ImageView ivAdd;

    /**
     * Set together by the time picker callback. startDate and startTime are the parts appended
     * after the chosen day in both start-time strings.
     */
    public String startDate;
	public String startTime;
	public String userNickname = "";
    /**
     * Provider id read from the "user_id" Intent extra, defaulting to 0; it is sent as server_uid
     * in the order.
     */
    public long serverUid;
    public String userAvatar = "";
    /**
     * Starts as the JSON snapshot from the Intent, and is replaced by the server copy when
     * ServiceDetailCallback runs.
     */
    public ServiceInfoBean serviceInfo;
    /**
     * Submitted start-time string: the selected day's ymd followed by startDate, a colon and
     * startTime.
     */
    public String serviceStartTime;
	public String addressName;
	public String cityName;
	public String cityLatitude;
	public String cityLongitude;
	public String detailAddress;
	public String customerName;
	/**
	 * 0 renders the first honorific in the contact line; any other value renders the second.
	 */
	public int customerGender = 0;
	public String customerPhone;

	/**
	 * 1 means hourly pricing with an adjustable hour count; any other value is a single fixed
	 * session.
	 */
	public int priceMode;
    /**
     * These defaults only apply until bindServiceInfo finds price info. It then sets minHours and
     * hours to the time limit, and unitPrice, maxPrice and totalPrice to the service price.
     */
    public int minHours = 1;
    public int hours = 1;
    public int unitPrice = 200;
    public int maxPrice = 600;
	public int totalPrice = 600;
	public String remark = "";
	public String displayStartTime;
    /**
     * When true the order is sent with need_code 0, otherwise 1.
     */
    public boolean disturbEnabled = false;
	/**
	 * Pay channel passed to PayManager. It is overwritten with the type chosen in
	 * SelectPayWayDialog before each submit.
	 */
	public int payWayType = 1;
	public SelectPayWayDialog payWayDialog;
	/**
	 * -1 means no address chosen yet. Display and payment both require a value above 0, which only
	 * the address picker result sets.
	 */
	public int addressId = -1;
    public DisturbTipsPopup disturbTipsPopup;
    public ServiceTimeDialog2 timePicker;
	public ViewTreeObserver.OnGlobalLayoutListener keyboardListener;
	public GlobalBean.ServiceStartTimeBean selectedStartTime;
	/**
	 * -1 until the time picker reports a choice; the pay button refuses to proceed while it is
	 * negative.
	 */
	public int startTimeIndex = -1;

    /**
     * Both launchers are registered in onCreate, as the Activity Result API requires registration
     * before the activity is started.
     */
    public ActivityResultLauncher<Intent> remarkLauncher;

    public ActivityResultLauncher<Intent> addressLauncher;

    /**
     * Chooses between the prompt and the filled address block purely on addressId. For example,
     * with addressId 5 the block shows name, detail, and contact as "name honorific phone"; with
     * -1 only the prompt is shown, whatever the other fields hold.
     */
    public final void updateAddressDisplay() {
        if (addressId > 0) {
            tvEnterAddressTips.setVisibility(View.GONE);
            llAddressInfo.setVisibility(View.VISIBLE);
            tvAddressName.setText(addressName);
            tvDetailAddress.setText(detailAddress);
            tvCustomerInfo.setText(customerName + " " + (customerGender == 0 ? "先生" : "女士") + " " + customerPhone);
        } else {
            tvEnterAddressTips.setVisibility(View.VISIBLE);
            llAddressInfo.setVisibility(View.GONE);
        }
    }

    public final void onAddressUpdated() {
        updateAddressDisplay();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_pay);
        ButterKnife.bind(this);

		// Reads provider id, nickname, avatar and the serialized service. serviceInfo stays null
		// when the "user_service" extra is empty.
		Intent intent = getIntent();
        if (null != intent) {
            serverUid = intent.getLongExtra("user_id", 0);
            userNickname = intent.getStringExtra("user_nickname");
            userAvatar = intent.getStringExtra("user_avatar");
            String serviceStr = intent.getStringExtra("user_service");
            if (!TextUtils.isEmpty(serviceStr)) {
                serviceInfo = JSON.parseObject(serviceStr, ServiceInfoBean.class);
            }
		}

        // Result handler for a remark screen: on RESULT_OK it stores the returned "service_remark"
        // into remark. submitOrder later overwrites remark from the edit text.
        remarkLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (null == result) {
                            return;
                        }
                        Intent data = result.getData();
                        if (data == null || result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        if (null != bundle) {
                            remark = bundle.getString("service_remark");
                        }
                    }
                });
        
        // On RESULT_OK copies every returned address and contact field, including the id that
        // unlocks payment, then refreshes the address block.
        addressLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (null == result) {
                            return;
                        }
                        Intent data = result.getData();
                        if (data == null || result.getResultCode() != Activity.RESULT_OK) {
                            return;
                        }
                        Bundle bundle = data.getExtras();
                        if (null != bundle) {
                            addressId = bundle.getInt("service_address_id");
                            addressName = bundle.getString("service_address_name");
                            cityName = bundle.getString("service_city_name");
                            cityLatitude = bundle.getString("service_city_latitude");
                            cityLongitude = bundle.getString("service_city_longitude");
                            detailAddress = bundle.getString("service_detail_address");
                            customerName = bundle.getString("service_customer_name");
                            customerGender = bundle.getInt("service_customer_gender");
                            customerPhone = bundle.getString("service_customer_phone");
                            onAddressUpdated();
                        }
                    }
                });

        final FrameLayout contentView = mFlContent;
        // Scrolls the form up when the soft keyboard takes more than 15% of the screen
        keyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            // Starts at -1 so the first layout pass always counts as a change.
            private int lastKeyboardHeight = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                contentView.getWindowVisibleDisplayFrame(r);
                int screenHeight = contentView.getRootView().getHeight();
                int keyboardHeight = screenHeight - r.bottom;

                if (keyboardHeight != lastKeyboardHeight) {
                    lastKeyboardHeight = keyboardHeight;
                    if (keyboardHeight > screenHeight * 0.15) {
                        // Posted so the scroll runs after the current layout pass finishes.
                        nslScroll.post(new Runnable() {
                            @Override
                            public void run() {
                                nslScroll.smoothScrollBy(0, 420);
                            }
                        });
                        // Re-requests focus on the focused EditText so the text field keeps its
                        // cursor after the scroll.
                        View focus = contentView.findFocus();
                        if (focus != null && focus instanceof EditText) {
                            focus.requestFocus();
                        }
                    }
                }
            }
        };
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(keyboardListener);

        // initView binds the Intent data first, so the screen shows the snapshot while the detail
        // request is in flight.
        initView();

        AppApi.getInstance().loadGlobalConfig();
        // Dereferences serviceInfo directly, so it expects the Intent to have carried a service.
        loadServiceDetail(serviceInfo.getId());

        // Guide overlay
        if (KvStore.getBool("sp_is_first_entry_order_page", true)) {
            return;
        }
        KvStore.putBool("sp_is_first_entry_order_page", true);
		final FrameLayout contentFrame = mFlContent;
        View rootView = LayoutInflater.from(this).inflate(R.layout.high_light_pay, contentFrame, false);
        // The guide advances on each highlight tap (step1 → frame 2 → frame 3 → frame 4), while
        // the step-four highlight and every skip link remove the whole overlay.
        rootView.findViewById(R.id.iv_pay_step1_light3).setOnClickListener(v -> showStep1(rootView, v));
        rootView.findViewById(R.id.iv_pay_step2_light3).setOnClickListener(v -> showStep3(rootView, v));
        rootView.findViewById(R.id.iv_pay_step3_light3).setOnClickListener(v -> showStep4(rootView, v));
        rootView.findViewById(R.id.tv_skip1).setOnClickListener(v -> skipGuideStep1(rootView, v));
        rootView.findViewById(R.id.tv_skip2).setOnClickListener(v -> skipGuideStep2(rootView, v));
        rootView.findViewById(R.id.tv_skip3).setOnClickListener(v -> skipGuideStep3(rootView, v));
        rootView.findViewById(R.id.iv_pay_step4_light3).setOnClickListener(v -> skipGuideStep4(rootView, v));
		// Added on top of the form inside the same FrameLayout, so it covers the page until
		// removed.
		contentFrame.addView(rootView);
        reportFirstEntry();
	}

    @Override
    public void onDestroy() {
		// Removed before super.onDestroy because the listener captures views of this activity and
		// would otherwise stay registered on the view tree.
		mFlContent.getViewTreeObserver().removeOnGlobalLayoutListener(keyboardListener);
		keyboardListener = null;
        super.onDestroy();
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this)
                .fitsSystemWindows(false)  // 不自动调整布局
                .keyboardEnable(false)    // 禁用键盘调整
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .navigationBarEnable(false)
                .init();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen directly without any confirmation, discarding the unsaved form state.
        finish();
    }

    /**
     * Despite its name it reveals the second guide frame and hides the other three. targetView is
     * unused by all the guide handlers.
     */
    public static void showStep1(View rootView, View targetView) {
        rootView.findViewById(R.id.fl_step1).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step2).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fl_step3).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step4).setVisibility(View.GONE);
	}

	public static void showStep3(View rootView, View targetView) {
		rootView.findViewById(R.id.fl_step1).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step2).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step3).setVisibility(View.VISIBLE);
		rootView.findViewById(R.id.fl_step4).setVisibility(View.GONE);
	}

	public static void showStep4(View rootView, View targetView) {
		rootView.findViewById(R.id.fl_step1).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step2).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step3).setVisibility(View.GONE);
		rootView.findViewById(R.id.fl_step4).setVisibility(View.VISIBLE);
	}

    /**
     * All four skip handlers do the same thing: detach the overlay view from the content frame.
     */
    private void skipGuideStep1(View rootView, View targetView) {
        mFlContent.removeView(rootView);
    }

    private void skipGuideStep2(View rootView, View targetView) {
        mFlContent.removeView(rootView);
    }

    private void skipGuideStep3(View rootView, View targetView) {
        mFlContent.removeView(rootView);
    }

    private void skipGuideStep4(View rootView, View targetView) {
        mFlContent.removeView(rootView);
    }

    /**
     * The dialog is created and given its listener once, then reused on later taps, so earlier
     * picks stay whatever the dialog itself retains.
     */
    public final void showStartTimePicker() {
		if (null == timePicker) {
            timePicker = new ServiceTimeDialog2(this);
            timePicker.setOnTimeSelectedListener(new ServiceTimeDialog2.OnTimeSelectedListener() {

                @Override
                public void onTimeSelected(int startTimeIndex, GlobalBean.ServiceStartTimeBean selectedStartTime,
                                         String startDate, String startTime) {
                    OrderPayActivity.this.startTimeIndex = startTimeIndex;
                    OrderPayActivity.this.selectedStartTime = selectedStartTime;
                    OrderPayActivity.this.startDate = startDate;
                    OrderPayActivity.this.startTime = startTime;
                    // Both strings share the "startDate:startTime" suffix. The displayed one is
                    // prefixed with the day's desc and the submitted one with its ymd.
                    OrderPayActivity.this.displayStartTime = selectedStartTime.getDesc() + OrderPayActivity.this.startDate + ":" + OrderPayActivity.this.startTime;
                    OrderPayActivity.this.serviceStartTime = selectedStartTime.getYmd() + OrderPayActivity.this.startDate + ":" + OrderPayActivity.this.startTime;
                    tvServiceStartTime.setText(OrderPayActivity.this.displayStartTime);
				}
			});
		}
		timePicker.show();
	}

    public final void initView() {
        mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
        mIvImage.setVisibility(View.VISIBLE);

        // A vertical gradient from the start colour at the text top to the end colour one
        // text-size lower; CLAMP keeps the end colour beyond that height.
        tvCancelRule.getPaint().setShader(new LinearGradient(0, 0, 0, tvCancelRule.getTextSize(), ContextCompat.getColor(this, R.color.start_color), ContextCompat.getColor(this, R.color.end_color), Shader.TileMode.CLAMP));

        mTxtTitle.setText(userNickname);
        ImageLoader.load(this, userAvatar, rivAvatar);

        // disturbEnabled is still false here, so this sets the unchecked image at startup.
        if (disturbEnabled) {
            ivDisturbSelect.setImageResource(R.mipmap.btn_gou);
        } else {
            ivDisturbSelect.setImageResource(R.mipmap.btn_xuankuang);
        }
        
        setupRemarkWatcher();
        bindServiceInfo();
        // Address loading starts here, before the service detail request issued in onCreate.
        loadServiceAddress();
    }

    public final void setupRemarkWatcher() {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Updates the counter as "length/30" and sends the full current text for
                // inspection on every edit.
                tvFontCount.setText(s.length() + "/30");
                // A rejected text is replaced by CheckTextCallback via setText, which fires this
                // watcher again and inspects the filtered text.
                inspectText(s.toString());
            }
        });
    }

    /**
     * Recomputes totalPrice and the stepper icons from priceMode, hours and unitPrice. Hourly
     * example: minHours 2, unitPrice 200, hours 3 gives "3" hours and a total of 600 with reduce
     * enabled. If hours is at or below 2 it is clamped to 2 with reduce greyed. Session mode
     * always shows one session priced at unitPrice, with both buttons greyed.
     */
    public final void refreshPriceDisplay() {
        if (priceMode == 1) {
            ivAdd.setImageResource(R.mipmap.add_enable);
            if (hours <= minHours) {
                hours = minHours;
                ivReduce.setImageResource(R.mipmap.reduce_gray);
            } else {
                ivReduce.setImageResource(R.mipmap.reduce_enable);
            }
            tvServiceAmount.setText(String.valueOf(hours) + "小时");
            totalPrice = hours * unitPrice;
            tvTotalPrice.setText(String.valueOf(totalPrice));
		} else {
			ivReduce.setImageResource(R.mipmap.reduce_gray);
			ivAdd.setImageResource(R.mipmap.add_gray);
			tvServiceAmount.setText("1场");
			totalPrice = unitPrice;
			tvTotalPrice.setText(String.valueOf(totalPrice));
		}
	}

    public final void reportFirstEntry() {
        // Tells the server the first-entry behaviour happened; it is called only on the pass that
        // shows the guide.
        TreeMap<String, Object> params = new TreeMap<>();
        params.put("field", "first_entry_order_page");
        AppApi.getInstance().updateFirstBehavior(params);
    }

    @OnClick({2131296744, 2131296785, 2131296701, 2131296609, 2131296584, 2131296564, 2131296616, 2131297453,
            2131297343, 2131296729})
    public void onViewClicked(View view) {
		// Dispatches every bound click by view id; ids not listed fall through and do nothing.
		switch (view.getId()) {
            case R.id.fl_select_start_time: 
                showStartTimePicker(); 
                break;
            case R.id.iv_image: 
                onBackPressed(); 
                break;
            case R.id.iv_disturb_tips: 
                showDisturbTips(); 
                break;
            case R.id.tv_cancel_rule: 
                startActivity(new Intent(this, CancelRuleActivity.class)); 
                break;
            case R.id.fl_disturb:
                // Toggles the flag and its checkbox image together so the icon always matches what
                // submitOrder will send.
                if (disturbEnabled) {
                    disturbEnabled = false;
                    ivDisturbSelect.setImageResource(R.mipmap.btn_xuankuang);
                } else {
                    disturbEnabled = true;
                    ivDisturbSelect.setImageResource(R.mipmap.btn_gou);
                }
                break;
            case R.id.iv_add: 
                // Only hourly pricing can change the count. refreshPriceDisplay recomputes the
                // total, and no upper bound is applied here.
                if (priceMode == 1) {
                    hours++;
                    refreshPriceDisplay();
                } else {
                    ToastHelper.showCenterToast(this, "场次数量不可更改哦~");
				}
				break;
			case R.id.iv_reduce:
                if (priceMode == 1) {
                    // At the minimum, hours is re-clamped and redrawn before the toast, so a value
                    // below minHours is pulled back up.
                    if (hours <= minHours) {
                        hours = minHours;
                        refreshPriceDisplay();
                        ToastHelper.showCenterToast(this, "当前已是最低起接时长哦~");
                    } else {
                        hours--;
                        refreshPriceDisplay();
                    }
				} else {
					ToastHelper.showCenterToast(this, "场次数量不可更改哦~");
				}
				break;
            case R.id.fl_address:
                // Passes the current address and contact values so the picker can prefill them;
                // addressId itself is not sent.
                Intent addressIntent = new Intent(this, ServiceAddressActivity.class);
                Bundle addrBundle = new Bundle();
                addrBundle.putString("service_address_name", addressName);
                addrBundle.putString("service_city_name", cityName);
                addrBundle.putString("service_city_latitude", cityLatitude);
                addrBundle.putString("service_city_longitude", cityLongitude);
                addrBundle.putString("service_detail_address", detailAddress);
                addrBundle.putString("service_customer_name", customerName);
                addrBundle.putInt("service_customer_gender", customerGender);
                addrBundle.putString("service_customer_phone", customerPhone);
                addressIntent.putExtras(addrBundle);
                addressLauncher.launch(addressIntent);
                break;
            case R.id.tv_pay_now:
                // Returns early when ClickGuard reports a rapid repeat tap, so the dialog is not
                // opened twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The checks run in order, so with neither set the user is told about the start
                // time first.
                if (startTimeIndex < 0) {
                    ToastHelper.showCenterToast(this, "请选择服务开始的时间");
                    return;
                }
                if (addressId <= 0) {
                    ToastHelper.showCenterToast(this, "请填写服务地址和联系方式");
                    return;
                }
                // The order is only sent after a pay way is picked in the dialog.
                showPayWayDialog();
                break;
		}
	}

    /**
     * Collects the form into a RequestOrder. The remark is re-read and trimmed from the edit text,
     * so it replaces whatever the remark launcher stored. number is the hours field, and
     * order_type and price are fixed at 1 and 0.
     */
    public final void submitOrder() {
        remark = etContent.getText().toString().trim();
        RequestOrder order = new RequestOrder();
        order.setServer_uid(serverUid);
        order.setNumber(hours);
        order.setService_type(serviceInfo.getService_type());
        order.setAddress_id(addressId);
        order.setRemark(remark);
        order.setService_time_start(serviceStartTime);
        order.setOrder_type(1);
        order.setPrice(0);
        order.setNeed_code(disturbEnabled ? 0 : 1); // 0 when the disturb option is selected, otherwise 1

        // The request is tied to the inherited disposables. The outcome comes back through
        // handlePayResult.
        PayManager.pay(this, disposables, payWayType, order, this::handlePayResult);
	}

    /**
     * On success msg is treated as the new order id. The global config is reloaded, the order
     * detail opens with the stored "uid", and every other activity except MainActivity is
     * finished. Cancel and the unknown result show fixed toasts, and any other code shows msg as
     * the error text.
     */
    private void handlePayResult(int payChannel, int resultCode, String msg) {
        if (resultCode == PayManager.RESULT_SUCCESS) {
            AppApi.getInstance().loadGlobalConfig();
            ToastHelper.showCenterToast(this, "支付成功");
            Intent intent = new Intent(this, CustomerOrderDetailActivity.class);
            intent.putExtra("order_id", String.valueOf(msg));
            intent.putExtra("user_id", String.valueOf(KvStore.getLong("uid", 0L)));
            startActivity(intent);
            App.finishAllExcept(this, MainActivity.class);
        } else if (resultCode == PayManager.RESULT_CANCEL) {
            ToastHelper.showCenterToast(this, "支付取消！");
        } else if (resultCode == PayManager.RESULT_UNKNOWN) {
            ToastHelper.showCenterToast(this, "支付失败！");
        } else {
            ToastHelper.showCenterToast(this, msg);
        }
	}

    /**
     * The popup is created once and re-anchored under the tips icon on each tap.
     */
    public final void showDisturbTips() {
        if (null == disturbTipsPopup) {
            disturbTipsPopup = new DisturbTipsPopup(this);
        }
        disturbTipsPopup.showAsDropDown(ivDisturbTips);
    }

    public final void showPayWayDialog() {
        if (payWayDialog == null) {
            payWayDialog = new SelectPayWayDialog(this);
        }
        // The listener is replaced on every open so each selection stores its pay type and
        // submits; cancelling leaves the form untouched.
        payWayDialog.setPayWayListener(new PayWayListener() {

            @Override
            public void onPayWaySelected(int payType) {
				payWayType = payType;
                submitOrder();
            }

            @Override
            public void cancel() {
            }
        });
		// Refreshed on each open so the dialog shows the current title and totalPrice after any
		// hour changes.
		payWayDialog.updateProductInfo(serviceInfo.getStyle_info().getTitle(), String.valueOf(totalPrice));
        payWayDialog.show();
    }

    /**
     * Copies the style's cover, title, desc and remark into the views. Pricing fields are reset
     * only when price info exists, so a re-bind from ServiceDetailCallback returns hours to the
     * minimum.
     */
    public final void bindServiceInfo() {
        if (serviceInfo == null) return;
        StyleInfoBean styleInfo = serviceInfo.getStyle_info();
        ImageLoader.load(App.getInstance(), styleInfo.getCover_url(), ivServiceAvatar);
        tvServiceName.setText(styleInfo.getTitle());
        tvServicePlaces.setText(styleInfo.getDesc());
        tvServiceRemark.setText(serviceInfo.getRemark());
        // priceMode is taken even when price info is absent, but the price views are refreshed
        // only inside the block below.
        priceMode = serviceInfo.getPrice_mode();
        if (serviceInfo.getPrice_info() != null) {
            minHours = serviceInfo.getPrice_info().getTime_limit();
            hours = serviceInfo.getPrice_info().getTime_limit();
            unitPrice = serviceInfo.getService_price();
            maxPrice = serviceInfo.getService_price();
			totalPrice = serviceInfo.getService_price();
			// The per-unit suffix follows the same priceMode split as refreshPriceDisplay.
			if (priceMode == 1) {
                tvServicePrice.setText(unitPrice + "/小时");
			} else {
                tvServicePrice.setText(unitPrice + "/场");
            }
            refreshPriceDisplay();
        }

        // Stored "customer_pay_order" text wins; the bundled string is used when the key is
        // absent.
        String localTips = App.getInstance().getString(R.string.order_pay_tips);
        String cloudTips = KvStore.getStringOr("customer_pay_order", localTips);
        tvPayTips.setText(cloudTips);
    }

    public final void inspectText(String text) {
        // Each call starts an independent request, so quick typing can have several in flight and
        // replies apply in arrival order.
        Disposable inspectDisposable = AppApi.getInstance().inspectText(text)
                .subscribe(new OrderPayActivity.CheckTextCallback(this),
                        new ApiErrorCallback(this, "/api/config/text-inspect") {
                            @Override
                            public void onError(ForestException throwable) {
                                throwable.printStackTrace();
                                // Only the stack trace is printed and the progress dialog closed;
                                // the user sees no message for a failed inspection.
                                dismissProgressDialog();
                            }
                        });
        disposables.add(inspectDisposable);
    }

    public final void loadServiceAddress() {
        // An empty map ordered by String.compareTo, so the request carries no extra parameters.
        TreeMap<String, Object> params = new TreeMap<String, Object>(String::compareTo);
        Disposable serviceAddressDisposable = AppApi.getInstance().getServiceAddress(params)
                .subscribe(new ServiceAddressCallback(this),
                        new ApiErrorCallback("/api/user/get-service-address") {
                            @Override
                            public void onError(ForestException throwable) {
                                // Failures fall back to a fixed message when the exception has no
                                // text.
                                dismissProgressDialog();
                                String errorMsg = throwable.getMessage();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    ToastHelper.showCenterToast(App.getInstance(), "服务订单请求失败");
                                } else {
                                    ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                                }
                            }
                        });
        disposables.add(serviceAddressDisposable);
    }

    public final void loadServiceDetail(int serviceId) {
        // The progress dialog stays up until either ServiceDetailCallback or the error handler
        // dismisses it.
        showProgressDialog("加载中...");
        Disposable serviceDetailDisposable = AppApi.getInstance().getServiceDetail(serviceId)
                .subscribe(new ServiceDetailCallback(this),
                        new ApiErrorCallback(this, "/api/service-items/detail") {
                            @Override
                            public void onError(ForestException throwable) {
                                throwable.printStackTrace();
                                dismissProgressDialog();
                                String errorMsg = throwable.getMessage();
                                if (TextUtils.isEmpty(errorMsg)) {
                                    ToastHelper.showCenterToast(App.getInstance(), "请求错误");
                                } else {
                                    ToastHelper.showCenterToast(App.getInstance(), errorMsg);
                                }
                            }
                        });
        disposables.add(serviceDetailDisposable);
    }

	/**
	 * Holds the activity weakly so an in-flight request does not keep a finished screen alive; a
	 * cleared reference drops the reply.
	 */
	public static class ServiceDetailCallback implements Consumer<ServiceDetailBean> {

		public WeakReference<OrderPayActivity> activityRef;

		public ServiceDetailCallback(OrderPayActivity activity) {
			this.activityRef = new WeakReference<>(activity);
		}

		@Override
        public void accept(ServiceDetailBean bean) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
            OrderPayActivity context = activityRef.get();
            // The server's service_info replaces the Intent snapshot before re-binding, so later
            // submits use the server's service type and price.
            context.serviceInfo = bean.getService_info();
            context.dismissProgressDialog();
            context.bindServiceInfo();
        }
    }

    /**
     * Fills city, coordinates, detail and contact from the saved address, but not addressId or
     * addressName. The info block therefore stays hidden until the picker returns an id.
     */
    public static class ServiceAddressCallback implements Consumer<ServiceAddressBean> {

        public WeakReference<OrderPayActivity> activityRef;

        public ServiceAddressCallback(OrderPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ServiceAddressBean bean) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }

			OrderPayActivity context = activityRef.get();

            if (null != bean && null != bean.getService_address_info()) {
                context.cityName = bean.getService_address_info().getService_city();
                context.cityLatitude = bean.getService_address_info().getLatitude();
                context.cityLongitude = bean.getService_address_info().getLongitude();
                context.detailAddress = bean.getService_address_info().getDetail_address();
                context.customerName = bean.getService_address_info().getContacts_name();
                context.customerGender = bean.getService_address_info().getContacts_gender();
                context.customerPhone = bean.getService_address_info().getContacts_account();
            }
            // Runs even for an empty reply, which just redraws the current address state.
            context.onAddressUpdated();
        }
    }

    /**
     * Weakly bound like the other callbacks. Only a failed inspection (is_pass 0) changes
     * anything: the text is swapped for the filtered version, the cursor moves to its end and the
     * server's pop-up message is shown.
     */
    public static class CheckTextCallback implements Consumer<CheckTxtBean> {

        public WeakReference<OrderPayActivity> activityRef;

        public CheckTextCallback(OrderPayActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

		@Override
        public void accept(CheckTxtBean bean) {
            if (null == activityRef || null == activityRef.get()) {
                return;
            }
			OrderPayActivity context = activityRef.get();
            // Text did not pass inspection: replace it with the filtered content
            if (bean.getIs_pass() == 0) {
                context.etContent.setText(bean.getFiltered_content());
                context.etContent.setSelection(context.etContent.getText().length());
                ToastHelper.showCenterToast(context, bean.getPop_content());
            }
        }
    }

    /**
     * The static helpers below each forward to one instance member; the setters return the value
     * just stored.
     */
    public static ServiceInfoBean setServiceInfo(OrderPayActivity instance, ServiceInfoBean serviceInfo) {
        instance.serviceInfo = serviceInfo;
        return serviceInfo;
    }

    /**
     * Re-runs bindServiceInfo, including the reset of hours and price.
     */
    public static void refreshServiceView(OrderPayActivity instance) {
        instance.bindServiceInfo();
    }

    public static void refreshAddressView(OrderPayActivity instance) {
        instance.onAddressUpdated();
    }

    /**
     * Setting a positive id here is what lets updateAddressDisplay and the pay check accept the
     * address.
     */
    public static int setAddressId(OrderPayActivity instance, int resultAddressId) {
        instance.addressId = resultAddressId;
        return instance.addressId;
    }

    /**
     * Submits with the current payWayType, without opening the pay-way dialog.
     */
    public static void submitFromDialog(OrderPayActivity instance) {
        instance.submitOrder();
    }

    public static GlobalBean.ServiceStartTimeBean getSelectedStartTime(OrderPayActivity instance) {
        return instance.selectedStartTime;
    }

    public static GlobalBean.ServiceStartTimeBean setSelectedStartTime(OrderPayActivity instance, GlobalBean.ServiceStartTimeBean data) {
        instance.selectedStartTime = data;
        return instance.selectedStartTime;
    }

    /**
     * Any value 0 or above satisfies the pay button's start-time check.
     */
    public static int setStartTimeIndex(OrderPayActivity instance, int i) {
        instance.startTimeIndex = i;
        return instance.startTimeIndex;
    }

    public static String getStartDate(OrderPayActivity instance) {
        return instance.startDate;
    }

    public static String getStartTime(OrderPayActivity instance) {
        return instance.startTime;
    }

    public static String getDisplayStartTime(OrderPayActivity instance) {
        return instance.displayStartTime;
    }

    /**
     * Sets only the stored string; the start-time TextView is not updated here.
     */
    public static String setDisplayStartTime(OrderPayActivity instance, String disPlayStartTime) {
        instance.displayStartTime = disPlayStartTime;
        return instance.displayStartTime;
    }

    public static String setAddressName(OrderPayActivity instance, String addressName) {
        instance.addressName = addressName;
        return instance.addressName;
    }

    /**
     * This is the value sent as service_time_start on submit.
     */
    public static String setServiceStartTime(OrderPayActivity instance, String serviceStartTime) {
        instance.serviceStartTime = serviceStartTime;
        return instance.serviceStartTime;
    }

    public static String setCityName(OrderPayActivity instance, String cityName) {
        instance.cityName = cityName;
        return instance.cityName;
    }

    public static String setCityLatitude(OrderPayActivity instance, String cityLatitude) {
        instance.cityLatitude = cityLatitude;
        return instance.cityLatitude;
    }

    public static String setCityLongitude(OrderPayActivity instance, String cityLongitude) {
        instance.cityLongitude = cityLongitude;
        return instance.cityLongitude;
    }

    public static String setDetailAddress(OrderPayActivity instance, String detailAddress) {
        instance.detailAddress = detailAddress;
        return instance.detailAddress;
    }

    public static String setCustomerName(OrderPayActivity instance, String customerName) {
        instance.customerName = customerName;
        return instance.customerName;
    }

    public static int setCustomerGender(OrderPayActivity instance, int customerGender) {
        instance.customerGender = customerGender;
        return instance.customerGender;
    }

    public static String setCustomerPhone(OrderPayActivity instance, String customerPhone) {
        instance.customerPhone = customerPhone;
        return instance.customerPhone;
    }

    /**
     * submitOrder overwrites remark from the edit text, so a value set here is not what gets sent.
     */
    public static String setRemark(OrderPayActivity instance, String remark) {
        instance.remark = remark;
        return instance.remark;
    }

    public static String setStartDate(OrderPayActivity instance, String startDate) {
        instance.startDate = startDate;
		return instance.startDate;
    }

    public static String setStartTime(OrderPayActivity instance, String startTime) {
        instance.startTime = startTime;
        return instance.startTime;
    }

    /**
     * Starts the same inspection request the text watcher uses, with its reply handled by
     * CheckTextCallback.
     */
    public static void inspectTextOf(OrderPayActivity instance, String content) {
        instance.inspectText(content);
    }

    /**
     * Affects the next submit only; the pay-way dialog sets it again on each selection.
     */
    public static int setPayWayType(OrderPayActivity instance, int payWayType) {
        instance.payWayType = payWayType;
        return instance.payWayType;
    }

}
