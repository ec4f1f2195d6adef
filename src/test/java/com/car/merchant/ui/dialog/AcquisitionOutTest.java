/*
 * Tests the refund tab of OutVehicle, reached by checking its second radio button. One test primes
 * get_car so that the tab fills in its date and amount. It then saves and checks the post to
 * car_chuku and the closing of the screen. The other test leaves get_car unanswered and checks
 * that saving is refused on the device with a toast, and that no request is sent.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** AcquisitionOut, the "收购退车" tab of OutVehicle: the refund date and sum, posted as the car's return (status -2). */
@RunWith(RobolectricTestRunner.class)
public class AcquisitionOutTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Opens with kid K1 and switches tabs; the tab's views may appear later, which is why callers
     * guard against null.
     */
    private OutVehicle open() {
        Intent intent = new Intent(CarApplication.getInstance(), OutVehicle.class).putExtra("kid", "K1");
        OutVehicle out = Robolectric.buildActivity(OutVehicle.class, intent).setup().get();
        ((RadioButton) out.findViewById(R.id.radioButton2)).setChecked(true);
        return out;
    }

    @Test
    public void postsTheReturnOfTheCar() throws Exception {
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"kid\":\"K1\",\"tui_riqi\":\"2026-12-10\",\"tui_kuan\":\"11\"}}");
        OutVehicle out = open();
        // findViewById can return null until the tab's view exists, so the await checks for that
        // before reading the price.
        TestServer.await(() -> out.findViewById(R.id.price) != null
                && "11".equals(((TextView) out.findViewById(R.id.price)).getText().toString()));
        assertEquals("2026-12-10", ((TextView) out.findViewById(R.id.returnback)).getText().toString());

        StandInServer.answer("/Business/car_chuku", "{\"sta\":1,\"info\":\"出库成功\"}");
        out.findViewById(R.id.preservation).performClick();
        // The screen finishes only after car_chuku answers.
        TestServer.await(out::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/car_chuku");
        assertEquals("K1", sent.get("kid"));
        assertEquals("-2", sent.get("status"));
        // The posted date and sum equal those loaded from get_car, so the tab posts what it
        // displays.
        assertEquals("2026-12-10", sent.get("tui_riqi"));
        assertEquals("11", sent.get("tui_kuan"));
        assertEquals("出库成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutARefundDateNothingIsSent() throws Exception {
        OutVehicle out = open();
        // Runs pending main-thread work so the tab is in place before the click; with no get_car
        // answer primed, the date stays empty.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        out.findViewById(R.id.preservation).performClick();
        // The toast is checked right after the click, with no wait in between.
        assertEquals("请选择退款日期", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.last("/Business/car_chuku"));
        assertFalse(out.isFinishing());
    }
}
