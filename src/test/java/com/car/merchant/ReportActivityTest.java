/*
 * Opens ReportActivity with "mendianid" "3" and checks its four tab pages. The overview, sales,
 * procurement and inventory fragments each post their own /kehu/get_baobiao_ path with that store
 * id and fill their views from the answer. Tapping a tab moves the ViewPager to its page and
 * colours the tab's text. Tapping a sort control posts the report again with field and paixu and
 * replaces the list it sorts. The fragments load on open, so the answers are set before open and
 * each test waits on a view filled from its answer.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.ListAdapter;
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

import java.util.Map;

/**
 * One store's reports, as Report opens them for store 3: the tabs and their pages, the overview, sales, procurement
 * and inventory fragments, each loading its report for that store.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {
    /**
     * Counts are strings; there are two sources and one staff row whose name and picture sit under
     * a nested "user" object. Both sales tests use this answer.
     */
    private static final String SALES = "{\"sta\":1,\"data\":{\"yishou\":\"12\",\"kehushu\":\"40\",\"chengjiaoshu\":\"9\","
            + "\"wuxiaoshu\":\"3\",\"zhanbaishu\":\"2\",\"shikongshu\":\"1\","
            + "\"laiyuan\":[{\"laiyuan\":\"网络\",\"kehunum\":\"30\",\"chengjiaonum\":\"6\",\"chengjiaolv\":\"20%\"},"
            + "{\"laiyuan\":\"到店\",\"kehunum\":\"10\",\"chengjiaonum\":\"3\",\"chengjiaolv\":\"30%\"}],"
            + "\"yuangong\":[{\"kehunum\":\"40\",\"chengjiaonum\":\"9\",\"user\":{\"name\":\"李四\",\"touxiang\":\"\"}}]}}";

    private ReportActivity screen;

    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void open() {
        // The store id goes in as the string "3", and each request below is checked to carry it.
        Intent start = new Intent(CarApplication.getInstance(), ReportActivity.class).putExtra("mendianid", "3");
        screen = Robolectric.buildActivity(ReportActivity.class, start).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private ListAdapter adapter(int id) {
        return ((ListView) screen.findViewById(id)).getAdapter();
    }

    @Test
    public void aTabShowsItsPage() {
        open();
        ViewPager pages = screen.findViewById(R.id.reports_view_pager);
        // Four pages, one per fragment, with the overview at index 0 shown first.
        assertEquals(4, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        // reports_top_item3 is the third tab, so the pager moves to index 2 and that tab's label
        // takes the blue_merchant colour.
        screen.findViewById(R.id.reports_top_item3).performClick();
        assertEquals(2, pages.getCurrentItem());
        assertEquals(screen.getResources().getColor(R.color.blue_merchant),
                ((TextView) screen.findViewById(R.id.reports_top_tv_item3)).getCurrentTextColor());
    }

    @Test
    public void theOverviewShowsTheStoresFigures() throws Exception {
        StandInServer.answer("/kehu/get_baobiao_zonglan", "{\"sta\":1,\"data\":{\"yishou\":\"12\",\"danchejunjia\":\"8.5万\","
                + "\"kucun\":\"30\",\"kucunzhouzhuanlv\":\"40%\",\"kuling\":\"25天\",\"huifangnum\":\"7\",\"genjinnum\":\"15\","
                + "\"guoqinum\":\"2\",\"chengjiaolv\":\"22%\",\"kehunum\":\"40\",\"chengjiaonum\":\"9\"}}");
        open();
        // yishou "12" is shown with the suffix "辆"; the values checked below appear as sent, with
        // any units they already carry.
        TestServer.await(() -> "12辆".equals(text(R.id.overview_yishou)));
        Map<String, String> sent = TestServer.last("/kehu/get_baobiao_zonglan");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("3", sent.get("mendianid"));
        assertEquals("8.5万", text(R.id.overview_danchejunjia));
        assertEquals("30", text(R.id.overview_kucun));
        assertEquals("25天", text(R.id.overview_kuling));
        assertEquals("15", text(R.id.overview_genjin));
        // The view overview_chengjiaozhouzhuanlv shows the answer's chengjiaolv value.
        assertEquals("22%", text(R.id.overview_chengjiaozhouzhuanlv));
        assertEquals("40", text(R.id.overview_kehu));
        assertEquals("9", text(R.id.overview_chengjiao));
    }

    @Test
    public void salesShowTheCountsTheSourcesAndTheStaff() throws Exception {
        StandInServer.answer("/kehu/get_baobiao_xiaoshou", SALES);
        open();
        // The sales fragment also posts on open, so its sold count appears once its own answer
        // arrives.
        TestServer.await(() -> "12辆".equals(text(R.id.sales_yishou)));
        assertEquals("3", TestServer.last("/kehu/get_baobiao_xiaoshou").get("mendianid"));
        assertEquals("40", text(R.id.sales_kehushu));
        assertEquals("9", text(R.id.sales_chengjiao));
        assertEquals("3", text(R.id.sales_wuxiao));
        assertEquals("2", text(R.id.sales_zhanbai));
        assertEquals("1", text(R.id.sales_shikong));
        // The two sources and the single staff entry in SALES become the row counts of the two
        // lists.
        assertEquals(2, adapter(R.id.sales_laiyuan_list).getCount());
        assertEquals(1, adapter(R.id.sales_xiaoshou_list).getCount());
    }

    @Test
    public void aSourceColumnResortsTheSourcesAlone() throws Exception {
        StandInServer.answer("/kehu/get_baobiao_xiaoshou", SALES);
        open();
        // The lists get adapters only after the answer arrives, so the test waits for one before
        // keeping references to compare against.
        TestServer.await(() -> adapter(R.id.sales_laiyuan_list) != null);
        ListAdapter sources = adapter(R.id.sales_laiyuan_list);
        ListAdapter staff = adapter(R.id.sales_xiaoshou_list);
        // The first column header of the source list sorts by kehunum1 descending; the wait
        // compares adapters by identity, because the re-sort installs a new adapter.
        screen.findViewById(R.id.sales_list1_item1).performClick();
        TestServer.await(() -> adapter(R.id.sales_laiyuan_list) != sources);
        Map<String, String> sent = TestServer.last("/kehu/get_baobiao_xiaoshou");
        assertEquals("kehunum1", sent.get("field"));
        assertEquals("desc", sent.get("paixu"));
        // The staff list keeps the same adapter instance, so sorting the sources leaves it
        // untouched.
        assertSame(staff, adapter(R.id.sales_xiaoshou_list));
    }

    @Test
    public void procurementShowsTheFiguresAndTheChannelsAndSortsByRate() throws Exception {
        StandInServer.answer("/kehu/get_baobiao_caigou", "{\"sta\":1,\"data\":{\"yeji\":\"120万\",\"danchechengben\":\"7.2万\","
                + "\"caigounum\":\"18\",\"yishounum\":\"12\",\"qudao\":[{\"shougou_qudao\":\"置换\",\"carnum\":\"10\"},"
                + "{\"shougou_qudao\":\"拍卖\",\"carnum\":\"8\"}]}}");
        open();
        TestServer.await(() -> "120万".equals(text(R.id.procurement_yeji)));
        assertEquals("3", TestServer.last("/kehu/get_baobiao_caigou").get("mendianid"));
        assertEquals("7.2万", text(R.id.procurement_danche));
        assertEquals("18", text(R.id.procurement_caigou));
        assertEquals("12", text(R.id.procurement_yishou));
        assertEquals(2, adapter(R.id.procurement_list).getCount());

        ListAdapter channels = adapter(R.id.procurement_list);
        // The sort control sends field "chengjiaolv" with paixu "asc", unlike the source column's
        // "desc"; a new adapter marks the reload.
        screen.findViewById(R.id.procurement_paixu).performClick();
        TestServer.await(() -> adapter(R.id.procurement_list) != channels);
        assertEquals("chengjiaolv", TestServer.last("/kehu/get_baobiao_caigou").get("field"));
        assertEquals("asc", TestServer.last("/kehu/get_baobiao_caigou").get("paixu"));
    }

    @Test
    public void inventoryShowsTheStock() throws Exception {
        // Each rate comes as a fraction and as a ready-made percentage; the checks below show the
        // percentage forms "35%" and "10%" are what the screen displays.
        StandInServer.answer("/kehu/get_baobiao_kucun", "{\"sta\":1,\"data\":{\"kucun\":\"30\",\"kucunzhouzhuanlv\":\"40%\","
                + "\"kuling\":\"25天\",\"weipipeinum\":\"6\",\"weipipeilv\":\"0.35\",\"weipipeilv2\":\"35%\","
                + "\"wufamanzu\":\"4\",\"wufamanzulv\":\"0.1\",\"wufamanzulv2\":\"10%\"}}");
        open();
        TestServer.await(() -> "30".equals(text(R.id.inventory_kucun)));
        assertEquals("3", TestServer.last("/kehu/get_baobiao_kucun").get("mendianid"));
        assertEquals("40%", text(R.id.inventory_zhouzhuanlv));
        assertEquals("25天", text(R.id.inventory_kuling));
        // weipipeinum "6" gains "人" and wufamanzu "4" gains "辆", while kuling keeps the "25天" it
        // was sent with.
        assertEquals("6人", text(R.id.inventory_weipipei));
        assertEquals("35%", text(R.id.inventory_weipipeilv));
        assertEquals("4辆", text(R.id.inventory_wufamanzu));
        assertEquals("10%", text(R.id.inventory_wufamanzulv));
    }
}
