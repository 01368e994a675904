package com.book.assistant.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.NewDetailActivity;
import com.book.assistant.ui.activity.SearchServerActivity;
import com.book.assistant.ui.activity.SelectCityActivity;
import com.book.assistant.ui.view.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

import org.junit.Test;

public class BrowseTest extends AppTestBase {

    @Test
    public void explore() throws Exception {
        String a = seedAccount("13900000091", 1, "小美");
        post("/api/service-items/publish", a, "service_type=2&price_mode=1&price=80&remark=");
        String b = seedAccount("13900000092", 1, "小丽");
        post("/api/service-items/publish", b, "service_type=1&price_mode=1&price=200&remark=");
        post("/api/user/center", b, "login_city_name=" + java.net.URLEncoder.encode("广州市", "UTF-8"));
        seedAccount("13800000091", 0, "老王");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        MainActivity main = (MainActivity) startAndLogin("13800000091", MainActivity.class);
        RecyclerView home = ((PullLoadMoreRecyclerView) find(R.id.rv_home_user)).recyclerView;
        waitUntil(() -> texts(home).contains("小美"));
        System.out.println("HOME " + texts(null));
        click(R.id.tv_city_name);
        SelectCityActivity city = follow(SelectCityActivity.class);
        System.out.println("CITY " + texts(null));
    }
}
