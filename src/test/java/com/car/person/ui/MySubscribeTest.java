/*
 * Fills MySubscribe's price and age bounds before each test, picks a brand through BrandSelect,
 * chooses the local option and submits to /Business/car_dingyue. It then checks the fields that
 * were sent and the dialog that reports the result. Success is shown in a dialog rather than a
 * toast, and pressing the dialog's cancel view finishes the screen. The second test checks that a
 * missing brand stops the submit before any request.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.select.BrandSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A new subscription (from SubscribeList): brand, price and age ranges, whole net or local. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeTest {
    private MySubscribe screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(9);
        // The four range fields are filled here for both tests, so the brand is the only thing the
        // no-brand test leaves out.
        screen = Robolectric.buildActivity(MySubscribe.class).setup().get();
        ((EditText) screen.findViewById(R.id.price_low)).setText("5");
        ((EditText) screen.findViewById(R.id.price_high)).setText("10");
        ((EditText) screen.findViewById(R.id.age_low)).setText("1");
        ((EditText) screen.findViewById(R.id.age_high)).setText("3");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void subscribesToTheChosenBrandAndRanges() throws Exception {
        screen.findViewById(R.id.brand).performClick();
        ShadowActivity.IntentForResult brand = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BrandSelect.class.getName(), brand.intent.getComponent().getClassName());
        // The brand comes back in the item extra and is shown in the pinpai view.
        shadowOf(screen).receiveResult(brand.intent, Activity.RESULT_OK, new Intent().putExtra("item", "宝马"));
        assertEquals("宝马", ((TextView) screen.findViewById(R.id.pinpai)).getText().toString());
        // Choosing the local radio button is what the request is expected to send as type 1.
        screen.findViewById(R.id.rb_subscribe_local).performClick();

        StandInServer.answer("/Business/car_dingyue", "{\"status\":1,\"info\":\"订阅成功\"}");
        screen.findViewById(R.id.submit).performClick();
        // The wait requires a dialog with a cancel view, so a dialog without one does not satisfy
        // it.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Map<String, String> sent = TestServer.last("/Business/car_dingyue");
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("9", sent.get("uid"));
        assertEquals("宝马", sent.get("pinpai"));
        // Each range is sent as low-high: 5 and 10 become 5-10, and 1 and 3 become 1-3.
        assertEquals("5-10", sent.get("price"));
        assertEquals("1-3", sent.get("age"));
        assertEquals("1", sent.get("type"));
        // The server's info text is shown in the dialog's message view.
        assertEquals("订阅成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.cancel).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void noBrandNoSubscription() throws Exception {
        // Without a chosen brand, the submit must stop at the brand toast.
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        // The sleep and the looper idle give a wrongly sent request time to be recorded before the
        // test asserts that there is none.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Business/car_dingyue"));
    }
}
