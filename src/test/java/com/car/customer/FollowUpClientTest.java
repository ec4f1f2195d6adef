/*
 * Checks the follow-up form opened with customer id "11" under "kid". A result picked in
 * PersonSelect, a next date, the watch box and a note are posted to /Kehu/kehugenjin. After that
 * the server message is toasted and the screen finishes. Picking the deal result without a deal
 * type must stop the save before any request is made.
 */
package com.car.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.select.PersonSelect;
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

/** A follow-up of a customer, opened from the customer's detail, posted to the server. */
@RunWith(RobolectricTestRunner.class)
public class FollowUpClientTest {
    /**
     * Built anew by open() before each test, so each test starts from an empty form.
     */
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        Intent start = new Intent(CarApplication.getInstance(), FollowUpClient.class).putExtra("kid", "11");
        screen = Robolectric.buildActivity(FollowUpClient.class, start).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /** Picks a follow-up result in the chooser the screen opens. */
    private void pickResult(String result) {
        screen.findViewById(R.id.ll_fu_result).performClick();
        // The chooser is opened for a result; taking it here lets the test answer it below with
        // RESULT_OK and the picked label under "item".
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonSelect.class.getName(), chooser.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"继续跟进", "已接待", "已成交", "已战败", "已失控"},
                chooser.intent.getStringArrayExtra("dateinfo"));
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("item", result));
    }

    @Test
    public void postsTheFollowUpAndCloses() throws Exception {
        // The reply is registered before the save tap, since the request goes out as soon as the
        // button is pressed.
        StandInServer.answer("/Kehu/kehugenjin", "{\"sta\":1,\"msg\":\"跟进成功\"}");
        pickResult("继续跟进");
        ((TextView) screen.findViewById(R.id.tv_fu_ntime)).setText("2026-12-20");
        ((CheckBox) screen.findViewById(R.id.cb_fu_watch)).setChecked(true);
        ((EditText) screen.findViewById(R.id.tv_fu_declare)).setText("下周再来");
        // With the box checked the request carries kanchezhuangtai "已看车". pingguzhuangtai is never
        // set by the test and goes out as "未评估".
        screen.findViewById(R.id.btn_fu_save).performClick();
        // The post is asynchronous, so the request is read only after the screen finishes.
        TestServer.await(screen::isFinishing);

        Map<String, String> sent = TestServer.last("/Kehu/kehugenjin");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("11", sent.get("kid"));
        assertEquals("继续跟进", sent.get("genjinjieguo"));
        assertEquals("已看车", sent.get("kanchezhuangtai"));
        assertEquals("未评估", sent.get("pingguzhuangtai"));
        assertEquals("2026-12-20", sent.get("xiacigenjin"));
        assertEquals("下周再来", sent.get("genjinshuoming"));
        assertEquals("跟进成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aDealNeedsItsDealTypeBeforeAnythingIsSent() throws Exception {
        // The deal result needs a deal type. Without one, the save toasts synchronously, so no
        // wait is needed, and last() returning null proves nothing reached the server.
        pickResult("已成交");
        screen.findViewById(R.id.btn_fu_save).performClick();
        assertEquals("请选择成交类型", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/Kehu/kehugenjin"));
        assertFalse(screen.isFinishing());
    }
}
