/*
 * Checks the preference helper against Robolectric's real SharedPreferences. It verifies that two
 * keys written under the same file name both survive, and that a stored URL array reads back equal
 * and in order.
 */
package com.car.Unit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SharePreferenceTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void writeKeepsTheOtherValuesOfItsFile() {
        // The second write to "search" must not wipe the first key, which is why both are read
        // only after both writes.
        SharePreference.write(context, "search", "city", "北京");
        SharePreference.write(context, "search", "brand", "宝马");
        assertEquals("北京", SharePreference.read(context, "search", "city"));
        assertEquals("宝马", SharePreference.read(context, "search", "brand"));
    }

    @Test
    public void homeUrlsComeBackInOrder() {
        String[] urls = {"a", "b", "c", "d", "e"};
        SharePreference.setUrls(context, urls);
        assertArrayEquals(urls, SharePreference.getUrls(context));
    }
}
