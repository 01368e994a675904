/*
 * Bottom sheet that shares either a web link or an image to WeChat chats or Moments through the
 * WeChat OpenSDK. The constructor wires the buttons, lays out the window and builds the link. The
 * link starts from a default title, description and URL tagged with the user's uid, and a stored
 * JSON share config replaces these when present. Callers switch to image sharing with
 * setShareContent. Each button click checks that WeChat is installed, sends one SendMessageToWX
 * request for the chosen scene, then dismisses. show and dismiss act only while the owning
 * activity is alive.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.book.assistant.App;
import com.book.assistant.bean.WebShareBean;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.book.assistant.R;

import java.io.ByteArrayOutputStream;

import app.support.KvStore;
import app.support.ScreenUtils;
import app.support.ToastHelper;

public class ShareDialog extends Dialog {

    public interface ShareCallback {
        void onBeforeShare();
    }

    public IWXAPI wxApi;
    public Activity activity;
    public View contentView;
    public ShareCallback callback;

    /**
     * 0 selects the web-page share; any other value shares thumbBitmap as an image.
     */
    public int shareType = 0;
    public Bitmap thumbBitmap;
    public String shareTitle =  App.getInstance().getString(com.umeng.umzid.R.string.app_name);
    public String shareDesc = App.getInstance().getString(R.string.share_tip);
    public String shareLogoUrl = "https://cdn.example/banner/logo.png";
    public String shareUrl = "https://api.example/";

    public ShareDialog(@NonNull Activity context) {
        super(context, R.style.CommonDialogTheme);
        if (contentView == null) {
            contentView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_share, null);
        }

        activity = context;
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", false);

        contentView.findViewById(R.id.btn_wechat)
                .setOnClickListener(this::onWechatClick);
        contentView.findViewById(R.id.btn_friends)
                .setOnClickListener(this::onFriendsClick);
        contentView.findViewById(R.id.btn_cancel)
                .setOnClickListener(this::onCancelClick);

        setCanceledOnTouchOutside(true);
        setContentView(contentView);
        Window window = getWindow();
        // Without a window the constructor returns here, so the uid is never appended and the
        // stored share config is not applied.
        if (window == null) {
            return;
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.main_menu_anim_style);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ScreenUtils.getScreenWidth();
        window.setAttributes(params);

        // The user's id is appended as a query parameter, with 0 when none is stored; uid 42
        // yields "?shareUid=42". The same suffix is reused for a configured URL.
        String uid = "?shareUid=" + KvStore.getLong("uid", 0L);
        shareUrl = shareUrl + uid;
        String jsonString = KvStore.getStringOr("shareConfig", "");
        if (!TextUtils.isEmpty(jsonString)) {
            WebShareBean.ShareConfigBean shareConfig = JSON.parseObject(jsonString, WebShareBean.ShareConfigBean.class);
            applyShareConfig(shareConfig, uid);
        }
    }

    public void applyShareConfig(WebShareBean.ShareConfigBean shareConfig, String uid) {
        // A config without a title is ignored and all four defaults are kept. Otherwise every
        // field is replaced, and the uid suffix goes on the configured URL.
        if (shareConfig == null || TextUtils.isEmpty(shareConfig.getTitle())) {
            return;
        }
        shareTitle = shareConfig.getTitle();
        shareDesc = shareConfig.getDesc();
        shareLogoUrl = shareConfig.getLogo_url();
        shareUrl = shareConfig.getShare_url() + uid;
    }

    public void setShareContent(int shareType, Bitmap bitmap) {
        this.shareType = shareType;
        this.thumbBitmap = bitmap;
    }

    public final String buildTransaction(final String type) {
        // The id is the type tag followed by the millisecond clock, such as "img" plus the
        // timestamp, or the bare timestamp when the type is null.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void onCancelClick(View v) {
        dismiss();
    }

    private void onWechatClick(View v) {
        shareToWechat();
        dismiss();
    }

    private void onFriendsClick(View v) {
        shareToMoments();
        dismiss();
    }


    /**
     * 把bitmap转换为PNG格式的byte[]
     */
    public final byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // PNG is lossless, so the quality argument has no effect. Compression must finish before
        // the bitmap is recycled below.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);

        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void dismiss() {
        // Dismissal is skipped once the activity is finishing or when the dialog isn't showing, so
        // late or repeated calls do nothing.
        if (activity != null && !activity.isFinishing()) {
            if (isShowing()) {
                super.dismiss();
            }
        }
    }

    public void shareToMoments() {

        // A separate API instance is created only to check whether WeChat is installed. If it
        // isn't, a toast is shown and nothing is sent, but the click handler still dismisses.
        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        boolean flag = api.isWXAppInstalled();
        if (!flag) {
            ToastHelper.showCenterToast(activity,
                    activity.getString(R.string.uninstall_wx_tip1));
            return;
        }
        sendMessage(SendMessageToWX.Req.WXSceneTimeline);
    }

    public void shareToWechat() {

        IWXAPI api = WXAPIFactory.createWXAPI(activity, "YOUR_WECHAT_APP_ID", false);
        boolean flag = api.isWXAppInstalled();
        if (!flag) {
            ToastHelper.showCenterToast(activity,
                    activity.getString(R.string.uninstall_wx_tip1));
            return;
        }
        sendMessage(SendMessageToWX.Req.WXSceneSession);
    }

    public final void sendMessage(int scene) {
        // The callback runs before any content checks, so it fires even when an image share later
        // sends nothing.
        if (callback != null) {
            callback.onBeforeShare();
        }

        if (shareType == 0) {
            WXWebpageObject webpageObject = new WXWebpageObject();
            webpageObject.webpageUrl = shareUrl;

            WXMediaMessage message = new WXMediaMessage(webpageObject);
            message.title = shareTitle;
            message.description = shareDesc;
            Bitmap thumbBmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.app_logo);
            message.thumbData = bitmapToBytes(thumbBmp, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = message;
            req.scene = scene;
            wxApi.sendReq(req);
        } else {
            if (thumbBitmap == null) {
                return;
            }

            WXImageObject imgObj = new WXImageObject(thumbBitmap);
            WXMediaMessage message = new WXMediaMessage();
            message.mediaObject = imgObj;
            // The 150x150 thumbnail must be scaled before thumbBitmap is recycled on the next
            // line. After one image share, setShareContent must supply a new bitmap before the
            // next.
            Bitmap thumbBmp = Bitmap.createScaledBitmap(thumbBitmap, 150, 150, true);
            thumbBitmap.recycle();
            message.thumbData = bitmapToBytes(thumbBmp, true);
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("img");
            req.message = message;
            req.scene = scene;
            wxApi.sendReq(req);
        }
    }

    @Override
    public void show() {
        // Showing is skipped when the activity is finishing or destroyed, or when the dialog is
        // already up.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }
}
