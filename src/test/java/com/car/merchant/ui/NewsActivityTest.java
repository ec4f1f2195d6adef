package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** NewsActivity: its list of ten message rows, and back closing it. */
@RunWith(RobolectricTestRunner.class)
public class NewsActivityTest {
    @Test
    public void showsTheMessageRowsAndBackCloses() {
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        assertEquals(10, ((ListView) news.findViewById(R.id.newslist)).getAdapter().getCount());
        news.findViewById(R.id.back).performClick();
        assertTrue(news.isFinishing());
    }
}
