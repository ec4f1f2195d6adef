/*
 * Opens the top-level department list with no extras and checks that it asks
 * /quanxian/get_dep_user_list for depid "0" with the token. It also checks that one answer fills
 * one list with departments and another with staff. Finally, tapping a department must start
 * StorelistManager with that department's id and title.
 */
package com.car.merchant.quanxian;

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

import java.util.Map;

/** The company's departments and staff (depid 0), as the settings screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class DeplistManagerTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setJuese("2");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void theCompanysDepartmentsAndStaffAreListedAndADepartmentOpens() throws Exception {
        StandInServer.answer("/quanxian/get_dep_user_list", "{\"sta\":1,\"data\":{\"deplist\":["
                + "{\"id\":\"5\",\"title\":\"销售部\"},{\"id\":\"6\",\"title\":\"采购部\"}],"
                + "\"userlist\":[{\"id\":\"11\",\"name\":\"李四\"}]}}");
        DeplistManager screen = Robolectric.buildActivity(DeplistManager.class).setup().get();
        ListView deps = screen.findViewById(R.id.list_dep);
        ListView users = screen.findViewById(R.id.list_user);
        // Waiting on the department count covers both lists, since one answer fills them.
        TestServer.await(() -> deps.getAdapter().getCount() == 2);
        Map<String, String> sent = TestServer.last("/quanxian/get_dep_user_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("0", sent.get("depid"));
        assertEquals(1, users.getAdapter().getCount());
        // The right-hand label as it reads under role "2".
        assertEquals("操作", ((TextView) screen.findViewById(R.id.tv_right)).getText().toString());

        // Position 1 is the second department in the answer, id "6", so its id and title must
        // travel as depid and depname.
        deps.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StorelistManager.class.getName(), next.getComponent().getClassName());
        assertEquals("6", next.getStringExtra("depid"));
        assertEquals("采购部", next.getStringExtra("depname"));
    }
}
