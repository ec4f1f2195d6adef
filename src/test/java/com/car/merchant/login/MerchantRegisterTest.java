/*
 * Tests MerchantRegister's two server calls: asking for an SMS code through
 * /Tourist/send_mobile_code and posting the registration form to /Tourist/zhuce. fillAllButTheArea
 * types each text field and ticks the checkbox, leaving only the area, which comes back from
 * CityChoose through receiveResult. One test shows the submit is sent once an area is set and that
 * the screen then closes; another shows that without an area a toast appears and no request is
 * sent.
 */
package com.car.merchant.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.car.TestServer;
import com.car.carexcellent.R;
import com.car.person.ui.CityChoose;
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

/** Registering a dealer: the SMS code, the form posted to /Tourist/zhuce, and the area it can't go without. */
@RunWith(RobolectricTestRunner.class)
public class MerchantRegisterTest {
    private MerchantRegister screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        screen = Robolectric.buildActivity(MerchantRegister.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Sets the text of the EditText found by the given view id on the open screen.
     */
    private void type(int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /** Everything but the area filled in, as a dealer would. */
    private void fillAllButTheArea() {
        // The password and its confirmation match, so in the no-area test the expected toast is
        // the area one.
        type(R.id.et_reg_phone, "13800000000");
        type(R.id.et_reg_code, "1234");
        type(R.id.et_reg_pwd, "secret");
        type(R.id.again_pwd, "secret");
        type(R.id.et_reg_enterprise, "好车车行");
        type(R.id.et_reg_username, "admin");
        type(R.id.et_reg_contact, "张三");
        ((CheckBox) screen.findViewById(R.id.cb_auto_sign_in)).setChecked(true);
    }

    @Test
    public void theSmsCodeIsAskedForAndTheButtonWaits() throws Exception {
        StandInServer.answer("/Tourist/send_mobile_code", "{\"sta\":1,\"msg\":\"发送成功\"}");
        type(R.id.et_reg_phone, "13800000000");
        type(R.id.et_reg_pic_code, "ab12");
        // The request is expected to carry the typed phone, the picture code as code, type "1" and
        // a non-empty pic_token; after the answer the button is no longer clickable while it
        // waits.
        screen.findViewById(R.id.btn_reg_obtain).performClick();
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        Map<String, String> sent = TestServer.last("/Tourist/send_mobile_code");
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("ab12", sent.get("code"));
        assertEquals("1", sent.get("type"));
        assertFalse(sent.get("pic_token").isEmpty());
        assertEquals("发送成功", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.findViewById(R.id.btn_reg_obtain).isClickable());
    }

    @Test
    public void theFormIsPostedAndTheScreenCloses() throws Exception {
        StandInServer.answer("/Tourist/zhuce", "{\"sta\":1,\"msg\":\"注册成功\"}");
        fillAllButTheArea();
        screen.findViewById(R.id.tv_reg_area).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CityChoose.class.getName(), chooser.getComponent().getClassName());
        // Hands back the city as CityChoose would; the submit that follows posts it as area.
        shadowOf(screen).receiveResult(chooser, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));
        screen.findViewById(R.id.btn_reg_submit).performClick();
        TestServer.await(() -> screen.isFinishing());
        Map<String, String> sent = TestServer.last("/Tourist/zhuce");
        assertEquals("13800000000", sent.get("phone"));
        assertEquals("1234", sent.get("checkcode"));
        assertEquals("secret", sent.get("password"));
        assertEquals("北京", sent.get("area"));
        // chelianglaiyuan is sent as an empty string, as no field for it is filled in; juese is
        // expected to be "2".
        assertEquals("", sent.get("chelianglaiyuan"));
        assertEquals("好车车行", sent.get("qiyemingcheng"));
        assertEquals("admin", sent.get("guanliyuan"));
        assertEquals("张三", sent.get("lianxiren"));
        assertEquals("2", sent.get("juese"));
    }

    @Test
    public void withoutAnAreaNothingIsSent() throws Exception {
        fillAllButTheArea();
        screen.findViewById(R.id.btn_reg_submit).performClick();
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining the main looper gives any request started in the background
        // time to arrive, so the null below means none was sent rather than one still in flight.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertNull(TestServer.last("/Tourist/zhuce"));
        assertFalse(screen.isFinishing());
    }
}
