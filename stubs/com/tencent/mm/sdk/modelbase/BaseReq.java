// Stand-in for the legacy WeChat SDK (libammsdk, not on any registry): the common supertype of
// the requests that IWXAPI.sendReq takes.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public String transaction;
}
