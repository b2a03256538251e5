/*
 * Plain data holder for a company profile, filled through setters and read back unchanged by
 * getters, with no validation or conversion. Counts, rates, balance, grade and ranking are held as
 * strings, four star figures are floats, and the address list and image map are held by reference.
 */
package com.zalberel.labourservicesuser.model;

import java.util.HashMap;

public class CompanyInfo {
	private String companyName;
	private String companyRegisterAddress;
	private String companyRemark;
	/**
	 * These count, rate, balance and grade values stay as strings, so any parsing or number
	 * formatting is left to whoever sets or reads them.
	 */
	private String useWorkNum;
	private String companyOrderNum;
	private String cmpletionRate;
	private String balance;
	private String companyGrade;
	private String companyProperty;
	private String rankingList;
	/**
	 * These are four independent float values that read as 0 until set. Nothing in this class ties
	 * them to companyGrade.
	 */
	private float companyStarOne;
	private float companyStarTwo;
	private float companyStarThree;
	private float companyStarFour;
	/**
	 * Both collections are null until their setters run, so a reader must check for null before
	 * iterating.
	 */
	private String[] companyAddressList;
	private HashMap<String, String> imageMap;

	public String getCompanyProperty() {
		return companyProperty;
	}

	public void setCompanyProperty(String companyProperty) {
		this.companyProperty = companyProperty;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	public String getCompanyRemark() {
		return companyRemark;
	}

	public void setCompanyRemark(String companyRemark) {
		this.companyRemark = companyRemark;
	}

	public String getUseWorkNum() {
		return useWorkNum;
	}

	public void setUseWorkNum(String useWorkNum) {
		this.useWorkNum = useWorkNum;
	}

	public String getCompanyOrderNum() {
		return companyOrderNum;
	}

	public void setCompanyOrderNum(String companyOrderNum) {
		this.companyOrderNum = companyOrderNum;
	}

	public String getCmpletionRate() {
		return cmpletionRate;
	}

	public void setCmpletionRate(String cmpletionRate) {
		this.cmpletionRate = cmpletionRate;
	}

	public String getRankingList() {
		return rankingList;
	}

	public void setRankingList(String rankingList) {
		this.rankingList = rankingList;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getCompanyGrade() {
		return companyGrade;
	}

	public void setCompanyGrade(String companyGrade) {
		this.companyGrade = companyGrade;
	}

	public String getCompanyRegisterAddress() {
		return companyRegisterAddress;
	}

	public void setCompanyRegisterAddress(String companyRegisterAddress) {
		this.companyRegisterAddress = companyRegisterAddress;
	}

	public float getCompanyStarOne() {
		return companyStarOne;
	}

	public void setCompanyStarOne(float companyStarOne) {
		this.companyStarOne = companyStarOne;
	}

	public float getCompanyStarTwo() {
		return companyStarTwo;
	}

	public void setCompanyStarTwo(float companyStarTwo) {
		this.companyStarTwo = companyStarTwo;
	}

	public float getCompanyStarThree() {
		return companyStarThree;
	}

	public void setCompanyStarThree(float companyStarThree) {
		this.companyStarThree = companyStarThree;
	}

	public float getCompanyStarFour() {
		return companyStarFour;
	}

	public void setCompanyStarFour(float companyStarFour) {
		this.companyStarFour = companyStarFour;
	}

	/**
	 * Returns the stored array itself, so writing into the returned array changes this object's
	 * address list.
	 */
	public String[] getCompanyAddressList() {
		return companyAddressList;
	}

	public void setCompanyAddressList(String[] companyAddressList) {
		this.companyAddressList = companyAddressList;
	}

	/**
	 * Hands out the same map instance that was set, so puts or removes made by the caller show up
	 * here too.
	 */
	public HashMap<String, String> getImageMap() {
		return imageMap;
	}

	public void setImageMap(HashMap<String, String> imageMap) {
		this.imageMap = imageMap;
	}

}
