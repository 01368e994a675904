/*
 * Covers a provider's service pricing against the seeded server: picking a price mode, publishing
 * and switching services, repricing in batch after a city change, editing from the own home page,
 * the price bounds, and the location requirement. seedProvider creates the account and leaves its
 * token in the token field, which held then uses to read what the server stored. For that reason
 * every test seeds before calling held. Each scenario checks both what the rows show and what held
 * returns by position. One test sets the system property amap.city to start in another city, and
 * the After method clears it so later tests start without it.
 */
package com.book.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.AlbumPreviewActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.SelectServiceTypeActivity;
import com.book.assistant.ui.activity.ServiceListActivity;
import com.book.assistant.ui.activity.SetServiceListActivity;
import com.book.assistant.ui.activity.UserHomeActivity;
import com.book.assistant.ui.activity.UserMarkListActivity;
import com.book.assistant.ui.fragment.MineFragment;

import org.junit.After;
import org.junit.Test;

public class ProviderServicesTest extends AppTestBase {

    /**
     * The one phone number every test seeds and logs in with.
     */
    static final String PROVIDER = "13900000031";
    /**
     * Set by seedProvider; held sends it with each request.
     */
    String token;

    @After
    public void backHome() {
        // Clears the city set by the batch-pricing test, so the next test starts without it.
        System.clearProperty("amap.city");
    }

    /** An approved provider (gender 1) seeded over HTTP, with services when given ("type,price;..."). */
    void seedProvider(String services) throws Exception {
        token = seedAccount(PROVIDER, 1, "小美");
        // The id card and face are submitted with is_commit=0 first, and only then is the
        // application committed.
        post("/api/user-auth/id-card-and-face", token, "real_name=%E5%BC%A0%E7%BE%8E&id_card=110105199001011224&img_url=face.jpg&is_commit=0");
        post("/api/user-auth/commit-apply", token, "");
        // An empty string publishes nothing: splitting "" would give one empty entry and the [1]
        // lookup would throw. For example, "2,80;4,100" publishes type 2 at 80 and type 4 at 100,
        // both with price_mode 1.
        for (String s : services.isEmpty() ? new String[0] : services.split(";")) {
            post("/api/service-items/publish", token, "price_mode=1&service_type=" + s.split(",")[0] + "&price=" + s.split(",")[1]);
        }
    }

    void grantLocation() {
        // Only tests that call this can pick a price mode; withoutLocationNoPriceModeCanBePicked
        // leaves it out on purpose.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Starts from the launcher, logs in and opens Mine once its data is in. */
    MainActivity startOnMine() throws Exception {
        MainActivity main = (MainActivity) startAndLogin(PROVIDER, MainActivity.class);
        openTab(2);
        // Waits until MineFragment holds its mineBean, so taps on Mine act on loaded data.
        waitUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof MineFragment && ((MineFragment) f).mineBean != null));
        return main;
    }

    /** The provider's items of one price mode as the replacement holds them. */
    JSONArray held(int mode) throws Exception {
        // Returns data.service_list from the server's answer. Tests index it by position and
        // compare those entries with the matching rows on screen.
        return JSON.parseObject(post("/api/service-items/user-list-format", token, "price_mode=" + mode))
                .getJSONObject("data").getJSONArray("service_list");
    }

    /** Types a price into a money box as a user does: the box has the focus. */
    static void typePrice(EditText money, String price) {
        // The focus is asserted because the screens check the price when the box loses focus; a
        // box without focus would skip that check.
        assertTrue(money.requestFocus());
        money.setText(price);
    }

    @Test
    public void providerPicksModePublishesSwitchesOffAndSetsPricesInBatch() throws Exception {
        seedProvider("");
        grantLocation();
        startOnMine();
        // A provider with no services sees a dialog containing 选择服务 on Mine; cancel dismisses it
        // so the service entry can be tapped.
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("选择服务"));
        click(R.id.cancel);
        click(R.id.fl_mine_service);
        follow(SelectServiceTypeActivity.class);
        click(R.id.fl_service_type1);
        ServiceListActivity list = follow(ServiceListActivity.class);
        assertTrue(texts(null).contains("按场次计费"));
        waitUntil(() -> list.adapter.getData().size() == 4); // the first load lands before the switch

        // the popup switches to the hourly mode and reloads the list
        click(R.id.fl_select_price_mode);
        // The popup's item is clicked on its content view directly.
        assertTrue(list.priceModePopup.getContentView().findViewById(R.id.tv_price_mode2).performClick());
        idle();
        assertTrue(texts(null).contains("按时间计费"));
        RecyclerView rows = list.rvService;
        // price_mode 1 is the hourly mode (按时间计费), whose rows show 元/小时. Mode 2 is per session
        // (元/场), as the last test shows.
        waitUntil(() -> rows.getChildCount() == 4 && list.adapter.getData().get(0).getPrice_mode() == 1);

        // the first service through 编辑, the second by switching it on; the dialog takes the prices
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_edit).performClick());
        idle();
        typePrice(find(R.id.et_money), "200");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(rows.getChildAt(0)).contains("200元/小时"));
        rows.getChildAt(1).findViewById(R.id.switchView).performClick(); // a Switch without OnClickListener answers false
        idle();
        assertEquals("50", ((EditText) find(R.id.et_money)).getText().toString()); // a new service starts at its minimum
        typePrice(find(R.id.et_money), "120");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(rows.getChildAt(1)).contains("120元/小时"));

        // switching the first off: another one is on, so no question is asked
        rows.getChildAt(0).findViewById(R.id.switchView).performClick(); // a Switch without OnClickListener answers false
        // Row 0 switched off reaches the server as switch_flag 0 on item 0, while item 1 stays on.
        waitUntil(() -> held(1).getJSONObject(0).getIntValue("switch_flag") == 0);
        assertEquals(1, held(1).getJSONObject(1).getIntValue("switch_flag"));
        list.finish();

        // next start in another city: Mine offers to set the prices anew, in the batch screen
        System.setProperty("amap.city", "上海市");
        launch();
        MainActivity main = follow(MainActivity.class);
        openTab(2);
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("温馨提示"));
        click(R.id.confirm);
        SetServiceListActivity batch = follow(SetServiceListActivity.class);
        RecyclerView priced = batch.rvService;
        waitUntil(() -> priced.getChildCount() == 1 && priced.getChildAt(0).findViewById(R.id.tv_service_type) != null); // a row, not the empty view
        // Only the service still switched on is listed, so the single row is the second service,
        // 生活助理.
        assertEquals("生活助理", ((TextView) priced.getChildAt(0).findViewById(R.id.tv_service_type)).getText().toString());
        EditText box = priced.getChildAt(0).findViewById(R.id.et_money);
        typePrice(box, "99999999999"); // more digits than an int holds
        box.clearFocus(); // leaving the box, as 完成 does
        idle();
        // A too-large value is refused with the toast and the box is reset to the maximum, 500.
        assertEquals("价格设置不能高于500哦~", toast());
        assertEquals("500", box.getText().toString());
        typePrice(box, "300");
        click(R.id.tv_complete);
        waitUntil(batch::isFinishing);
        assertEquals("新的服务价格体系已设置成功哦~", toast());
        // The batch price 300 is stored on item 1, the service that stayed on.
        assertEquals(300, held(1).getJSONObject(1).getIntValue("service_price"));

        // the own home page shows the one service that is on, at its new price
        current = main;
        click(R.id.fl_user_home);
        follow(UserHomeActivity.class);
        RecyclerView shown = find(R.id.rv_user_service);
        waitUntil(() -> shown.getChildCount() == 1);
        // The home page lists only the one switched-on service, with its price written without 元.
        assertTrue(texts(shown).containsAll(java.util.Arrays.asList("生活助理", "300/小时")));
    }

    @Test
    public void ownHomePageShowsAlbumServicesRatingsAndEditsAService() throws Exception {
        // Two hourly services are published: type 2 at 80 and type 4 at 100. The page shows them
        // as 生活助理 and 活动助理.
        seedProvider("2,80;4,100");
        grantLocation();
        // One album photo is uploaded so the album row has an item to tap.
        post("/api/photo/upload", token, "img_url=album%2F1.jpg&cover=&del_pid=0&sort=1");
        startOnMine();
        click(R.id.fl_user_home);
        UserHomeActivity home = follow(UserHomeActivity.class);
        waitUntil(() -> home.detail != null);
        long id = home.detail.getUser_info().getId();
        RecyclerView services = home.rvUserService;
        waitUntil(() -> services.getChildCount() == 2);
        assertTrue(texts(null).containsAll(java.util.Arrays.asList("小美", "ID：" + id, "生活助理", "80/小时", "活动助理", "100/小时", "评价(0)")));

        // editing a service from the page publishes it and the page reloads
        assertTrue(services.getChildAt(0).findViewById(R.id.tv_reserve_now).performClick());
        idle();
        typePrice(find(R.id.et_money), "150");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(services.getChildAt(0)).contains("150/小时"));
        // Position 1 of the stored hourly list carries the edited service at its new price, 150.
        assertEquals(150, held(1).getJSONObject(1).getIntValue("service_price"));

        // the id is copied; the album and the ratings open their screens
        click(R.id.tv_user_id);
        ClipboardManager clip = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping the id puts exactly the numeric id, without the ID： prefix, on the clipboard.
        assertEquals(String.valueOf(id), clip.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(home.mRvAlbumScroll.getChildAt(0).performClick());
        Intent album = shadowOf(app).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), album.getComponent().getClassName());
        assertTrue(album.getParcelableArrayListExtra("photoInfos").size() == 2);
        click(R.id.ll_mark);
        Intent marks = shadowOf(app).getNextStartedActivity();
        assertEquals(UserMarkListActivity.class.getName(), marks.getComponent().getClassName());
        // The ratings screen gets the user's id under mark_user_id; the default of 0 would fail
        // this assert.
        assertEquals(id, marks.getLongExtra("mark_user_id", 0));
    }

    @Test
    public void aPriceOutsideTheDialogsRangeIsRefused() throws Exception {
        seedProvider("1,200");
        grantLocation();
        startOnMine();
        click(R.id.fl_mine_service);
        ServiceListActivity list = follow(ServiceListActivity.class);
        RecyclerView rows = list.rvService;
        // Four rows appear although only one service was published, so the edit button works on a
        // service that is not yet published.
        waitUntil(() -> rows.getChildCount() == 4);
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_edit).performClick());
        idle();
        EditText money = find(R.id.et_money);
        // 30 is below the minimum: moving focus to et_content triggers the check, which shows the
        // toast and resets the box to 50.
        typePrice(money, "30");
        assertTrue(find(R.id.et_content).requestFocus());
        assertEquals("价格设置不能低于50哦~", toast());
        assertEquals("50", money.getText().toString());
        // 9999 is above the maximum: confirm shows the toast and still saves the price clamped to
        // 500, on screen and on the server. The accepted range is therefore 50 to 500.
        typePrice(money, "9999");
        click(R.id.tv_confirm);
        assertEquals("价格设置不能高于500哦~", toast());
        waitUntil(() -> texts(rows.getChildAt(1)).contains("500元/小时"));
        assertEquals(500, held(1).getJSONObject(1).getIntValue("service_price"));
    }

    @Test
    public void withoutLocationNoPriceModeCanBePicked() throws Exception {
        // Location permission is deliberately left out here.
        seedProvider("");
        startOnMine();
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("选择服务"));
        click(R.id.confirm);
        follow(SelectServiceTypeActivity.class);
        // Without location, the type screen shows its location-failed bar, and a tapped type only
        // toasts without opening any activity.
        assertEquals(View.VISIBLE, find(R.id.ll_location_fail).getVisibility());
        click(R.id.fl_service_type2);
        assertEquals("请先开启定位信息哦~", toast());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void openingAServiceInTheOtherModeAsksAndClearsTheFirstModesServices() throws Exception {
        seedProvider("1,200");
        grantLocation();
        startOnMine();
        click(R.id.fl_mine_service);
        ServiceListActivity list = follow(ServiceListActivity.class);
        // Waits until the list has been opened once in the hourly mode, before the mode is
        // switched.
        waitUntil(() -> list.timeBasedOpenCount == 1);
        click(R.id.fl_select_price_mode);
        // tv_price_mode1 selects the per-session mode; the rows then carry price_mode 2.
        assertTrue(list.priceModePopup.getContentView().findViewById(R.id.tv_price_mode1).performClick());
        RecyclerView rows = list.rvService;
        waitUntil(() -> rows.getChildCount() == 4 && list.adapter.getData().get(0).getPrice_mode() == 2);
        assertTrue(rows.getChildAt(1).findViewById(R.id.tv_edit).performClick());
        idle();
        // Opening a service in the per-session mode while an hourly service exists first asks to
        // confirm that the hourly services will be cleared.
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("确定开启按场次计费模式后\n时间计费模式中的服务项目将被清空哦~"));
        click(R.id.confirm);
        typePrice(find(R.id.et_money), "200");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(rows.getChildAt(1)).contains("200元/场"));
        // After the confirm, position 0 of the hourly list has id 0, so the earlier hourly item is
        // gone. Position 1 of the per-session list is on.
        assertEquals(0, held(1).getJSONObject(0).getIntValue("id"));
        assertEquals(1, held(2).getJSONObject(1).getIntValue("switch_flag"));
    }
}
