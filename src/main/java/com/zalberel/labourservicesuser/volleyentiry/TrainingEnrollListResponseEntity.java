/*
 * Parses a training enrollment list response: a message plus a list of TrainingEnroll records.
 * Gson stores the result in resultEntity, the class's only state, which getErrorMessage and
 * getResultEntity read; both return null before a non-null parse.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.TrainingEnroll;

import java.util.List;

/**
 * 报名培训列表信息
 */
public class TrainingEnrollListResponseEntity extends BaseResponseEntity {

    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        return resultEntity == null? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity{
        private String message;

        /**
         * This list is null, not empty, when the "data" key is absent, so callers iterating it
         * must check for null first.
         */
        private List<TrainingEnroll> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<TrainingEnroll> getData() {
            return data;
        }

        public void setData(List<TrainingEnroll> data) {
            this.data = data;
        }
    }
}
