/*
 * Static helpers that read app-wide values on demand: a service list parsed from JSON held in
 * KvStore, the installed app's version name and code, an APK file's version code, a sanitized
 * default user agent and a once-a-day flag. It also launches the WeChat customer-service chat. No
 * state is kept in fields.
 */
package app.support;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebSettings;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.bean.base.GlobalBean;
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AppUtils {
    public static List<GlobalBean.ServiceItemDescBean> getServiceItemDesc() {
        // An absent key yields an empty string, which skips parsing and returns the empty list. No
        // exception handling surrounds the parse.
        String service_item_desc = KvStore.getStringOr("service_item_desc", "");
        List<GlobalBean.ServiceItemDescBean> service_item_desc_JSON_to_LIST = new ArrayList<>();
        if (!TextUtils.isEmpty(service_item_desc)) {
            GlobalBean globalBean = JSON.parseObject(service_item_desc, GlobalBean.class);
            service_item_desc_JSON_to_LIST = globalBean.getService_item_desc();
        }
        return service_item_desc_JSON_to_LIST;
    }

    public static void openCustomerService(Activity activity) {
        String appId = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(activity, appId, false);
        // When WeChat is missing, the user sees only a toast and no request is sent.
        boolean isWXAppInstalled = api.isWXAppInstalled();
        if (!isWXAppInstalled) {
            ToastHelper.showCenterToast(activity, "您还未安装微信！");
        } else {
            IWXAPI wxapi = WXAPIFactory.createWXAPI(activity, appId);
            String corpId = "YOUR_CORP_ID";
            // The stored customer_link wins; the literal here is used only when the store has no
            // value for it.
            String url = KvStore.getStringOr("customer_link", "https://work.weixin.qq.com/kfid/YOUR_KF_ID?refkey=YOUR_REFKEY");
            // A request goes out only when the installed WeChat reports a supported API level at
            // or above this threshold. Below it, the method returns silently.
            if (wxapi.getWXAppSupportAPI() >= 671090490) {
                WXOpenCustomerServiceChat.Req req = new WXOpenCustomerServiceChat.Req();
                req.corpId = corpId; // 企业ID
                req.url = url; // 客服URL
                wxapi.sendReq(req);
            }
        }
    }

    public static String getAppVersionName() {
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            return pi.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any lookup failure is printed and replaced by this fixed label instead of being
            // thrown.
            return "未知版本";
        }
    }

    public static long getAppVersionCode() {
        try {
            PackageManager pm = App.getInstance().getPackageManager();
            PackageInfo pi = pm.getPackageInfo(App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            // From API 28 the long code is read; older releases expose only the int field.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return pi.getLongVersionCode();
            } else {
                return pi.versionCode;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A failed lookup reports version 1, not 0.
            return 1;
        }
    }


    public static long getApkVersionCode(Context context, File file) {
        // Returns 0 both for a missing file and for one the package manager cannot parse, so 0
        // means no usable version.
        if (!MediaFileUtils.fileExists(file)) {
            return 0;
        }
        PackageInfo packageInfo = context.getPackageManager().getPackageArchiveInfo(file.getPath(), PackageManager.GET_ACTIVITIES);
        if (packageInfo != null) {
            // 获取安装包的版本号
            if (Build.VERSION.SDK_INT >= 28) {
                return packageInfo.getLongVersionCode();
            }
            return packageInfo.versionCode;
        } else {
            return 0;
        }

    }


    public static String getUserAgent() {
        String webUserAgent = null;
        try {
            webUserAgent = WebSettings.getDefaultUserAgent(App.getInstance());
        } catch (Exception e) {
            // If the WebView lookup throws, the JVM http.agent property is used instead. A null
            // from either source becomes an empty string.
            webUserAgent = System.getProperty("http.agent");
        }
        if (webUserAgent == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        int length = webUserAgent.length();
        for (int i = 0; i < length; i++) {
            char c = webUserAgent.charAt(i);
            if (c <= 0x1f || c >= 0x7f) {
                sb.append(String.format("\\u%04x", Integer.valueOf(c)));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * 检查今天是否是第一次调用此方法
     */
    public static boolean isFirstTimeToday(String keyFirstOpenToday) {
        String lastDate = KvStore.getStringOr(keyFirstOpenToday, "");
        // 获取当前日期
        String currentDate = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE).format(new Date());
        // The date is written on every call, so for one key only the first call of a day returns
        // true and a second call that day finds an equal string and returns false. Any change of
        // date string, forward or back, counts as new.
        KvStore.putString(keyFirstOpenToday, currentDate);
        return !lastDate.equals(currentDate);
    }
}
