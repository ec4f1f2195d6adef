/*
 * Opens CarDetails for kid 22 against one canned car answer. It checks the fields, the
 * recommendation list, the hand-off from the picture grid to ImageDetails, the browsing record the
 * screen leaves behind, and the collect checkbox for a logged-in person and for a guest. open()
 * registers CAR on the given path. The logged-in test answers /Business/get_car, and the other
 * tests answer /Index/get_car.
 */
package com.car.person.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.person.ui.imagedetail.ImageDetails;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The car that a list opens: its details and the recommended cars from the server, its pictures, its browsing record, and collecting it. */
@RunWith(RobolectricTestRunner.class)
public class CarDetailsTest {
    /**
     * One car answer shared by all tests. info holds the shown car with three pic2 URLs, and
     * chetuijian holds two recommendations, so the list has two rows and the picture count reads
     * 3.
     */
    private static final String CAR = "{\"status\":1,\"info\":{\"kid\":\"22\",\"name\":\"日产天籁\",\"price_biaopai\":\"14.5\","
            + "\"licheng\":3.1,\"yanse_shen\":\"白色\",\"shoucangzhuangtai\":0,\"chuchang\":\"2016-05\",\"price_now\":\"13.2\","
            + "\"pic2\":[\"http://img.example/22a.jpg\",\"http://img.example/22b.jpg\",\"http://img.example/22c.jpg\"]},"
            + "\"chetuijian\":[{\"kid\":\"23\",\"name\":\"日产轩逸\"},{\"kid\":\"24\",\"name\":\"本田思域\"}]}";
    private CarDetails screen;

    @Before
    public void startServer() throws Exception {
        TestServer.start();
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Reads a TextView's text by id from the current screen.
     */
    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Builds the screen for kid 22 and waits until the name is filled. It then sleeps and idles
     * the main looper, so that work posted after the name appears has also run before the test
     * asserts.
     */
    private void open(String path) throws Exception {
        StandInServer.answer(path, CAR);
        screen = Robolectric.buildActivity(CarDetails.class, new Intent().putExtra("kid", "22")).setup().get();
        TestServer.await(() -> text(R.id.name).length() > 0);
        Thread.sleep(300);
        shadowOf(screen.getMainLooper()).idle();
    }

    @Test
    public void showsTheCarAndItsRecommendationsAndOpensOne() throws Exception {
        open("/Index/get_car");
        // The kid extra given to the activity is what the request sends.
        assertEquals("22", TestServer.last("/Index/get_car").get("kid"));
        assertEquals("日产天籁", text(R.id.name));
        // The price view shows price_biaopai, 14.5, not price_now.
        assertEquals("14.5", text(R.id.price));
        assertEquals("白色", text(R.id.color_out));
        // imgnum counts the pic2 entries: three URLs give 3.
        assertEquals("3", text(R.id.imgnum));
        ListView tuijian = (ListView) screen.findViewById(R.id.tuijian);
        assertEquals(2, tuijian.getAdapter().getCount());
        // Position 1 is the second recommendation, kid 24, and it opens another CarDetails.
        tuijian.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(CarDetails.class.getName(), next.getComponent().getClassName());
        assertEquals("24", next.getStringExtra("kid"));
    }

    @Test
    public void aPictureOpensTheViewerAndGoingBackLeavesTheCarShown() throws Exception {
        open("/Index/get_car");
        ((GridView) screen.findViewById(R.id.grid)).performItemClick(null, 1, 1);
        Intent viewer = shadowOf(screen).getNextStartedActivity();
        assertEquals(ImageDetails.class.getName(), viewer.getComponent().getClassName());
        // The viewer gets the tapped grid position as index; the default of 0 would fail this
        // check if the extra were missing.
        assertEquals(1, viewer.getIntExtra("index", 0));
        ImageDetails details = Robolectric.buildActivity(ImageDetails.class, viewer).setup().get();
        details.finish();
        // The viewer's own result code and intent are delivered back to the screen, as a real
        // return would deliver them.
        shadowOf(screen).receiveResult(viewer, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());
        assertEquals("日产天籁", text(R.id.name));
    }

    @Test
    public void theShownCarIsInTheBrowsingRecordOnce() throws Exception {
        open("/Index/get_car");
        // A second open of kid 22 must not add a second row to the record.
        open("/Index/get_car");
        BrowsingHistroy record = Robolectric.buildActivity(BrowsingHistroy.class).setup().get();
        ListView list = (ListView) record.findViewById(R.id.carlist);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("日产天籁", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The record keeps price_now, so 13.2 shows as 13.2万, while the details screen showed
        // 14.5.
        assertEquals("13.2万", ((TextView) row.findViewById(R.id.price)).getText().toString());
        list.performItemClick(null, 0, 0);
        assertEquals("22", shadowOf(record).getNextStartedActivity().getStringExtra("kid"));
    }

    @Test
    public void aLoggedInPersonCollectsTheCar() throws Exception {
        CarApplication.getInstance().setPersonLogin(true);
        CarApplication.getInstance().setAccessToken("p-tok");
        CarApplication.getInstance().setpUid(5);
        // With these login settings only /Business/get_car is answered, so the details must come
        // from that path.
        open("/Business/get_car");
        StandInServer.answer("/Person/shoucang_add_yh", "{\"status\":\"1\",\"info\":\"收藏成功\"}");
        screen.findViewById(R.id.collect).performClick();
        // The box is checked at once on click, before the server's answer is awaited.
        assertTrue(((CheckBox) screen.findViewById(R.id.collect)).isChecked());
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> sent = TestServer.last("/Person/shoucang_add_yh");
        assertEquals("22", sent.get("kid"));
        // uid is the value set by setpUid(5), sent as a string.
        assertEquals("5", sent.get("uid"));
        assertEquals("p-tok", sent.get("access_token"));
    }

    @Test
    public void collectingAsksAGuestToLogIn() throws Exception {
        open("/Index/get_car");
        // A guest gets the login toast, and after a short wait no collect request has been
        // recorded.
        screen.findViewById(R.id.collect).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        Thread.sleep(200);
        assertNull(TestServer.last("/Person/shoucang_add_yh"));
    }
}
