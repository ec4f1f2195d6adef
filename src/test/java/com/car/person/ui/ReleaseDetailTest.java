/*
 * Checks how the released-car detail screen fills its views from intent extras. The status extra
 * decides what goes into the shared label/value pairs tw01/price and tw02/area. The open helper
 * builds the screen with the same extras each time and changes only the status, so the two tests
 * differ in that one value.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A released car as MyRelease opens it: a sale (status 1) shows colour and service time, a wanted car price and area. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseDetailTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Every extra that fills a view is set here. Only status changes between tests, so any
     * difference in the views comes from status alone.
     */
    private ReleaseDetail open(String status) {
        return Robolectric.buildActivity(ReleaseDetail.class, new Intent().putExtra("name", "丰田").putExtra("type", "轿车")
                .putExtra("nianxian", "2016").putExtra("licheng", "4万").putExtra("price", "9.8").putExtra("area", "北京")
                .putExtra("yanse_shen", "黑色").putExtra("serv_time", "周末").putExtra("qita", "无事故")
                .putExtra("status", status)).setup().get();
    }

    private static String text(ReleaseDetail screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aSaleShowsColourAndServiceTime() {
        ReleaseDetail screen = open("1");
        assertEquals("丰田", text(screen, R.id.name));
        assertEquals("2016", text(screen, R.id.chuchang));
        assertEquals("4万", text(screen, R.id.gongli));
        assertEquals("无事故", text(screen, R.id.qita));
        // With status 1, the tw01/price pair is relabelled and filled from yanse_shen, and
        // tw02/area is filled from serv_time. The price and area extras do not appear.
        assertEquals("颜色", text(screen, R.id.tw01));
        assertEquals("黑色", text(screen, R.id.price));
        assertEquals("服务时间", text(screen, R.id.tw02));
        assertEquals("周末", text(screen, R.id.area));
    }

    /**
     * With status 2, the same views keep the price and area extras, 9.8 and the area, with tw01
     * relabelled to match.
     */
    @Test
    public void aWantedCarShowsPriceAndArea() {
        ReleaseDetail screen = open("2");
        assertEquals("价格", text(screen, R.id.tw01));
        assertEquals("9.8", text(screen, R.id.price));
        assertEquals("北京", text(screen, R.id.area));
    }
}
