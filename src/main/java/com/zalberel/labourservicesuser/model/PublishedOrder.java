/*
 * Read-only row of the order list, holding order, company and salary fields.
 * GetPublishedOrdersResponseEntity fills it with Gson from the server's JSON. Because there are no
 * setters, the field names must match the reply's keys exactly.
 */
package com.zalberel.labourservicesuser.model;

/**
 * 发布的订单（招工信息列表的一项）
 */
public class PublishedOrder {
    private String orderId;
    private String orderName;
    private String createDatetime;
    private String companyName;
    /**
     * Salary type and amount are kept as the strings the server sent; no formatting or parsing
     * happens here.
     */
    private String salaryType;
    private String salaryMoney;
    /**
     * Both counts are ints, so a key missing from the reply leaves 0 rather than null.
     */
    private int childOrderTotalNum;
    private int childOrderNum;
    private String companyProvince;
    private String companyCity;
    private String companyAddress;
    private String companyGrade;
    private String companyId;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderName() {
        return orderName;
    }

    public String getCreateDatetime() {
        return createDatetime;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public String getSalaryMoney() {
        return salaryMoney;
    }

    public int getChildOrderTotalNum() {
        return childOrderTotalNum;
    }

    public int getChildOrderNum() {
        return childOrderNum;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyGrade() {
        return companyGrade;
    }

    public String getCompanyId() {
        return companyId;
    }
}
