/*
 * Opens Merchant_Main with a merchant session and works on the fragment tagged "首页". Banners
 * fetched from /Tourist/guanggao fill a ViewPager and open WebActivity with their url, and each
 * entry starts its vehicle or alliance screen. The role set with setJuese decides whether the
 * myunion entry opens or shows a toast. The message entry first asks /Business/isdianzhang,
 * opening SystemMessage when the data is "1" and showing a toast when it is "0". login sets the
 * session, and each test opens the screen after setting any answers it needs.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.history.WebActivity;
import com.car.merchant.ui.OnBaseVehicle;
import com.car.merchant.ui.SaleVehicle;
import com.car.merchant.ui.SystemMessage;
import com.car.merchant.ui.UnionVehicle;
import com.car.merchant.ui.union.MyAlliance;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The dealer's home tab inside Merchant_Main: the banners from the server and the entries to the vehicle screens. */
@RunWith(RobolectricTestRunner.class)
public class Merchant_HoneTest {
    private Merchant_Main main;
    private View home;

    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication app = CarApplication.getInstance();
        app.setAccessToken("tok");
        app.setUid(7);
        app.setSid(3);
        app.setMerchantLogin(true);
        // The entry test expects myunion to open under role "2"; the refusal test sets "3" before
        // calling open.
        app.setJuese("2");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void open() {
        main = Robolectric.buildActivity(Merchant_Main.class).setup().get();
        // Draining the main looper lets the fragment transaction commit, so the tagged fragment
        // and its view exist when they are looked up.
        ShadowLooper.idleMainLooper();
        home = main.getSupportFragmentManager().findFragmentByTag("首页").getView();
    }

    /**
     * Clicks an entry and returns the activity it started, or null if the click started none, as
     * the refusal test expects.
     */
    private Intent click(int entry) {
        home.findViewById(entry).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void bannersFromTheServerOpenTheirPages() throws Exception {
        // Builds five banners, indexed 0 to 4, each with a pic and a url that share its index, so
        // that banner 0 can be matched to its page.
        StringBuilder data = new StringBuilder();
        for (int i = 0; i < 5; i++) {
            data.append(i == 0 ? "" : ",").append("{\"pic\":\"http://img.example/").append(i)
                    .append(".jpg\",\"url\":\"http://page.example/").append(i).append("\"}");
        }
        StandInServer.answer("/Tourist/guanggao", "{\"sta\":1,\"data\":[" + data + "]}");
        open();
        ViewPager pager = home.findViewById(R.id.vp);
        // The banner pic urls are stored through SharePreference, so a first stored url that
        // matches banner 0 shows the answer was handled.
        TestServer.await(() -> "http://img.example/0.jpg".equals(SharePreference.getUrls(main)[0]));
        assertEquals(5, pager.getAdapter().getCount());
        // A second drain lets the pager lay out its child views before the first one is clicked.
        ShadowLooper.idleMainLooper();
        pager.getChildAt(0).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://page.example/0", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("isMerchant", false));
    }

    @Test
    public void entriesOpenTheVehicleScreens() throws Exception {
        open();
        Intent onBase = click(R.id.onBase);
        assertEquals(OnBaseVehicle.class.getName(), onBase.getComponent().getClassName());
        // onBase and yuding both open OnBaseVehicle; the two are told apart by the boolean extra
        // "zaiku" or "yuding".
        assertTrue(onBase.getBooleanExtra("zaiku", false));
        Intent reserved = click(R.id.yuding);
        assertEquals(OnBaseVehicle.class.getName(), reserved.getComponent().getClassName());
        assertTrue(reserved.getBooleanExtra("yuding", false));
        assertEquals(SaleVehicle.class.getName(), click(R.id.salevehicle).getComponent().getClassName());
        assertEquals(UnionVehicle.class.getName(), click(R.id.unionvehicle).getComponent().getClassName());
        assertEquals(MyAlliance.class.getName(), click(R.id.myunion).getComponent().getClassName());

        // Data "1" from this check lets the message entry open; the refusal test answers "0".
        StandInServer.answer("/Business/isdianzhang", "{\"sta\":1,\"data\":\"1\"}");
        home.findViewById(R.id.message).performClick();
        // Unlike the other entries, the message entry waits on the server, so its start is awaited
        // before it is read.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals("tok", TestServer.last("/Business/isdianzhang").get("access_token"));
        assertEquals(SystemMessage.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void entriesThatNeedARightRefuseWithoutIt() throws Exception {
        CarApplication.getInstance().setJuese("3");
        open();
        // Under role "3" the myunion click starts nothing and shows a toast instead.
        assertNull(click(R.id.myunion));
        assertEquals("没有权限", ShadowToast.getTextOfLatestToast());

        StandInServer.answer("/Business/isdianzhang", "{\"sta\":1,\"data\":\"0\"}");
        home.findViewById(R.id.message).performClick();
        // The toast for data "0" differs from the role toast, which is how the wait knows the
        // answer was handled.
        TestServer.await(() -> "没有查看权限".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
