package com.book.assistant.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.SelectServiceTypeActivity;
import com.book.assistant.ui.activity.ServiceListActivity;
import com.book.assistant.ui.activity.SetServiceListActivity;
import com.book.assistant.ui.activity.UserHomeActivity;

import org.junit.Test;

public class ProviderServicesTest extends AppTestBase {

    static final String PROVIDER = "13900000031";
    String token;

    /** An approved provider (gender 1), seeded over HTTP, started from the launcher, on the Mine tab. */
    void startAsProvider() throws Exception {
        token = seedAccount(PROVIDER, 1, "小美");
        post("/api/user-auth/id-card-and-face", token, "real_name=%E5%BC%A0%E7%BE%8E&id_card=110105199001011224&img_url=face.jpg&is_commit=0");
        post("/api/user-auth/commit-apply", token, "");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startAndLogin(PROVIDER, MainActivity.class);
        openTab(2);
    }

    /** The provider's items of one price mode as the replacement holds them. */
    JSONArray held(int mode) throws Exception {
        return JSON.parseObject(post("/api/service-items/user-list-format", token, "price_mode=" + mode))
                .getJSONObject("data").getJSONArray("service_list");
    }

    /** Types a price into the money box as a user does (focused), in the showing dialog or row. */
    static void typePrice(EditText money, String price) {
        money.requestFocus();
        money.setText(price);
    }

    @Test
    public void providerSetsServicesSwitchesOneOffAndChangesPricesInBatch() throws Exception {
        startAsProvider();
        waitUntil(() -> dialog() != null && texts(dialog().getWindow().getDecorView()).contains("选择服务"));
        click(R.id.cancel);
        click(R.id.fl_mine_service);
        follow(SelectServiceTypeActivity.class);
        click(R.id.fl_service_type1);
        ServiceListActivity list = follow(ServiceListActivity.class);
        assertTrue(texts(null).contains("按场次计费"));

        // the popup switches to the hourly mode and reloads the list
        click(R.id.fl_select_price_mode);
        assertTrue(list.priceModePopup.getContentView().findViewById(R.id.tv_price_mode2).performClick());
        idle();
        assertTrue(texts(null).contains("按时间计费"));
        RecyclerView rows = list.rvService;
        waitUntil(() -> rows.getChildCount() == 4);

        // first service through 编辑, second by switching it on; the dialog takes the prices
        assertTrue(rows.getChildAt(0).findViewById(R.id.tv_edit).performClick());
        idle();
        typePrice(find(R.id.et_money), "200");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(rows.getChildAt(0)).contains("200元/小时"));
        assertTrue(rows.getChildAt(1).findViewById(R.id.switchView).performClick());
        idle();
        typePrice(find(R.id.et_money), "120");
        click(R.id.tv_confirm);
        waitUntil(() -> texts(rows.getChildAt(1)).contains("120元/小时"));

        // switching the first off (another is still on: no question asked)
        assertTrue(rows.getChildAt(0).findViewById(R.id.switchView).performClick());
        waitUntil(() -> held(1).getJSONObject(0).getIntValue("switch_flag") == 0);
        assertEquals("开启后设置价格", ((android.widget.TextView) rows.getChildAt(0).findViewById(R.id.tv_service_base_price)).getText().toString());
        assertEquals(120, held(1).getJSONObject(1).getIntValue("service_price"));
        assertEquals(1, held(1).getJSONObject(1).getIntValue("switch_flag"));
    }
}
