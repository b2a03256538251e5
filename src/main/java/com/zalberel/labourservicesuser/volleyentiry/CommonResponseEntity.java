/*
 * Parses a reply whose result holds two plain strings, message and data, and picks the first
 * non-empty text as the error message.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;

public class CommonResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) throws Exception {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // Never returns null, so the base getMessage never reaches its empty-string fallback
        // through this path.
        return getNotEmptyString();
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    /**
     * Checks, in order, the base message, a missing result (which gives a fixed Chinese error
     * text), data, and then the result's message. For example, {message:"ok", data:""} gives "ok",
     * while a non-empty data wins over message. Returns "" when all of them are empty.
     */
    private String getNotEmptyString() {
        String str = "";
        if (this.message != null && this.message.length() > 0) {
            str = this.message;
        } else if (resultEntity == null) {
            str = "数据错误";
        } else if (resultEntity.data != null && resultEntity.data.length() > 0) {
            str = resultEntity.data;
        } else if (resultEntity.message != null && resultEntity.message.length() > 0) {
            str = resultEntity.message;
        }
        return str;
    }

    public class ResultEntity {
        private String message;
        private String data;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }
}
