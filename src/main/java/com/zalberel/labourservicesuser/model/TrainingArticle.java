/*
 * Read-only training article entry holding id, title, page address and publish time, all as
 * strings. With no setters, it can only be filled reflectively, as a JSON library does.
 */
package com.zalberel.labourservicesuser.model;

/**
 * 培训文章（文章列表的一项）
 */
public class TrainingArticle {
    private String articleId;
    private String articleTitle;
    private String articleHtmlUrl;
    private String articleDatetime;// 发布时间

    public String getArticleId() {
        return articleId;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public String getArticleHtmlUrl() {
        return articleHtmlUrl;
    }

    public String getArticleDatetime() {
        return articleDatetime;
    }
}
