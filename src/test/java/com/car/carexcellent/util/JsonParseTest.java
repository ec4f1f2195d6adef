/*
 * Pins down JsonParse using one shared list answer whose second element has an id but no name,
 * which is where its helpers differ: getlistItem fills the gap, while getlist and getstrings give
 * up with null. It also checks that an object under a key is mapped to an entity class.
 */
package com.car.carexcellent.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.car.carexcellent.entity.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class JsonParseTest {
    private static final String LIST = "{\"sta\":1,\"data\":[{\"id\":\"3\",\"name\":\"宝马\"},{\"id\":\"5\"}]}";

    @Test
    public void listItemsGiveEveryElementEmptyWhereTheTitleIsMissing() throws Exception {
        // The missing name becomes "" rather than dropping the element, so the array keeps one
        // entry per element.
        assertArrayEquals(new String[]{"宝马", ""}, JsonParse.getlistItem(LIST, "data", "name"));
        assertEquals("1", JsonParse.optCode(LIST, "sta"));
    }

    @Test
    public void listOfMapsIsNullWhenAnElementLacksATitle() throws Exception {
        List<Map<String, Object>> ids = JsonParse.getlist(LIST, "data", new String[]{"id"});
        assertEquals("5", ids.get(1).get("id"));
        // Asking for id and name fails on the second element, so the whole result is null, not a
        // partial list; getstrings is likewise null because "msg" is absent.
        assertNull(JsonParse.getlist(LIST, "data", new String[]{"id", "name"}));
        assertNull(JsonParse.getstrings(LIST, new String[]{"sta", "msg"}));
    }

    @Test
    public void objectUnderAKeyBecomesTheEntity() throws Exception {
        // Only the object under "data" is mapped, and its "version" string lands in the entity's
        // field.
        Version version = (Version) JsonParse.opt001ObjData(
                "{\"data\":{\"version\":\"2.1\",\"url\":\"http://www.carapp.example/a.apk\"}}", Version.class, "data");
        assertEquals("2.1", version.version);
    }
}
