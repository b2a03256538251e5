/*
 * Holds one request queue, image loader and local image cache that all the request and image
 * helpers share. initRequestQueue must run first, because it sets the endpoint and creates that
 * shared state. Each request helper may show a LoadingDialog tied to an Activity. It then builds a
 * GET, POST, JSON or form request against URL_HEAD, applies the shared timeout and retry policy,
 * and queues it. On success the dialog is dismissed and the raw reply goes to an
 * OnCommunicateResponse. On failure the dialog is dismissed, the cause is logged and a toast is
 * shown when an activity exists; the callback is never called.
 */
package com.solranex.mylibrary.volleylib;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.solranex.mylibrary.common.LoadingDialog;
import com.solranex.mylibrary.common.LocalImageCache;

import org.json.JSONObject;

public class Communicate {
    /**
     * Not final: initRequestQueue(Context, String) overwrites it, and each helper reads it when
     * building its request, so a change affects only requests made afterwards.
     */
    public static String URL_HEAD = "https://203.0.113.10/jr.mobile.web/JsonMobileAction.action";

    /**
     * These three are null until initRequestQueue runs; the request helpers add to mQueue without
     * a null check, while the image helpers log and return instead.
     */
    private static RequestQueue mQueue;
    private static LocalImageCache localImageCache;
    private static ImageLoader imageLoader;

    //访问url的最大超时时间(毫秒)
    public static final int DEFAULT_INITIALTIMEOUTMS = 12000;
    //访问url超时之后的重新访问次数
    public static final int DEFAULT_MAXNUMRETRIES = 1;

    /**
     * Each constant carries the server-side action name; getValue() returns that string, the kind
     * BaseStringRequestEntity.setMethod takes.
     */
    public enum RequestMethod{
        CHECK_UPDATE("getUserAppVersionMsgRequest"),GET_PUBLISHED_ORDERLIST("getOrderListRequest"),GET_VERIFICATION_CODE("sendSmsRequest"),
        GET_COMPANY_INFO("getCompanyMsgRequest"),COMMENTARY_OF_COMPANY("getCompanyCommentMsgRequest"),GET_ORDER_DETAIL("getOrderMsgRequest"),
        FEED_BACK("addUserAdviceFeedbackRequest"),GET_COMMENTARY_OF_MINE("getMyCommentRequest"),MODIFY_USER_INFO("modifyUserMsgRequest"),
        GET_MY_INDUSTRY("getMyIndustruCraftMsgRequest"),UPDATE_CHANNELID("addUserChannelIdRequest"),LOGIN_BY_PASSWORD("pwdLoginRequest"),
        LOGIN_BY_SMS("smsLoginRequest"),UPDATE_PORTRAIT("modifyUserImageHeadRequest"),UPDATE_LOCATION("modifyUserLocationRequest"),
        MODIFY_INDUSTRU_CRAFT("modifyMyIndustruCraftRequest"),GET_MY_ORDERS("getMyOrderListRequest"),GRAB_ORDER("addUserOrderRequest"),
        COMMENT_ORDER("addCompanyCommentRequest"),GET_INDUSTRY_LIST("getIndustryMsgRequest"),GET_CRAFT_LIST("getCraftMsgRequest"),
        GET_CITY_LIST("getCityListRequest"),GET_USERINFO("getUserMsgRequest"),GET_PROPERTY_RECORDS("getUserTreasuryMsgRequest"),
        GET_BANKCARD_RECORDS("getUserBankCardListRequest"),ADD_BANKCARD("addUserBankCardRequest"),REMOVE_BANKCARD("deleteUserBankCardRequest"),
        APPLY_FOR_WITHDRAW("addUserTreasuryApplyRequest"),GET_POINT_RECORDS("getUserIntergralMsgRequest"),BE_EMPLOYER("addCompanyApplyRequest"),
        GET_TRAINING_ARTICLE_LIST("getArticleListRequest"),GET_TRAINING_ARTICLE_DETAIL("getArticleMsgRequest"),
        GET_TRAINING_ENROLL_LIST("getTrainListRequest"),GET_TRAINING_ENROLL_DETAIL("getTrainMsgRequest"),TRAINING_ENROLL("addUserTrainRequest");

        private final String value;
        RequestMethod(String method){
            this.value=method;
        }
        public String getValue(){
            return value;
        }
    }

    /**
     * Only invoked on success, on the thread Volley delivers responses on, which is the main
     * thread by default.
     */
    public interface OnCommunicateResponse<T>{
        public void onResponse(T response);
    }

    public static void initRequestQueue(Context context){
        initRequestQueue(context,URL_HEAD);
    }

    public static void initRequestQueue(Context context,String url_head){
        URL_HEAD=url_head;
        // Every queued request, including image fetches through imageLoader, goes over
        // HttpsHurlStack. Calling this again builds a new queue and cache; the previous queue is
        // not stopped here.
        mQueue = Volley.newRequestQueue(context,new HttpsHurlStack());
        localImageCache=new LocalImageCache(context);
        // The loader checks localImageCache before fetching, so images cached in an earlier
        // session can be served without a network call.
        imageLoader = new ImageLoader(mQueue,localImageCache);
    }

    public static void makeStringRequest(BaseStringRequestEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse){
        makeStringRequest(null,mRequestEntity,onCommunicateResponse);
    }

    public static void makeStringRequest(Activity activity, BaseStringRequestEntity mRequestEntity,final OnCommunicateResponse<String> onCommunicateResponse){
        // Without an explicit count, GET requests get one retry, the same as
        // DEFAULT_MAXNUMRETRIES.
        makeStringRequest(activity,1,mRequestEntity,onCommunicateResponse);
    }

    public static void makeStringRequest(final Activity activity, int retrys,BaseStringRequestEntity mRequestEntity,final OnCommunicateResponse<String> onCommunicateResponse){
        final LoadingDialog loadingDialog;
        // A null activity means no dialog and no error toast, so the request runs silently.
        if(activity==null){
            loadingDialog=null;
        }else{
            loadingDialog = LoadingDialog.show(activity.getFragmentManager(),false);
        }
        Log.i("Communicate", "====>>makeJSONRequest()-->url:" + URL_HEAD);

        // The entity's query string is built once here and appended to the base URL, so later
        // changes to the entity do not affect this request.
        StringRequest mStringRequest = new StringRequest(Request.Method.GET, URL_HEAD + mRequestEntity.getParams(),
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        Log.i("Communicate", "====>>makeStringRequest()-->responseString:" + responseString);
                        // dismissAllowingStateLoss avoids an exception if the activity has already
                        // saved its state; the dialog is closed before the callback runs.
                        if(loadingDialog!=null) {
                            loadingDialog.dismissAllowingStateLoss();
                        }
                        onCommunicateResponse.onResponse(responseString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Only the toast needs an activity; logging and dismissal happen in every case.
                if(activity!=null){
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                }
                // A timeout or connection failure arrives with no networkResponse, so only HTTP
                // errors can log a status code.
                if (error == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error==null");
                } else if (error.networkResponse == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse==null");
                } else {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse.statusCode:" + error.networkResponse.statusCode);
                }
                if(loadingDialog!=null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
        // With DefaultRetryPolicy's backoff multiplier of 1, a retry enlarges the timeout by the
        // current timeout: for retrys = 1 the first attempt waits 12000 ms and the retry 24000 ms.
        // With retrys = 0 there is a single attempt.
        RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_INITIALTIMEOUTMS, retrys, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mStringRequest.setRetryPolicy(policy);
        // mQueue must already exist, so initRequestQueue has to have run before any request
        // helper.
        mQueue.add(mStringRequest);
    }

    public static void makePostStringRequest(BaseStringRequestEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse){
        makePostStringRequest(null,mRequestEntity,onCommunicateResponse);
    }

    public static void makePostStringRequest(final Activity activity, BaseStringRequestEntity mRequestEntity,final OnCommunicateResponse<String> onCommunicateResponse){
        final LoadingDialog loadingDialog;
        // Same dialog rule as the GET variant: without an activity there is no dialog and no
        // toast.
        if(activity==null){
            loadingDialog=null;
        }else{
            loadingDialog = LoadingDialog.show(activity.getFragmentManager(),false);
        }
        Log.i("Communicate", "====>>makeJSONRequest()-->url:" + URL_HEAD);

        // The URL carries no query here; the whole entity is handed to PostStringRequest instead
        // of appending getParams().
        PostStringRequest mStringRequest = new PostStringRequest(Request.Method.POST, URL_HEAD,mRequestEntity,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String responseString) {
                        Log.i("Communicate", "====>>makeStringRequest()-->responseString:" + responseString);
                        if(loadingDialog!=null) {
                            loadingDialog.dismissAllowingStateLoss();
                        }
                        onCommunicateResponse.onResponse(responseString);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(activity!=null){
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                }
                if (error == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error==null");
                } else if (error.networkResponse == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse==null");
                } else {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse.statusCode:" + error.networkResponse.statusCode);
                }
                if(loadingDialog!=null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
        // Unlike the GET variant there is no retry argument; the count is always
        // DEFAULT_MAXNUMRETRIES.
        RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_INITIALTIMEOUTMS, DEFAULT_MAXNUMRETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mStringRequest.setRetryPolicy(policy);
        mQueue.add(mStringRequest);
    }

    public static void makeGetJSONRequest(Activity activity, BaseJSONObjectRequestEntity mRequestEntity, final OnCommunicateResponse<JSONObject> onCommunicateResponse){
        // A GET helper for JSON bodies; all the work happens in makeJSONRequest.
        makeJSONRequest(activity, Request.Method.GET, mRequestEntity, onCommunicateResponse);
    }

    /**
     * 从URL中获取JSON对象
     *
     */
    public static void makeJSONRequest(final Activity activity, int method, BaseJSONObjectRequestEntity mRequestEntity, final OnCommunicateResponse<JSONObject> onCommunicateResponse) {
        // activity must be non-null here, because the dialog is shown and the error toast made
        // with no null check.
        final LoadingDialog loadingDialog = LoadingDialog.show(activity.getFragmentManager(), false);
        // The log line joins the base URL with the JSON body, although the body travels separately
        // from the URL.
        Log.i("Communicate", "====>>makeJSONRequest()-->url:" + URL_HEAD + mRequestEntity.getJSONObject().toString());

        // The entity's JSONObject becomes the request body; the reply is parsed by Volley into a
        // JSONObject before onResponse runs.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(method, URL_HEAD, mRequestEntity.getJSONObject(),
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(JSONObject jsonObject) {
                        Log.i("Communicate", "====>>makeJSONRequest()-->response:" + jsonObject.toString());
                        loadingDialog.dismissAllowingStateLoss();
                        onCommunicateResponse.onResponse(jsonObject);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                if (error == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error==null");
                } else if (error.networkResponse == null) {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse==null");
                } else {
                    Log.i("Communicate", "====>>makeJSONRequest()-->onErrorResponse-->error.networkResponse.statusCode:" + error.networkResponse.statusCode);
                }
                loadingDialog.dismissAllowingStateLoss();
            }
        });
        // The same 12000 ms timeout and single retry as the other helpers apply.
        RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_INITIALTIMEOUTMS, DEFAULT_MAXNUMRETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        jsonObjectRequest.setRetryPolicy(policy);
        mQueue.add(jsonObjectRequest);
    }

    public static void makeGetFormRequest(Activity activity, final BaseFormRequestEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse){
        // Passes the activity on, so the GET form request shows a dialog when one is given.
        makeFormRequest(Request.Method.GET, activity, mRequestEntity, onCommunicateResponse);
    }

    public static void makePostFormRequest(final BaseFormRequestEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse){
        // Passes a null activity, so a form POST shows no dialog and no error toast.
        makeFormRequest(Request.Method.POST,null,mRequestEntity,onCommunicateResponse);
    }

    /**
     * 从URL中获取String
     *
     */
    public static void makeFormRequest(int method, final Activity activity, final BaseFormRequestEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse) {
        // Here the activity is optional, because every use of it is guarded by a null check.
        final LoadingDialog loadingDialog;
        if(activity==null){
            loadingDialog=null;
        }else{
            loadingDialog = LoadingDialog.show(activity.getFragmentManager(),false);
        }
        // getHeaders and getParams are called once for this log and again for the request, so both
        // calls should give the same maps.
        Log.i("Communicate", "===============================>>>>发送的参数-->headers:" + mRequestEntity.getHeaders()+"-->params:"+mRequestEntity.getParams());

        // Headers and parameters travel inside the request, so the URL is the bare URL_HEAD.
        FormRequest mFormRequest = new FormRequest(method,URL_HEAD,mRequestEntity.getHeaders(),mRequestEntity.getParams(),new Response.Listener<String>() {

            @Override
            public void onResponse(String resultString) {
                Log.i("Communicate", "===============================>>>>收到的参数-->response:" + resultString);
                if(loadingDialog!=null){
                    loadingDialog.dismissAllowingStateLoss();
                }
                onCommunicateResponse.onResponse(resultString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if(activity!=null){
                    Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                }
                if (error == null) {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error==null");
                } else if (error.networkResponse == null) {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error.networkResponse==null");
                } else {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error.networkResponse.statusCode:" + error.networkResponse.statusCode);
                }
                if(loadingDialog!=null) {
                    loadingDialog.dismissAllowingStateLoss();
                }
            }
        });
        RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_INITIALTIMEOUTMS, DEFAULT_MAXNUMRETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mFormRequest.setRetryPolicy(policy);
        mQueue.add(mFormRequest);
    }

    public static void makeFormRequest(int method, final Activity activity, final MultipartEntity mRequestEntity, final OnCommunicateResponse<String> onCommunicateResponse) {
        // activity must be non-null for this multipart overload, because the dialog and toast use
        // it unguarded.
        final LoadingDialog loadingDialog = LoadingDialog.show(activity.getFragmentManager(), false);
        Log.i("Communicate", "====>>makePostFormRequest()-->url:" + URL_HEAD);

        // The multipart entity is handed to FormRequest whole, in place of separate header and
        // parameter maps.
        FormRequest mFormRequest = new FormRequest(method,URL_HEAD,mRequestEntity,new Response.Listener<String>() {

            @Override
            public void onResponse(String resultString) {
                Log.i("Communicate", "====>>makePostFormRequest()-->response:" + resultString);
                loadingDialog.dismissAllowingStateLoss();
                onCommunicateResponse.onResponse(resultString);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(activity, "网络错误", Toast.LENGTH_SHORT).show();
                if (error == null) {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error==null");
                } else if (error.networkResponse == null) {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error.networkResponse==null");
                } else {
                    Log.i("Communicate", "====>>makePostFormRequest()-->onErrorResponse-->error.networkResponse.statusCode:" + error.networkResponse.statusCode);
                }
                loadingDialog.dismissAllowingStateLoss();
            }
        });
        RetryPolicy policy = new DefaultRetryPolicy(DEFAULT_INITIALTIMEOUTMS, DEFAULT_MAXNUMRETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        mFormRequest.setRetryPolicy(policy);
        mQueue.add(mFormRequest);
    }

    /**
     * Sends the entity's fields (flag, method, token|imei, data) as a form to URL_HEAD with no
     * extra headers and passes the raw reply on: the form POST of makePostStringRequest, the only
     * method callers use.
     */
    public static void makeFormRequestWithoutHeader(int method, Activity activity, BaseStringRequestEntity mRequestEntity, OnCommunicateResponse<String> onCommunicateResponse) {
        // The request therefore gets the dialog and toast handling and the fixed retry count of
        // makePostStringRequest.
        makePostStringRequest(activity, mRequestEntity, onCommunicateResponse);
    }

    public static void loadImage(ImageView imageView, String url, int defaultImageId, int errorImageId, int maxWidth, int maxHeight){
        // A null view is logged and skipped, so no request is made.
        if(imageView==null){
            Log.w("加载图片", "imageView是空的");
        }else {
            Log.i("加载图片", "图片地址:"+url);
            // A null or empty url shows errorImageId at once, without touching the network or
            // cache.
            if (url == null || url.equals("")){
                imageView.setImageResource(errorImageId);
            }else if(imageLoader==null){
                Log.e("加载图片", "imageLoader==null?????????????????");
            }
            else{
                // The standard listener shows defaultImageId while loading and errorImageId on
                // failure; maxWidth and maxHeight bound the decoded bitmap size.
                imageLoader.get(url, ImageLoader.getImageListener(imageView, defaultImageId, errorImageId),maxWidth,maxHeight);
            }
        }
    }

    /**
     * Loads an image for a custom listener; 0 for maxWidth/maxHeight means no limit.
     */
    public static void loadImage(String url, int maxWidth, int maxHeight, ImageLoader.ImageListener listener){
        // Unlike the ImageView overload, there is no check for an empty url; the listener alone
        // decides what happens with the result.
        Log.i("加载图片", "图片地址:"+url);
        if(imageLoader==null){
            Log.e("加载图片", "imageLoader==null?????????????????");
        }else{
            imageLoader.get(url, listener, maxWidth, maxHeight);
        }
    }

    public static void deleteLocalImageByUrl(String url){
        // Before initRequestQueue this only logs a warning, so nothing is deleted.
        if(localImageCache==null){
            Log.w("删除本地缓存图片", "localImageCache是空的--url:"+url);
        }else {
            // Removing the cached copy means the next load of this url cannot be served from
            // localImageCache.
            localImageCache.deleteImageByUrl(url);
        }
    }

}
