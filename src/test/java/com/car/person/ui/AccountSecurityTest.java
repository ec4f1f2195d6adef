/*
 * Drives AccountSecurity under Robolectric from an intent that carries a name and a phone. It
 * checks the text the screen shows and the two screens its buttons start. TestServer is started
 * before the test and StandInServer is reset after it.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.person.ui.loginpass.ChangeLoginPass;
import com.car.person.ui.loginpass.VerifiPass;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Account security, opened by UserSetup with the person's name and phone. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheMaskedPhoneAndOpensPasswordAndPhoneChanges() {
        AccountSecurity screen = Robolectric.buildActivity(AccountSecurity.class,
                new Intent().putExtra("name", "小王").putExtra("phone", "13912345678")).setup().get();
        // The name extra is shown as given, with no masking.
        assertEquals("小王", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        // The shown phone keeps the first three and last four digits, so 13912345678 reads
        // 139****5678.
        assertEquals("139****5678", ((TextView) screen.findViewById(R.id.phone)).getText().toString());
        screen.findViewById(R.id.changepassword).performClick();
        // getNextStartedActivity removes the intent it returns, so the later call sees only the
        // start caused by the change-phone click.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ChangeLoginPass.class.getName(), next.getComponent().getClassName());
        // Both targets receive the full unmasked number from the extra, not the masked text on
        // screen.
        assertEquals("13912345678", next.getStringExtra("phone"));
        screen.findViewById(R.id.changephone).performClick();
        next = shadowOf(screen).getNextStartedActivity();
        assertEquals(VerifiPass.class.getName(), next.getComponent().getClassName());
        assertEquals("13912345678", next.getStringExtra("phone"));
    }
}
