// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): the handle that sends
// requests to WeChat. Made by WXAPIFactory.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);
}
