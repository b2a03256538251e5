// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): makes the IWXAPI
// (a RecordingWXAPI, see there for what a test can read).
package com.tencent.mm.sdk.openapi;

import android.content.Context;

public final class WXAPIFactory {
    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        // All three arguments are ignored, unlike the SDK, which builds the handle for them.
        return new RecordingWXAPI();
    }
}
