/*
 * Holds one comment shown for a company: its text, a float grade, a datetime kept as a string, a
 * phone and an image path, all set and read through plain accessors. Only the image path is
 * reshaped when it is read.
 */
package com.zalberel.labourservicesuser.model;

import org.jetbrains.annotations.NotNull;

public class CommentaryOfCompany {
	
private String companyCommentContent;
	
	private float orderCompanyGrade;
	
	private String companyCommentDatetime;
	

	private String phone;
	private String userImagePath;
	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}
	/**
	 * Never returns null: a missing path reads as an empty string, and every backslash becomes a
	 * forward slash, so a stored path like img\a.png reads back as img/a.png. The regex argument
	 * matches one literal backslash. The stored field itself is left unchanged.
	 */
	@NotNull
	public String getUserImagePath() {
		if(null == userImagePath){
			return "";
		}
		return userImagePath.replaceAll("\\\\","/");
	}

	public void setUserImagePath(String userImagePath) {
		this.userImagePath = userImagePath;
	}


	public String getCompanyCommentContent() {
		return companyCommentContent;
	}

	public void setCompanyCommentContent(String companyCommentContent) {
		this.companyCommentContent = companyCommentContent;
	}

	public float getOrderCompanyGrade() {
		return orderCompanyGrade;
	}

	public void setOrderCompanyGrade(float orderCompanyGrade) {
		this.orderCompanyGrade = orderCompanyGrade;
	}

	public String getCompanyCommentDatetime() {
		return companyCommentDatetime;
	}

	public void setCompanyCommentDatetime(String companyCommentDatetime) {
		this.companyCommentDatetime = companyCommentDatetime;
	}

	
	
	
	
}
