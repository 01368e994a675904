/*
 * Lets a customer build and pay for a service order by picking a service item, a start time, an
 * address, an hourly price, a number of hours and a remark. Each change of service or address
 * sends a pre-order request through requestPreOrder. Its reply reaches applyPreOrder through
 * PreOrderConsumer and resets the minimum and current hour count and the list of hourly prices the
 * user can pick. updateQuantityView clamps the hour count and recomputes the displayed total from
 * quantity and hourlyPrice. Paying needs a chosen start time and address; submitOrder then hands
 * the collected fields to PayManager, and onPayResult handles the outcome.
 */
package com.book.assistant.ui.activity;

import org.greenrobot.eventbus.EventBus;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.PreOrderBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.eventbus.TabEvent;
import com.book.assistant.bean.tools.RequestOrder;
import com.book.assistant.net.exception.ForestException;
import com.book.assistant.ui.BaseActivity;
import com.book.assistant.ui.dialog.SelectServicePopup;

import api.AppApi;

import callback.ApiErrorCallback;

import app.dialog.ServicePriceDialog;
import app.dialog.ServiceTimeDialog;

import listener.ServiceItemListener;

import io.reactivex.disposables.Disposable;

import payment.PayManager;

import io.reactivex.functions.Consumer;

import app.support.AppUtils;
import app.support.KvStore;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CustomerPublishActivity extends BaseActivity {
  @BindView(R.id.tv_service_name)
  TextView tvServiceName;
  @BindView(R.id.iv_image)
  ImageView mIvImage;
  @BindView(R.id.txt_title)
  TextView mTxtTitle;

  @BindView(R.id.fl_select_service)
  FrameLayout flSelectService;
  @BindView(R.id.tv_service_content)
  TextView tvServiceContent;
  @BindView(R.id.btn_right)
  TextView btnRight;

  @BindView(R.id.tv_remark)
  TextView tvRemark;
  @BindView(R.id.tv_service_amount)
  TextView tvServiceAmount;
  @BindView(R.id.tv_total_price)
  TextView tvTotalPrice;
  @BindView(R.id.iv_reduce)
  ImageView ivReduce;
  @BindView(R.id.iv_add)
  ImageView iv_add;
  @BindView(R.id.tv_service_fee)
  TextView tvServiceFee;
  @BindView(R.id.tv_service_start_time)
  TextView tvServiceStartTime;
  @BindView(R.id.ll_address_info)
  LinearLayout llAddressInfo;
  private ServicePriceDialog hourlyPricePopup;
  private ServiceTimeDialog startTimePopup;
  private SelectServicePopup servicePopup;
  /**
   * Filled from the cached config in initView; its first entry becomes the default
   * selectedService.
   */
  private List<GlobalBean.ServiceItemDescBean> serviceItems = new ArrayList<>();
  private GlobalBean.ServiceItemDescBean selectedService;                //选择的下单项目
  private GlobalBean.ServiceStartTimeBean startTimeBean; //选择的服务开始时间（天）
  private String startHour;    //选择的服务开始时间（小时）
  private String startMinute; //选择的服务开始时间（分钟）
  private String startTimeLabel; //服务开始时间的完整显示
  private String serviceStartTime; //服务开始时间的参数
  private String remark = "";
  private int customerGender = 0;
  /**
   * Any value of zero or below counts as no address: updateAddressVisibility shows the entry tip
   * and the pay button refuses to submit. A returned bundle without the id key yields 0 from
   * getInt, which also counts as none.
   */
  private int addressId = -1; //默认无地址
  @BindView(R.id.tv_address_name)
  TextView tvAddressName;
  @BindView(R.id.tv_detail_address)
  TextView tvDetailAddress;
  @BindView(R.id.tv_customer_info)
  TextView tvCustomerInfo;
  private String addressName;
  private String cityName;
  private String detailAddress;
  private String customerPhone;

  /**
   * 最小服务时间小时，默认1小时
   */
  private int minQuantity = 1;
  /**
   * 当前服务时间，默认1小时
   */
  private int quantity = 1;
  /**
   * 售价（元/小时）
   */
  private int hourlyPrice = -1;
  /**
   * 总价
   */
  private int totalPrice = -1;
  @BindView(R.id.tv_enter_address_tips)
  TextView tvEnterAddressTips;

  /**
   * 额外的价格列表
   */
  private List<Integer> extraPriceList;
  /**
   * 服务开始时间，默认无效值-1
   */
  private int startTimeIndex = -1;
  private String customerName;

  /**
   * 地址页面跳转
   */
  ActivityResultLauncher<Intent> addressResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          // The result is ignored unless the address screen returned RESULT_OK with extras, so
          // cancelling keeps the previous address.
          if (result != null) {
            Intent intent = result.getData();
            if (intent == null || result.getResultCode() != RESULT_OK) {
              return;
            }

            Bundle bundle = intent.getExtras();
            if(bundle == null){
              return;
            }
            // These keys mirror the ones sent in the fl_address click, so reopening the address
            // screen shows these values again.
            addressId = bundle.getInt("service_address_id");
            addressName = bundle.getString("service_address_name");
            cityName = bundle.getString("service_city_name");
            detailAddress = bundle.getString("service_detail_address");
            customerName = bundle.getString("service_customer_name");
            customerGender = bundle.getInt("service_customer_gender");
            customerPhone = bundle.getString("service_customer_phone");

            // A new address triggers a fresh pre-order, which also redraws the address block and
            // resets the hour count to the server's minimum.
            requestPreOrder();
          }
        }
      });

  /**
   * Refreshes the address block before sending, so it matches the address the request uses. It is
   * called on start, after an address result and after a service change. Without a selectedService
   * it sends nothing.
   */
  private void requestPreOrder() {
    updateAddressVisibility();
    if (selectedService == null) {
      return;
    }
    // The second argument is always 0L here. Failures dismiss any progress dialog and show the
    // server's message, or a generic one when it is empty; the subscription is kept in the
    // activity's shared disposables.
    Disposable disposable = AppApi.getInstance().preOrder(addressId, 0L, selectedService.getService_type())
        .subscribe(new PreOrderConsumer(this), new ApiErrorCallback("/api/payment/pre-order") {

          @Override
          public void onError(ForestException exception) {
            dismissProgressDialog();
            String message = exception.getMessage();
            ToastHelper.showCenterToast(App.getInstance(), TextUtils.isEmpty(message) ? "服务订单请求失败" : message);
          }
        });
    disposables.add(disposable);
  }

  /**
   * 备注页面跳转
   */
  ActivityResultLauncher<Intent> remarkResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(),
      new ActivityResultCallback<ActivityResult>() {
        @Override
        public void onActivityResult(ActivityResult result) {
          if (result != null) {
            Intent intent = result.getData();
            if (intent == null || result.getResultCode() != RESULT_OK) {
              return;
            }

            Bundle bundle = intent.getExtras();
            if(bundle == null){
              return;
            }
            // If the returned extras lack the key, remark becomes null and the view shows nothing.
            remark = bundle.getString("service_remark");
            refreshRemarkView();
          }
        }
      });

  private void submitOrder() {

    // quantity is sent as the number of hours and price as the picked hourly price; the server
    // charges price × hours.
    RequestOrder params = new RequestOrder();
    params.setServer_uid(-1L);
    params.setNumber(quantity);
    // Requires selectedService to be set, as initView or the service popup does; the pay-now click
    // does not check it.
    params.setService_type(selectedService.getService_type());
    params.setAddress_id(addressId);
    params.setRemark(remark);
    // This is the "ymd HH:mm" parameter built in showStartTimePopup, not the display label; the
    // pay-now check on startTimeIndex ensures it was set.
    params.setService_time_start(serviceStartTime);
    params.setOrder_type(2);
    params.setPrice(hourlyPrice);
    params.setNeed_code(0);

    // The activity's disposables are passed so the payment's requests join the same subscription
    // set; the outcome arrives in onPayResult.
    PayManager.pay(this, disposables, 1, params, this::onPayResult);
  }

  private void onPayResult(int buyType, int resultCode, String message) {
    // On success the global config is reloaded, the home screen is told through EventBus to switch
    // to tab 2, and App.finishAllExcept is called with MainActivity. Any other result code only
    // shows a payment-failure toast.
    if (resultCode == PayManager.RESULT_SUCCESS) {
      AppApi.getInstance().loadGlobalConfig();
      //通知首页跳转到指定TAB
      EventBus.getDefault().post(new TabEvent(2));
      App.finishAllExcept(this, MainActivity.class);
    } else {
      ToastHelper.showCenterToast(this, "支付失败！");
    }
  }

  private void refreshRemarkView() {
    tvRemark.setText(remark);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_customer_publish);
    ButterKnife.bind(this);
    mTxtTitle.setText("发布");
    initView();
  }

  /**
   * Static, so it holds no implicit reference to the activity; the WeakReference lets a late
   * network reply arrive after the activity is gone without keeping it alive, in which case the
   * reply is dropped.
   */
  public static class PreOrderConsumer implements Consumer<PreOrderBean> {

    private WeakReference<CustomerPublishActivity> activityRef;

    public PreOrderConsumer(CustomerPublishActivity activity) {
      this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void accept(PreOrderBean preOrderBean) {
      if (activityRef != null && activityRef.get() != null) {
        activityRef.get().applyPreOrder(preOrderBean);
      }
    }
  }

  private void applyPreOrder(PreOrderBean preOrderBean) {
    // Each reply resets both the minimum and the current hour count to the server's time limit,
    // discarding hours the user added. base_price is stored in totalPrice, but updateQuantityView
    // overwrites it right after with quantity × hourlyPrice. Example: time_limit 3 and hourlyPrice
    // 40 give 3 hours and a total of 120.
    minQuantity = preOrderBean.getTime_limit();
    quantity = preOrderBean.getTime_limit();
    totalPrice = preOrderBean.getBase_price();
    extraPriceList = preOrderBean.getExtra_price_all();
    // The first listed price is taken only while no price has been chosen (hourlyPrice still -1),
    // so a price the user picked survives later pre-orders.
    if (extraPriceList.size() > 0 && hourlyPrice < 0) {
      hourlyPrice = extraPriceList.get(0);
    }

    tvServiceFee.setText(hourlyPrice + "元/小时");

    updateQuantityView();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @OnClick({R.id.fl_select_service, R.id.fl_select_start_time, R.id.iv_add, R.id.iv_reduce, R.id.fl_address, R.id.fl_service_fee, R.id.tv_pay_now, R.id.iv_image, R.id.fl_remark})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.fl_select_service:
        showServicePopup();
        break;
      case R.id.fl_select_start_time:
        showStartTimePopup();
        break;
      case R.id.iv_reduce:
        // Decrementing stops at minQuantity: with a minimum of 2, 3 becomes 2 and 2 stays 2.
        // Adding applies no upper bound.
        if (quantity <= minQuantity) {
          quantity = minQuantity;
        } else {
          quantity--;
        }
        updateQuantityView();
        break;
      case R.id.iv_add:
        quantity++;
        updateQuantityView();
        break;
      case R.id.fl_address:
        //进入用户录入页面
        Intent intent = new Intent(this, ServiceAddressActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("service_address_name", addressName);
        bundle.putString("service_city_name", cityName);
        bundle.putString("service_detail_address", detailAddress);
        bundle.putString("service_customer_name", customerName);
        bundle.putInt("service_customer_gender", customerGender);
        bundle.putString("service_customer_phone", customerPhone);
        intent.putExtras(bundle);
        addressResultLauncher.launch(intent);
        break;
      case R.id.fl_service_fee:
        // Without a price list there is nothing to choose, so a new pre-order is requested to
        // fetch one.
        if (extraPriceList == null || extraPriceList.size() == 0) {
          ToastHelper.showCenterToast(App.getInstance(), "数据错误，请重试");
          requestPreOrder();
        } else {
          showHourlyPricePopup();
        }
        break;
      case R.id.tv_pay_now:
        // The start time is checked before the address, so a user missing both sees only the time
        // prompt.
        if (startTimeIndex < 0) {
          ToastHelper.showCenterToast(this, "请选择服务开始的时间");
        } else if (addressId <= 0) {
          ToastHelper.showCenterToast(this, "请填写服务地址和联系方式");
        } else {
          submitOrder();
        }
        break;
      case R.id.iv_image:
        onBackPressed();
        break;
      case R.id.fl_remark:
        Intent intent1 = new Intent(this, ServiceRemarkActivity.class);
        intent1.putExtra("service_remark", remark);
        remarkResultLauncher.launch(intent1);
        break;
    }
  }

  private void initView() {
    mIvImage.setImageResource(R.mipmap.arrow_left_no_padding);
    mIvImage.setVisibility(View.VISIBLE);
    // The service list comes from the JSON cached under "service_item_desc"; when the cache is
    // empty selectedService stays null and requestPreOrder only updates the address block.
    String configJson = KvStore.getStringOr("service_item_desc", "");
    if (!TextUtils.isEmpty(configJson)) {
      GlobalBean globalBean = JSON.parseObject(configJson, GlobalBean.class);
      serviceItems = globalBean.getService_item_desc();
      selectedService = serviceItems.get(0);
      tvServiceName.setText(selectedService.getTitle());
      tvServiceContent.setText(selectedService.getDesc());
    }

    requestPreOrder();
  }

  private void updateQuantityView() {
    // This also clamps quantity when a pre-order raises the minimum above the current value; the
    // reduce icon turns gray at the minimum to show it cannot go lower.
    if (quantity <= minQuantity) {
      quantity = minQuantity;
      ivReduce.setImageResource(R.mipmap.reduce_gray);
    } else {
      ivReduce.setImageResource(R.mipmap.reduce_enable);
    }
    tvServiceAmount.setText(String.valueOf(quantity));
    // The total is recomputed from scratch on each call, e.g. 4 hours at 50 per hour shows 200.
    totalPrice = quantity * hourlyPrice;
    tvTotalPrice.setText(String.valueOf(totalPrice));
  }

  private void showServicePopup() {
    // The popup and its listener are created once; the item list is refreshed from
    // AppUtils.getServiceItemDesc on every show.
    if (servicePopup == null) {
      servicePopup = new SelectServicePopup(this);
      servicePopup.setServiceItemListener(new ServiceItemListener() {

        @Override
        public void onServiceItemClick(GlobalBean.ServiceItemDescBean itemDescBean) {
          if (servicePopup != null) {
            servicePopup.dismiss();
          }
          // Changing the service requests a new pre-order, which resets the hours and the price
          // list for that service.
          selectedService = itemDescBean;
          tvServiceName.setText(selectedService.getTitle());
          tvServiceContent.setText(selectedService.getDesc());
          requestPreOrder();
        }
      });
    }

    List<GlobalBean.ServiceItemDescBean> items = AppUtils.getServiceItemDesc();
    servicePopup.updateItems(items);

    servicePopup.showAsDropDown(flSelectService);
  }

  private void showStartTimePopup() {
    if (startTimePopup == null) {
      startTimePopup = new ServiceTimeDialog(this);
      startTimePopup.setOnTimeSelectListener(new ServiceTimeDialog.OnTimeSelectListener() {

        @Override
        public void onTimeSelected(int index, GlobalBean.ServiceStartTimeBean bean, String hour, String minute) {
          // The index is only used to gate payment, where -1 means unset. Example: hour "09" and
          // minute "30" give a label ending in "9:30" and a parameter of the bean's ymd followed
          // by " 09:30"; replaceFirst strips only one zero, so hour "00" shows as "0".
          startTimeIndex = index;
          startTimeBean = bean;
          startHour = hour;
          startMinute = minute;
          // 显示时去掉小时的前导0
          startTimeLabel = startTimeBean.getDesc() + " " + startHour.replaceFirst("^0", "") + ":" + startMinute;
          serviceStartTime = startTimeBean.getYmd() + " " + startHour + ":" + startMinute;
          tvServiceStartTime.setText(startTimeLabel);
        }
      });
    }
    startTimePopup.show();
  }

  private void updateAddressVisibility() {

    if (addressId > 0) {
      tvEnterAddressTips.setVisibility(View.GONE);
      llAddressInfo.setVisibility(View.VISIBLE);
      tvAddressName.setText(addressName);
      tvDetailAddress.setText(detailAddress);
      String tmpGender = "男士";
      // customerGender 0 shows 男士; any other value shows 女士.
      if (customerGender != 0) {
        tmpGender = "女士";
      }
      tvCustomerInfo.setText(customerName + " " + tmpGender + " " + customerPhone);
    } else {

      tvEnterAddressTips.setVisibility(View.VISIBLE);
      llAddressInfo.setVisibility(View.GONE);
    }
  }

  private void showHourlyPricePopup() {

    if (hourlyPricePopup == null) {
      hourlyPricePopup = new ServicePriceDialog(this);
      hourlyPricePopup.setOnPriceSelectListener(new ServicePriceDialog.OnPriceSelectListener() {
        @Override
        public void onPriceSelected(String price) {
          // The dialog returns a label such as "60元/小时"; stripping the unit leaves "60", which is
          // parsed into hourlyPrice. Integer.parseInt throws NumberFormatException if anything
          // non-numeric remains.
          String tmpPrice = price.replace("元/小时", "");
          hourlyPrice = Integer.parseInt(tmpPrice);
          tvServiceFee.setText(hourlyPrice + "元/小时");
          updateQuantityView();
        }
      });
    }

    // The list and current price are passed again on each show, so the dialog reflects the latest
    // pre-order prices and the present selection.
    hourlyPricePopup.setPrices(extraPriceList, hourlyPrice);

    hourlyPricePopup.show();
  }
}
