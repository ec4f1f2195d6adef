/*
 * Logs in a person with uid 9 and token p-tok, registers a /Person/mymsg reply holding an avatar
 * URL, then opens PersonMain and switches to the fifth tab. Setup waits until PersonMyActivity
 * fills content. One test waits until the avatar URL is stored in preferences and checks the uid
 * and token of the profile request. The other taps each entry and reads the activity it started.
 */
package com.car.person;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.history.WebActivity;
import com.car.person.ui.BrowsingHistroy;
import com.car.person.ui.MyRelease;
import com.car.person.ui.SubscribeList;
import com.car.person.ui.UserInfo;
import com.car.person.ui.UserSetup;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** PersonMain's "my" tab for a logged-in person: the avatar it loads and the screens its entries open. */
@RunWith(RobolectricTestRunner.class)
public class PersonMyActivityTest {
    /**
     * The avatar URL from the profile reply that must end up stored in preferences.
     */
    private static final String AVATAR = "http://www.autotrade.example/img/9.png";
    private PersonMain main;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(9);
        StandInServer.answer("/Person/mymsg", "{\"status\":\"1\",\"info\":{\"touxiang\":\"" + AVATAR
                + "\",\"nicheng\":\"小王\",\"area\":\"北京\",\"phone\":\"13912345678\"}}");
        main = Robolectric.buildActivity(PersonMain.class).setup().get();
        main.findViewById(R.id.radioButton5).performClick();
        // Waiting for the fragment makes sure its views exist before the tests click them.
        TestServer.await(() -> main.getSupportFragmentManager().findFragmentById(R.id.content) instanceof PersonMyActivity);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Clicks a view and returns the next started intent. Each call takes one intent from the
     * queue, so the taps must happen in the same order as the checks.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void loadsAndKeepsThePersonsAvatar() throws Exception {
        // The avatar is stored under the icon key of the person_info preference file.
        TestServer.await(() -> AVATAR.equals(SharePreference.read(main, "person_info", "icon")));
        Map<String, String> sent = TestServer.last("/Person/mymsg");
        assertEquals("9", sent.get("uid"));
        assertEquals("p-tok", sent.get("access_token"));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        assertEquals(UserInfo.class.getName(), tap(R.id.circleImageView1).getComponent().getClassName());
        assertEquals(MyRelease.class.getName(), tap(R.id.myRelease).getComponent().getClassName());
        assertEquals(BrowsingHistroy.class.getName(), tap(R.id.BroseRecord).getComponent().getClassName());
        assertEquals(SubscribeList.class.getName(), tap(R.id.mySubscribe).getComponent().getClassName());
        // The CircleOfFriends entry opens WebActivity with a fixed url extra rather than a screen
        // of its own.
        Intent broker = tap(R.id.CircleOfFriends);
        assertEquals(WebActivity.class.getName(), broker.getComponent().getClassName());
        assertEquals("http://broker.portal.example/", broker.getStringExtra("url"));
        // The message entry opens UserSetup.
        assertEquals(UserSetup.class.getName(), tap(R.id.message).getComponent().getClassName());
    }
}
