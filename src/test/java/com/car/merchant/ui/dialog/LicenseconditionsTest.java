/*
 * Checks the route into Licenseconditions. SaleDetail is opened for a car with sta -1, its loaded
 * menu leads to the conditions page, and that page's back control closes it. The @Before logs a
 * merchant in on CarApplication with uid 7, sid 3, merchant login on and an empty quanxianid.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.SaleDetail;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The transfer conditions page, offered by the menu of a vehicle that went out; its back button closes it. */
@RunWith(RobolectricTestRunner.class)
public class LicenseconditionsTest {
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

    @Test
    public void theOutgoingMenuOpensTheConditionsAndBackClosesThem() throws Exception {
        // The car's status "-1" matches the sta extra passed to SaleDetail. The price fields mix
        // numbers with "--" values.
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"kid\":\"K1\",\"name\":\"宝马3系\","
                + "\"chejia\":\"LBV12345678901234\",\"status\":\"-1\",\"xs_sta\":\"1\",\"price_biaopai\":\"21.8\","
                + "\"price_xiaoshoudj\":\"20\",\"price_pifa\":\"--\",\"price_caigou\":\"--\",\"xs_price\":\"21\","
                + "\"tianshu\":\"12\"}}");
        SaleDetail detail = Robolectric.buildActivity(SaleDetail.class, new Intent().putExtra("kid", "K1")
                .putExtra("sta", -1)).setup().get();
        // The detail loads asynchronously. A filled kucunhao field shows the reply has been
        // applied, so the menu click that follows works on loaded data.
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.kucunhao)).length() > 0);

        detail.findViewById(R.id.show).performClick();
        // The menu opens as a dialog, and ShadowDialog.getLatestDialog is how the test reaches its
        // license entry.
        ShadowDialog.getLatestDialog().findViewById(R.id.license).performClick();
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(Licenseconditions.class.getName(), next.getComponent().getClassName());

        // Robolectric only records the started intent, so the page is built from that intent to
        // exercise its back control.
        Licenseconditions page = Robolectric.buildActivity(Licenseconditions.class, next).setup().get();
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }
}
