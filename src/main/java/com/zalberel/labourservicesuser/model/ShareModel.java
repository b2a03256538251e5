/*
 * Shares a fixed web page to QQ and WeChat through their SDKs, from a single shared instance. init
 * must run first: it builds the WeChat API handle and registers the app, then creates the Tencent
 * handle and the QQ result listener. Until init runs, shareQQ, shareWX and getBaseUiListener see
 * null fields. shareQQ sends a parameter bundle with baseUiListener as the callback, and shareWX
 * builds a webpage message with a thumbnail and sends it in one request.
 */
package com.zalberel.labourservicesuser.model;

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
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;


public class ShareModel {
    private IWXAPI iwxapi;
    private Tencent tencent;
    private BaseUiListener baseUiListener;
    private ShareModel() {

    }

    public void init(Context context) {
        iwxapi = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");
        tencent = Tencent.createInstance("", context);
        baseUiListener = new BaseUiListener();
    }


    public void shareQQ(Activity activity) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", "快来工讯和我一起找活吧！");
        params.putString("summary", "您的好友正在这里等着您，下载工讯APP，和ta一起吧。");
        params.putString("targetUrl", "http://www.share-site.example/weixin/download.html");
        params.putString("imageUrl", "http://www.share-site.example/img/ewm.png");
        params.putString("appName", activity.getString(R.string.app_name));
        tencent.shareToQQ(activity, params, baseUiListener);
    }

    /**
     * Returns null until init has run. Afterwards it returns the same listener instance that
     * shareQQ passes to shareToQQ.
     */
    public BaseUiListener getBaseUiListener() {
        return baseUiListener;
    }


    public void shareWX(Context context, int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = "http://www.share-site.example/weixin/download.html";
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "快来工讯和我一起找活吧！";
        msg.description = "您的好友正在这里等着您，下载工讯APP，和ta一起吧。";
        // The thumbnail is decoded from the logo resource on every call and passed through
        // Tool.getCompressedBitmapBytes before it is attached as raw bytes.
        Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.mipmap.logo);
        msg.thumbData = Tool.getCompressedBitmapBytes(thumb);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        // flag 0 shares to the timeline, anything else to a chat session
        req.scene = 0 == flag ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        iwxapi.sendReq(req);
    }

    /**
     * Makes a request label unique per call by appending the current time in milliseconds. For
     * example, type "webpage" at time 1234 gives "webpage1234", and a null type gives just the
     * digits.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Encodes the bitmap as PNG, where the quality value 100 has no effect because PNG is
     * lossless. The bitmap is recycled only after compress has copied its pixels into the stream,
     * so the returned bytes stay valid.
     */
    private byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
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
     * Non-static inner class with a private constructor, so only ShareModel can create it. Each
     * callback only logs the outcome of a QQ share.
     */
    public class BaseUiListener implements IUiListener {
        private BaseUiListener() {
        }

        @Override
        public void onComplete(Object response) {
            Log.i("QQ分享成功", response.toString());
        }

        @Override
        public void onError(UiError uiError) {
            Log.e("QQ分享错误", "code:" + uiError.errorCode + ", msg:" + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.i("QQ分享取消", "");
        }
    }


    public static ShareModel getInstance() {
        return ShareModelFactory.shareModel;
    }

    /**
     * Holder class: shareModel is built on the first getInstance call, and the JVM's class
     * initialisation runs only once, so exactly one instance is ever created.
     */
    private static class ShareModelFactory {
        private static ShareModel shareModel = new ShareModel();
    }

    public Object readResolve() {
        return getInstance();
    }
}
