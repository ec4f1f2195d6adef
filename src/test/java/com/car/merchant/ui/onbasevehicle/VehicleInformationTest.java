/*
 * Tests the stock list fragment that OnBaseVehicle hosts when opened with "zaiku". @Before serves
 * two cars, builds the activity, takes the view of the fragment in R.id.fragment, and waits until
 * its number label is filled, which marks the first load as applied. The detail screen is opened
 * for a result, and an OK result makes the list load again from page 1.
 */
package com.car.merchant.ui.onbasevehicle;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The stock list inside OnBaseVehicle: the in-stock vehicles from the server, a vehicle's detail, and the reload after it. */
@RunWith(RobolectricTestRunner.class)
public class VehicleInformationTest {
    private OnBaseVehicle screen;
    /**
     * The fragment's root view, which all lookups below go through.
     */
    private View list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Business/get_car_list", "{\"total\":\"2\",\"status\":1,\"list\":["
                + "{\"kid\":\"K1\",\"sid\":\"3\",\"name\":\"宝马3系\",\"status\":\"1\"},"
                + "{\"kid\":\"K2\",\"sid\":\"3\",\"name\":\"奥迪A4\",\"status\":\"2\"}]}");
        screen = Robolectric.buildActivity(OnBaseVehicle.class, new Intent().putExtra("zaiku", true)).setup().get();
        list = screen.getSupportFragmentManager().findFragmentById(R.id.fragment).getView();
        TextView number = list.findViewById(R.id.number);
        // An empty number label means the first get_car_list reply has not been applied yet.
        TestServer.await(() -> number.getText().length() > 0);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Counts the get_car_list requests recorded since the last reset, matched on the ":path" entry
     * of each request.
     */
    private long loads() {
        return StandInServer.requests().stream().filter(r -> r.get(":path").equals("/Business/get_car_list")).count();
    }

    private ListView rows() {
        return list.findViewById(R.id.gridview);
    }

    @Test
    public void listsTheStockAndOpensAVehicle() throws Exception {
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("3", sent.get("sid"));
        assertEquals("1", sent.get("status"));
        assertEquals("1", sent.get("page"));
        assertEquals("2", ((TextView) list.findViewById(R.id.number)).getText().toString());
        // With this reply the total and the row count are both two, so number1 reading "2" does
        // not show which of the two it comes from.
        assertEquals("2", ((TextView) list.findViewById(R.id.number1)).getText().toString());
        assertEquals(2, rows().getCount() - rows().getHeaderViewsCount() - rows().getFooterViewsCount());

        // Position 1 with id 0 opens K1, the first car.
        rows().performItemClick(null, 1, 0);
        // The detail is started for a result so that the list can hear about changes made there.
        Intent detail = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(SaleDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("K1", detail.getStringExtra("kid"));
        assertEquals("3", detail.getStringExtra("sid"));
        // sid is passed as the string "3", and sta as 0 against a default of -1.
        assertEquals(0, detail.getIntExtra("sta", -1));
    }

    @Test
    public void aChangeInTheDetailReloadsTheList() throws Exception {
        rows().performItemClick(null, 2, 1);
        ShadowActivity.IntentForResult detail = shadowOf(screen).getNextStartedActivityForResult();
        // RESULT_OK with no data is enough to make the list load again.
        shadowOf(screen).receiveResult(detail.intent, Activity.RESULT_OK, null);
        // Two loads means the one on opening plus the reload caused by the result.
        TestServer.await(() -> loads() == 2);
        // The reload starts again from page 1 rather than the page after.
        assertEquals("1", TestServer.last("/Business/get_car_list").get("page"));
    }
}
