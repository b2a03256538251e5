/*
 * Carries one order's fields between Android components by implementing Parcelable. writeToParcel
 * flattens the fields into a Parcel, and CREATOR rebuilds an equal object through the private
 * Parcel constructor. The two must handle the same fields in the same sequence, because a Parcel
 * stores values by position, not by name. Outside parcelling, the class is a plain get/set bean
 * with no validation.
 */
package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

public class MyOrder implements Parcelable {
    private String orderId;
    private String companyPhone;
    private String companyName;
    private String salaryType;
    private String salaryMoney;
    private int industryId;
    private int craftId;
    private String companyProvince;
    private String companyCity;
    private String companyAddress;
    private String orderStarttime;
    private String orderEndtime;
    private String orderName;
    private int childOrderNum;
    private int childOrderTotalNum;
    private String description;
    private String companyRemark;

    /**
     * Starts at -1 rather than 0, so an order whose state was never set can be told apart from
     * state 0. The value survives a round trip because it is written last and read last.
     */
    private int orderUserState=-1;

    private String companyId;
    private String childOrderId;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCompanyPhone() {
        return companyPhone;
    }

    public void setCompanyPhone(String companyPhone) {
        this.companyPhone = companyPhone;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getSalaryType() {
        return salaryType;
    }

    public void setSalaryType(String salaryType) {
        this.salaryType = salaryType;
    }

    public String getSalaryMoney() {
        return salaryMoney;
    }

    public void setSalaryMoney(String salaryMoney) {
        this.salaryMoney = salaryMoney;
    }

    public int getIndustryId() {
        return industryId;
    }

    public void setIndustryId(int industryId) {
        this.industryId = industryId;
    }

    public int getCraftId() {
        return craftId;
    }

    public void setCraftId(int craftId) {
        this.craftId = craftId;
    }

    public String getCompanyProvince() {
        return companyProvince;
    }

    public void setCompanyProvince(String companyProvince) {
        this.companyProvince = companyProvince;
    }

    public String getCompanyCity() {
        return companyCity;
    }

    public void setCompanyCity(String companyCity) {
        this.companyCity = companyCity;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getOrderStarttime() {
        return orderStarttime;
    }

    public void setOrderStarttime(String orderStarttime) {
        this.orderStarttime = orderStarttime;
    }

    public String getOrderEndtime() {
        return orderEndtime;
    }

    public void setOrderEndtime(String orderEndtime) {
        this.orderEndtime = orderEndtime;
    }

    public String getOrderName() {
        return orderName;
    }

    public void setOrderName(String orderName) {
        this.orderName = orderName;
    }

    public int getChildOrderNum() {
        return childOrderNum;
    }

    public void setChildOrderNum(int childOrderNum) {
        this.childOrderNum = childOrderNum;
    }

    public int getChildOrderTotalNum() {
        return childOrderTotalNum;
    }

    public void setChildOrderTotalNum(int childOrderTotalNum) {
        this.childOrderTotalNum = childOrderTotalNum;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCompanyRemark() {
        return companyRemark;
    }

    public void setCompanyRemark(String companyRemark) {
        this.companyRemark = companyRemark;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getChildOrderId() {
        return childOrderId;
    }

    public void setChildOrderId(String childOrderId) {
        this.childOrderId = childOrderId;
    }

    /**
     * Public no-arg constructor for building an order field by field. All strings start null, the
     * ints start at 0, and orderUserState starts at -1.
     */
    public MyOrder() {

    }

    /**
     * Reads values in exactly the sequence writeToParcel wrote them. Swapping two reads of the
     * same type fails silently. For example, if craftId were read before industryId, an order
     * written with industryId 3 and craftId 7 would come back with industryId 7 and craftId 3.
     */
    private MyOrder(Parcel in) {
        this.orderId = in.readString();
        this.companyPhone = in.readString();
        this.companyName = in.readString();
        this.salaryType = in.readString();
        this.salaryMoney = in.readString();
        this.industryId = in.readInt();
        this.craftId = in.readInt();
        this.companyProvince = in.readString();
        this.companyCity = in.readString();
        this.companyAddress = in.readString();
        this.orderStarttime = in.readString();
        this.orderEndtime = in.readString();
        this.orderName = in.readString();
        this.childOrderNum = in.readInt();
        this.childOrderTotalNum = in.readInt();
        this.description = in.readString();
        this.companyRemark = in.readString();
        // companyId and childOrderId follow companyRemark here, as they do in writeToParcel, even
        // though they are declared after orderUserState. The position in the parcel, not the
        // declaration, is what counts.
        this.companyId = in.readString();
        this.childOrderId = in.readString();
        // Any new field must be written and read at the same position here and in writeToParcel.
        // Adding it to only one side shifts every later value, so every later value is misread.
        this.orderUserState = in.readInt();
    }

    public int getOrderUserState() {
        return orderUserState;
    }

    public void setOrderUserState(int orderUserState) {
        this.orderUserState = orderUserState;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the object holds only strings and ints and writes no file descriptors
        // into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderId);
        dest.writeString(this.companyPhone);
        dest.writeString(this.companyName);
        dest.writeString(this.salaryType);
        dest.writeString(this.salaryMoney);
        dest.writeInt(this.industryId);
        dest.writeInt(this.craftId);
        dest.writeString(this.companyProvince);
        dest.writeString(this.companyCity);
        dest.writeString(this.companyAddress);
        dest.writeString(this.orderStarttime);
        dest.writeString(this.orderEndtime);
        dest.writeString(this.orderName);
        dest.writeInt(this.childOrderNum);
        dest.writeInt(this.childOrderTotalNum);
        dest.writeString(this.description);
        dest.writeString(this.companyRemark);
        dest.writeString(this.companyId);
        dest.writeString(this.childOrderId);
        dest.writeInt(this.orderUserState);
    }

    /**
     * Android looks up this static field by name when unmarshalling, so it must stay public,
     * static and named CREATOR.
     */
    public static final Creator<MyOrder> CREATOR = new Creator<MyOrder>() {
        @Override
        public MyOrder createFromParcel(Parcel source) {
            return new MyOrder(source);
        }

        @Override
        public MyOrder[] newArray(int size) {
            return new MyOrder[size];
        }
    };
}
