/*
 * Tests the 收购信息 view of OnBaseVehicle, reached by choosing radioButton2 in the dialog behind the
 * title. The list loads from /Business/get_car_list with the merchant's sid, status 1 and page 1.
 * The number label shows the reply's total, and a row click opens SaleDetail with that row's kid
 * and sta 0. CARS serves both the load on opening and the reload after the switch.
 */
package com.car.merchant.ui.onbasevehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** AcquisitionInformation, the "在库-收购信息" view of OnBaseVehicle: the cars bought in and in stock, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class AcquisitionInformationTest {
    /**
     * The total "9" differs from the two rows, so the number label is shown to come from total and
     * not from the row count.
     */
    private static final String CARS = "{\"status\":1,\"total\":\"9\",\"list\":["
            + "{\"kid\":\"K1\",\"sid\":\"3\",\"showname\":\"宝马3系\",\"price\":\"20\"},"
            + "{\"kid\":\"K2\",\"sid\":\"3\",\"showname\":\"奥迪A4\",\"price\":\"18\"}]}";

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
    public void listsTheBoughtInCarsAndOpensOne() throws Exception {
        StandInServer.answer("/Business/get_car_list", CARS);
        OnBaseVehicle screen = Robolectric.buildActivity(OnBaseVehicle.class).setup().get();
        // The first load on opening is awaited, then the replies are reset and given again. The
        // wait that follows treats TestServer.last as null again after the reset, so only the
        // reload caused by the switch can satisfy it.
        TestServer.await(() -> TestServer.last("/Business/get_car_list") != null);
        StandInServer.reset();
        StandInServer.answer("/Business/get_car_list", CARS);
        screen.findViewById(R.id.title).performClick();
        ((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2)).setChecked(true);
        TestServer.await(() -> {
            ListView list = (ListView) screen.findViewById(R.id.gridview);
            return TestServer.last("/Business/get_car_list") != null
                    && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2;
        });
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("3", sent.get("sid"));
        assertEquals("1", sent.get("status"));
        assertEquals("1", sent.get("page"));
        assertEquals("在库-收购信息", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        assertEquals("9", ((TextView) screen.findViewById(R.id.number)).getText().toString());

        ((ListView) screen.findViewById(R.id.gridview)).performItemClick(null, 2, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("K2", next.getStringExtra("kid"));
        // The default of -1 means a 0 here shows the extra was actually set.
        assertEquals(0, next.getIntExtra("sta", -1));
    }
}
