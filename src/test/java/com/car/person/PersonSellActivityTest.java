/*
 * Drives PersonMain's sell tab under Robolectric. TestServer records the requests, which tests
 * read back with TestServer.last, and StandInServer.answer sets the reply for each path. Setup
 * logs a person in through CarApplication, builds PersonMain, taps radioButton2 and drains the
 * main looper. Each test then fills or taps the form and checks what reached the server or the
 * views. The form tests cover the request itself, the model list that feeds PersonSelect, and the
 * static PersonSellActivity.carBrand that BrandSelect writes. Teardown clears the server answers
 * and carBrand, because both outlive a single test.
 */
package com.car.person;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.dialog.LoadingDialog;
import com.car.person.select.BrandSelect;
import com.car.person.select.PersonSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The sell tab of PersonMain: the form a person sends to have a car bought. */
@RunWith(RobolectricTestRunner.class)
public class PersonSellActivityTest {
    /**
     * Kept, not only the activity, so the brand test can pause and resume the same PersonMain.
     */
    private ActivityController<PersonMain> controller;
    private PersonMain main;

    @Before
    public void openTheSellTab() throws Exception {
        TestServer.start();
        // Login flag, token and uid are set before the activity is built. The form test expects
        // exactly this token and uid, 9 sent as "9", in the request.
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(9);
        controller = Robolectric.buildActivity(PersonMain.class).setup();
        main = controller.get();
        main.findViewById(R.id.radioButton2).performClick();
        // Runs the work queued on the main looper by the tab click, so the sell form's views exist
        // before a test looks them up.
        shadowOf(main.getMainLooper()).idle();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
        // carBrand is static, so a value left by the brand test would otherwise show up in the
        // brand field of the next test.
        PersonSellActivity.carBrand = null;
    }

    private EditText field(int id) {
        return (EditText) main.findViewById(id);
    }

    /**
     * The ids and texts are parallel arrays matched by index. Passing 0, which no Android resource
     * id equals, fills every field. Passing one id leaves only that field empty.
     */
    private void fillAllBut(int skipped) {
        int[] ids = {R.id.name, R.id.brand, R.id.models, R.id.carlife, R.id.kilometers, R.id.carcolor, R.id.phone,
                R.id.code, R.id.service_time};
        String[] texts = {"张三", "大众 帕萨特", "轿车", "3年以内", "5万公里以内", "黑色", "13900000000", "8765", "2026-12-20"};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] != skipped) {
                field(ids[i]).setText(texts[i]);
            }
        }
    }

    @Test
    public void sendsTheSellFormAndClearsIt() throws Exception {
        StandInServer.answer("/Person/yuyue_maiche", "{\"sta\":1,\"msg\":\"预约成功\"}");
        fillAllBut(0);
        main.findViewById(R.id.submit).performClick();
        // The reply is handled off the click, so the test waits until the latest dialog is no
        // longer the LoadingDialog, meaning the result dialog has replaced it.
        TestServer.await(() -> !(ShadowDialog.getLatestDialog() instanceof LoadingDialog));
        Map<String, String> sent = TestServer.last("/Person/yuyue_maiche");
        assertEquals("9", sent.get("uid"));
        assertEquals("p-tok", sent.get("access_token"));
        assertEquals("张三", sent.get("shouxu_ren"));
        // The field names differ from the request keys: the brand field goes out as "name", the
        // models field as "type" and the phone as "shouxu_tel".
        assertEquals("大众 帕萨特", sent.get("name"));
        assertEquals("轿车", sent.get("type"));
        assertEquals("3年以内", sent.get("chuchang"));
        assertEquals("5万公里以内", sent.get("licheng"));
        assertEquals("黑色", sent.get("yanse_shen"));
        assertEquals("13900000000", sent.get("shouxu_tel"));
        assertEquals("8765", sent.get("yanzhengma"));
        assertEquals("2026-12-20", sent.get("serv_time"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With sta 1 the reply's msg appears in the dialog's message view. The form is then
        // emptied, checked here through the name and brand fields.
        assertEquals("预约成功", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals("", field(R.id.name).getText().toString());
        assertEquals("", field(R.id.brand).getText().toString());
    }

    @Test
    public void aFormWithoutServiceTimeIsNotSent() throws Exception {
        fillAllBut(R.id.service_time);
        main.findViewById(R.id.submit).performClick();
        // The missing service time is caught on the device: the toast is already up right after
        // the click.
        assertEquals("请选择服务时间", ShadowToast.getTextOfLatestToast());
        // The pause leaves time for a request to arrive if one had been sent, so the null that
        // follows means nothing went out.
        Thread.sleep(200);
        assertNull(TestServer.last("/Person/yuyue_maiche"));
    }

    @Test
    public void carModelsComeFromTheServerAndThePickedOneFillsTheForm() throws Exception {
        // The titles of the data entries become the "dateinfo" string array of the chooser, kept
        // in server order.
        StandInServer.answer("/Person/chexing", "{\"sta\":1,\"data\":[{\"id\":\"1\",\"title\":\"轿车\"},{\"id\":\"2\",\"title\":\"SUV\"}]}");
        main.findViewById(R.id.models).performClick();
        // The model list is fetched before PersonSelect opens, so the test waits for the chooser
        // intent instead of reading it at once.
        TestServer.await(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        assertEquals("p-tok", TestServer.last("/Person/chexing").get("access_token"));
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(PersonSelect.class.getName(), chooser.intent.getComponent().getClassName());
        assertArrayEquals(new String[]{"轿车", "SUV"}, chooser.intent.getStringArrayExtra("dateinfo"));
        assertEquals("车型", chooser.intent.getStringExtra("titleinfo"));
        // Handing back request code 1001 with the "item" extra is what writes the chosen model
        // into the models field.
        shadowOf(main).receiveResult(chooser.intent, 1001, new Intent().putExtra("item", "SUV"));
        assertEquals("SUV", field(R.id.models).getText().toString());
    }

    @Test
    public void theBrandPickedInBrandSelectFillsTheForm() {
        main.findViewById(R.id.brand).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(BrandSelect.class.getName(), chooser.getComponent().getClassName());
        assertEquals("intent_action_add_car_sell", chooser.getAction());
        // Pausing and resuming mirrors a return from BrandSelect. The brand field follows carBrand
        // when the form resumes, so setting it in between is enough.
        controller.pause();
        // What BrandSelect leaves for the sell form when the model has been picked.
        PersonSellActivity.carBrand = "大众 高尔夫 2016款 1.8T";
        controller.resume();
        assertEquals("大众 高尔夫 2016款 1.8T", field(R.id.brand).getText().toString());
    }
}
