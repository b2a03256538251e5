package com.solranex.mylibrary.volleylib;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Form request with its own headers: the params go in the url for GET and as an urlencoded body
 * otherwise, or the body is a MultipartEntity. The reply is read as UTF-8 unless the server names
 * another charset.
 */
public class FormRequest extends com.android.volley.Request<String> {
    private final Response.Listener<String> listener;
    private final Map<String, String> headers;
    private final Map<String, String> params;
    private final MultipartEntity multipartEntity;

    public FormRequest(int method, String url, Map<String, String> headers, Map<String, String> params,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, method == Method.GET ? withQuery(url, params) : url, errorListener);
        this.listener = listener;
        this.headers = headers;
        this.params = params;
        this.multipartEntity = null;
    }

    public FormRequest(int method, String url, MultipartEntity entity,
                       Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.headers = null;
        this.params = null;
        this.multipartEntity = entity;
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        return headers == null ? super.getHeaders() : headers;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }

    @Override
    public String getBodyContentType() {
        return multipartEntity == null ? super.getBodyContentType() : multipartEntity.getContentType();
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        return multipartEntity == null ? super.getBody() : multipartEntity.getBody();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return parseUtf8(response);
    }

    /** The reply as UTF-8 unless the server names another charset. */
    static Response<String> parseUtf8(NetworkResponse response) {
        String parsed;
        try {
            parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            parsed = new String(response.data);
        }
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        if (listener != null) listener.onResponse(response);
    }

    private static String withQuery(String url, Map<String, String> params) {
        if (params == null || params.isEmpty()) return url;
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8")).append('&');
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return sb.substring(0, sb.length() - 1);
    }
}
