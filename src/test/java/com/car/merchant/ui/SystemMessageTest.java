/*
 * Tests SystemMessage, whose tabs are fragments looked up by tag in the support fragment manager.
 * Setup primes the message list endpoint with two rows built from ROW. Because one canned answer
 * per path serves both tabs, the request's type field is what tells which tab asked. The car tab's
 * list is expected to count three entries for the two rows, while the union tab counts two. A
 * separate test checks that a refused list still closes the loading dialog.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.statistics.StatisticListActivity;
import com.car.merchant.ui.union.InviteReminder;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** SystemMessage with its two tabs: CarMessage (daily counts and car messages) and UnionMessage (alliance messages). */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    /**
     * Five placeholders, all filled with the same number, so row n has id n, mid "m"+n, uid "u"+n
     * and shenqingid "s"+n; status "2" and type "3" are fixed.
     */
    private static final String ROW = "{\"id\":\"%s\",\"title\":\"标题%s\",\"content\":\"内容\",\"userid\":\"7\","
            + "\"createtime\":\"2026-12-15\",\"status\":\"2\",\"mid\":\"m%s\",\"uid\":\"u%s\",\"shenqingid\":\"s%s\",\"type\":\"3\"}";

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // The same answer serves both tabs' requests, which differ only in their type field.
        StandInServer.answer("/System/newslist", "{\"sta\":1,\"list\":[" + String.format(ROW, 1, 1, 1, 1, 1) + ","
                + String.format(ROW, 2, 2, 2, 2, 2) + "]}");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The tab's fragment must already exist, otherwise findFragmentByTag returns null; the union
     * test checks for it before calling this.
     */
    private static ListView list(SystemMessage screen, String tab) {
        View view = screen.getSupportFragmentManager().findFragmentByTag(tab).getView();
        return (ListView) view.findViewById(R.id.listview);
    }

    @Test
    public void carTabShowsTheDailyCountsAndMessagesAndOpensAStatistic() throws Exception {
        StandInServer.answer("/Business/meiritongji", "{\"sta\":1,\"data\":{\"jinrirukucheliang\":\"3\","
                + "\"jinriyudingcheliang\":\"1\",\"jinrichukucheliang\":\"2\",\"yuerukucheliang\":\"30\","
                + "\"yuechucheliang\":\"20\",\"times\":\"2026-12-15\"}}");
        SystemMessage screen = Robolectric.buildActivity(SystemMessage.class).setup().get();
        ListView list = list(screen, "车辆消息");
        // Waits for both the message list and the daily counts from meiritongji, which arrive
        // separately.
        TestServer.await(() -> list.getAdapter().getCount() == 3
                && "3".equals(((TextView) screen.findViewById(R.id.jrrk)).getText().toString()));
        Map<String, String> sent = TestServer.last("/System/newslist");
        assertEquals("tok", sent.get("access_token"));
        // The car tab asks with type 2.
        assertEquals("2", sent.get("type"));
        assertEquals("30", ((TextView) screen.findViewById(R.id.ljrk)).getText().toString());
        assertEquals("2026-12-15", ((TextView) screen.findViewById(R.id.time)).getText().toString());

        // Tapping the jrcs count is expected to open StatisticListActivity with tongji set to 3.
        screen.findViewById(R.id.jrcs).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(StatisticListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("tongji", 0));
    }

    @Test
    public void aRefusedMessageListStillClosesTheLoading() throws Exception {
        // Replaces the setup's answer for this test only; forgetAnswers clears it afterwards.
        StandInServer.answer("/System/newslist", "{\"sta\":0}");
        Robolectric.buildActivity(SystemMessage.class).setup();
        // This test has no assertions. It relies on await returning only once the request has been
        // made and the latest dialog is no longer showing.
        TestServer.await(() -> TestServer.last("/System/newslist") != null && !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unionTabListsMessagesAndOpensTheReminder() throws Exception {
        SystemMessage screen = Robolectric.buildActivity(SystemMessage.class).setup().get();
        ((RadioButton) screen.findViewById(R.id.radioButton2)).setChecked(true);
        // The fragment is looked up before list() is called, because it exists only after the
        // switch.
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentByTag("联盟消息") != null
                && list(screen, "联盟消息").getAdapter().getCount() == 2);
        // The union tab asks with type 3.
        assertEquals("3", TestServer.last("/System/newslist").get("type"));

        ListView list = list(screen, "联盟消息");
        // Position 1 is the second row, so the extras are m2, u2 and s2 from ROW, with the fixed
        // status "2".
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InviteReminder.class.getName(), next.getComponent().getClassName());
        assertEquals("m2", next.getStringExtra("mid"));
        assertEquals("u2", next.getStringExtra("uid"));
        assertEquals("s2", next.getStringExtra("shenqingid"));
        assertEquals("2", next.getStringExtra("status"));
    }
}
