// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): the message a
// SendMessageToWX.Req carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }

    /** The content of a message, e.g. a WXWebpageObject. */
    public interface IMediaObject {
    }
}
