/*
 * Drives the application's stored-credentials login against StandInServer. Each test scripts the
 * answer for /Tourist/denglu, calls Login() and waits for the access token to change. It then
 * checks both the request that went out and the state the answer left. The @Before saves the
 * credentials the login reads; the @After clears the scripted answers.
 */
package com.car.carexcellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The saved login: Login() sends the stored phone and password, jsonLogin sets the merchant or the person state. */
@RunWith(RobolectricTestRunner.class)
public class CarApplicationTest {
    private CarApplication app;

    @Before
    public void saveLogin() throws Exception {
        TestServer.start();
        app = CarApplication.getInstance();
        SharePreference.writeLogin(app, "13800000000", "secret");
    }

    @After
    public void forgetAnswers() {
        // so that the next test's application, which logs in as it starts, finds no answer
        StandInServer.reset();
    }

    private Map<String, String> login(String answer, String token) throws Exception {
        // The answer is scripted before Login() so that the request it sends finds this answer
        // waiting.
        StandInServer.answer("/Tourist/denglu", answer);
        app.Login();
        // Both conditions are needed: the token shows the answer was handled, and the phone filter
        // picks this request rather than a login the application sent on its own.
        TestServer.await(() -> token.equals(app.getAccessToken())
                && TestServer.last("/Tourist/denglu", "phone", "13800000000") != null);
        // The lookup is repeated because the lambda cannot hand its result out.
        return TestServer.last("/Tourist/denglu", "phone", "13800000000");
    }

    @Test
    public void dealerRoleLogsInTheMerchant() throws Exception {
        // "juese" "2" must lead to the merchant state; the uid arrives as the string "42" and is
        // read back as the int 42.
        Map<String, String> sent = login("{\"sta\":1,\"juese\":\"2\",\"uid\":\"42\",\"access_token\":\"m-tok\","
                + "\"fendianids\":\"\",\"mendianid\":\"3\",\"quanxianid\":\"5\",\"renzheng\":\"1\"}", "m-tok");
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("secret", sent.get("password"));
        // ":scheme" is recorded with the request, so this asserts the login went over https.
        assertEquals("https", sent.get(":scheme"));
        assertTrue(app.isMerchantLogin());
        assertFalse(app.isPersonLogin());
        assertEquals(42, app.getUid());
        assertEquals("1", app.getRenzheng());
        assertEquals("5", app.getQuanxianid());
        assertEquals("m-tok", app.getAccessToken());
    }

    @Test
    public void otherRoleLogsInThePerson() throws Exception {
        // A "juese" of "1" with empty store ids must give the person state and fill the person uid
        // instead.
        login("{\"sta\":1,\"juese\":\"1\",\"uid\":\"9\",\"access_token\":\"p-tok\","
                + "\"fendianids\":\"\",\"mendianid\":\"\",\"quanxianid\":\"\"}", "p-tok");
        assertTrue(app.isPersonLogin());
        assertFalse(app.isMerchantLogin());
        assertEquals(9, app.getpUid());
    }
}
