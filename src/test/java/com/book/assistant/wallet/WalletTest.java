/*
 * Drives one provider withdrawal end to end against the test backend and the real app screens.
 * finishedOrder sets up the data over HTTP: a provider profile and a priced service, then a
 * customer, an address, a paid 2-hour order, the provider's confirm and arrive, and a clock jump.
 * The test then logs in as the provider and checks the wallet balance and income popup. It works
 * the year and month filters, is refused a withdrawal until a payout account is bound, and
 * withdraws part of the balance. Last, it checks the history entry and the lower balance.
 */
package com.book.assistant.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.BindWithdrawActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.WallateActivity;
import com.book.assistant.ui.activity.WithdrawCashActivity;
import com.book.assistant.ui.activity.WithdrawHistoryActivity;
import com.book.assistant.ui.activity.WithdrawSuccessActivity;
import com.book.assistant.ui.fragment.OrderIncomeFragment;

import org.junit.Test;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;

public class WalletTest extends AppTestBase {
    /**
     * The two accounts the test uses; seedAccount is given 1 for the provider and 0 for the
     * customer.
     */
    static final String CUSTOMER = "13800000041", PROVIDER = "13900000042";

    /**
     * Reads the shown text of a TextView found by id in the current screen.
     */
    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    /** A verified provider whose 2-hour booking of 100 an hour a customer paid and the service time ran out, over HTTP. */
    void finishedOrder() throws Exception {
        String p = seedAccount(PROVIDER, 1, "小美");
        post("/api/user/edit-server-information", p, "nickname=" + URLEncoder.encode("小美", "UTF-8") + "&avatar=a/1.png&photo_list="
                + URLEncoder.encode("[{\"cover\":\"v/1.jpg\",\"img_url\":\"v/1.mp4\"},{\"cover\":\"p/1.jpg\",\"img_url\":\"p/1.jpg\"}]", "UTF-8")
                + "&id_card=110105199003070025&real_name=" + URLEncoder.encode("李美", "UTF-8") + "&real_photo=f/1.jpg");
        post("/api/service-items/publish", p, "service_type=2&price=100&price_mode=1&drink_param=0");
        // The order request needs the provider's numeric id as server_uid, so it is read from the
        // user-center reply.
        long providerId = JSON.parseObject(post("/api/user/center", p, "login_city_name=" + URLEncoder.encode("北京市", "UTF-8"))).getJSONObject("data").getJSONObject("user_info").getLongValue("id");
        String c = seedAccount(CUSTOMER, 0, "老板");
        // This must come before set-service-address, which sends the code that backend.lastCode
        // returns for this number.
        post("/api/login/send-code", null, "mobile=" + CUSTOMER + "&sms_type=2");
        String addr = post("/api/user/set-service-address", c, "service_address=" + URLEncoder.encode("国贸大厦", "UTF-8")
                + "&detail_address=A1&contacts_name=W&contacts_gender=0&contacts_account=" + CUSTOMER + "&code=" + backend.lastCode(CUSTOMER)
                + "&service_city=" + URLEncoder.encode("北京市", "UTF-8") + "&latitude=39.909&longitude=116.397");
        // The service starts 86400000 ms (24 hours) from now, formatted to the minute.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        String order = post("/api/payment/wx-app-order", c, "server_uid=" + providerId + "&number=2&service_type=2&address_id="
                + JSON.parseObject(addr).getJSONObject("data").getIntValue("address_id") + "&remark=&order_type=1&need_code=0&price=0&service_time_start="
                + URLEncoder.encode(start, "UTF-8"));
        String orderId = JSON.parseObject(order).getJSONObject("data").getString("tradeNo");
        // The order counts as paid only once the backend accepts this payment notice; the test
        // fails here otherwise.
        assertTrue(backend.payNotice(orderId));
        // Confirm comes before arrive; the two calls follow the order's progress.
        post("/api/service-items/server-confirm", p, "order_id=" + orderId);
        post("/api/service-items/server-arrive", p, "order_id=" + orderId);
        // Moves the backend clock on by 3 × 3600 seconds, an hour more than the 2 booked hours.
        backend.advanceClock(3 * 3600);
    }

    @Test
    public void providerWithdrawsPartOfIncome() throws Exception {
        finishedOrder();
        MainActivity main = (MainActivity) startAndLogin(PROVIDER, MainActivity.class);
        openTab(2);
        // Waits for the profile tab to show the provider's nickname before opening the wallet.
        waitUntil(() -> texts(null).contains("小美"));
        click(R.id.fl_mine_wallet);
        WallateActivity wallet = follow(WallateActivity.class);
        // the balance and the order income row
        waitUntil(() -> "160".equals(text(R.id.tv_balance_amount)) && texts(null).contains("地点:国贸大厦A1"));
        OrderIncomeFragment f = (OrderIncomeFragment) wallet.pagerAdapter.getItem(0);
        click(R.id.iv_income_tips);
        assertEquals("订单收益：￥160", wallet.incomeTipsPopup.tvIncome1.getText().toString());
        // the year, then the month filter (the popups list 0 = all, then the choices)
        f.tvYear.performClick();
        idleFor(100);
        f.yearPopup.rvYear.findViewHolderForAdapterPosition(1).itemView.performClick();
        f.tvMonth.performClick();
        idleFor(100);
        // Calendar months count from 0, so adding 1 gives the month number, which is also its
        // position after "all"; March gives 3.
        int month = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // RecyclerView has no view holder for an item that is not laid out, so the list is
        // scrolled there first and given time.
        f.monthPopup.rvMonth.scrollToPosition(month);
        idleFor(100);
        f.monthPopup.rvMonth.findViewHolderForAdapterPosition(month).itemView.performClick();
        idle();
        assertEquals(Calendar.getInstance().get(Calendar.YEAR) + "年", f.tvYear.getText().toString());
        assertEquals(month + "月", f.tvMonth.getText().toString());
        // withdrawing with no payout account, then binding one
        click(R.id.tv_withdraw);
        waitUntil(() -> "请先绑定提现方式！".equals(toast()));
        click(R.id.tv_bind_account);
        follow(BindWithdrawActivity.class);
        type(R.id.et_account, "meimei@alipay.com");
        type(R.id.et_name, "李美");
        click(R.id.bt_bind_confirm);
        // Binding closes BindWithdrawActivity, after which the helper's current screen is set back
        // to the wallet by hand.
        waitUntil(() -> current.isFinishing());
        current = wallet;
        click(R.id.tv_withdraw);
        follow(WithdrawCashActivity.class);
        // more than the balance, then part of it
        type(R.id.et_money, "500");
        click(R.id.confirm);
        // 500 is more than the balance of 160, so the withdrawal is refused with a toast.
        assertEquals("提现金额超出可提现余额", toast());
        type(R.id.et_money, "100");
        click(R.id.confirm);
        follow(WithdrawSuccessActivity.class);
        click(R.id.btn_withdraw_record);
        follow(WithdrawHistoryActivity.class);
        waitUntil(() -> texts(null).containsAll(Arrays.asList("提现中", "100")));
        // Back on the main screen, the wallet is opened again so that it shows the balance after
        // the withdrawal.
        current = main;
        click(R.id.fl_mine_wallet);
        follow(WallateActivity.class);
        // 160 less the 100 withdrawn leaves 60.
        waitUntil(() -> "60".equals(text(R.id.tv_balance_amount)));
    }
}
