/*
 * Reads the my-orders reply. Gson maps the result JSON to a message and a list of MyOrder, and the
 * caller takes the list from getResultEntity. getErrorMessage gives the message back to the base
 * class, or null if parsing never set resultEntity.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.MyOrder;

import java.util.List;

public class GetMyOrdersResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity {
        private String message;
        private List<MyOrder> data;

        public String getMessage() {
            return message;
        }

        public List<MyOrder> getData() {
            return data;
        }
    }
}
