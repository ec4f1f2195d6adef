/*
 * Tests the SalesOut form hosted by OutVehicle. A sale needs a staff member chosen through
 * StaffManagement: the chosen Staff's name is shown and its id is sent as xs_ren. Saving posts to
 * /Business/car_chuku with status "-1" and today's date in yyyy-MM-dd form. SalesOut.photoList is
 * static and shared by every activity instance, so @After clears it. One test checks that a photo
 * left in it by an abandoned sale is not offered for the next car.
 */
package com.car.merchant.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.customer.StaffManagement;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/** Selling a vehicle out of stock: the SalesOut form inside OutVehicle, as the in-stock detail opens it. */
@RunWith(RobolectricTestRunner.class)
public class SalesOutTest {
    private OutVehicle screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setMerchantLogin(true);
        screen = Robolectric.buildActivity(OutVehicle.class,
                new Intent().putExtra("kid", "K1").putExtra("chuku", 1)).setup().get();
    }

    @After
    public void forget() {
        StandInServer.reset();
        // The static list outlives each activity and each test, so it is emptied here.
        SalesOut.photoList.clear();
    }

    private TextView field(int id) {
        return screen.findViewById(id);
    }

    @Test
    public void postsTheSaleAndCloses() throws Exception {
        StandInServer.answer("/Business/car_chuku", "{\"status\":1,\"info\":\"出库成功\"}");
        field(R.id.dealcustomer).performClick();
        // The staff field starts StaffManagement for a result, and the chosen staff comes back
        // through onActivityResult.
        ShadowActivity.IntentForResult staffs = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StaffManagement.class.getName(), staffs.intent.getComponent().getClassName());
        Staff staff = JsonPraise.optObj("{\"id\":\"7\",\"name\":\"张三\"}", Staff.class);
        // The Staff is returned under "item" with RESULT_OK. Its id "7" is what ends up in xs_ren.
        shadowOf(screen).receiveResult(staffs.intent, Activity.RESULT_OK, new Intent().putExtra("item", staff));
        assertEquals("张三", field(R.id.dealcustomer).getText().toString());
        field(R.id.price).setText("20.5");
        field(R.id.merchantname).setText("王五");
        field(R.id.preservation).performClick();
        // The sale posts asynchronously, and the screen closes only after the success reply.
        TestServer.await(() -> screen.isFinishing());

        Map<String, String> sent = TestServer.last("/Business/car_chuku");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("K1", sent.get("kid"));
        assertEquals("-1", sent.get("status"));
        assertEquals("7", sent.get("xs_ren"));
        assertEquals("20.5", sent.get("xs_price"));
        assertEquals("王五", sent.get("kh_name"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), sent.get("xs_cjriqi"));
        assertEquals("出库成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void picturesOfALeftSaleAreNotOfferedForTheNextCar() throws Exception {
        // This first instance has no chuku extra. It is left with back and a full teardown before
        // the next car opens.
        ActivityController<OutVehicle> first = Robolectric.buildActivity(OutVehicle.class, new Intent().putExtra("kid", "K1")).setup();
        // A photo entry is added to the shared list after setup, as a picked picture would be.
        SalesOut.photoList.add("cGhvdG8=");
        first.get().onBackPressed();
        first.pause().stop().destroy();
        screen = Robolectric.buildActivity(OutVehicle.class, new Intent().putExtra("kid", "K2")).setup().get();
        // If the photo had carried over, the count label would read the one-picture text compared
        // here.
        assertNotEquals("已选择1张图片", field(R.id.tv_iv_subpic).getText().toString());
    }

    @Test
    public void aSaleWithoutItsStaffIsNotSent() throws Exception {
        field(R.id.price).setText("20.5");
        // No staff has been picked, so the save stops at the staff toast and never posts.
        field(R.id.preservation).performClick();
        assertEquals("请选择成交员工", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/Business/car_chuku"));
        assertFalse(screen.isFinishing());
    }
}
