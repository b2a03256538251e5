// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): a web page link as the
// content of a WXMediaMessage.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
