/*
 * Tests MyAlliance with uid 7 set: it requests /Business/lianm_list with that uid and lists the
 * returned alliances. Tapping a row starts BuildAlliance with the intent_action_union_detail
 * action and the tapped Union in the union extra. The add button starts MerchantUnion. The reply
 * is registered inside the test, before the screen is built, so the first request already gets it.
 */
package com.car.merchant.ui.union;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.entity.Union;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** MyAlliance: the dealer's alliances from the server, each opening its detail, and the way to join another. */
@RunWith(RobolectricTestRunner.class)
public class MyAllianceTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        CarApplication.getInstance().setAccessToken("tok");
        CarApplication.getInstance().setUid(7);
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    @Test
    public void listsTheAlliancesAndOpensOne() throws Exception {
        StandInServer.answer("/Business/lianm_list", "{\"status\":1,\"info\":\"\",\"list\":["
                + "{\"mid\":\"m1\",\"name\":\"东城联盟\",\"mz_name\":\"东城车行\",\"miaoshu\":\"a\"},"
                + "{\"mid\":\"m2\",\"name\":\"西城联盟\",\"mz_name\":\"西城车行\",\"miaoshu\":\"b\"}]}");
        MyAlliance screen = Robolectric.buildActivity(MyAlliance.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.alliancelist);
        TestServer.await(() -> list.getAdapter().getCount() == 2);
        assertEquals("7", TestServer.last("/Business/lianm_list").get("uid"));

        // Position 1 is the second item, so the Union passed on must be m2. The view argument can
        // be null here.
        list.performItemClick(null, 1, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(BuildAlliance.class.getName(), next.getComponent().getClassName());
        // BuildAlliance also shows alliance details, and this action tells that case apart from
        // creating one.
        assertEquals("intent_action_union_detail", next.getAction());
        assertEquals("m2", ((Union) next.getSerializableExtra("union")).getMid());

        screen.findViewById(R.id.add).performClick();
        assertEquals(MerchantUnion.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
