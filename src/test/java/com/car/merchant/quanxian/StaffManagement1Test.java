/*
 * Tests two screens reached from a car's stock form. The staff picker, opened with the "bianji"
 * action and a store id, lists that store's staff from /user/get_mendian_user_list. It finishes
 * with RESULT_OK and the tapped Staff under "item". The AddStaff form starts StaffAccessSelect
 * from its access field and shows the selected label once a "menuids" result comes back.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Staff;
import com.car.data.MerchantManage;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The staff picker of a car in stock: the chosen store's staff, the tapped one handed back; its add form's access choice. */
@RunWith(RobolectricTestRunner.class)
public class StaffManagement1Test {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheStoresStaffAndHandsBackTheTappedOne() throws Exception {
        StandInServer.answer("/user/get_mendian_user_list", "{\"sta\":1,\"data\":["
                + "{\"id\":\"7\",\"name\":\"张三\"},{\"id\":\"8\",\"name\":\"李四\"}]}");
        // As InventoryVehicle opens it once a store is chosen.
        Intent start = new Intent(CarApplication.getInstance(), StaffManagement1.class).setAction("bianji")
                .putExtra("dateinfo", MerchantManage.getMer_environmentstandard()).putExtra("mendianid", "5");
        // Built with the extras InventoryVehicle sends: the action, a "dateinfo" value from
        // MerchantManage, and mendianid "5".
        Activity picker = Robolectric.buildActivity(StaffManagement1.class, start).setup().get();
        ListView rows = picker.findViewById(R.id.lv_staff);
        TestServer.await(() -> rows.getAdapter().getCount() == 2);

        assertEquals("tok", TestServer.last("/user/get_mendian_user_list").get("access_token"));
        assertEquals("5", TestServer.last("/user/get_mendian_user_list").get("mendianid"));
        // The title shown under the "bianji" action.
        assertEquals("选择归属员工", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());

        // Position 1 is the second staff member in the answer, id "8".
        rows.performItemClick(null, 1, 1);
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The Staff comes back as a Serializable extra.
        Staff chosen = (Staff) shadowOf(picker).getResultIntent().getSerializableExtra("item");
        assertEquals("8", chosen.getId());
        assertEquals("李四", chosen.getName());
    }

    @Test
    public void itsAddFormTakesTheChosenAccess() {
        // As StaffManagement1's add opens it.
        Activity form = Robolectric.buildActivity(AddStaff.class).setup().get();
        form.findViewById(R.id.et_as_access).performClick();
        // This is a plain start, not one for a result, so getNextStartedActivity reads it;
        // receiveResult still delivers the answer to the form.
        Intent access = shadowOf(form).getNextStartedActivity();
        assertEquals(StaffAccessSelect.class.getName(), access.getComponent().getClassName());
        // Only the menuids extra is given; the test checks the label, not where the ids are used.
        shadowOf(form).receiveResult(access, Activity.RESULT_OK, new Intent().putExtra("menuids", "401"));
        assertEquals("已选择", ((TextView) form.findViewById(R.id.et_as_access)).getText().toString());
    }
}
