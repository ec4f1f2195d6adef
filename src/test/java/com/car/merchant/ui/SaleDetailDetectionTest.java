/*
 * Follows the path from SaleDetail into SaleDetailDetection. Login state is set on the shared
 * application, and the car detail and VIN check endpoints get canned answers. The detail screen is
 * opened and awaited. Tapping the inspection entry then makes the screen query the server with the
 * car's frame number before starting the next activity. That started intent is built into a real
 * activity to check that the warranty fields and the report address reached it.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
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
import org.robolectric.android.controller.ActivityController;

/** A vehicle's inspection, opened from its detail: the warranty fields and the report the server already has. */
@RunWith(RobolectricTestRunner.class)
public class SaleDetailDetectionTest {
    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication app = CarApplication.getInstance();
        app.setAccessToken("tok");
        app.setUid(7);
        app.setSid(3);
        app.setMerchantLogin(true);
        // The same login state as SaleDetailTest's setup, so both tests open SaleDetail the same
        // way.
        app.setQuanxianid("");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheWarrantyAndTheReportOnRecord() throws Exception {
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"kid\":\"K1\",\"name\":\"宝马3系\","
                + "\"chejia\":\"LBV12345678901234\",\"status\":\"1\",\"xs_sta\":\"1\",\"price_biaopai\":\"21.8\","
                + "\"price_xiaoshoudj\":\"20\",\"price_pifa\":\"--\",\"price_caigou\":\"--\",\"xs_price\":\"21\","
                + "\"tianshu\":\"12\",\"huanbao\":\"国五\",\"zhibaodj\":\"A级\",\"zhibaoprice\":\"3000\"}}");
        // With sta 3 and a data address, the detail screen is expected to open the inspection
        // screen and pass that address along.
        StandInServer.answer("/baogao/check_vin", "{\"sta\":3,\"data\":\"http://report.example/baogao/K1\"}");
        SaleDetail detail = Robolectric.buildActivity(SaleDetail.class, new Intent().putExtra("kid", "K1")
                .putExtra("sid", "3").putExtra("sta", 1)).setup().get();
        // Once the stock number field has text, the get_car answer has been applied, so the chejia
        // value is in place before the click.
        TestServer.await(() -> ((TextView) detail.findViewById(R.id.kucunhao)).length() > 0);

        detail.findViewById(R.id.detection).performClick();
        // The activity is started only after the VIN check answers. Polling uses peek, which
        // leaves the intent queued for getNextStartedActivity below.
        TestServer.await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // vin carries the chejia value from the get_car answer.
        assertEquals("LBV12345678901234", TestServer.last("/baogao/check_vin").get("vin"));
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(SaleDetailDetection.class.getName(), next.getComponent().getClassName());

        // Keeping the controller lets the test drive pause() after setup.
        ActivityController<SaleDetailDetection> opened = Robolectric.buildActivity(SaleDetailDetection.class, next).setup();
        SaleDetailDetection screen = opened.get();
        assertEquals("国五", ((TextView) screen.findViewById(R.id.huanbao)).getText().toString());
        assertEquals("A级", ((TextView) screen.findViewById(R.id.zbdengji)).getText().toString());
        assertEquals("3000", ((TextView) screen.findViewById(R.id.zbfeiyong)).getText().toString());
        assertEquals("http://report.example/baogao/K1",
                shadowOf((WebView) screen.findViewById(R.id.webview_detection)).getLastLoadedUrl());

        // After leaving with back and pausing, the web view is expected not to have been reloaded.
        screen.findViewById(R.id.back).performClick();
        opened.pause();
        assertEquals(0, shadowOf((WebView) screen.findViewById(R.id.webview_detection)).getReloadInvocations());
    }
}
