// Stand-in for the WeChat SDK's WXWebpageObject: the WeChat app is not on this device; nothing is shared.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {

    public String webpageUrl;
}
