/*
 * Parses a reply whose result is a message plus one CompanyInfo object, read from the JSONRESULT
 * text that the base class extracts.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.CompanyInfo;

public class GetCompanyInfoResponseEntity extends BaseResponseEntity {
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
        private CompanyInfo data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public CompanyInfo getData() {
            return data;
        }

        public void setData(CompanyInfo data) {
            this.data = data;
        }
    }
}
