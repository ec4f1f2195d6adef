/*
 * Lists collected cars through MyCollection for a person and for a merchant, both answered with
 * the same two-car payload, and checks which detail screen a tap on the second row starts. A
 * person's list is requested from /Person/get_myshoucang with uid and token and opens CarDetails.
 * An intent whose identity extra is true requests /Business/get_myshoucang with sid and opens
 * InventoryVehicleDetail. The last test checks that a status 0 answer still closes the loading
 * dialog.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.InventoryVehicleDetail;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The collected cars: a person's from the "my" tab, a merchant's from the dealer settings. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionTest {
    /**
     * Two rows whose second car has kid 42, the value both tap tests expect in the started intent.
     */
    private static final String TWO = "{\"status\":\"1\",\"list\":["
            + "{\"kid\":\"41\",\"title\":\"马自达6\",\"pic\":\"http://img.example/41.jpg\",\"shougou_rq\":\"2016-05\",\"licheng\":\"4.0\",\"price_now\":\"9.8\"},"
            + "{\"kid\":\"42\",\"title\":\"福特蒙迪欧\",\"pic\":\"http://img.example/42.jpg\",\"shougou_rq\":\"2017-02\",\"licheng\":\"2.5\",\"price_now\":\"13.6\"}]}";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Registers TWO on the given path and builds the screen from the given intent. It then waits
     * for both rows, taps position 1 and returns the activity that the tap started.
     */
    private Intent listAndTapTheSecond(String path, Intent start) throws Exception {
        StandInServer.answer(path, TWO);
        MyCollection screen = Robolectric.buildActivity(MyCollection.class, start).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.carlist);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        list.performItemClick(null, 1, 1);
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void listsThePersonsCollectionAndOpensACar() throws Exception {
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(9);
        // An empty intent has no identity extra, so the person path is expected.
        Intent next = listAndTapTheSecond("/Person/get_myshoucang", new Intent());
        Map<String, String> sent = TestServer.last("/Person/get_myshoucang");
        // uid is the value set by setpUid(9), sent as a string.
        assertEquals("9", sent.get("uid"));
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals(CarDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("kid"));
    }

    @Test
    public void aMerchantsCollectionOpensTheStockDetail() throws Exception {
        CarApplication.getInstance().setMerchantLogin(true);
        CarApplication.getInstance().setAccessToken("m-tok");
        CarApplication.getInstance().setSid(3);
        // An identity extra of true selects the merchant path, which sends sid 3 instead of uid.
        Intent next = listAndTapTheSecond("/Business/get_myshoucang", new Intent().putExtra("identity", true));
        assertEquals("3", TestServer.last("/Business/get_myshoucang").get("sid"));
        // The merchant's tap opens the stock detail but passes the same kid, 42.
        assertEquals(InventoryVehicleDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("kid"));
    }

    @Test
    public void aRefusedListStillClosesTheLoading() throws Exception {
        StandInServer.answer("/Person/get_myshoucang", "{\"status\":\"0\"}");
        Robolectric.buildActivity(MyCollection.class).setup();
        // The dialog is read only after the request is recorded, so the wait succeeds only once
        // the refusal has been handled and the dialog is no longer showing.
        TestServer.await(() -> TestServer.last("/Person/get_myshoucang") != null && !ShadowDialog.getLatestDialog().isShowing());
    }
}
