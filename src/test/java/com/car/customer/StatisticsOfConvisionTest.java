/*
 * Checks StatisticsOfConvision, which on create posts /Kehu/zhuanhualv with the token and the
 * logged-in uid as gsygid, then fills its labels from the answer. Tapping the clerk label opens
 * StaffManagement for result with the picker action. A returned Staff makes the screen ask again
 * with that staff member's id.
 */
package com.car.customer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Staff;
import com.car.carexcellent.util.JsonPraise;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The customer statistics of the home page: conversion counts and rates, for the logged-in or a chosen clerk. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsOfConvisionTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        // The uid 7 set here is what the first request carries, as gsygid "7".
        CarApplication.getInstance().setUid(7);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * A single "data" object rather than a list; every count is a string, and the rates are bare
     * numbers that the screen shows with "%".
     */
    private static final String ANSWER = "{\"sta\":1,\"data\":{\"tongjiyuefen\":\"2026-12\",\"yewuyuan\":\"王五\","
            + "\"kehuliang\":\"20\",\"fenpeiliang\":\"18\",\"genzongliang\":\"15\",\"jiedailiang\":\"10\","
            + "\"chengjiaoliang\":\"5\",\"zhanbailiang\":\"4\",\"zhanbailv\":\"20\",\"shikongliang\":\"2\","
            + "\"shikonglv\":\"10\"}}";

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheRatesAndAsksForThoseOfAChosenClerk() throws Exception {
        StandInServer.answer("/Kehu/zhuanhualv", ANSWER);
        Activity screen = Robolectric.buildActivity(StatisticsOfConvision.class).setup().get();
        // Waits on the clerk label, because it is filled from the answer's yewuyuan only after the
        // request returns.
        TestServer.await(() -> text(screen, R.id.tv_sc_clerk).equals("业务员：王五"));
        assertEquals("tok", TestServer.last("/Kehu/zhuanhualv").get("access_token"));
        assertEquals("7", TestServer.last("/Kehu/zhuanhualv").get("gsygid"));
        assertEquals("客户量：20", text(screen, R.id.tv_sc_aoc));
        assertEquals("5", text(screen, R.id.tv_sc_aot));
        // zhanbailiang "4" and zhanbailv "20" are joined as "4/20%" after the label's prefix; the
        // shikong pair on the next line follows the same form.
        assertEquals("战败量/率：4/20%", text(screen, R.id.tv_sc_aorod));
        assertEquals("失控量/率：2/10%", text(screen, R.id.tv_sc_aorol));

        screen.findViewById(R.id.tv_sc_clerk).performClick();
        ShadowActivity.IntentForResult staff = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(StaffManagement.class.getName(), staff.intent.getComponent().getClassName());
        assertEquals("intent_action_seclect_staff", staff.intent.getAction());
        // Delivers the picker's result by hand: a Staff with id "8" parsed from JSON, put under
        // "item" as StaffManagement hands it back.
        shadowOf(screen).receiveResult(staff.intent, Activity.RESULT_OK, new Intent().putExtra("item",
                JsonPraise.jsonToObj("{\"id\":\"8\",\"name\":\"赵六\"}", Staff.class)));
        // The reload is asynchronous, so the test waits until the latest request carries the
        // chosen id "8" in place of the uid.
        TestServer.await(() -> "8".equals(TestServer.last("/Kehu/zhuanhualv").get("gsygid")));
    }
}
