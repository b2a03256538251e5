package com.solranex.mylibrary.volleylib;

import java.util.HashMap;
import java.util.Map;

/**
 * Headers and form fields of a form request (Communicate.makeFormRequest).
 */
public class BaseFormRequestEntity {
    private final Map<String, String> headers = new HashMap<String, String>();
    private final Map<String, String> params = new HashMap<String, String>();

    public Map<String, String> getHeaders() {
        return headers;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
