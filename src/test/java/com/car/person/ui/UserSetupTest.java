/*
 * Checks the settings screen. It loads the person's info through /Person/mymsg and passes the name
 * and phone on to AccountSecurity. It also checks the identity switch and about pages, and that
 * logging out clears the stored login. The open helper queues the info reply before the screen is
 * built. Account security opens only after that reply has arrived, and before then the screen
 * shows a toast instead.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.customer.SwitchUserStatus;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The person's settings (from the "my" tab's title and UserInfo): account security, identity, about, log out. */
@RunWith(RobolectricTestRunner.class)
public class UserSetupTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        // The mymsg request sends this uid, checked below as "9".
        CarApplication.getInstance().setpUid(9);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private UserSetup open() {
        // Queued before the activity is built, so the load that starts with the screen gets this
        // reply.
        StandInServer.answer("/Person/mymsg", "{\"status\":\"1\",\"info\":{\"touxiang\":\"\",\"nicheng\":\"小王\","
                + "\"area\":\"北京\",\"phone\":\"13912345678\"}}");
        return Robolectric.buildActivity(UserSetup.class).setup().get();
    }

    @Test
    public void accountSecurityGetsTheLoadedNameAndPhone() throws Exception {
        UserSetup screen = open();
        // Each poll clicks again. Clicks made before the info arrives start nothing, so the loop
        // ends on the first click after the load.
        TestServer.await(() -> {
            screen.findViewById(R.id.accountsecurity).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        assertEquals("9", TestServer.last("/Person/mymsg").get("uid"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AccountSecurity.class.getName(), next.getComponent().getClassName());
        assertEquals("小王", next.getStringExtra("name"));
        assertEquals("13912345678", next.getStringExtra("phone"));

        // The identity switch is started with the action intent_action_person. SwitchUserStatus
        // uses this action to tell which kind of user started it.
        screen.findViewById(R.id.change_sv).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SwitchUserStatus.class.getName(), next.getComponent().getClassName());
        assertEquals("intent_action_person", next.getAction());
        screen.findViewById(R.id.aboutus).performClick();
        assertEquals(AboutUs.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountSecurityWaitsForThePhone() {
        // No mymsg reply is queued, so no phone is loaded yet. The click shows a toast and starts
        // nothing.
        UserSetup screen = Robolectric.buildActivity(UserSetup.class).setup().get();
        screen.findViewById(R.id.accountsecurity).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void exitLogsThePersonOut() throws Exception {
        UserSetup screen = open();
        // The first exit only opens a confirmation dialog. The dialog's own exit view sends the
        // logout request.
        screen.findViewById(R.id.exit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        // The logout request goes out after the click returns, so the test waits until one has
        // been recorded before it checks the token and the cleared login.
        TestServer.await(() -> TestServer.last("/Tourist/logout") != null);
        assertEquals("p-tok", TestServer.last("/Tourist/logout").get("access_token"));
        assertFalse(CarApplication.getInstance().isPersonLogin());
        assertTrue(TextUtils.isEmpty(CarApplication.getInstance().getAccessToken()));
        assertTrue(screen.isFinishing());
    }
}
