/*
 * Opens OutInfo with a kid and checks that the sale data from get_car are shown. Money is shown
 * with a 万元 suffix, the loan section replaces the cash section when payment is by loan, and the
 * seller's id is turned into a name through user_list.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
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

/** OutInfo, opened from SaleDetail for a car sold out: the sale, its payment and buyer, and the staff who sold it. */
@RunWith(RobolectricTestRunner.class)
public class OutInfoTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheSaleOfTheCar() throws Exception {
        // Xs_ren "8" must be resolved to 赵六 through user_list. Fk_type 按揭 selects the loan
        // section, and is_baoxiandb "1" shows 是. The prices 12.5 and 8.5 gain the 万元 suffix.
        StandInServer.answer("/Business/get_car", "{\"status\":1,\"info\":{\"kid\":\"K1\",\"xs_type\":\"零售\","
                + "\"xs_cjriqi\":\"2026-12-01\",\"xs_kehulaiyuan\":\"网络\",\"xs_price\":\"12.5\",\"xs_beizhu\":\"无\","
                + "\"xs_ren\":\"8\",\"fk_type\":\"按揭\",\"aj_shoufu\":\"4\",\"aj_jine\":\"8.5\",\"aj_qishu\":\"24\","
                + "\"aj_meiyue\":\"3800\",\"kh_city\":\"北京\",\"kh_name\":\"张三\",\"kh_tel\":\"13800000001\","
                + "\"kh_zheng\":\"110101199001011234\",\"is_baoxiandb\":\"1\"}}");
        StandInServer.answer("/User/user_list", "{\"sta\":1,\"data\":[{\"id\":\"7\",\"name\":\"李四\"},{\"id\":\"8\",\"name\":\"赵六\"}]}");
        Intent intent = new Intent(CarApplication.getInstance(), OutInfo.class).putExtra("kid", "K1");
        OutInfo screen = Robolectric.buildActivity(OutInfo.class, intent).setup().get();
        // The staff name depends on both replies, so once it appears every other field has been
        // filled.
        TestServer.await(() -> "赵六".equals(text(screen, R.id.yuangong)));
        assertEquals("K1", TestServer.last("/Business/get_car").get("kid"));
        assertEquals("零售", text(screen, R.id.xiaoshou));
        assertEquals("12.5万元", text(screen, R.id.jiage));
        assertEquals("按揭", text(screen, R.id.fukuan));
        // Payment by loan shows the anjie section and removes xiankuan from the layout.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.anjie).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.xiankuan).getVisibility());
        assertEquals("8.5万元", text(screen, R.id.ajjine));
        assertEquals("张三", text(screen, R.id.kuhuname));
        assertEquals("是", text(screen, R.id.baoxian));
    }

    /**
     * Reads a TextView of the given screen by id.
     */
    private static String text(OutInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
