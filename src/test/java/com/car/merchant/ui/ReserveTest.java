/*
 * Every test starts from the same opened Reserve screen. Setup logs in as user 7 and primes
 * answers for the car endpoint and the staff list. It then opens the screen for stock number K1
 * and waits until the staff field shows the matching name. The reserve helper fills the form,
 * primes the booking endpoint and presses two controls. The tests differ only in the server's
 * reply: one checks the posted fields and the closing of the screen, the other checks the message
 * shown while the screen stays open.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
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

/** Reserving a vehicle in stock: the vehicle and the staff from the server, and the reservation it posts. */
@RunWith(RobolectricTestRunner.class)
public class ReserveTest {
    /**
     * Built afresh by open() before each test; text() and reserve() read it, so they need open()
     * to have run.
     */
    private Reserve screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // Uid 7 matches the id of the second staff row, which is why the staff field is expected
        // to show that row's name rather than the first row's.
        CarApplication.getInstance().setUid(7);
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Index/get_car", "{\"status\":1,\"info\":{\"id\":\"101\",\"kid\":\"K1\",\"name\":\"宝马3系\","
                + "\"price_biaopai\":\"21.8\",\"status\":\"1\",\"xs_type\":\"零售\",\"fk_type\":\"全款\","
                + "\"pic2\":[\"http://img.example/1.jpg\"]}}");
        StandInServer.answer("/User/user_list",
                "{\"sta\":1,\"data\":[{\"id\":\"5\",\"name\":\"李四\"},{\"id\":\"7\",\"name\":\"张三\"}]}");
        screen = Robolectric.buildActivity(Reserve.class, new Intent().putExtra("kid", "K1")).setup().get();
        // Waiting on the staff field lets the screen finish loading, so the get_car request the
        // next line reads has been made.
        TestServer.await(() -> "张三".equals(text(R.id.guishu)));
        assertEquals("K1", TestServer.last("/Index/get_car").get("kid"));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The booking answer is registered before the clicks so the post finds it. Each field is set
     * directly, so the values posted are exactly these strings.
     */
    private void reserve(String answer) throws Exception {
        StandInServer.answer("/Business/cheliangyuding", answer);
        ((TextView) screen.findViewById(R.id.kehuname)).setText("王五");
        ((TextView) screen.findViewById(R.id.phone)).setText("13900000000");
        ((TextView) screen.findViewById(R.id.chengjiao)).setText("21");
        ((TextView) screen.findViewById(R.id.dingjin)).setText("1");
        // The test expects the posted fk_type to be the value this control selects, not the
        // fk_type in the get_car answer.
        screen.findViewById(R.id.an).performClick();
        screen.findViewById(R.id.ok).performClick();
        // The booking is answered off the main thread. Both tests end in a toast, so waiting for
        // any toast is enough to know the reply was handled.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void postsTheReservationAndCloses() throws Exception {
        assertEquals("宝马3系", text(R.id.name));
        assertEquals("21.8万元", text(R.id.money));
        reserve("{\"sta\":1,\"msg\":\"预定成功\"}");
        Map<String, String> sent = TestServer.last("/Business/cheliangyuding");
        assertEquals("tok", sent.get("access_token"));
        // cid carries the car's server id "101" from get_car, not the stock number K1 passed in
        // the intent.
        assertEquals("101", sent.get("cid"));
        // xs_ren carries the uid 7 set in setup.
        assertEquals("7", sent.get("xs_ren"));
        assertEquals("王五", sent.get("xs_minghceng"));
        assertEquals("13900000000", sent.get("xs_lianxitel"));
        assertEquals("21", sent.get("xs_price"));
        assertEquals("1", sent.get("xs_dingjin"));
        assertEquals("零售", sent.get("xs_type"));
        assertEquals("按揭", sent.get("fk_type"));
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalStaysWithTheServersMessage() throws Exception {
        reserve("{\"sta\":0,\"msg\":\"车辆已预定\"}");
        assertEquals("车辆已预定", ShadowToast.getTextOfLatestToast());
        // On sta 0 the screen stays open and shows the server's msg.
        assertFalse(screen.isFinishing());
    }
}
