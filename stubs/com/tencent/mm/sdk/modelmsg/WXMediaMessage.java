// Stand-in for the WeChat SDK's WXMediaMessage: the WeChat app is not on this device; nothing is shared.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    public String title;

    public String description;

    /** Thumbnail image bytes. */
    public byte[] thumbData;

    private final WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
