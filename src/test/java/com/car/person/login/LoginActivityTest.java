/*
 * Exercises the login fragment that PersonMain shows in its content container after radioButton5
 * is tapped. logIn sets the reply for /Tourist/denglu, fills in phone and password, taps login,
 * and waits for a request carrying that phone. The tests differ only in the reply. Each then
 * checks the fragment shown, the toast and CarApplication's person login state. A reply with sta 1
 * and juese "1" logs the person in. A juese of "2", or a sta of 0, leaves the guest on the login
 * fragment.
 */
package com.car.person.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.PersonMain;
import com.car.person.PersonMyActivity;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The person login, the fragment that PersonMain's last tab shows to a guest. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    private PersonMain main;

    @Before
    public void openTheLoginTab() throws Exception {
        TestServer.start();
        main = Robolectric.buildActivity(PersonMain.class).setup().get();
        main.findViewById(R.id.radioButton5).performClick();
        shadowOf(main.getMainLooper()).idle();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The fragment currently held by R.id.content, which each tab switch replaces.
     */
    private Fragment shown() {
        return main.getSupportFragmentManager().findFragmentById(R.id.content);
    }

    private void logIn(String answer) throws Exception {
        StandInServer.answer("/Tourist/denglu", answer);
        assertTrue(shown() instanceof LoginActivity);
        ((EditText) main.findViewById(R.id.phone)).setText("13900000000");
        ((EditText) main.findViewById(R.id.password)).setText("secret1");
        main.findViewById(R.id.login).performClick();
        // Asks for the latest denglu request whose phone is this number, and waits until one
        // exists, because the login call is not finished when the click returns.
        TestServer.await(() -> TestServer.last("/Tourist/denglu", "phone", "13900000000") != null);
        assertEquals("secret1", TestServer.last("/Tourist/denglu", "phone", "13900000000").get("password"));
    }

    @Test
    public void aPersonLogsInAndSeesTheMyTab() throws Exception {
        logIn("{\"sta\":1,\"juese\":\"1\",\"msg\":\"登录成功\",\"uid\":9,\"access_token\":\"p-tok\"}");
        // PersonMyActivity takes over the content container only after the reply is handled, so
        // the test waits for the swap.
        TestServer.await(() -> shown() instanceof PersonMyActivity);
        assertTrue(CarApplication.getInstance().isPersonLogin());
        assertEquals("p-tok", CarApplication.getInstance().getAccessToken());
        // The uid 9 from the reply is stored as an int and the token as given, both in
        // CarApplication.
        assertEquals(9, CarApplication.getInstance().getpUid());
    }

    @Test
    public void aRefusedLoginShowsTheMessageAndStays() throws Exception {
        logIn("{\"sta\":0,\"msg\":\"密码错误\"}");
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginActivity);
        assertFalse(CarApplication.getInstance().isPersonLogin());
    }

    @Test
    public void aMerchantAccountIsSentToTheMerchantLogin() throws Exception {
        logIn("{\"sta\":1,\"juese\":\"2\",\"msg\":\"登录成功\",\"uid\":7,\"access_token\":\"m-tok\"}");
        // A juese of "2" with sta 1 still ends in a toast, and the person login flag stays false.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请选择商家账号登录", ShadowToast.getTextOfLatestToast());
        assertTrue(shown() instanceof LoginActivity);
        assertFalse(CarApplication.getInstance().isPersonLogin());
    }
}
