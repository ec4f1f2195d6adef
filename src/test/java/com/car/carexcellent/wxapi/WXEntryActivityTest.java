/*
 * Calls onResp directly on a running WXEntryActivity with a hand-built BaseResp, then reads the
 * latest toast and whether the screen finished.
 */
package com.car.carexcellent.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.car.carexcellent.CarApplication;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** WeChat's answer to a share: the screen WeChat opens says how the share went and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {
    private static final int SHARE = 2;

    private static BaseResp answer(int errCode, String transaction) {
        // Each answer is an anonymous BaseResp subclass whose getType returns SHARE; errCode and
        // transaction are set as plain fields.
        BaseResp resp = new BaseResp() {
            @Override
            public int getType() {
                return SHARE;
            }
        };
        resp.errCode = errCode;
        resp.transaction = transaction;
        return resp;
    }

    private WXEntryActivity open() {
        return Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();
    }

    @Test
    public void theShareWeSentWentThrough() {
        // The transaction stored on the application matches the one in the answer, and with
        // errCode 0 the screen must show its toast and finish.
        CarApplication.getInstance().setTransaction("webpage1700000000000");
        WXEntryActivity screen = open();
        screen.onResp(answer(0, "webpage1700000000000"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aSignatureMismatchIsToldAndCloses() {
        WXEntryActivity screen = open();
        // errCode -6 must give its own message and close, even with no transaction stored or sent.
        screen.onResp(answer(-6, null));
        assertEquals("签名不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());
    }
}
