/*
 * Covers the subscription list: loading it with the stored token, opening a new subscription, and
 * deleting a row picked in edit mode. Setup queues a two-row reply and waits until the adapter
 * holds both rows, so every test starts from a loaded list. The ps_sub_tv view has two jobs.
 * Outside edit mode it opens MySubscribe; after ps_edit_tv is pressed it becomes the delete
 * button.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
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

/** The person's subscriptions (from the "my" tab): the list, a new one, and deleting the one picked in edit mode. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeListTest {
    /**
     * Built fresh in each setup, so edit mode and the selection never carry from one test to the
     * next.
     */
    private SubscribeList screen;
    private ListView list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        // The two rows have ids 31 and 32. The deletion test uses their order: position 1 is id
        // 32.
        StandInServer.answer("/Business/car_dingyuelist", "{\"data\":["
                + "{\"id\":\"31\",\"pinpai\":\"宝马\",\"price\":\"5-10\",\"age\":\"1-3\",\"type\":\"2\",\"uid\":\"9\",\"sid\":\"0\"},"
                + "{\"id\":\"32\",\"pinpai\":\"奥迪\",\"price\":\"10-20\",\"age\":\"3-5\",\"type\":\"1\",\"uid\":\"9\",\"sid\":\"0\"}]}");
        screen = Robolectric.buildActivity(SubscribeList.class).setup().get();
        list = (ListView) screen.findViewById(R.id.carlist);
        // The list arrives after setup returns, so the test waits for the adapter count to reach
        // 2.
        TestServer.await(() -> list.getAdapter().getCount() == 2);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheSubscriptionsAndOpensANewOne() {
        assertEquals("p-tok", TestServer.last("/Business/car_dingyuelist").get("access_token"));
        // getView with a null convertView binds the second row again, so the row's text can be
        // read without a layout pass.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("奥迪", ((TextView) second.findViewById(R.id.pinpai)).getText().toString());
        screen.findViewById(R.id.ps_sub_tv).performClick();
        assertEquals(MySubscribe.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void deletesThePickedSubscription() throws Exception {
        StandInServer.answer("/Business/car_dingyuedel", "{\"sta\":1}");
        screen.findViewById(R.id.ps_edit_tv).performClick();
        assertEquals("删除", ((TextView) screen.findViewById(R.id.ps_sub_tv)).getText().toString());
        // Picks position 1 (id 32) while in edit mode. In this state the tap marks the row for
        // deletion.
        list.performItemClick(null, 1, 1);
        screen.findViewById(R.id.ps_sub_tv).performClick();
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // The delete request names the picked row by its id in ids. The first row, id 31, is the
        // one left.
        assertEquals("32", TestServer.last("/Business/car_dingyuedel").get("ids"));
        assertEquals("宝马", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.pinpai)).getText().toString());
    }
}
