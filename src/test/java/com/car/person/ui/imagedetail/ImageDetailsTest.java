/*
 * Checks the full-screen picture viewer. It gets a list of URLs and a zero-based start index and
 * shows them in a ViewPager, with a position/count label. Paging updates the label, and a tap on a
 * page finishes the screen without setting a result.
 */
package com.car.person.ui.imagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.Serializable;
import java.util.Arrays;

/** The full-screen pictures a vehicle's detail opens: starts on the tapped one; a tap goes back, handing back nothing. */
@RunWith(RobolectricTestRunner.class)
public class ImageDetailsTest {
    @Test
    public void showsTheTappedPictureAndATapGoesBack() {
        // The URLs go in as a Serializable List, and index 1 is zero-based, so it points at the
        // second picture.
        Intent intent = new Intent(CarApplication.getInstance(), ImageDetails.class)
                .putExtra("urls", (Serializable) Arrays.asList("http://img.example/1.jpg",
                        "http://img.example/2.jpg", "http://img.example/3.jpg"))
                .putExtra("index", 1);
        ImageDetails screen = Robolectric.buildActivity(ImageDetails.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.image_pager);
        TextView number = screen.findViewById(R.id.image_number);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(1, pager.getCurrentItem());
        // The label is the current item plus one over the count: item 1 of 3 shows 2/3.
        assertEquals("2/3", number.getText().toString());

        pager.setCurrentItem(2);
        // Moving the pager to item 2 changes the label to 3/3, so the label follows page changes,
        // not only the start index.
        assertEquals("3/3", number.getText().toString());
        // Child 0 is one of the pages the pager has created. A tap on it closes the screen, and
        // the result intent stays null.
        pager.getChildAt(0).performClick();
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(screen).getResultIntent());
    }
}
