/*
 * Builds one ReleaseListAdapter row from a single map keyed carInfo, time, nowPrice and
 * beforePrice, and checks that the beforePrice view shows the old price.
 */
package com.car.person.adapter;

import static org.junit.Assert.assertEquals;

import android.widget.FrameLayout;
import android.widget.TextView;

import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A row of the released cars: its info, time and both prices. */
@RunWith(RobolectricTestRunner.class)
public class ReleaseListAdapterTest {
    @Test
    public void aRowShowsTheOldPriceToo() {
        Map<String, Object> car = new HashMap<String, Object>();
        car.put("carInfo", "宝马3系");
        car.put("time", "2026-12-15");
        car.put("nowPrice", "21.8万");
        car.put("beforePrice", "25万");
        ReleaseListAdapter adapter = new ReleaseListAdapter(RuntimeEnvironment.getApplication(), Collections.singletonList(car));
        // A null convertView makes getView produce a fresh row. The FrameLayout serves as the
        // parent argument that getView takes.
        TextView before = (TextView) adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()))
                .findViewById(R.id.beforePrice);
        assertEquals("25万", before.getText().toString());
    }
}
