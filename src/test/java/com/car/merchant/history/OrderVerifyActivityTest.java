/*
 * Opens OrderVerifyActivity with the vin, price and orderId extras a caller passes in, and checks
 * how it shows them and what its submit button does. Submitting posts /Dingdan/pay with the order
 * id; with sta 1 the test expects a VIN check to follow and WebActivity to open on the report url,
 * while with sta 3 it expects the answer's msg as a toast and TopUpActivity.
 */
package com.car.merchant.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.myaccount.TopUpActivity;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** OrderVerifyActivity, opened from MyReport: pays the report order, then opens the report; short of balance, top up. */
@RunWith(RobolectricTestRunner.class)
public class OrderVerifyActivityTest {
    private OrderVerifyActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        Intent intent = new Intent(CarApplication.getInstance(), OrderVerifyActivity.class)
                .putExtra("vin", "LVIN0000000000001").putExtra("price", "30").putExtra("orderId", "31");
        screen = Robolectric.buildActivity(OrderVerifyActivity.class, intent).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void paysAndOpensTheReport() throws Exception {
        // The VIN label wraps the extra in the text shown, and the price gets a yuan sign in
        // front: "30" becomes "¥30".
        assertEquals("(VIN码:LVIN0000000000001)", ((TextView) screen.findViewById(R.id.order_verify_vin)).getText().toString());
        assertEquals("¥30", ((TextView) screen.findViewById(R.id.order_verify_price)).getText().toString());
        StandInServer.answer("/Dingdan/pay", "{\"sta\":1,\"msg\":\"支付成功\"}");
        // Both answers are registered up front, because payment and the VIN check follow each
        // other after a single click.
        StandInServer.answer("/baogao/check_vin", "{\"sta\":3,\"data\":\"https://reports.example/r/31\"}");
        screen.findViewById(R.id.order_verify_subment).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("31", TestServer.last("/Dingdan/pay").get("id"));
        assertEquals("LVIN0000000000001", TestServer.last("/baogao/check_vin").get("vin"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("https://reports.example/r/31", next.getStringExtra("url"));
    }

    @Test
    public void shortOfBalanceOpensTopUp() throws Exception {
        // Only the pay answer is registered; the expected outcome is a toast with that answer's
        // msg and a start of TopUpActivity.
        StandInServer.answer("/Dingdan/pay", "{\"sta\":3,\"msg\":\"余额不足\"}");
        screen.findViewById(R.id.order_verify_subment).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(TopUpActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
