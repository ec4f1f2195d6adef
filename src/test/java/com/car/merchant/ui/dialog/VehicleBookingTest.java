package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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

/** Booking a vehicle (started with the vehicle's id, the one extra it reads): the choices and the booking it posts. */
@RunWith(RobolectricTestRunner.class)
public class VehicleBookingTest {
    private VehicleBooking screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        screen = Robolectric.buildActivity(VehicleBooking.class, new Intent().putExtra("id", "101")).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void choose(int field, Class<?> chooser, Intent answer) throws Exception {
        screen.findViewById(field).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(chooser.getName(), started.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, answer);
    }

    private void chooseTypeAndDate() throws Exception {
        choose(R.id.saletype, PersonSelect.class, new Intent().putExtra("item", "零售"));
        screen.onSetting("2026-12-15", 1);
    }

    @Test
    public void postsTheBookingAndCloses() throws Exception {
        StandInServer.answer("/Kehu/kehulaiyuan", "{\"sta\":1,\"data\":[{\"id\":\"1\",\"title\":\"网络\"},{\"id\":\"2\",\"title\":\"到店\"}]}");
        StandInServer.answer("/Business/cheliangyuding", "{\"sta\":1,\"msg\":\"预定成功\"}");
        chooseTypeAndDate();
        choose(R.id.cus_source, PersonSelect.class, new Intent().putExtra("item", "到店"));
        Staff staff = JsonPraise.optObj("{\"id\":\"7\",\"name\":\"张三\"}", Staff.class);
        choose(R.id.dealcustomer, StaffManagement.class, new Intent().putExtra("item", staff));
        ((TextView) screen.findViewById(R.id.price_transaction)).setText("21");
        screen.findViewById(R.id.setup).performClick();
        TestServer.await(() -> screen.isFinishing());

        Map<String, String> sent = TestServer.last("/Business/cheliangyuding");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("101", sent.get("cid"));
        assertEquals("零售", sent.get("xs_type"));
        assertEquals("2026-12-15", sent.get("xs_cjriqi"));
        assertEquals("到店", sent.get("xs_kehulaiyuan"));
        assertEquals("7", sent.get("xs_ren"));
        assertEquals("21", sent.get("xs_price"));
        assertEquals("预定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookingWithoutTheCustomerSourceIsNotSent() throws Exception {
        chooseTypeAndDate();
        screen.findViewById(R.id.setup).performClick();
        assertEquals("请选择客户来源", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/Business/cheliangyuding"));
        assertTrue(!screen.isFinishing());
    }
}
