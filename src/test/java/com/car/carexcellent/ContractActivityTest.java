/*
 * Exercises ContractActivity without a device. A picture is chosen by answering the screen's
 * ACTION_PICK request directly through its shadow, and saving is triggered through the title bar's
 * right button. One test follows the full pick-and-save path; the other saves with nothing picked.
 */
package com.car.carexcellent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The contract picture of a vehicle in stock (opened by InventoryVehicle): a picture picked goes back as "pic". */
@RunWith(RobolectricTestRunner.class)
public class ContractActivityTest {
    private ContractActivity open() {
        // An empty "pic" extra opens the screen as if no contract picture existed yet.
        Intent intent = new Intent(CarApplication.getInstance(), ContractActivity.class).putExtra("pic", "");
        return Robolectric.buildActivity(ContractActivity.class, intent).setup().get();
    }

    @Test
    public void aPickedContractPictureGoesBack() {
        ContractActivity screen = open();
        assertEquals("合同照片", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        screen.findViewById(R.id.btn_ac_album).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("file:///sdcard/DCIM/hetong.png")));

        // tv_right is the save control; afterwards the activity must be finishing with RESULT_OK.
        screen.findViewById(R.id.tv_right).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("/sdcard/DCIM/hetong.png", shadowOf(screen).getResultIntent().getStringExtra("pic"));
    }

    @Test
    public void savingWithoutAPictureAsksForOne() {
        ContractActivity screen = open();
        // Saving straight away must show a toast and keep the screen open.
        screen.findViewById(R.id.tv_right).performClick();
        assertEquals("请选择合同图片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
    }
}
