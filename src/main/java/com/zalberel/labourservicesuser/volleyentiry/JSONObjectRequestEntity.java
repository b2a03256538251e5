/*
 * Builds a JSON request body from a method name and string pairs collected through addData, in the
 * form {"method": ..., "flag": 1, "data": {...}}.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.solranex.mylibrary.volleylib.BaseJSONObjectRequestEntity;
import com.solranex.mylibrary.volleylib.Communicate;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectRequestEntity extends BaseJSONObjectRequestEntity {
    private String method;
    private HashMap<String, String> dataMap;

    public JSONObjectRequestEntity() {
        super();
        dataMap = new HashMap<>();
    }

    @Override
    protected JSONObject getJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("method", method);
            jsonObject.put("flag", 1);
            jsonObject.put("data", new JSONObject(dataMap));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public void setMethod(Communicate.RequestMethod method) {
        this.method = method.getValue();
    }

    public void addData(String key, String value) {
        // A repeated key replaces the earlier value.
        dataMap.put(key, value);
    }
}
