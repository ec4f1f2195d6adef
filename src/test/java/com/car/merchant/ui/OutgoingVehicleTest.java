/*
 * Opens OutgoingVehicle with a logged-in user and a get_car_list reply of two cars and a total of
 * 12. It checks the list request, the count and the detail each row opens. choose switches to
 * another view through the title dialog; it first clears the server's record so the next request
 * can be told apart. shown waits for the current view's list to hold both cars, and opened taps a
 * row and checks that SaleDetail was started.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/**
 * OutgoingVehicle, from Merchant_Hone: the cars gone out of stock, in its three views (outgoingvehicle.VehicleInformation,
 * AcquisitionInformation, MyVehicleInformation), each car opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class OutgoingVehicleTest {
    /**
     * Total "12" fills the count label, while the list itself holds two cars with statuses -1 and
     * -2.
     */
    private static final String CARS = "{\"status\":1,\"total\":\"12\",\"list\":["
            + "{\"kid\":\"K1\",\"sid\":\"3\",\"name\":\"宝马3系\",\"status\":\"-1\"},"
            + "{\"kid\":\"K2\",\"sid\":\"3\",\"name\":\"奥迪A4\",\"status\":\"-2\"}]}";

    private OutgoingVehicle screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
        CarApplication.getInstance().setUid(7);
        StandInServer.answer("/Business/get_car_list", CARS);
        screen = Robolectric.buildActivity(OutgoingVehicle.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The list belongs to whichever view is current, so it is looked up again on each poll and may
     * be missing while a view is being swapped in.
     */
    private ListView shown() throws Exception {
        TestServer.await(() -> {
            ListView list = (ListView) screen.findViewById(R.id.gridview);
            // Header and footer rows are subtracted, so 2 counts only the cars.
            return list != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
        });
        return (ListView) screen.findViewById(R.id.gridview);
    }

    /**
     * The first view's request must land before reset; otherwise it could arrive later and be
     * taken for the new view's request.
     */
    private void choose(int option) throws Exception {
        TestServer.await(() -> TestServer.last("/Business/get_car_list") != null);
        // Reset clears both answers and recorded requests, so the reply is seeded again before
        // switching.
        StandInServer.reset();
        StandInServer.answer("/Business/get_car_list", CARS);
        screen.findViewById(R.id.title).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(option)).setChecked(true);
        TestServer.await(() -> TestServer.last("/Business/get_car_list") != null);
    }

    /**
     * Row indexes include one header row: row 1 opens K1 and row 2 opens K2.
     */
    private String opened(ListView list, int row) {
        list.performItemClick(null, row, row);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), next.getComponent().getClassName());
        // Sta is -1 for every row checked, including K2 whose status is -2, so sta does not come
        // from the car's status.
        assertEquals(-1, next.getIntExtra("sta", 0));
        return next.getStringExtra("kid");
    }

    @Test
    public void listsTheCarsGoneOutAndOpensOne() throws Exception {
        ListView list = shown();
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("3", sent.get("sid"));
        // The first view asks for status 3, chuku 1 and page 1 of the user's store, sid 3.
        assertEquals("3", sent.get("status"));
        assertEquals("1", sent.get("chuku"));
        assertEquals("1", sent.get("page"));
        // The count shows the reply's total, not the two rows received.
        assertEquals("12", ((TextView) screen.findViewById(R.id.number)).getText().toString());
        assertEquals("K1", opened(list, 1));
    }

    @Test
    public void acquisitionViewOpensTheTappedCar() throws Exception {
        choose(R.id.radioButton2);
        assertEquals("已出库-收购信息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ListView list = shown();
        assertEquals("K1", opened(list, 1));
    }

    @Test
    public void mySalesViewAsksForTheUsersSales() throws Exception {
        choose(R.id.radioButton3);
        ListView list = shown();
        // Only the my-sales view adds xs_ren, which is the user's uid, 7. chuku stays 1.
        assertEquals("7", TestServer.last("/Business/get_car_list").get("xs_ren"));
        assertEquals("1", TestServer.last("/Business/get_car_list").get("chuku"));
        assertEquals("K2", opened(list, 2));
    }
}
