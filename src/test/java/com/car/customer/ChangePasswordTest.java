/*
 * Opens ChangePassword as a logged-in merchant and drives its form. The saved login supplies the
 * phone that is shown and sent, and the access token goes with the request. One test posts a valid
 * form to /Person/edit_password and checks both the fields sent and the logout that follows. The
 * other types a differing repeat and checks that nothing is sent.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.LoginInfo;
import com.car.carexcellent.util.Utils;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Changing the merchant's password, opened from the settings tab for the logged-in phone. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        // As LoginActivity leaves it after a merchant login.
        Utils.saveUserLogin(new LoginInfo("13800000000", "secret"), CarApplication.getInstance());
        // The token and merchant flag are set by hand, as after a real login; the first test later
        // checks that the flag is cleared.
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        screen = Robolectric.buildActivity(ChangePassword.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void postsTheNewPasswordAndAsksToLogInAgain() throws Exception {
        // The phone comes from the saved login, not from anything typed.
        assertEquals("已验证手机：13800000000", ((TextView) screen.findViewById(R.id.et_set_num)).getText().toString());
        type(R.id.et_set_auth, "123456");
        type(R.id.et_set_opwd, "secret");
        type(R.id.et_set_npwd, "newsecret");
        type(R.id.apwd, "newsecret");
        // Scripted after typing but before the click, since only the click sends the request.
        StandInServer.answer("/Person/edit_password", "{\"sta\":1,\"msg\":\"修改成功\"}");
        screen.findViewById(R.id.btn_set_save).performClick();
        // Success ends in finish(), so the finishing flag is what the test waits for.
        TestServer.await(screen::isFinishing);

        // "code" carries et_set_auth, "password" the old password, and "npassword" the new one.
        Map<String, String> sent = TestServer.last("/Person/edit_password");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("123456", sent.get("code"));
        assertEquals("secret", sent.get("password"));
        assertEquals("newsecret", sent.get("npassword"));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        // Success sets result code 667, and the merchant flag must be false afterwards, so a new
        // login is needed.
        assertEquals(667, shadowOf(screen).getResultCode());
        assertFalse(CarApplication.getInstance().isMerchantLogin());
    }

    @Test
    public void aRepeatThatDiffersSendsNothing() {
        type(R.id.et_set_auth, "123456");
        type(R.id.et_set_opwd, "secret");
        type(R.id.et_set_npwd, "newsecret");
        // The repeat differs from the new password by its last letter, so the save must stop
        // before any request.
        type(R.id.apwd, "newsecre");
        screen.findViewById(R.id.btn_set_save).performClick();
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        // Null means no request to this path was recorded.
        assertNull(TestServer.last("/Person/edit_password"));
        assertFalse(screen.isFinishing());
    }
}
