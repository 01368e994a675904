/*
 * Sets up and drives the NIM instant-messaging SDK for the app. It builds the SDK options and
 * initializes the client, and in the main process only it also sets up the UI kit, the custom
 * attachment parser and two observers. Both observers can end in forceLogout, which records an
 * analytics event, opens LoginActivity, wipes the user's database, key-value data and image
 * caches, logs out of IM and closes the other activities. loginNim and buildLoginInfo read the
 * stored "uid" and its matching YunInfo record to log in with that account.
 */
package im;

import app.database.AppDatabaseManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;

import analytics.Analytics;

import com.book.assistant.App;
import com.book.assistant.R;
import com.book.assistant.bean.base.YunInfo;
import com.book.assistant.message.chat.attachment.CustomAttachParser;
import com.book.assistant.message.chat.attachment.SystemMessageAttachment;
import com.book.assistant.ui.activity.LoginActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.NimUIKit;
import com.netease.nim.uikit.emoji.StorageUtil;
import com.netease.nim.uikit.location.NimDemoLocationProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.NotificationFoldStyle;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.mixpush.MixPushConfig;
import com.netease.nimlib.sdk.msg.MessageNotifierCustomization;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;

import java.io.IOException;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.support.MediaFileUtils;
import app.support.KvStore;
import app.support.TextFormatter;

public class NimHelper {

    /**
     * Prefers the canonical path of the external cache directory. If that directory is missing or
     * resolving it throws, the result is the external files directory followed by "/" and the
     * package name.
     */
    public static String getCachePath(Context context) {
        String app_cache_path = "";
        try {
            if (context.getExternalCacheDir() != null) {
                app_cache_path = context.getExternalCacheDir().getCanonicalPath();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(app_cache_path)) {
            app_cache_path = context.getExternalFilesDir(null) + "/" + context.getPackageName();
        }
        return app_cache_path;
    }

    public static void initSdk(Context context) {
        // No login info is passed here, so logging in is left to loginNim.
        NIMClient.init(context, null, buildSdkOptions(context));
        NIMClient.toggleNotification(true);

        // The UI kit, attachment parser and observers are set up only in the main process; any
        // other process of the app gets just the client initialization above.
        if (NIMUtil.isMainProcess(context)) {

            StorageUtil.init(context, App.getInstance().getExternalCacheDir() + "");

            NimUIKit.init(context);
            // Lets custom message payloads decode into attachment classes such as
            // SystemMessageAttachment, which makeNotifyContent below checks for.
            NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
            NimUIKit.setLocationProvider(new NimDemoLocationProvider());

            // Both lambdas keep the init context and later use it to start LoginActivity; the true
            // argument registers the observers rather than removing them.
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(status -> NimHelper.onStatusChanged(context, status), true);
            NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(notification -> NimHelper.onCustomNotification(context, notification), true);

        }
    }

    /**
     * Parses the notification content as JSON and acts only on type 200. For example,
     * {"type":200,"data":{"actionType":20002,"msg":"X"}} leads to kickOut(context, "X"). Other
     * types, other action types and content that is not valid JSON lead to no logout; parse errors
     * are only printed.
     */
    public static void onCustomNotification(Context context, CustomNotification notification) {
        String s = notification.getContent();
        try {
            JSONObject json = new JSONObject(s);
            int type = json.optInt("type");
            switch (type) {
                case 200:
                    JSONObject msg = json.optJSONObject("data");
                    if (msg.optInt("actionType") == 20002) {
                        String reason = msg.optString("msg");
                        NimHelper.kickOut(context, reason);
                    }else if (msg.optInt("actionType") == 20003) {
                        String reason = msg.optString("msg");
                        NimHelper.kickOut(context, reason);
                    }else {
                        msg.optInt("actionType");
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onStatusChanged(Context context, StatusCode code) {
        // True for states after which the SDK stops reconnecting on its own, such as the account
        // being logged in on another device.
        if (code.wontAutoLoginForever()) {
            NimHelper.forceLogout(context, "账号已在其他设备登录",
                    "我们检测到您的账号在其他设备登录，为确保账号安全，请重新登录。");
        }
    }

    /**
     * Treats an activity as unusable when it is null, finishing or already destroyed.
     */
    public static boolean isInvalidActivity(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    public static void kickOut(Context context, String reason) {
        // The reason becomes the login screen's title, and its content text is left empty.
        NimHelper.forceLogout(context, reason, "");
    }

    /**
     * Runs in a fixed order: it records the event, starts the login screen, clears stored data,
     * logs out of IM, then clears caches and closes every other activity.
     */
    public static void forceLogout(Context context, String title, String msg) {


        //统计：用户被踢下线
        TreeMap<String,Object> params = new TreeMap<>((lhs, rhs) -> lhs.compareTo(rhs));
        params.put("content", title);
        // The uid is read here, before clearUserData below clears the user data.
        params.put("token", KvStore.getLong("uid", 0L));
        Analytics.onEvent("", 11002, params);

        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("msg", title);
        intent.putExtra("content", msg);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);

        //清除用户数据
        AppDatabaseManager.getInstance().resetDatabase();
        KvStore.clearUserData();
        //退出im
        NimHelper.logout2();

        //清除图片缓存
        new Thread() {
            @Override
            public void run() {
                // Glide requires clearDiskCache to run off the main thread, hence the separate
                // thread.
                Glide.get(App.getInstance()).clearDiskCache();
            }
        }.start();
        // Unlike clearDiskCache, Glide requires clearMemory on the main thread, so it runs on the
        // calling thread.
        Glide.get(App.getInstance()).clearMemory();
        MediaFileUtils.clearImageCache();
        // LoginActivity is excluded so that the screen started above survives.
        App.finishAppActivitiesExcept(App.getInstance(), LoginActivity.class);
    }

    public static void loginNim(RequestCallback<LoginInfo> callback) {
        StatusCode status = NIMClient.getStatus();
        // When the client is already logged in, no new login is made. The callback gets
        // onSuccess(null), so callers must not rely on the LoginInfo argument.
        if (status == StatusCode.LOGINED) {
            if (callback != null) {
                callback.onSuccess(null);
            }
        } else {
            if (callback == null) {
                NIMClient.getService(AuthService.class).login(buildLoginInfo());
            } else {
                // The callback is attached to the login request only when one was given; otherwise
                // the login runs without a listener.
                NIMClient.getService(AuthService.class).login(buildLoginInfo()).setCallback(callback);
            }
        }
    }

    public static LoginInfo buildLoginInfo() {
        // A missing uid falls back to 0, which is then used for the YunInfo lookup.
        long uid = KvStore.getLong("uid", 0L);

        YunInfo yunInfo = AppDatabaseManager.getInstance().getYunInfo(uid);
        if (yunInfo != null) {
            // As a side effect, the UI kit account is set to the accid before the login info is
            // returned.
            NimUIKit.setAccount(yunInfo.getAccid());
            return new LoginInfo(yunInfo.getAccid(), yunInfo.getNeteaseToken());
        }
        // Returned when no YunInfo record exists for the stored uid.
        return null;
    }

    public static void logout2() {
        NIMClient.getService(AuthService.class).logout();
    }


    /**
     * Assembles every SDK setting that initSdk passes to NIMClient.init: push vendor settings,
     * read receipts, status-bar notification style, storage path, thumbnail size, and the
     * providers for user info and notification text.
     */
    public static SDKOptions buildSdkOptions(Context context) {
        SDKOptions options = new SDKOptions();
        options.appKey = "";
        MixPushConfig mixPushConfig = new MixPushConfig();
        // 小米推送
        mixPushConfig.xmAppId = "";
        mixPushConfig.xmAppKey = "";
        mixPushConfig.xmCertificateName = "mipushyy";
        // 华为推送
        mixPushConfig.hwAppId = "";
        mixPushConfig.hwCertificateName = "";
        // vivo推送
        mixPushConfig.vivoCertificateName = "vivopushyy";
        // oppo推送
        mixPushConfig.oppoAppId = "";
        mixPushConfig.oppoAppKey = "";
        mixPushConfig.oppoAppSercet = "";
        mixPushConfig.oppoCertificateName = "oppopushyy";
        // 荣耀推送
        mixPushConfig.honorCertificateName = "honorpushyy";
        options.mixPushConfig = mixPushConfig;

        // 是否启用消息已读回执
        options.sessionReadAck = true;

        options.asyncInitSDK = true;
        options.disableAwake = true;
        //设置简洁模式
        options.reducedIM = false;

        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        // 点击通知需要跳转到的界面
        // 非透传消息将从通知栏点击进入 跳转到 MainActivity
        config.notificationEntrance = MainActivity.class;
        // Notifications use the app logo as their small icon, a blue accent color and the raw
        // "msg" sound resource.
        config.notificationSmallIconId = R.mipmap.app_logo;
        config.notificationColor = context.getResources().getColor(R.color.color_blue_3a9efb);
        // 通知铃声的uri字符串
        config.notificationSound = "android.resource://com.book.assistant/raw/msg";
        // With ALL as the fold style, incoming notifications are folded together instead of each
        // getting its own entry.
        config.notificationFolded = true;
        config.notificationFoldStyle = NotificationFoldStyle.ALL;

        config.downTimeEnableNotification = true;

        // light color
        config.ledARGB = Color.GREEN;
        // light on duration (ms)
        config.ledOnMs = 1000;
        // light off duration (ms)
        config.ledOffMs = 1500;
        //展示角标
        config.showBadge = true;
        options.statusBarNotificationConfig = config;

        // 配置保存图片，文件，log 等数据的目录
        options.sdkStorageRootPath = getCachePath(context) + "";
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;
        // 缩略图尺寸为屏幕宽度的一半
        if (context.getResources() != null) {
            // For a screen 1080 pixels wide this gives 540.
            options.thumbnailSize = context.getResources().getDisplayMetrics().widthPixels / 2;
        }
        // 用户信息提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                // User info comes from the SDK's own UserService for that account.
                return NIMClient.getService(UserService.class).getUserInfo(account);
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                if (!TextUtils.isEmpty(sessionId)) {
                    if (sessionId.contains("")) {
                        return "";
                    }
                }
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                // Returning null here and in the other notifier callbacks leaves the SDK's default
                // avatar or title.
                return null;
            }

            @Override
            public String getDisplayTitleForMessageNotifier(IMMessage message) {
                return null;
            }
        };
        //通知栏显示消息内容设置
        options.messageNotifierCustomization = new MessageNotifierCustomization() {
            @Override
            public String makeNotifyContent(String nick, IMMessage message) {

                MsgAttachment attachment = message.getAttachment();
                // For system-message attachments the notification text is the formatted attachment
                // title; for any other message, null leaves the SDK's own text.
                if (attachment instanceof SystemMessageAttachment) {
                    SystemMessageAttachment attachment1 = ((SystemMessageAttachment) attachment);
                    return TextFormatter.format(attachment1.getTitle()).toString();
                } else {
                    return null;
                }
            }

            @Override
            public String makeTicker(String nick, IMMessage message) {
                return null;
            }

            @Override
            public String makeRevokeMsgTip(String revokeAccount, IMMessage item) {
                return null;
            }

            @Override
            public String makeCategory(IMMessage message) {
                return null;
            }
        };
        return options;
    }

}
