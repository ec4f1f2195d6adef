// Stand-in for the WeChat SDK's IWXAPI: the WeChat app is not on this device; nothing is sent, no payment is made.
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {

    boolean registerApp(String appId);

    /** Whether the WeChat app is installed. */
    boolean isWXAppInstalled();

    /** Returns whether the request was handed to WeChat. */
    boolean sendReq(BaseReq req);

    /** Delivers a WeChat request or response carried by the intent; returns whether one was found. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
