/*
 * Exercises Inquire, where a VIN is typed and submitted to /baogao/check_vin, and the sta in the
 * answer decides which screen comes next. The inquire helper registers the check answer, types the
 * VIN, checks the character counter, clicks, waits for an activity start and checks the request
 * before returning the started intent. With sta 1 the test expects an order to be created and
 * OrderVerifyActivity to open with price and order id; with sta 3 it expects WebActivity on the
 * url from data and no order request.
 */
package com.car.merchant.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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

import java.util.Map;

/** The VIN inquiry from the tool cabinet: the VIN is checked, then ordered, or its report is opened. */
@RunWith(RobolectricTestRunner.class)
public class InquireTest {
    /**
     * Exactly 17 characters long, so the counter text below reports 17 entered and 0 still
     * missing.
     */
    private static final String VIN = "LBV12345678901234";
    private Inquire screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        screen = Robolectric.buildActivity(Inquire.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private Intent inquire(String check) throws Exception {
        StandInServer.answer("/baogao/check_vin", check);
        ((EditText) screen.findViewById(R.id.edit)).setText(VIN);
        assertEquals("已输入17位,还差0位", ((TextView) screen.findViewById(R.id.textnum)).getText().toString());
        screen.findViewById(R.id.inquire).performClick();
        // The activity is started only after the answer arrives, so the test waits with peek,
        // which leaves the intent queued for getNextStartedActivity.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Map<String, String> sent = TestServer.last("/baogao/check_vin");
        assertEquals("tok", sent.get("access_token"));
        assertEquals(VIN, sent.get("vin"));
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void aNewVinIsOrderedAndConfirmed() throws Exception {
        // The order answer must be registered before inquire runs, because the order is created
        // within the same flow, without another click.
        StandInServer.answer("/Dingdan/create", "{\"sta\":1,\"msg\":\"下单成功\",\"data\":\"O-55\"}");
        Intent verify = inquire("{\"sta\":1,\"data\":\"30\"}");
        Map<String, String> order = TestServer.last("/Dingdan/create");
        assertEquals(VIN, order.get("vin"));
        assertEquals("1", order.get("type"));
        assertEquals(OrderVerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(VIN, verify.getStringExtra("vin"));
        // price is taken from the check answer's data ("30") and orderId from the create answer's
        // data ("O-55").
        assertEquals("30", verify.getStringExtra("price"));
        assertEquals("O-55", verify.getStringExtra("orderId"));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aVinWithAReportOpensTheReport() throws Exception {
        Intent report = inquire("{\"sta\":3,\"data\":\"http://report.example/LBV\"}");
        assertEquals(WebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("http://report.example/LBV", report.getStringExtra("url"));
        // null means no /Dingdan/create request reached the server during this flow.
        assertNull(TestServer.last("/Dingdan/create"));
    }
}
