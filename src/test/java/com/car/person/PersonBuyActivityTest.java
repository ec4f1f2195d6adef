/*
 * Tests the buy tab that radioButton3 opens in PersonMain. The tab posts /Person/buycar_list with
 * city and page and fills the gridview ListView from the list in the reply. Rows are counted
 * without header and footer views, since the list places them around the cars. The tests cover
 * listing and tapping a car, an empty city that switches the app to the whole country, a brand
 * choice that reloads from page 1 and searches from the home tab that land on this tab.
 */
package com.car.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail1;
import com.car.person.select.BrandSelect;
import com.car.person.ui.CarDetails;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.Map;

/** The buy tab of PersonMain: the cars the server lists for the city and the chosen filters. */
@RunWith(RobolectricTestRunner.class)
public class PersonBuyActivityTest {
    /**
     * Two cars, kid 21 and kid 22, with a total of 2.
     */
    private static final String TWO_CARS = "{\"total\":\"2\",\"status\":\"1\",\"list\":["
            + "{\"kid\":\"21\",\"name\":\"本田雅阁\",\"shangpai_rq\":\"2015-06\",\"licheng\":\"5.2\",\"price_biaopai\":\"12.8\"},"
            + "{\"kid\":\"22\",\"name\":\"日产天籁\",\"shangpai_rq\":\"2016-03\",\"licheng\":\"3.1\",\"price_biaopai\":\"14.5\"}]}";
    private PersonMain main;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Clicking the radio button replaces the content fragment. Idling the looper runs that pending
     * change so gridview exists before it is looked up.
     */
    private ListView openBuyTab() {
        main = Robolectric.buildActivity(PersonMain.class).setup().get();
        main.findViewById(R.id.radioButton3).performClick();
        shadowOf(main.getMainLooper()).idle();
        return (ListView) main.findViewById(R.id.gridview);
    }

    /**
     * Adapter count minus headers and footers: for example, 2 cars with 1 header and 1 footer give
     * 4 − 1 − 1 = 2.
     */
    private int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void listsTheCityCarsAndOpensTheOneTapped() throws Exception {
        StandInServer.answer("/Person/buycar_list", TWO_CARS);
        ListView list = openBuyTab();
        TestServer.await(() -> rows(list) >= 2);
        // After the first two rows appear, the wait and idle let any later reply or pending update
        // land, so the exact count of 2 below shows no rows were added twice.
        Thread.sleep(300);
        shadowOf(main.getMainLooper()).idle();
        Map<String, String> sent = TestServer.last("/Person/buycar_list");
        assertEquals("北京", sent.get("city"));
        assertEquals("1", sent.get("page"));
        assertEquals(2, rows(list));
        // Adapter positions include the headers, so the second car sits at the header count plus
        // 1.
        CarDetail1 second = (CarDetail1) list.getAdapter().getItem(list.getHeaderViewsCount() + 1);
        assertEquals("日产天籁", second.getName());
        // The kid of the tapped car, 22, is passed on to CarDetails.
        list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CarDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("22", next.getStringExtra("kid"));
    }

    @Test
    public void noCarsInTheCityFallsBackToTheWholeCountry() throws Exception {
        StandInServer.answer("/Person/buycar_list", "{\"total\":\"0\",\"status\":\"1\",\"list\":[]}");
        openBuyTab();
        // A total of 0 for the city makes the tab ask again with city 全国. It then sets the
        // application's city to that value and updates the city label.
        TestServer.await(() -> "全国".equals(TestServer.last("/Person/buycar_list").get("city")));
        assertEquals("全国", CarApplication.getInstance().getCity());
        TestServer.await(() -> "全国".equals(((TextView) main.findViewById(R.id.city)).getText().toString()));
    }

    @Test
    public void aChosenBrandReloadsTheListFromPageOne() throws Exception {
        StandInServer.answer("/Person/buycar_list", TWO_CARS);
        ListView list = openBuyTab();
        TestServer.await(() -> rows(list) >= 2);
        main.findViewById(R.id.brand).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(BrandSelect.class.getName(), chooser.intent.getComponent().getClassName());
        // The brand picker is given the identity through identityinfo.
        assertEquals("个人", chooser.intent.getStringExtra("identityinfo"));
        // The reset drops the earlier reply so that the reload gets the one-car reply registered
        // next.
        StandInServer.reset();
        StandInServer.answer("/Person/buycar_list", "{\"total\":\"1\",\"status\":\"1\",\"list\":["
                + "{\"kid\":\"31\",\"name\":\"宝马X5\",\"shangpai_rq\":\"2017-01\",\"licheng\":\"2.0\",\"price_biaopai\":\"45\"}]}");
        // Result code 1001 with an item extra is what this tab handles as a chosen brand.
        shadowOf(main).receiveResult(chooser.intent, 1001, new Intent().putExtra("item", "宝马"));
        TestServer.await(() -> rows(list) == 1);
        Map<String, String> sent = TestServer.last("/Person/buycar_list");
        // The brand is sent as name and the page starts again at 1.
        assertEquals("宝马", sent.get("name"));
        assertEquals("1", sent.get("page"));
        assertEquals("宝马", ((TextView) main.findViewById(R.id.pinpai)).getText().toString());
    }

    @Test
    public void eachSearchFromTheHomeTabShowsTheBuyTabWithItsKeyword() throws Exception {
        StandInServer.answer("/Person/buycar_list", TWO_CARS);
        main = Robolectric.buildActivity(PersonMain.class).setup().get();
        // Two rounds check that a second search also switches tabs, not only the first one.
        for (String keyword : new String[] {"宝马", "奔驰"}) {
            main.findViewById(R.id.radioButton1).performClick();
            shadowOf(main.getMainLooper()).idle();
            ((EditText) main.findViewById(R.id.ps_search_ed)).setText(keyword);
            main.findViewById(R.id.ps_search_bt).performClick();
            // last with a field and value only matches a request carrying this keyword, so the
            // first round's request cannot satisfy the second round.
            TestServer.await(() -> TestServer.last("/Person/buycar_list", "keyword", keyword) != null);
            assertTrue(((RadioButton) main.findViewById(R.id.radioButton3)).isChecked());
        }
    }
}
