/*
 * Builds the department picker in setup, answering /quanxian/get_all_deps with a root store that
 * holds two areas, the first with two groups, and waits for the two area rows. A tapped row or the
 * choose button finishes the picker with result code 1000 and the chosen depid and name, which
 * assertHandedBack checks.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** The department picker AddUser opens: the server's tree, the chosen department handed back. */
@RunWith(RobolectricTestRunner.class)
public class StoreListTest {
    /**
     * Built fresh in setup, after the answer is set.
     */
    private Activity picker;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // The root uses "name" while the departments under it use "title"; both come back under
        // the name extra.
        StandInServer.answer("/quanxian/get_all_deps", "{\"sta\":1,\"data\":{\"id\":\"1\",\"name\":\"总店\",\"child\":["
                + "{\"id\":\"2\",\"title\":\"东区\",\"child\":[{\"id\":\"21\",\"title\":\"一组\",\"child\":[]},"
                + "{\"id\":\"22\",\"title\":\"二组\",\"child\":[]}]},"
                + "{\"id\":\"3\",\"title\":\"西区\",\"child\":[]}]}}");
        picker = Robolectric.buildActivity(StoreList.class).setup().get();
        ExpandableListView tree = picker.findViewById(R.id.el_list);
        // The root is shown on its own as the header text, so only its two children become groups.
        TestServer.await(() -> tree.getExpandableListAdapter().getGroupCount() == 2);
        assertEquals("tok", TestServer.last("/quanxian/get_all_deps").get("access_token"));
        assertEquals("总店", ((TextView) picker.findViewById(R.id.text)).getText().toString());
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void assertHandedBack(String depid, String name) {
        assertTrue(picker.isFinishing());
        // 1000 is the picker's own result code, not RESULT_OK.
        assertEquals(1000, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(depid, result.getStringExtra("depid"));
        assertEquals(name, result.getStringExtra("name"));
    }

    @Test
    public void aTappedDepartmentIsHandedBack() {
        ExpandableListView tree = picker.findViewById(R.id.el_list);
        tree.expandGroup(0);
        // Flat positions: 0 东区, 1 一组, 2 二组, 3 西区.
        tree.performItemClick(null, 2, 2);
        assertHandedBack("22", "二组");
    }

    @Test
    public void theHeadStoreCanBeChosenAsAWhole() {
        // The header's choose button hands back the root, id "1".
        picker.findViewById(R.id.choose).performClick();
        assertHandedBack("1", "总店");
    }
}
