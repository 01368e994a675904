/*
 * Client-side wrapper for the app's HTTP API. Each request method builds a sorted parameter map
 * and turns it into signed headers with buildHeaders. It then calls the matching endpoint on the
 * service from BaseApi and maps the ResultObject reply through a static parser before applying the
 * shared Rx scheduler transformer. Every parser throws ForestException when ret is nonzero, so
 * server-side rejections reach subscribers as onError; several parsers also write the session
 * token, user and yun records, guide flags and config URLs into KvStore and the local database.
 * The static fields loginCityName, latitude, longitude and channel are shared mutable state read
 * at request time, and most request methods call through the static instance, so getInstance must
 * have run first. The payment helpers also build a gateway request and hand it to the Alipay app
 * through an intent.
 */
package api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;

import com.alibaba.fastjson.JSON;
import com.book.assistant.bean.BindAccountBean;
import com.book.assistant.bean.CancelReasonBean;
import com.book.assistant.bean.CareAboutBean;
import com.book.assistant.bean.CheckTxtBean;
import com.book.assistant.bean.DetailBean;
import com.book.assistant.bean.FaceVerifyBean;
import com.book.assistant.bean.FavoriteBean;
import com.book.assistant.bean.IncomeBean;
import com.book.assistant.bean.LoginBean;
import com.book.assistant.bean.MainHomeBean;
import com.book.assistant.bean.MineBean;
import com.book.assistant.bean.ModifyServiceBean;
import com.book.assistant.bean.OrderDetailBean;
import com.book.assistant.bean.OrderListBean;
import com.book.assistant.bean.OrderMarkBean;
import com.book.assistant.bean.PreOrderBean;
import com.book.assistant.bean.RandomNicknameBean;
import com.book.assistant.bean.RegisterBean;
import com.book.assistant.bean.RushListBean;
import com.book.assistant.bean.SaveServiceAddressBean;
import com.book.assistant.bean.ServerServiceBean;
import com.book.assistant.bean.ServiceAddressBean;
import com.book.assistant.bean.ServiceDetailBean;
import com.book.assistant.bean.StartOrderBean;
import com.book.assistant.bean.SystemWindowBean;
import com.book.assistant.bean.TaskDetailBean;
import com.book.assistant.bean.TaskListBean;
import com.book.assistant.bean.UpdateAuthBean;
import com.book.assistant.bean.UpdateUserInfoBean;
import com.book.assistant.bean.UploadPhotoBean;
import com.book.assistant.bean.UserAuthInfoBean;
import com.book.assistant.bean.UserMarkBean;
import com.book.assistant.bean.VerifyInfoBean;
import com.book.assistant.bean.WalletBean;
import com.book.assistant.bean.base.GlobalBean;
import com.book.assistant.bean.base.ResultObject;
import com.book.assistant.bean.base.UserInfo;
import com.book.assistant.bean.base.YunInfo;
import com.book.assistant.bean.tools.HCPayBean;
import com.book.assistant.bean.tools.OSSInfo;
import com.book.assistant.bean.tools.PhotoInfo;
import com.book.assistant.bean.tools.RequestOrder;
import com.book.assistant.bean.tools.ResponseOrder;
import com.book.assistant.net.exception.ForestException;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import app.database.AppDatabaseManager;
import app.support.AppUtils;
import app.support.ChannelUtils;
import app.support.KvStore;
import app.support.ToastHelper;

import rx.RxSchedulers;

import io.reactivex.Observable;

public class AppApi extends BaseApi {

    /**
     * Both values are read once, when the class initializes; appVersion is copied into the version
     * header of every request built by buildSignedHeaders.
     */
    public static final String appId = AppUtils.getUserAgent();
    public static final String appVersion = AppUtils.getAppVersionName();

    /**
     * Public, mutable request context shared by every caller. Requests read whatever value these
     * fields hold at call time, so the city stays this fixed placeholder and the coordinates stay
     * "0" until other code assigns them.
     */
    public static String loginCityName = "未知";
    public static String latitude ="0";
    public static String longitude ="0";
    /**
     * Default channel; buildSignedHeaders restores this same value whenever channel is found
     * empty, so the channel header is never sent blank.
     */
    public static String channel = "yyhuawei";


    /**
     * Singleton slot. Most request methods go through instance.getApiService() rather than this,
     * so calling one before getInstance has assigned the field throws NullPointerException.
     */
    public static AppApi instance;

    /**
     * Resolves the stored "channel" value through ChannelUtils into the static channel field;
     * because that field is static, each construction overwrites the value for all callers.
     */
    public AppApi() {
        setChannel(KvStore.getString("channel"));
    }

    /**
     * Double-checked lazy creation: the outer check skips locking once the instance exists, and
     * the inner check under the class lock stops two racing threads from each building an
     * instance.
     */
    public static AppApi getInstance() {
        if (instance == null) {
            synchronized (AppApi.class) {
                if (instance == null) {
                    instance = new AppApi();
                }
            }
        }
        return instance;
    }

    /**
     * Logs in with an SMS code. The TreeMap keeps keys in natural order (code, login_city_name,
     * mobile, phone_type, uuid), which is the order sign() concatenates them in, so the same map
     * must serve as both the signed source and the request body.
     */
    public Observable<LoginBean> smsLogin(String mobile, String code) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("code", code);
        params.put("login_city_name", loginCityName);
        params.put("phone_type", Build.MODEL);
        // The device id is generated once and cached under "device_id"; every later login reuses
        // it, so the server receives the same uuid across sessions on this install.
        String uuid = KvStore.getStringOr("device_id","");
        if (TextUtils.isEmpty(uuid)){
            uuid = ChannelUtils.getDeviceId();
            KvStore.putString("device_id",uuid);
        }

        params.put("uuid", uuid);
        // parseSmsLogin persists the session inside map, before the subscriber receives the
        // LoginBean; a nonzero ret becomes an onError carrying the ForestException.
        return instance.getApiService().loginBySms(buildHeaders("/api/login/sms", params), params)
                .map(AppApi::parseSmsLogin)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Stores the login session: token, uid, user record, yun record, then guide flags. It expects
     * user_info and yun_info in the data; if either is missing, the NullPointerException raised
     * inside map also reaches the subscriber as onError.
     */
    public static LoginBean parseSmsLogin(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        LoginBean loginBean = (LoginBean) response.getData();
        UserInfo userInfo = loginBean.getUser_info();
        // The token is stored first; every later buildSignedHeaders call reads it back for the
        // Authorization header.
        KvStore.putString("token", loginBean.getToken());
        KvStore.putLong("uid", userInfo.getId());
        AppDatabaseManager.getInstance().saveUserInfo(userInfo);
        YunInfo yunInfo = loginBean.getYun_info();
        // The yun record is stamped with the user's id before saving, so it can be looked up
        // against that user.
        yunInfo.setUid(userInfo.getId());
        AppDatabaseManager.getInstance().saveYunInfo(yunInfo);
        // Each guide counter becomes a boolean flag: any nonzero value stores true and 0 stores
        // false. When guide_info is absent, the flags from an earlier login are left as they were.
        if (loginBean.getGuide_info() != null) {
            KvStore.putBool("sp_is_first_home", loginBean.getGuide_info().getFirst_home() != 0);
            KvStore.putBool("sp_is_first_entry_detail", loginBean.getGuide_info().getFirst_entry_detail() != 0);
            KvStore.putBool("sp_is_first_entry_order_page", loginBean.getGuide_info().getFirst_entry_order_page() != 0);
            KvStore.putBool("sp_is_first_place_order", loginBean.getGuide_info().getFirst_place_order() != 0);
            KvStore.putBool("sp_is_asst_first_entry_order", loginBean.getGuide_info().getAsst_first_entry_order() != 0);
            KvStore.putBool("sp_is_asst_first_pending_entry", loginBean.getGuide_info().getAsst_first_pending_entry() != 0);
            KvStore.putBool("sp_is_asst_first_confirm_entry_code", loginBean.getGuide_info().getAsst_first_confirm_entry_code() != 0);
            KvStore.putBool("sp_is_asst_first_confirm_entry", loginBean.getGuide_info().getAsst_first_confirm_entry() != 0);
        }
        return loginBean;
    }

    /**
     * Sends free text to the text-inspect endpoint; the whole map is one key, so the signed source
     * is the path plus "&text=" and the text.
     */
    public Observable<CheckTxtBean> inspectText(String text) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("text", text);
        return getApiService().inspectText(buildHeaders("/api/config/text-inspect", params), params)
                .map(AppApi::parseTextInspect)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CheckTxtBean parseTextInspect(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (CheckTxtBean) response.getData();
    }

    /**
     * The empty map is only used for signing and no body map is sent, so sign() falls back to the
     * path plus "&".
     */
    public Observable<ResultObject> commitAuthApply() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().commitAuthApply(buildHeaders("/api/user-auth/commit-apply", params))
                .map(AppApi::parseCommitApply)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Pass-through parser: on ret 0 it returns the whole ResultObject rather than its data.
     */
    public static ResultObject parseCommitApply(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return response;
    }

    /**
     * address_id is only sent when positive, and leaving it out of the map also leaves it out of
     * the signature. Example: preOrder(0, 7, 2) signs
     * "/api/payment/pre-order&server_uid=7&service_type=2" before encoding.
     */
    public Observable<PreOrderBean> preOrder(int address_id, long server_uid, int service_type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (address_id > 0) {
            params.put("address_id", address_id);
        }
        params.put("server_uid", server_uid);
        params.put("service_type", service_type);
        return instance.getApiService().createPreOrder(buildHeaders("/api/payment/pre-order", params), params)
                .map(AppApi::parsePreOrder)
                .compose(RxSchedulers.applySchedulers());
    }

    public static PreOrderBean parsePreOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (PreOrderBean) response.getData();
    }

    /**
     * Builds one of two parameter shapes. order_type 3 sends only origin_order_id, number and
     * order_type; any other type sends the full set of service fields.
     */
    public Observable<ResponseOrder> aliAppOrder(RequestOrder model) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (model.getOrder_type() == 3) {
            params.put("origin_order_id", model.getOrigin_order_id());
            params.put("number", model.getNumber());
            params.put("order_type", model.getOrder_type());
        } else {
            params.put("server_uid", model.getServer_uid());
            params.put("number", model.getNumber());
            params.put("service_type", model.getService_type());
            params.put("address_id", model.getAddress_id());
            params.put("remark", model.getRemark());
            params.put("service_time_start", model.getService_time_start());
            params.put("order_type", model.getOrder_type());
            // price is only added for order_type 2. With order_type 1 the map has no price key,
            // and the signature has none either.
            if (model.getOrder_type() == 2) params.put("price", model.getPrice());
            params.put("need_code", model.getNeed_code());
        }
        return instance.getApiService().createAliAppOrder(buildHeaders("/api/payment/ali-app-order", params), params)
                .map(AppApi::parseAliOrder)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ResponseOrder parseAliOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ResponseOrder) response.getData();
    }

    /**
     * The server_latitude and server_longitude arguments are sent under the plain keys latitude
     * and longitude; confirm_code is left out when null or empty.
     */
    public Observable<StartOrderBean> userConfirmOrder(String order_id, String server_latitude, String server_longitude, String confirm_code) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("latitude", server_latitude);
        params.put("longitude", server_longitude);
        if (!TextUtils.isEmpty(confirm_code)) params.put("confirm_code", confirm_code);
        return instance.getApiService().confirmUserOrder(buildHeaders("/api/service-items/user-confirm", params), params)
                .map(AppApi::parseStartOrder)
                .compose(RxSchedulers.applySchedulers());
    }

    public static StartOrderBean parseStartOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (StartOrderBean) response.getData();
    }

    /**
     * Builds the same two parameter shapes as aliAppOrder for the wx endpoint. The two copies of
     * this branching must be changed together to keep both endpoints receiving the same fields.
     */
    public Observable<ResponseOrder> wxAppOrder(RequestOrder model, String transactionId) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (model.getOrder_type() == 3) {
            params.put("origin_order_id", model.getOrigin_order_id());
            params.put("number", model.getNumber());
            params.put("order_type", model.getOrder_type());
        } else {
            params.put("server_uid", model.getServer_uid());
            params.put("number", model.getNumber());
            params.put("service_type", model.getService_type());
            params.put("address_id", model.getAddress_id());
            params.put("remark", model.getRemark());
            params.put("service_time_start", model.getService_time_start());
            params.put("order_type", model.getOrder_type());
            if (model.getOrder_type() == 2) params.put("price", model.getPrice());
            params.put("need_code", model.getNeed_code());
        }
        return instance.getApiService().createWxAppOrder(buildHeaders("/api/payment/wx-app-order", params), params)
                .map(AppApi::parseWxOrder)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ResponseOrder parseWxOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ResponseOrder) response.getData();
    }

    /**
     * Gateway payment request; ymdPayType is always "ZFB". All other values come straight from
     * model, and any that are null drop out of the signature in sign() while still sitting in the
     * map that is sent.
     */
    public Observable<HCPayBean> requestHcPay(RequestOrder model) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", model.getType());
        params.put("key", model.getKey());
        params.put("buid", model.getBuid());
        params.put("photoId", model.getPhotoId());
        params.put("amount", model.getAmount());
        params.put("plazaId", model.getPlazaId());
        params.put("ymdPayType", "ZFB");
        return instance.getApiService().createHcPayment(buildHeaders("/x3/zpnafvg/naq-toqfo", params), params)
                .map(AppApi::parseHcPay)
                .compose(RxSchedulers.applySchedulers());
    }

    public static HCPayBean parseHcPay(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (HCPayBean) response.getData();
    }

    /**
     * Dialog button callback: opens the wallet download page with an ACTION_VIEW intent. dialog
     * and which are only there to match the click-listener shape.
     */
    public static void openAlipayDownload(Activity activity, DialogInterface dialog, int which) {
        Uri uri = Uri.parse("https://d.alipay.com");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

    /**
     * Builds the aggregate payment request from data, posts it to the payment gateway, and then
     * opens the Alipay app on the gateway's pay page with the same encoded request.
     */
    public void launchAlipayPay(Activity activity, HCPayBean.DataBean data) {

        // Each value is inserted by string concatenation in this fixed element order; a getter
        // returning null puts the text "null" into its element.
        String xmlString = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" + "<AggregatePayRequest>\n" + "<MerchantNo>" + data.getMerchantNo() + "</MerchantNo>\n" + "<MerchantOrderNo>" + data.getMerchantOrderNo() + "</MerchantOrderNo>\n" + "<PayType>" + data.getPayType() + "</PayType>\n" + "<Amount>" + data.getAmount() + "</Amount>\n" + "<Subject>" + data.getSubject() + "</Subject>\n" + "<Desc>" + data.getDesc() + "</Desc>\n" + "<CompanyNo>" + data.getCompanyNo() + "</CompanyNo>\n" + "<RandomStr>" + data.getRandomStr() + "</RandomStr>\n" + "<AdviceUrl>" + data.getAdviceUrl() + "</AdviceUrl>\n" + "<SubAppid>" + data.getSubAppid() + "</SubAppid>\n" + "<UserId>" + data.getUserId() + "</UserId>\n" + "<SubMerchantType>" + data.getSubMerchantType() + "</SubMerchantType>\n" + "<PayWay>" + data.getPayWay() + "</PayWay>\n" + "<SignInfo>" + data.getSignInfo() + "</SignInfo>\n" + "</AggregatePayRequest>";
        // getBytes() uses the platform default charset, which is UTF-8 on Android. NO_WRAP keeps
        // the Base64 text on a single line so it can be appended to the scheme URL below as one
        // query value.
        String base = Base64.encodeToString(xmlString.getBytes(), Base64.NO_WRAP);
        // Fire-and-forget submission with no subscriber callbacks; the app launch below starts
        // right away and does not wait for this request to finish.
        instance.getApiService().submitToUrl("https://paygw.yemadai.com/scan/v2/transReq", base)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();

        // startActivity throws ActivityNotFoundException when no installed app handles the alipays
        // scheme. The catch then shows a dialog whose positive button opens the download page and
        // whose negative button just dismisses it.
        try {
            String schemeUrl = "alipays://platformapi/startApp?" + "appId=20000067&url=" + "https://paygw.yemadai.com/scan/merchant/dopay?requestDomain=" + base;
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(schemeUrl)));
        } catch (Exception e) {
            new AlertDialog.Builder(activity)
                    .setMessage("未检测到支付宝客户端，请安装后重试。").setPositiveButton("立即安装", (dialog, which) -> openAlipayDownload(activity, dialog, which)).setNegativeButton("取消", null).show();

        }
    }

    /**
     * Opens url in any app that handles ACTION_VIEW; when none does, the exception is swallowed
     * and a centered toast tells the user instead.
     */
    public void openBrowser(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            ToastHelper.showCenterToast(context, "未检测到外部浏览器");
        }
    }

    /**
     * The map here only feeds the signature, and the values travel to createMediaOrder as separate
     * arguments. The map entries and the argument list must carry the same values for the sign
     * header to match what is sent.
     */
    public Observable<ResponseOrder> requestTypedOrder(RequestOrder model) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", model.getType());
        params.put("key", model.getKey());
        params.put("buid", model.getBuid());
        params.put("photoId", model.getPhotoId());
        params.put("amount", model.getAmount());
        params.put("plazaId", model.getPlazaId());
        params.put("videoId", model.getVideoId());
        params.put("lookType", model.getLookType());
        return instance.getApiService().createMediaOrder(buildHeaders("/x3/zpnafvg/jfvelv-htlv-toqfo", params), model.getType(), model.getKey(), model.getBuid(), model.getPhotoId(), model.getAmount(), model.getPlazaId(), model.getVideoId(), model.getLookType())
                .map(AppApi::parseTypedOrder)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ResponseOrder parseTypedOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ResponseOrder) response.getData();
    }

    /**
     * Same split as requestTypedOrder: type, key and payType are signed from the map but passed to
     * createPayOrder as separate arguments.
     */
    public Observable<ResponseOrder> payOrder(int type, String key, String payType) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("type", type);
        params.put("key", key);
        params.put("payType", payType);
        return instance.getApiService().createPayOrder(buildHeaders("/x3/zpnafvg/bfc-toqfo", params), type, key, payType)
                .map(AppApi::parsePayOrder)
                .compose(RxSchedulers.applySchedulers());

    }

    public static ResponseOrder parsePayOrder(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ResponseOrder) response.getData();
    }

    /**
     * Validator used with doOnNext: it throws on a nonzero ret and otherwise lets the same
     * ResultObject continue downstream unchanged. The other check methods below follow this
     * pattern.
     */
    public static void checkUserCancel(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * The map holds order_id and cancel_reason for the signature only; the request itself takes
     * the two strings as separate arguments.
     */
    public Observable<ResultObject> cancelOrderByUser(String order_id, String cancel_reason) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("cancel_reason", cancel_reason);
        return instance.getApiService().cancelUserOrder(buildHeaders("/api/service-items/user-cancel", params), order_id, cancel_reason)
                .doOnNext(AppApi::checkUserCancel)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Fetches the selectable cancel reasons for one order; the result is the data cast to
     * CancelReasonBean.
     */
    public Observable<CancelReasonBean> getCancelReason(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().fetchCancelReasons(buildHeaders("/api/service-items/user-cancel-desc", params), params)
                .map(AppApi::parseCancelReason)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CancelReasonBean parseCancelReason(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (CancelReasonBean) response.getData();
    }

    public static void checkComment(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Rates an order: the three scores and the anonymity flag are ints, so sign() appends them as
     * decimal text, e.g. "&satisfied=5".
     */
    public Observable<ResultObject> commentOrder(String order_id, String content, int satisfied, int attitude, int skill, int is_anonymous) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("content", content);
        params.put("satisfied", satisfied);
        params.put("attitude", attitude);
        params.put("skill", skill);
        params.put("is_anonymous", is_anonymous);
        return instance.getApiService().submitComment(buildHeaders("/api/service-items/comment", params), order_id, content, satisfied, attitude, skill, is_anonymous)
                .doOnNext(AppApi::checkComment)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Loads the user center for the current loginCityName; parseMineCenter refreshes local data
     * from the reply before returning it.
     */
    public Observable<MineBean> getMineCenter() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("login_city_name", AppApi.loginCityName);
        return getApiService().fetchUserCenter(buildHeaders("/api/user/center", params), params)
                .map(AppApi::parseMineCenter)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Updates the stored user record only when user_info is present, and touches the photo table
     * only when the reply carries a photo list.
     */
    public static MineBean parseMineCenter(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        MineBean mineBean=(MineBean) response.getData();
        UserInfo userInfo = mineBean.getUser_info();
        if (userInfo != null) AppDatabaseManager.getInstance().updateUserInfo(userInfo);
        if (mineBean.getPhotoList()!=null) {
            List<PhotoInfo> tmpPhotoList = AppDatabaseManager.getInstance().getPhotos();
            // Compares the fastjson serializations of the server list and the stored list, and
            // rewrites the table only when the text differs. The same photos in the same order
            // cause no write; a reordered or changed list is saved again.
            if (!JSON.toJSONString(mineBean.getPhotoList()).equals(JSON.toJSONString(tmpPhotoList))){
                AppDatabaseManager.getInstance().savePhotos(mineBean.getPhotoList(), true);
            }
        }
        return mineBean;
    }

    public static void checkSelectGrabUser(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Picks one applicant for a grab order; server_uid is a String here and is sent as text.
     */
    public Observable<ResultObject> selectGrabOrderUser(String order_id, String server_uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("server_uid", server_uid);
        return instance.getApiService().selectGrabOrderUser(buildHeaders("/api/service-items/select-grab-order-user", params), order_id, server_uid)
                .doOnNext(AppApi::checkSelectGrabUser)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Null params make sign() use the path plus "&". retry(2, onConfigError) resubscribes up to
     * twice on any error, so there are at most three attempts. Because timeout sits after retry,
     * its 3 seconds cover the whole chain of attempts until the first item. The result only lands
     * in KvStore.
     */
    public void loadGlobalConfig() {
        getApiService().fetchGlobalConfig(buildHeaders("/api/config/index", null))
                .map(AppApi::parseGlobalConfig)
                .retry(2L, AppApi::onConfigError)
                .timeout(3L, TimeUnit.SECONDS)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    /**
     * Copies the config URLs and rules into KvStore on success, so other screens can read them
     * without another request.
     */
    public static GlobalBean parseGlobalConfig(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        GlobalBean bean = (GlobalBean) response.getData();
        KvStore.putString("urlPolicy", bean.getPrivacy_arg_url());
        KvStore.putString("urlMember", bean.getService_arg_url());
        // customer_pay_order and customer_start_order both receive getPay_order_rule(), so the two
        // keys always hold the same text after this runs.
        KvStore.putString("customer_pay_order", bean.getPay_order_rule());
        KvStore.putString("server_receive_order", bean.getAccept_order_rule());
        KvStore.putString("customer_start_order", bean.getPay_order_rule());
        KvStore.putString("customer_link", bean.getCustomer_service_link());
        GlobalBean.OssStsBean oss = bean.getOssSts();
        // Endpoint and bucket are only written when the OSS block is present; otherwise the values
        // from an earlier config stay in place.
        if (oss != null) {
            KvStore.putString("endPoint",oss.getEndPoint());
            KvStore.putString("bucket",oss.getBucket());
        }
        KvStore.putString("ossImageUrl",bean.getOssImageUrl());
        KvStore.putString("defaultAvatar", bean.getDefault_avatar());

        // The whole bean is kept as JSON under service_item_desc and is rewritten only when the
        // serialized text has changed since the last load.
        String service_item_desc =KvStore.getStringOr("service_item_desc","");
        if (!service_item_desc.equals(JSON.toJSONString(bean))){
            KvStore.putString("service_item_desc", JSON.toJSONString(bean));
        }
        return bean;
    }

    /**
     * Runs synchronously through execute(), so it blocks the calling thread and has to be called
     * off the Android main thread. The reply body is cast raw to ResultObject with no ret check
     * here.
     */
    public ResultObject<OSSInfo> fetchOssSts() throws IOException {
        return (ResultObject) getApiService().fetchOssStsCredentials(buildHeaders("/api/config/oss-get-sts", null)).execute().body();
    }

    /**
     * Retry predicate for loadGlobalConfig that accepts every error type, so any failure is
     * retried until the count runs out.
     */
    public static boolean onConfigError(Throwable e) throws Exception {
        return true;
    }

    /**
     * The shared loginCityName is sent as select_city, so the list follows whatever city is
     * current when the call is made.
     */
    public Observable<RushListBean> getGrabOrderList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("select_city", loginCityName);
        return instance.getApiService().grabServerOrder(buildHeaders("/api/service-items/user-grab-order", params), params)
                .map(AppApi::parseGrabOrderList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static RushListBean parseGrabOrderList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (RushListBean) response.getData();
    }

    /**
     * map-style validator: it returns the same ResultObject on ret 0, so the caller's Observable
     * still emits the reply.
     */
    public static ResultObject checkFeedback(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    /**
     * Every field is put into the signed map even when null or empty. A null value is skipped by
     * sign() but still passed as an argument, while an empty string is signed as "&key=".
     */
    public Observable<ResultObject> submitFeedback(String feedback_type, String content, String contact_info, String img_list, String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("feedback_type", feedback_type);
        params.put("content", content);
        params.put("contact_info", contact_info);
        params.put("img_list", img_list);
        params.put("order_id", order_id);
        return instance.getApiService().submitFeedback(buildHeaders("/api/user/feedback", params), feedback_type, content, contact_info, img_list, order_id)
                .map(AppApi::checkFeedback)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Lists the user's services for one price_mode in the current login city.
     */
    public Observable<ServerServiceBean> getServerList(int price_mode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("price_mode", price_mode);
        params.put("login_city_name", loginCityName);
        return instance.getApiService().listServerServices(buildHeaders("/api/service-items/user-list-format", params), params)
                .map(AppApi::parseServerList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ServerServiceBean parseServerList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ServerServiceBean) response.getData();
    }

    public static void checkSetSwitch(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Toggles one service; switch_flag is sent as whatever int the caller passes.
     */
    public Observable<ResultObject> setSwitch(int service_id, int switch_flag) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("service_id", service_id);
        params.put("switch_flag", switch_flag);
        return instance.getApiService().setServiceSwitch(buildHeaders("/api/service-items/set-switch", params), service_id, switch_flag)
                .doOnNext(AppApi::checkSetSwitch)
                .compose(RxSchedulers.applySchedulers());
    }

    public static void checkSetAnonymous(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Sets the anonymity flag of a single comment identified by comment_id.
     */
    public Observable<ResultObject> setCommentAnonymous(String comment_id, int is_anonymous) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("comment_id", comment_id);
        params.put("is_anonymous", is_anonymous);
        return instance.getApiService().setCommentAnonymous(buildHeaders("/api/service-items/set-anonymous", params), comment_id, is_anonymous)
                .doOnNext(AppApi::checkSetAnonymous)
                .compose(RxSchedulers.applySchedulers());
    }


    /**
     * Fetches the popup configuration with an empty map, so the signature covers only the path
     * plus "&".
     */
    public Observable<SystemWindowBean> getSystemPop() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().fetchPopupConfig(buildHeaders("/api/config/pop", params), params)
                .map(AppApi::parseSystemWindow)
                .compose(RxSchedulers.applySchedulers());
    }

    public static SystemWindowBean parseSystemWindow(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (SystemWindowBean) response.getData();
    }

    /**
     * Status 4 adds is_comment=0. For example, getUserOrderList(1, 4) signs
     * "&is_comment=0&page=1&service_status=4" after the path, following the map's key order.
     */
    public Observable<OrderListBean> getUserOrderList(int page, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("service_status", status);
        if (status == 4) params.put("is_comment", 0);
        return instance.getApiService().listUserOrders(buildHeaders("/api/service-items/user-order-list", params), params)
                .map(AppApi::parseUserOrderList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static OrderListBean parseUserOrderList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (OrderListBean) response.getData();
    }

    /**
     * Pages through the comments left for the user with the given uid.
     */
    public Observable<UserMarkBean> getUserMarkList(int page, long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("uid", uid);
        return getApiService().listServerComments(buildHeaders("/api/service-items/server-comment-list", params), params)
                .map(AppApi::parseUserMarkList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static UserMarkBean parseUserMarkList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (UserMarkBean) response.getData();
    }

    /**
     * Server-side counterpart of getUserOrderList; it never adds is_comment, whatever the status.
     */
    public Observable<OrderListBean> getServerOrderList(int page, int status) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("service_status", status);
        return instance.getApiService().listServerOrders(buildHeaders("/api/service-items/server-order-list", params), params)
                .map(AppApi::parseServerOrderList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static OrderListBean parseServerOrderList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (OrderListBean) response.getData();
    }

    /**
     * Wallet fetch with an empty signed map that is also sent as the body.
     */
    public Observable<WalletBean> getWallet() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().fetchWallet(buildHeaders("/api/user/wallet", params), params)
                .map(AppApi::parseWallet)
                .compose(RxSchedulers.applySchedulers());
    }

    public static WalletBean parseWallet(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (WalletBean) response.getData();
    }

    /**
     * Reads the current verification record through the get-auth-info endpoint.
     */
    public Observable<VerifyInfoBean> getAuthInfo() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().fetchAuthInfo(buildHeaders("/api/user-auth/get-auth-info", params), params)
                .map(AppApi::parseAuthInfo)
                .compose(RxSchedulers.applySchedulers());
    }

    public static VerifyInfoBean parseAuthInfo(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (VerifyInfoBean) response.getData();
    }

    public static void checkServerConfirm(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Server accepts an order; only order_id is signed and sent.
     */
    public Observable<ResultObject> confirmServerOrder(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().serverConfirmOrder(buildHeaders("/api/service-items/server-confirm", params), order_id)
                .doOnNext(AppApi::checkServerConfirm)
                .compose(RxSchedulers.applySchedulers());
    }

    public static void checkServerCancel(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * The refusal text goes into the map as refuse_reason and is also passed as a separate
     * argument.
     */
    public Observable<ResultObject> cancelServerOrder(String order_id, String refuse_reason) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("refuse_reason", refuse_reason);
        return instance.getApiService().cancelServerOrder(buildHeaders("/api/service-items/server-cancel", params), order_id, refuse_reason)
                .doOnNext(AppApi::checkServerCancel)
                .compose(RxSchedulers.applySchedulers());
    }

    public static void checkServerArrive(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Marks the server as arrived for an order; a nonzero ret surfaces through checkServerArrive
     * as onError.
     */
    public Observable<ResultObject> serverArrive(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().markServerArrived(buildHeaders("/api/service-items/server-arrive", params), order_id)
                .doOnNext(AppApi::checkServerArrive)
                .compose(RxSchedulers.applySchedulers());
    }

    public static void checkRemindConfirm(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Asks for the customer's confirmation on an order; same check-and-pass-through pattern as the
     * other order actions.
     */
    public Observable<ResultObject> remindConfirm(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().remindConfirm(buildHeaders("/api/service-items/remind-confirm", params), order_id)
                .doOnNext(AppApi::checkRemindConfirm)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Each field is sent only when non-empty, so a partial update leaves out the fields that were
     * not filled in. The id_card_img argument is sent under the key img_url.
     */
    public Observable<VerifyInfoBean> uploadVerifyInfo(String id_card_img, String real_name, String id_card, String contact_info, String wx_qr_code, String wx, String code) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (!TextUtils.isEmpty(id_card_img)) params.put("img_url", id_card_img);
        if (!TextUtils.isEmpty(real_name)) params.put("real_name", real_name);
        if (!TextUtils.isEmpty(id_card)) params.put("id_card", id_card);
        if (!TextUtils.isEmpty(contact_info)) params.put("contact_info", contact_info);
        if (!TextUtils.isEmpty(wx_qr_code)) params.put("wx_qr_code", wx_qr_code);
        if (!TextUtils.isEmpty(wx)) params.put("wx", wx);
        if (!TextUtils.isEmpty(code)) params.put("code", code);
        return instance.getApiService().uploadUserAuth(buildHeaders("/api/user-auth/upload", params), params)
                .map(AppApi::parseVerifyInfo)
                .compose(RxSchedulers.applySchedulers());
    }

    public static VerifyInfoBean parseVerifyInfo(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (VerifyInfoBean) response.getData();
    }

    public static void checkOrderDel(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Deletes an order by id; the reply passes through unchanged once checkOrderDel has accepted
     * it.
     */
    public Observable<ResultObject> deleteOrder(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().deleteOrder(buildHeaders("/api/service-items/order-del", params), order_id)
                .doOnNext(AppApi::checkOrderDel)
                .compose(RxSchedulers.applySchedulers());
    }

    public static void checkCommentDel(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Deletes a comment by id with the same validation pattern.
     */
    public Observable<ResultObject> deleteComment(String comment_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("comment_id", comment_id);
        return instance.getApiService().deleteComment(buildHeaders("/api/service-items/comment-del", params), comment_id)
                .doOnNext(AppApi::checkCommentDel)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ResultObject checkBatchSetPrice(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    /**
     * price_json is sent as one string value, so sign() appends the raw JSON text before the whole
     * source is URI-encoded.
     */
    public Observable<ResultObject> batchSetPrice(String price_json) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("price_json", price_json);
        return instance.getApiService().batchSetPrice(buildHeaders("/api/service-items/batch-set-price", params), params)
                .map(AppApi::checkBatchSetPrice)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * order_type is sent as balance_type, and type 4 also adds is_comment=0. Year 0 sends both
     * range ends as 0. Year Y with month 0 spans "Y-1" to "Y-12", and year Y with month M sends
     * "Y-M" for both ends, without zero padding (month 3 gives "Y-3").
     */
    public Observable<IncomeBean> getIncomeList(int page, int order_type, int service_type, int year, int month) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("balance_type", order_type);
        if (order_type == 4) {
            params.put("is_comment", 0);
        }
        params.put("service_type", service_type);
        if (year == 0) {
            params.put("start_ym", 0);
            params.put("end_ym", 0);
        } else if (year != 0 && month == 0) {
            params.put("start_ym", year + "-1");
            params.put("end_ym", year + "-12");
        } else if (year != 0 && month != 0) {
            params.put("start_ym", year + "-" + month);
            params.put("end_ym", year + "-" + month);
        } else {
            params.put("start_ym", 0);
            params.put("end_ym", 0);
        }
        return instance.getApiService().listOrderIncome(buildHeaders("/api/user/order-income-list", params), params)
                .map(AppApi::parseIncomeList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static IncomeBean parseIncomeList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (IncomeBean) response.getData();
    }

    public static void checkSetAccountInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Only a_account and a_name are signed and sent.
     */
    public Observable<ResultObject> setAccountInfo(String a_account, String a_name, String a_avatar) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("a_account", a_account);
        params.put("a_name", a_name);
        return instance.getApiService().setAlipayAccount(buildHeaders("/api/user/set-a-info", params), a_account, a_name)
                .doOnNext(AppApi::checkSetAccountInfo)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Reads the bound payout account details into a BindAccountBean.
     */
    public Observable<BindAccountBean> getAccountInfo() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().fetchAccountInfo(buildHeaders("/api/user/get-a-info", params), params)
                .map(AppApi::parseAccountInfo)
                .compose(RxSchedulers.applySchedulers());
    }

    public static BindAccountBean parseAccountInfo(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (BindAccountBean) response.getData();
    }

    public static void checkSendCode(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * delay holds the reply back for 1.5 seconds before checkSendCode runs, so a server rejection
     * reaches the subscriber after that pause as well.
     */
    public Observable<ResultObject> sendCode(String mobile, int sms_type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("sms_type", sms_type);
        return instance.getApiService().sendLoginCode(buildHeaders("/api/login/send-code", params), mobile, sms_type)
                .delay(1500L, TimeUnit.MILLISECONDS)
                .doOnNext(AppApi::checkSendCode)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The float is signed through its Java text form, e.g. 12.5f appends "&coin_num=12.5" and 10f
     * appends "&coin_num=10.0".
     */
    public Observable<ResultObject> withdraw(float coinNum) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("coin_num", coinNum);
        return instance.getApiService().withdrawCoins(buildHeaders("/api/user/withdraw", params), coinNum)
                .map(AppApi::checkWithdraw)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ResultObject checkWithdraw(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    public static ResultObject checkEditUserInfo(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
        return result;
    }

    /**
     * All three values are put into the map unconditionally; a null one is skipped in the
     * signature by sign() but is still present in the map sent.
     */
    public Observable<ResultObject> editUserInformation(String nickname, String avatar, String age) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("nickname", nickname);
        params.put("avatar", avatar);
        params.put("age", age);
        return getApiService().editUserInfo(buildHeaders("/api/user/edit-user-information", params), params)
                .map(AppApi::checkEditUserInfo)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Only order_id is signed and sent; the order_type argument plays no part in the request.
     */
    public Observable<OrderDetailBean> getOrderDetail(String order_id, String order_type) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().fetchOrderDetail(buildHeaders("/api/service-items/order-detail", params), params)
                .map(AppApi::parseOrderDetail)
                .compose(RxSchedulers.applySchedulers());
    }

    public static OrderDetailBean parseOrderDetail(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (OrderDetailBean) response.getData();
    }

    public static void checkCancelGrabApply(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    /**
     * Withdraws the server's application for a grab order.
     */
    public Observable<ResultObject> cancelApplyGrabOrder(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().cancelGrabApplication(buildHeaders("/api/service-items/cancel-apply-grab-order", params), order_id)
                .doOnNext(AppApi::checkCancelGrabApply)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Pages through the current user's comments.
     */
    public Observable<OrderMarkBean> getCommentList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return instance.getApiService().listUserComments(buildHeaders("/api/service-items/user-comment-list", params), params)
                .map(AppApi::parseCommentList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static OrderMarkBean parseCommentList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (OrderMarkBean) response.getData();
    }

    /**
     * Pages through the access records; uses this object's service rather than the static
     * instance.
     */
    public Observable<CareAboutBean> getAccessList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return getApiService().listAccessRecords(buildHeaders("/api/user/access-list", params), params)
                .map(AppApi::parseAccessList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CareAboutBean parseAccessList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (CareAboutBean) response.getData();
    }

    /**
     * Pages through the fans list in the same way as getAccessList.
     */
    public Observable<CareAboutBean> getFansList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return getApiService().listFans(buildHeaders("/api/user/fans-list", params), params)
                .map(AppApi::parseFansList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CareAboutBean parseFansList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (CareAboutBean) response.getData();
    }

    /**
     * Signs with the same path as getGrabOrderList but sends page and history instead of page and
     * select_city, through a different service method.
     */
    public Observable<TaskListBean> getTaskList(int page, int history) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("history", history);
        return instance.getApiService().listUserGrabOrders(buildHeaders("/api/service-items/user-grab-order", params), params)
                .map(AppApi::parseTaskList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static TaskListBean parseTaskList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (TaskListBean) response.getData();
    }

    /**
     * Sends the shared latitude and longitude with the order id, so the applicant list reflects
     * the position current at call time.
     */
    public Observable<TaskDetailBean> getGrabApplyList(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return getApiService().listGrabApplicants(buildHeaders("/api/service-items/grab-order-apply-list", params), params)
                .map(AppApi::parseGrabApplyList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static TaskDetailBean parseGrabApplyList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (TaskDetailBean) response.getData();
    }

    /**
     * The empty map only feeds the signature, since fetchWxPublicQrcode takes headers alone.
     */
    public Observable<Map<String, String>> getWxPubQrCode() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return instance.getApiService().fetchWxPublicQrcode(buildHeaders("/api/user/wx-pub-qrcode", params))
                .map(AppApi::parseWxQrCode)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The data is cast to a raw Map and returned as Map<String, String> without checking the types
     * of its entries.
     */
    public static Map<String, String> parseWxQrCode(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (Map) response.getData();
    }

    /**
     * Uses the camelCase key loginCityName, unlike login_city_name elsewhere, and sends the device
     * id under "unique". The signed key order is latitude, loginCityName, longitude, phone_type,
     * unique, since "log" sorts before "lon".
     */
    public Observable<Boolean> checkLogin(int ishHandle) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("loginCityName", loginCityName);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("phone_type", Build.MODEL);
        String uniqueId =KvStore.getStringOr("device_id","");
        if (TextUtils.isEmpty(uniqueId)){
            uniqueId = ChannelUtils.getDeviceId();
            KvStore.putString("device_id",uniqueId);

        }

        params.put("unique", uniqueId);

        return instance.getApiService().checkLogin(buildSignedHeaders("/api/user/check-login", params, true), params)
                .map(AppApi::parseCheckLogin)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Refreshes local session data from the check-login reply without clearing anything first.
     */
    public static Boolean parseCheckLogin(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        LoginBean loginBean = (LoginBean) response.getData();
        //更新token
        String token = loginBean.getToken();
        // The token is only replaced when the reply carries a non-empty one, so an empty token
        // keeps the stored session.
        if (!TextUtils.isEmpty(token)) {
            KvStore.putString("token", token);
        }
        //更新用户信息
        UserInfo userInfo = loginBean.getUser_info();
        if (userInfo != null) AppDatabaseManager.getInstance().updateUserInfo(userInfo);
        //更新云信息
        YunInfo yunInfo = loginBean.getYun_info();
        // The yun record is only updated when it has a non-empty accid, and it is tagged with the
        // user id only when user_info also came back.
        if (yunInfo != null && !TextUtils.isEmpty(yunInfo.getAccid())) {
            if (userInfo != null) {
                yunInfo.setUid(userInfo.getId());
            }
            AppDatabaseManager.getInstance().updateYunInfo(yunInfo);
        }
        // Every successful response yields Boolean.FALSE; failures arrive as onError instead of a
        // TRUE value.
        return Boolean.FALSE;
    }

    /**
     * Convenience form that calls checkLogin with 0.
     */
    public Observable<Boolean> checkLoginDefault() {
        return checkLogin(0);
    }

    public static void checkApplyGrab(ResultObject result) throws Exception {
        if (result.getRet() != 0) {
            throw new ForestException(result);
        }
    }

    public Observable<ResultObject> applyGrabOrder(String order_id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("order_id", order_id);
        return instance.getApiService().applyGrabOrder(buildHeaders("/api/service-items/apply-grab-order", params), order_id)
                .doOnNext(AppApi::checkApplyGrab)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * The empty string is non-null, so sign() includes it: the signed source is
     * "/api/login/logout&page=" before encoding.
     */
    public Observable<Object> logout() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", "");
        return instance.getApiService().logout(buildHeaders("/api/login/logout", params), "")
                .map(AppApi::parseLogout)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Returns the raw data object on success, whatever type it is.
     */
    public static Object parseLogout(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return response.getData();
    }

    /**
     * Fetches one user's detail page data along with the shared coordinates.
     */
    public Observable<DetailBean> getUserDetail(long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        return getApiService().fetchUserDetail(buildHeaders("/api/user/detail", params), params)
                .map(AppApi::parseUserDetail)
                .compose(RxSchedulers.applySchedulers());
    }

    public static DetailBean parseUserDetail(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (DetailBean) response.getData();
    }

    /**
     * The caller's map is both signed and sent as is. The call is fire-and-forget, with no result
     * or error handling here.
     */
    public void updateFirstBehavior(TreeMap<String, Object> map) {
        instance.getApiService().updateFirstBehavior(buildSignedHeaders("/api/behavior/update-first-behavior", map, false), map)
                .compose(RxSchedulers.applySchedulers())
                .subscribe();
    }

    /**
     * Null arguments are skipped by sign() but still sit in the map, while empty strings are
     * signed as "&key=". For example, a null search_key contributes nothing to the signature.
     */
    public Observable<MainHomeBean> getHomeList(int page, int service_type, String lat, String lng, String select_city, String search_key) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        params.put("service_type", service_type);
        params.put("latitude", lat);
        params.put("longitude", lng);
        params.put("select_city", select_city);
        params.put("search_key", search_key);
        return getApiService().fetchHomeList(buildHeaders("/api/service-items/home-list", params), params)
                .map(AppApi::parseHomeList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static MainHomeBean parseHomeList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (MainHomeBean) response.getData();
    }

    /**
     * remark is only added when non-empty; price, drink_param and price_mode are always sent as
     * ints.
     */
    public Observable<ModifyServiceBean> publishService(int service_type, String remark, int price, int drink_param, int price_mode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("service_type", service_type);
        if (!TextUtils.isEmpty(remark)) params.put("remark", remark);
        params.put("price", price);
        params.put("drink_param", drink_param);
        params.put("price_mode", price_mode);
        return instance.getApiService().publishService(buildHeaders("/api/service-items/publish", params), params)
                .map(AppApi::parsePublishService)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ModifyServiceBean parsePublishService(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ModifyServiceBean) response.getData();
    }

    /**
     * The face image URL is sent under img_url only when present; is_commit is always sent.
     */
    public Observable<FaceVerifyBean> verifyIdCardAndFace(String real_name, String id_card, String faceUrl, int is_commit) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (!TextUtils.isEmpty(faceUrl)) params.put("img_url", faceUrl);
        params.put("id_card", id_card);
        params.put("real_name", real_name);
        params.put("is_commit", is_commit);
        return instance.getApiService().verifyIdCardAndFace(buildHeaders("/api/user-auth/id-card-and-face", params), params)
                .map(AppApi::parseFaceVerify)
                .compose(RxSchedulers.applySchedulers());
    }

    public static FaceVerifyBean parseFaceVerify(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (FaceVerifyBean) response.getData();
    }

    /**
     * Builds its map with buildRegisterParams, so the omission rules for nickname and age apply
     * here too.
     */
    public Observable<UpdateAuthBean> editServerInformation(String nickname, String avatar, String age, String height, String weight, String label, String education, String bust, String photo_list, String del_photo_id, String id_card, String real_name, String real_photo) {
        TreeMap<String, Object> params = buildRegisterParams(nickname, avatar, age, height, weight, label, education, bust, photo_list, del_photo_id, id_card, real_name, real_photo);
        return getApiService().editServerInfo(buildHeaders("/api/user/edit-server-information", params), params)
                .map(AppApi::parseUpdateAuth)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Casts the data to UpdateAuthBean once ret is 0.
     */
    public static UpdateAuthBean parseUpdateAuth(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (UpdateAuthBean) response.getData();
    }

    /**
     * Only nickname and age are dropped when empty. The other eleven fields are put as given, so
     * null ones disappear from the signature only, and empty strings are signed as "&key=".
     */
    public final TreeMap<String, Object> buildRegisterParams(String nickname, String avatar, String age, String height, String weight, String label, String education, String bust, String photo_list, String del_photo_id, String id_card, String real_name, String real_photo) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (!TextUtils.isEmpty(nickname)) params.put("nickname", nickname);
        params.put("avatar", avatar);
        if (!TextUtils.isEmpty(age)) params.put("age", age);
        params.put("height", height);
        params.put("weight", weight);
        params.put("label", label);
        params.put("education", education);
        params.put("bust", bust);
        params.put("photo_list", photo_list);
        params.put("del_photo_id", del_photo_id);
        params.put("id_card", id_card);
        params.put("real_name", real_name);
        params.put("real_photo", real_photo);
        return params;
    }

    /**
     * Reads back the last submitted verification record with an empty signed map.
     */
    public Observable<UserAuthInfoBean> getLastCommitInformation() {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        return getApiService().fetchLastAuthInfo(buildHeaders("/api/user/last-commit-information", params), params)
                .map(AppApi::parseLastCommitAuth)
                .compose(RxSchedulers.applySchedulers());
    }

    public static UserAuthInfoBean parseLastCommitAuth(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (UserAuthInfoBean) response.getData();
    }

    /**
     * Sends the uid to the favorite endpoint as a single argument; the map is only used for
     * signing.
     */
    public Observable<FavoriteBean> getFavorite(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().addFavorite(buildHeaders("/api/user/favorite", params), uid)
                .map(AppApi::parseFavorite)
                .compose(RxSchedulers.applySchedulers());
    }

    public static FavoriteBean parseFavorite(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (FavoriteBean) response.getData();
    }

    /**
     * Removes a favorite by uid; the reply is parsed into the same FavoriteBean type as
     * getFavorite.
     */
    public Observable<FavoriteBean> deleteFavorite(int uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("uid", uid);
        return getApiService().deleteFavorite(buildHeaders("/api/user/favorite-del", params), uid)
                .map(AppApi::parseFavoriteDel)
                .compose(RxSchedulers.applySchedulers());
    }

    public static FavoriteBean parseFavoriteDel(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (FavoriteBean) response.getData();
    }

    /**
     * Pages through favorites; the reply uses the same CareAboutBean type as the fans and access
     * lists.
     */
    public Observable<CareAboutBean> getFavoriteList(int page) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("page", page);
        return getApiService().listFavorites(buildHeaders("/api/user/favorite-list", params), params)
                .map(AppApi::parseFavoriteList)
                .compose(RxSchedulers.applySchedulers());
    }

    public static CareAboutBean parseFavoriteList(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (CareAboutBean) response.getData();
    }

    /**
     * The id argument is sent under the key service_id.
     */
    public Observable<ServiceDetailBean> getServiceDetail(int id) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("service_id", id);
        return getApiService().fetchServiceDetail(buildHeaders("/api/service-items/detail", params), params)
                .map(AppApi::parseServiceDetail)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ServiceDetailBean parseServiceDetail(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ServiceDetailBean) response.getData();
    }

    /**
     * gender is converted to text before signing, e.g. 1 becomes "1"; the signed text is the same
     * as the int would give.
     */
    public Observable<RandomNicknameBean> getRandomNickname(int gender) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("gender", String.valueOf(gender));
        return instance.getApiService().fetchRandomNickname(buildHeaders("/api/config/rand-nickname", params), params)
                .map(AppApi::parseRandomNickname)
                .compose(RxSchedulers.applySchedulers());
    }

    public static RandomNicknameBean parseRandomNickname(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (RandomNicknameBean) response.getData();
    }

    /**
     * All four values are always sent, including del_pid and sort even when they are 0.
     */
    public Observable<UploadPhotoBean> uploadPhoto(String img_url, String cover, int del_pid, int sort) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("img_url", img_url);
        params.put("cover", cover);
        params.put("del_pid", del_pid);
        params.put("sort", sort);
        return getApiService().uploadPhoto(buildHeaders("/api/photo/upload", params), params)
                .map(AppApi::parseUploadPhoto)
                .compose(RxSchedulers.applySchedulers());
    }

    public static UploadPhotoBean parseUploadPhoto(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (UploadPhotoBean) response.getData();
    }

    /**
     * updateLock=1 is added after the profile map is built, so it is always signed and sent with
     * the profile fields.
     */
    public Observable<UpdateUserInfoBean> updateUser(String age, String nickname, String avatar, String signature, String height, String weight, String label, String education, String hometown, int is_set_invisible, String city_name, String bust) {
        TreeMap<String, Object> params = buildProfileParams(age, nickname, avatar, signature, height, weight, label, education, hometown, is_set_invisible, city_name, bust);
        params.put("updateLock", 1);
        return getApiService().updateUserInfo(buildHeaders("/api/user/update", params), params)
                .map(AppApi::parseUpdateUser)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Success needs both ret 0 and a non-null user_info. A ret-0 reply without user info still
     * throws ForestException, and the local record is only updated on full success.
     */
    public static UpdateUserInfoBean parseUpdateUser(ResultObject response) throws Exception {
        if (response.getRet() == 0) {
            UserInfo userInfo = ((UpdateUserInfoBean) response.getData()).getUser_info();
            if (userInfo != null) {
                AppDatabaseManager.getInstance().updateUserInfo(userInfo);
                return (UpdateUserInfoBean) response.getData();
            }
        }
        throw new ForestException(response);
    }

    /**
     * Text fields are sent only when non-empty, so blank inputs leave the server values untouched.
     */
    public final TreeMap<String, Object> buildProfileParams(String age, String nickname, String avatar, String signature, String height, String weight, String label, String education, String hometown, int is_set_invisible, String city_name, String bust) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        if (!TextUtils.isEmpty(age)) params.put("age", age);
        if (!TextUtils.isEmpty(nickname)) params.put("nickname", nickname);
        if (!TextUtils.isEmpty(avatar)) params.put("avatar", avatar);
        if (!TextUtils.isEmpty(signature)) params.put("signature", signature);
        if (!TextUtils.isEmpty(height)) params.put("height", height);
        if (!TextUtils.isEmpty(weight)) params.put("weight", weight);
        if (!TextUtils.isEmpty(label)) params.put("label", label);
        if (!TextUtils.isEmpty(education)) params.put("education", education);
        if (!TextUtils.isEmpty(hometown)) params.put("hometown", hometown);
        // An empty city_name falls back to the shared loginCityName, so login_city_name is always
        // present.
        if (TextUtils.isEmpty(city_name)) {
            params.put("login_city_name", AppApi.loginCityName);
        } else {
            params.put("login_city_name", city_name);
        }

        // A negative value leaves the flag out. For example, -1 keeps the current setting, while 0
        // or 1 are sent.
        if (is_set_invisible >= 0) {
            params.put("is_set_invisible", is_set_invisible);
        }
        if (!TextUtils.isEmpty(bust)) params.put("bust", bust);
        return params;
    }

    /**
     * The caller's map is used unchanged for both the signature and the body.
     */
    public Observable<ServiceAddressBean> getServiceAddress(TreeMap<String, Object> map) {
        return getApiService().fetchServiceAddress(buildHeaders("/api/user/get-service-address", map), map)
                .map(AppApi::parseServiceAddress)
                .compose(RxSchedulers.applySchedulers());
    }

    public static ServiceAddressBean parseServiceAddress(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (ServiceAddressBean) response.getData();
    }

    /**
     * Same pattern as getServiceAddress: the caller's map is signed and sent as is.
     */
    public Observable<SaveServiceAddressBean> saveServiceAddress(TreeMap<String, Object> map) {
        return getApiService().setServiceAddress(buildHeaders("/api/user/set-service-address", map), map)
                .map(AppApi::parseSaveAddress)
                .compose(RxSchedulers.applySchedulers());
    }

    public static SaveServiceAddressBean parseSaveAddress(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        return (SaveServiceAddressBean) response.getData();
    }

    /**
     * uid is captured by the lambda so that the parser can update the matching local user record.
     */
    public Observable<UserInfo> bindAccount(String mobile, String code, long uid) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", mobile);
        params.put("code", code);
        return instance.getApiService().bindAccount(buildHeaders("/api/login/bind-account", params), mobile, code)
                .map((response) -> parseBindAccount(uid, mobile, response))
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Reads the stored user for uid, sets its account to the bound mobile and writes it back. It
     * expects that record to exist locally.
     */
    public static UserInfo parseBindAccount(long uid, String mobile, ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        UserInfo userInfo = AppDatabaseManager.getInstance().getUserInfo(uid);
        userInfo.setAccount(mobile);
        AppDatabaseManager.getInstance().updateUserInfo(userInfo);
        return userInfo;
    }

    /**
     * Adds the shared coordinates and loginCityName to the caller's own map, so the caller sees
     * these keys afterwards.
     */
    public Observable<UserInfo> completeUser(TreeMap<String, Object> map) {
        map.put("longitude", longitude);
        map.put("latitude", latitude);
        map.put("loginCityName", loginCityName);
        return getApiService().completeRegistration(buildHeaders("/api/user/complete", map), map)
                .map(AppApi::parseCompleteUser)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * When the reply has user info, this stores the uid, the user record and the yun record tagged
     * with that id. It expects yun_info to be present in that case.
     */
    public static UserInfo parseCompleteUser(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        RegisterBean serverBean = (RegisterBean) response.getData();
        UserInfo userInfo = serverBean.getUserInfo();
        if (userInfo != null) {
            KvStore.putLong("uid", userInfo.getId());
            AppDatabaseManager.getInstance().saveUserInfo(userInfo);
            YunInfo yun_info = serverBean.getYun_info();
            yun_info.setUid(userInfo.getId());
            AppDatabaseManager.getInstance().saveYunInfo(yun_info);
            return userInfo;

        } else {
            // With no user info in the reply, nothing is stored and an empty UserInfo is returned
            // instead of an error.
            return new UserInfo();
        }
    }

    /**
     * Logs in with an access code and an auth code, reusing the cached device id the same way
     * smsLogin does.
     */
    public Observable<LoginBean> secretFreeLogin(String accessCode, String authCode) {
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("accessCode", accessCode);
        params.put("authCode", authCode);
        params.put("phone_type", Build.MODEL);
        String uuid = KvStore.getStringOr("device_id","");
        if (TextUtils.isEmpty(uuid)){
            uuid = ChannelUtils.getDeviceId();
            KvStore.putString("device_id",uuid);

        }
        params.put("uuid", uuid);
        params.put("loginCityName", loginCityName);
        // parentId comes from KvStore and falls back to 0 when none was stored.
        params.put("parentId", KvStore.getInt("parentId", 0));
        return instance.getApiService().loginSecretFree(buildHeaders("/api/login/secret-free", params), params)
                .map(AppApi::parseSecretFreeLogin)
                .compose(RxSchedulers.applySchedulers());
    }

    /**
     * Stores the session exactly as parseSmsLogin does, with the same null expectations and
     * guide-flag mapping.
     */
    public static LoginBean parseSecretFreeLogin(ResultObject response) throws Exception {
        if (response.getRet() != 0) {
            throw new ForestException(response);
        }
        LoginBean loginBean = (LoginBean) response.getData();
        UserInfo userInfo = loginBean.getUser_info();
        KvStore.putString("token", loginBean.getToken());
        KvStore.putLong("uid", userInfo.getId());
        AppDatabaseManager.getInstance().saveUserInfo(userInfo);
        YunInfo yunInfo = loginBean.getYun_info();
        yunInfo.setUid(userInfo.getId());
        AppDatabaseManager.getInstance().saveYunInfo(yunInfo);
        if (loginBean.getGuide_info() != null) {
            KvStore.putBool("sp_is_first_home", loginBean.getGuide_info().getFirst_home() != 0);
            KvStore.putBool("sp_is_first_entry_detail", loginBean.getGuide_info().getFirst_entry_detail() != 0);
            KvStore.putBool("sp_is_first_entry_order_page", loginBean.getGuide_info().getFirst_entry_order_page() != 0);
            KvStore.putBool("sp_is_first_place_order", loginBean.getGuide_info().getFirst_place_order() != 0);
            KvStore.putBool("sp_is_asst_first_entry_order", loginBean.getGuide_info().getAsst_first_entry_order() != 0);
            KvStore.putBool("sp_is_asst_first_pending_entry", loginBean.getGuide_info().getAsst_first_pending_entry() != 0);
            KvStore.putBool("sp_is_asst_first_confirm_entry_code", loginBean.getGuide_info().getAsst_first_confirm_entry_code() != 0);
            KvStore.putBool("sp_is_asst_first_confirm_entry", loginBean.getGuide_info().getAsst_first_confirm_entry() != 0);
        }
        return loginBean;
    }

    /**
     * Shared entry point for all request headers; it always passes true for signed.
     */
    public final HashMap<String, String> buildHeaders(String path, TreeMap<String, Object> params) {
        return buildSignedHeaders(path, params, true);
    }

    public final HashMap<String, String> buildSignedHeaders(String path, TreeMap<String, Object> params, boolean signed) {
        // One timestamp feeds both the timestamp header and sign(), so the two always carry the
        // same millisecond value.
        long currentTimeMillis = System.currentTimeMillis();
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", KvStore.getString("token"));
        headers.put("timestamp", String.valueOf(currentTimeMillis));
        headers.put("version", appVersion);
        // The channel is refilled with the default when it is null or empty, so every request has
        // a channel header.
        if (TextUtils.isEmpty(channel)) {
            channel = "yyhuawei";
        }
        headers.put("channel", channel);
        headers.put("app-type", "2");
        headers.put("sign", sign(path, params, currentTimeMillis));
        return headers;
    }

    // MD5 over the URI-encoded "path&key=value..." string (null values skipped), the timestamp and a salt
    public final String sign(String path, TreeMap<String, Object> params, long timestamp) {
        try {
            StringBuilder builder = new StringBuilder(path);
            // With null or empty params the source is just path plus "&", e.g.
            // "/api/config/index&".
            if (params != null && !params.isEmpty()) {
                // Entries come out in the TreeMap's key order, e.g. {uid=5, latitude="0"} gives
                // "&latitude=0&uid=5".
                for (Map.Entry<String, Object> entry : params.entrySet()) {
                    Object value = entry.getValue();
                    // Null values are skipped entirely, with no key and no "=", while empty
                    // strings still append "&key=".
                    if (value == null) {
                        continue;
                    }
                    builder.append("&");
                    builder.append(entry.getKey());
                    builder.append("=");
                    builder.append(value);
                }
            } else {
                builder.append("&");
            }
            // Uri.encode leaves letters, digits and _-!.~'()* unescaped, and the replace chain
            // then escapes !'()* as well. For example, "/api/user/detail&uid=5" becomes
            // "%2Fapi%2Fuser%2Fdetail%26uid%3D5". The timestamp and the salt are appended after
            // encoding.
            String source = Uri.encode(builder.toString()).replace("!", "%21").replace("'", "%27").replace("(", "%28")
                    .replace(")", "%29").replace("*", "%2A") + timestamp + "YOUR_SIGN_SALT";
            // MD5 always yields 16 bytes; getBytes() uses the platform default charset.
            byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes());
            StringBuilder hex = new StringBuilder();
            // b & 0xff maps each signed byte to 0..255, e.g. -1 becomes 255, which gives "ff".
            // Single digits are left-padded, so 10 gives "0a" and the result is always 32
            // lowercase hex characters.
            for (byte b : digest) {
                String part = Integer.toHexString(b & 0xff);
                if (part.length() == 1) {
                    part = "0" + part;
                }
                hex.append(part);
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the resolved channel in the static field, so the change affects every later request
     * from any caller.
     */
    public void setChannel(String value) {
        channel = ChannelUtils.getChannel(value);
    }
}
