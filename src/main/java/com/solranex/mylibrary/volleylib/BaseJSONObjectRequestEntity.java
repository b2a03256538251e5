package com.solranex.mylibrary.volleylib;

import org.json.JSONObject;

/**
 * Request entity sent as a JSON body (Communicate.makeJSONRequest). Subclasses build the body.
 */
public abstract class BaseJSONObjectRequestEntity {
    public BaseJSONObjectRequestEntity() {
    }

    protected abstract JSONObject getJSONObject();
}
