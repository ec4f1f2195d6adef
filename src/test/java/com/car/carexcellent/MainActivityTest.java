/*
 * Covers the launcher's two buttons and the login screen behind the business one. opens() builds a
 * fresh MainActivity for each click and returns the class of the activity that click started.
 * login() scripts the /Tourist/denglu answer, types a phone and password, clicks login, and waits
 * for a toast plus the matching request. Each test then reads what the login screen started and
 * whether it finished.
 */
package com.car.carexcellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.merchant.Merchant_Main;
import com.car.merchant.login.LoginActivity;
import com.car.person.PersonMain;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The launcher: person or business, and the merchant login that business leads to. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String opens(int button) {
        // A new activity for each call keeps its started-activity queue to just this click's
        // intent.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(button).performClick();
        // If the click started nothing, getNextStartedActivity returns null and this line throws.
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void launcherOpensPersonOrBusiness() {
        assertEquals(PersonMain.class.getName(), opens(R.id.person));
        assertEquals(LoginActivity.class.getName(), opens(R.id.business));
        // This must come after the two checks above: once a merchant login is stored, the business
        // button goes to Merchant_Main instead of LoginActivity.
        SharePreference.writeLogin(CarApplication.getInstance(), "商家", "13800000000", "secret", 7, 3, "tok", true,
                0, "1", "", "3", "", "13800000000", false, "2", "车行");
        assertEquals(Merchant_Main.class.getName(), opens(R.id.business));
    }

    private Activity login(String answer) throws Exception {
        StandInServer.answer("/Tourist/denglu", answer);
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("secret");
        login.findViewById(R.id.login).performClick();
        // A toast appears on both success and failure, so it marks the answer as handled; the
        // phone filter leaves out any login the application sent on its own.
        TestServer.await(() -> ShadowToast.getLatestToast() != null
                && TestServer.last("/Tourist/denglu", "phone", "13800000000") != null);
        Map<String, String> sent = TestServer.last("/Tourist/denglu", "phone", "13800000000");
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("secret", sent.get("password"));
        return login;
    }

    @Test
    public void merchantLoginOpensMerchantMain() throws Exception {
        // A "sta" of 1 with "juese" "2" must take the login screen to Merchant_Main, finish it,
        // and leave the merchant token on the application.
        Activity login = login("{\"sta\":1,\"juese\":\"2\",\"msg\":\"登录成功\",\"uid\":7,\"shangjiaid\":3,"
                + "\"access_token\":\"m-tok\",\"mendianid\":\"3\"}");
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(Merchant_Main.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        assertTrue(CarApplication.getInstance().isMerchantLogin());
        assertEquals("m-tok", CarApplication.getInstance().getAccessToken());
    }

    @Test
    public void failedMerchantLoginStaysAndShowsTheMessage() throws Exception {
        Activity login = login("{\"sta\":0,\"msg\":\"密码错误\"}");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        // A failed login starts nothing and keeps the screen open for another try.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
