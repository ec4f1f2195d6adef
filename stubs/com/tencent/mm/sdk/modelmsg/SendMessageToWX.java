// Stand-in for the WeChat SDK's SendMessageToWX: the WeChat app is not on this device; nothing is shared.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

public final class SendMessageToWX {

    private SendMessageToWX() {
    }

    /** A share request; IWXAPI.sendReq of this stand-in never sends it. */
    public static class Req extends BaseReq {

        public WXMediaMessage message;

        /** Where to share (chat or moments), as given by the caller. */
        public int scene;
    }
}
