/*
 * Checks the last phone-change step. It sends the new password with the phone extra and token to
 * /Person/bangdingmima. Closing the success dialog logs the person out and finishes both this
 * screen and the ChangePhone screen before it. An empty password field is stopped with a toast
 * before any request is sent.
 */
package com.car.person.ui.loginpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The password for the newly bound phone (ChangePhone opens it with the phone); it ends the phone change. */
@RunWith(RobolectricTestRunner.class)
public class NewBindPassTest {
    private NewBindPass screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        screen = Robolectric.buildActivity(NewBindPass.class, new Intent().putExtra("phone", "13700000000")).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void setsThePasswordLogsOutAndClosesThePhoneChange() throws Exception {
        // Built first so the test can show that ending this step also finishes the earlier
        // ChangePhone screen.
        ChangePhone phoneStep = Robolectric.buildActivity(ChangePhone.class).setup().get();
        StandInServer.answer("/Person/bangdingmima", "{\"sta\":1,\"msg\":\"ok\"}");
        ((EditText) screen.findViewById(R.id.password)).setText("new-pass");
        screen.findViewById(R.id.ok).performClick();
        // The reply is handled after the click returns, so the test waits for the dialog with a
        // cancel view.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Map<String, String> sent = TestServer.last("/Person/bangdingmima");
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("13700000000", sent.get("phone"));
        assertEquals("new-pass", sent.get("password"));
        // Closing the dialog clears the login and finishes both screens at once.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertFalse(CarApplication.getInstance().isPersonLogin());
        assertTrue(screen.isFinishing());
        assertTrue(phoneStep.isFinishing());
    }

    @Test
    public void anEmptyPasswordIsNotSent() throws Exception {
        // Nothing is typed, so the password field is empty when ok is pressed.
        screen.findViewById(R.id.ok).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // The pause and idle let any request that was wrongly started be recorded before the null
        // check.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Person/bangdingmima"));
    }
}
