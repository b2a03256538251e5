/*
 * Plain holder for one piece of article content: a numeric type, a text and an image path. It has
 * only getters and setters, and nothing here ties the type value to which of the other two fields
 * is filled.
 */
package com.zalberel.labourservicesuser.model;

public class ArticleContent {
	private int articleContentType;
	private String articleContentText;
	private String articleContentImagePath;

	public int getArticleContentType() {
		return articleContentType;
	}

	public void setArticleContentType(int articleContentType) {
		this.articleContentType = articleContentType;
	}

	public String getArticleContentText() {
		return articleContentText;
	}

	public void setArticleContentText(String articleContentText) {
		this.articleContentText = articleContentText;
	}

	public String getArticleContentImagePath() {
		return articleContentImagePath;
	}

	public void setArticleContentImagePath(String articleContentImagePath) {
		this.articleContentImagePath = articleContentImagePath;
	}
}
