/*
 * Opens OnBaseVehicle in its stock or booking mode. In stock mode it first fetches the user's
 * button rights from get_quanxian_button. The add button starts InventoryVehicle only when those
 * rights include cheliangtianjia; otherwise it toasts a refusal. The title opens a dialog whose
 * radio buttons switch both the title and the fragment shown.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.onbasevehicle.AcquisitionInformation;
import com.car.merchant.ui.onbasevehicle.VehicleInformation;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Vehicles in stock: the stock list inside, and adding a vehicle only with the server's right to. */
@RunWith(RobolectricTestRunner.class)
public class OnBaseVehicleTest {
    @Before
    public void login() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setSid(3);
        CarApplication.getInstance().setMerchantLogin(true);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * The rights reply is a comma-separated string of keys. The wait ends once the screen has
     * stored it in quanxian, before add is pressed.
     */
    private OnBaseVehicle open(String rights) throws Exception {
        StandInServer.answer("/user/get_quanxian_button", "{\"sta\":1,\"data\":\"" + rights + "\"}");
        OnBaseVehicle screen = Robolectric.buildActivity(OnBaseVehicle.class,
                new Intent().putExtra("zaiku", true)).setup().get();
        TestServer.await(() -> screen.quanxian != null);
        assertEquals("tok", TestServer.last("/user/get_quanxian_button").get("access_token"));
        return screen;
    }

    @Test
    public void showsTheStockAndAddsAVehicleWithTheRight() throws Exception {
        // The zaiku extra shows VehicleInformation in the fragment slot, and cheliangtianjia
        // allows adding.
        OnBaseVehicle screen = open("cheliangbianji,cheliangtianjia");
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof VehicleInformation);
        screen.findViewById(R.id.add).performClick();
        Intent add = shadowOf(screen).getNextStartedActivity();
        assertEquals(InventoryVehicle.class.getName(), add.getComponent().getClassName());
    }

    @Test
    public void addingWithoutTheRightIsRefused() throws Exception {
        // cheliangbianji alone is not enough: no activity starts, and 你没有权限添加车辆 is toasted.
        OnBaseVehicle screen = open("cheliangbianji");
        screen.findViewById(R.id.add).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("你没有权限添加车辆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSectionChosenWhileBookingKeepsItsTitle() throws Exception {
        // The yuding extra opens the booking section, titled 在库-预定信息. No rights reply is seeded,
        // since this test never presses add.
        OnBaseVehicle screen = Robolectric.buildActivity(OnBaseVehicle.class,
                new Intent().putExtra("yuding", true)).setup().get();
        TextView title = (TextView) screen.findViewById(R.id.title);
        assertEquals("在库-预定信息", title.getText().toString());
        title.performClick();
        // radioButton2 in the title dialog retitles the screen 在库-收购信息.
        ShadowDialog.getLatestDialog().findViewById(R.id.radioButton2).performClick();
        assertEquals("在库-收购信息", title.getText().toString());
        // The fragment change is committed without running at once, so pending transactions are
        // executed before the slot is checked for AcquisitionInformation.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(screen.getSupportFragmentManager().findFragmentById(R.id.fragment) instanceof AcquisitionInformation);
    }
}
