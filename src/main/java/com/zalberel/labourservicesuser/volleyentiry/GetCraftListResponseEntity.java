/*
 * Parses the craft list reply. Gson turns the result JSON into a message and a list of craftId and
 * craftName pairs, which the caller reads through getResultEntity. getErrorMessage reports that
 * message, or null if nothing was parsed.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import java.util.List;

public class GetCraftListResponseEntity extends BaseResponseEntity {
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
        /**
         * This stays null when the reply has no data key; an empty array gives an empty list
         * instead.
         */
        private List<CraftResult> data;

        public String getMessage() {
            return message;
        }

        public List<CraftResult> getData() {
            return data;
        }
    }

    public class CraftResult {
        private int craftId;
        private String craftName;

        public int getCraftId() {
            return craftId;
        }

        public String getCraftName() {
            return craftName;
        }
    }
}
