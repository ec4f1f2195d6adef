/*
 * Loads the permission tree from /quanxian/get_my_power with the ids passed under "quanxians"
 * already ticked, expands down to a nested leaf, ticks it, confirms, and then reads the result.
 * Nested levels show as an ExpandableListView inside a row of the outer list. That is why the test
 * lays the window out after each expand and digs the inner list out of the outer list's rows.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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

/** The permissions picker of AddUser: the server's permission tree, the member's permissions ticked, the ticked ids handed back. */
@RunWith(RobolectricTestRunner.class)
public class JurisdictionSelectTest {
    /**
     * Two top groups: the first holds leaves 3 and 4, and the second holds node 20 (checkbox 0),
     * whose leaves are 9 and 10.
     */
    private static final String TREE = "{\"sta\":1,\"data\":["
            + "{\"id\":\"1\",\"title\":\"车辆管理\",\"child\":["
            + "{\"id\":\"3\",\"title\":\"添加车辆\",\"checkbox\":1},{\"id\":\"4\",\"title\":\"删除车辆\",\"checkbox\":1}]},"
            + "{\"id\":\"2\",\"title\":\"客户管理\",\"child\":[{\"id\":\"20\",\"title\":\"客户\",\"checkbox\":0,\"child\":["
            + "{\"id\":\"9\",\"title\":\"查看客户\",\"checkbox\":1},{\"id\":\"10\",\"title\":\"编辑客户\",\"checkbox\":1}]}]}]}";

    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * List rows exist as child views only after measure and layout; an exact 480 by 1600 leaves
     * room for the rows this test reads.
     */
    private static void layOut(View screen) {
        screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        screen.layout(0, 0, 480, 1600);
    }

    /**
     * Returns the first visible row of the outer list that is itself an expandable list, and fails
     * the test if there is none.
     */
    private static ExpandableListView innerList(ViewGroup list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof ExpandableListView) {
                return (ExpandableListView) list.getChildAt(i);
            }
        }
        throw new AssertionError("no inner list");
    }

    @Test
    public void theTreeIsShownAndTheTickedPermissionsGoBack() throws Exception {
        StandInServer.answer("/quanxian/get_my_power", TREE);
        Intent start = new Intent(CarApplication.getInstance(), JurisdictionSelect.class)
                .putExtra("quanxians", new String[]{"3"});
        JurisdictionSelect screen = Robolectric.buildActivity(JurisdictionSelect.class, start).setup().get();
        ExpandableListView groups = screen.findViewById(R.id.eList);
        // The adapter is set only once the answer has arrived.
        TestServer.await(() -> groups.getExpandableListAdapter() != null);
        assertEquals("tok", TestServer.last("/quanxian/get_my_power").get("access_token"));
        assertEquals(2, groups.getExpandableListAdapter().getGroupCount());

        View window = screen.getWindow().getDecorView();
        // Group 1 is the second top group, id "2".
        groups.expandGroup(1);
        layOut(window);
        ExpandableListView customers = innerList(groups);
        // Its only child, node 20, is group 0 of the inner list.
        customers.expandGroup(0);
        layOut(window);
        // Child view 0 is the node's own header row, so view 1 is its first leaf, id 9.
        View seeCustomers = customers.getChildAt(1);
        assertEquals("查看客户", ((TextView) seeCustomers.findViewById(R.id.childChildTV)).getText().toString());
        seeCustomers.findViewById(R.id.rl).performClick();

        screen.findViewById(R.id.ok).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(0x12345, shadowOf(screen).getResultCode());
        // The preset "3" and the tapped "9" come back comma-joined, with result code 0x12345, the
        // code AddUserTest feeds its screen.
        assertEquals("3,9", shadowOf(screen).getResultIntent().getStringExtra("ids"));
    }
}
