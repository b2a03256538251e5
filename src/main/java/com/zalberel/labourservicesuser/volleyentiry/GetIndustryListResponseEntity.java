/*
 * Turns the industry list reply into a message and a list of industryId and industryName pairs
 * using Gson. getResultEntity exposes them, and getErrorMessage returns the message, or null when
 * resultEntity was never set.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import java.util.List;

public class GetIndustryListResponseEntity extends BaseResponseEntity {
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
        private List<IndustryResult> data;

        public String getMessage() {
            return message;
        }

        public List<IndustryResult> getData() {
            return data;
        }
    }

    public class IndustryResult {
        /**
         * Field names must equal the JSON keys because Gson maps by name; a missing industryId
         * stays 0.
         */
        private int industryId;
        private String industryName;

        public int getIndustryId() {
            return industryId;
        }

        public String getIndustryName() {
            return industryName;
        }
    }
}
