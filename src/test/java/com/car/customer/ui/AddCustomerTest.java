/*
 * Runs AddCustomer against answers set per path. Tapping a choice field fetches its list, and when
 * "sta" is 1 it starts PersonSelect with the titles and ids; with "sta" 0 it starts nothing. The
 * save test fills every field by hand, takes the owner from a StaffManagement result, and checks
 * the fields posted to /Kehu/kehuadd and the toast built from the answer's msg. Each test opens a
 * fresh screen with the token already set.
 */
package com.car.customer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.StaffManagement;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** AddCustomer: the customer levels it offers (BaseActivity.getDataSource/doSuccess) and the new customer it posts. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {
    private AddCustomer screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        screen = Robolectric.buildActivity(AddCustomer.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void levelsFromTheServerOpenTheChooser() throws Exception {
        // Two levels, so the arrays handed to the chooser can be checked in order: titles under
        // "dateinfo" and ids under "ids".
        StandInServer.answer("/Kehu/kehujibie",
                "{\"sta\":1,\"data\":[{\"id\":\"7\",\"title\":\"A级\"},{\"id\":\"8\",\"title\":\"B级\"}]}");
        screen.findViewById(R.id.tv_ac_level).performClick();
        // The list is fetched on the click, so the chooser starts only after the answer; peek
        // leaves it queued for the getNext call below.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals("tok", TestServer.last("/Kehu/kehujibie").get("access_token"));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonSelect.class.getName(), chooser.getComponent().getClassName());
        assertArrayEquals(new String[]{"A级", "B级"}, chooser.getStringArrayExtra("dateinfo"));
        assertArrayEquals(new String[]{"7", "8"}, chooser.getStringArrayExtra("ids"));
        // The chooser's title comes from the screen itself; the answer has no such field.
        assertEquals("客户等级", chooser.getStringExtra("titleinfo"));
    }

    @Test
    public void anAnswerWithoutSta1OpensNothing() throws Exception {
        // The same list shape as the levels but with "sta" 0, so the screen must ignore the data
        // the answer still carries.
        StandInServer.answer("/Kehu/kehulaiyuan", "{\"sta\":0,\"data\":[{\"id\":\"1\",\"title\":\"网络\"}]}");
        screen.findViewById(R.id.tv_ac_src).performClick();
        TestServer.await(() -> TestServer.last("/Kehu/kehulaiyuan") != null);
        // The server sees the request before the screen handles the answer, so a sleep and a
        // looper drain let any start happen before asserting that none did.
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }

    @Test
    public void postsTheNewCustomerAndCloses() throws Exception {
        ((EditText) screen.findViewById(R.id.et_ac_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_ac_cname)).setText("张三");
        ((TextView) screen.findViewById(R.id.tv_ac_time)).setText("2026-12-15");
        ((TextView) screen.findViewById(R.id.tv_ac_area)).setText("北京");
        ((TextView) screen.findViewById(R.id.tv_ac_gender)).setText("女");
        ((TextView) screen.findViewById(R.id.tv_ac_level)).setText("A级");
        ((TextView) screen.findViewById(R.id.tv_ac_src)).setText("网络");
        // The owner field opens StaffManagement for result; the returned Staff sets the field to
        // its name, and its id "8" is what the post sends.
        screen.findViewById(R.id.tv_ac_sob).performClick();
        ShadowActivity.IntentForResult staff = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StaffManagement.class.getName(), staff.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(staff.intent, Activity.RESULT_OK, new Intent().putExtra("item",
                JsonPraise.jsonToObj("{\"id\":\"8\",\"name\":\"赵六\"}", Staff.class)));
        assertEquals("赵六", ((TextView) screen.findViewById(R.id.tv_ac_sob)).getText().toString());

        StandInServer.answer("/Kehu/kehuadd", "{\"sta\":1,\"msg\":\"添加成功\"}");
        screen.findViewById(R.id.btn_ac_save).performClick();
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Kehu/kehuadd");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("张三", sent.get("name"));
        assertEquals("2026-12-15", sent.get("createtime"));
        assertEquals("北京", sent.get("guishudi"));
        // The gender text "女" is sent as sex "2".
        assertEquals("2", sent.get("sex"));
        // Level and source are sent as their display texts, not as the ids the chooser carries.
        assertEquals("A级", sent.get("kehujibie"));
        assertEquals("网络", sent.get("laiyuan"));
        assertEquals("8", sent.get("guishuyuangong"));
        // The toast text is the answer's msg; the wait for isFinishing above ensures the save has
        // run through to the close.
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
    }
}
