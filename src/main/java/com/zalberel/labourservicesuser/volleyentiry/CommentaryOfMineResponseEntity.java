/*
 * Parses a reply whose result holds a message and a list of CommentaryOfMine items, after the base
 * class has split off the JSONRESULT text.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.CommentaryOfMine;

import java.util.List;

public class CommentaryOfMineResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        // An absent data key gives a null list, not an empty one, so callers test for null before
        // iterating.
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // Null when parsing produced no result, leaving getMessage to return an empty string.
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity {
        private String message;
        private List<CommentaryOfMine> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CommentaryOfMine> getData() {
            return data;
        }

        public void setData(List<CommentaryOfMine> data) {
            this.data = data;
        }
    }
}
