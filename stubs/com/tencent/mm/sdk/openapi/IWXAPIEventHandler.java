// Stand-in for the WeChat SDK's IWXAPIEventHandler: the WeChat app is not on this device, so nothing
// calls it except a test's own code.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
