/*
 * Builds AdverActivity with a title and a content string in its intent and checks what it renders.
 * Content that parses as a JSON array adds one view per recognised entry to ll_ad_content. Content
 * that is not a list finishes the activity at once.
 */
package com.car.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The ad page that a home banner opens with its title and its content (a JSON list of pictures and texts). */
@RunWith(RobolectricTestRunner.class)
public class AdverActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Opens the screen with a fixed title and the given content; setup runs the activity up to
     * resumed.
     */
    private AdverActivity open(String content) {
        return Robolectric.buildActivity(AdverActivity.class,
                new Intent().putExtra("title", "推荐").putExtra("content", content)).setup().get();
    }

    @Test
    public void showsThePicturesAndTextsOfTheAd() {
        // Three entries give two views: pic becomes an ImageView, content becomes a TextView and
        // the video entry adds nothing.
        AdverActivity screen = open("[{\"type\":\"pic\",\"con\":\"/ad/1.jpg\"},{\"type\":\"content\",\"con\":\"春季特惠\"},"
                + "{\"type\":\"video\",\"con\":\"x\"}]");
        assertEquals("推荐", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        LinearLayout content = (LinearLayout) screen.findViewById(R.id.ll_ad_content);
        assertEquals(2, content.getChildCount());
        assertTrue(content.getChildAt(0) instanceof ImageView);
        assertEquals("春季特惠", ((TextView) content.getChildAt(1)).getText().toString());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void contentThatIsNoListClosesThePage() {
        // A link is not a JSON array, so the activity finishes during setup.
        assertTrue(open("http://ad.example/1").isFinishing());
    }
}
