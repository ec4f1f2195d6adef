/*
 * Drives Merchant_Main to its fourth tab and checks the settings shown there. @Before stores a
 * login, sets the token, uid 7 and the merchant flag, and registers the /Person/mymsg reply. It
 * then waits until the account label shows the contact name. The tests check how the reply's flags
 * set the push boxes and the permission row. They follow the store and staff rows into
 * StaffManagement and AddStaff to post a new staff member, and confirm the logout dialog to reach
 * LoginActivity.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.Merchant_Main;
import com.car.merchant.login.LoginActivity;
import com.car.merchant.quanxian.StoreManager;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The merchant's settings tab: the account and its push switches from the server, the store and staff managers, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest {
    private Activity main;

    @Before
    public void openTheSettingsTab() throws Exception {
        TestServer.start();
        // The login is stored before Merchant_Main is built, so it is in place when the activity
        // starts.
        SharePreference.writeLogin(CarApplication.getInstance(), "商家", "13800000000", "secret", 7, 3, "tok", true,
                0, "1", "", "3", "", "13800000000", false, "2", "车行");
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        // The logout test waits for this flag to turn false.
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Person/mymsg", "{\"sta\":1,\"status\":1,\"msg\":\"\",\"info\":{\"lianxiren\":\"王五\","
                + "\"touxiang\":\"\",\"gnews\":\"1\",\"snews\":\"2\",\"lnews\":\"2\",\"dnews\":\"1\",\"quanxian\":\"1\"}}");
        main = Robolectric.buildActivity(Merchant_Main.class).setup().get();
        // radioButton4 switches to the settings tab. Its views appear only after that, so the wait
        // below first checks that tv_set_changeid is not null.
        main.findViewById(R.id.radioButton4).performClick();
        // The label is "切换账号（" plus lianxiren plus "）", so it is set only once the mymsg reply has
        // been applied.
        TestServer.await(() -> main.findViewById(R.id.tv_set_changeid) != null
                && "切换账号（王五）".equals(((TextView) main.findViewById(R.id.tv_set_changeid)).getText().toString()));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The generic findViewById return is typed by the method's CheckBox return type, so no cast is
     * needed.
     */
    private CheckBox push(int id) {
        return main.findViewById(id);
    }

    @Test
    public void showsTheAccountAndSendsAChangedPushSwitch() throws Exception {
        Map<String, String> asked = TestServer.last("/Person/mymsg");
        assertEquals("tok", asked.get("access_token"));
        assertEquals("7", asked.get("uid"));
        // In the reply, gnews and dnews are "1" while snews and lnews are "2". tv_set_mpoim starts
        // unchecked and, once tapped, sends snews "1", so for that switch "1" means on and "2"
        // off.
        assertTrue(push(R.id.tv_set_mpoic).isChecked());
        assertFalse(push(R.id.tv_set_mpoim).isChecked());
        assertTrue(push(R.id.tv_set_mpos).isChecked());
        // quanxian "1" in the reply makes the permission row visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_set_quanxian).getVisibility());

        StandInServer.answer("/Person/xiaoxituisong", "{\"sta\":1}");
        push(R.id.tv_set_mpoim).performClick();
        // The switch request is asynchronous, so the wait ends once any request has reached
        // /Person/xiaoxituisong.
        TestServer.await(() -> TestServer.last("/Person/xiaoxituisong") != null);
        Map<String, String> sent = TestServer.last("/Person/xiaoxituisong");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("1", sent.get("snews"));
    }

    /**
     * Casts to TextView so the same helper can fill any of the form's text fields.
     */
    private static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    @Test
    public void theStoreAndStaffRowsOpenTheirManagersWhereAStaffMemberIsAdded() throws Exception {
        main.findViewById(R.id.tv_set_store).performClick();
        assertEquals(StoreManager.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        main.findViewById(R.id.tv_set_sm).performClick();
        Intent staff = shadowOf(main).getNextStartedActivity();
        assertEquals(StaffManagement.class.getName(), staff.getComponent().getClassName());

        StandInServer.answer("/User/user_list", "{\"sta\":1,\"data\":[]}");
        // StaffManagement is built from the intent the staff row started, so it gets the same
        // extras. Its list reply is empty because the test needs only the add button.
        Activity manager = Robolectric.buildActivity(StaffManagement.class, staff).setup().get();
        assertEquals("员工列表", ((TextView) manager.findViewById(R.id.tv_title)).getText().toString());
        manager.findViewById(R.id.iv_right).performClick();
        // iv_right opens a popup window, and its tv_pop_add entry starts AddStaff.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_pop_add).performClick();
        Activity form = Robolectric.buildActivity(AddStaff.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        type(form, R.id.et_as_name, "赵六");
        type(form, R.id.et_as_phone, "13700000006");
        type(form, R.id.et_as_username, "zhaoliu");
        type(form, R.id.et_as_psd, "123456");
        // The store picker needs the store list first, so its reply is registered before
        // et_as_store is tapped.
        StandInServer.answer("/Kehu/suoshumendian", "{\"sta\":1,\"data\":[{\"id\":\"3\",\"title\":\"总店\"}]}");
        form.findViewById(R.id.et_as_store).performClick();
        // The picker starts only after the store list arrives. peek leaves the intent in place
        // while the test waits for request code 1009.
        TestServer.await(() -> shadowOf(form).peekNextStartedActivityForResult().requestCode == 1009);
        // The picked store returns its name under "item" and its id under "id"; the id "3" is what
        // goes out as mendianid.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("item", "总店").putExtra("id", "3"));
        form.findViewById(R.id.et_as_access).performClick();
        Intent access = shadowOf(form).getNextStartedActivity();
        assertEquals(StaffAccessSelect.class.getName(), access.getComponent().getClassName());
        // StaffAccessSelect returns the menu ids as one comma-joined string, which the save
        // forwards unchanged as menuids.
        shadowOf(form).receiveResult(access, Activity.RESULT_OK, new Intent().putExtra("menuids", "401,407").putExtra("storeids", "3"));

        StandInServer.answer("/User/user_add", "{\"sta\":1,\"msg\":\"添加成功\"}");
        form.findViewById(R.id.btn_as_add).performClick();
        TestServer.await(form::isFinishing);
        Map<String, String> sent = TestServer.last("/User/user_add");
        assertEquals("赵六", sent.get("name"));
        assertEquals("13700000006", sent.get("phone"));
        // The username field is sent as nicheng.
        assertEquals("zhaoliu", sent.get("nicheng"));
        assertEquals("123456", sent.get("password"));
        assertEquals("3", sent.get("mendianid"));
        assertEquals("401,407", sent.get("menuids"));
    }

    @Test
    public void loggingOutAfterConfirmingOpensTheLogin() throws Exception {
        StandInServer.answer("/Tourist/logout", "{\"sta\":1,\"msg\":\"退出成功\"}");
        main.findViewById(R.id.tv_set_changeid).performClick();
        // tv_set_changeid asks for confirmation first, and nothing is sent until the dialog's
        // submit button is pressed.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_submit).performClick();
        // The cleared merchant flag marks the logout as handled before the request and the started
        // LoginActivity are checked.
        TestServer.await(() -> !CarApplication.getInstance().isMerchantLogin());

        assertEquals("tok", TestServer.last("/Tourist/logout").get("access_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
