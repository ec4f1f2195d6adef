/*
 * Opens one department the way DeplistManager passes it, and checks that the same
 * /quanxian/get_dep_user_list call now carries that department's id. It also checks that the
 * answer fills a one-row sub-department list and a two-row staff list. Tapping the sub-department
 * must open StafflistManager for it. This completes the chain DeplistManager, StorelistManager,
 * StafflistManager that the neighbouring tests cover one link at a time.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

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

/** One department's sub-departments and staff, as DeplistManager opens it for a department. */
@RunWith(RobolectricTestRunner.class)
public class StorelistManagerTest {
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
    public void theDepartmentsContentsAreListedAndASubDepartmentOpens() throws Exception {
        StandInServer.answer("/quanxian/get_dep_user_list", "{\"sta\":1,\"data\":{\"deplist\":["
                + "{\"id\":\"51\",\"title\":\"一组\"}],"
                + "\"userlist\":[{\"id\":\"11\",\"name\":\"李四\"},{\"id\":\"12\",\"name\":\"王五\"}]}}");
        Intent start = new Intent(CarApplication.getInstance(), StorelistManager.class)
                .putExtra("depid", "5").putExtra("depname", "销售部");
        StorelistManager screen = Robolectric.buildActivity(StorelistManager.class, start).setup().get();
        ListView deps = screen.findViewById(R.id.list_dep);
        ListView users = screen.findViewById(R.id.list_user);
        // Waiting on the staff count is enough, since one answer fills both lists.
        TestServer.await(() -> users.getAdapter().getCount() == 2);
        Map<String, String> sent = TestServer.last("/quanxian/get_dep_user_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("5", sent.get("depid"));
        assertEquals(1, deps.getAdapter().getCount());

        // Position 0 is the only sub-department, id "51", so its id and title must travel on.
        deps.performItemClick(null, 0, 0);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StafflistManager.class.getName(), next.getComponent().getClassName());
        assertEquals("51", next.getStringExtra("depid"));
        assertEquals("一组", next.getStringExtra("depname"));
    }
}
