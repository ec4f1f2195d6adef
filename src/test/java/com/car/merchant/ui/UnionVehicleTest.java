/*
 * Covers UnionVehicle. Setup logs in with sid 3, primes the alliance vehicle list and waits until
 * the count field shows the total. One test checks the first-page request and that a tapped row
 * opens SaleDetail flagged as an alliance vehicle. The other taps the title, which fetches the
 * alliance list and hands it to PersonSelect as parallel name and id arrays. It then feeds back a
 * choice and waits for the list to be requested again for that alliance.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The alliances' vehicles: the server's list, a vehicle's detail, and the list of one chosen alliance. */
@RunWith(RobolectricTestRunner.class)
public class UnionVehicleTest {
    /**
     * Built in open() before each test; text() reads it.
     */
    private UnionVehicle screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Business/lianmche_list", "{\"total\":\"2\",\"sta\":1,\"data\":["
                + "{\"id\":\"31\",\"kid\":\"K1\",\"name\":\"宝马3系\"},{\"id\":\"32\",\"kid\":\"K2\",\"name\":\"奥迪A4\"}]}");
        screen = Robolectric.buildActivity(UnionVehicle.class).setup().get();
        // number shows the answer's total, "2".
        TestServer.await(() -> text(R.id.number).length() > 0);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheAlliancesVehiclesAndOpensOne() throws Exception {
        Map<String, String> sent = TestServer.last("/Business/lianmche_list");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("1", sent.get("page"));
        assertEquals("2", text(R.id.number));
        ListView list = screen.findViewById(R.id.gridview);
        // Header and footer views are left out of the row count, as in SaleVehicleTest.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        // Position 2 maps to the second vehicle, K2.
        list.performItemClick(null, 2, 1);
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(SaleDetail.class.getName(), detail.getComponent().getClassName());
        assertEquals("K2", detail.getStringExtra("kid"));
        // sta 2 with lianmeng true marks the detail as an alliance car, unlike the sta 1
        // SaleVehicle sends.
        assertEquals(2, detail.getIntExtra("sta", 0));
        assertTrue(detail.getBooleanExtra("lianmeng", false));
    }

    @Test
    public void aChosenAllianceListsItsVehicles() throws Exception {
        StandInServer.answer("/Business/lianm_list",
                "{\"status\":1,\"list\":[{\"mid\":\"1\",\"name\":\"北城联盟\"},{\"mid\":\"2\",\"name\":\"南城联盟\"}]}");
        screen.findViewById(R.id.title).performClick();
        // The chooser is started only after lianm_list answers. Polling uses peek, which leaves
        // the intent queued for the line below.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // The uid sent is 3, the value set as sid in setup; no uid is set in this class.
        assertEquals("3", TestServer.last("/Business/lianm_list").get("uid"));
        ShadowActivity.IntentForResult choose = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonSelect.class.getName(), choose.intent.getComponent().getClassName());
        // Names and ids share indexes, so the chooser can return the id that matches the picked
        // name.
        assertArrayEquals(new String[]{"北城联盟", "南城联盟"}, choose.intent.getStringArrayExtra("dateinfo"));
        assertArrayEquals(new String[]{"1", "2"}, choose.intent.getStringArrayExtra("ids"));

        // The result carries item and id, the extras the screen reads back from PersonSelect.
        shadowOf(screen).receiveResult(choose.intent, Activity.RESULT_OK,
                new Intent().putExtra("item", "南城联盟").putExtra("id", "2"));
        // Waits for a new list request whose mid is the chosen id "2".
        TestServer.await(() -> "2".equals(TestServer.last("/Business/lianmche_list").get("mid")));
        assertEquals("南城联盟", text(R.id.title));
        // Choosing an alliance restarts the list at page 1.
        assertEquals("1", TestServer.last("/Business/lianmche_list").get("page"));
    }
}
