/*
 * Plain holder for one points log entry: the event text, its time as a string, a direction code
 * and a points amount. It has only getters and setters and performs no checks.
 */
package com.zalberel.labourservicesuser.model;

/**
 * 积分记录实体类
 */
public class PointRecord {
	private String intergralLogContent;// 获得积分事件

	private String createDatetime;// 获得时间

	/**
	 * Stored as given; nothing here checks that the value is 1 or 2.
	 */
	private int intergralLogType;// 产生方向(1:+ 2:-)

	/**
	 * The amount is kept apart from its direction, so a deduction may still be stored as a
	 * positive number, with the direction carried by the type field.
	 */
	private int intergralLogValues;// 获得积分数值

	public String getIntergralLogContent() {
		return intergralLogContent;
	}

	public void setIntergralLogContent(String intergralLogContent) {
		this.intergralLogContent = intergralLogContent;
	}

	public String getCreateDatetime() {
		return createDatetime;
	}

	public void setCreateDatetime(String createDatetime) {
		this.createDatetime = createDatetime;
	}

	public int getIntergralLogType() {
		return intergralLogType;
	}

	public void setIntergralLogType(int intergralLogType) {
		this.intergralLogType = intergralLogType;
	}

	public int getIntergralLogValues() {
		return intergralLogValues;
	}

	public void setIntergralLogValues(int intergralLogValues) {
		this.intergralLogValues = intergralLogValues;
	}
}
