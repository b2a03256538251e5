package com.zalberel.labourservicesuser.custom;

import android.content.Context;

// SHELL: to be written
public class BaiduLocation {
    public static void updateLocation(Context context) {
    }
}
