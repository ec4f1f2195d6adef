package com.car.customer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** BaseActivity.getDataSource/doSuccess, as AddCustomer uses them to offer the customer levels. */
@RunWith(RobolectricTestRunner.class)
public class AddCustomerTest {
    private AddCustomer screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        screen = Robolectric.buildActivity(AddCustomer.class).setup().get();
    }

    @Test
    public void levelsFromTheServerOpenTheChooser() throws Exception {
        StandInServer.answer("/Kehu/kehujibie",
                "{\"sta\":1,\"data\":[{\"id\":\"7\",\"title\":\"A级\"},{\"id\":\"8\",\"title\":\"B级\"}]}");
        screen.findViewById(R.id.tv_ac_level).performClick();
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals("tok", TestServer.last("/Kehu/kehujibie").get("access_token"));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonSelect.class.getName(), chooser.getComponent().getClassName());
        assertArrayEquals(new String[]{"A级", "B级"}, chooser.getStringArrayExtra("dateinfo"));
        assertArrayEquals(new String[]{"7", "8"}, chooser.getStringArrayExtra("ids"));
        assertEquals("客户等级", chooser.getStringExtra("titleinfo"));
    }

    @Test
    public void anAnswerWithoutSta1OpensNothing() throws Exception {
        StandInServer.answer("/Kehu/kehulaiyuan", "{\"sta\":0,\"data\":[{\"id\":\"1\",\"title\":\"网络\"}]}");
        screen.findViewById(R.id.tv_ac_src).performClick();
        TestServer.await(() -> TestServer.last("/Kehu/kehulaiyuan") != null);
        Thread.sleep(200);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertNull(shadowOf(screen).peekNextStartedActivityForResult());
    }
}
