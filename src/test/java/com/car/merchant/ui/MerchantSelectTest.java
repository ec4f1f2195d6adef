/*
 * Opens MerchantSelect with a list of merchants already chosen, passed in the `merchants` extra,
 * and waits for the server's three merchants to be listed. A search posts shangjialist with a
 * keyword. Rows tapped toggle a tick, and tv_right returns the ticked merchants in the same extra
 * with RESULT_OK. sure turns that result into a list of ids for comparison.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.util.JsonPraise;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The merchant picker of a new alliance: searches the server's merchants; the ones ticked go back. */
@RunWith(RobolectricTestRunner.class)
public class MerchantSelectTest {
    /**
     * Both fields are set by open and used by the tests and by sure.
     */
    private MerchantSelect screen;
    private ListView list;

    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        // The same three merchants answer both the initial load and the later search.
        StandInServer.answer("/Business/shangjialist", "{\"sta\":1,\"data\":[{\"id\":\"11\",\"qiyemingcheng\":\"东风车行\"},"
                + "{\"id\":\"12\",\"qiyemingcheng\":\"南山车行\"},{\"id\":\"13\",\"qiyemingcheng\":\"西城车行\"}]}");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The chosen list travels as a Serializable extra. The wait ends when all three rows are in
     * the adapter.
     */
    private void open(List<Merchant> chosen) throws Exception {
        screen = Robolectric.buildActivity(MerchantSelect.class, new Intent(CarApplication.getInstance(),
                MerchantSelect.class).putExtra("merchants", (Serializable) chosen)).setup().get();
        list = screen.findViewById(R.id.lv_merchant_select);
        TestServer.await(() -> list.getAdapter().getCount() == 3);
    }

    @SuppressWarnings("unchecked")
    private List<String> sure() {
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        List<String> ids = new ArrayList<>();
        for (Merchant m : (List<Merchant>) shadowOf(screen).getResultIntent().getSerializableExtra("merchants")) {
            ids.add(m.getId());
        }
        return ids;
    }

    @Test
    public void searchesAndHandsBackTheMerchantsTicked() throws Exception {
        open(new ArrayList<Merchant>());
        ((EditText) screen.findViewById(R.id.name)).setText("车行");
        screen.findViewById(R.id.search).performClick();
        // The wait needs both the keyword in the request and the loading dialog closed, so that
        // the list reflects the search before rows are tapped.
        TestServer.await(() -> "车行".equals(TestServer.last("/Business/shangjialist").get("keyword"))
                && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("tok", TestServer.last("/Business/shangjialist").get("access_token"));

        // Ticking row 0, then row 2, then row 0 again untoggles 东风车行 (11), leaving only 西城车行 (13).
        list.performItemClick(null, 0, 0);
        list.performItemClick(null, 2, 2);
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("13"), sure());
    }

    @Test
    public void merchantsAlreadyChosenStayTicked() throws Exception {
        // Merchant 12 arrives pre-ticked, and tapping row 0 adds 11. The result is 11 then 12, so
        // the returned order is not the order of choosing.
        open(Arrays.asList(JsonPraise.jsonToObj("{\"id\":\"12\",\"qiyemingcheng\":\"南山车行\"}", Merchant.class)));
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("11", "12"), sure());
    }
}
