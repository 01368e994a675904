/*
 * Robolectric UI tests for what a customer browses and what a provider sees of it. The home list
 * is filtered by city and service type, a provider can be found by name and followed or
 * unfollowed, the city can be picked on a map or from a list, providers see their fans and
 * visitors, and customers manage their reviews. Each test first seeds accounts and orders over the
 * backend's HTTP API with the base class's post and seedAccount. It then drives the real
 * activities. The field current decides which screen find, click and type act on, so tests set it
 * back by hand when they return to an earlier screen.
 */
package com.book.assistant.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.FansActivity;
import com.book.assistant.ui.activity.FavoriteActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.MarkManageActivity;
import com.book.assistant.ui.activity.ModifyLocationActivity;
import com.book.assistant.ui.activity.MyAccessActivity;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.activity.SearchServerActivity;
import com.book.assistant.ui.activity.SelectCityActivity;
import com.book.assistant.ui.activity.UserMarkListActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tests here share no state: each one seeds its own accounts, so the fields below are filled by
 * startAsCustomer for the test that calls it.
 */
public class BrowseTest extends AppTestBase {

    /**
     * The customer's phone, used both to seed the account and to log in through the UI.
     */
    static final String CUSTOMER = "13800000091";
    /**
     * Tokens from seedAccount, kept so a test can call the API as each provider or as the customer
     * after the UI has started.
     */
    String beijing, guangzhou, customer;
    /**
     * Server-side id of the Guangzhou provider, taken from data.user_info.id in the user centre
     * reply; the follow test uses it to add her to the customer's follows over HTTP.
     */
    long guangzhouId;

    /** 小美 serves in Beijing (where the location stand-in puts the customer), 小丽 in Guangzhou. */
    MainActivity startAsCustomer() throws Exception {
        // Two providers, each with one published service (types 2 and 1), then the customer; the
        // providers are seeded with 1 and the customer with 0, as in the other tests.
        beijing = seedAccount("13900000091", 1, "小美");
        post("/api/service-items/publish", beijing, "service_type=2&price_mode=1&price=80&remark=");
        guangzhou = seedAccount("13900000092", 1, "小丽");
        post("/api/service-items/publish", guangzhou, "service_type=1&price_mode=1&price=200&remark=");
        guangzhouId = JSON.parseObject(post("/api/user/center", guangzhou, "login_city_name=%E5%B9%BF%E5%B7%9E%E5%B8%82"))
                .getJSONObject("data").getJSONObject("user_info").getLongValue("id");
        customer = seedAccount(CUSTOMER, 0, "老王");
        // Location permission is granted before the main screen starts, so the home list can load
        // for the customer's position; the tests expect only the Beijing provider there.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        return (MainActivity) startAndLogin(CUSTOMER, MainActivity.class);
    }

    /**
     * find searches the screen that current points to, so this helper serves the home screen and
     * also the search screen, whose results use the same view id.
     */
    RecyclerView list() {
        return ((PullLoadMoreRecyclerView) find(R.id.rv_home_user)).recyclerView;
    }

    @Test
    public void customerSearchesOpensFollowsAndUnfollowsAProvider() throws Exception {
        MainActivity main = startAsCustomer();
        RecyclerView home = list();
        waitUntil(() -> texts(home).contains("小美"));
        // The home list is filtered by city, so the Guangzhou provider must not appear.
        assertFalse(texts(home).contains("小丽"));

        // search the provider by name
        click(R.id.iv_search);
        follow(SearchServerActivity.class);
        type(R.id.et_search, "小美");
        click(R.id.tv_search);
        RecyclerView found = list();
        waitUntil(() -> texts(found).contains("小美"));
        // Kept so the test can return to the results after the provider's page has opened above
        // them.
        SearchServerActivity search = (SearchServerActivity) current;

        // the provider's page; follow: the provider's fans list holds the customer
        assertTrue(found.getChildAt(0).performClick());
        // detail stays null until the page's reply arrives, so the name is only read after the
        // wait.
        NewDetailActivity page = follow(NewDetailActivity.class);
        waitUntil(() -> page.detail != null);
        assertEquals("小美", page.mNickName.getText().toString());
        click(R.id.ll_like);
        // is_favorite turns 1 once the follow request returns; the fans list fetched as the
        // provider then holds the customer's nickname.
        waitUntil(() -> page.detail.getIs_favorite() == 1);
        assertTrue(post("/api/user/fans-list", beijing, "page=1").contains("老王"));

        // a search that matches nothing shows the empty state
        current = search;
        // With current set back to the saved search screen, type and click reach its views while
        // the detail page is still open.
        type(R.id.et_search, "没有这个人");
        click(R.id.tv_search);
        // Both conditions are checked, so the wait ends only once the earlier result has been
        // replaced by the empty placeholder.
        waitUntil(() -> texts(found).contains("暂无数据") && !texts(found).contains("小美"));

        // the customer's follows list shows the provider (and 小丽); unfollow both there before either answer arrives
        post("/api/user/favorite", customer, "uid=" + guangzhouId);
        // Following the Guangzhou provider over HTTP first gives the follows list two rows, so two
        // unfollow taps can overlap.
        current = main;
        openTab(2);
        click(R.id.ll_care);
        FavoriteActivity follows = follow(FavoriteActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) find(R.id.plm_recycler)).recyclerView;
        waitUntil(() -> texts(rows).contains("小美"));
        assertTrue(rows.getChildAt(0).findViewById(R.id.iv_attention).performClick());
        Thread.sleep(500); // the first answer comes back meanwhile, but waits for the main looper
        // The second tap is made while the first answer waits for the main looper, so both answers
        // are handled after both taps; the list must still end empty.
        assertTrue(rows.getChildAt(1).findViewById(R.id.iv_attention).performClick());
        waitUntil(() -> follows.adapter.getData().isEmpty());
        // The server side agrees: the customer is gone from the Beijing provider's fans.
        assertFalse(post("/api/user/fans-list", beijing, "page=1").contains("老王"));

        // home pulled: a new fix is asked for, and the user leaves the app before it comes
        current = main;
        ((PullLoadMoreRecyclerView) find(R.id.rv_home_user)).listener.onRefresh();
        // Leaving right after the refresh means any late fix reaches a finished activity; the test
        // asserts nothing further.
        back();
    }

    @Test
    public void pickingAnotherCityOrTypeReloadsTheList() throws Exception {
        MainActivity main = startAsCustomer();
        waitUntil(() -> texts(list()).contains("小美"));
        click(R.id.tv_city_name);
        SelectCityActivity city = follow(SelectCityActivity.class);

        // a point on the map: the address comes back to the city screen
        click(R.id.tv_current_location);
        // Robolectric does not start the map screen, so it is built from the intent the city
        // screen started for result and made current.
        ModifyLocationActivity map = (ModifyLocationActivity) (current = Robolectric.buildActivity(ModifyLocationActivity.class,
                shadowOf(city).getNextStartedActivityForResult().intent).setup().get());
        // idle lets the map screen finish its pending work before confirm is tapped.
        idle();
        click(R.id.tv_confirm);
        // The map screen's result code and intent are handed to the city screen, as the system
        // would on finish.
        shadowOf(city).receiveResult(map.getIntent(), shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
        current = city;
        // The failure message is the list of visible texts, to show what the screen held.
        assertTrue(texts(null).toString(), texts(null).contains("当前位置：北京市东城区东长安街"));

        // another city: the home list reloads with that city's providers
        assertTrue(row(find(R.id.lv_hot_city), "广州市").findViewById(R.id.tv_label).performClick());
        // The same hand-off, this time from the city screen to the main screen, which started it
        // for result.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        current = main;
        waitUntil(() -> texts(list()).contains("小丽"));
        assertFalse(texts(list()).contains("小美"));
        // The chosen city's name replaces the one shown on the home screen.
        assertEquals("广州市", ((TextView) find(R.id.tv_city_name)).getText().toString());

        // a service type 小丽 does not offer
        assertTrue(row(find(R.id.rv_home_kind), "生活助理").performClick());
        // A type with no match shows the empty view with the switch-city prompt, and the Guangzhou
        // provider must be gone.
        waitUntil(() -> texts(list()).contains("切换城市") && !texts(list()).contains("小丽"));
    }

    /** The child of a list that shows this text. */
    View row(ViewGroup parent, String text) {
        // Only the direct children are scanned, so only rows laid out now can match; with no match
        // it throws an AssertionError listing every visible text.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (texts(parent.getChildAt(i)).contains(text)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in " + texts(parent));
    }

    @Test
    public void providerSeesFansAndVisitors() throws Exception {
        String provider = seedAccount("13900000091", 1, "小美");
        long id = JSON.parseObject(post("/api/user/center", provider, "login_city_name=")).getJSONObject("data").getJSONObject("user_info").getLongValue("id");
        String customer = seedAccount(CUSTOMER, 0, "老王");
        // Requesting the provider's detail as the customer, with a position, is what the visitors
        // check at the end relies on; the favorite call fills the fans list.
        post("/api/user/detail", customer, "uid=" + id + "&latitude=39.9&longitude=116.4");
        post("/api/user/favorite", customer, "uid=" + id);
        // The UI part runs as the provider.
        MainActivity main = (MainActivity) startAndLogin("13900000091", MainActivity.class);
        openTab(2);
        click(R.id.ll_fans);
        follow(FansActivity.class);
        waitUntil(() -> texts(null).contains("老王"));
        // Back to the main screen, whose Mine tab holds the visitors entry.
        current = main;
        click(R.id.ll_look);
        follow(MyAccessActivity.class);
        waitUntil(() -> texts(null).contains("老王"));
    }

    @Test
    public void customerManagesReviews() throws Exception {
        String p = seedAccount("13900000091", 1, "小美");
        post("/api/service-items/publish", p, "service_type=2&price=100&price_mode=1&drink_param=0");
        long providerId = JSON.parseObject(post("/api/user/center", p, "login_city_name=")).getJSONObject("data").getJSONObject("user_info").getLongValue("id");
        String c = seedAccount(CUSTOMER, 0, "老王");
        // set-service-address takes an SMS code for the contact number; lastCode reads the one the
        // backend just issued.
        post("/api/login/send-code", null, "mobile=" + CUSTOMER + "&sms_type=2");
        String addr = post("/api/user/set-service-address", c, "service_address=A&detail_address=A1&contacts_name=W&contacts_gender=0&contacts_account="
                + CUSTOMER + "&code=" + backend.lastCode(CUSTOMER) + "&service_city=x&latitude=39.909&longitude=116.397");
        // Start time is now plus 86400000 ms (24 hours), formatted "yyyy-MM-dd HH:mm" and
        // URL-encoded below because of the space.
        String start = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(System.currentTimeMillis() + 86400000L));
        String order = JSON.parseObject(post("/api/payment/wx-app-order", c, "server_uid=" + providerId + "&number=2&service_type=2&address_id="
                + JSON.parseObject(addr).getJSONObject("data").getIntValue("address_id") + "&remark=&order_type=1&need_code=0&price=0&service_time_start="
                + URLEncoder.encode(start, "UTF-8"))).getJSONObject("data").getString("tradeNo");
        // The payment notice must be accepted, or the provider steps below would have no paid
        // order to act on.
        assertTrue(backend.payNotice(order));
        post("/api/service-items/server-confirm", p, "order_id=" + order);
        post("/api/service-items/server-arrive", p, "order_id=" + order);
        // The backend clock moves on by 3 * 3600 so the service period is over and the customer
        // can comment.
        backend.advanceClock(3 * 3600);
        post("/api/service-items/comment", c, "order_id=" + order + "&satisfied=10&attitude=8&skill=6&content=" + URLEncoder.encode("很准时", "UTF-8"));

        MainActivity main = (MainActivity) startAndLogin(CUSTOMER, MainActivity.class);
        openTab(2);
        // The Mine tab has loaded once the customer's nickname shows.
        waitUntil(() -> texts(null).contains("老王"));
        click(R.id.fl_mine_mask);
        MarkManageActivity marks = follow(MarkManageActivity.class);
        RecyclerView rows = ((PullLoadMoreRecyclerView) find(R.id.rv_list)).recyclerView;
        // The row offers "设为匿名"; after the reply the same row offers "取消匿名" instead.
        waitUntil(() -> texts(rows).contains("设为匿名"));
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_anonymous).performClick());
        waitUntil(() -> texts(rows).contains("取消匿名"));

        // the provider's page lists the review, now anonymous
        assertTrue(rows.getChildAt(0).performClick());
        // Tapping the review row opens the reviewed provider's page.
        NewDetailActivity page = follow(NewDetailActivity.class);
        waitUntil(() -> page.detail != null);
        click(R.id.ll_mark);
        follow(UserMarkListActivity.class);
        waitUntil(() -> texts(null).contains("很准时"));
        // The review is listed under the anonymous label, not the customer's nickname.
        assertTrue(texts(null).contains("匿名用户"));

        // Back to the review screen, which is still open below the provider's pages.
        current = marks;
        // Delete asks for confirmation first; the list then shows its empty placeholder and the
        // server's comment list drops the review.
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_delete).performClick());
        click(R.id.confirm);
        waitUntil(() -> texts(rows).contains("暂无数据"));
        assertFalse(post("/api/service-items/user-comment-list", c, "page=1").contains("很准时"));
    }
}
