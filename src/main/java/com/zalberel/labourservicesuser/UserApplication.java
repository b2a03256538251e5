package com.zalberel.labourservicesuser;

import android.app.Application;

import com.solranex.mylibrary.volleylib.Communicate;
import com.zalberel.labourservicesuser.custom.Global;
import com.zalberel.labourservicesuser.thirdpart.TencentSdk;
import com.zalberel.labourservicesuser.util.Constants;

/**
 * 应用入口：初始化全局数据、网络请求队列和腾讯SDK
 */
public class UserApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Global.getInstance().init(this);
        Communicate.initRequestQueue(this, Constants.USER_SERVER_URL + Constants.SERVER_Request_Action);
        TencentSdk.getInstance().init(this);
    }
}
