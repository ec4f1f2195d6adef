/*
 * Opens SelectMendianActivity on a three-store answer from /kehu/get_my_mendian, ticks rows and
 * checks what the submit button does. Setup waits for the adapter, then measures and lays out the
 * window at 480 by 800 so that the ListView creates child rows the tests can click by index. A
 * valid submit is expected to finish the screen with RESULT_OK and the ticked ids joined by
 * commas; an empty choice keeps the screen open and shows a toast.
 */
package com.car.merchant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
import org.robolectric.shadows.ShadowToast;

/** Choosing the stores for the report: the dealer's stores (/kehu/get_my_mendian), ticked, handed back as "ids". */
@RunWith(RobolectricTestRunner.class)
public class SelectMendianActivityTest {
    private SelectMendianActivity screen;
    private ListView stores;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        StandInServer.answer("/kehu/get_my_mendian", "{\"sta\":1,\"data\":[{\"id\":\"3\",\"title\":\"总店\"},"
                + "{\"id\":\"4\",\"title\":\"东区店\"},{\"id\":\"7\",\"title\":\"西区店\"}]}");
        screen = Robolectric.buildActivity(SelectMendianActivity.class).setup().get();
        stores = screen.findViewById(R.id.selectmendian_lv);
        TestServer.await(() -> stores.getAdapter() != null);
        // Without a measure and layout pass the ListView creates no children and getChildAt
        // returns null; at 800 pixels high all three rows are laid out, which the count of 3 below
        // confirms.
        View window = screen.getWindow().getDecorView();
        window.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        window.layout(0, 0, 480, 800);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void theTickedStoresGoBack() {
        assertEquals("tok", TestServer.last("/kehu/get_my_mendian").get("access_token"));
        assertEquals(3, stores.getChildCount());
        assertEquals("西区店", ((TextView) stores.getChildAt(2).findViewById(R.id.title)).getText().toString());
        // Rows 0 and 2 hold ids 3 and 7 in the answer, so the expected result is "3,7" in list
        // order.
        stores.getChildAt(0).performClick();
        stores.getChildAt(2).performClick();
        screen.findViewById(R.id.selectmendian_subment).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("3,7", shadowOf(screen).getResultIntent().getStringExtra("ids"));
    }

    @Test
    public void withNoStoreTickedTheScreenStays() {
        // Clicking the same row twice ticks it and then unticks it, leaving no store chosen before
        // submit.
        stores.getChildAt(1).performClick();
        stores.getChildAt(1).performClick();
        screen.findViewById(R.id.selectmendian_subment).performClick();
        assertEquals("请选择至少一个门店", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
