/*
 * Drives Merchant_Main's report tab under Robolectric against StandInServer answers for
 * /kehu/get_baobiao_index, and checks the fields the tab sends and where its rows lead. Setup
 * answers with two stores, opens the activity, toggles the second radio button and waits until the
 * left list holds both rows, so every test starts from that loaded state. reloadedAfter counts
 * report requests before an action and waits for the count to grow, so each check reads the
 * request that action caused, not the one from setup. The registered answers are cleared after
 * each test.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;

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

/** The report tab of Merchant_Main: one row per store (/kehu/get_baobiao_index), sorted by a column, for the stores chosen. */
@RunWith(RobolectricTestRunner.class)
public class ReportTest {
    private Merchant_Main main;
    private ListView stores;

    @Before
    public void openTheReportTab() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        // Registered before buildActivity, so the first report request the tab sends already finds
        // this answer.
        StandInServer.answer("/kehu/get_baobiao_index", "{\"sta\":1,\"data\":["
                + "{\"mendianid\":\"3\",\"mendianname\":\"总店\",\"kehunum\":\"20\",\"chengjiaonum\":\"5\",\"chengjiaolv\":\"25%\"},"
                + "{\"mendianid\":\"4\",\"mendianname\":\"东区店\",\"kehunum\":\"8\",\"chengjiaonum\":\"1\",\"chengjiaolv\":\"12%\"}]}");
        main = Robolectric.buildActivity(Merchant_Main.class).setup().get();
        ((RadioButton) main.findViewById(R.id.radioButton2)).toggle();
        // The list and its adapter may not exist until the answer is handled, so the wait checks
        // the list, then the adapter, then the count of 2, each one guarding the next against
        // null.
        TestServer.await(() -> {
            stores = main.findViewById(R.id.report_list_left);
            return stores != null && stores.getAdapter() != null && stores.getAdapter().getCount() == 2;
        });
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Counts the recorded requests whose :path equals the report path, ignoring case;
     * reloadedAfter relies on this count rising by one for each report request.
     */
    private static long reportRequests() {
        return StandInServer.requests().stream()
                .filter(r -> r.get(":path").equalsIgnoreCase("/kehu/get_baobiao_index")).count();
    }

    /** Runs the action and returns the report request it sent. */
    private Map<String, String> reloadedAfter(Runnable action) throws Exception {
        // The count is read before the action, so a request already made by setup or an earlier
        // step cannot satisfy the wait.
        long before = reportRequests();
        action.run();
        TestServer.await(() -> reportRequests() > before);
        return TestServer.last("/kehu/get_baobiao_index");
    }

    @Test
    public void theStoresAreListedAndAStoreOpensItsReports() {
        Map<String, String> sent = TestServer.last("/kehu/get_baobiao_index");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("kehunum", sent.get("field"));
        assertEquals("asc", sent.get("paixu"));
        // The right-hand list also shows one row per store in the answer, so it has 2 rows.
        assertEquals(2, ((ListView) main.findViewById(R.id.report_list_right)).getAdapter().getCount());

        // Position 1 is the second store in the answer, whose mendianid is 4, so the intent for
        // ReportActivity must carry "4".
        stores.performItemClick(null, 1, 1);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4", next.getStringExtra("mendianid"));
    }

    @Test
    public void aColumnTappedAgainSortsTheOtherWay() throws Exception {
        // Setup loaded with kehunum ascending, so tapping that same column flips it to desc;
        // tapping a different column, chengjiaonum, starts again at asc.
        Map<String, String> sent = reloadedAfter(() -> main.findViewById(R.id.report_kehunum).performClick());
        assertEquals("kehunum", sent.get("field"));
        assertEquals("desc", sent.get("paixu"));
        sent = reloadedAfter(() -> main.findViewById(R.id.report_chengjiao).performClick());
        assertEquals("chengjiaonum", sent.get("field"));
        assertEquals("asc", sent.get("paixu"));
    }

    @Test
    public void theChosenStoresAreReported() throws Exception {
        main.findViewById(R.id.report_mendian).performClick();
        // The chooser is started for a result; receiveResult hands back ids "3,4" as the chooser
        // would, which causes a reload that carries those ids and keeps the current sort field.
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(SelectMendianActivity.class.getName(), chooser.getComponent().getClassName());
        Map<String, String> sent = reloadedAfter(() -> shadowOf(main).receiveResult(chooser, Activity.RESULT_OK,
                new Intent().putExtra("ids", "3,4")));
        assertEquals("3,4", sent.get("mendianids"));
        assertEquals("kehunum", sent.get("field"));
    }
}
