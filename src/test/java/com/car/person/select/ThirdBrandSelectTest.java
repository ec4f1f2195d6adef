/*
 * Builds ThirdBrandSelect with two CustomerSource models in dateinfo, a titleinfo, and fid 12, the
 * way BrandSelect starts it. Tapping a row finishes with result 1001, the model's title as item
 * and the CustomerSource itself as result. A typed name is posted to /Kehu/pinpai3 with the token
 * and fid and, on a successful reply, handed back as item. An empty name is refused with a toast
 * before any request.
 */
package com.car.person.select;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.CustomerSource;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** The model chooser BrandSelect opens for a series: pick one of its models, or add a new one. */
@RunWith(RobolectricTestRunner.class)
public class ThirdBrandSelectTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // The models travel as a serializable ArrayList extra, which is how the result extra later
        // returns a whole CustomerSource.
        ArrayList<CustomerSource> models = new ArrayList<>();
        for (String[] m : new String[][]{{"31", "2016款 1.6L"}, {"32", "2017款 2.0T"}}) {
            CustomerSource model = new CustomerSource();
            model.setId(m[0]);
            model.setTitle(m[1]);
            models.add(model);
        }
        // As BrandSelect opens it with the models of series 12.
        Intent start = new Intent(CarApplication.getInstance(), ThirdBrandSelect.class)
                .putExtra("dateinfo", models).putExtra("identityinfo", "商户")
                .putExtra("titleinfo", "车型").putExtra("fid", "12");
        screen = Robolectric.buildActivity(ThirdBrandSelect.class, start).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheModelsAndHandsBackTheTappedOne() {
        assertEquals("车型", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        ListView rows = screen.findViewById(R.id.personlist);
        // Two rows for two models means no header rows here, so position 1 is the second model.
        assertEquals(2, rows.getAdapter().getCount());
        // Position 1 is 2017款 2.0T with id 32, the pair the asserts below expect back.
        rows.performItemClick(null, 1, 1);
        assertTrue(screen.isFinishing());
        assertEquals(1001, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("2017款 2.0T", result.getStringExtra("item"));
        // The result holds the whole CustomerSource, so the caller gets the id as well as the
        // title.
        assertEquals("32", ((CustomerSource) result.getSerializableExtra("result")).getId());
    }

    @Test
    public void aNewModelIsPostedAndHandedBack() throws Exception {
        StandInServer.answer("/Kehu/pinpai3", "{\"sta\":1,\"msg\":\"添加成功\"}");
        ((EditText) screen.findViewById(R.id.car_add_ed)).setText("2018款 1.5T");
        screen.findViewById(R.id.car_add_sure).performClick();
        // The add goes through the server, so finishing marks that the reply was handled.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Kehu/pinpai3");
        assertEquals("tok", sent.get("access_token"));
        // The fid is the one from the start intent, tying the new model to series 12.
        assertEquals("12", sent.get("fid"));
        assertEquals("2018款 1.5T", sent.get("title"));
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1001, shadowOf(screen).getResultCode());
        // A new model is handed back only as item here; the test reads no result object.
        assertEquals("2018款 1.5T", shadowOf(screen).getResultIntent().getStringExtra("item"));
    }

    @Test
    public void anEmptyModelNameIsNotSent() throws Exception {
        screen.findViewById(R.id.car_add_sure).performClick();
        // An empty name is refused on the device. The pause after the toast leaves time for a
        // request to arrive if one had been sent.
        assertEquals("请输入车系", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.last("/Kehu/pinpai3"));
        // The screen stays open after the refusal so the name can be typed.
        assertFalse(screen.isFinishing());
    }
}
