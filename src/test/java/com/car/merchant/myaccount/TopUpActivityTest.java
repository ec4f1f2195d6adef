/*
 * Checks the two outcomes of the top-up screen. With an amount typed, a tap on submit sends one
 * order request carrying the access token, type "2" and the price, then sends nothing else, opens
 * no screen, shows no toast and leaves the screen open. With no amount, a tap shows a prompt toast
 * and no order goes out. Each test starts TestServer and sets the token before the screen is
 * built, and StandInServer's canned answers are cleared after each test.
 */
package com.car.merchant.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Topping up the balance: the amount goes to the server as an order (/Dingdan/create, type 2); the WeChat pay request
 * built from its answer goes to the stand-in, which pays nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class TopUpActivityTest {
    /**
     * Built fresh before each test, after the token is set, so any request the screen sends can
     * carry "tok".
     */
    private TopUpActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        screen = Robolectric.buildActivity(TopUpActivity.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void theAmountIsOrderedAndNothingIsPaid() throws Exception {
        StandInServer.answer("/Dingdan/create", "{\"sta\":1,\"data\":{\"appid\":\"wx-app\",\"partnerid\":\"1900000109\","
                + "\"prepayid\":\"wx201605021234\",\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ\","
                + "\"timestamp\":\"1462170000\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}}");
        ((EditText) screen.findViewById(R.id.topup_money)).setText("100");
        screen.findViewById(R.id.topup_subment).performClick();
        // Waits until the order request is recorded and the latest dialog has closed, so the
        // screen has handled the answer before the checks run.
        TestServer.await(() -> TestServer.last("/Dingdan/create") != null && !ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> sent = TestServer.last("/Dingdan/create");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("2", sent.get("type"));
        assertEquals("100", sent.get("price"));

        // The pause and the looper run let background work finish and run what it posted to the
        // main thread, so a later pay request or screen start would already show up below.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // the order was the only call: nothing went on to pay (the application's own start login aside)
        for (Map<String, String> request : StandInServer.requests()) {
            // The path is compared without regard to case, and every other request must be the
            // order.
            if (!"/Tourist/denglu".equalsIgnoreCase(request.get(":path"))) {
                assertEquals("/Dingdan/create", request.get(":path"));
            }
        }
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void withoutAnAmountNothingIsOrdered() throws Exception {
        screen.findViewById(R.id.topup_subment).performClick();
        // The toast is read right after the click, before any wait, because an empty amount is
        // turned away on the spot.
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        // Null after the same pause and looper run as above means no order went out at all.
        assertNull(TestServer.last("/Dingdan/create"));
    }
}
