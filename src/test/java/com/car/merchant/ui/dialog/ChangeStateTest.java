/*
 * Drives ChangeState under Robolectric through picking a stock state with PersonSelect, filling in
 * the borrower fields that the choice reveals, and saving. Each test starts TestServer with an
 * access token set. The @After reset clears the replies given to StandInServer so they cannot leak
 * into the next test. The saved request is read back through TestServer.last and checked field by
 * field, and the borrower details arrive as a single JSON string.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.data.MerchantManage;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** ChangeState, from a car's menu (ShowpopuWindow): a new stock state for the car, with who has it when lent out. */
@RunWith(RobolectricTestRunner.class)
public class ChangeStateTest {
    @Before
    public void startServer() throws Exception {
        // The server is started before the test builds the activity, so the save request has
        // somewhere to go.
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void lendingTheCarOutPostsStateFiveWithTheBorrower() throws Exception {
        Intent intent = new Intent(CarApplication.getInstance(), ChangeState.class).putExtra("kid", "K1");
        ChangeState screen = Robolectric.buildActivity(ChangeState.class, intent).setup().get();
        screen.findViewById(R.id.inventorystatus).performClick();
        // Clicking the state field starts the chooser for a result rather than with a plain start,
        // so the test reads the next started-for-result intent. The chooser receives the full
        // MerchantManage state list under "dateinfo".
        ShadowActivity.IntentForResult chooser = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PersonSelect.class.getName(), chooser.intent.getComponent().getClassName());
        assertArrayEquals(MerchantManage.getMer_inventorystatus(), chooser.intent.getStringArrayExtra("dateinfo"));
        // Returning the lending choice with result code 0 is what makes the zhuanjie group
        // visible. The assertions below show that this choice is posted as status "5".
        shadowOf(screen).receiveResult(chooser.intent, 0, new Intent().putExtra("item", "外借"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.zhuanjie).getVisibility());

        ((EditText) screen.findViewById(R.id.cheshangname)).setText("西城车行");
        ((EditText) screen.findViewById(R.id.lianxiren)).setText("王五");
        ((EditText) screen.findViewById(R.id.tel)).setText("13900000000");
        ((EditText) screen.findViewById(R.id.status_discrip)).setText("借去展览");
        // The reply is set up before the click because the save posts as soon as it is clicked.
        StandInServer.answer("/Business/gaizhuangtai", "{\"sta\":1,\"msg\":\"修改成功\"}");
        screen.findViewById(R.id.btn_cs_save).performClick();
        // The post and its reply are handled asynchronously, so the test waits until the activity
        // is finishing, which follows the successful reply.
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/gaizhuangtai");
        assertEquals("K1", sent.get("kid"));
        assertEquals("5", sent.get("status"));
        assertEquals("借去展览", sent.get("zhuangtaimiaoshu"));
        // statusinfo holds the borrower as a nested JSON object. Its contact key is spelled
        // "lixiren", as it stands.
        JSONObject borrower = new JSONObject(sent.get("statusinfo"));
        assertEquals("西城车行", borrower.getString("name"));
        assertEquals("王五", borrower.getString("lixiren"));
        assertEquals("13900000000", borrower.getString("tel"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }
}
