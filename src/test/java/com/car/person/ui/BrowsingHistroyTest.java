/*
 * Fills the BrowsingHistroy preferences with parallel JSON arrays, opens the BrowsingHistroy
 * activity, and checks the list it builds and the CarDetails start that a row tap produces. The
 * test registers no server answer, because the list is expected to come only from what keep()
 * wrote.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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

/** The browsing record (from the "my" tab): the cars kept on the device, and the detail a tap opens. */
@RunWith(RobolectricTestRunner.class)
public class BrowsingHistroyTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * commit() writes synchronously, so each value is stored before the activity is built and
     * reads the file.
     */
    private static void keep(String key, String values) {
        CarApplication.getInstance().getSharedPreferences("BrowsingHistroy", 0).edit().putString(key, values).commit();
    }

    @Test
    public void listsTheKeptCarsAndOpensOne() {
        // Each key holds a JSON array with one entry per car, and entries at the same index belong
        // together: index 1 is kid 42, 福特蒙迪欧, 13.6.
        keep("kid", "[\"41\",\"42\"]");
        keep("pic", "[\"\",\"\"]");
        keep("name", "[\"马自达6\",\"福特蒙迪欧\"]");
        keep("chuchang", "[\"2016-05\",\"2017-02\"]");
        keep("licheng", "[\"4.0\",\"2.5\"]");
        keep("price_now", "[\"9.8\",\"13.6\"]");
        BrowsingHistroy screen = Robolectric.buildActivity(BrowsingHistroy.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.carlist);
        assertEquals(2, list.getAdapter().getCount());
        // The row view is built straight from the adapter, so no layout pass is needed to read its
        // text.
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("福特蒙迪欧", ((TextView) second.findViewById(R.id.name)).getText().toString());
        // The price view appends 万 to the stored price_now, so 13.6 is shown as 13.6万.
        assertEquals("13.6万", ((TextView) second.findViewById(R.id.price)).getText().toString());
        // Position 1 selects the second car, so the started intent must carry that car's kid, 42.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("42", next.getStringExtra("kid"));
    }
}
