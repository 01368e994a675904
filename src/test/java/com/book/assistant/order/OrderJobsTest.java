/*
 * Robolectric UI tests for orders as they pass between a customer and a provider. They cover a
 * paid booking from accept to rating, a paid task that a provider applies for and the customer
 * assigns, a cancelled task deleted from history, and the reasons asked for on cancel and refuse.
 * Orders are created and paid over HTTP first. switchTo then moves the one UI session between the
 * two accounts by logging out and in, and replaces main each time. The location the app reads
 * comes from the amap.latitude and amap.longitude system properties, which are cleared after every
 * test.
 */
package com.book.assistant.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.alibaba.fastjson.JSON;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.CustomerOrderDetailActivity;
import com.book.assistant.ui.activity.LoginActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.ServerOrderDetailActivity;
import com.book.assistant.ui.activity.SettingActivity;
import com.book.assistant.ui.activity.TaskDetailActivity;
import com.book.assistant.ui.activity.TaskHistoryActivity;
import com.book.assistant.ui.fragment.MyTaskFragment;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.After;
import org.junit.Test;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

import app.support.KvStore;
import per.wsj.library.AndRatingBar;

/**
 * Every test reuses the same two phone numbers, seeding them afresh.
 */
public class OrderJobsTest extends AppTestBase {
    static final String CUSTOMER = "13800000001", PROVIDER = "13900000002";
    /**
     * Replaced by switchTo with the MainActivity started after each login; customerOrders and
     * providerOrders read their lists from it.
     */
    MainActivity main;

    /**
     * The location properties are set by one test, so they are cleared to keep later tests on the
     * default position.
     */
    @After
    public void clearLocation() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
    }

    /** The provider publishes a service; returns the provider's user id. */
    long provider() throws Exception {
        String token = seedAccount(PROVIDER, 1, "小助理");
        post("/api/service-items/publish", token, "service_type=2&price=100&price_mode=1&drink_param=0");
        // The provider's id, from the user centre reply, is what orders name as server_uid.
        return JSON.parseObject(post("/api/user/center", token, "login_city_name=x")).getJSONObject("data").getJSONObject("user_info").getLongValue("id");
    }

    /** A paid booking (order type 1) of the provider, or a paid task (2), made over HTTP as the customer. */
    void paidOrder(String token, long providerId, int orderType) throws Exception {
        // The address needs an SMS code for the customer's number.
        post("/api/login/send-code", null, "mobile=" + CUSTOMER + "&sms_type=2");
        String addr = post("/api/user/set-service-address", token, "service_address=" + URLEncoder.encode("国贸大厦", "UTF-8")
                + "&detail_address=A1&contacts_name=W&contacts_gender=0&contacts_account=" + CUSTOMER + "&code=" + backend.lastCode(CUSTOMER)
                + "&service_city=" + URLEncoder.encode("北京市", "UTF-8") + "&latitude=39.909&longitude=116.397");
        int addressId = JSON.parseObject(addr).getJSONObject("data").getIntValue("address_id");
        // Start time is now plus 86400000 ms (24 hours), URL-encoded below because of the space.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        // need_code=1 here; the booking test later reads an arrival code from the customer's order
        // screen.
        String order = post("/api/payment/wx-app-order", token, "server_uid=" + providerId + "&number=2&service_type=2&address_id=" + addressId
                + "&remark=&order_type=" + orderType + "&need_code=1&price=0&service_time_start=" + URLEncoder.encode(start, "UTF-8"));
        // The payment notice must be accepted, or no paid order would be listed.
        assertTrue(backend.payNotice(JSON.parseObject(order).getJSONObject("data").getString("tradeNo")));
    }

    /** Logs out through Mine, Settings and the logout dialog, and logs the other account in. */
    void switchTo(String phone) {
        // Logout starts from main's Mine tab, whatever screen the test was on.
        current = main;
        openTab(2);
        click(R.id.iv_setting);
        follow(SettingActivity.class);
        click(R.id.btn_logout);
        click(R.id.confirm);
        follow(LoginActivity.class);
        // allowResend is called before the next code is requested.
        allowResend();
        type(R.id.phone, phone); // the agreement stays ticked from the first login
        click(R.id.fetch_code);
        waitUntil(() -> backend.lastCode(phone) != null);
        type(R.id.verification_code, backend.lastCode(phone));
        click(R.id.login);
        // The new MainActivity replaces main, so later list helpers read the new account's
        // screens.
        main = follow(MainActivity.class);
    }

    /** Taps the first row of a list (childId 0), or the view with childId in it. */
    void clickRow(RecyclerView list, int childId) throws Exception {
        // the list's own rows, not its empty view: another page may show the text first
        waitUntil(() -> !((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        // idle lets the list lay out its rows before the first holder is read.
        idle();
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // childId 0 taps the whole row; any other id taps that view inside it.
        assertTrue((childId == 0 ? row : row.findViewById(childId)).performClick());
        idle();
    }

    RecyclerView list(Fragment f) {
        // The fragment's own view is searched, not the current screen, so lists inside home
        // fragments can be reached.
        return ((PullLoadMoreRecyclerView) f.getView().findViewById(R.id.rv_list)).recyclerView;
    }

    RecyclerView customerOrders() {
        // The customer's orders: the all-orders page inside the order tab.
        return main.pagerAdapter.getOrderFragment().myOrderFragment.allOrdersFragment.mRecyclerView.recyclerView;
    }

    RecyclerView providerOrders() {
        // The provider's received orders: the first page of the order tab's pager.
        return ((MyTaskFragment) main.pagerAdapter.getOrderFragment().pagerAdapter.getItem(0)).mRecyclerView.recyclerView;
    }

    String text(int id) {
        return ((TextView) find(id)).getText().toString();
    }

    @Test
    public void paidBookingGoesFromAcceptToRating() throws Exception {
        paidOrder(seedAccount(CUSTOMER, 0, "老板"), provider(), 1);
        // the customer sees it waiting for the provider, and reminds her
        main = (MainActivity) startAndLogin(CUSTOMER, MainActivity.class);
        // Tab 1 is the orders tab, tab 2 Mine, tab 0 home.
        openTab(1);
        waitUntil(() -> texts(null).contains("等待接单"));
        clickRow(customerOrders(), 0);
        follow(CustomerOrderDetailActivity.class);
        waitUntil(() -> "等待接单".equals(text(R.id.tv_server_order_step)));
        click(R.id.tv_order_action);
        // The remind button turns into "已提醒" once its reply arrives, and a toast confirms it.
        waitUntil(() -> "已提醒".equals(text(R.id.tv_order_action)));
        assertEquals("已提醒助理及时接单哦~", toast());
        click(R.id.tv_service_address); // navigation: no map app is installed
        click(R.id.tv_amap);
        // The map-navigation choice shows the not-installed toast.
        assertEquals("请先安装高德地图哦~", toast());

        // the provider accepts it in her received orders
        switchTo(PROVIDER);
        openTab(1);
        waitUntil(() -> texts(null).contains("等待接单"));
        clickRow(providerOrders(), 0);
        follow(ServerOrderDetailActivity.class);
        waitUntil(() -> "等待接单".equals(text(R.id.tv_server_order_step)));
        // Accept asks for confirmation; afterwards the step reads waiting for arrival and the
        // action turns into start service.
        click(R.id.tv_order_action);
        click(R.id.tv_confirm);
        waitUntil(() -> "等待到场确认".equals(text(R.id.tv_server_order_step)));
        assertEquals("开始服务", text(R.id.tv_order_action));

        // the customer now sees the arrival code
        switchTo(CUSTOMER);
        openTab(1);
        waitUntil(() -> texts(null).contains("等待确认"));
        clickRow(customerOrders(), 0);
        follow(CustomerOrderDetailActivity.class);
        waitUntil(() -> text(R.id.tv_order_action).startsWith("到场码："));
        // substring(4) drops the four-character prefix "到场码：", leaving only the code.
        String code = text(R.id.tv_order_action).substring(4);

        // the provider may start only at the place; then she enters the code (a wrong one first)
        switchTo(PROVIDER);
        openTab(1);
        waitUntil(() -> texts(null).contains("等待确认"));
        clickRow(providerOrders(), 0);
        follow(ServerOrderDetailActivity.class);
        waitUntil(() -> "开始服务".equals(text(R.id.tv_order_action)));
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Latitude 39.95 is 0.041 degrees off the address's 39.909, about 4.5 km, so the start is
        // refused.
        System.setProperty("amap.latitude", "39.95");
        System.setProperty("amap.longitude", "116.397");
        click(R.id.tv_order_action);
        waitUntil(() -> "请到达指定地点才可以开始服务哦~".equals(toast()));
        // Only the latitude changes; the longitude already matches the address.
        System.setProperty("amap.latitude", "39.909");
        click(R.id.tv_order_action);
        waitUntil(() -> find(R.id.verificationCode).getVisibility() == View.VISIBLE);
        // The wrong code is "0000" unless the real code is "0000", in which case it is "1111", so
        // it never matches.
        type(R.id.verificationCode, code.equals("0000") ? "1111" : "0000");
        waitUntil(() -> "到场码错误，请重新输入".equals(toast()));
        // A wrong code empties the field.
        assertEquals("", text(R.id.verificationCode));
        Thread.sleep(800); // ClickGuard takes a second code only 800 ms (wall clock) after the first
        type(R.id.verificationCode, code);
        waitUntil(() -> "订单进行中".equals(text(R.id.tv_server_order_step)));

        // the service time passes: both sides see the order done, and the customer rates it
        backend.advanceClock(3 * 3600);
        current = main;
        // Switching to home and back reloads the provider's orders.
        openTab(0);
        openTab(1);
        waitUntil(() -> texts(null).contains("订单完成"));
        switchTo(CUSTOMER);
        openTab(1);
        waitUntil(() -> texts(null).contains("点击评价"));
        clickRow(customerOrders(), 0);
        follow(CustomerOrderDetailActivity.class);
        waitUntil(() -> "点击评价".equals(text(R.id.tv_order_action)));
        // Opens the rating form; the stars are set on the form directly.
        click(R.id.tv_order_action);
        ((AndRatingBar) find(R.id.ratingBar1)).setRating(5);
        type(R.id.et_content, "准时周到");
        click(R.id.tv_confirm);
        // After rating, the action is hidden and reads "已评价".
        waitUntil(() -> find(R.id.tv_order_action).getVisibility() == View.GONE);
        assertEquals("已评价", text(R.id.tv_order_action));
        // four stars: the full rating scores 10
        assertTrue(post("/api/service-items/user-comment-list", KvStore.getString("token"), "page=1").contains("\"satisfied\":10"));
    }

    @Test
    public void paidTaskGetsAnApplicationAndTheCustomersChoice() throws Exception {
        // Order type 2 makes a task, which providers apply for from their home page.
        paidOrder(seedAccount(CUSTOMER, 0, "老板"), provider(), 2);
        // the provider enrolls from the grab list on her home page
        main = (MainActivity) startAndLogin(PROVIDER, MainActivity.class);
        // The grab list is a child fragment of the home fragment, found by its container id.
        Fragment rush = main.pagerAdapter.homeFragment.getChildFragmentManager().findFragmentById(R.id.fl_customer_order);
        waitUntil(() -> texts(rush.getView()).contains("报名"));
        // Taps the first row's enroll button; confirming shows the row as enrolled.
        clickRow(list(rush), R.id.tv_enroll_order);
        click(R.id.confirm);
        waitUntil(() -> texts(rush.getView()).contains("已参与报名"));

        // the customer sees one applicant on her task and chooses her
        switchTo(CUSTOMER);
        // The customer's own task list sits in another container of the same home fragment.
        Fragment tasks = main.pagerAdapter.homeFragment.getChildFragmentManager().findFragmentById(R.id.fl_onekey_order);
        waitUntil(() -> texts(tasks.getView()).contains("1人抢单中"));
        clickRow(list(tasks), 0);
        follow(TaskDetailActivity.class);
        waitUntil(() -> texts(null).contains("小助理"));
        click(R.id.tv_confirm);
        // Confirm without a chosen applicant is refused with a toast.
        assertEquals("请选择一个报名者", toast());
        // The applicant list is tapped through clickRow, which needs the list's adapter to be a
        // BaseQuickAdapter.
        clickRow(find(R.id.rv_user_rush), 0);
        click(R.id.tv_confirm);
        click(R.id.confirm);
        // The task detail screen finishes once the choice has been made.
        waitUntil(() -> current.isFinishing());
        assertEquals("下单成功", toast());
        current = main;
        openTab(1);
        // The task is now an order in the customer's list, waiting for confirmation and naming the
        // chosen provider.
        waitUntil(() -> texts(null).contains("等待确认") && texts(null).contains("小助理"));
    }

    @Test
    public void aCancelledTaskIsDeletedFromTaskHistory() throws Exception {
        String customer = seedAccount(CUSTOMER, 0, "老板");
        // providerId -1 makes a task with no provider named.
        paidOrder(customer, -1, 2);
        // The order id is read from the first entry of the customer's current tasks (history=0).
        String orderId = JSON.parseObject(post("/api/service-items/user-grab-order", customer, "page=1&history=0")).getJSONObject("data")
                .getJSONArray("list").getJSONObject(0).getJSONObject("order_info").getString("order_id");
        // Cancelled over HTTP, so the task shows only in task history.
        post("/api/service-items/user-cancel", customer, "order_id=" + orderId);
        startAndLogin(CUSTOMER, MainActivity.class);
        click(R.id.tv_task_history);
        TaskHistoryActivity history = follow(TaskHistoryActivity.class);
        clickRow(history.rvTaskHistory.recyclerView, R.id.tv_delete_order);
        click(R.id.confirm);
        waitUntil(() -> history.taskAdapter.getData().isEmpty());
        // The progress dialog must be closed once the delete has finished.
        assertFalse(history.progressDialog.isShowing());
    }

    @Test
    public void cancelAndRefuseTakeAReason() throws Exception {
        long providerId = provider();
        String customer = seedAccount(CUSTOMER, 0, "老板");
        paidOrder(customer, providerId, 1);
        main = (MainActivity) startAndLogin(CUSTOMER, MainActivity.class);
        openTab(1);
        waitUntil(() -> texts(null).contains("等待接单"));
        // The cancel button of the first row opens the reason picker.
        clickRow(customerOrders(), R.id.tv_cancel_order);
        waitUntil(() -> find(R.id.rv_cancel_reason) != null);
        click(R.id.tv_confirm);
        // Confirm with no reason chosen is refused with a toast.
        assertEquals("请选择一个拒单的原因", toast());
        RecyclerView reasons = find(R.id.rv_cancel_reason);
        // The last reason needs typed text: confirm without it shows a second toast.
        reasons.findViewHolderForAdapterPosition(reasons.getAdapter().getItemCount() - 1).itemView.performClick();
        click(R.id.tv_confirm);
        assertEquals("请填写拒单的原因", toast());
        type(R.id.et_content, "临时有事");
        click(R.id.tv_confirm);
        // The cancelled order shows the typed reason as its invalid reason.
        waitUntil(() -> texts(null).contains("失效原因:临时有事"));

        // a second booking: the provider refuses it, and says why
        paidOrder(customer, providerId, 1);
        switchTo(PROVIDER);
        openTab(1);
        waitUntil(() -> texts(null).contains("拒绝接单"));
        clickRow(providerOrders(), 0);
        follow(ServerOrderDetailActivity.class);
        waitUntil(() -> "等待接单".equals(text(R.id.tv_server_order_step)));
        click(R.id.tv_refuse_order);
        waitUntil(() -> find(R.id.rv_cancel_reason) != null);
        RecyclerView refuse = find(R.id.rv_cancel_reason);
        // The first reason's text is read before tapping it, so the check can compare it with the
        // detail screen's cancel reason.
        String reason = ((TextView) refuse.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_reason)).getText().toString();
        refuse.findViewHolderForAdapterPosition(0).itemView.performClick();
        click(R.id.tv_confirm);
        waitUntil(() -> ("原因：" + reason).equals(text(R.id.tv_cancel_reason)));
    }
}
