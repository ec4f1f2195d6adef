/*
 * Covers the add and edit paths of the staff form. Adding takes the department from the "dep" and
 * "depname" extras, the typed name, phone and password, and the ids handed back by
 * JurisdictionSelect, and posts them all to /quanxian/add_user. Editing ("bianji" with an "id")
 * first fetches /quanxian/get_user and fills the fields. It then passes the loaded permissions on
 * to the picker and posts the edited fields to /quanxian/update_user. Both paths wait for the
 * screen to finish before reading the last request.
 */
package com.car.merchant.quanxian;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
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

/** The staff form: a new member of a department with the permissions picked, or an existing member loaded and updated. */
@RunWith(RobolectricTestRunner.class)
public class AddUserTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // Role "2", set the same way in the other permission screen tests.
        CarApplication.getInstance().setJuese("2");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Reads any TextView by id, EditTexts included.
     */
    private static String text(AddUser screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Taps the permissions field; returns the picker's intent. */
    private static Intent openPermissions(AddUser screen) {
        screen.findViewById(R.id.et_as_access).performClick();
        // Pops the intent the screen started for a result; the receiveResult call below hands an
        // answer back to it.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(JurisdictionSelect.class.getName(), picker.getComponent().getClassName());
        return picker;
    }

    @Test
    public void aNewMemberIsPostedWithTheDepartmentAndThePermissionsPicked() throws Exception {
        StandInServer.answer("/quanxian/add_user", "{\"sta\":1,\"msg\":\"添加成功\"}");
        Intent start = new Intent(CarApplication.getInstance(), AddUser.class)
                .putExtra("type", "add").putExtra("dep", "51").putExtra("depname", "一组");
        AddUser screen = Robolectric.buildActivity(AddUser.class, start).setup().get();
        assertEquals("一组", text(screen, R.id.et_as_store));
        ((EditText) screen.findViewById(R.id.et_as_name)).setText("赵六");
        ((EditText) screen.findViewById(R.id.et_as_phone)).setText("13700000000");
        ((EditText) screen.findViewById(R.id.et_as_psd)).setText("pw6");
        Intent picker = openPermissions(screen);
        // Result code 0x12345 matches the code that JurisdictionSelectTest sees the picker return,
        // and the ids come back comma-joined, as the picker builds them.
        shadowOf(screen).receiveResult(picker, 0x12345, new Intent().putExtra("ids", "3,9"));
        // After a pick, the field shows a fixed label, not the ids.
        assertEquals("已选择", text(screen, R.id.et_as_access));
        screen.findViewById(R.id.btn_as_add).performClick();
        TestServer.await(() -> screen.isFinishing());
        Map<String, String> sent = TestServer.last("/quanxian/add_user");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("51", sent.get("depid"));
        assertEquals("赵六", sent.get("name"));
        assertEquals("13700000000", sent.get("phone"));
        assertEquals("pw6", sent.get("password"));
        // The picked ids are sent unchanged as quanxian.
        assertEquals("3,9", sent.get("quanxian"));
    }

    @Test
    public void anExistingMemberIsLoadedAndUpdated() throws Exception {
        // The permissions arrive as a JSON array of ids, and the store arrives as mendianid and
        // mendianname.
        StandInServer.answer("/quanxian/get_user", "{\"sta\":1,\"data\":{\"id\":\"12\",\"name\":\"王五\","
                + "\"phone\":\"13900000000\",\"password\":\"pw5\",\"mendianid\":\"51\",\"mendianname\":\"一组\","
                + "\"quanxian\":[\"3\",\"9\"]}}");
        StandInServer.answer("/quanxian/update_user", "{\"sta\":1,\"msg\":\"修改成功\"}");
        Intent start = new Intent(CarApplication.getInstance(), AddUser.class)
                .putExtra("id", "12").putExtra("type", "bianji");
        AddUser screen = Robolectric.buildActivity(AddUser.class, start).setup().get();
        // The fields fill only after the get_user answer arrives, so the test waits for the name.
        TestServer.await(() -> "王五".equals(text(screen, R.id.et_as_name)));
        assertEquals("12", TestServer.last("/quanxian/get_user").get("id"));
        assertEquals("13900000000", text(screen, R.id.et_as_phone));
        assertEquals("一组", text(screen, R.id.et_as_store));
        assertEquals("已选择", text(screen, R.id.et_as_access));
        // The loaded array goes to the picker as a String[] under "quanxians", so the picker can
        // tick those permissions.
        assertArrayEquals(new String[]{"3", "9"}, openPermissions(screen).getStringArrayExtra("quanxians"));

        ((EditText) screen.findViewById(R.id.et_as_phone)).setText("13900000001");
        screen.findViewById(R.id.btn_as_add).performClick();
        TestServer.await(() -> screen.isFinishing());
        Map<String, String> sent = TestServer.last("/quanxian/update_user");
        assertEquals("12", sent.get("id"));
        // depid is the loaded mendianid "51", sent although no department was picked.
        assertEquals("51", sent.get("depid"));
        assertEquals("王五", sent.get("name"));
        assertEquals("13900000001", sent.get("phone"));
        // The array ["3","9"] goes out joined as "3,9", the same form as in the add path.
        assertEquals("3,9", sent.get("quanxian"));
    }
}
