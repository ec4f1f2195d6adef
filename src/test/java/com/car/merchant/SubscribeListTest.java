/*
 * Walks the subscription tab of Merchant_Main through listing, opening MySubscribe and deleting
 * one entry, all in a single test because each step depends on the screen state the previous one
 * left. The list answer holds ids 11 and 12. The same ps_sub_tv view opens MySubscribe in normal
 * mode; once ps_edit_tv switches to edit mode its text changes and it sends the delete for the
 * selected row.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.MySubscribe;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** SubscribeList, the "车辆订阅" tab of Merchant_Main: the dealer's subscriptions, a new one, deleting one. */
@RunWith(RobolectricTestRunner.class)
public class SubscribeListTest {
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
    public void listsSubscriptionsOpensANewOneAndDeletesOne() throws Exception {
        StandInServer.answer("/Business/car_dingyuelist", "{\"sta\":1,\"data\":["
                + "{\"id\":\"11\",\"pinpai\":\"宝马\",\"price\":\"5-10\",\"age\":\"1-3\",\"type\":\"1\",\"uid\":\"7\",\"sid\":\"3\"},"
                + "{\"id\":\"12\",\"pinpai\":\"奥迪\",\"price\":\"10-20\",\"age\":\"0-1\",\"type\":\"2\",\"uid\":\"7\",\"sid\":\"3\"}]}");
        Merchant_Main main = Robolectric.buildActivity(Merchant_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radioButton3)).setChecked(true);
        // carlist exists only after the tab's view has been created, hence the null check before
        // its adapter is read.
        TestServer.await(() -> main.findViewById(R.id.carlist) != null
                && ((ListView) main.findViewById(R.id.carlist)).getAdapter().getCount() == 2);
        ListView list = (ListView) main.findViewById(R.id.carlist);
        assertEquals("tok", TestServer.last("/Business/car_dingyuelist").get("access_token"));

        main.findViewById(R.id.ps_sub_tv).performClick();
        assertEquals(MySubscribe.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The delete answer is registered before the click that sends the delete request.
        StandInServer.answer("/Business/car_dingyuedel", "{\"sta\":1}");
        main.findViewById(R.id.ps_edit_tv).performClick();
        assertEquals("删除", ((TextView) main.findViewById(R.id.ps_sub_tv)).getText().toString());
        // Position 1 is id 12 in the answer, so the delete carries ids "12" and only id 11 is
        // left, now at position 0.
        list.performItemClick(null, 1, 1);
        main.findViewById(R.id.ps_sub_tv).performClick();
        // The wait ends once the adapter has dropped to one row, which happens after the delete
        // answer is handled.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        assertEquals("12", TestServer.last("/Business/car_dingyuedel").get("ids"));
        assertEquals("11", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("id"));
    }
}
