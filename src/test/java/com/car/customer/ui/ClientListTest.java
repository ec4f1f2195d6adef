/*
 * Opens ClientList with the extras CustomerTracking passes and waits for the server's customers to
 * fill the list. It checks that the request carries the token, gsygid and gztzid, and that the
 * title extra becomes the screen title. It also checks that tapping a row starts CustomerDetail
 * with that row's Customer under "detail".
 */
package com.car.customer.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Customer;
import com.car.customer.CustomerDetail;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The customer list that customer tracking opens: the server's customers for a staff member and a filter. */
@RunWith(RobolectricTestRunner.class)
public class ClientListTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheServersCustomersAndOpensOne() throws Exception {
        // Two customers with empty pics, so the rows can be counted and the second one, id "12",
        // identified after the tap.
        StandInServer.answer("/Kehu/kehutiaozhuan", "{\"sta\":1,\"data\":["
                + "{\"id\":\"11\",\"name\":\"张三\",\"phone\":\"13800000001\",\"pic\":\"\"},"
                + "{\"id\":\"12\",\"name\":\"李四\",\"phone\":\"13800000002\",\"pic\":\"\"}]}");
        // As CustomerTracking opens it for "过期未跟踪" of staff 7.
        Intent start = new Intent(CarApplication.getInstance(), ClientList.class)
                .putExtra("gsygid", "7").putExtra("title", "过期未跟踪").putExtra("gztzid", "1");
        // setup() runs the create that sends the request; the list fills later, hence the wait on
        // its count.
        Activity list = Robolectric.buildActivity(ClientList.class, start).setup().get();
        ListView rows = list.findViewById(R.id.ll_client);
        TestServer.await(() -> rows.getAdapter().getCount() == 2);

        Map<String, String> sent = TestServer.last("/Kehu/kehutiaozhuan");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("7", sent.get("gsygid"));
        assertEquals("1", sent.get("gztzid"));
        assertEquals("过期未跟踪", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        // Position 1 is the second customer, so the started intent must carry id "12", not the
        // first row's "11".
        rows.performItemClick(null, 1, 1);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(CustomerDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", ((Customer) detail.getSerializableExtra("detail")).getId());
    }
}
