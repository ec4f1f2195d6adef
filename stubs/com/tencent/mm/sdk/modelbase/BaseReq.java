// Stand-in for the WeChat SDK's BaseReq: the WeChat app is not on this device; requests are never sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {

    /** Caller-chosen id of the request. */
    public String transaction;
}
