package com.solranex.mylibrary.volleylib;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/**
 * StringRequest whose form body is the entity's fields (flag, method, token|imei, data). The
 * reply is read as UTF-8 unless the server names another charset.
 */
public class PostStringRequest extends StringRequest {
    private final BaseStringRequestEntity entity;

    public PostStringRequest(int method, String url, BaseStringRequestEntity entity,
                             Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.entity = entity;
    }

    @Override
    protected Map<String, String> getParams() {
        return entity.getParamMap();
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        return FormRequest.parseUtf8(response);
    }
}
