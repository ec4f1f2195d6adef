/*
 * Tests ApplicationJoin built with a Union parcel. The screen shows the union's name, mz_name and
 * miaoshu. Sending posts the uid, the union's mid and the typed reason as memo to
 * /Business/lianm_sq. A reply with status 1 toasts its info and closes the screen, while status 0
 * toasts its info and leaves the screen open.
 */
package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Union;
import com.car.carexcellent.util.JsonPraise;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** ApplicationJoin, opened from a row of MerchantUnion: the alliance, and the application to join it. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationJoinTest {
    private ApplicationJoin screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        Union union = JsonPraise.jsonToObj("{\"mid\":\"m1\",\"name\":\"东城联盟\",\"mz_name\":\"东城车行\","
                + "\"miaoshu\":\"二手车联盟\",\"ctime\":\"1765756800\"}", Union.class);
        Intent intent = new Intent(CarApplication.getInstance(), ApplicationJoin.class).putExtra("union", union);
        // Rebuilt in @Before for every test, with uid 7 already set on CarApplication.
        screen = Robolectric.buildActivity(ApplicationJoin.class, intent).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheAllianceAndSendsTheApplication() throws Exception {
        assertEquals("东城联盟", ((TextView) screen.findViewById(R.id.tv_join_name)).getText().toString());
        assertEquals("东城车行", ((TextView) screen.findViewById(R.id.tv_join_mname)).getText().toString());
        assertEquals("二手车联盟", ((TextView) screen.findViewById(R.id.tv_join_descip)).getText().toString());

        StandInServer.answer("/Business/lianm_sq", "{\"status\":1,\"info\":\"申请已提交\"}");
        ((EditText) screen.findViewById(R.id.et_join_reason)).setText("想加入");
        screen.findViewById(R.id.btn_join_save).performClick();
        // The screen closes only after the success reply, so once it is finishing the request has
        // been recorded.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/lianm_sq");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("7", sent.get("uid"));
        assertEquals("m1", sent.get("mid"));
        assertEquals("想加入", sent.get("memo"));
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedApplicationStaysWithTheReason() throws Exception {
        StandInServer.answer("/Business/lianm_sq", "{\"status\":0,\"info\":\"已申请过\"}");
        // No reason is typed, and the server's refusal text still reaches the toast, so the post
        // goes out with an empty memo.
        screen.findViewById(R.id.btn_join_save).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        // Idling the main looper after the toast runs any work already queued by the reply, so a
        // late finish would show in the check below.
        ShadowLooper.idleMainLooper();
        assertEquals("已申请过", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
