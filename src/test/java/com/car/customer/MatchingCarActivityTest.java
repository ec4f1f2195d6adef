/*
 * Checks the matching-car screen. It is opened with a maicheInfoBean of filters under "info" and
 * the already chosen car ids under "kid". The screen sends the filters to /Kehu/pipeicheliang and
 * lists the matches. Tapping tv_right hands back the chosen ids as one comma-joined string.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.maicheInfoBean;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The cars that match a buying intent: loaded for its filters, the chosen ones handed back. */
@RunWith(RobolectricTestRunner.class)
public class MatchingCarActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // Registered in @Before because every test opens the screen, and the request is sent
        // during setup().
        StandInServer.answer("/Kehu/pipeicheliang", "{\"sta\":1,\"data\":["
                + "{\"kid\":\"21\",\"name\":\"宝马3系\",\"pic\":\"\"},{\"kid\":\"22\",\"name\":\"宝马5系\",\"pic\":\"\"},"
                + "{\"kid\":\"23\",\"name\":\"宝马X1\",\"pic\":\"\"}]}");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /** Opens the screen as BuyCarIntent does, with the wish's filters and the cars chosen before. */
    private Activity open(String kid) throws Exception {
        maicheInfoBean filters = new maicheInfoBean();
        filters.setName("宝马");
        filters.setAge("3年以内");
        // The price filter is left empty; only name, age and city are checked in the request.
        filters.setPrice("");
        filters.setCity("北京");
        Intent start = new Intent(CarApplication.getInstance(), MatchingCarActivity.class)
                .putExtra("info", filters).putExtra("kid", kid);
        Activity screen = Robolectric.buildActivity(MatchingCarActivity.class, start).setup().get();
        ListView cars = screen.findViewById(R.id.matching_car_list);
        // The adapter is null until the reply arrives, so it is checked for null before its count.
        TestServer.await(() -> cars.getAdapter() != null && cars.getAdapter().getCount() == 3);
        return screen;
    }

    @Test
    public void loadsTheMatchesAndHandsBackTheChosenOnes() throws Exception {
        // kid "21" marks the first car as already chosen.
        Activity screen = open("21");
        Map<String, String> sent = TestServer.last("/Kehu/pipeicheliang");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("宝马", sent.get("name"));
        assertEquals("3年以内", sent.get("age"));
        assertEquals("北京", sent.get("city"));

        ListView cars = screen.findViewById(R.id.matching_car_list);
        // Position 2 is kid 23; added to the preset 21, it yields the "21,23" expected in the
        // result.
        cars.performItemClick(null, 2, 2);
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("21,23", shadowOf(screen).getResultIntent().getStringExtra("kid"));
    }

    @Test
    public void savingWithNoCarChosenAsksForOne() throws Exception {
        // An empty kid means no car is preset, so saving without a tap has nothing to hand back,
        // and the screen must warn and stay open.
        Activity screen = open("");
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择车辆", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
