package com.book.assistant.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.fragment.MineFragment;

import org.junit.Test;

public class MineTest extends AppTestBase {

    private MineFragment mine() {
        return (MineFragment) ((MainActivity) current).pagerAdapter.getMineFragment();
    }

    /** Clicks a Mine entry and returns the class name of the screen it starts. */
    private String opens(int id) {
        click(id);
        Intent i = shadowOf(app).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    @Test
    public void customerOpensEachMineEntry() throws Exception {
        startAsUser("13800000011", 0, "老王");
        openTab(2);
        waitUntil(() -> mine().mineBean != null);
        System.out.println(texts(null));
        assertEquals(".ui.activity.SettingActivity", opens(R.id.iv_setting));
    }
}
