/*
 * Checks the retention screen for the logged-in staff member. Created with uid 7, the screen asks
 * /Kehu/kehuweixi for that member's counts and shows each count in its own field. Each count row
 * opens ClientList with the staff id, a list id and a title. Choosing a state in PersonSelect
 * repeats the request with a new chejiaozhuangtai value and shows the chosen label.
 */
package com.car.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.customer.ui.ClientList;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** Customer retention: the logged-in staff member's due visits, inspections and insurances, each opening its list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerRetentionTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // uid 7 is expected back both as gsygid in the request and as the gsygid extra of the
        // opened list.
        CarApplication.getInstance().setUid(7);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheDueCountsAndOpensAList() throws Exception {
        StandInServer.answer("/Kehu/kehuweixi", "{\"sta\":1,\"data\":{\"guishuyuangong\":\"王五\",\"quanbuyuangong\":\"20\","
                + "\"huifangkuaidaoqi\":\"6\",\"nianshenkuaidaoqi\":\"2\",\"nianshenyiguoqi\":\"1\","
                + "\"baoxiankuaidaoqi\":\"4\",\"baoxianyiguoqi\":\"3\",\"anjiekuaidaoqi\":\"5\"}}");
        // No intent is needed, because the screen takes the staff member from the application's
        // uid.
        Activity retention = Robolectric.buildActivity(CustomerRetention.class).setup().get();
        TextView inspections = retention.findViewById(R.id.tv_cr_willyear);
        // The counts arrive asynchronously, so the test waits for one of them before checking the
        // rest.
        TestServer.await(() -> "2".equals(inspections.getText().toString()));

        Map<String, String> sent = TestServer.last("/Kehu/kehuweixi");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("7", sent.get("gsygid"));
        // With no state chosen yet, the request carries chejiaozhuangtai "1".
        assertEquals("1", sent.get("chejiaozhuangtai"));
        assertEquals("王五", ((TextView) retention.findViewById(R.id.tv_cr_staff)).getText().toString());
        assertEquals("20", ((TextView) retention.findViewById(R.id.tv_cr_all)).getText().toString());
        assertEquals("6", ((TextView) retention.findViewById(R.id.tv_cr_willdata)).getText().toString());
        assertEquals("3", ((TextView) retention.findViewById(R.id.tv_cr_passpro)).getText().toString());
        assertEquals("5", ((TextView) retention.findViewById(R.id.tv_cr_willan)).getText().toString());

        // Tapping the inspection row must open ClientList with wxid "3" and its own title, telling
        // the list which group of due items to load.
        retention.findViewById(R.id.ll_cr_willyear).performClick();
        Intent list = shadowOf(retention).getNextStartedActivity();
        assertEquals(ClientList.class.getName(), list.getComponent().getClassName());
        assertEquals("7", list.getStringExtra("gsygid"));
        assertEquals("3", list.getStringExtra("wxid"));
        assertEquals("年审快到期", list.getStringExtra("title"));
    }

    @Test
    public void aChosenStateAsksAgainForThatState() throws Exception {
        Activity retention = Robolectric.buildActivity(CustomerRetention.class).setup().get();
        retention.findViewById(R.id.ll_cr_state).performClick();
        // The state row opens PersonSelect for a result, with the three states passed as the
        // "dateinfo" array.
        Intent chooser = shadowOf(retention).getNextStartedActivityForResult().intent;
        assertEquals(PersonSelect.class.getName(), chooser.getComponent().getClassName());
        assertArrayEquals(new String[]{"已成交", "已战败", "已失控"}, chooser.getStringArrayExtra("dateinfo"));

        // The screen reacts to result code 1001 here, not RESULT_OK. The item picked is the second
        // of the three states.
        shadowOf(retention).receiveResult(chooser, 1001, new Intent().putExtra("item", "已战败"));
        // Choosing the second state must send chejiaozhuangtai "2", against "1" for the first
        // load, so the wait scans every recorded request for that value.
        TestServer.await(() -> StandInServer.requests().stream()
                .anyMatch(sent -> "2".equals(sent.get("chejiaozhuangtai"))));
        assertEquals("已战败", ((TextView) retention.findViewById(R.id.tv_cr_state)).getText().toString());
    }
}
