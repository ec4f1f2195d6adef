/*
 * Checks the personal info screen. It loads the nickname and area through /Person/mymsg and hands
 * each one to its editor. It takes each edited value back through onActivityResult, and it closes
 * when the load fails. logIn sets the login state, token and uid 9 before any screen is built,
 * because the load request sends them.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The person's info page (from the avatar of the "my" tab): nickname and area from the server, and their editors. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
    @Before
    public void logIn() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        // The uid is stored as the int 9 but arrives at the server as the string "9".
        CarApplication.getInstance().setpUid(9);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(UserInfo screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInfoAndTakesBackTheEditedValues() throws Exception {
        StandInServer.answer("/Person/mymsg", "{\"status\":\"1\",\"info\":{\"touxiang\":\"\",\"nicheng\":\"小王\","
                + "\"area\":\"北京\",\"phone\":\"13912345678\"}}");
        UserInfo screen = Robolectric.buildActivity(UserInfo.class).setup().get();
        // An empty name view means the load reply has not been handled yet, so the test waits for
        // any text.
        TestServer.await(() -> text(screen, R.id.name).length() > 0);
        Map<String, String> sent = TestServer.last("/Person/mymsg");
        assertEquals("9", sent.get("uid"));
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("小王", text(screen, R.id.name));
        assertEquals("北京", text(screen, R.id.area));

        screen.findViewById(R.id.nickname).performClick();
        // The nickname row uses startActivityForResult, so the started intent is read through
        // IntentForResult to get the request code and extras.
        ShadowActivity.IntentForResult nick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(NiceName.class.getName(), nick.intent.getComponent().getClassName());
        assertEquals("小王", nick.intent.getStringExtra("name"));
        // A result with request code 1001 and a value extra updates the name view. Both editors
        // use 1001, so the screen tells them apart by something other than the code.
        shadowOf(screen).receiveResult(nick.intent, 1001, new Intent().putExtra("value", "老王"));
        assertEquals("老王", text(screen, R.id.name));

        screen.findViewById(R.id.personarea).performClick();
        ShadowActivity.IntentForResult area = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonalProfile.class.getName(), area.intent.getComponent().getClassName());
        assertEquals("北京", area.intent.getStringExtra("area"));
        // The same 1001 code and value extra, sent back to the area request, update the area view
        // instead.
        shadowOf(screen).receiveResult(area.intent, 1001, new Intent().putExtra("value", "上海"));
        assertEquals("上海", text(screen, R.id.area));

        screen.findViewById(R.id.message).performClick();
        assertEquals(UserSetup.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysSoAndCloses() throws Exception {
        // A status of "0" with no info makes the load fail. The screen shows a toast and finishes
        // itself.
        StandInServer.answer("/Person/mymsg", "{\"status\":\"0\"}");
        UserInfo screen = Robolectric.buildActivity(UserInfo.class).setup().get();
        // isFinishing becomes true only after the failed reply is handled, so it serves as the
        // wait condition.
        TestServer.await(screen::isFinishing);
        assertEquals("个人信息加载失败", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
