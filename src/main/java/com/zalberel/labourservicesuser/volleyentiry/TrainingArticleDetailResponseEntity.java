/*
 * Parses a training-article content response whose data is a list of ArticleContent. The Gson
 * result goes into resultEntity, which getErrorMessage and getResultEntity both read; before a
 * non-null parse, both return null.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.ArticleContent;

import java.util.List;

/**
 * 培训文章内容列表信息
 */
public class TrainingArticleDetailResponseEntity extends BaseResponseEntity {


    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // A body with no message also yields null here, the same as a response that was never
        // parsed.
        return resultEntity == null? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity{

        private String message;

        private List<ArticleContent> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<ArticleContent> getData() {
            return data;
        }

        public void setData(List<ArticleContent> data) {
            this.data = data;
        }
    }
}
