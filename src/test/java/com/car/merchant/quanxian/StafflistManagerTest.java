/*
 * Opens one department's staff screen through open(), which answers /quanxian/get_dep_user_list
 * with two members and waits for both the list and a /quanxian/check request. Tapping a member
 * fetches /quanxian/get_user and then opens AddUser in "bianji" mode. The add item in the
 * right-hand popup opens AddUser in "add" mode for this department when the check answer has sta
 * 1. When it has sta 0, the add item shows a toast and opens no screen.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A department's staff, as StorelistManager opens it: the list, editing a member, adding one with the right. */
@RunWith(RobolectricTestRunner.class)
public class StafflistManagerTest {
    /**
     * No sub-departments and two members.
     */
    private static final String STAFF = "{\"sta\":1,\"data\":{\"deplist\":[],"
            + "\"userlist\":[{\"id\":\"11\",\"name\":\"李四\"},{\"id\":\"12\",\"name\":\"王五\"}]}}";

    /**
     * Set by open(), then read by chooseAddStaff and the asserts.
     */
    private StafflistManager screen;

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

    /** Opens the staff of department 51 and waits until the list and the rights check are both in. */
    private ListView open() throws Exception {
        StandInServer.answer("/quanxian/get_dep_user_list", STAFF);
        Intent start = new Intent(CarApplication.getInstance(), StafflistManager.class)
                .putExtra("depid", "51").putExtra("depname", "一组");
        screen = Robolectric.buildActivity(StafflistManager.class, start).setup().get();
        ListView users = screen.findViewById(R.id.list_user);
        // Both conditions are needed because the list and the rights check come from separate
        // requests.
        TestServer.await(() -> users.getAdapter().getCount() == 2 && TestServer.last("/quanxian/check") != null);
        // Lets the check answer reach the main thread before a test taps add, so the add item acts
        // on that answer.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        return users;
    }

    private void chooseAddStaff() {
        screen.findViewById(R.id.tv_right).performClick();
        // The popup is taken from the application shadow's latest popup window, and its add item
        // sits in the content view.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_tianjia).performClick();
    }

    @Test
    public void theStaffAreListedAndAMemberOpensInTheEditor() throws Exception {
        StandInServer.answer("/quanxian/get_user", "{\"sta\":1,\"data\":{\"id\":\"12\",\"name\":\"王五\"}}");
        ListView users = open();
        assertEquals("51", TestServer.last("/quanxian/get_dep_user_list").get("depid"));
        users.performItemClick(null, 1, 1);
        // peek leaves the intent in place for the getNextStartedActivity read below.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        // get_user is sent for the tapped member's id before AddUser starts.
        assertEquals("12", TestServer.last("/quanxian/get_user").get("id"));
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddUser.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        assertEquals("bianji", next.getStringExtra("type"));
    }

    @Test
    public void aMemberWithTheRightAddsStaffToThisDepartment() throws Exception {
        // Role "3" replaces setup's "2" for the two rights tests.
        CarApplication.getInstance().setJuese("3");
        StandInServer.answer("/quanxian/check", "{\"sta\":1}");
        open();
        Map<String, String> check = TestServer.last("/quanxian/check");
        assertEquals("51", check.get("depid"));
        // The check names this department and a fixed permission key.
        assertEquals("tianjiayuangong", check.get("quanxian"));
        chooseAddStaff();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(AddUser.class.getName(), next.getComponent().getClassName());
        assertEquals("add", next.getStringExtra("type"));
        assertEquals("51", next.getStringExtra("dep"));
        assertEquals("一组", next.getStringExtra("depname"));
    }

    @Test
    public void aMemberWithoutTheRightMayNotAdd() throws Exception {
        CarApplication.getInstance().setJuese("3");
        StandInServer.answer("/quanxian/check", "{\"sta\":0}");
        open();
        chooseAddStaff();
        // With sta 0, the add item gives this toast and starts no screen.
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
