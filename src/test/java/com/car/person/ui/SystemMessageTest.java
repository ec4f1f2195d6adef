/*
 * Checks the system message screen's two tabs. Each tab is a fragment placed in R.id.content:
 * ReadMessage on start, and UnReadMessage after the second radio button. The test waits for each
 * fragment to be attached before it counts the rows in that tab's messagelist.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.person.ui.message.ReadMessage;
import com.car.person.ui.message.UnReadMessage;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The system messages: the read tab first with its messages, the unread tab on its button. */
@RunWith(RobolectricTestRunner.class)
public class SystemMessageTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void showsTheReadMessagesThenTheUnreadTab() throws Exception {
        SystemMessage screen = Robolectric.buildActivity(SystemMessage.class).setup().get();
        // The fragment is attached later, so the test polls the fragment manager until ReadMessage
        // is in the container.
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof ReadMessage);
        // No reply is queued with StandInServer.answer here, so the counts 10 and 0 depend on what
        // TestServer returns for these requests by itself.
        assertEquals(10, ((ListView) screen.findViewById(R.id.messagelist)).getAdapter().getCount());
        screen.findViewById(R.id.radioButton2).performClick();
        TestServer.await(() -> screen.getSupportFragmentManager().findFragmentById(R.id.content) instanceof UnReadMessage);
        assertEquals(0, ((ListView) screen.findViewById(R.id.messagelist)).getAdapter().getCount());
    }
}
