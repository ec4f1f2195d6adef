/*
 * Exercises BuyActivity as a logged-in person. Each chooser button starts a picker for a result,
 * the test feeds a picked value back, and the release button posts the collected values to
 * /Person/qiugouadd. Three choosers first fetch their options from the server, so chooseFromServer
 * answers the path, waits for the picker to start and checks the options handed over as dateinfo.
 * The login flag and the p-tok token are set before the activity is built, and each request is
 * expected to carry that token.
 */
package com.car.person.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.data.MerchantManage;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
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

import java.util.Map;

/** The wanted-car form (PersonMain's "want to buy" button): each field from its chooser, then the release; its messages. */
@RunWith(RobolectricTestRunner.class)
public class BuyActivityTest {
    /**
     * Rebuilt by open() before each test, so choices made in one test never reach another.
     */
    private BuyActivity screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        screen = Robolectric.buildActivity(BuyActivity.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Clicks a field, takes the picker intent that the click started, and returns the picked value
     * as both item and city. This lets one helper serve the list pickers and CityChoose. It
     * returns the picker intent so the caller can check it.
     */
    private Intent choose(int field, String item) {
        screen.findViewById(field).performClick();
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(chooser.intent, Activity.RESULT_OK,
                new Intent().putExtra("item", item).putExtra("city", item));
        return chooser.intent;
    }

    private void chooseFromServer(int field, String path, String item) throws Exception {
        // The answer lists two titles, and the picker must receive them in the same order as
        // dateinfo, for example {甲, SUV} for the model field.
        StandInServer.answer(path, "{\"sta\":1,\"data\":[{\"title\":\"甲\"},{\"title\":\"" + item + "\"}]}");
        screen.findViewById(field).performClick();
        // The options arrive asynchronously, so only the picker start is awaited; peek leaves the
        // intent queued for the get that follows.
        TestServer.await(() -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        // Even these option lookups must send the person's access token.
        assertEquals("p-tok", TestServer.last(path).get("access_token"));
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(PersonSelect.class.getName(), chooser.getComponent().getClassName());
        assertArrayEquals(new String[]{"甲", item}, chooser.getStringArrayExtra("dateinfo"));
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("item", item));
    }

    @Test
    public void releasesTheWantedCarBuiltFromTheChoosers() throws Exception {
        screen.findViewById(R.id.brand).performClick();
        Intent brand = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(BrandSelect.class.getName(), brand.getComponent().getClassName());
        assertEquals("intent_action_add_car", brand.getAction());
        assertEquals("个人", brand.getStringExtra("identityinfo"));
        // For this action BrandSelect hands the brand, series and model back as "type".
        shadowOf(screen).receiveResult(brand, Activity.RESULT_OK, new Intent().putExtra("type", "宝马 3系 2016款"));
        chooseFromServer(R.id.models, "/Person/chexing", "SUV");
        Intent age = choose(R.id.carlife, "1-3年");
        // The age picker's options come from MerchantManage.agetext, and no server answer is
        // registered for this field.
        assertArrayEquals(MerchantManage.agetext, age.getStringArrayExtra("dateinfo"));
        chooseFromServer(R.id.kilometers, "/Person/gonglishu", "3-6万公里");
        chooseFromServer(R.id.price, "/Person/jiage", "10-15万");
        // The area field starts CityChoose, and the picked city travels in the city extra that
        // choose() also fills.
        assertEquals(CityChoose.class.getName(), choose(R.id.area, "北京").getComponent().getClassName());
        ((EditText) screen.findViewById(R.id.remark)).setText("要白色");

        // The release succeeds only with an answer registered on this path; sta 1 carries the msg
        // the toast is expected to show.
        StandInServer.answer("/Person/qiugouadd", "{\"sta\":1,\"msg\":\"发布成功\"}");
        screen.findViewById(R.id.release).performClick();
        // A successful release finishes the activity, which is the condition this wait watches
        // for.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Person/qiugouadd");
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("宝马 3系 2016款", sent.get("pinpai"));
        assertEquals("SUV", sent.get("chexing"));
        assertEquals("1-3年", sent.get("nianxian"));
        assertEquals("3-6万公里", sent.get("gonglishu"));
        assertEquals("10-15万", sent.get("jiage"));
        assertEquals("北京", sent.get("areas"));
        // sta is expected as the fixed value 2, even though no chooser in this form supplies it.
        assertEquals("2", sent.get("sta"));
        assertEquals("要白色", sent.get("qita"));
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theTitleBarsMessageOpensThePersonsSystemMessages() {
        screen.findViewById(R.id.message).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SystemMessage.class.getName(), next.getComponent().getClassName());
        SystemMessage messages = Robolectric.buildActivity(SystemMessage.class, next).setup().get();
        // The system message list is expected to hold 10 rows without any server answer being
        // registered.
        assertEquals(10, ((ListView) messages.findViewById(R.id.messagelist)).getAdapter().getCount());
    }

    @Test
    public void aFormWithoutABrandIsNotReleased() throws Exception {
        // With no brand chosen, the release must stop at the brand toast and send nothing.
        screen.findViewById(R.id.release).performClick();
        assertEquals("请选择品牌", ShadowToast.getTextOfLatestToast());
        // The sleep and the looper idle give any wrongly sent request time to be recorded before
        // the test asserts that there is none.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Person/qiugouadd"));
    }
}
