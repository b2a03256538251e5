/*
 * Wraps the WeChat and QQ SDKs behind one lazily created shared instance for sharing a download
 * page and sending WeChat payment requests. init(Context) must run before any share or pay call,
 * because it creates the WeChat API handle, the QQ instance and the QQ callback listener that the
 * other methods use. WeChat sharing passes through three shareWX overloads, each filling in
 * defaults for the next, and the last one builds and sends the request. QQ sharing fills a Bundle
 * and hands it to the QQ instance together with the shared listener.
 */
package com.zalberel.labourservicesuser.thirdpart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;

import com.solranex.mylibrary.common.Tool;
import com.zalberel.labourservicesuser.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;

/**
 * 腾讯SDK辅助类
 */
public class TencentSdk {

    /**微信*/
    public static final String WX_APP_ID = "YOUR_WX_APP_ID";
    public static final String PARTNER_ID = "";
    public static final String SHARE_TITLE = "快来工讯和我一起找活吧！";
    public static final String SHARE_DESCRIPTION = "您的好友正在这里等着您，下载工讯APP，和ta一起吧。";
    public static final String SHARE_URL = "http://www.vendor.example/weixin/download.html";
    /**qq*/
    public static final String QQ_APP_ID = "";
    public static final String IMAGE_URL = "http://www.vendor.example/img/ewm.png";

    /**
     * Null until init runs, and shareWX and pay dereference it without a check.
     */
    private IWXAPI iwxapi;
    private Tencent tencent;
    private BaseUiListener baseUiListener;


    public void init(Context context){
        // Calling init again replaces all three fields with new objects, and the old listener is
        // no longer the one getBaseUiListener returns.
        iwxapi = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        iwxapi.registerApp(WX_APP_ID);

        tencent = Tencent.createInstance(QQ_APP_ID, context);
        baseUiListener = new BaseUiListener();
    }

    /**
     * Fills the QQ share keys from the class constants and the app name string, then sends them
     * with the listener created in init, so results reach its log calls.
     */
    public void shareQQ(Activity activity){
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        // 这条分享消息被好友点击后的跳转URL。
        params.putString("targetUrl", SHARE_URL);
        // 分享的标题。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
        params.putString("title", SHARE_TITLE);
        // 选填，分享的图片。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
        params.putString("imageUrl", IMAGE_URL);
        // 选填，分享内容描述。注：PARAM_TITLE、PARAM_IMAGE_URL、PARAM_SUMMARY不能全为空，最少必须有一个是有值的。
        params.putString("summary", SHARE_DESCRIPTION);
        // 手机QQ客户端顶部，替换"返回"按钮文字，如果为空，用"返回"代替。
        params.putString("appName",  activity.getString(R.string.app_name));

        tencent.shareToQQ(activity, params, baseUiListener);
    }

    /**
     * Hands out the same listener that shareToQQ receives; it is null before init.
     */
    public BaseUiListener getBaseUiListener(){
        return baseUiListener;
    }

    /**
     * Shares the default title, description and download link; flag 0 picks a chat, and any other
     * value picks the timeline.
     */
    public void shareWX(Context context, int flag){
        shareWX(context, flag, SHARE_TITLE, SHARE_DESCRIPTION, SHARE_URL);
    }

    /**
     * Loads the app logo from resources as the thumbnail before delegating.
     */
    public void shareWX(Context context, int flag, String title, String description, String url){
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        shareWX(flag, title, description, url, bitmap);
    }

    public void shareWX(int flag, String title, String description, String url, Bitmap bitmap){
        // Title, description and url must all be non-null, or nothing is sent and only an error is
        // logged; a null bitmap just leaves the thumbnail out.
        if(title != null && description != null &&  url != null){
            WXWebpageObject wxWebpageObject = new WXWebpageObject();
            wxWebpageObject.webpageUrl = url;
            WXMediaMessage wxMediaMessage = new WXMediaMessage(wxWebpageObject);
            wxMediaMessage.title = title;
            wxMediaMessage.description = description;
            if (bitmap != null){
                wxMediaMessage.thumbData = Tool.getCompressedBitmapBytes(bitmap);
            }
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Tags the request, so "webpage" at millisecond 1234567890123 gives
            // "webpage1234567890123".
            req.transaction = buildTransaction("webpage");
            req.message = wxMediaMessage;
            // flag:0:会话；其他:朋友圈
            if (flag == 0){
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }else {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;// 朋友圈；
            }
            iwxapi.sendReq(req);
        }else {
            Log.e("分享ERROR--有空的值","flag:"+flag+"--title:"+title+"--description:"+description+"--url:"+url+"--bitmap:"+bitmap);
        }
    }

    /**
     * A null type gives the bare millisecond count; two calls in the same millisecond produce the
     * same string.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Fills a PayReq with the app and partner ids, the given prepay id and a fixed package value,
     * then sends it through the handle from init.
     */
    public void pay(String prepayId){
        PayReq request = new PayReq();
        request.appId = WX_APP_ID;
        request.partnerId = PARTNER_ID;
        request.prepayId= prepayId;
        request.packageValue = "Sign=WXPay";
        request.nonceStr= "1101000000140429eb40476f8896f4c9";
        request.timeStamp = getTimeStamp();
        request.sign= "7FFECB600D7157C5AA49810D2D8F28BC2811827B";
        iwxapi.sendReq(request);
    }

    /**
     * 返回当前毫秒时间戳的后三位
     */
    private String getTimeStamp(){
        // For 1234567890123 the result is "123"; leading zeros are kept, so a value ending in 045
        // gives "045".
        String timeStamp =""+System.currentTimeMillis();
        //截取后三位
        return timeStamp.substring(timeStamp.length()-3,timeStamp.length());
    }

    /**
     * Inner listener with a private constructor, so only TencentSdk creates it; each callback only
     * writes a log entry.
     */
    public class BaseUiListener implements IUiListener {
        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            Log.i("QQ分享成功",response.toString());
        }
        @Override
        public void onError(UiError e) {
            Log.e("QQ分享错误","code:" + e.errorCode + ", msg:" + e.errorMessage + ", detail:" + e.errorDetail);
        }
        @Override
        public void onCancel() {
            Log.i("QQ分享取消","");
        }
    }

    /**
     * Holder class: the instance is created when getInstance first touches it, and JVM class
     * initialization runs that creation once, even across threads.
     */
    private static class TencentSdkFactory {
        private static TencentSdk tencentSdk = new TencentSdk();
    }

    private TencentSdk() {
    }

    public static TencentSdk getInstance(){
        return TencentSdkFactory.tencentSdk;
    }

    public Object readResolve() {
        return getInstance();
    }
}
