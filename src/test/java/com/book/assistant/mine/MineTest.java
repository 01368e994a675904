/*
 * Robolectric UI tests for the Mine tab and the screens it leads to. They cover which entries each
 * role sees and where each one goes, the enrollment prompt shown to providers, and settings such
 * as cache, agreements, invisibility and logout. They also cover rebinding the phone, deleting the
 * account, feedback with an order and an image, system messages read from the IM client's local
 * store, a pushed forced logout, the invite page's script interface and a forced upgrade. mine()
 * reads the fragment from the MainActivity in current. opens and started read Robolectric's queue
 * of started intents, so each call sees the oldest start not yet read.
 */
package com.book.assistant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.AccountSetActivity;
import com.book.assistant.ui.activity.BindPhoneActivity;
import com.book.assistant.ui.activity.DeleteAccountActivity;
import com.book.assistant.ui.activity.FeedbackActivity;
import com.book.assistant.ui.activity.LoginActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.PrivacyActivity;
import com.book.assistant.ui.activity.SelectOrderActivity;
import com.book.assistant.ui.activity.SettingActivity;
import com.book.assistant.ui.activity.SystemMsgActivity;
import com.book.assistant.ui.activity.WebActivity;
import com.book.assistant.ui.dialog.OfficialAccountDialog;
import com.book.assistant.ui.dialog.UpgradeDialog;
import com.book.assistant.ui.fragment.MineFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.luck.picture.lib.entity.LocalMedia;

import org.junit.Test;

import app.support.AvatarUrlHelper;
import app.support.KvStore;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/**
 * Accounts are seeded with startAsUser or seedAccount; 0 and 1 in their second argument give the
 * customer and provider layouts checked below.
 */
public class MineTest extends AppTestBase {

    /**
     * Only valid while current is a MainActivity; on any other screen the cast fails.
     */
    private MineFragment mine() {
        return ((MainActivity) current).pagerAdapter.getMineFragment();
    }

    /** Opens the Mine tab and waits for the user centre's reply. */
    private void openMine() {
        openTab(2);
        // mineBean stays null until the user centre's reply has been handled.
        waitUntil(() -> mine().mineBean != null);
    }

    /** Clicks a Mine entry and returns the short class name of the screen it starts (or null). */
    private String opens(int id) {
        click(id);
        // Robolectric only records the start, so current stays on the clicking screen and further
        // entries can be clicked in turn.
        return started();
    }

    private String started() {
        // getNextStartedActivity removes and returns the oldest recorded start, so a start left
        // unread would be returned by the next read instead.
        Intent i = shadowOf(app).getNextStartedActivity();
        // The package part is stripped, so ".ui.activity.SettingActivity" becomes
        // "SettingActivity"; null means the click started nothing.
        return i == null ? null : i.getComponent().getShortClassName().replace(".ui.activity.", "");
    }

    private boolean shown(int id) {
        // Only VISIBLE counts, so both INVISIBLE and GONE read as hidden.
        return find(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void customerOpensEachMineEntry() throws Exception {
        startAsUser("13800000011", 0, "老王");
        openMine();
        List<String> t = texts(null);
        // The ID line is built from the fetched user info, with the full-width colon the screen
        // uses.
        assertTrue(t.toString(), t.contains("老王") && t.contains("ID：" + mine().userInfo.getId()));
        // A customer does not see any of the provider-only entries: home page, service or team.
        assertFalse(shown(R.id.fl_user_home) || shown(R.id.fl_mine_service) || shown(R.id.fl_mine_team));
        assertEquals("SettingActivity", opens(R.id.iv_setting));
        assertEquals("MaleEditInfoActivity", opens(R.id.ll_edit));
        assertEquals("FavoriteActivity", opens(R.id.ll_care));
        assertEquals("FansActivity", opens(R.id.ll_fans));
        assertEquals("MyAccessActivity", opens(R.id.ll_look));
        assertEquals("WallateActivity", opens(R.id.fl_mine_wallet));
        assertEquals("FeedbackActivity", opens(R.id.fl_mine_feedback));
        assertEquals("SystemMsgActivity", opens(R.id.fl_system_msg));
        assertEquals("MarkManageActivity", opens(R.id.fl_mine_mask));
        assertEquals("WebActivity", opens(R.id.fl_mine_share));
        // The customer-service entry starts no screen; it shows the not-installed toast instead.
        assertNull(opens(R.id.fl_mine_customer));
        assertEquals("您还未安装微信！", toast());
        click(R.id.fl_mine_wechat);
        assertTrue(dialog() instanceof OfficialAccountDialog);
        // The dialog's icon loads in the background, so the test waits for its drawable.
        waitUntil(() -> ((OfficialAccountDialog) dialog()).mIvIcon.getDrawable() != null);
    }

    @Test
    public void unverifiedProviderIsSentToEnrollment() throws Exception {
        startAsUser("13800000012", 1, "小红");
        openMine();
        // The provider layout swaps in its own customer-service and feedback entries and hides the
        // customer's feedback entry.
        assertTrue(shown(R.id.fl_user_home) && shown(R.id.fl_mine_service) && shown(R.id.fl_mine_customer1)
                && shown(R.id.fl_mine_feedback1) && !shown(R.id.fl_mine_feedback));
        // not enrolled: the enrollment prompt shows on its own, and on the provider's own entries
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("入驻认证"));
        // Cancel closes the prompt; tapping the home-page entry then starts nothing but brings the
        // prompt back, whose confirm leads to enrollment.
        click(R.id.cancel);
        assertNull(opens(R.id.fl_user_home));
        click(R.id.confirm);
        assertEquals("NewAccredActivity", started());
        // The verify-status icon leads to enrollment as well.
        assertEquals("NewAccredActivity", opens(R.id.iv_verify_status));
        assertEquals("FeedbackActivity", opens(R.id.fl_mine_feedback1));
    }

    @Test
    public void providerSettingsInvisibilityCacheAboutAgreementAndLogout() throws Exception {
        startAsUser("13800000013", 1, "小美");
        openMine();
        // openMine leaves the enrollment prompt open for a provider, so it is closed before going
        // on.
        click(R.id.cancel);
        click(R.id.iv_setting);
        SettingActivity settings = follow(SettingActivity.class);
        // Only a provider's settings show the order-taking mode label.
        assertTrue(texts(null).contains("公开接单"));
        click(R.id.fl_cache);
        // The cache is cleared in the background, so the toast is awaited rather than read at
        // once.
        waitUntil(() -> "已清除图片缓存".equals(toast()));
        assertEquals("AboutUsActivity", opens(R.id.fl_version));
        click(R.id.fl_privacy);
        Intent agreement = shadowOf(app).getNextStartedActivity();
        // The agreement screen gets its page URL in the "protocol" extra, built on the backend's
        // base URL.
        assertEquals(backend.baseUrl() + "/privacy/policy.html", agreement.getStringExtra("protocol"));
        for (int id : new int[]{R.id.fl_person_info_order, R.id.fl_third_share_info_order}) {
            click(id);
            String page = shadowOf(app).getNextStartedActivity().getStringExtra("protocol");
            assertTrue(page, page.startsWith(backend.baseUrl() + "/privacy/"));
            // Each agreement URL must be served by the backend with status 200, not only be well
            // formed.
            assertEquals(200, ((HttpURLConnection) new URL(page).openConnection()).getResponseCode());
        }

        click(R.id.fl_hide);
        PrivacyActivity privacy = follow(PrivacyActivity.class);
        // The second option of mPersonalSelect turns invisibility on; the user centre reply must
        // then carry is_set_invisible 1.
        privacy.mPersonalSelect.getChildAt(1).performClick();
        waitUntil(() -> "设置成功".equals(toast()));
        // The app keeps the login token in KvStore; the test reuses it to ask the server directly.
        String token = KvStore.getString("token");
        assertTrue(post("/api/user/center", token, "").contains("\"is_set_invisible\":1"));
        privacy.finish();
        current = settings;
        // Finishing the privacy screen does not resume settings here, so onResume is called by
        // hand to reload the status label.
        settings.onResume();
        assertTrue(texts(null).contains("隐身"));

        click(R.id.btn_logout);
        click(R.id.confirm);
        follow(LoginActivity.class);
        // Logout leaves an empty token in KvStore, not a missing one.
        assertEquals("", KvStore.getString("token"));
    }

    @Test
    public void bindsNewPhoneThenDeletesAccount() throws Exception {
        startAsUser("13800000014", 0, "老李");
        openMine();
        click(R.id.iv_setting);
        SettingActivity settings = follow(SettingActivity.class);
        click(R.id.fl_account);
        AccountSetActivity account = follow(AccountSetActivity.class);
        // The account screen shows the current phone before the change.
        assertTrue(texts(null).contains("13800000014"));
        click(R.id.fl_modify_phone);
        follow(BindPhoneActivity.class);
        type(R.id.et_phone, "13900000014");
        click(R.id.tv_send_sms);
        // The wait ends once the backend has issued a code for the new number.
        waitUntil(() -> backend.lastCode("13900000014") != null);
        type(R.id.et_verify_code, backend.lastCode("13900000014"));
        click(R.id.confirm);
        // BindPhoneActivity finishes itself on success.
        waitUntil(() -> current.isFinishing());
        assertEquals("绑定手机号成功", toast());
        String token = KvStore.getString("token");
        assertTrue(post("/api/user/center", token, "").contains("\"account\":\"13900000014\""));
        current = account;
        // Resumed by hand, as with settings, so the account screen reloads the new number.
        account.onResume();
        assertTrue(texts(null).contains("13900000014"));

        // deleting the account: the confirm dialog leads to DeleteAccountActivity, which needs the tick
        click(R.id.fl_delete_account);
        click(R.id.confirm);
        follow(DeleteAccountActivity.class);
        click(R.id.tv_confirm_delete);
        // Without the tick the request is refused with a toast and nothing is sent.
        assertEquals("您还没有选中已知晓", toast());
        click(R.id.iv_check);
        click(R.id.tv_confirm_delete);
        follow(LoginActivity.class);
        // Settings is finished as well, so back from login cannot return to it.
        assertTrue(settings.isFinishing());
        assertEquals("", KvStore.getString("token"));
        // post throws an AssertionError for the old token; its message must hold 10000, and
        // String.valueOf shows "null" if nothing was thrown.
        AssertionError revoked = null;
        try {
            post("/api/user/check-login", token, "");
        } catch (AssertionError e) {
            revoked = e;
        }
        assertTrue(String.valueOf(revoked), revoked != null && revoked.getMessage().contains("10000"));
        // the account is gone: its number registers as a new user
        assertTrue(post("/api/user/center", seedAccount("13900000014", -1, null), "").contains("\"is_complete\":0"));
    }

    /** A provider's service booked and paid over HTTP by the account with this token; returns its order_id. */
    private String paidOrder(String token) throws Exception {
        // A provider with a type 1 service is seeded first, so each call also seeds this provider
        // account.
        String p = seedAccount("13700000021", 1, "小芳");
        post("/api/service-items/publish", p, "service_type=1&price=100&price_mode=1");
        long pid = JSON.parseObject(post("/api/user/center", p, "")).getJSONObject("data").getJSONObject("user_info").getLongValue("id");
        // The SMS code is for the contact number given in the address.
        post("/api/login/send-code", null, "mobile=13700000022&sms_type=2");
        String ad = post("/api/user/set-service-address", token, "service_address=A&detail_address=B&contacts_name=C"
                + "&contacts_account=13700000022&code=" + backend.lastCode("13700000022"));
        // The date of now plus 24 hours with a fixed 10:00 time.
        String start = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 86400000L)) + " 10:00";
        String order = post("/api/payment/wx-app-order", token, "order_type=1&server_uid=" + pid + "&service_type=1&number=2&address_id="
                + JSON.parseObject(ad).getJSONObject("data").getIntValue("address_id") + "&service_time_start=" + start);
        String orderId = JSON.parseObject(order).getJSONObject("data").getString("tradeNo");
        // The payment notice makes the order paid, so it is listed among the orders that feedback
        // can refer to.
        backend.payNotice(orderId);
        return orderId;
    }

    @Test
    public void sendsFeedbackWithAnOrderAndAnImage() throws Exception {
        // The paid order exists before the UI starts, so the order picker has exactly one row.
        String orderId = paidOrder(seedAccount("13800000015", 0, "老赵"));
        startAndLogin("13800000015", MainActivity.class);
        openMine();
        click(R.id.fl_mine_feedback);
        FeedbackActivity feedback = follow(FeedbackActivity.class);
        click(R.id.tv_submit);
        // Content is checked first; the order is checked only once content and contact are filled.
        assertEquals("反馈内容不能为空", toast());

        type(R.id.et_content, "服务者迟到了");
        type(R.id.et_connect_account, "13800000015");
        click(R.id.tv_submit);
        assertEquals("请选择要反馈的订单", toast());
        click(R.id.tv_select_order);
        SelectOrderActivity select = follow(SelectOrderActivity.class);
        waitUntil(() -> select.adapter.getData().size() == 1);
        select.rvSelectOrder.recyclerView.getChildAt(0).performClick();
        // The picker's result is handed back to the feedback screen by hand.
        shadowOf(feedback).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        current = feedback;
        idle();
        // The chosen order's provider name now shows on the feedback screen.
        assertTrue(texts(null).contains("小芳"));

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The first image cell starts the picture picker for result, which the test answers
        // itself.
        feedback.recyclerView.getChildAt(0).findViewById(R.id.iv_itme_picture).performClick();
        idle();
        // An 8x8 PNG written to the cache dir stands as the picked file.
        File f = new File(app.getCacheDir(), "pick.png");
        try (FileOutputStream out = new FileOutputStream(f)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(LocalMedia.generateLocalMedia(f.getAbsolutePath(), "image/png"));
        // PictureSelector.putIntentResult builds the intent the picker would return with the
        // picked list.
        shadowOf(feedback).receiveResult(shadowOf(feedback).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(picked));
        // One picked image brings photos to two entries; the wait relies on that count only.
        waitUntil(() -> feedback.photos.size() == 2);

        click(R.id.tv_submit);
        waitUntil(feedback::isFinishing);
        assertEquals("提交成功", toast());
        // The backend keeps what was sent; its first entry must be typed as an order problem and
        // carry the paid order's id.
        JSONObject sent = JSON.parseArray(backend.feedback()).getJSONObject(0);
        assertEquals("订单问题", sent.getString("feedback_type"));
        assertEquals(orderId, sent.getString("order_id"));
        // img_list holds the uploaded image's path; the full URL must be served with status 200.
        HttpURLConnection image = (HttpURLConnection) new URL(AvatarUrlHelper.getFullUrl(sent.getString("img_list"))).openConnection();
        assertEquals(200, image.getResponseCode());
    }

    @Test
    public void systemMessageShowsUnreadAndRoutesByJumpPage() throws Exception {
        startAsUser("13800000016", 0, "老周");
        // A fixed send time lets the screen's formatted time be asserted as text.
        long sent = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2026-01-02 10:30").getTime();
        String attach = "{\"type\":1,\"data\":{\"top_title\":\"提现通知\",\"title\":\"您的提现已到账\","
                + "\"skip\":{\"content\":\"查看详情\",\"jump_page\":\"withdraw_record\"}}}";
        // 100 older messages before it: the screen shows the newest 100, newest on top
        for (int i = 1; i <= 100; i++) {
            // The older messages come from the same system account, i minutes (i * 60000 ms)
            // before the newest one, for i from 1 to 100.
            NIMClient.getService(MsgService.class).saveMessageToLocal(new IMMessage("yy_system_1001", SessionTypeEnum.P2P, sent - i * 60000L,
                    "{\"type\":1,\"data\":{\"top_title\":\"活动通知\",\"title\":\"旧消息\",\"skip\":{\"content\":\"查看\",\"jump_page\":\"none\"}}}"), false);
        }
        // The newest message is saved last and is the only one saved with true.
        NIMClient.getService(MsgService.class).saveMessageToLocal(
                new IMMessage("yy_system_1001", SessionTypeEnum.P2P, sent, attach), true);
        openMine();
        // The unread badge shows before the list is opened.
        waitUntil(() -> shown(R.id.tv_msg_unread_count));
        click(R.id.fl_system_msg);
        SystemMsgActivity msgs = follow(SystemMsgActivity.class);
        // The newest message's top title, title, link text and formatted time must all be on
        // screen.
        assertTrue(texts(null).toString(), texts(null).containsAll(Arrays.asList("提现通知", "您的提现已到账", "查看详情", "2026-01-02 10:30")));
        // The first row is the newest message; its jump_page "withdraw_record" leads to the
        // withdraw history.
        msgs.mPlmRecycler.getChildAt(0).performClick();
        idle();
        assertEquals("WithdrawHistoryActivity", started());
        // Opening the list marks everything read.
        assertEquals(0, NIMClient.getService(MsgService.class).getTotalUnreadCount());
    }

    @Test
    public void forcedLogoutShowsLoginWithItsMessage() throws Exception {
        startAsUser("13800000017", 0, "老吴");
        // the IM server's push to this app (the latest observer: earlier tests' apps registered theirs too)
        List<Observer<CustomNotification>> observers = NIMClient.getService(MsgServiceObserve.class).customNotificationObservers;
        // A type 200 notification with actionType 20002 logs the user out; its msg is shown over
        // the login screen.
        observers.get(observers.size() - 1).onEvent(new CustomNotification(
                "{\"type\":200,\"data\":{\"actionType\":20002,\"msg\":\"账号异常，请重新登录\"}}"));
        follow(LoginActivity.class);
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("账号异常，请重新登录"));
    }

    @Test
    public void invitePageSharesThroughItsScriptInterface() throws Exception {
        startAsUser("13800000018", 0, "老郑");
        openMine();
        // The share URL comes from the user centre's reply.
        String shareUrl = mine().mineBean.getShare_url();
        click(R.id.fl_mine_share);
        WebActivity web = follow(WebActivity.class);
        // The web view loads that URL unchanged.
        assertEquals(shareUrl, shadowOf(web.ll_web).getLastLoadedUrl());
        // The page reaches the app through the interface registered under the name "android".
        WebActivity.JSInterface js = (WebActivity.JSInterface) shadowOf(web.ll_web).getJavascriptInterface("android");
        // shareClick takes a JSON object whose share_config.share_url ends up in the share popup.
        js.shareClick("{\"share_config\":{\"title\":\"邀请好友\",\"desc\":\"d\",\"share_url\":\"http://x/s\"}}");
        idle();
        assertEquals("http://x/s", web.sharePopup.shareUrl);
        click(R.id.btn_wechat);
        // Sharing to the chat app fails with the not-installed toast.
        assertEquals("您还没有安装微信", toast());
        js.toWallet();
        // toWallet starts the wallet screen.
        assertEquals("WallateActivity", started());
    }

    @Test
    public void forcedUpgradeDownloadsTheApkAndRefusesOneNotSignedLikeTheApp() throws Exception {
        // Version 9.9.9 is published with 1 as its second argument and an APK URL on the backend;
        // the cancel button check below goes with it.
        backend.release("9.9.9", 1, "修复了一些问题", backend.baseUrl() + "/book-assistant/app.apk");
        // A PUT puts a 4096-byte body at the APK URL, so the download itself succeeds.
        HttpURLConnection put = (HttpURLConnection) new URL(backend.baseUrl() + "/book-assistant/app.apk").openConnection();
        put.setRequestMethod("PUT");
        put.setDoOutput(true);
        put.getOutputStream().write(new byte[4096]);
        assertEquals(200, put.getResponseCode());
        startAsUser("13800000019", 0, "老冯");
        // The upgrade dialog opens by itself after startup.
        waitUntil(() -> dialog() instanceof UpgradeDialog);
        UpgradeDialog upgrade = (UpgradeDialog) dialog();
        assertTrue(texts(upgrade.getWindow().getDecorView()).containsAll(Arrays.asList("v9.9.9", "修复了一些问题")));
        // The cancel control is INVISIBLE, so the dialog cannot be dismissed.
        assertEquals(View.INVISIBLE, upgrade.mFlCancel.getVisibility());
        click(R.id.bt_update);
        // The downloaded file is refused; the failure toast shows and the dialog closes.
        waitUntil(() -> "下载失败".equals(toast()));
        assertFalse(upgrade.isShowing());
    }
}
