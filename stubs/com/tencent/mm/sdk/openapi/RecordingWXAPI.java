// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): the IWXAPI that
// WXAPIFactory hands out. Nothing reaches WeChat: sendReq records the request (lastReq) so a test
// can see what the app asked to share or pay.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class RecordingWXAPI implements IWXAPI {
    /** The last request passed to sendReq by any instance (null before any). */
    public static volatile BaseReq lastReq;

    RecordingWXAPI() {
    }

    @Override
    public boolean registerApp(String appId) {
        return true;
    }

    /** Like the SDK, refuses a null request; otherwise records it and reports it as sent. */
    @Override
    public boolean sendReq(BaseReq req) {
        if (req == null) return false;
        // Unlike the SDK, which also refuses a request whose own argument check fails, this
        // accepts any non-null request as sent.
        lastReq = req;
        return true;
    }
}
