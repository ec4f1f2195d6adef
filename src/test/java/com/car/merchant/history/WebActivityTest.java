/*
 * Builds WebActivity with vin, url and title extras, then checks that the title is shown, the url
 * is loaded into the WebView and the share bar toggles. The bar is hidden at start, new_web_right
 * shows it, and the AutoBidding share action ends in a toast and hides it again.
 */
package com.car.merchant.history;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.car.carexcellent.CarApplication;
import com.car.carexcellent.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The web page callers open with a url and a title (here a VIN report): it loads the page and offers sharing. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    @Test
    public void loadsThePageAndOffersToShareIt() {
        Intent intent = new Intent(CarApplication.getInstance(), WebActivity.class).putExtra("vin", "LBV12345678901234")
                .putExtra("url", "http://report.example/baogao/K1").putExtra("title", "报告");
        WebActivity screen = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("报告", ((TextView) screen.findViewById(R.id.new_web_title)).getText().toString());
        // The shadow records the last url handed to the WebView, so this confirms the url extra
        // was loaded unchanged.
        assertEquals("http://report.example/baogao/K1",
                shadowOf((WebView) screen.findViewById(R.id.new_web)).getLastLoadedUrl());

        View shareBar = screen.findViewById(R.id.new_web_bottom);
        assertEquals(View.GONE, shareBar.getVisibility());
        screen.findViewById(R.id.new_web_right).performClick();
        assertEquals(View.VISIBLE, shareBar.getVisibility());
        // The share attempt ends in the toast checked below, and the bar goes back to GONE
        // afterwards.
        screen.findViewById(R.id.AutoBidding).performClick();
        assertEquals("您未安装微信客户端!", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, shareBar.getVisibility());
    }
}
