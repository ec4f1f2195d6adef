/*
 * Checks the order of CityChoose's list in two ways. One walks the built list and requires each
 * city's first pinyin letter to be no earlier than the previous one. The other calls
 * PinyinComparator directly on the # case. No server answer is registered, and TestServer is used
 * only to wait for the list.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.car.TestServer;
import com.car.Unit.city.City;
import com.car.carexcellent.R;
import com.car.carexcellent.util.PinyinComparator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The cities of province_data, read by XmlUtils and sorted by PinyinComparator, as CityChoose lists them. */
@RunWith(RobolectricTestRunner.class)
public class CityChooseTest {

    @Test
    public void citiesAreListedFromAToZ() throws Exception {
        CityChoose screen = Robolectric.buildActivity(CityChoose.class,
                new Intent().putExtra("identityinfo", "商户")).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.list);
        // The list fills asynchronously; more than ten rows is taken to mean it has loaded.
        TestServer.await(() -> list.getAdapter().getCount() > 10);
        ListAdapter adapter = list.getAdapter();
        List<String> names = new ArrayList<String>();
        // Starting from "A" makes any first letter that sorts before A fail at once.
        String previous = "A";
        // Header views are skipped so that getItem returns only City rows.
        for (int i = list.getHeaderViewsCount(); i < adapter.getCount(); i++) {
            City city = (City) adapter.getItem(i);
            assertTrue(city.getName() + " after " + previous, previous.compareTo(city.getFirstPY()) <= 0);
            previous = city.getFirstPY();
            names.add(city.getName());
        }
        assertTrue(names.contains("北京"));
        assertTrue(names.contains("石家庄"));
    }

    @Test
    public void hashSortsAfterEveryLetter() {
        City hash = new City();
        hash.setFirstPY("#");
        City z = new City();
        z.setFirstPY("Z");
        PinyinComparator comparator = new PinyinComparator();
        // # compares after Z (1), Z before # (-1), and # equal to itself (0).
        assertEquals(1, comparator.compare(hash, z));
        assertEquals(-1, comparator.compare(z, hash));
        assertEquals(0, comparator.compare(hash, hash));
    }
}
