/*
 * Opens MyReport on two orders from /dingdan/blist and taps each one, checking that the VIN check
 * sent for the tapped order decides between payment and the report. Setup waits until the adapter,
 * less header and footer views, holds the two orders and confirms that page 1 was requested. An
 * answer with sta 1 is expected to lead to OrderVerifyActivity, and one with sta 3 to WebActivity.
 */
package com.car.merchant.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** MyReport: the dealer's report orders; a tapped one is checked by VIN and goes to payment or to the report. */
@RunWith(RobolectricTestRunner.class)
public class MyReportTest {
    private MyReport screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        StandInServer.answer("/dingdan/blist", "{\"sta\":1,\"data\":["
                + "{\"id\":\"31\",\"vin\":\"LVIN0000000000001\",\"price\":\"30\",\"status\":\"0\",\"createtime\":\"2026-12-01\"},"
                + "{\"id\":\"32\",\"vin\":\"LVIN0000000000002\",\"price\":\"40\",\"status\":\"2\",\"createtime\":\"2026-12-02\"}]}");
        screen = Robolectric.buildActivity(MyReport.class).setup().get();
        list = (ListView) screen.findViewById(R.id.listview);
        // The ListView's adapter also counts header and footer views, so both are subtracted to
        // leave only the order rows.
        TestServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        assertEquals("1", TestServer.last("/dingdan/blist").get("page"));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void anUnpaidOrderGoesToPayment() throws Exception {
        // sta 1 leads to OrderVerifyActivity, which is expected to carry the tapped order's VIN,
        // price and id.
        StandInServer.answer("/baogao/check_vin", "{\"sta\":1,\"data\":\"\"}");
        // Position 1 maps to order 31 in this list, so its VIN, price 30 and id 31 are expected in
        // the check and in the intent.
        list.performItemClick(null, 1, 1);
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("LVIN0000000000001", TestServer.last("/baogao/check_vin").get("vin"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderVerifyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("LVIN0000000000001", next.getStringExtra("vin"));
        assertEquals("30", next.getStringExtra("price"));
        assertEquals("31", next.getStringExtra("orderId"));
    }

    @Test
    public void aReadyReportOpensIt() throws Exception {
        StandInServer.answer("/baogao/check_vin", "{\"sta\":3,\"data\":\"https://reports.example/r/32\"}");
        // Position 2 is order 32, and sta 3 in the check answer opens WebActivity on the url given
        // in data.
        list.performItemClick(null, 2, 2);
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://reports.example/r/32", next.getStringExtra("url"));
    }
}
