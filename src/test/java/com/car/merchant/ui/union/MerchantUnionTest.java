/*
 * Checks MerchantUnion, which asks /Business/lianm_list with the access token and fills unionlist
 * with the alliances it gets back. Setup waits until both answered rows are counted. One test
 * reads the first row and presses build to open BuildAlliance. The other searches for a keyword
 * that gets a status 0 reply and expects a toast while the two earlier rows stay.
 */
package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** The alliances to join: the server's list, the search in it, and the way to create one. */
@RunWith(RobolectricTestRunner.class)
public class MerchantUnionTest {
    private MerchantUnion screen;
    /**
     * The alliance ListView, looked up once in setup; both tests read its count.
     */
    private ListView list;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Business/lianm_list", "{\"status\":1,\"list\":["
                + "{\"mid\":\"1\",\"name\":\"北城联盟\",\"mz_name\":\"甲车行\",\"miaoshu\":\"北城的车商\"},"
                + "{\"mid\":\"2\",\"name\":\"南城联盟\",\"mz_name\":\"乙车行\",\"miaoshu\":\"南城的车商\"}]}");
        screen = Robolectric.buildActivity(MerchantUnion.class).setup().get();
        list = screen.findViewById(R.id.unionlist);
        TestServer.await(() -> list.getCount() == 2);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheAlliancesAndOpensTheCreation() throws Exception {
        assertEquals("tok", TestServer.last("/Business/lianm_list").get("access_token"));
        // Idles the main looper so the list lays out its rows before getChildAt(0).
        ShadowLooper.idleMainLooper();
        TextView name = list.getChildAt(0).findViewById(R.id.name);
        assertEquals("北城联盟", name.getText().toString());
        screen.findViewById(R.id.build).performClick();
        assertEquals(BuildAlliance.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aSearchWithoutMatchSaysSo() throws Exception {
        // The new reply only affects the search request that follows; status 0 with an empty info
        // means no match.
        StandInServer.answer("/Business/lianm_list", "{\"status\":0,\"info\":\"\"}");
        ((EditText) screen.findViewById(R.id.et_mu_key)).setText("西城");
        screen.findViewById(R.id.btn_mu_search).performClick();
        TestServer.await(() -> "暂时没有您要搜索的联盟".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("西城", TestServer.last("/Business/lianm_list").get("keyword"));
        // A search without a match leaves the previous two rows in place.
        assertEquals(2, list.getCount());
    }
}
