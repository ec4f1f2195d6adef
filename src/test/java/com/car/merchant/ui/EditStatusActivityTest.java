package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.bean.EditInfo;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** EditStatusActivity, opened from InventoryVehicle: the server's phrases, tapped into the description it returns. */
@RunWith(RobolectricTestRunner.class)
public class EditStatusActivityTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void phrasesTappedGoIntoTheReturnedDescription() throws Exception {
        // Seeded before build, since the screen asks for its phrases during setup.
        StandInServer.answer("/Business/getmiaoshu", "{\"sta\":1,\"data\":[{\"name\":\"无事故\"},{\"name\":\"原版漆\"}]}");
        Intent intent = new Intent(CarApplication.getInstance(), EditStatusActivity.class)
                .putExtra("sta", 3).putExtra("content", "无事故,");
        EditStatusActivity screen = Robolectric.buildActivity(EditStatusActivity.class, intent).setup().get();
        GridView grid = (GridView) screen.findViewById(R.id.edit_status_gv);
        // The grid has no adapter until the reply lands, so both the null check and the count of 2
        // are needed.
        TestServer.await(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
        assertEquals("3", TestServer.last("/Business/getmiaoshu").get("type"));
        assertEquals("车况描述", ((TextView) screen.findViewById(R.id.edit_status_title)).getText().toString());
        assertTrue(((EditInfo) grid.getAdapter().getItem(0)).ischeck);

        // Tapping position 1 (原版漆) appends it with a trailing comma after the existing text,
        // giving "无事故,原版漆,". Back then finishes with RESULT_OK rather than cancelling.
        grid.performItemClick(null, 1, 1);
        screen.findViewById(R.id.back).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("无事故,原版漆,", shadowOf(screen).getResultIntent().getStringExtra("content"));
    }
}
