/*
 * Checks the phone change step. A code is sent to the new number typed into the screen, and the
 * number is then bound through /Person/bangding. When the binding is accepted, closing the dialog
 * opens NewBindPass with the new number. When it is refused, the screen shows the server's message
 * and stays where it is. Setup types the new number so every test starts from the same phone.
 */
package com.car.person.ui.loginpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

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

/** The new phone (after VerifiPass): a code to the new number, the binding, then the new password screen. */
@RunWith(RobolectricTestRunner.class)
public class ChangePhoneTest {
    private ChangePhone screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        screen = Robolectric.buildActivity(ChangePhone.class).setup().get();
        ((EditText) screen.findViewById(R.id.phone)).setText("13700000000");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Queues the binding reply, types the code and clears earlier toasts. Without the reset, the
     * code-sent toast would end the wait before the binding reply is handled.
     */
    private Map<String, String> bind(String answer) throws Exception {
        StandInServer.answer("/Person/bangding", answer);
        ((EditText) screen.findViewById(R.id.code)).setText("5678");
        ShadowToast.reset();
        screen.findViewById(R.id.next).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        return TestServer.last("/Person/bangding");
    }

    @Test
    public void bindsTheNewPhoneAndAsksForANewPassword() throws Exception {
        StandInServer.answer("/Tourist/send_mobile_code", "{\"sta\":1,\"msg\":\"验证码已发送\"}");
        screen.findViewById(R.id.getcode).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("13700000000", TestServer.last("/Tourist/send_mobile_code").get("phone"));
        // The code goes to the newly typed number, not to a stored one, and uses type 2 like the
        // password change.
        assertEquals("2", TestServer.last("/Tourist/send_mobile_code").get("type"));

        Map<String, String> sent = bind("{\"sta\":1,\"msg\":\"绑定成功\"}");
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("13700000000", sent.get("phone"));
        assertEquals("5678", sent.get("code"));
        // The toast shows the reply's msg as it came from the server.
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The next screen opens only when this dialog is closed, not when the reply arrives.
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(NewBindPass.class.getName(), next.getComponent().getClassName());
        assertEquals("13700000000", next.getStringExtra("phone"));
    }

    @Test
    public void aRefusedBindingShowsTheReasonAndStays() throws Exception {
        // With sta 0 the msg is still shown, but no dialog leads on and no activity starts.
        bind("{\"sta\":0,\"msg\":\"验证码错误\"}");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
