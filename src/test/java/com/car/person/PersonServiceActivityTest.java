/*
 * Opens PersonMain, switches to the service tab with radioButton4 and waits until
 * PersonServiceActivity is the fragment in R.id.content. It then checks the contact by flattening
 * the text of every TextView under that container into one string.
 */
package com.car.person;

import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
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

/** PersonMain's service tab: the customer service contact. */
@RunWith(RobolectricTestRunner.class)
public class PersonServiceActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Walks the tree depth first. A TextView, including subclasses such as Button, adds its text
     * and a newline and is not descended further. A ViewGroup adds its children's texts in order,
     * and any other view adds nothing.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void theServiceTabShowsTheContact() throws Exception {
        PersonMain main = Robolectric.buildActivity(PersonMain.class).setup().get();
        main.findViewById(R.id.radioButton4).performClick();
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonServiceActivity);
        String shown = texts(main.findViewById(R.id.content));
        // Passing shown as the message puts the whole flattened text into the failure report.
        assertTrue(shown, shown.contains("客服服务"));
        assertTrue(shown, shown.contains("4000000000"));
    }
}
