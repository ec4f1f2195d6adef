/*
 * Exercises InventoryVehicle, the stock-entry form. Setup seeds the store and staff lists and
 * waits until the user's store and name are filled in. fillIn supplies the brand through a faked
 * BrandSelect result, the two dates through onSetting and the rest as text. Saving posts car_ruku,
 * then uses the kid it returns for tupian_del and tupian1. Pictures sit in the static
 * InventoryVehicle.photoList, which outlives each activity and so is cleared after every test. The
 * tests cover a successful save, pictures that come back from the album, refusals by the server, a
 * form without pictures, and pictures left behind by the back key.
 */
package com.car.merchant.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.album.AlbumTestActivity;
import com.car.carexcellent.album.AlbumTestActivityTest;
import com.car.person.select.BrandSelect;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Adding a vehicle to stock: the form it posts to car_ruku, then its pictures, and the form's checks. */
@RunWith(RobolectricTestRunner.class)
public class InventoryVehicleTest {
    /**
     * The controller is kept so that tests can drive the lifecycle themselves: pause, newIntent
     * and resume, or destroy.
     */
    private ActivityController<InventoryVehicle> form;
    private InventoryVehicle screen;

    @Before
    public void open() throws Exception {
        TestServer.start();
        CarApplication app = CarApplication.getInstance();
        app.setAccessToken("tok");
        app.setUid(7);
        app.setSid(3);
        app.setMerchantLogin(true);
        // Juese and mendianid "3" match store id 3 (总店). Uid 7 matches 张三 in the staff reply
        // rather than the first entry, 李四. The form therefore preselects 总店 and 张三.
        app.setJuese("3");
        app.setMendianid("3");
        StandInServer.answer("/user/get_have_add_yuangong_quanxian_list",
                "{\"sta\":1,\"data\":{\"mendian\":[{\"id\":\"3\",\"name\":\"总店\"}]}}");
        StandInServer.answer("/user/get_mendian_user_list",
                "{\"sta\":1,\"data\":[{\"id\":\"5\",\"name\":\"李四\"},{\"id\":\"7\",\"name\":\"张三\"}]}");
        form = Robolectric.buildActivity(InventoryVehicle.class).setup();
        screen = form.get();
        // Both lists load asynchronously, so the wait needs both labels before fillIn touches the
        // form.
        TestServer.await(() -> "总店".equals(text(R.id.store)) && "张三".equals(text(R.id.person)));
    }

    @After
    public void forget() {
        StandInServer.reset();
        // photoList is static, so an entry left here would be seen by the next test's form.
        InventoryVehicle.photoList.clear();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The BrandSelect result carries `type` and `fid`, which the save must post as name and
     * chexiid. Only a RESULT_OK reply is simulated.
     */
    private void fillIn() {
        screen.findViewById(R.id.tv_iv_type).performClick();
        ShadowActivity.IntentForResult brand = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BrandSelect.class.getName(), brand.intent.getComponent().getClassName());
        shadowOf(screen).receiveResult(brand.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", "宝马 3系 2016款").putExtra("fid", "88"));
        ((TextView) screen.findViewById(R.id.et_iv_framenum)).setText("LBV12345678901234");
        // Code 1 sets the purchase date (shougou_rq) and code 4 the plate date (shangpai_rq), as
        // the later assertions on the posted form show.
        screen.onSetting("2026-12-01", 1);
        screen.onSetting("2016-05", 4);
        ((TextView) screen.findViewById(R.id.et_iv_km)).setText("6.5");
        ((TextView) screen.findViewById(R.id.outcolor)).setText("白色");
        ((TextView) screen.findViewById(R.id.biaopai)).setText("21.8");
    }

    /** The server takes the car as K9, then its pictures. */
    private static void answerTheSave() {
        // All three endpoints are answered. The kid K9 from car_ruku must reach both picture
        // calls.
        StandInServer.answer("/Business/car_ruku", "{\"status\":1,\"kid\":\"K9\"}");
        StandInServer.answer("/Business/tupian_del", "{\"sta\":1}");
        StandInServer.answer("/Business/tupian1", "{\"sta\":1}");
    }

    @Test
    public void postsTheVehicleThenItsPictures() throws Exception {
        answerTheSave();
        fillIn();
        // One entry is enough to pass the picture check. It is posted unchanged as `pic`.
        InventoryVehicle.photoList.add("cGhvdG8=");
        screen.findViewById(R.id.preservation).performClick();
        // The screen finishes only after the whole chain has succeeded, so finishing marks the end
        // of the save.
        TestServer.await(() -> screen.isFinishing());

        Map<String, String> sent = TestServer.last("/Business/car_ruku");
        assertEquals("tok", sent.get("access_token"));
        assertEquals("3", sent.get("sid"));
        assertEquals("LBV12345678901234", sent.get("chejia"));
        assertEquals("88", sent.get("chexiid"));
        assertEquals("宝马 3系 2016款", sent.get("name"));
        assertEquals("2026-12-01", sent.get("shougou_rq"));
        assertEquals("2016-05", sent.get("shangpai_rq"));
        assertEquals("6.5", sent.get("licheng"));
        assertEquals("白色", sent.get("yanse_shen"));
        assertEquals("21.8", sent.get("price_biaopai"));
        // The store goes out both as a name and as an id. Shougou_ren is 7, the id of the
        // preselected 张三.
        assertEquals("总店", sent.get("shougou_mendian"));
        assertEquals("3", sent.get("shougou_mendianid"));
        assertEquals("7", sent.get("shougou_ren"));
        // Both picture calls must use the kid from the car_ruku reply, not one from the form.
        assertEquals("K9", TestServer.last("/Business/tupian_del").get("kid"));
        Map<String, String> picture = TestServer.last("/Business/tupian1");
        assertEquals("K9", picture.get("kid"));
        assertEquals("cGhvdG8=", picture.get("pic"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Native graphics mode is set for this test, which runs the album on an image file. The
     * album's result comes back as a new intent to the existing form, not as a fresh screen.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBodyPicturesComeBackToTheFilledFormWhichPostsTheCarThenThem() throws Exception {
        answerTheSave();
        fillIn();
        screen.findViewById(R.id.ll_iv_submitpic).performClick();
        // The album is built from the intent the form started, so it receives the form's own
        // extras.
        ActivityController<AlbumTestActivity> album = Robolectric.buildActivity(AlbumTestActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup();
        AlbumTestActivityTest.choose(album, AlbumTestActivityTest.picture("front.png"));
        album.get().findViewById(R.id.submitPic).performClick();
        TestServer.await(() -> album.get().isFinishing());
        // The album returns by starting the form again. The manifest must declare singleTask so
        // that the filled-in form gets newIntent instead of being recreated, which is why the
        // frame number survives.
        Intent back = shadowOf(album.get()).getNextStartedActivity();
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, screen.getPackageManager().getActivityInfo(back.getComponent(), 0).launchMode);
        // Pause, newIntent and resume reproduce the order in which a singleTask activity receives
        // the intent.
        form.pause().newIntent(back).resume();
        assertEquals("LBV12345678901234", text(R.id.et_iv_framenum));
        assertEquals("已选择1张图片", text(R.id.tv_iv_subpic));

        // The album's encoded picture is read back so that the uploaded `pic` can be compared to
        // it.
        String picture = InventoryVehicle.photoList.get(0);
        screen.findViewById(R.id.preservation).performClick();
        TestServer.await(() -> screen.isFinishing());
        assertEquals("LBV12345678901234", TestServer.last("/Business/car_ruku").get("chejia"));
        assertEquals(picture, TestServer.last("/Business/tupian1").get("pic"));
    }

    @Test
    public void aRefusedSaveOrPictureClosesTheLoadingAndSaysSo() throws Exception {
        // A status of 0 makes the screen toast the reply's info text and dismiss its loading
        // dialog.
        StandInServer.answer("/Business/car_ruku", "{\"status\":0,\"info\":\"车架号已存在\"}");
        fillIn();
        InventoryVehicle.photoList.add("cGhvdG8=");
        screen.findViewById(R.id.preservation).performClick();
        TestServer.await(() -> "车架号已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // On the retry, car_ruku succeeds but tupian1 returns sta 0. The screen must show the
        // picture-failure toast, close the dialog and stay open so the user can try again.
        answerTheSave();
        StandInServer.answer("/Business/tupian1", "{\"sta\":0}");
        screen.findViewById(R.id.preservation).performClick();
        TestServer.await(() -> "服务器异常,图片上传失败,请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void picturesLeftWithTheBackKeyAreNotOfferedForTheNextCar() throws Exception {
        // The back key leaves a picture in the static list. The next form, built from scratch,
        // must not count it.
        InventoryVehicle.photoList.add("cGhvdG8=");
        screen.onBackPressed();
        form.pause().stop().destroy();
        // The old instance is destroyed first, so the new form is the only one alive when its
        // label is read.
        screen = Robolectric.buildActivity(InventoryVehicle.class).setup().get();
        assertNotEquals("已选择1张图片", text(R.id.tv_iv_subpic));
    }

    @Test
    public void aVehicleWithoutPicturesIsNotSent() throws Exception {
        // With photoList empty, saving only toasts 请添加车辆照片. TestServer.last returns null because
        // car_ruku was never requested, and the screen stays open.
        fillIn();
        screen.findViewById(R.id.preservation).performClick();
        assertEquals("请添加车辆照片", ShadowToast.getTextOfLatestToast());
        assertNull(TestServer.last("/Business/car_ruku"));
        assertFalse(screen.isFinishing());
    }
}
