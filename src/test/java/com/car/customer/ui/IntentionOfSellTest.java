/*
 * Opens IntentionOfSell with a customer's saved intent as JSON in "info" and checks that the form
 * is filled from it. Tapping the colour field fetches /Index/yixiangyanse and starts PersonSelect
 * with the titles, and the title returned under "item" becomes the colour. Submit hands the form
 * back with RESULT_OK as a JSON string under "json", which the test parses into maicheyixiangBean.
 * An empty phone field instead shows a toast and keeps the screen open.
 */
package com.car.customer.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.ui.maicheyixiangBean;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** A customer's selling intent: the form shown with the saved intent, a colour from the server, handed back. */
@RunWith(RobolectricTestRunner.class)
public class IntentionOfSellTest {
    private Activity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // As CustomerDetail opens it: the customer's saved selling intent as JSON.
        Intent start = new Intent(CarApplication.getInstance(), IntentionOfSell.class).putExtra("info",
                "{\"shouxu_ren\":\"张三\",\"name\":\"宝马\",\"type\":\"3系\",\"chuchang\":\"2018\","
                        + "\"licheng\":\"5\",\"yanse_shen\":\"黑色\",\"shouxu_tel\":\"13800000001\"}");
        // The JSON fills the form on create; the first test reads name back from the brand field,
        // and the other fields from the handed-back JSON.
        screen = Robolectric.buildActivity(IntentionOfSell.class, start).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private EditText field(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void handsBackTheIntentWithTheColourChosenFromTheServersList() throws Exception {
        assertEquals("宝马", field(R.id.brand).getText().toString());
        StandInServer.answer("/Index/yixiangyanse", "{\"sta\":1,\"data\":[{\"title\":\"白色\"},{\"title\":\"红色\"}]}");
        field(R.id.carcolor).performClick();
        // The colours arrive after the click, so the chooser is awaited; peek keeps it queued for
        // getNext below.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        assertEquals("tok", TestServer.last("/Index/yixiangyanse").get("access_token"));
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonSelect.class.getName(), chooser.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"白色", "红色"}, chooser.intent.getStringArrayExtra("dateinfo"));
        // Hands back "白色" as PersonSelect would; the result's yanse_shen then holds it instead of
        // the "黑色" from the saved JSON.
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().putExtra("item", "白色"));

        screen.findViewById(R.id.submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result is a JSON string rather than a serialized object, so it is parsed back with
        // JsonPraise before the fields are checked.
        maicheyixiangBean sent = JsonPraise.jsonToObj(shadowOf(screen).getResultIntent().getStringExtra("json"),
                maicheyixiangBean.class);
        assertEquals("张三", sent.getShouxu_ren());
        assertEquals("3系", sent.getType());
        assertEquals("白色", sent.getYanse_shen());
        assertEquals("13800000001", sent.getShouxu_tel());
    }

    @Test
    public void aMissingContactIsAskedForAndNothingIsHandedBack() {
        // Clearing the contact field, which was filled from "shouxu_tel", is enough to trip the
        // check while every other field stays filled.
        field(R.id.phone).setText("");
        screen.findViewById(R.id.submit).performClick();
        assertEquals("请输入联系方式", ShadowToast.getTextOfLatestToast());
        // The screen stays open, so nothing is handed back; the toast names the missing field.
        assertFalse(screen.isFinishing());
    }
}
