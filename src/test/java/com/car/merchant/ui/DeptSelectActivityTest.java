package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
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

/** The department picker of the vehicle lists' store filter: the server's tree, and the one chosen goes back. */
@RunWith(RobolectricTestRunner.class)
public class DeptSelectActivityTest {
    /**
     * Set by open and read by ok, so open must run before ok.
     */
    private DeptSelectActivity screen;

    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The reply must be seeded before buildActivity, because setup sends get_all_deps. The root
     * (总店) fills the header, and its two children, 销售部 and 售后部, become the list's groups. Only 销售部
     * has a child, 一组.
     */
    private ExpandableListAdapter open(String current) throws Exception {
        StandInServer.answer("/quanxian/get_all_deps", "{\"sta\":1,\"data\":{\"id\":\"1\",\"name\":\"总店\",\"child\":["
                + "{\"id\":\"2\",\"title\":\"销售部\",\"child\":[{\"id\":\"3\",\"title\":\"一组\",\"child\":[]}]},"
                + "{\"id\":\"4\",\"title\":\"售后部\",\"child\":[]}]}}");
        screen = Robolectric.buildActivity(DeptSelectActivity.class,
                new Intent(CarApplication.getInstance(), DeptSelectActivity.class).putExtra("id", current)).setup().get();
        // The reply arrives off the main thread, so await polls until the root name reaches the
        // header. That text is the sign that the tree has been built.
        TestServer.await(() -> "总店".equals(((TextView) screen.findViewById(R.id.childGroupTV)).getText().toString()));
        assertEquals("tok", TestServer.last("/quanxian/get_all_deps").get("access_token"));
        return ((ExpandableListView) screen.findViewById(R.id.eList)).getExpandableListAdapter();
    }

    private Intent ok() {
        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void theSubDepartmentTappedGoesBack() throws Exception {
        // Group 0 is 销售部 with its single child 一组 (id 3). Tapping that child's view and then ok
        // must return id "3" with its title.
        ExpandableListAdapter tree = open("");
        assertEquals(2, tree.getGroupCount());
        assertEquals(1, tree.getChildrenCount(0));
        tree.getChildView(0, 0, true, null, screen.findViewById(R.id.eList)).performClick();
        Intent chosen = ok();
        assertEquals("3", chosen.getStringExtra("id"));
        assertEquals("一组", chosen.getStringExtra("title"));
    }

    @Test
    public void theCallersDepartmentStaysChosen() throws Exception {
        // Id "4" is 售后部, a childless top-level group. Pressing ok without tapping anything still
        // returns it, with the title looked up from the server's tree.
        open("4");
        Intent chosen = ok();
        assertEquals("4", chosen.getStringExtra("id"));
        assertEquals("售后部", chosen.getStringExtra("title"));
    }
}
