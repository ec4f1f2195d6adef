/*
 * Fills FeedBack's phone and message fields before each test, then submits to /System/liuyan with
 * an answer of status 1 or status 0. On success the test waits for the activity to finish and
 * checks the token, tel and content that were sent, and that the info text appears as a toast. On
 * refusal it waits for the toast and checks that the screen stays open with the message still
 * filled.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The feedback a logged-in person sends from the "my" tab. */
@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {
    private FeedBack screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        // Both fields are filled here so that each test differs only in the server's answer.
        screen = Robolectric.buildActivity(FeedBack.class).setup().get();
        ((EditText) screen.findViewById(R.id.et_fb_phone)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.et_fb_msg)).setText("列表加载太慢");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void sendsTheFeedbackAndCloses() throws Exception {
        // status 1 is the accepted answer, and its info string is the text the toast is expected
        // to show.
        StandInServer.answer("/System/liuyan", "{\"status\":1,\"info\":\"提交成功\"}");
        screen.findViewById(R.id.ll_fb_save).performClick();
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/System/liuyan");
        assertEquals("p-tok", sent.get("access_token"));
        // The phone field is sent as tel and the message as content.
        assertEquals("13900000000", sent.get("tel"));
        assertEquals("列表加载太慢", sent.get("content"));
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusalShowsTheReasonAndKeepsTheForm() throws Exception {
        // status 0 is a refusal, and its info text still reaches the toast.
        StandInServer.answer("/System/liuyan", "{\"status\":0,\"info\":\"请稍后再试\"}");
        screen.findViewById(R.id.ll_fb_save).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // A refusal must not clear the message field.
        assertTrue(((EditText) screen.findViewById(R.id.et_fb_msg)).getText().length() > 0);
    }
}
