/*
 * Runs the area editor under Robolectric. The test opens it with an area extra, saves an edited
 * area through the /Person/huiyuanedit request and checks the value it hands back.
 * TestServer.start runs before each test and StandInServer.reset after it, so a reply queued with
 * answer in one test is not seen by the next.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The area editor that UserInfo opens with the current area. */
@RunWith(RobolectricTestRunner.class)
public class PersonalProfileTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void savesTheAreaAndHandsItBack() throws Exception {
        // The save request must carry the stored token (checked below), so login state and token
        // are set before the activity is built.
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        StandInServer.answer("/Person/huiyuanedit", "{\"sta\":1,\"msg\":\"修改成功\"}");
        PersonalProfile screen = Robolectric.buildActivity(PersonalProfile.class,
                new Intent().putExtra("area", "北京")).setup().get();
        EditText area = (EditText) screen.findViewById(R.id.name);
        assertEquals("北京", area.getText().toString());
        area.setText("上海");
        screen.findViewById(R.id.ok).performClick();
        // The save reply is handled after performClick returns, so await polls until the latest
        // dialog has a cancel view, which shows the reply was processed.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Map<String, String> sent = TestServer.last("/Person/huiyuanedit");
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("上海", sent.get("areas"));
        Dialog done = ShadowDialog.getLatestDialog();
        // Closing the result dialog sets the result and finishes the screen. The edited area comes
        // back under the extra named value, not area.
        done.findViewById(R.id.cancel).performClick();
        assertEquals("上海", shadowOf(screen).getResultIntent().getStringExtra("value"));
        assertTrue(screen.isFinishing());
    }
}
