package com.car.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.person.ui.CarDetails;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** PersonMain's first tab: the banner ads, the recommended cars of the city and the countdown from the server. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    private PersonMain main;

    @Before
    public void open() throws Exception {
        TestServer.start();
        StandInServer.answer("/Tourist/guanggao",
                "{\"data\":[{\"pic\":\"http://img.example/a.jpg\",\"content\":\"http://ad.example/1\"},"
                        + "{\"pic\":\"http://img.example/b.jpg\",\"content\":\"\"}]}");
        StandInServer.answer("/Tourist/tuijian", "{\"data\":["
                + car(11, "宝马3系", "\"25.8\"") + "," + car(12, "奥迪A4L", "\"28.5\"") + ","
                + car(13, "大众帕萨特", "null") + "," + car(14, "丰田凯美瑞", "\"18.0\"") + "]}");
        StandInServer.answer("/Tourist/daojishi", "{\"hour\":1,\"minute\":2,\"second\":5}");
        main = Robolectric.buildActivity(PersonMain.class).setup().get();
    }

    private static String car(int kid, String name, String price) {
        return "{\"id\":\"" + kid + "\",\"pic\":\"http://img.example/" + kid + ".jpg\",\"kid\":\"" + kid
                + "\",\"price_net\":" + price + ",\"name\":\"" + name + "\"}";
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCityRecommendationsAndOpensTheOneTapped() throws Exception {
        TestServer.await(() -> text(R.id.name4).length() > 0);
        assertEquals("北京", TestServer.last("/Tourist/tuijian").get("city"));
        assertEquals("宝马3系", text(R.id.name1));
        assertEquals("25.8", text(R.id.price1));
        assertEquals("大众帕萨特", text(R.id.name3));
        assertEquals("", text(R.id.price3));
        assertEquals("丰田凯美瑞", text(R.id.name4));
        TestServer.await(() -> ((ViewPager) main.findViewById(R.id.vp)).getAdapter().getCount() == 2);
        TestServer.await(() -> {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            return text(R.id.tv_home_hour).length() > 0;
        });
        assertEquals("01:02:04", text(R.id.tv_home_hour) + ":" + text(R.id.tv_home_minute) + ":" + text(R.id.tv_home_second));
        main.findViewById(R.id.pic2).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("kid"));
    }

    @Test
    public void buyButtonSwitchesToTheBuyTab() throws Exception {
        main.findViewById(R.id.personbuy).performClick();
        TestServer.await(() -> ((RadioButton) main.findViewById(R.id.radioButton3)).isChecked()
                && main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonBuyActivity);
        TestServer.await(() -> TestServer.last("/Person/buycar_list") != null);
    }
}
