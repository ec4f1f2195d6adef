/*
 * Checks the customer detail screen against StandInServer replies. open() starts the screen with a
 * Customer extra under "detail" and waits until the server's detail fills the form. Each test then
 * edits or extends the form and taps tv_right to save through /Kehu/kenewedit. The save request is
 * inspected field by field. On success the screen must toast the server message and finish, while
 * a refusal with sta 0 must toast and keep the screen open.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Customer;
import com.car.customer.ui.IntentionOfSell;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** A customer's detail: loaded from the server for the customer picked in the list, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class CustomerDetailTest {
    /**
     * The token is set before any activity starts, because the save request is checked for it.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    /**
     * Clears the registered replies so that a later test cannot receive a save answer left from an
     * earlier one.
     */
    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /** Opens the detail as the customer list does, for customer 11, once the server's detail is shown. */
    private Activity open() throws Exception {
        // The reply must be registered before setup(), which sends the detail request while the
        // activity is created.
        StandInServer.answer("/Kehu/kehuxiangqing", "{\"sta\":1,\"msg\":\"\",\"data\":{\"id\":\"11\",\"name\":\"张三\","
                + "\"sex\":\"1\",\"phone\":\"13800000001\",\"guishudi\":\"北京\",\"kehujibie\":\"A级\","
                + "\"laiyuan\":\"网络\",\"beizhu\":\"老客户\"}}");
        Customer picked = new Customer();
        picked.setId("11");
        // The extra carries only the id and a shortened name, so the assertion on tv_cd_cname
        // below proves the form shows the server's name, not the one passed in.
        picked.setName("张");
        Intent start = new Intent(CarApplication.getInstance(), CustomerDetail.class).putExtra("detail", picked);
        Activity detail = Robolectric.buildActivity(CustomerDetail.class, start).setup().get();
        TextView level = detail.findViewById(R.id.tv_cd_level);
        // Waiting on the level field, which only the server reply can fill, marks the detail as
        // loaded.
        TestServer.await(() -> "A级".equals(level.getText().toString()));
        assertEquals("11", TestServer.last("/Kehu/kehuxiangqing").get("id"));
        assertEquals("张三", ((EditText) detail.findViewById(R.id.tv_cd_cname)).getText().toString());
        // The server's sex "1" is displayed as "男", and the save test expects it sent back as "1",
        // so the screen maps between code and label in both directions.
        assertEquals("男", ((TextView) detail.findViewById(R.id.tv_cd_sex)).getText().toString());
        return detail;
    }

    @Test
    public void savesTheEditedCustomerAndCloses() throws Exception {
        // Only the remark is edited, so every other field sent must still equal what the detail
        // reply supplied.
        Activity detail = open();
        ((EditText) detail.findViewById(R.id.tv_cd_remark)).setText("周末看车");
        StandInServer.answer("/Kehu/kenewedit", "{\"sta\":1,\"msg\":\"保存成功\"}");
        detail.findViewById(R.id.tv_right).performClick();
        // The save is asynchronous, so the test waits for finish() before reading the request.
        TestServer.await(detail::isFinishing);

        Map<String, String> sent = TestServer.last("/Kehu/kenewedit");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("11", sent.get("id"));
        assertEquals("1", sent.get("sex"));
        assertEquals("13800000001", sent.get("phone"));
        assertEquals("A级", sent.get("kehujibie"));
        assertEquals("网络", sent.get("laiyuan"));
        assertEquals("周末看车", sent.get("beizhu"));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSellIntentOpensAndItsFormIsSavedWithTheCustomer() throws Exception {
        Activity detail = open();
        detail.findViewById(R.id.tv_cd_sitn).performClick();
        // tv_cd_sitn starts IntentionOfSell; getNextStartedActivity takes that intent so it can be
        // answered below.
        Intent sell = shadowOf(detail).getNextStartedActivity();
        assertEquals(IntentionOfSell.class.getName(), sell.getComponent().getClassName());
        String form = "{\"chexing\":\"轿车\",\"nianxian\":\"3年\"}";
        // The form comes back as a JSON string under "json" and must be forwarded unchanged as
        // maicheyixiang1 on the next save.
        shadowOf(detail).receiveResult(sell, Activity.RESULT_OK, new Intent().putExtra("json", form));
        StandInServer.answer("/Kehu/kenewedit", "{\"sta\":1,\"msg\":\"保存成功\"}");
        detail.findViewById(R.id.tv_right).performClick();
        TestServer.await(detail::isFinishing);
        assertEquals(form, TestServer.last("/Kehu/kenewedit").get("maicheyixiang1"));
    }

    @Test
    public void aRefusedSaveStaysAndShowsWhy() throws Exception {
        Activity detail = open();
        // sta 0 is the refusal case: its msg must be toasted and the screen must stay open for a
        // correction.
        StandInServer.answer("/Kehu/kenewedit", "{\"sta\":0,\"msg\":\"手机号已存在\"}");
        detail.findViewById(R.id.tv_right).performClick();
        TestServer.await(() -> "手机号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }
}
