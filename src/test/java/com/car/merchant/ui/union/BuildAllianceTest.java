/*
 * Drives the BuildAlliance screen under Robolectric against TestServer. Setup logs in dealer 7 and
 * registers a /Person/mymsg reply holding the dealer's profile. It then waits until the leader's
 * name is shown, so every test starts with a loaded leader. The tests fill in the name and
 * description and press save, then check what reaches /Business/lianm_add, or that nothing does.
 * StandInServer.reset after each test drops the registered replies so that one test's answers
 * cannot reach the next.
 */
package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Merchant;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.ui.MerchantSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

/** Creating an alliance from MerchantUnion: the dealer as its leader, the invited dealers, and the form it posts. */
@RunWith(RobolectricTestRunner.class)
public class BuildAllianceTest {
    /**
     * The third test rebuilds this screen with a reply that has no profile; text and fillIn always
     * read the current value of this field.
     */
    private BuildAlliance screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Person/mymsg", "{\"status\":1,\"info\":{\"id\":\"7\",\"name\":\"甲车行\"}}");
        screen = Robolectric.buildActivity(BuildAlliance.class).setup().get();
        // Waiting for the leader's name means the profile request has finished before any test
        // presses save. The next line checks that the request carried uid 7 from setUid.
        TestServer.await(() -> "甲车行".equals(text(R.id.tv_ba_lou)));
        assertEquals("7", TestServer.last("/Person/mymsg").get("uid"));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Types the given alliance name and a fixed description, then presses save. Validation runs
     * within performClick, so the second test can assert the toast right after this call.
     */
    private void fillIn(String name) {
        ((TextView) screen.findViewById(R.id.et_ba_name)).setText(name);
        ((TextView) screen.findViewById(R.id.et_ba_descrip)).setText("北城的车商");
        screen.findViewById(R.id.btn_ba_save).performClick();
    }

    @Test
    public void postsTheAllianceWithItsInvitedDealers() throws Exception {
        // Idling the main looper lets the member list lay out its rows, so getChildAt returns
        // views.
        ShadowLooper.idleMainLooper();
        ListView rows = screen.findViewById(R.id.lv_ba_merchant);
        // Clicking the second picture of row 1 is expected to start MerchantSelect for a result.
        rows.getChildAt(1).findViewById(R.id.iv_um_pic2).performClick();
        ShadowActivity.IntentForResult select = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MerchantSelect.class.getName(), select.intent.getComponent().getClassName());
        ArrayList<Merchant> chosen = new ArrayList<>();
        chosen.add(JsonPraise.optObj("{\"id\":\"9\",\"name\":\"乙车行\"}", Merchant.class));
        // The picked dealers come back in the merchants extra as an ArrayList of Merchant, here
        // dealer 9.
        shadowOf(screen).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("merchants", chosen));

        StandInServer.answer("/Business/lianm_add", "{\"status\":1}");
        fillIn("北城联盟");
        // The screen finishing shows that the success reply was handled.
        TestServer.await(() -> screen.isFinishing());
        Map<String, String> sent = TestServer.last("/Business/lianm_add");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("北城联盟", sent.get("name"));
        assertEquals("北城的车商", sent.get("miaoshu"));
        assertEquals("7", sent.get("mz_uid"));
        assertEquals("甲车行", sent.get("mz_name"));
        // lmsj joins the member ids with commas, leader first: leader 7 and invited dealer 9 give
        // 7,9.
        assertEquals("7,9", sent.get("lmsj"));
        assertEquals("创建成功，等待审核", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAllianceWithoutANameIsNotSent() throws Exception {
        // An empty name is rejected before any request: a toast asks for the name, lianm_add gets
        // nothing and the screen stays open.
        fillIn("");
        assertEquals("请填写联盟名称", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/Business/lianm_add"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void savingWithoutTheLeadersProfileAsksForItAgain() throws Exception {
        // Replacing the profile reply with one lacking info, then rebuilding the screen, leaves
        // the leader unknown.
        StandInServer.answer("/Person/mymsg", "{\"status\":1}");
        screen = Robolectric.buildActivity(BuildAlliance.class).setup().get();
        fillIn("北城联盟");
        // Three /Person/mymsg requests are expected: one from the setup screen, one from the
        // rebuilt screen and one more when save is pressed without a leader profile. The count
        // includes setup's request because answers are only reset in @After.
        TestServer.await(() -> StandInServer.requests().stream().filter(r -> r.get(":path").equals("/Person/mymsg")).count() == 3);
        assertNull(TestServer.last("/Business/lianm_add"));
    }
}
