/*
 * Walks the three-screen password reset: ForgetPassword, then ForgetPassword2, then
 * ForgetPassword3. Each next screen is built from the intent the previous one started, so the
 * extras pass between steps as they would on a device. The phone and picture code typed on the
 * first screen reappear in the later requests to /Tourist/send_mobile_code and
 * /Tourist/zhaohuimima3. The full path ends with all three screens finishing. A refused SMS code
 * must leave the second screen open with no next intent.
 */
package com.car.person.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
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

/** The password reset from the person login: phone and picture code, SMS code, new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private static void fill(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Asserts the class of the next started activity, then builds that activity from the very same
     * intent so its extras carry over. getNextStartedActivity consumes the intent, so each call
     * sees the following start.
     */
    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** The first step as the person login opens it, filled in and sent on to the second. */
    private ForgetPassword2 secondStep(ForgetPassword first) {
        fill(first, R.id.phone, "13900001234");
        fill(first, R.id.code, "x7k2");
        first.findViewById(R.id.next).performClick();
        return next(first, ForgetPassword2.class);
    }

    @Test
    public void resetsThePasswordStepByStepAndClosesTheFlow() throws Exception {
        ForgetPassword first = Robolectric.buildActivity(ForgetPassword.class).setup().get();
        ForgetPassword2 second = secondStep(first);
        // The second screen masks the phone: three leading digits, four stars, then the last four
        // digits of the number typed on the first screen.
        assertEquals("已验证手机139****1234", ((TextView) second.findViewById(R.id.phone)).getText().toString());

        StandInServer.answer("/Tourist/send_mobile_code", "{\"sta\":1,\"msg\":\"已发送\"}");
        second.findViewById(R.id.getcode).performClick();
        TestServer.await(() -> "已发送".equals(ShadowToast.getTextOfLatestToast()));
        Map<String, String> code = TestServer.last("/Tourist/send_mobile_code");
        assertEquals("13900001234", code.get("phone"));
        // The type is "2" here, whereas the register screen sends "1" for its code.
        assertEquals("2", code.get("type"));
        assertEquals("x7k2", code.get("code"));
        // The picture code was read off the picture loaded for this token.
        TestServer.await(() -> TestServer.last("/tourist/get_code") != null);
        // The pic_token sent with the SMS request must equal the one used to fetch the picture.
        // The wait just above covers a picture load that finishes late.
        assertEquals(TestServer.last("/tourist/get_code").get("pic_token"), code.get("pic_token"));

        StandInServer.answer("/Tourist/zhaohuimima2", "{\"sta\":1,\"msg\":\"验证通过\"}");
        fill(second, R.id.code, "5566");
        second.findViewById(R.id.next).performClick();
        // The code is checked through the server, so the third screen only starts after the reply,
        // hence the wait.
        TestServer.await(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals("5566", TestServer.last("/Tourist/zhaohuimima2").get("checkcode"));
        ForgetPassword3 third = next(second, ForgetPassword3.class);

        StandInServer.answer("/Tourist/zhaohuimima3", "{\"sta\":1,\"msg\":\"修改成功\"}");
        fill(third, R.id.password1, "newpass1");
        fill(third, R.id.password2, "newpass1");
        third.findViewById(R.id.next).performClick();
        // The third screen finishing marks the reply as handled. Only then are the request, the
        // toast and the earlier screens checked.
        TestServer.await(third::isFinishing);
        Map<String, String> reset = TestServer.last("/Tourist/zhaohuimima3");
        assertEquals("13900001234", reset.get("phone"));
        assertEquals("5566", reset.get("checkcode"));
        assertEquals("newpass1", reset.get("password"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The first two screens finish too: the final step closes the whole flow, not only itself.
        assertTrue(first.isFinishing());
        assertTrue(second.isFinishing());
    }

    @Test
    public void aWrongSmsCodeStaysOnTheSecondStep() throws Exception {
        ForgetPassword2 second = secondStep(Robolectric.buildActivity(ForgetPassword.class).setup().get());
        StandInServer.answer("/Tourist/zhaohuimima2", "{\"sta\":0,\"msg\":\"验证码错误\"}");
        fill(second, R.id.code, "0000");
        second.findViewById(R.id.next).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No started activity and a second screen still open together show the refusal stopped the
        // flow here.
        assertNull(shadowOf(second).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }
}
