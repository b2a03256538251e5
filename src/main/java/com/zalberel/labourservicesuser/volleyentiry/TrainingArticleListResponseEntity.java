/*
 * Parses a training-article list response: a message and a data object holding a count and the
 * article list. resultEntity receives the Gson result, and getErrorMessage and getResultEntity
 * read it, so both give null until a non-null parse.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.TrainingArticle;

import java.util.List;

/**
 * 培训文章列表信息
 */
public class TrainingArticleListResponseEntity extends BaseResponseEntity {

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

        private ArticleInfo data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArticleInfo getData() {
            return data;
        }

        public void setData(ArticleInfo data) {
            this.data = data;
        }
    }

    /**
     * Field names double as JSON keys for Gson, including the all-lowercase "articlelist"; a key
     * with different casing leaves the list null.
     */
    public class ArticleInfo{

        /**
         * Defaults to 0 when the key is absent, so a value of 0 cannot tell an empty count from a
         * missing one.
         */
        private int trainNum;

        private List<TrainingArticle> articlelist;

        public int getTrainNum() {
            return trainNum;
        }

        public void setTrainNum(int trainNum) {
            this.trainNum = trainNum;
        }

        public List<TrainingArticle> getArticlelist() {
            return articlelist;
        }

        public void setArticlelist(List<TrainingArticle> articlelist) {
            this.articlelist = articlelist;
        }
    }
}
