/*
 * Runs SubmitPicture through one pick-and-save cycle without a server. The screen is opened with
 * the papers action and a card detail JSON, and a slot is tapped. The dialog's second choice then
 * starts a gallery pick. The Robolectric shadow feeds back a file URI as if the user had picked
 * it. Saving must finish with RESULT_OK and carry only the filled slot's path.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** SubmitPicture, opened by InventoryVehicle for the ID papers: a picture picked for a slot goes back under its key. */
@RunWith(RobolectricTestRunner.class)
public class SubmitPictureTest {
    @Test
    public void aPickedPaperGoesBackUnderItsKey() {
        // The action selects the papers variant, which sets the title and slot labels checked
        // next.
        Intent intent = new Intent(CarApplication.getInstance(), SubmitPicture.class)
                .setAction("intent_action_submit_id_pic").putExtra("cardetail", "{\"kid\":\"K1\"}");
        SubmitPicture screen = Robolectric.buildActivity(SubmitPicture.class, intent).setup().get();
        assertEquals("上传证件资料", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("登记证", ((TextView) screen.findViewById(R.id.tv_sp_pic2)).getText().toString());

        screen.findViewById(R.id.iv_sp_pic2).performClick();
        // The latest dialog is the one opened by the slot click; its second button is the choice
        // answered by ACTION_PICK below.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select2).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // receiveResult delivers this intent to the screen as the result of the pending pick
        // request; the data is a file-scheme URI.
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/dengji.png")));

        screen.findViewById(R.id.btn_sp_save).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        // The stored value is the URI's path, without the file scheme.
        assertEquals("/sdcard/DCIM/dengji.png", result.getStringExtra("dengjizheng"));
        // The other slot was never filled, so nothing is sent under its key.
        assertNull(result.getStringExtra("xingshizheng"));
        assertEquals("选择完成", ShadowToast.getTextOfLatestToast());
    }
}
