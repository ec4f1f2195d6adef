/*
 * Checks the tracking screen. It fetches the staff list first, takes the first staff member's id
 * from it and asks /Kehu/kehugenzong for that member's counts, then shows them. Each count row
 * opens ClientList with the staff id, a gztzid and a title.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.customer.ui.ClientList;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Customer tracking: the counts of the first staff member's customers, each opening its customer list. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTrackingTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // uid 3 differs from every id in the staff reply, so the gsygid "7" asserted below can
        // only come from the first list entry.
        CarApplication.getInstance().setUid(3);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheFirstStaffsCountsAndOpensAList() throws Exception {
        // Both replies are registered before the screen is built, because the counts request
        // follows the staff-list request with no tap in between.
        StandInServer.answer("/kehu/get_user_list", "{\"sta\":1,\"data\":[{\"id\":\"7\",\"name\":\"王五\"},"
                + "{\"id\":\"8\",\"name\":\"赵六\"}]}");
        StandInServer.answer("/Kehu/kehugenzong", "{\"sta\":1,\"data\":{\"guishuyuangong\":\"王五\","
                + "\"quanbuyuangong\":\"12\",\"guoqiweigenjin\":\"3\",\"guoqiweijiedaijin\":\"2\","
                + "\"xinfenpeidaichuli\":\"1\",\"jinridaigenjin\":\"4\",\"jinridaijiedai\":\"5\"}}");
        Activity tracking = Robolectric.buildActivity(CustomerTracking.class).setup().get();
        TextView unfollowed = tracking.findViewById(R.id.tv_ct_unfollow);
        // tv_ct_unfollow shows guoqiweigenjin "3", the value waited on; tv_ct_toreceive below
        // shows jinridaijiedai "5". The values are distinct, so each field's source is
        // unambiguous.
        TestServer.await(() -> "3".equals(unfollowed.getText().toString()));

        assertEquals("tok", TestServer.last("/kehu/get_user_list").get("access_token"));
        assertEquals("7", TestServer.last("/Kehu/kehugenzong").get("gsygid"));
        assertEquals("王五", ((TextView) tracking.findViewById(R.id.tv_at_staff)).getText().toString());
        assertEquals("12", ((TextView) tracking.findViewById(R.id.tv_ct_all)).getText().toString());
        assertEquals("5", ((TextView) tracking.findViewById(R.id.tv_ct_toreceive)).getText().toString());

        // ll_ct_unfollow must send gztzid "1" together with staff id 7 and its title; the second
        // row, tapped below, sends "2".
        tracking.findViewById(R.id.ll_ct_unfollow).performClick();
        Intent list = shadowOf(tracking).getNextStartedActivity();
        assertEquals(ClientList.class.getName(), list.getComponent().getClassName());
        assertEquals("7", list.getStringExtra("gsygid"));
        assertEquals("1", list.getStringExtra("gztzid"));
        assertEquals("过期未跟踪", list.getStringExtra("title"));

        tracking.findViewById(R.id.ll_ct_unreceive).performClick();
        // getNextStartedActivity consumes each intent, so this call returns the one started by the
        // second tap.
        list = shadowOf(tracking).getNextStartedActivity();
        assertEquals("2", list.getStringExtra("gztzid"));
        assertEquals("过期未接待", list.getStringExtra("title"));
    }
}
