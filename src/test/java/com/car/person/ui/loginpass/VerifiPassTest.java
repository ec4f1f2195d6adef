/*
 * Checks the password check that comes before a phone change. The screen sends the phone extra and
 * the typed password to /Tourist/denglu. sta 1 opens ChangePhone; sta 0 only shows a failure
 * toast. Both tests go through the check helper, which also asserts what was sent.
 */
package com.car.person.ui.loginpass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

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

/** The password check before a phone change (AccountSecurity opens it with the phone). */
@RunWith(RobolectricTestRunner.class)
public class VerifiPassTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The reply is queued after the screen is built but before the click, because the request is
     * sent only when next is pressed.
     */
    private VerifiPass check(String answer) throws Exception {
        VerifiPass screen = Robolectric.buildActivity(VerifiPass.class,
                new Intent().putExtra("phone", "13912345678")).setup().get();
        StandInServer.answer("/Tourist/denglu", answer);
        ((EditText) screen.findViewById(R.id.password)).setText("secret");
        screen.findViewById(R.id.next).performClick();
        // last with the phone filter picks the denglu request sent for this phone, so the check
        // does not depend on other login requests.
        TestServer.await(() -> ShadowToast.getLatestToast() != null
                && TestServer.last("/Tourist/denglu", "phone", "13912345678") != null);
        Map<String, String> sent = TestServer.last("/Tourist/denglu", "phone", "13912345678");
        assertEquals("13912345678", sent.get("phone"));
        assertEquals("secret", sent.get("password"));
        return screen;
    }

    @Test
    public void theRightPasswordLeadsToThePhoneChange() throws Exception {
        // sta 1 is enough to move on. The juese, uid and access_token fields are also in the
        // reply, but the assertions check only the toast and the next screen.
        VerifiPass screen = check("{\"sta\":1,\"juese\":\"1\",\"uid\":9,\"access_token\":\"p-tok\"}");
        assertEquals("验证成功", ShadowToast.getTextOfLatestToast());
        assertEquals(ChangePhone.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordGoesNoFurther() throws Exception {
        // A reply with sta 0 shows a fixed failure toast rather than the reply's msg, and no
        // screen opens.
        VerifiPass screen = check("{\"sta\":0,\"msg\":\"密码错误\"}");
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
