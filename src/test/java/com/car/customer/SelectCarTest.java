/*
 * Checks the car chooser. With uid 42 it asks /Business/get_car_list for that dealer's cars with
 * status "1", shows the count in R.id.number and lists them. Each row's tv_sc_sel button returns
 * its CarDetail under "car" and finishes the screen. Picking a brand in BrandSelect repeats the
 * request with that name and relists the cars.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;
import com.car.person.select.BrandSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The car chooser of a won follow-up: the dealer's cars in stock, filtered by brand, the chosen one handed back. */
@RunWith(RobolectricTestRunner.class)
public class SelectCarTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // uid 42 must come back as sid in the car-list request.
        CarApplication.getInstance().setUid(42);
        // Unlike the /Kehu replies, this one carries status and list instead of sta and data.
        StandInServer.answer("/Business/get_car_list", "{\"status\":1,\"list\":["
                + "{\"id\":\"301\",\"name\":\"宝马3系\",\"status\":\"1\",\"pic\":\"\"},"
                + "{\"id\":\"302\",\"name\":\"奥迪A4L\",\"status\":\"1\",\"pic\":\"\"}]}");
        // As FollowUpClient opens it from "选择成交车辆".
        screen = Robolectric.buildActivity(SelectCar.class,
                new Intent(CarApplication.getInstance(), SelectCar.class)).setup().get();
        ListView cars = screen.findViewById(R.id.lv_sc_car);
        // @Before waits for the two rows so each test starts from a loaded list.
        TestServer.await(() -> cars.getAdapter().getCount() == 2);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheCarsInStockAndHandsBackTheChosenOne() {
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("42", sent.get("sid"));
        assertEquals("1", sent.get("status"));
        assertEquals("2", ((TextView) screen.findViewById(R.id.number)).getText().toString());

        ListView cars = screen.findViewById(R.id.lv_sc_car);
        // getView builds row 1 directly, because its tv_sc_sel button, not an item click, does the
        // selection. Row 1 is the second car.
        View row = cars.getAdapter().getView(1, null, cars);
        row.findViewById(R.id.tv_sc_sel).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("奥迪A4L", ((CarDetail) shadowOf(screen).getResultIntent().getSerializableExtra("car")).getName());
    }

    @Test
    public void aBrandChosenReloadsTheCarsOfThatBrand() throws Exception {
        // Clearing the earlier reply lets the reload receive a one-car list, so the count dropping
        // from 2 to 1 shows the screen asked again.
        StandInServer.reset();
        StandInServer.answer("/Business/get_car_list", "{\"status\":1,\"list\":["
                + "{\"id\":\"301\",\"name\":\"宝马3系\",\"status\":\"1\",\"pic\":\"\"}]}");
        screen.findViewById(R.id.brand).performClick();
        Intent brands = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BrandSelect.class.getName(), brands.getComponent().getClassName());
        // The screen reacts to result code 1001 with the brand under "item".
        shadowOf(screen).receiveResult(brands, 1001, new Intent().putExtra("item", "宝马"));

        ListView cars = screen.findViewById(R.id.lv_sc_car);
        // The reload is asynchronous, so the test waits for the single row before checking the
        // request and labels.
        TestServer.await(() -> cars.getAdapter().getCount() == 1);
        assertEquals("宝马", TestServer.last("/Business/get_car_list").get("name"));
        assertEquals("宝马", ((TextView) screen.findViewById(R.id.tv_brand)).getText().toString());
        assertEquals("1", ((TextView) screen.findViewById(R.id.number)).getText().toString());
    }
}
