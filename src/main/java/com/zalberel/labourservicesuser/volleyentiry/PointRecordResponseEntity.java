/*
 * Holds a parsed points response: a message plus a data object with a points total and its record
 * list. parseResultJSONObject fills resultEntity through Gson, and getErrorMessage and
 * getResultEntity read it, so both give null until a parse stores a non-null result.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.PointRecord;

import java.util.List;

public class PointRecordResponseEntity extends BaseResponseEntity {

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

        private PointsInfo data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public PointsInfo getData() {
            return data;
        }

        public void setData(PointsInfo data) {
            this.data = data;
        }
    }

    /**
     * Gson binds by field name, so the JSON keys must be exactly "IntergralNum" and
     * "IntergralNumList" as spelled here; renaming either field stops it being filled.
     */
    public class PointsInfo{

        /**
         * Stays 0 when the key is absent from the JSON.
         */
        private int IntergralNum;

        private List<PointRecord> IntergralNumList;

        public int getIntergralNum() {
            return IntergralNum;
        }

        public void setIntergralNum(int intergralNum) {
            IntergralNum = intergralNum;
        }

        public List<PointRecord> getIntergralNumList() {
            return IntergralNumList;
        }

        public void setIntergralNumList(List<PointRecord> intergralNumList) {
            IntergralNumList = intergralNumList;
        }
    }
}
