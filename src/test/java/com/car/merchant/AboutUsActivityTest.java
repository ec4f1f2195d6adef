/*
 * Sets an answer for /System/get_aboutus, opens AboutUsActivity, waits for its text view to fill,
 * and checks that it shows the answer's "info" and that the token was sent as access_token.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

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

/** AboutUsActivity: shows the text the server gives. */
@RunWith(RobolectricTestRunner.class)
public class AboutUsActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheServersText() throws Exception {
        // The text sits under "info", not under "data" as in the answers for the other screens.
        StandInServer.answer("/System/get_aboutus", "{\"sta\":1,\"info\":\"一家做二手车的公司\"}");
        AboutUsActivity screen = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        TextView text = (TextView) screen.findViewById(R.id.text);
        // The view is empty until the answer is handled, so a non-empty length marks the load as
        // done.
        TestServer.await(() -> text.getText().length() > 0);
        assertEquals("一家做二手车的公司", text.getText().toString());
        assertEquals("tok", TestServer.last("/System/get_aboutus").get("access_token"));
    }
}
