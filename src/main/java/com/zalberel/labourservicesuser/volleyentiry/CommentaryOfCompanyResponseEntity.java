/*
 * Parses a reply whose result carries a message and a list of CommentaryOfCompany items, using the
 * base class's two-stage parsing.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.CommentaryOfCompany;

import java.util.List;

public class CommentaryOfCompanyResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        // Gson takes the element type from the field's generic declaration, so data holds
        // CommentaryOfCompany objects. A missing data key leaves it null rather than an empty
        // list.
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
        private List<CommentaryOfCompany> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<CommentaryOfCompany> getData() {
            return data;
        }

        public void setData(List<CommentaryOfCompany> data) {
            this.data = data;
        }
    }
}
