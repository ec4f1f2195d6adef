/*
 * Runs BuyCarIntent against scripted /Kehu answers. The first test follows the full round trip.
 * The screen opens with a wish and a kid list, loads the matched cars, and passes its filters to
 * MatchingCarActivity. It then reloads with the kids that come back and returns everything on
 * save. The second test checks the ids handed to the age chooser and that a second click hands
 * over the same ids.
 */
package com.car.customer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.car.TestServer;
import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;
import com.car.carexcellent.util.JsonPraise;
import com.car.merchant.ui.maicheInfoBean;
import com.car.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** A customer's buying intent: the wished car, the matching cars chosen for it, handed back to the detail. */
@RunWith(RobolectricTestRunner.class)
public class BuyCarIntentTest {
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        // A token is set as a logged-in merchant would have.
        CarApplication.getInstance().setAccessToken("tok");
    }

    @After
    public void forgetAnswers() {
        StandInServer.reset();
    }

    /**
     * Builds a sta 1 list answer with one car per kid, all with the same name; for example,
     * cars("21","22") gives two elements, and only the second is preceded by a comma.
     */
    private static String cars(String... kids) {
        StringBuilder data = new StringBuilder();
        for (String kid : kids) {
            data.append(data.length() == 0 ? "" : ",").append("{\"kid\":\"").append(kid)
                    .append("\",\"name\":\"宝马3系\",\"pic\":\"\"}");
        }
        return "{\"sta\":1,\"data\":[" + data + "]}";
    }

    @Test
    public void matchesCarsForTheWishAndHandsThemBack() throws Exception {
        // Scripted before the activity is built, because the screen asks for its matched list
        // while opening.
        StandInServer.answer("/Kehu/pipeichelianglist", cars("21"));
        // As CustomerDetail opens it: the customer's wish as JSON and the cars matched before.
        Intent start = new Intent(CarApplication.getInstance(), BuyCarIntent.class).putExtra("type", "已选择")
                .putExtra("kid", "21").putExtra("info",
                        "{\"name\":\"宝马3系\",\"age\":\"3年以内\",\"price\":\"不限\",\"city\":\"北京\"}");
        Activity intent = Robolectric.buildActivity(BuyCarIntent.class, start).setup().get();
        ListView matched = intent.findViewById(R.id.list);
        // The list fills asynchronously; a count of 1 matches the single car scripted.
        TestServer.await(() -> matched.getAdapter() != null && matched.getAdapter().getCount() == 1);
        // The kids sent are the "kid" extra the screen was opened with.
        assertEquals("21", TestServer.last("/Kehu/pipeichelianglist").get("kids"));
        assertEquals("3年以内", ((TextView) intent.findViewById(R.id.tv_bi_age)).getText().toString());

        intent.findViewById(R.id.btn_bi_misc).performClick();
        ShadowActivity.IntentForResult matching = shadowOf(intent).getNextStartedActivityForResult();
        assertEquals(MatchingCarActivity.class.getName(), matching.intent.getComponent().getClassName());
        maicheInfoBean filters = (maicheInfoBean) matching.intent.getSerializableExtra("info");
        assertEquals("宝马3系", filters.getName());
        assertEquals("3年以内", filters.getAge());
        // The wish's price arrives in the filters as an empty string.
        assertEquals("", filters.getPrice());
        assertEquals("21", matching.intent.getStringExtra("kid"));

        // The next answer is scripted before the result arrives, because the result triggers a new
        // request with the returned kids.
        StandInServer.answer("/Kehu/pipeichelianglist", cars("21", "22"));
        // The picker returns a comma-separated kid list, and "21,22" must replace "21" in the next
        // request.
        shadowOf(intent).receiveResult(matching.intent, Activity.RESULT_OK, new Intent().putExtra("kid", "21,22"));
        TestServer.await(() -> matched.getAdapter().getCount() == 2);
        assertEquals("21,22", TestServer.last("/Kehu/pipeichelianglist").get("kids"));

        // Saving through tv_right returns the kids, the "type" extra as "item", and the wish as
        // JSON.
        intent.findViewById(R.id.tv_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(intent).getResultCode());
        Intent result = shadowOf(intent).getResultIntent();
        assertEquals("21,22", result.getStringExtra("kid"));
        assertEquals("已选择", result.getStringExtra("item"));
        assertEquals("宝马3系", JsonPraise.jsonToObj(result.getStringExtra("info"), maicheInfoBean.class).getName());
    }

    @Test
    public void theAgeChooserOpensAgainWithTheAgeIds() throws Exception {
        StandInServer.answer("/Kehu/yixiangcheling", "{\"sta\":1,\"data\":[{\"id\":\"5\",\"title\":\"3年以内\"}]}");
        // Opened with no extras, so only the age request matters here.
        Activity intent = Robolectric.buildActivity(BuyCarIntent.class).setup().get();
        intent.findViewById(R.id.tv_bi_age).performClick();
        TestServer.await(() -> shadowOf(intent).peekNextStartedActivityForResult() != null);
        // The ids given to the chooser are "0000" followed by each id from the answer, in order.
        assertArrayEquals(new String[]{"0000", "5"}, shadowOf(intent).getNextStartedActivityForResult().intent.getStringArrayExtra("ids"));
        // A second click must start the chooser with the same array at once, without waiting on
        // the server again.
        intent.findViewById(R.id.tv_bi_age).performClick();
        assertArrayEquals(new String[]{"0000", "5"}, shadowOf(intent).getNextStartedActivityForResult().intent.getStringArrayExtra("ids"));
    }
}
