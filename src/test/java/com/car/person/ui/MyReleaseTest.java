/*
 * Gives MyRelease a two-row /Person/get_myfabu answer and checks how each row is labelled and
 * summarised, then checks the extras that a tap hands to ReleaseDetail. The two rows differ only
 * in id, status and brand. The test therefore shows that status alone decides the type label and
 * which field fills the info line.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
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

/** The cars the person released (from the "my" tab) and the detail a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class MyReleaseTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Builds one release row; every field except id, status and brand is fixed, so serv_time is
     * always 周末 and jiage always 9.8.
     */
    private static String row(String id, String status, String brand) {
        return "{\"id\":\"" + id + "\",\"pinpai\":\"" + brand + "\",\"chexing\":\"轿车\",\"nianxian\":\"2016\","
                + "\"gonglishu\":\"4万\",\"yanse_shen\":\"黑色\",\"serv_time\":\"周末\",\"jiage\":\"9.8\","
                + "\"areas\":\"北京\",\"qita\":\"无事故\",\"status\":\"" + status + "\"}";
    }

    @Test
    public void listsTheReleasesAndOpensTheOneTapped() throws Exception {
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(9);
        // Row 51 has status 1 and row 52 has status 2.
        StandInServer.answer("/Person/get_myfabu", "{\"list\":[" + row("51", "1", "大众") + "," + row("52", "2", "丰田") + "]}");
        MyRelease screen = Robolectric.buildActivity(MyRelease.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.carlist);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        Map<String, String> sent = TestServer.last("/Person/get_myfabu");
        assertEquals("p-tok", sent.get("access_token"));
        // uid is the value set by setpUid(9), sent as a string.
        assertEquals("9", sent.get("uid"));
        View sell = list.getAdapter().getView(0, null, list);
        // A status 1 row reads 卖车 and shows serv_time in its info line.
        assertEquals("卖车", ((TextView) sell.findViewById(R.id.type)).getText().toString());
        assertEquals("周末", ((TextView) sell.findViewById(R.id.info)).getText().toString());
        View buy = list.getAdapter().getView(1, null, list);
        // A status 2 row reads 买车 and shows jiage instead.
        assertEquals("买车", ((TextView) buy.findViewById(R.id.type)).getText().toString());
        assertEquals("9.8", ((TextView) buy.findViewById(R.id.info)).getText().toString());

        // Tapping position 1 passes row 52's values to ReleaseDetail under other keys: pinpai as
        // name, chexing as type, gonglishu as licheng, jiage as price and areas as area.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(ReleaseDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("丰田", next.getStringExtra("name"));
        assertEquals("轿车", next.getStringExtra("type"));
        assertEquals("4万", next.getStringExtra("licheng"));
        assertEquals("9.8", next.getStringExtra("price"));
        assertEquals("北京", next.getStringExtra("area"));
        // status is passed on as the raw string, here 2.
        assertEquals("2", next.getStringExtra("status"));
    }
}
