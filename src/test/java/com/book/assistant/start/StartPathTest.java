/*
 * Drives the app's start path from launch: the first-start agreement dialog and SMS-code login
 * with the code read from backend. A new account then goes through the gender and profile screens
 * into MainActivity and its three tabs. The other tests cover a saved login that skips to
 * MainActivity and the login screen's input checks. Results are checked both on screen and through
 * check-login with the stored token.
 */
package com.book.assistant.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.book.assistant.AppTestBase;
import com.book.assistant.R;
import com.book.assistant.ui.activity.LoginActivity;
import com.book.assistant.ui.activity.MainActivity;
import com.book.assistant.ui.activity.PerfectGenderActivity;
import com.book.assistant.ui.activity.PerfectInfoActivity;

import org.junit.Test;

import app.support.KvStore;

public class StartPathTest extends AppTestBase {

    @Test
    public void firstStartAgreesLogsInCompletesProfileAndShowsTabs() throws Exception {
        launch();
        assertTrue(texts(dialog().getWindow().getDecorView()).contains("用户协议和隐私政策"));
        click(R.id.agree);
        follow(LoginActivity.class);
        type(R.id.phone, "13800000001");
        click(R.id.fetch_code); // the login agreement is not ticked yet: UserAgreementDialog2 asks first
        click(R.id.btn_confirm);
        // The code can be typed only after the fetch has reached backend, which records the last
        // code for the phone.
        waitUntil(() -> backend.lastCode("13800000001") != null);
        type(R.id.verification_code, backend.lastCode("13800000001"));
        click(R.id.login);
        follow(PerfectGenderActivity.class);
        // The female option is what must reach the server as gender 1.
        click(R.id.ll_female);
        click(R.id.bt_next);
        PerfectInfoActivity info = follow(PerfectInfoActivity.class);
        click(R.id.iv_fresh_nickname);
        TextView nickname = find(R.id.et_nickname);
        waitUntil(() -> nickname.length() > 0);
        click(R.id.fl_age);
        // Row 7 of the age list is clicked and confirmed; the assert pins that row 7 reads as 25.
        info.ageOptionPicker.listView.performItemClick(null, 7, 7);
        info.ageOptionPicker.rightButton.performClick();
        assertEquals("25", ((TextView) find(R.id.tv_age)).getText().toString());
        click(R.id.bt_next);
        MainActivity main = follow(MainActivity.class);
        assertEquals(3, main.mTabLayout.getTabCount());
        assertEquals("首页订单我的", "" + main.mTabLayout.getTabAt(0).getText() + main.mTabLayout.getTabAt(1).getText()
                + main.mTabLayout.getTabAt(2).getText());
        // Tab 0 is current, so only its fragment is resumed, while the other two are only added.
        assertEquals(0, main.getCurrentTab());
        assertTrue(main.pagerAdapter.homeFragment.isResumed() && main.pagerAdapter.orderFragment.isAdded()
                && main.pagerAdapter.mineFragment.isAdded());
        // the gender picked on the first screen reached the server, and the profile is complete
        String user = post("/api/user/check-login", KvStore.getString("token"), "");
        assertTrue(user, user.contains("\"gender\":1") && user.contains("\"is_complete\":1")
                && user.contains("\"nickname\":\"" + nickname.getText() + "\""));
    }

    @Test
    public void startWithSavedLoginGoesStraightToMain() throws Exception {
        startAsUser("13800000002", 0, "老王");
        launch();
        // With a saved login, launch shows no agreement dialog and goes straight to MainActivity.
        assertNull(dialog());
        follow(MainActivity.class);
    }

    @Test
    public void loginChecksGiveTheirMessages() {
        launch();
        click(R.id.agree);
        follow(LoginActivity.class);
        // The checks come in this order: an empty phone, then a malformed phone on fetch, then a
        // missing code.
        click(R.id.login);
        assertEquals("手机号不能为空", toast());
        type(R.id.phone, "12345");
        click(R.id.fetch_code);
        assertEquals("请输入正确的手机号", toast());
        type(R.id.phone, "13800000003");
        click(R.id.login);
        assertEquals("验证码不能为空", toast());
        // Ticks the agreement so fetch_code sends the code without the agreement dialog.
        click(R.id.tv_protocol);
        click(R.id.fetch_code);
        waitUntil(() -> backend.lastCode("13800000003") != null);
        // Types a code that surely differs from the one sent: 111111 if the sent code is 000000,
        // otherwise 000000.
        type(R.id.verification_code, backend.lastCode("13800000003").equals("000000") ? "111111" : "000000");
        click(R.id.login);
        waitUntil(() -> "验证码错误".equals(toast()));
        // A wrong code shows its toast and starts no activity.
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
