/*
 * Checks that ToolCabinet's three tool views each start their own screen: gujia opens
 * WebViewActivity with a title extra, history opens Inquire and baogao opens MyReport. No server
 * is started; the test only reads the intents the clicks start.
 */
package com.car.merchant.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.car.carexcellent.R;
import com.car.carexcellent.view.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** ToolCabinet, from Merchant_Hone: its tools open the price reference page, the history inquiry and the reports. */
@RunWith(RobolectricTestRunner.class)
public class ToolCabinetTest {
    @Test
    public void eachToolOpensItsScreen() {
        ToolCabinet screen = Robolectric.buildActivity(ToolCabinet.class).setup().get();
        screen.findViewById(R.id.gujia).performClick();
        // getNextStartedActivity takes the intent off the queue, so each later check reads the
        // intent from its own click.
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("估价参考", web.getStringExtra("title"));
        screen.findViewById(R.id.history).performClick();
        assertEquals(Inquire.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.baogao).performClick();
        assertEquals(MyReport.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
