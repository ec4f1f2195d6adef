/*
 * Opens MySubscribe with a logged-in user and fills a subscription: a brand returned from
 * BrandSelect, price and age ranges, and a radio choice. Submitting posts car_dingyue with the
 * user's ids and finishes the screen on success. Without a brand, only a toast is shown and
 * nothing reaches the server.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** MySubscribe: a subscription (brand, price and age ranges, whole net or alliance) posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class MySubscribeTest {
    private MySubscribe screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        CarApplication.getInstance().setSid(3);
        screen = Robolectric.buildActivity(MySubscribe.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Each low and high pair is posted joined by a dash: 5 and 10 become "5-10", and 1 and 3
     * become "1-3".
     */
    private void fill() {
        ((EditText) screen.findViewById(R.id.price_low)).setText("5");
        ((EditText) screen.findViewById(R.id.price_high)).setText("10");
        ((EditText) screen.findViewById(R.id.age_low)).setText("1");
        ((EditText) screen.findViewById(R.id.age_high)).setText("3");
    }

    @Test
    public void postsTheSubscriptionAndCloses() throws Exception {
        screen.findViewById(R.id.brand).performClick();
        ShadowActivity.IntentForResult brand = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BrandSelect.class.getName(), brand.intent.getComponent().getClassName());
        // The result code passed is 0, and the brand is still shown in pinpai, so the screen takes
        // `item` without checking for RESULT_OK.
        shadowOf(screen).receiveResult(brand.intent, 0, new Intent().putExtra("item", "宝马"));
        assertEquals("宝马", ((TextView) screen.findViewById(R.id.pinpai)).getText().toString());
        fill();
        ((RadioButton) screen.findViewById(R.id.radioButton2)).setChecked(true);

        // With radioButton2 checked, the post must carry type "1".
        StandInServer.answer("/Business/car_dingyue", "{\"status\":1,\"info\":\"订阅成功\"}");
        screen.findViewById(R.id.submit).performClick();
        // The screen finishes only after a successful reply, so the request can be read once it is
        // finishing.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/car_dingyue");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("3", sent.get("sid"));
        assertEquals("7", sent.get("uid"));
        assertEquals("宝马", sent.get("pinpai"));
        assertEquals("5-10", sent.get("price"));
        assertEquals("1-3", sent.get("age"));
        assertEquals("1", sent.get("type"));
    }

    @Test
    public void withoutABrandNothingIsSent() throws Exception {
        fill();
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // The pause gives any background post time to reach the server before the test asserts
        // that none arrived.
        Thread.sleep(200);
        assertNull(TestServer.last("/Business/car_dingyue"));
    }
}
