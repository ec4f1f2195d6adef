package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Vehicles on sale: the dealer's list from the server, and a vehicle's detail from it. */
@RunWith(RobolectricTestRunner.class)
public class SaleVehicleTest {
    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
        CarApplication.getInstance().setMerchantLogin(true);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Returns once number is non-empty; after a status 0 reply that text is "0".
     */
    private SaleVehicle open(String answer) throws Exception {
        StandInServer.answer("/Business/get_tm_list", answer);
        SaleVehicle screen = Robolectric.buildActivity(SaleVehicle.class).setup().get();
        TextView number = screen.findViewById(R.id.number);
        TestServer.await(() -> number.getText().length() > 0);
        return screen;
    }

    @Test
    public void listsTheVehiclesOnSaleAndOpensOne() throws Exception {
        SaleVehicle screen = open("{\"total\":\"12\",\"status\":1,\"list\":["
                + "{\"kid\":\"K1\",\"sid\":\"3\",\"name\":\"宝马3系\",\"price_net\":\"20\"},"
                + "{\"kid\":\"K2\",\"sid\":\"3\",\"name\":\"奥迪A4\",\"price_net\":\"25\"}]}");
        Map<String, String> sent = TestServer.last("/Business/get_tm_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("3", sent.get("sid"));
        // The first load asks for page 1.
        assertEquals("1", sent.get("page"));
        assertEquals("12", ((TextView) screen.findViewById(R.id.number)).getText().toString());
        ListView list = screen.findViewById(R.id.gridview);
        // The list also holds header or footer views, so rows are counted without them; the 2 that
        // remain match the two list entries.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 2 maps to the second vehicle, K2, so rows start at position 1.
        list.performItemClick(null, 2, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("K2", detail.getStringExtra("kid"));
        assertEquals("3", detail.getStringExtra("sid"));
        // The list passes sta 1 for its own vehicles, while UnionVehicleTest expects 2 together
        // with a lianmeng flag.
        assertEquals(1, detail.getIntExtra("sta", 0));
    }

    @Test
    public void statusZeroSaysThereIsNoMore() throws Exception {
        // With status 0 the total in the answer is not shown: the count reads "0", not "12".
        SaleVehicle screen = open("{\"total\":\"12\",\"status\":0}");
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals("0", ((TextView) screen.findViewById(R.id.number)).getText().toString());
    }
}
