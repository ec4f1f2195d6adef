/*
 * Exercises SaleDetail against a get_car answer whose status and xs_sta fields each test chooses.
 * open() primes that answer and launches the screen with kid, sid and sta extras. It waits for the
 * stock number field and checks that the request carried the kid and the token. The tests then
 * read the displayed fields and tap entries. They read the intents the screen started from the
 * Robolectric shadow in the order they were queued.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A vehicle's detail, opened from the list on sale: what the server says of it, and where it leads. */
@RunWith(RobolectricTestRunner.class)
public class SaleDetailTest {
    /**
     * Set by open(); text() reads it, so open() must come first.
     */
    private SaleDetail screen;

    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication app = CarApplication.getInstance();
        app.setAccessToken("tok");
        app.setUid(7);
        app.setSid(3);
        app.setMerchantLogin(true);
        app.setQuanxianid("");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * status and xsSta are spliced into the JSON as quoted strings; the tests pass "1","1" and
     * "1","2".
     */
    private void open(String status, String xsSta) throws Exception {
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"kid\":\"K1\",\"name\":\"宝马3系\","
                + "\"chejia\":\"LBV12345678901234\",\"status\":\"" + status + "\",\"xs_sta\":\"" + xsSta + "\","
                + "\"price_biaopai\":\"21.8\",\"price_xiaoshoudj\":\"20\",\"price_pifa\":\"--\",\"price_caigou\":\"--\","
                + "\"xs_price\":\"21\",\"tianshu\":\"12\",\"xianchepai\":\"京A12345\",\"pic2\":[\"http://img.example/1.jpg\",\"http://img.example/2.jpg\"]}}");
        screen = Robolectric.buildActivity(SaleDetail.class, new Intent().putExtra("kid", "K1")
                .putExtra("sid", "3").putExtra("sta", 1)).setup().get();
        // The answer arrives asynchronously, so the test polls until the stock number field is
        // filled.
        TestServer.await(() -> text(R.id.kucunhao).length() > 0);
        assertEquals("K1", TestServer.last("/Business/get_car").get("kid"));
        assertEquals("tok", TestServer.last("/Business/get_car").get("access_token"));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheVehicleAndOpensItsBaseInfo() throws Exception {
        open("1", "1");
        assertEquals("宝马3系", text(R.id.carname));
        assertEquals("在库", text(R.id.zhuangtai));
        assertEquals("LBV12345678901234", text(R.id.chejiahao));
        // The money field shows price_biaopai as given, without the suffix ReserveTest expects on
        // its own money field.
        assertEquals("21.8", text(R.id.money));
        // The tianshu value 12 appears inside a longer label, not bare.
        assertEquals("库龄12天", text(R.id.tianshu));
        // The count 2 is the length of the pic2 array in the answer.
        assertEquals("2", text(R.id.imgnum));
        // For this answer, whose price_pifa is "--", the rl_pfj row is expected to be hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.rl_pfj).getVisibility());

        screen.findViewById(R.id.baseinfo).performClick();
        // getNextStartedActivity removes the intent from the queue, so the next click's intent is
        // read on its own.
        Intent info = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetailBaseInfo.class.getName(), info.getComponent().getClassName());
        // The detail goes over as a serializable CarDetail extra whose kid must match.
        assertEquals("K1", ((CarDetail) info.getSerializableExtra("data")).getKid());

        screen.findViewById(R.id.papersinfo).performClick();
        Intent papers = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetailPapersInfo.class.getName(), papers.getComponent().getClassName());
        assertEquals("K1", ((CarDetail) papers.getSerializableExtra("data")).getKid());
        // Building the papers screen from that intent shows the xianchepai value reaches it
        // through the serialized detail.
        SaleDetailPapersInfo paperScreen = Robolectric.buildActivity(SaleDetailPapersInfo.class, papers).setup().get();
        assertEquals("京A12345", ((TextView) paperScreen.findViewById(R.id.chepai)).getText().toString());
    }

    @Test
    public void aReservedVehicleLeadsToItsReservation() throws Exception {
        // An xs_sta of "2" is the case in which zhuangtai1 shows the reserved label and rl leads
        // to Reserve.
        open("1", "2");
        assertEquals("已预定", text(R.id.zhuangtai1));
        screen.findViewById(R.id.rl).performClick();
        Intent reserve = shadowOf(screen).getNextStartedActivity();
        assertEquals(Reserve.class.getName(), reserve.getComponent().getClassName());
        assertEquals("K1", reserve.getStringExtra("kid"));
        // Reserve is expected to receive xq as true when it is opened from a detail.
        assertTrue(reserve.getBooleanExtra("xq", false));
    }
}
