/*
 * Tests StatisticListActivity opened with the integer extra "tongji". That value is sent as the
 * tongji field of the get_car_list request together with sid and page 1, and a value of 3 gives
 * the title 今日出售. The rows live in a PullToRefreshListView, so the inner ListView from
 * getRefreshableView is what gets counted and clicked. A row opens SaleDetail with its kid and
 * isout true.
 */
package com.car.merchant.ui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.SaleDetail;
import com.car.standin.StandInServer;
import com.car.person.view.pulltorefresh.PullToRefreshListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** StatisticListActivity, opened from a count of CarMessage: the cars behind that count, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
public class StatisticListActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(5);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTodaysSalesAndOpensTheSoldCar() throws Exception {
        // Here total is a JSON number, where the other list replies send it as a string.
        StandInServer.answer("/Business/get_car_list", "{\"status\":1,\"total\":2,\"list\":["
                + "{\"kid\":\"K1\",\"sid\":\"5\",\"name\":\"宝马3系\",\"status\":\"-1\"},"
                + "{\"kid\":\"K2\",\"sid\":\"5\",\"name\":\"奥迪A4\",\"status\":\"-1\"}]}");
        Intent intent = new Intent(CarApplication.getInstance(), StatisticListActivity.class).putExtra("tongji", 3);
        StatisticListActivity screen = Robolectric.buildActivity(StatisticListActivity.class, intent).setup().get();
        // Header and footer views belong to this inner list, so they are subtracted when counting
        // the rows.
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.gridview)).getRefreshableView();
        TestServer.await(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
        Map<String, String> sent = TestServer.last("/Business/get_car_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("5", sent.get("sid"));
        assertEquals("3", sent.get("tongji"));
        assertEquals("1", sent.get("page"));
        assertEquals("今日出售", ((TextView) screen.findViewById(R.id.title)).getText().toString());

        // Position 2 opens K2, the second car, which fits one header row ahead of the data.
        list.performItemClick(null, 2, 2);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), next.getComponent().getClassName());
        assertEquals("K2", next.getStringExtra("kid"));
        // The default of false means a true here shows the extra was actually set.
        assertTrue(next.getBooleanExtra("isout", false));
    }
}
