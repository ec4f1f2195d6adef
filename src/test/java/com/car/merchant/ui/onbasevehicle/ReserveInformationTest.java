/*
 * Tests the reserved-car view that OnBaseVehicle shows when opened with the boolean extra
 * "yuding". The list request carries sid, status 1 and xs_sta 2. The title reads 在库-预定信息 and the
 * number label shows the reply's total. Clicking a row opens SaleDetail with that row's kid and
 * ydsta 1.
 */
package com.car.merchant.ui.onbasevehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.OnBaseVehicle;
import com.car.merchant.ui.SaleDetail;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** ReserveInformation, the view Merchant_Hone opens OnBaseVehicle on ("yuding"): the reserved cars, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class ReserveInformationTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheReservedCarsAndOpensOne() throws Exception {
        // Both rows carry xs_sta "2", the same value the request filters on.
        StandInServer.answer("/Business/get_car_list", "{\"status\":1,\"total\":\"2\",\"list\":["
                + "{\"kid\":\"K1\",\"sid\":\"3\",\"name\":\"宝马3系\",\"xs_sta\":\"2\"},"
                + "{\"kid\":\"K2\",\"sid\":\"3\",\"name\":\"奥迪A4\",\"xs_sta\":\"2\"}]}");
        Intent intent = new Intent(CarApplication.getInstance(), OnBaseVehicle.class).putExtra("yuding", true);
        OnBaseVehicle screen = Robolectric.buildActivity(OnBaseVehicle.class, intent).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.gridview);
        // The list fills after the asynchronous load, so the test waits for exactly two data rows,
        // not counting header and footer.
        TestServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("3", sent.get("sid"));
        assertEquals("1", sent.get("status"));
        assertEquals("2", sent.get("xs_sta"));
        assertEquals("在库-预定信息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("2", ((TextView) screen.findViewById(R.id.number)).getText().toString());

        // Position 1 opens K1, the first car, which fits one header row ahead of the data.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("K1", next.getStringExtra("kid"));
        // The default of 0 means a 1 here shows the extra was actually set.
        assertEquals(1, next.getIntExtra("ydsta", 0));
    }
}
