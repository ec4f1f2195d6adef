/*
 * Builds the lent-out car screen from an "info" extra holding JSON and checks that its name,
 * lixiren and tel fields land in three text views; no server is started here.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** CheckedOutActivity, opened from SaleDetail for a car lent out: who has it (the statusinfo that ChangeState saved). */
@RunWith(RobolectricTestRunner.class)
public class CheckedOutActivityTest {
    @Test
    public void showsWhoHasTheCar() {
        // The JSON key lixiren fills the name view, while the key name fills cheshang.
        Intent intent = new Intent(CarApplication.getInstance(), CheckedOutActivity.class)
                .putExtra("info", "{\"name\":\"西城车行\",\"lixiren\":\"王五\",\"tel\":\"13900000000\"}");
        CheckedOutActivity screen = Robolectric.buildActivity(CheckedOutActivity.class, intent).setup().get();
        assertEquals("西城车行", ((TextView) screen.findViewById(R.id.cheshang)).getText().toString());
        assertEquals("王五", ((TextView) screen.findViewById(R.id.name)).getText().toString());
        assertEquals("13900000000", ((TextView) screen.findViewById(R.id.tel)).getText().toString());
    }
}
