// Stand-in for the Tencent QQ Connect SDK (open_sdk, not on any registry). Nothing is sent to QQ:
// shareToQQ records what it was asked to share (lastShareParams) and reports success to the
// listener at once, as QQ would after a completed share.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    /** A copy of the params of the last shareToQQ call (null before any), for tests. */
    public static volatile Bundle lastShareParams;

    private Tencent() {
    }

    public static Tencent createInstance(String appId, Context context) {
        // The app id and context are ignored, unlike the SDK, which binds the instance to them.
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        lastShareParams = params == null ? null : new Bundle(params);
        if (listener != null) {
            JSONObject result = new JSONObject();
            try {
                result.put("ret", 0);
            } catch (JSONException ignored) {
            }
            listener.onComplete(result);
        }
    }

    /** No QQ activity ever runs here, so no result belongs to this SDK. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
