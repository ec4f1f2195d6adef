/*
 * Opens SwitchUserStatus with the merchant action while the app is flagged as a merchant login,
 * then presses the switch button and the dialog's submit. Choosing the user row first logs out
 * through /Tourist/logout, clears the merchant flag and starts PersonMain. Confirming with the
 * side unchanged sends nothing and starts nothing. The logout answer is set before the screen
 * opens, so both tests share it.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.PersonMain;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** Switching from the merchant side to the person side, as the merchant's settings tab opens it. */
@RunWith(RobolectricTestRunner.class)
public class SwitchUserStatusTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // With the merchant flag set, the merchant row shows as checked, which the first test
        // asserts before switching.
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Tourist/logout", "{\"sta\":1,\"msg\":\"已退出\"}");
        Intent start = new Intent(CarApplication.getInstance(), SwitchUserStatus.class)
                .setAction("intent_action_merchant");
        screen = Robolectric.buildActivity(SwitchUserStatus.class, start).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Presses switch, then the submit button of the latest dialog, so the dialog must already be
     * showing when the switch click returns.
     */
    private void switchAndConfirm() {
        screen.findViewById(R.id.btn_sus_switch).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_submit).performClick();
    }

    @Test
    public void choosingThePersonSideLogsOutAndOpensIt() throws Exception {
        assertEquals(View.VISIBLE, screen.findViewById(R.id.iv_susm_checked).getVisibility());
        screen.findViewById(R.id.rl_sus_user).performClick();
        switchAndConfirm();
        // Waits for the merchant flag to drop, which happens after the logout answer, before
        // reading the request and the started activity.
        TestServer.await(() -> !CarApplication.getInstance().isMerchantLogin());

        assertEquals("tok", TestServer.last("/Tourist/logout").get("access_token"));
        assertEquals(PersonMain.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void keepingTheSameSideLogsNothingOut() throws Exception {
        switchAndConfirm();
        // Nothing can be awaited when nothing should happen, so a short sleep and a drain of the
        // main looper give any stray request or start time to appear before the null checks.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Tourist/logout"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
