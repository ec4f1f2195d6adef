/*
 * Drives PerosnRegister on its own through three cases. First, a code request to
 * /Tourist/send_mobile_code. Second, a full registration that posts /Tourist/zhuce and then
 * /Tourist/denglu with the same phone and password. Third, a refusal on the device when the two
 * passwords differ. After the login reply the screen finishes with result code 667, and
 * CarApplication holds the person login and the reply's token.
 */
package com.car.person.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The person register, opened from the person login: the SMS code, the account, then the login it makes. */
@RunWith(RobolectricTestRunner.class)
public class PerosnRegisterTest {
    private PerosnRegister screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(PerosnRegister.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void fill(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Only the repeated password varies between callers, so the mismatch test changes just that
     * field. The cb_auto_sign_in box is checked in every case.
     */
    private void fillForm(String again) {
        fill(R.id.phone, "13900000000");
        fill(R.id.code, "4321");
        fill(R.id.password, "secret1");
        fill(R.id.apassword, again);
        ((CheckBox) screen.findViewById(R.id.cb_auto_sign_in)).setChecked(true);
    }

    @Test
    public void sendsTheSmsCodeToThePhone() throws Exception {
        StandInServer.answer("/Tourist/send_mobile_code", "{\"sta\":1,\"msg\":\"ok\"}");
        fill(R.id.phone, "13900000000");
        screen.findViewById(R.id.getcode).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // The toast text is the screen's own, not the reply's msg "ok".
        assertEquals("验证码获取成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = TestServer.last("/Tourist/send_mobile_code");
        assertEquals("13900000000", sent.get("phone"));
        // The register screen sends type "1", unlike the "2" of the password reset.
        assertEquals("1", sent.get("type"));
        // After a successful send, getcode stops taking clicks.
        assertFalse(screen.findViewById(R.id.getcode).isClickable());
    }

    @Test
    public void registersThenLogsInAndReturns() throws Exception {
        StandInServer.answer("/Tourist/zhuce", "{\"sta\":1,\"msg\":\"注册成功\"}");
        StandInServer.answer("/Tourist/denglu", "{\"sta\":1,\"juese\":\"1\",\"uid\":9,\"access_token\":\"p-tok\"}");
        fillForm("secret1");
        screen.findViewById(R.id.register).performClick();
        // Finishing is the last step, after both the register and the login replies, so every
        // request is recorded once this wait ends.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Tourist/zhuce");
        assertEquals("13900000000", sent.get("phone"));
        assertEquals("4321", sent.get("checkcode"));
        assertEquals("secret1", sent.get("password"));
        // The registration carries juese "1", and the follow-up login reuses the same phone and
        // password.
        assertEquals("1", sent.get("juese"));
        assertEquals("secret1", TestServer.last("/Tourist/denglu", "phone", "13900000000").get("password"));
        assertEquals(667, shadowOf(screen).getResultCode());
        assertTrue(CarApplication.getInstance().isPersonLogin());
        assertEquals("p-tok", CarApplication.getInstance().getAccessToken());
    }

    @Test
    public void passwordsThatDifferAreNotSent() throws Exception {
        fillForm("secret2");
        screen.findViewById(R.id.register).performClick();
        // The mismatch is caught before any request: the toast is already up right after the
        // click. The pause then leaves time for a request to arrive if one had been sent.
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.last("/Tourist/zhuce"));
    }
}
