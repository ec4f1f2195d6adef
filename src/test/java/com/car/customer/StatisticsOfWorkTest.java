package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.customer.ui.ClientList;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** The work done by the logged-in staff member, each count opening its customer list. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsOfWorkTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCountsAndOpensTheDealtCustomers() throws Exception {
        StandInServer.answer("/Kehu/gongzuotongji", "{\"sta\":1,\"data\":{\"zongjieriqi\":\"2026-12\","
                + "\"guishuyuangong\":\"王五\",\"yigenjin\":\"9\",\"yijiedai\":\"6\",\"yichengjiao\":\"3\","
                + "\"yizhanbai\":\"2\",\"yishikong\":\"1\"}}");
        Activity screen = Robolectric.buildActivity(StatisticsOfWork.class).setup().get();
        TestServer.await(() -> text(screen, R.id.tv_sw_hfu).equals("已跟进：9"));

        Map<String, String> sent = TestServer.last("/Kehu/gongzuotongji");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("7", sent.get("gsygid"));
        assertEquals("归属员工：王五", text(screen, R.id.tv_sw_staff));
        assertEquals("总结日期：2026-12", text(screen, R.id.tv_sw_time));

        screen.findViewById(R.id.tv_sw_ht).performClick();
        Intent list = shadowOf(screen).getNextStartedActivity();
        assertEquals(ClientList.class.getName(), list.getComponent().getClassName());
        assertEquals("7", list.getStringExtra("gsygid"));
        assertEquals("3", list.getStringExtra("chejiaozhuangtai"));
        assertEquals("已成交", list.getStringExtra("title"));
    }
}
