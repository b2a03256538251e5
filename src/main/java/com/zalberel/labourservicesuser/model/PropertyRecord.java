/*
 * Plain holder for one money transaction record: an id, a name, a time, a direction code, an
 * amount and an event text. It has only getters and setters, with no parsing or checks, so every
 * value is kept exactly as it was set.
 */
package com.zalberel.labourservicesuser.model;

/**
 * 财产记录实体类
 */
public class PropertyRecord {
	private String transactionDetailId;// 交易记录ID

	private String transactionDetailName;// 交易票据名称

	/**
	 * The time is kept as a string and is never parsed here, so its format is whatever the setter
	 * received.
	 */
	private String transactionDetailDatetime;// 获得时间

	/**
	 * The direction code is not checked against 1 or 2, and any int is accepted.
	 */
	private int transactionDetailType;// 产生方向 1入账 2出账

	/**
	 * The amount is a float, and whether it counts as income or expense comes only from the type
	 * field.
	 */
	private float transactionDetailMoney;// 获得金钱数值

	private String transactionDetailContent;// 获得金钱事件

	/**
	 * @return the transactionDetailId
	 */
	public String getTransactionDetailId() {
		return transactionDetailId;
	}

	/**
	 * @param transactionDetailId
	 *            the transactionDetailId to set
	 */
	public void setTransactionDetailId(String transactionDetailId) {
		this.transactionDetailId = transactionDetailId;
	}

	public String getTransactionDetailName() {
		return transactionDetailName;
	}

	public void setTransactionDetailName(String transactionDetailName) {
		this.transactionDetailName = transactionDetailName;
	}

	public String getTransactionDetailDatetime() {
		return transactionDetailDatetime;
	}

	public void setTransactionDetailDatetime(String transactionDetailDatetime) {
		this.transactionDetailDatetime = transactionDetailDatetime;
	}

	public int getTransactionDetailType() {
		return transactionDetailType;
	}

	public void setTransactionDetailType(int transactionDetailType) {
		this.transactionDetailType = transactionDetailType;
	}

	public float getTransactionDetailMoney() {
		return transactionDetailMoney;
	}

	public void setTransactionDetailMoney(float transactionDetailMoney) {
		this.transactionDetailMoney = transactionDetailMoney;
	}

	public String getTransactionDetailContent() {
		return transactionDetailContent;
	}

	public void setTransactionDetailContent(String transactionDetailContent) {
		this.transactionDetailContent = transactionDetailContent;
	}
}
