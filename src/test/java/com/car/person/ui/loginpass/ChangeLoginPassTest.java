/*
 * Checks the password change. The screen gets the phone as an extra and shows it masked. It asks
 * /Tourist/send_mobile_code for a code with type 2, then sends the code, old password and new
 * password to /Person/edit_password. Success shows a dialog, and closing it logs the person out
 * and finishes the screen. The two new-password fields must match, or nothing is sent.
 */
package com.car.person.ui.loginpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The password change (AccountSecurity opens it with the phone): a code by SMS, then the old and new password. */
@RunWith(RobolectricTestRunner.class)
public class ChangeLoginPassTest {
    /**
     * Built in setup with the phone extra, and shared by the steps of each test.
     */
    private ChangeLoginPass screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        screen = Robolectric.buildActivity(ChangeLoginPass.class,
                new Intent().putExtra("phone", "13912345678")).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Only the repeated new password changes between tests. Passing new-pass makes the two fields
     * match, and any other value makes them differ.
     */
    private void fill(String again) {
        ((EditText) screen.findViewById(R.id.code)).setText("1234");
        ((EditText) screen.findViewById(R.id.pass)).setText("old-pass");
        ((EditText) screen.findViewById(R.id.newpass1)).setText("new-pass");
        ((EditText) screen.findViewById(R.id.newpass2)).setText(again);
    }

    @Test
    public void changesThePasswordAndLogsOut() throws Exception {
        // The shown number keeps the first three and last four digits: 13912345678 becomes
        // 139****5678.
        assertEquals("已验证手机139****5678", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        StandInServer.answer("/Tourist/send_mobile_code", "{\"sta\":1,\"msg\":\"验证码已发送\"}");
        screen.findViewById(R.id.getcode).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        Map<String, String> code = TestServer.last("/Tourist/send_mobile_code");
        assertEquals("13912345678", code.get("phone"));
        // The code request is sent with type 2. ChangePhone sends the same type for its code.
        assertEquals("2", code.get("type"));

        // This endpoint's reply uses a status key, where the code reply uses sta.
        StandInServer.answer("/Person/edit_password", "{\"status\":1,\"info\":\"ok\"}");
        fill("new-pass");
        screen.findViewById(R.id.next).performClick();
        // The test waits for both the recorded request and the result dialog. Either one alone can
        // be present before the reply has been handled.
        TestServer.await(() -> TestServer.last("/Person/edit_password") != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Map<String, String> sent = TestServer.last("/Person/edit_password");
        assertEquals("13912345678", sent.get("phone"));
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("1234", sent.get("code"));
        assertEquals("old-pass", sent.get("password"));
        assertEquals("new-pass", sent.get("npassword"));
        assertEquals("密码修改成功，请重新登录",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        // Closing the success dialog clears the login state and token and finishes the screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(CarApplication.getInstance().isPersonLogin());
        assertTrue(TextUtils.isEmpty(CarApplication.getInstance().getAccessToken()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void differentNewPasswordsAreNotSent() throws Exception {
        fill("other-pass");
        screen.findViewById(R.id.next).performClick();
        assertEquals("两次输入密码不一致", ShadowToast.getTextOfLatestToast());
        // The sleep and idle give any request that was wrongly started time to be recorded, so the
        // null check below means the request was never sent.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Person/edit_password"));
    }
}
