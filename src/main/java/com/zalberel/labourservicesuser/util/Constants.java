/*
 * Gathers app-wide fixed values: server addresses, sharing texts and app ids, the numeric states
 * of a user's order, the preferences file name and the default city. The server base address can
 * be replaced at start-up through the server.url system property, with a built-in default
 * otherwise; everything else is a compile-time constant.
 */
package com.zalberel.labourservicesuser.util;

public class Constants {
    // 服务器
    public static final String USER_SERVER_URL = System.getProperty("server.url", "https://www.app-server.example/mobile.web");

    /**
     * Built from USER_SERVER_URL when Constants is first initialised, so setting server.url after
     * that changes neither value.
     */
    public static final String SERVER_URL = USER_SERVER_URL + "/";

    //Request Action
    public static final String SERVER_Request_Action = "/JsonMobileAction.action";

    public static final String SHARE_URL = "http://www.app-server.example/weixin/download.html";

    public static final String IMAGE_URL = "http://www.app-server.example/img/ewm.png";

    public static final String SHARE_TITLE = "快来工讯和我一起找活吧！";

    public static final String SHARE_DESCRIPTION = "您的好友正在这里等着您，下载工讯APP，和ta一起吧。";
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String QQ_APP_ID = "";
    /**
     * PublicMethods.getOrderUserStateImageResId switches on these values, so a new state needs a
     * case there or it falls through to the default image.
     */
    public static final int ORDER_USER_STATE_LOST = 0;
    public static final int ORDER_USER_STATE_GOT = 1;
    public static final int ORDER_USER_STATE_WORKING = 2;
    public static final int ORDER_USER_STATE_APPLY_TO_PAUSE = 3;
    public static final int ORDER_USER_STATE_PAUSED = 4;
    public static final int ORDER_USER_STATE_APPLY_TO_STOP = 5;
    public static final int ORDER_USER_STATE_STOPPED = 6;
    public static final int ORDER_USER_STATE_CANCEL = 7;
    public static final int ORDER_USER_STATE_WAITING_FOR_COMMENTARY = 8;
    public static final int ORDER_USER_STATE_COMMENTED = 9;

    public static final String SHAREDPREFERENCES_FILE = "userinfo_file";
    public static final String DEFAULT_CITY = "沈阳市";
}
