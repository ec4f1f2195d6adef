/*
 * Drives AlbumTestActivity through its controller so that both the first intent and a later
 * onNewIntent can be delivered. Real PNG files are written to the cache directory with ImageIO and
 * returned as a multi-item ClipData result to the gallery request. The intent the screen then
 * starts for itself is fed back through newIntent. The static photoList fields the screen fills
 * are reset before and after each test because they outlive the activity.
 */
package com.car.carexcellent.album;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.merchant.ui.InventoryVehicle;
import com.car.merchant.ui.dialog.SalesOut;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * The picture chooser InventoryVehicle and SalesOut open for a vehicle's body pictures, and its viewer: pictures
 * picked from the gallery are encoded and handed to the form that opened it.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumTestActivityTest {
    /**
     * Kept so that choose() can deliver onNewIntent to this same activity instance.
     */
    private ActivityController<AlbumTestActivity> album;
    private AlbumTestActivity screen;

    /**
     * Runs both before and after each test, so a list filled by one test never shows up in the
     * next.
     */
    @Before
    @After
    public void noPicturesHandedOn() {
        InventoryVehicle.photoList = new ArrayList<String>();
        SalesOut.photoList = new ArrayList<String>();
    }

    private void open(Intent intent) {
        // The action is set on every opening intent, whatever extras the test adds.
        album = Robolectric.buildActivity(AlbumTestActivity.class, intent.setAction("intent_action_submit_body_pic"));
        screen = album.setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static File picture(String name) throws Exception {
        File file = new File(CarApplication.getInstance().getCacheDir(), name);
        // A blank 40x30 RGB image gives a small, real, decodable PNG rather than an empty file.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", file);
        return file;
    }

    /** Adds pictures from the gallery; the picture manager hands the whole choice back to the chooser. */
    public static void choose(ActivityController<AlbumTestActivity> album, File... files) {
        // Callers must pass at least one file, because files[0] starts the ClipData.
        AlbumTestActivity screen = album.get();
        screen.findViewById(R.id.add_photos).performClick();
        // The add button must ask for ACTION_GET_CONTENT; the result is answered through the
        // shadow instead of by a gallery app.
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // The first file creates the ClipData and each further file is added as an item, imitating
        // a multi-select gallery result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(files[0]));
        for (int i = 1; i < files.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(files[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, picked);
        // After the result, the screen starts itself again carrying the choice.
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(AlbumTestActivity.class.getName(), back.getComponent().getClassName());
        // newIntent calls onNewIntent on the running instance, which is how the choice reaches the
        // screen the test holds.
        album.newIntent(back);
    }

    @Test
    public void theChosenPicturesGoToTheVehicleForm() throws Exception {
        open(new Intent(CarApplication.getInstance(), AlbumTestActivity.class).putStringArrayListExtra("pic",
                new ArrayList<String>(Arrays.asList("http://img.example/1.jpg", "http://img.example/2.jpg"))));
        // With two URLs in "pic", the counters read position 1 of 2 and a count of 2.
        assertEquals("1/2", text(R.id.number));
        assertEquals("2", text(R.id.imgnum));

        // After two gallery files are added, hasSelectPicNum must show 2.
        choose(album, picture("front.png"), picture("back.png"));
        assertEquals("2", text(R.id.hasSelectPicNum));
        screen.findViewById(R.id.submitPic).performClick();
        // The pictures are encoded off the click, so the test waits for the screen to finish
        // before reading the list.
        TestServer.await(() -> screen.isFinishing());
        assertEquals("图片处理结束，等待上传...", ShadowToast.getTextOfLatestToast());
        assertEquals(2, InventoryVehicle.photoList.size());
        // Both entries must be present and non-null, meaning both chosen pictures were encoded.
        assertNotNull(InventoryVehicle.photoList.get(1));
        assertEquals(InventoryVehicle.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fromASaleNothingChosenIsRefusedAndTheChosenGoBackAsTheResult() throws Exception {
        // A "chuku" of 1 sends the choice to SalesOut and to the activity result, instead of
        // starting InventoryVehicle.
        open(new Intent(CarApplication.getInstance(), AlbumTestActivity.class).putExtra("chuku", 1));
        screen.findViewById(R.id.submitPic).performClick();
        // Submitting with nothing chosen must show a toast and keep the screen open.
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        choose(album, picture("side.png"));
        screen.findViewById(R.id.submitPic).performClick();
        TestServer.await(() -> screen.isFinishing());
        // The screen reports back with result code 10000, not RESULT_OK.
        assertEquals(10000, shadowOf(screen).getResultCode());
        assertEquals(1, SalesOut.photoList.size());
        assertNotNull(SalesOut.photoList.get(0));
    }

    @Test
    public void aChosenPictureOpensTheViewerOfTheChoice() throws Exception {
        open(new Intent(CarApplication.getInstance(), AlbumTestActivity.class).putStringArrayListExtra("pic",
                new ArrayList<String>()));
        choose(album, picture("front.png"), picture("back.png"));
        // The first child of hpListview holds the thumbnails; child 1 is the second chosen
        // picture.
        ViewGroup thumbnails = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.hpListview)).getChildAt(0);
        thumbnails.getChildAt(1).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BrowseAlbumActivity.class.getName(), next.getComponent().getClassName());

        BrowseAlbumActivity viewer = Robolectric.buildActivity(BrowseAlbumActivity.class, next).setup().get();
        ViewPager pager = viewer.findViewById(R.id.view_pager);
        // The viewer pages over both chosen pictures, starts at item 0, and shows its indicator.
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, viewer.findViewById(R.id.indicator).getVisibility());
        // The control tested is the first child of browse_position's parent; clicking it must
        // finish the viewer.
        ViewGroup top = (ViewGroup) viewer.findViewById(R.id.browse_position).getParent();
        top.getChildAt(0).performClick();
        assertTrue(viewer.isFinishing());
    }
}
