/*
 * Opens BrandSelect with the intent its caller would use and identityinfo set. It loads the brands
 * from /Index/pinpai and, after a tap, that brand's series from /Index/pinpai1 with the brand's id
 * as fid. With a plain intent, tapping a series ends the screen with result 1001 and brand plus
 * series in item. With the intent_action_add_car_sell action, the series opens ThirdBrandSelect.
 * The model it returns is joined into PersonSellActivity.carBrand, a static that teardown clears
 * along with the server's answers.
 */
package com.car.person.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CustomerSource;
import com.car.person.PersonSellActivity;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The brand list from the server, its series, and what the choice hands back to the buy filter or the sell form. */
@RunWith(RobolectricTestRunner.class)
public class BrandSelectTest {
    private BrandSelect screen;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
        PersonSellActivity.carBrand = null;
    }

    /** Opens the screen as its caller does, waits for the brands and taps 大众, whose series the server gives. */
    private ListView openAndTapVolkswagen(Intent start) throws Exception {
        // Both replies are set before the screen is built. The brand list is requested when the
        // screen opens, and the series only after a tap.
        StandInServer.answer("/Index/pinpai", "{\"data\":[{\"id\":\"5\",\"title\":\"大众\",\"zimu\":\"D\"},"
                + "{\"id\":\"3\",\"title\":\"奥迪\",\"zimu\":\"A\"},{\"id\":\"8\",\"title\":\"宝马\",\"zimu\":\"B\"}]}");
        StandInServer.answer("/Index/pinpai1", "{\"data\":[{\"id\":\"51\",\"title\":\"帕萨特\",\"zimu\":\"P\"},"
                + "{\"id\":\"52\",\"title\":\"高尔夫\",\"zimu\":\"G\"}]}");
        screen = Robolectric.buildActivity(BrandSelect.class, start.putExtra("identityinfo", "个人")).setup().get();
        ListView brands = (ListView) screen.findViewById(R.id.personlist);
        // Header rows come first, so every data position is offset by the header count.
        int first = brands.getHeaderViewsCount();
        TestServer.await(() -> brands.getAdapter().getCount() == first + 3);
        assertEquals("tok", TestServer.last("/Index/pinpai").get("access_token"));
        List<String> titles = new ArrayList<String>();
        for (int i = first; i < brands.getAdapter().getCount(); i++) {
            titles.add(((CustomerSource) brands.getAdapter().getItem(i)).getTitle());
        }
        // The server sent 大众 (D), 奥迪 (A), 宝马 (B). The list shows them sorted by zimu, so 大众 sits
        // at first + 2.
        assertEquals(Arrays.asList("奥迪", "宝马", "大众"), titles);
        brands.performItemClick(null, first + 2, 0);
        ListView series = (ListView) screen.findViewById(R.id.right_draw);
        TestServer.await(() -> series.getAdapter().getCount() == series.getHeaderViewsCount() + 2);
        // Tapping 大众 requests its series with its id 5 as fid.
        assertEquals("5", TestServer.last("/Index/pinpai1").get("fid"));
        return series;
    }

    @Test
    public void theBuyFilterGetsTheBrandAndSeriesTapped() throws Exception {
        ListView series = openAndTapVolkswagen(new Intent());
        // Sorted by letter: 高尔夫 (G) before 帕萨特 (P).
        series.performItemClick(null, series.getHeaderViewsCount() + 1, 0);
        assertTrue(screen.isFinishing());
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertEquals("大众 帕萨特", shadowOf(screen).getResultIntent().getStringExtra("item"));
    }

    @Test
    public void theSellFormGetsBrandSeriesAndModel() throws Exception {
        ListView series = openAndTapVolkswagen(new Intent("intent_action_add_car_sell"));
        // Replaces the series reply, so the next pinpai1 request, for the tapped series, gets a
        // single model.
        StandInServer.answer("/Index/pinpai1", "{\"data\":[{\"id\":\"511\",\"title\":\"2016款 1.8T\"}]}");
        // Sorted by zimu, 高尔夫 (G) is the first series row. Its id 52 is then sent as fid.
        series.performItemClick(null, series.getHeaderViewsCount(), 0);
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals("52", TestServer.last("/Index/pinpai1").get("fid"));
        ShadowActivity.IntentForResult models = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ThirdBrandSelect.class.getName(), models.intent.getComponent().getClassName());
        // Handing back the model finishes BrandSelect. It joins brand, series and model with
        // spaces into carBrand for the sell form.
        shadowOf(screen).receiveResult(models.intent, 1001, new Intent().putExtra("item", "2016款 1.8T"));
        assertTrue(screen.isFinishing());
        assertEquals("大众 高尔夫 2016款 1.8T", PersonSellActivity.carBrand);
    }
}
