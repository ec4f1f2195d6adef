/*
 * Drives the customer picker under Robolectric. StandInServer is given the customer-list reply,
 * and the activity is started with the select-customer action. The test waits for the rows and
 * then taps one. The tapped Customer must come back as the RESULT_OK extra "item", and the screen
 * must finish.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Customer;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The customer picker of a sale: the dealer's customers, the tapped one handed back to fill the buyer. */
@RunWith(RobolectricTestRunner.class)
public class ClientListTest {
    /**
     * Each test starts TestServer and sets the access token, so the assertions can check that
     * "tok" travels with the request.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    /**
     * Clears the replies registered with StandInServer so that they do not carry into the next
     * test.
     */
    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheCustomersAndHandsBackTheTappedOne() throws Exception {
        StandInServer.answer("/Kehu/quanbukehu", "{\"sta\":1,\"data\":["
                + "{\"id\":\"11\",\"name\":\"张三\",\"phone\":\"13800000001\",\"pic\":\"\"},"
                + "{\"id\":\"12\",\"name\":\"李四\",\"phone\":\"13800000002\",\"pic\":\"\",\"guishudi\":\"北京\"}]}");
        // As SalesOut opens it from "选择客户".
        Intent start = new Intent(CarApplication.getInstance(), ClientList.class)
                .setAction("intent_action_select_customer");
        // setup() runs the activity through create, start and resume, and the list request goes
        // out from there, so the reply must be registered before this line.
        Activity picker = Robolectric.buildActivity(ClientList.class, start).setup().get();
        ListView rows = picker.findViewById(R.id.ll_client);
        // The rows arrive asynchronously, and a count of 2 means both entries of the reply were
        // turned into rows.
        TestServer.await(() -> rows.getAdapter().getCount() == 2);
        assertEquals("tok", TestServer.last("/Kehu/quanbukehu").get("access_token"));
        assertEquals("选择客户", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());

        // Position 1 is the second entry of the reply, the one carrying guishudi, so the lines
        // below check that fields beyond id, name and phone survive the round trip into the
        // result.
        rows.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Customer chosen = (Customer) shadowOf(picker).getResultIntent().getSerializableExtra("item");
        assertEquals("李四", chosen.getName());
        assertEquals("13800000002", chosen.getPhone());
        assertEquals("北京", chosen.getGuishudi());
    }
}
