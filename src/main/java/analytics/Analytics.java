package analytics;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.book.assistant.App;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

import app.channel.AppChannelHelper;

/**
 * The app's usage statistics, handed on to UMeng. Numbered events go out under their number,
 * with the label (when given) among their values.
 */
public class Analytics {

    /** The app key is read from the manifest (UMENG_APPKEY) when none is given. */
    public static void init(Application app) {
        UMConfigure.init(app, null, AppChannelHelper.getChannel(app), UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onEvent(String label, int code) {
        onEvent(label, code, null);
    }

    public static void onEvent(String label, int code, Map<String, ?> data) {
        Map<String, Object> values = new HashMap<>();
        if (data != null) {
            values.putAll(data);
        }
        if (!TextUtils.isEmpty(label)) {
            values.put("label", label);
        }
        MobclickAgent.onEventObject(App.getInstance(), String.valueOf(code), values);
    }

    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> data) {
        MobclickAgent.onEventObject(context, eventId, new HashMap<>(data));
    }

    public static void setUserId(long uid) {
        MobclickAgent.onProfileSignIn(String.valueOf(uid));
    }

    public static void onLogout() {
        MobclickAgent.onProfileSignOff();
    }
}
