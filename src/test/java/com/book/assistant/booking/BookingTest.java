package com.book.assistant.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.CancelRuleActivity;
import com.book.assistant.ui.activity.CustomerOrderDetailActivity;
import com.book.assistant.ui.activity.CustomerPublishActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.activity.OrderPayActivity;
import com.book.assistant.ui.activity.ServiceAddressActivity;
import com.book.assistant.ui.activity.ServiceRemarkActivity;
import com.book.assistant.ui.activity.ServiceSelectAddressActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;
import com.book.assistant.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import payment.PayManager;

public class BookingTest extends AppTestBase {

    static final String PROVIDER = "13900000021", CUSTOMER = "13800000021";

    @Test
    public void customerBooksAServiceWithAnAddressAndPaysByWeChat() throws Exception {
        String provider = seedAccount(PROVIDER, 1, "小美");
        post("/api/service-items/publish", provider, "service_type=2&price_mode=1&price=80&remark=");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startAsUser(CUSTOMER, 0, "老王");

        // home list -> the provider's page -> 立即预约 -> the service dialog -> the order form
        RecyclerView home = ((PullLoadMoreRecyclerView) find(R.id.rv_home_user)).recyclerView;
        waitUntil(() -> texts(home).contains("小美"));
        assertTrue(home.getChildAt(0).performClick());
        follow(NewDetailActivity.class);
        waitUntil(() -> ((NewDetailActivity) current).detail != null);
        View reserve = ((ViewGroup) find(R.id.iv_close).getParent()).findViewById(R.id.tv_reserve_now);
        assertTrue(reserve.performClick());
        idle();
        RecyclerView services = find(R.id.rv_user_service);
        waitUntil(() -> services.getChildCount() > 0);
        assertTrue(services.getChildAt(0).findViewById(R.id.tv_reserve_now).performClick());
        OrderPayActivity form = follow(OrderPayActivity.class);
        waitUntil(() -> dialog() == null);

        // the code's own messages: no start time, then no address
        payNow();
        assertEquals("请选择服务开始的时间", toast());
        click(R.id.fl_select_start_time);
        click(R.id.queding_tv);
        payNow();
        assertEquals("请填写服务地址和联系方式", toast());

        // remark inspection filters a phone number; do-not-disturb, its tips, the cancel rules
        type(R.id.et_content, "到了打13912345678");
        waitUntil(() -> !form.etContent.getText().toString().contains("139"));
        click(R.id.fl_disturb);
        click(R.id.iv_disturb_tips);
        assertTrue(shadowOf(app).getLatestPopupWindow().isShowing());
        click(R.id.tv_cancel_rule);
        follow(CancelRuleActivity.class);
        waitUntil(() -> ((RecyclerView) find(R.id.rv_rule)).getChildCount() > 0);
        current = form;

        enterAddress(form);
        assertTrue(form.tvCustomerInfo.getText().toString().contains(CUSTOMER));

        // WeChat Pay with no WeChat installed: the code's message, nothing ordered
        payNow();
        click(R.id.tv_confirm);
        assertEquals(app.getString(R.string.uninstall_wx_tip2), toast());
        String before = PayManager.tradeNo;

        // with WeChat there: the order is made unpaid, the provider's notice pays it, WeChat's
        // result comes back through WXPayEntryActivity and the paid order opens
        installWeChat();
        payNow();
        click(R.id.tv_confirm);
        waitUntil(() -> PayManager.tradeNo != null && !PayManager.tradeNo.equals(before));
        String tradeNo = PayManager.tradeNo;
        String received = "page=1&service_status=0";
        assertFalse(post("/api/service-items/server-order-list", provider, received).contains(tradeNo));
        assertTrue(backend.payNotice(tradeNo));
        JSONObject order = JSON.parseObject(post("/api/service-items/server-order-list", provider, received))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONObject("order_info");
        assertEquals(tradeNo, order.getString("order_id"));
        assertEquals(0, order.getIntValue("need_code"));
        weChatReportsPaid();
        CustomerOrderDetailActivity detail = follow(CustomerOrderDetailActivity.class);
        assertEquals(tradeNo, detail.getIntent().getStringExtra("order_id"));
        waitUntil(() -> texts(null).contains("等待接单"));

        // the network drops: the provider's page can't load, and 立即预约 waits for it
        backend.stop();
        assertTrue(home.getChildAt(0).performClick());
        follow(NewDetailActivity.class);
        waitUntil(() -> dialog() == null);
        assertTrue(((ViewGroup) find(R.id.iv_close).getParent()).findViewById(R.id.tv_reserve_now).performClick());
        idle();
        assertNull(dialog());
    }

    @Test
    public void customerPublishesATaskThatOpensForGrabbingOncePaid() throws Exception {
        String provider = seedAccount(PROVIDER, 1, "小美");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = startAsUser(CUSTOMER, 0, "老王");
        installWeChat();

        // Home's one-key ordering (TaskFragment) -> 发布
        click(R.id.tv_publish);
        CustomerPublishActivity publish = follow(CustomerPublishActivity.class);
        waitUntil(() -> texts(null).toString().contains("元/小时"));
        click(R.id.fl_select_service);
        RecyclerView types = (RecyclerView) shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.rv_service_type);
        idle();
        assertTrue(types.getChildAt(1).performClick());
        waitUntil(() -> texts(null).contains("生活助理"));
        click(R.id.tv_pay_now);
        assertEquals("请选择服务开始的时间", toast());
        click(R.id.fl_select_start_time);
        click(R.id.queding_tv);
        click(R.id.tv_pay_now);
        assertEquals("请填写服务地址和联系方式", toast());
        click(R.id.fl_service_fee);
        // the user turns the price wheel two steps on
        NumberPicker wheel = find(R.id.wvPrice);
        wheel.setValue(2);
        shadowOf(wheel).getOnValueChangeListener().onValueChange(wheel, 0, 2);
        click(R.id.queding_tv);
        String hourly = ((TextView) find(R.id.tv_service_fee)).getText().toString().replace("元/小时", "");
        click(R.id.fl_remark);
        follow(ServiceRemarkActivity.class);
        type(R.id.et_content, "帮忙排队取号");
        click(R.id.btn_right);
        returned(publish);
        current = publish;
        enterAddress(publish);
        // the address's pre-order lands and sets the hours to the service's minimum; one more hour
        Thread.sleep(300);
        idle();
        click(R.id.iv_add);

        String before = PayManager.tradeNo;
        click(R.id.tv_pay_now);
        waitUntil(() -> PayManager.tradeNo != null && !PayManager.tradeNo.equals(before));
        String tradeNo = PayManager.tradeNo;
        String rush = "page=1&select_city=" + java.net.URLEncoder.encode("北京市", "UTF-8");
        assertFalse(post("/api/service-items/user-grab-order", provider, rush).contains(tradeNo));
        assertTrue(backend.payNotice(tradeNo));
        weChatReportsPaid();
        waitUntil(publish::isFinishing);

        // the customer's task list shows it waiting to be grabbed; providers in the city get it
        current = main;
        openTab(0);
        ((PullLoadMoreRecyclerView) find(R.id.rv_list)).listener.onRefresh();
        waitUntil(() -> texts(null).contains("等待抢单") && texts(null).contains("备注:帮忙排队取号"));
        JSONObject task = JSON.parseObject(post("/api/service-items/user-grab-order", provider, rush))
                .getJSONObject("data").getJSONArray("list").getJSONObject(0).getJSONObject("order_info");
        assertEquals(tradeNo, task.getString("order_id"));
        assertEquals(0, task.getIntValue("service_status"));
        assertEquals("3", task.getString("number"));
        assertEquals(hourly, task.getString("price"));
        assertEquals(Integer.parseInt(hourly) * 3, task.getIntValue("amount"));

        // the next task: the address page lists the saved address, and picking it keeps its place
        click(R.id.tv_publish);
        follow(CustomerPublishActivity.class);
        click(R.id.fl_address);
        ServiceAddressActivity again = follow(ServiceAddressActivity.class);
        assertTrue(((RecyclerView) find(R.id.rv_search_history)).getChildAt(0).performClick());
        enterContact();
        click(R.id.tv_confirm);
        waitUntil(again::isFinishing);
        assertEquals("北京市", shadowOf(again).getResultIntent().getStringExtra("service_city_name"));
        assertNotNull(shadowOf(again).getResultIntent().getStringExtra("service_city_latitude"));
    }

    /** On an order form: 地址 -> contact, SMS code, a point picked on the map, detail -> back on the form. */
    void enterAddress(Activity form) {
        click(R.id.fl_address);
        ServiceAddressActivity address = follow(ServiceAddressActivity.class);
        enterContact();
        click(R.id.tv_select_address);
        follow(ServiceSelectAddressActivity.class);
        RecyclerView tips = find(R.id.rv_content);
        waitUntil(() -> tips.getChildCount() > 0);
        assertTrue(tips.getChildAt(0).performClick());
        returned(address);
        current = address;
        type(R.id.et_detail_address, "3号楼");
        click(R.id.tv_confirm);
        returned(form);
        current = form;
    }

    /** On the address page: the contact's name and phone, and the SMS code asked for it. */
    void enterContact() {
        type(R.id.et_customer_name, "王");
        type(R.id.et_customer_phone, CUSTOMER);
        allowResend();
        click(R.id.tv_send_code);
        waitUntil(() -> backend.lastCode(CUSTOMER) != null);
        type(R.id.et_verify_code, backend.lastCode(CUSTOMER));
    }

    /** 立即支付 on the order form; it drops a tap within 800 ms of the last one by the wall clock. */
    void payNow() throws InterruptedException {
        Thread.sleep(800);
        click(R.id.tv_pay_now);
    }

    void installWeChat() {
        PackageInfo wx = new PackageInfo();
        wx.packageName = "com.tencent.mm";
        wx.signatures = new Signature[]{new Signature("00")};
        shadowOf(app.getPackageManager()).installPackage(wx);
    }

    /** Once the current activity finishes, hands its result to the caller that started it for one. */
    void returned(Activity caller) {
        Activity done = current;
        waitUntil(done::isFinishing);
        Intent request = shadowOf(caller).getNextStartedActivityForResult().intent;
        shadowOf(caller).receiveResult(request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        idle();
    }

    /** WeChat's side: it calls the app's WXPayEntryActivity back with "paid", as its SDK sends it. */
    void weChatReportsPaid() {
        PayResp resp = new PayResp();
        resp.errCode = 0;
        Bundle b = new Bundle();
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.bundle = b;
        assertTrue(MMessageActV2.send(app, args));
        follow(WXPayEntryActivity.class);
        idle();
    }
}
