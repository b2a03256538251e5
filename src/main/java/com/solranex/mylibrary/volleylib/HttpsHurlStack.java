package com.solranex.mylibrary.volleylib;

import com.android.volley.toolbox.HurlStack;

/**
 * Volley's HttpURLConnection stack, for http and https servers alike.
 */
public class HttpsHurlStack extends HurlStack {
}
