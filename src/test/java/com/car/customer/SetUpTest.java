package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.car.TestServer;
import com.car.Unit.SharePreference;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.Merchant_Main;
import com.car.merchant.login.LoginActivity;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

/** The merchant's settings tab: the account and its push switches from the server, and logging out. */
@RunWith(RobolectricTestRunner.class)
public class SetUpTest {
    private Activity main;

    @Before
    public void openTheSettingsTab() throws Exception {
        TestServer.start();
        SharePreference.writeLogin(CarApplication.getInstance(), "商家", "13800000000", "secret", 7, 3, "tok", true,
                0, "1", "", "3", "", "13800000000", false, "2", "车行");
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        CarApplication.getInstance().setMerchantLogin(true);
        StandInServer.answer("/Person/mymsg", "{\"sta\":1,\"status\":1,\"msg\":\"\",\"info\":{\"lianxiren\":\"王五\","
                + "\"touxiang\":\"\",\"gnews\":\"1\",\"snews\":\"2\",\"lnews\":\"2\",\"dnews\":\"1\",\"quanxian\":\"1\"}}");
        main = Robolectric.buildActivity(Merchant_Main.class).setup().get();
        main.findViewById(R.id.radioButton4).performClick();
        TestServer.await(() -> main.findViewById(R.id.tv_set_changeid) != null
                && "切换账号（王五）".equals(((TextView) main.findViewById(R.id.tv_set_changeid)).getText().toString()));
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    private CheckBox push(int id) {
        return main.findViewById(id);
    }

    @Test
    public void showsTheAccountAndSendsAChangedPushSwitch() throws Exception {
        Map<String, String> asked = TestServer.last("/Person/mymsg");
        assertEquals("tok", asked.get("access_token"));
        assertEquals("7", asked.get("uid"));
        assertTrue(push(R.id.tv_set_mpoic).isChecked());
        assertFalse(push(R.id.tv_set_mpoim).isChecked());
        assertTrue(push(R.id.tv_set_mpos).isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_set_quanxian).getVisibility());

        StandInServer.answer("/Person/xiaoxituisong", "{\"sta\":1}");
        push(R.id.tv_set_mpoim).performClick();
        TestServer.await(() -> TestServer.last("/Person/xiaoxituisong") != null);
        Map<String, String> sent = TestServer.last("/Person/xiaoxituisong");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("1", sent.get("snews"));
    }

    @Test
    public void loggingOutAfterConfirmingOpensTheLogin() throws Exception {
        StandInServer.answer("/Tourist/logout", "{\"sta\":1,\"msg\":\"退出成功\"}");
        main.findViewById(R.id.tv_set_changeid).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_dialog_submit).performClick();
        TestServer.await(() -> !CarApplication.getInstance().isMerchantLogin());

        assertEquals("tok", TestServer.last("/Tourist/logout").get("access_token"));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
