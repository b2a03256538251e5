/*
 * Holds one comment record with the company name and address, the comment text, a datetime string,
 * a float grade, a stop cause and a portrait URL. Every field is a plain get/set pair with no
 * validation, except the URL, which is normalised when it is read.
 */
package com.zalberel.labourservicesuser.model;

import org.jetbrains.annotations.NotNull;

public class CommentaryOfMine {

	

	private String companyName;
	
	private String companyAddress;
	
	private String userCommentContent;
	
	private String userCommentDatetime;
	
	private float orderUserGrade;




	private String workStopCause;
	
	

	private String portratiUrl;

/**
 * Null reads as an empty string, and each backslash becomes a forward slash, so a\b.jpg comes back
 * as a/b.jpg. Callers can therefore pass the result on without a null check.
 */
@NotNull
public String getPortratiUrl() {
	if(null == portratiUrl){
		return "";
	}
		return portratiUrl.replaceAll("\\\\","/");
	}

	public void setPortratiUrl(String portratiUrl) {
		this.portratiUrl = portratiUrl;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyAddress() {
		return companyAddress;
	}

	public void setCompanyAddress(String companyAddress) {
		this.companyAddress = companyAddress;
	}

	public String getUserCommentContent() {
		return userCommentContent;
	}

	public void setUserCommentContent(String userCommentContent) {
		this.userCommentContent = userCommentContent;
	}

	public String getUserCommentDatetime() {
		return userCommentDatetime;
	}

	public void setUserCommentDatetime(String userCommentDatetime) {
		this.userCommentDatetime = userCommentDatetime;
	}

	public float getOrderUserGrade() {
		return orderUserGrade;
	}

	public void setOrderUserGrade(float orderUserGrade) {
		this.orderUserGrade = orderUserGrade;
	}

	public String getWorkStopCause() {
		return workStopCause;
	}

	public void setWorkStopCause(String workStopCause) {
		this.workStopCause = workStopCause;
	}
	
	
	
	
}
