// Stand-in for the Umeng analytics SDK (not on any registry): page statistics, which are not
// collected here, so both calls do nothing.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
    private MobclickAgent() {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
