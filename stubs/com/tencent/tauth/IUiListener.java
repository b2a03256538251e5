// Stand-in for the Tencent QQ Connect SDK (open_sdk, not on any registry): the callback that
// Tencent.shareToQQ reports to. Like the SDK version the app was written against, it has no
// onWarning(int).
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
