package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** The quick customer picker of VehicleBooking: all customers (/Kehu/quanbukehu), the one tapped handed back. */
@RunWith(RobolectricTestRunner.class)
public class QuickSelectTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        // The token set here is the value later expected in the request's access_token field.
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void allCustomersAreListedAndTheOneTappedGoesBack() throws Exception {
        StandInServer.answer("/Kehu/quanbukehu", "{\"sta\":1,\"data\":["
                + "{\"id\":\"31\",\"name\":\"陈先生\",\"phone\":\"13600000001\"},"
                + "{\"id\":\"32\",\"name\":\"刘女士\",\"phone\":\"13600000002\"}]}");
        Intent start = new Intent(CarApplication.getInstance(), QuickSelect.class)
                .setAction("action_client_all").putExtra("title", "全部客户");
        // setup() takes the activity through create, start and resume, so the request may already
        // be under way; the await below polls until the adapter holds both canned customers.
        QuickSelect screen = Robolectric.buildActivity(QuickSelect.class, start).setup().get();
        assertEquals("全部客户", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        ListView customers = screen.findViewById(R.id.ll_client);
        TestServer.await(() -> customers.getAdapter().getCount() == 2);
        assertEquals("tok", TestServer.last("/Kehu/quanbukehu").get("access_token"));

        // Position 1 is the second row, so the expected id and name are those of the second
        // customer, id "32".
        customers.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        // The screen is expected to return 1001 as its result code rather than RESULT_OK.
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertEquals("32", shadowOf(screen).getResultIntent().getStringExtra("id"));
        assertEquals("刘女士", shadowOf(screen).getResultIntent().getStringExtra("name"));
    }
}
