/*
 * Starts a payment on a channel chosen by an integer type. It requests an order through AppApi and
 * hands the reply to a channel-specific consumer, and every outcome goes to one static
 * PayResultListener. The listener, request, response and trade number are static and are
 * overwritten by each pay call, so only the latest payment is tracked. Channels that finish
 * outside the app (WeChat, browser, the type 3 launch) report back through a local broadcast whose
 * action is this class's name. payReceiver catches it, unregisters itself and forwards the result.
 * Successful results also send analytics events.
 */
package payment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.database.AppDatabaseManager;

import api.AppApi;

import analytics.Analytics;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;
import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.tools.HCPayBean;
import com.book.assistant.bean.tools.RequestOrder;
import com.book.assistant.bean.tools.ResponseOrder;
import com.book.assistant.bean.tools.WXOrder;
import com.book.assistant.net.exception.ForestException;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.support.AppLog;
import app.support.KvStore;
import app.support.ToastHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import callback.ApiErrorCallback;

import com.google.gson.Gson;

import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

import io.reactivex.functions.Consumer;

@SuppressWarnings("unused")
public class PayManager {

    public static PayResultListener listener;
    /**
     * Intent extra names that payReceiver reads: the result code and the payment type.
     */
    public static String keyCode = "code";
    public static String keyType = "type";
    /**
     * Result codes passed to PayResultListener; payReceiver also uses RESULT_UNKNOWN's value, -1,
     * as its default when the code extra is absent.
     */
    public static int RESULT_SUCCESS = 0;
    public static int RESULT_UNKNOWN = -1;
    public static int RESULT_CANCEL = -2;
    public static int RESULT_ERROR = -3;

    public static RequestOrder requestOrder;
    public static ResponseOrder responseOrder;
    public static String tradeNo;

    public static boolean receiverRegistered = false;

    /**
     * The receiver unregisters itself before handling, so each registration delivers at most one
     * result. A missing type extra defaults to 1. The trade number comes from responseOrder, which
     * only WxPayConsumer assigns, so for other channels it is null unless an earlier WeChat
     * payment set it.
     */
    public static BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(getPayReceiver());
            int result = intent.getIntExtra(keyCode, -1);
            String tradeNo = null;
            if (responseOrder != null) {
                tradeNo = responseOrder.getTradeNo();
            }
            // reportFinish reads requestOrder and tradeNo, both set earlier in the same pay flow.
            if (result == RESULT_SUCCESS) {
                reportFinish();
            }
            getListener().onPayResult(intent.getIntExtra(keyType, 1), result, tradeNo);
        }
    };

    /**
     * 启动支付流程
     */
    public static void pay(Activity activity, CompositeDisposable paymentListener, int type, RequestOrder order, @NonNull PayResultListener resultListener) {
        // Stored before any request, so error callbacks, consumers and later broadcasts all reach
        // this listener; a second pay call replaces it for any payment still pending.
        listener = resultListener;
        requestOrder = order;

        // 支付宝
        if (type == 0) {
            // Type 0: the order reply goes to AliPayConsumer, which drives the Alipay SDK itself.
            // The subscription is added to the caller's CompositeDisposable only when one is
            // given.
            Disposable d = AppApi.getInstance().aliAppOrder(order).subscribe(new AliPayConsumer(activity), new ApiErrorCallback("/api/payment/ali-app-order") {
                @Override
                public void onError(ForestException e) {
                    // On failure the exception message is passed in the tradeNo argument.
                    getListener().onPayResult(type, RESULT_ERROR, e.getMessage());
                }
            });
            if (paymentListener != null) {
                paymentListener.add(d);
            }

        } else if (type == 3) {
            Disposable d = AppApi.getInstance().requestHcPay(order).subscribe(new HcPayConsumer(activity), new ApiErrorCallback("/x3/zpnafvg/naq-toqfo") {
                @Override
                public void onError(ForestException e) {
                    getListener().onPayResult(type, RESULT_ERROR, e.getMessage());
                }
            });
            if (paymentListener != null) {
                paymentListener.add(d);
            }
        } else if (type == 1) {
            // 微信
            IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID", false);
            // When WeChat is missing the method shows a toast and returns without calling the
            // listener.
            if (!api.isWXAppInstalled()) {
                ToastHelper.showCenterToast(activity, App.getInstance().getString(R.string.uninstall_wx_tip2));
                return;
            }
            // The app id is registered with WeChat once per process, guarded by the static flag.
            if (!receiverRegistered) {
                registerWxApp(activity);
                receiverRegistered = true;
            }

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(PayManager.class.getName());

            // The receiver is registered before the order request so the WeChat result broadcast
            // is not missed; the error path removes it again.
            LocalBroadcastManager.getInstance(activity).registerReceiver(payReceiver, intentFilter);
            Disposable d = AppApi.getInstance().wxAppOrder(order, "YOUR_WX_APP_ID").subscribe(new WxPayConsumer(activity), new ApiErrorCallback("/api/payment/wx-app-order") {
                @Override
                public void onError(ForestException e) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(getPayReceiver());
                    getListener().onPayResult(type, RESULT_ERROR, e.getMessage());
                }
            });
            if (paymentListener != null) {
                paymentListener.add(d);
            }
        } else if (type == 2) {
            // Type 2 involves no external app: ConfirmPayConsumer reports success as soon as the
            // order reply arrives.
            Disposable d = AppApi.getInstance().requestTypedOrder(order).subscribe(new ConfirmPayConsumer(), new ApiErrorCallback("/x3/zpnafvg/jfvelv-htlv-toqfo") {
                @Override
                public void onError(ForestException e) {
                    getListener().onPayResult(type, RESULT_ERROR, e.getMessage());
                }
            });
            if (paymentListener != null) {
                paymentListener.add(d);
            }
        } else if (type == 4 || type == 5) {
            // Types 4 and 5 send only the order's type and key plus a method string, "yplWx" for 5
            // and "yplAli" for 4; PayResultConsumer then opens the returned payment string in a
            // browser.
            Disposable d = AppApi.getInstance().payOrder(order.getType(), order.getKey(), type == 5 ? "yplWx" : "yplAli").subscribe(new PayResultConsumer(activity), new ApiErrorCallback("/x3/zpnafvg/bfc-toqfo") {
                @Override
                public void onError(ForestException e) {
                    LocalBroadcastManager.getInstance(activity).unregisterReceiver(getPayReceiver());
                    getListener().onPayResult(type, RESULT_ERROR, e.getMessage());
                }
            });
            if (paymentListener != null) {
                paymentListener.add(d);
            }
        }
    }

    /**
     * Requires requestOrder to be set by pay. An empty title falls back to a fixed label. For
     * example, title "VIP" and key "m1" give item "VIP_m1". The user id is read from KvStore under
     * "uid", defaulting to 0.
     */
    public static void reportPaymentFinish() {

        String name = TextUtils.isEmpty(requestOrder.getTitle()) ? "充值" : requestOrder.getTitle();

        Map<String, String> paramsTrack = new HashMap<>();
        paramsTrack.put("userid", String.valueOf(KvStore.getLong("uid", 0L)));
        paramsTrack.put("orderid", tradeNo);
        paramsTrack.put("item", name + "_" + requestOrder.getKey());
        paramsTrack.put("amount", String.valueOf(requestOrder.getAmount()));
        Analytics.onEvent(App.getInstance(), "__finish_payment", paramsTrack);
    }

    public static void reportMalePay() {

        // The two events are sent only when a current user exists; none of the user's fields are
        // read.
        UserInfo info = AppDatabaseManager.getInstance().getCurrentUser();
        if (null != info) {
            Analytics.onEvent(App.getInstance(), "today_male_pay_number");
            Analytics.onEvent(App.getInstance(), "today_male_pay_total");
        }
    }

    /**
     * Reports type 2 success straight from the order reply without storing a trade number and
     * without calling reportFinish.
     */
    public static class ConfirmPayConsumer implements Consumer<ResponseOrder> {

        @Override
        public void accept(ResponseOrder res) {
            reportPayStats();
            getListener().onPayResult(2, RESULT_SUCCESS, res.getTradeNo());
        }
    }

    /**
     * Holds the activity weakly; if it is gone when the reply arrives, no receiver is registered
     * and the listener is never called.
     */
    public static class PayResultConsumer implements Consumer<ResponseOrder> {

        public WeakReference<Activity> activityRef;

        public PayResultConsumer(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(ResponseOrder res) {
            Activity activity = activityRef.get();
            if (activity != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(PayManager.class.getName());

                // Registered before opening the browser so the later result broadcast reaches
                // payReceiver.
                LocalBroadcastManager.getInstance(activity).registerReceiver(getPayReceiver(), intentFilter);
                AppApi.getInstance().openBrowser(activity, res.getPayStr());
            }
        }
    }

    public static class AliPayConsumer implements Consumer<ResponseOrder> {

        public WeakReference<Activity> activityRef;

        public AliPayConsumer(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        /**
         * Reports the outcome as type 0; only success triggers the finish analytics.
         */
        public static void notifyResult(int result, ResponseOrder res) {
            if (result == RESULT_SUCCESS) {
                reportFinish();
            }
            getListener().onPayResult(0, result, res.getTradeNo());
        }

        // Runs the blocking Alipay call off the main thread, then reports on the UI thread
        private void payWithAlipay(ResponseOrder res) {
            PayTask payTask = new PayTask(activityRef.get());
            // payV2 blocks until the user leaves the Alipay screen, which is why accept runs this
            // on a separate thread.
            Map<String, String> payResult = payTask.payV2(res.getPayStr(), true);
            String resultStatus = payResult.get("resultStatus");
            // Status "9000" maps to success and "6001" to cancel; any other or missing status
            // stays RESULT_UNKNOWN.
            int c = RESULT_UNKNOWN;
            if (resultStatus != null) {
                switch (resultStatus) {
                    case "9000":
                        c = RESULT_SUCCESS;
                        reportPayStats();
                        break;
                    case "6001":
                        c = RESULT_CANCEL;
                        break;
                }
            }
            // Copied into an effectively final local so the anonymous Runnable can capture it.
            int result = c;
            // The listener is called on the UI thread, not the worker thread.
            activityRef.get().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyResult(result, res);
                }
            });
        }

        @Override
        public void accept(ResponseOrder res) {
            // Stored before the worker thread starts, so reportFinish can read it when the payment
            // succeeds.
            setTradeNo(res.getTradeNo());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    payWithAlipay(res);
                }
            }).start();
        }
    }

    /**
     * Only forwards to reportMalePay.
     */
    public static void reportPayStats() {
        reportMalePay();
    }

    public static class WxPayConsumer implements Consumer<ResponseOrder> {

        public WeakReference<Context> contextRef;

        public WxPayConsumer(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        public void accept(ResponseOrder res) {
            AppLog.e2("lyx-61564567-1-" + JSON.toJSONString(res));

            // Both values are kept for payReceiver and reportFinish, which run when the WeChat
            // result broadcast arrives.
            setTradeNo(res.getTradeNo());
            responseOrder = res;

            AppLog.e2("lyx-61564567-2-" + JSON.toJSONString(responseOrder));

            Gson pa = new Gson();
            // The payment string is a JSON object whose fields fill the WeChat pay request below.
            WXOrder wxOrder = pa.fromJson(res.getPayStr(), WXOrder.class);

            AppLog.e2("lyx-61564567-3-" + wxOrder.getAppid());

            // This API instance uses the app id from the order reply, not the one registered in
            // registerWxApp.
            IWXAPI api = WXAPIFactory.createWXAPI(contextRef.get(), wxOrder.getAppid());

            PayReq req = new PayReq();

            AppLog.e2("lyx-61564567-4-" + wxOrder.getAppid());

            req.appId = wxOrder.getAppid();
            req.partnerId = wxOrder.getPartnerid();
            req.prepayId = wxOrder.getPrepayid();
            req.packageValue = wxOrder.getPackageValue();
            req.nonceStr = wxOrder.getNoncestr();
            req.timeStamp = wxOrder.getTimestamp();
            req.sign = wxOrder.getSign();

            AppLog.e2("lyx-61564567-4-" + JSON.toJSONString(req));

            // Hands the request to WeChat and returns at once; the outcome arrives later through
            // the local broadcast that pay registered for.
            api.sendReq(req);
        }
    }

    public static class HcPayConsumer implements Consumer<HCPayBean> {

        public WeakReference<Activity> activityRef;

        public HcPayConsumer(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(HCPayBean hcPayBean) {
            // The merchant order number serves as the trade number for this channel.
            setTradeNo(hcPayBean.getData().getMerchantOrderNo());
            Activity activity = activityRef.get();

            if (activity != null) {
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction(PayManager.class.getName());
                // As in PayResultConsumer, the receiver is only registered while the activity is
                // still alive.
                LocalBroadcastManager.getInstance(activity).registerReceiver(getPayReceiver(), intentFilter);
                AppApi.getInstance().launchAlipayPay(activity, hcPayBean.getData());
            }
        }
    }

    public static void registerWxApp(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WX_APP_ID");
    }

    public static void reportFinish() {
        reportPaymentFinish();
    }

    /**
     * Returns its argument unchanged after storing it in the static field.
     */
    public static String setTradeNo(String tradeNo) {
        PayManager.tradeNo = tradeNo;
        return tradeNo;
    }

    /**
     * result is one of the RESULT_ constants; on request errors tradeNo carries the error message
     * instead.
     */
    public interface PayResultListener {
        void onPayResult(int type, int result, String tradeNo);
    }

    /**
     * Returns null until pay has been called once.
     */
    public static PayResultListener getListener() {
        return listener;
    }

    public static BroadcastReceiver getPayReceiver() {
        return payReceiver;
    }

}
