/*
 * Parses an order-detail reply into a message plus one MyOrder object, taken from the JSONRESULT
 * text that the base class extracts.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.MyOrder;

public class OrderDetailResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        // Null or empty text leaves resultEntity null; a malformed payload throws back to the base
        // class.
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // Null when nothing was parsed.
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity {
        private String message;
        private MyOrder data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public MyOrder getData() {
            return data;
        }

        public void setData(MyOrder data) {
            this.data = data;
        }
    }
}
