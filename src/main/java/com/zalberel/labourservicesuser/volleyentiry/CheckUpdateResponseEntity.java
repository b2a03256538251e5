/*
 * Holds the reply to an update check. The base class hands over the JSONRESULT text, which Gson
 * turns into a message and an Update.UpdateInfo payload.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.util.Update;

public class CheckUpdateResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        // Null or empty text leaves resultEntity null. A parse error propagates to the base class,
        // which keeps the raw text as the message.
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // Null when nothing was parsed, so getMessage falls back to an empty string.
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity {
        private String message;
        private Update.UpdateInfo data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public Update.UpdateInfo getData() {
            return data;
        }

        public void setData(Update.UpdateInfo data) {
            this.data = data;
        }
    }
}
