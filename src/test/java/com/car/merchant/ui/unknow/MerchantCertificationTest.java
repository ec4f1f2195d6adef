/*
 * Drives MerchantCertification through a full submission. The text fields are typed in, the area
 * comes back from CityChoose and a licence image is picked through the chooser dialog; save then
 * sends /Business/renzheng. A TemporaryFolder rule holds the real PNG file that the pick result
 * points at. Uid 7 and token tok are set before the screen is built. The second test shows that a
 * missing area stops the save with a toast and sends no request.
 */
package com.car.merchant.ui.unknow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.ui.CityChoose;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.Map;

import javax.imageio.ImageIO;

/** MerchantCertification, from SetUp: the dealer's name, area, contact and licence picture, sent for certification. */
@RunWith(RobolectricTestRunner.class)
public class MerchantCertificationTest {
    /**
     * JUnit creates this folder before each test and deletes it afterwards, so the licence file
     * does not outlive the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private MerchantCertification screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
        screen = Robolectric.buildActivity(MerchantCertification.class).setup().get();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void sendsTheCertificationWithTheLicence() throws Exception {
        ((EditText) screen.findViewById(R.id.et_mc_name)).setText("东城车行");
        ((EditText) screen.findViewById(R.id.et_mc_contact)).setText("李四");
        ((EditText) screen.findViewById(R.id.et_mc_phone)).setText("13800000001");
        ((EditText) screen.findViewById(R.id.et_mc_address)).setText("东城区1号");
        // The area row starts CityChoose for a result; the city extra of that result becomes the
        // city field that is sent.
        screen.findViewById(R.id.ll_mc_area).performClick();
        ShadowActivity.IntentForResult city = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CityChoose.class.getName(), city.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(city.intent, Activity.RESULT_OK, new Intent().putExtra("city", "北京"));

        File licence = folder.newFile("licence.png");
        // A real 4x4 RGB PNG is written so the picked Uri points at a readable image.
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", licence);
        screen.findViewById(R.id.ll_mc_submit).performClick();
        // The submit row opens a chooser dialog; its select2 button starts an ACTION_PICK on
        // external images.
        Dialog chooser = ShadowDialog.getLatestDialog();
        chooser.findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
        // Right after the pick, the label shows the waiting-for-upload text rather than a finished
        // upload.
        assertEquals("等待上传", ((TextView) screen.findViewById(R.id.tv_mc_submit)).getText().toString());
        // The sleep leaves time for the work started by the pick to finish before save is pressed.
        Thread.sleep(1000);

        StandInServer.answer("/Business/renzheng", "{\"status\":1,\"info\":\"已提交认证\"}");
        screen.findViewById(R.id.btn_mv_save).performClick();
        TestServer.await(screen::isFinishing);
        Map<String, String> sent = TestServer.last("/Business/renzheng");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("7", sent.get("uid"));
        assertEquals("东城车行", sent.get("name"));
        assertEquals("北京", sent.get("city"));
        assertEquals("东城区1号", sent.get("address"));
        assertEquals("李四", sent.get("uname"));
        assertEquals("13800000001", sent.get("tel"));
        // The licence is sent as a string in pic_zhizhao; a length above 20 shows the picture data
        // was included rather than an empty value.
        assertTrue(sent.get("pic_zhizhao").length() > 20);
        assertEquals("已提交认证", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutAnAreaNothingIsSent() throws Exception {
        ((EditText) screen.findViewById(R.id.et_mc_name)).setText("东城车行");
        // Only the name is filled in and no city was chosen, so validation stops at the area.
        screen.findViewById(R.id.btn_mv_save).performClick();
        assertEquals("请选择地区", ShadowToast.getTextOfLatestToast());
        // The short sleep gives any request that was started anyway time to reach the server
        // before the test asserts that none arrived.
        Thread.sleep(200);
        assertNull(TestServer.last("/Business/renzheng"));
        assertFalse(screen.isFinishing());
    }
}
