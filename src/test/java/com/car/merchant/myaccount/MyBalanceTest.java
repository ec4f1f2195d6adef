/*
 * Covers MyBalance: the balance and first page of records from /dingdan/dlist, a tap on top-up, a
 * reload on resume, and asking for the next page by pulling the list up. Setup answers with PAGE
 * and keeps the ActivityController, so a test can pause and resume the same screen. Touches are
 * raw MotionEvents dispatched to a view, so they go through the same handling a finger would. tap
 * aims at a view's centre in window coordinates, and pullUp drags inside the refresh view after
 * scrolling it to its end.
 */
package com.car.merchant.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ScrollView;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The dealer's balance and its records (/dingdan/dlist, ten a page), and the way to top up. */
@RunWith(RobolectricTestRunner.class)
public class MyBalanceTest {
    /**
     * One page of two records, a charge and a top-up, with the balance as the top-level rmb; setup
     * waits for exactly these 2 rows.
     */
    private static final String PAGE = "{\"sta\":1,\"rmb\":\"1200.00\",\"data\":["
            + "{\"id\":\"D1001\",\"title\":\"认证商家\",\"type\":\"1\",\"price\":\"-30.00\",\"rmb\":\"1200.00\","
            + "\"createtime\":\"2016-05-02\",\"vin\":\"LSVAA4182E2000001\"},"
            + "{\"id\":\"D1000\",\"title\":\"充值\",\"type\":\"2\",\"zengsong\":50.0,\"price\":\"1000.00\","
            + "\"rmb\":\"1230.00\",\"createtime\":\"2016-05-01\",\"vin\":\"\"}]}";

    /**
     * Kept so the same activity can be paused and resumed later in a test.
     */
    private ActivityController<MyBalance> opened;
    private MyBalance screen;
    private ListView records;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        StandInServer.answer("/dingdan/dlist", PAGE);
        opened = Robolectric.buildActivity(MyBalance.class).setup();
        screen = opened.get();
        records = screen.findViewById(R.id.listview);
        TestServer.await(() -> records.getAdapter().getCount() == 2);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void theBalanceAndItsRecordsAreShownAndTopUpOpens() throws Exception {
        Map<String, String> sent = TestServer.last("/dingdan/dlist");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("1", sent.get("page"));
        assertEquals("10", sent.get("size"));
        assertEquals("1200.00", ((TextView) screen.findViewById(R.id.banlance)).getText().toString());

        View topUp = screen.findViewById(R.id.balance_top_up);
        // getLocationInWindow fills x and then y of the view's top-left corner; adding half the
        // width and half the height gives the centre, where the tap lands.
        int[] at = new int[2];
        topUp.getLocationInWindow(at);
        tap(screen.getWindow().getDecorView(), at[0] + topUp.getWidth() / 2f, at[1] + topUp.getHeight() / 2f);
        assertEquals(TopUpActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // reset drops answers and recorded requests, so last returns null until the resume sends a
        // fresh list request, and PAGE must be answered again for it.
        StandInServer.reset();
        StandInServer.answer("/dingdan/dlist", PAGE);
        opened.pause().resume();
        TestServer.await(() -> TestServer.last("/dingdan/dlist") != null);
        // Resuming asks for the records again from page 1.
        assertEquals("1", TestServer.last("/dingdan/dlist").get("page"));
    }

    /** A finger's tap where the screen draws it. */
    private static void tap(View window, float x, float y) {
        touch(window, x, new float[] {y, y}, new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP});
        // Idling the main looper runs the click that the touch handling posts, before the test
        // looks for a started activity.
        ShadowLooper.idleMainLooper();
    }

    /** The finger's events at x and the given heights, 10 ms apart. */
    private static void touch(View view, float x, float[] ys, int[] actions) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < ys.length; i++) {
            // Every event shares the down time t and event i is stamped i times 10 ms later; the
            // final 0 is the meta state.
            MotionEvent event = MotionEvent.obtain(t, t + i * 10, actions[i], x, ys[i], 0);
            view.dispatchTouchEvent(event);
            // Recycled after dispatch, since obtain hands out events from a shared pool.
            event.recycle();
        }
    }

    /** Scrolls the records to their end, then drags the list up by the finger. */
    private static void pullUp(ViewGroup view, float fromY, float toY) {
        ((ScrollView) view.getChildAt(0)).fullScroll(View.FOCUS_DOWN);
        // The first child is scrolled to its end first, so the drag is a pull past the bottom;
        // with 300 and 20 the finger goes down at 300, moves to 160 and then 20, and lifts at 20,
        // an upward drag of 280.
        touch(view, 100, new float[] {fromY, (fromY + toY) / 2, toY, toY},
                new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP});
    }

    @Test
    public void pullingUpAsksForTheNextPageAndSaysWhenThereIsNoMore() throws Exception {
        // The next page is answered empty, so the pull is expected to ask for page 2, show the
        // no-more toast and keep the 2 rows already loaded.
        StandInServer.answer("/dingdan/dlist", "{\"sta\":1,\"rmb\":\"1200.00\",\"data\":[]}");
        pullUp(screen.findViewById(R.id.refresh_view), 300, 20);
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("2", TestServer.last("/dingdan/dlist").get("page"));
        assertEquals("没有更多数据了", ShadowToast.getTextOfLatestToast());
        assertEquals(2, records.getAdapter().getCount());
    }
}
