// Stand-in for the WeChat SDK's BaseResp: the WeChat app is not on this device, so no response ever
// arrives from it; only a test's own code may build one and hand it to an IWXAPIEventHandler.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    /** 0 means success; negative values are errors or a cancel. */
    public int errCode;

    public String errStr;

    /** The transaction of the request this answers. */
    public String transaction;

    /** Kind of the request this answers. */
    public abstract int getType();
}
