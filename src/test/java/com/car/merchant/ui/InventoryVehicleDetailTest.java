/*
 * Opens InventoryVehicleDetail with a kid and a get_car reply holding two picture URLs. It checks
 * that the fields, the yes/no flags and a one-based picture counter are filled from that reply.
 * Tapping a picture starts ImageDetails for a result, and the index that comes back moves the
 * pager. The screen's menu dialog leads to OutVehicle with the same kid. Every test goes through
 * open, which seeds the reply, starts the screen, waits for the name and checks the request.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.dialog.OutVehicle;
import com.car.person.ui.imagedetail.ImageDetails;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** A collected vehicle's detail, opened from the dealer's collection with its kid: the server's data and pictures. */
@RunWith(RobolectricTestRunner.class)
public class InventoryVehicleDetailTest {
    private InventoryVehicleDetail screen;

    /**
     * Uid, sid, the merchant flag and an empty quanxianid are all set before the screen reads them
     * at startup.
     */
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

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The flags in the reply are strings: is_fapiao "1" must show 是 and is_dengjz "0" must show 否.
     * The pic2 array gives the pager two pages.
     */
    private void open() throws Exception {
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"id\":\"9\",\"kid\":\"K1\",\"name\":\"宝马3系\","
                + "\"chejia\":\"LBV12345678901234\",\"price_net\":\"18.5\",\"is_fapiao\":\"1\",\"is_dengjz\":\"0\","
                + "\"pic2\":[\"http://img.example/1.jpg\",\"http://img.example/2.jpg\"]}}");
        screen = Robolectric.buildActivity(InventoryVehicleDetail.class, new Intent().putExtra("kid", "K1"))
                .setup().get();
        // The name field is empty until the reply is applied, so its first text marks that the
        // whole reply has been shown.
        TestServer.await(() -> text(R.id.ivd_name).length() > 0);
        assertEquals("K1", TestServer.last("/Business/get_car").get("kid"));
        assertEquals("tok", TestServer.last("/Business/get_car").get("access_token"));
    }

    @Test
    public void showsTheVehicleAndItsPicturesFullScreen() throws Exception {
        open();
        assertEquals("LBV12345678901234", text(R.id.ivd_chejia));
        assertEquals("18.5", text(R.id.price01));
        assertEquals("是", text(R.id.ivd_is_fapiao));
        assertEquals("否", text(R.id.ivd_is_dengjz));
        // The counter is the current page, counted from 1, over the picture count: page 0 of 2
        // reads "1/2".
        assertEquals("1/2", text(R.id.number));

        ViewPager pictures = screen.findViewById(R.id.vp);
        // Tapping page 0 must start ImageDetails for a result, with the full URL list as `urls`.
        // An `index` of 1 coming back moves the pager to item 1, and the counter to "2/2".
        pictures.getChildAt(0).performClick();
        ShadowActivity.IntentForResult big = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ImageDetails.class.getName(), big.intent.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg"),
                big.intent.getSerializableExtra("urls"));
        shadowOf(screen).receiveResult(big.intent, Activity.RESULT_OK, new Intent().putExtra("index", 1));
        assertEquals(1, pictures.getCurrentItem());
        assertEquals("2/2", text(R.id.number));
    }

    @Test
    public void itsMenuLeadsToPuttingTheVehicleOut() throws Exception {
        open();
        // The show button opens a dialog. Its vehicleout entry starts OutVehicle, carrying the kid
        // from the intent.
        screen.findViewById(R.id.show).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.vehicleout).performClick();
        Intent out = shadowOf(screen).getNextStartedActivity();
        assertEquals(OutVehicle.class.getName(), out.getComponent().getClassName());
        assertEquals("K1", out.getStringExtra("kid"));
    }
}
