/*
 * Opens PersonSelectActivity as a merchant, with an empty id and person set to cheliangtianjia. It
 * loads a department tree from /quanxian/get_all_deps, taps 一组, and lets /quanxian/check decide
 * the choice. The check request carries the person value as quanxian and the tapped department's
 * id as depid. The ok button sets RESULT_OK in both tests. With sta 1 the result intent holds the
 * department's id and title. With sta 0 a toast shows and no id is set.
 */
package com.car.person.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The store picker of a vehicle's form: a department is chosen only when the server allows the permission. */
@RunWith(RobolectricTestRunner.class)
public class PersonSelectActivityTest {
    private PersonSelectActivity screen;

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

    /** Opens the picker as InventoryVehicle does and taps the sub-department 一组. */
    private void pickTheSubDepartment(String check) throws Exception {
        // The root 总店 carries "name" while the departments under it carry "title". The test taps
        // 一组 as child 0 of group 0, the group it reaches for 销售部.
        StandInServer.answer("/quanxian/get_all_deps", "{\"sta\":1,\"data\":{\"id\":\"1\",\"name\":\"总店\",\"child\":["
                + "{\"id\":\"2\",\"title\":\"销售部\",\"child\":[{\"id\":\"3\",\"title\":\"一组\",\"child\":[]}]},"
                + "{\"id\":\"4\",\"title\":\"售后部\",\"child\":[]}]}}");
        StandInServer.answer("/quanxian/check", check);
        Intent intent = new Intent(CarApplication.getInstance(), PersonSelectActivity.class).putExtra("id", "")
                .putExtra("person", "cheliangtianjia");
        screen = Robolectric.buildActivity(PersonSelectActivity.class, intent).setup().get();
        // The root's name appearing in childGroupTV shows the tree has loaded, before the list is
        // touched.
        TestServer.await(() -> "总店".equals(((TextView) screen.findViewById(R.id.childGroupTV)).getText().toString()));

        ExpandableListView list = screen.findViewById(R.id.eList);
        ExpandableListAdapter tree = list.getExpandableListAdapter();
        // getChildView builds the row for group 0, child 0. Clicking that row runs the same
        // handler a user tap would.
        tree.getChildView(0, 0, true, null, list).performClick();
        // Waits for the check request and for the latest dialog to close, which marks the reply as
        // handled.
        TestServer.await(() -> TestServer.last("/quanxian/check") != null && !ShadowDialog.getLatestDialog().isShowing());
        Map<String, String> sent = TestServer.last("/quanxian/check");
        assertEquals("cheliangtianjia", sent.get("quanxian"));
        assertEquals("3", sent.get("depid"));
        assertEquals("tok", sent.get("access_token"));
        screen.findViewById(R.id.ok).performClick();
        // RESULT_OK comes back whatever the check said, so the tests tell the outcomes apart by
        // the result extras.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void anAllowedDepartmentGoesBack() throws Exception {
        pickTheSubDepartment("{\"sta\":1}");
        Intent chosen = shadowOf(screen).getResultIntent();
        assertEquals("3", chosen.getStringExtra("id"));
        assertEquals("一组", chosen.getStringExtra("item"));
    }

    @Test
    public void aDepartmentWithoutThePermissionIsRefused() throws Exception {
        pickTheSubDepartment("{\"sta\":0}");
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getResultIntent().getStringExtra("id"));
    }
}
