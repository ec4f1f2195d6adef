package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** OtherApplyToJoin: a page that only shows its heading. */
@RunWith(RobolectricTestRunner.class)
public class OtherApplyToJoinTest {
    @Test
    public void showsItsHeading() {
        OtherApplyToJoin screen = Robolectric.buildActivity(OtherApplyToJoin.class).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("申请加入联盟", ((TextView) content.getChildAt(0)).getText().toString());
    }
}
