/*
 * Opens SaleActivity with a CarDetail parsed from JSON plus a kid. It checks that saving posts the
 * special-sale fields to /Business/zhuantemai and closes the screen, and that a missing phone
 * stops the post. The current-price field starts from the detail's price_net, and price_xiaoshoudj
 * reaches the request from the detail without being typed. The type helper writes into an EditText
 * by id on the shared screen field.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

/** SaleActivity, from a car's menu (ShowpopuWindow): puts the car on special sale. */
@RunWith(RobolectricTestRunner.class)
public class SaleActivityTest {
    private SaleActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // Here 12.5 and 11 are the values that come back later as price_now and price_xiaoshoudj
        // in the request.
        CarDetail car = JsonPraise.jsonToObj("{\"kid\":\"K1\",\"price_net\":\"12.5\",\"price_xiaoshoudj\":\"11\"}", CarDetail.class);
        Intent intent = new Intent(CarApplication.getInstance(), SaleActivity.class).putExtra("cardetail", car).putExtra("kid", "K1");
        screen = Robolectric.buildActivity(SaleActivity.class, intent).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private void type(int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    @Test
    public void postsTheSpecialSaleAndCloses() throws Exception {
        // et_sale_now is prefilled from price_net before anything is typed.
        assertEquals("12.5", ((EditText) screen.findViewById(R.id.et_sale_now)).getText().toString());
        type(R.id.et_sale_price, "10.8");
        type(R.id.et_sale_phone, "13800000001");
        type(R.id.et_sale_contact, "张三");
        type(R.id.et_sale_discrip, "急售");
        StandInServer.answer("/Business/zhuantemai", "{\"status\":1,\"info\":\"已转特卖\"}");
        screen.findViewById(R.id.btn_sale_save).performClick();
        // The post and reply run asynchronously, and the screen finishes only after the success
        // reply, so waiting on isFinishing means the request has been recorded.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/zhuantemai");
        assertEquals("K1", sent.get("kid"));
        assertEquals("12.5", sent.get("price_now"));
        assertEquals("11", sent.get("price_xiaoshoudj"));
        assertEquals("10.8", sent.get("price_temai"));
        assertEquals("13800000001", sent.get("tm_tel"));
        assertEquals("张三", sent.get("tm_ren"));
        assertEquals("急售", sent.get("tm_des"));
        assertEquals("已转特卖", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAPhoneNothingIsSent() throws Exception {
        type(R.id.et_sale_price, "10.8");
        // Only the price is typed and the phone stays empty, which is the case the save rejects
        // with a toast.
        screen.findViewById(R.id.btn_sale_save).performClick();
        assertEquals("请输入联系电话", ShadowToast.getTextOfLatestToast());
        // The toast appears on the click itself. The pause gives any background post time to
        // arrive, so the null check below cannot pass just because a request was still in flight.
        Thread.sleep(200);
        assertNull(TestServer.last("/Business/zhuantemai"));
        assertFalse(screen.isFinishing());
    }
}
