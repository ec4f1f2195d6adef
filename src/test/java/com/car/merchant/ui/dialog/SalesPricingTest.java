/*
 * Tests SalesPricing, which fills its price fields from a CarDetail parcel and posts them to
 * /Business/dingjia. A detail value of "--" leaves its field empty, as the pifajia field shows,
 * and prefilled values that are not edited go back unchanged. A second test covers the input
 * rules: the cursor ends after the wholesale price, digits can still be added before the decimal
 * point, and a third decimal digit is refused. An empty tag price blocks the post with a toast.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CarDetail;
import com.car.carexcellent.util.JsonPraise;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** SalesPricing, from a car's menu (ShowpopuWindow): the car's prices, edited and posted. */
@RunWith(RobolectricTestRunner.class)
public class SalesPricingTest {
    private SalesPricing screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // Each value can be traced into the request. The typed 13.20 replaces 13.50, the typed 11
        // fills the "--" wholesale price, and 12.80, 12.00, 11.50 and 10.00 are sent as given.
        CarDetail car = JsonPraise.jsonToObj("{\"kid\":\"K1\",\"price_biaopai\":\"13.50\",\"price_net\":\"12.80\","
                + "\"price_xiaoshoudj\":\"12.00\",\"price_jingli\":\"11.50\",\"dingjia_des\":\"--\",\"price_pifa\":\"--\","
                + "\"price_caigou\":\"10.00\"}", CarDetail.class);
        Intent intent = new Intent(CarApplication.getInstance(), SalesPricing.class).putExtra("cardetail", car).putExtra("kid", "K1");
        screen = Robolectric.buildActivity(SalesPricing.class, intent).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private EditText field(int id) {
        return (EditText) screen.findViewById(id);
    }

    @Test
    public void postsTheEditedPricesAndCloses() throws Exception {
        assertEquals("13.50", field(R.id.biaopaijia).getText().toString());
        // "--" for price_pifa shows as an empty field rather than the dashes.
        assertEquals("", field(R.id.pifajia).getText().toString());
        field(R.id.biaopaijia).setText("13.20");
        field(R.id.pifajia).setText("11");
        field(R.id.et_ps_descrip).setText("可议价");
        StandInServer.answer("/Business/dingjia", "{\"status\":\"1\",\"info\":\"定价成功\"}");
        screen.findViewById(R.id.btn_ps_save).performClick();
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/dingjia");
        assertEquals("K1", sent.get("kid"));
        assertEquals("13.20", sent.get("price_biaopai"));
        assertEquals("12.80", sent.get("price_net"));
        assertEquals("12.00", sent.get("price_xiaoshoudj"));
        assertEquals("11.50", sent.get("price_jingli"));
        assertEquals("11", sent.get("price_pifa"));
        assertEquals("10.00", sent.get("price_caigou"));
        // dingjia_des was "--" in the detail, so the typed description is what gets sent.
        assertEquals("可议价", sent.get("dingjia_des"));
        assertEquals("定价成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCursorEndsAfterTheWholesalePriceAndTheIntegerPartStaysEditable() throws Exception {
        // This detail has no kid, and the new screen replaces the one built in @Before.
        CarDetail car = JsonPraise.jsonToObj("{\"price_biaopai\":\"13.50\",\"price_net\":\"--\",\"price_xiaoshoudj\":\"--\","
                + "\"price_jingli\":\"--\",\"dingjia_des\":\"--\",\"price_pifa\":\"9.50\",\"price_caigou\":\"--\"}", CarDetail.class);
        screen = Robolectric.buildActivity(SalesPricing.class, new Intent(CarApplication.getInstance(), SalesPricing.class)
                .putExtra("cardetail", car)).setup().get();
        // "9.50" has four characters, so a selection start of 4 puts the cursor at its end.
        assertEquals(4, field(R.id.pifajia).getSelectionStart());

        // Inserting "4" at index 1 turns "13.50" into "143.50", so the integer part still accepts
        // digits.
        field(R.id.biaopaijia).getText().insert(1, "4");
        assertEquals("143.50", field(R.id.biaopaijia).getText().toString());
        // Appending "5" would give "143.505", which has three decimal digits. The field refuses it
        // and stays "143.50".
        field(R.id.biaopaijia).getText().append("5");
        assertEquals("143.50", field(R.id.biaopaijia).getText().toString());
    }

    @Test
    public void withoutATagPriceNothingIsSent() throws Exception {
        field(R.id.biaopaijia).setText("");
        screen.findViewById(R.id.btn_ps_save).performClick();
        assertEquals("请输入销售价格", ShadowToast.getTextOfLatestToast());
        // The pause lets any stray background post arrive before the test checks that nothing was
        // sent.
        Thread.sleep(200);
        assertNull(TestServer.last("/Business/dingjia"));
    }
}
