/*
 * Opens NiceName with a current name, replaces it and saves to /Person/huiyuanedit, then checks
 * the dialog that reports the server's answer. The save helper runs the shared steps and returns
 * that dialog. With sta 1, closing the dialog sets result code 1001 with the new name as value and
 * finishes the screen. With sta 0, closing it leaves the screen open.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The nickname editor that UserInfo opens with the current name. */
@RunWith(RobolectricTestRunner.class)
public class NiceNameTest {
    private NiceName screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        screen = Robolectric.buildActivity(NiceName.class, new Intent().putExtra("name", "小王")).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Registers the given answer, replaces the prefilled name with 老王, saves, waits for the result
     * dialog, checks the sent fields and returns that dialog.
     */
    private Dialog save(String answer) throws Exception {
        StandInServer.answer("/Person/huiyuanedit", answer);
        // The name extra prefills the field, and this is checked before the field is overwritten.
        assertEquals("小王", ((EditText) screen.findViewById(R.id.name)).getText().toString());
        ((EditText) screen.findViewById(R.id.name)).setText("老王");
        screen.findViewById(R.id.ok).performClick();
        // The wait requires a dialog with a cancel view, the one that carries the server's msg.
        TestServer.await(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        Map<String, String> sent = TestServer.last("/Person/huiyuanedit");
        assertEquals("p-tok", sent.get("access_token"));
        // The edited text is sent as nicheng.
        assertEquals("老王", sent.get("nicheng"));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savesTheNameAndHandsItBack() throws Exception {
        Dialog done = save("{\"sta\":1,\"msg\":\"修改成功\"}");
        assertEquals("修改成功", ((TextView) done.findViewById(R.id.message)).getText().toString());
        done.findViewById(R.id.cancel).performClick();
        // The result code must be exactly 1001, and the value extra carries the new name back to
        // the opener.
        assertEquals(1001, shadowOf(screen).getResultCode());
        assertEquals("老王", shadowOf(screen).getResultIntent().getStringExtra("value"));
        org.junit.Assert.assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusalShowsTheReasonAndStays() throws Exception {
        Dialog refused = save("{\"sta\":0,\"msg\":\"昵称已被使用\"}");
        assertEquals("昵称已被使用", ((TextView) refused.findViewById(R.id.message)).getText().toString());
        // Closing the refusal dialog leaves the screen open with the edited name.
        refused.findViewById(R.id.cancel).performClick();
        assertFalse(screen.isFinishing());
    }
}
