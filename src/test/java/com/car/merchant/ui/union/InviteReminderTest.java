/*
 * Exercises InviteReminder opened with the mid, uid, shenqingid and status extras. Setup answers
 * /Business/lianmeng_xiangqing with an alliance detail and waits until the alliance name is shown.
 * One test checks that the detail request echoes the four extras and that the labels fill in, then
 * agrees through /Business/lianmen_tongyisq. The other refuses through /Business/lianmen_jujuesq
 * and gets a failing reply. The replies registered for each path are cleared after each test.
 */
package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** InviteReminder: the invitation or application it loads, and the answer (agree or refuse) it sends. */
@RunWith(RobolectricTestRunner.class)
public class InviteReminderTest {
    private InviteReminder screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // data fills the labels. The type value 1 in data2 comes back as the type field sent when
        // the user agrees.
        StandInServer.answer("/Business/lianmeng_xiangqing", "{\"sta\":1,\"data\":{\"name\":\"东城联盟\","
                + "\"lianxiren\":\"李四\",\"mz_name\":\"东城车行\",\"ctime\":\"1765756800\",\"miaoshu\":\"二手车联盟\"},"
                + "\"data2\":{\"type\":\"1\"}}");
        // Each of these extras goes unchanged into the detail request, as the first test checks.
        Intent intent = new Intent(CarApplication.getInstance(), InviteReminder.class)
                .putExtra("mid", "m2").putExtra("uid", "u2").putExtra("shenqingid", "s2").putExtra("status", "2");
        screen = Robolectric.buildActivity(InviteReminder.class, intent).setup().get();
        // Waiting on the name label makes sure the detail reply has been applied before either
        // test acts.
        TestServer.await(() -> "东城联盟".equals(text(R.id.mc_mid_name1)));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheInvitationAndSendsTheAgreement() throws Exception {
        Map<String, String> asked = TestServer.last("/Business/lianmeng_xiangqing");
        assertEquals("m2", asked.get("mid"));
        assertEquals("u2", asked.get("uid"));
        assertEquals("s2", asked.get("shenqingid"));
        assertEquals("2", asked.get("status"));
        assertEquals("联盟邀请", text(R.id.textView1));
        assertEquals("李四", text(R.id.mc_mid_name));
        assertEquals("东城车行", text(R.id.mc_mid_boss));
        assertEquals("二手车联盟", text(R.id.mc_mid_des));
        assertEquals("接受邀请", text(R.id.mc_mid_agree));

        StandInServer.answer("/Business/lianmen_tongyisq", "{\"sta\":1,\"msg\":\"已同意\"}");
        screen.findViewById(R.id.mc_mid_agree).performClick();
        // Any toast shows that the agreement reply was handled; its text is the msg of that reply.
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        Map<String, String> sent = TestServer.last("/Business/lianmen_tongyisq");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("m2", sent.get("mid"));
        assertEquals("u2", sent.get("uid"));
        assertEquals("1", sent.get("type"));
        assertEquals("已同意", ShadowToast.getTextOfLatestToast());
        // After a sta 1 reply the agree button is disabled.
        assertFalse(screen.findViewById(R.id.mc_mid_agree).isEnabled());
    }

    @Test
    public void refusingSendsTheRefusal() throws Exception {
        // sta 0 marks the refusal reply as failed.
        StandInServer.answer("/Business/lianmen_jujuesq", "{\"sta\":0,\"msg\":\"失败\"}");
        screen.findViewById(R.id.mc_mid_refuse).performClick();
        // Once the request is seen, the sleep gives the reply time to arrive and idling the looper
        // runs any callback it posted. The toast check below therefore looks at a handled reply.
        TestServer.await(() -> TestServer.last("/Business/lianmen_jujuesq") != null);
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertEquals("m2", TestServer.last("/Business/lianmen_jujuesq").get("mid"));
        assertNull(TestServer.last("/Business/lianmen_tongyisq"));
        // With sta 0 no toast is shown, even though the reply carries a msg.
        assertNull(ShadowToast.getLatestToast());
    }
}
