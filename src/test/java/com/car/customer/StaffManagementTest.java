/*
 * Drives the StaffManagement activity through Robolectric against TestServer, with each test
 * setting the answer for a path through StandInServer, and checks that the intent action decides
 * which staff list is fetched. With the customer-side action or "bianji" the screen acts as a
 * picker: tapping a row finishes it with RESULT_OK and the tapped Staff under "item". With no
 * action, a tap starts the edit screen instead, and saving there posts the member's id and access
 * fields back. Each test starts the server and sets the token before opening, and @After drops the
 * answers.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Staff;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The staff picker: the server's staff for the action its caller puts, the tapped one handed back. */
@RunWith(RobolectricTestRunner.class)
public class StaffManagementTest {
    /**
     * Two staff rows in the "sta"/"data" shape the screen reads; the second row, id "8", is the
     * one tapSecond picks.
     */
    private static final String STAFF = "{\"sta\":1,\"data\":["
            + "{\"id\":\"7\",\"name\":\"张三\"},{\"id\":\"8\",\"name\":\"李四\"}]}";

    @Before
    public void startServer() throws Exception {
        // Runs before each test so that the token "tok" is in place for the request the screen
        // makes on create; the tests assert that it arrives as access_token.
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        // Drops the answers this test set so that they do not carry into the next test.
        StandInServer.reset();
    }

    /**
     * Opens the screen with the given action, where null means no action. The load finishes after
     * setup returns, so the wait on the adapter count keeps callers from tapping an empty list.
     */
    private Activity open(String action) throws Exception {
        Intent start = new Intent(CarApplication.getInstance(), StaffManagement.class).setAction(action);
        Activity picker = Robolectric.buildActivity(StaffManagement.class, start).setup().get();
        ListView rows = picker.findViewById(R.id.lv_staff);
        TestServer.await(() -> rows.getAdapter().getCount() == 2);
        return picker;
    }

    /**
     * Taps position 1, the second row, and checks that the picker closes with RESULT_OK before
     * reading the Staff returned under "item".
     */
    private Staff tapSecond(Activity picker) {
        ((ListView) picker.findViewById(R.id.lv_staff)).performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        return (Staff) shadowOf(picker).getResultIntent().getSerializableExtra("item");
    }

    @Test
    public void customerSidePickerListsTheStaffAndHandsBackTheTappedOne() throws Exception {
        // As AddCustomer, SalesOut and VehicleBooking open it.
        StandInServer.answer("/kehu/get_user_list", STAFF);
        // The customer-side action fetches /kehu/get_user_list, sets the title checked below and
        // hides the right-hand icon.
        Activity picker = open("intent_action_seclect_staff");
        assertEquals("tok", TestServer.last("/kehu/get_user_list").get("access_token"));
        assertEquals("选择归属员工", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(View.GONE, picker.findViewById(R.id.iv_right).getVisibility());

        Staff chosen = tapSecond(picker);
        assertEquals("8", chosen.getId());
        assertEquals("李四", chosen.getName());
    }

    @Test
    public void reservePickerListsTheUserList() throws Exception {
        // As Reserve opens it for the staff member a reservation belongs to.
        StandInServer.answer("/User/user_list", STAFF);
        // "bianji" fetches /User/user_list instead, and the assertNull shows that the
        // customer-side path is not requested.
        Activity picker = open("bianji");
        assertEquals("tok", TestServer.last("/User/user_list").get("access_token"));
        assertNull(TestServer.last("/kehu/get_user_list"));
        assertEquals("李四", tapSecond(picker).getName());
    }

    @Test
    public void aTappedMemberIsEditedAndSavedWithTheAccessItHad() throws Exception {
        // The first member carries phone, password, nicheng, title, menuids and fendianids, so the
        // save can be checked to carry them on.
        StandInServer.answer("/User/user_list", "{\"sta\":1,\"data\":[{\"id\":\"7\",\"name\":\"张三\","
                + "\"phone\":\"13900000000\",\"password\":\"pw\",\"nicheng\":\"zs\",\"title\":\"一店\","
                + "\"menuids\":\"3,9\",\"fendianids\":\"11;12,13\"},{\"id\":\"8\",\"name\":\"李四\"}]}");
        // With no action the screen manages staff rather than picking one, so a tap on row 0
        // starts an activity instead of finishing.
        Activity manager = open(null);
        ((ListView) manager.findViewById(R.id.lv_staff)).performItemClick(null, 0, 0);
        Intent edit = shadowOf(manager).getNextStartedActivity();
        assertEquals("intent_action_edit_staff", edit.getAction());
        StandInServer.answer("/User/user_edit", "{\"sta\":1,\"msg\":\"修改成功\"}");
        // Builds AddStaff from the intent the list started and presses save, which posts
        // /User/user_edit; the answer for that path was set on the line above.
        Robolectric.buildActivity(AddStaff.class, edit).setup().get().findViewById(R.id.btn_as_add).performClick();
        TestServer.await(() -> TestServer.last("/User/user_edit") != null);
        Map<String, String> sent = TestServer.last("/User/user_edit");
        assertEquals("7", sent.get("id"));
        assertEquals("3,9", sent.get("menuids"));
        // The member's fendianids value is sent under the key mendianids, with "11;12,13" passed
        // through exactly as stored.
        assertEquals("11;12,13", sent.get("mendianids"));
    }
}
