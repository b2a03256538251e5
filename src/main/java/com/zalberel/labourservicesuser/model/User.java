/*
 * Holds one shared copy of a user's profile. Other code reads it, and DBHelper uses the user id to
 * name its database file. The single instance is created lazily by the nested holder class on the
 * first getInstance call, and the private constructor rules out any other. setDataFromBean copies
 * every field from a LoginResponseEntity.UserBean in one pass. It is the only way to set the two
 * ID card image addresses, which have no setters. Most getters return the stored values as they
 * are, but a few reshape them: the real-name flag becomes a number, and image addresses become
 * slash-separated strings that are never null.
 */
package com.zalberel.labourservicesuser.model;

import com.zalberel.labourservicesuser.volleyentiry.LoginResponseEntity;

import org.jetbrains.annotations.NotNull;

/**
 * 用户信息
 */
public class User {
    /**
     * All fields stay null or 0 until setDataFromBean or a setter fills them, because the single
     * instance is built with the empty constructor.
     */
    private String userName;
    private String userPwd;
    private String industryId;
    private String craftId;
    private String userImageType;
    private String userId;
    private String gradeId;
    private String phone;
    private String userState;
    private String idCard;
    private int sex;
    private int age;
    /**
     * Kept as the raw string; getIsRealname converts it to an int on each read, while the setter
     * stores whatever string it is given.
     */
    private String isRealname;
    private String userGrade;
    private String skillPoints;
    private String treasuryBalance;
    private String integralBalance;
    private String locationCode;
    private String isUse;
    private int userWorkNum;
    private String userHeadImageAddress;
    private String userCardFrontImageAddress;
    private String userCardBackImageAddress;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
    }

    public String getIndustryId() {
        return industryId;
    }

    public void setIndustryId(String industryId) {
        this.industryId = industryId;
    }

    public String getCraftId() {
        return craftId;
    }

    public void setCraftId(String craftId) {
        this.craftId = craftId;
    }

    public String getUserImageType() {
        return userImageType;
    }

    public void setUserImageType(String userImageType) {
        this.userImageType = userImageType;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getGradeId() {
        return gradeId;
    }

    public void setGradeId(String gradeId) {
        this.gradeId = gradeId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getUserState() {
        return userState;
    }

    public void setUserState(String userState) {
        this.userState = userState;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    /**
     * Null reads as 0; otherwise the string is parsed, so "1" gives 1, and a non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getIsRealname() {
        return isRealname == null ? 0 : Integer.parseInt(isRealname);
    }

    public void setIsRealname(String isRealname) {
        this.isRealname = isRealname;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getSkillPoints() {
        return skillPoints;
    }

    public void setSkillPoints(String skillPoints) {
        this.skillPoints = skillPoints;
    }

    public String getTreasuryBalance() {
        return treasuryBalance;
    }

    public void setTreasuryBalance(String treasuryBalance) {
        this.treasuryBalance = treasuryBalance;
    }

    public String getIntegralBalance() {
        return integralBalance;
    }

    public void setIntegralBalance(String integralBalance) {
        this.integralBalance = integralBalance;
    }

    public String getLocationCode() {
        return locationCode;
    }

    public void setLocationCode(String locationCode) {
        this.locationCode = locationCode;
    }

    public String getIsUse() {
        return isUse;
    }

    public void setIsUse(String isUse) {
        this.isUse = isUse;
    }

    public int getUserWorkNum() {
        return userWorkNum;
    }

    public void setUserWorkNum(int userWorkNum) {
        this.userWorkNum = userWorkNum;
    }

    @NotNull
    public String getUserHeadImageAddress() {
        return userHeadImageAddress == null ? "" : userHeadImageAddress.replaceAll("\\\\", "/");
    }

    public void setUserHeadImageAddress(String userHeadImageAddress) {
        this.userHeadImageAddress = userHeadImageAddress;
    }

    @NotNull
    public String getUserCardFrontImageAddress() {
        return userCardFrontImageAddress == null ? "" : userCardFrontImageAddress.replaceAll("\\\\", "/");
    }

    @NotNull
    public String getUserCardBackImageAddress() {
        return userCardBackImageAddress == null ? "" : userCardBackImageAddress.replaceAll("\\\\", "/");
    }

    /**
     * Overwrites every field, including with nulls or zeros the bean carries, so values set
     * earlier through setters do not survive; the bean itself must not be null. The two card image
     * addresses are read straight from the bean's fields rather than through getters.
     */
    public void setDataFromBean(LoginResponseEntity.UserBean userBean) {
        userName = userBean.getUserName();
        userPwd = userBean.getUserPwd();
        industryId = userBean.getIndustryId();
        craftId = userBean.getCraftId();
        userImageType = userBean.getUserImageType();
        userId = userBean.getUserId();
        gradeId = userBean.getGradeId();
        phone = userBean.getPhone();
        userState = userBean.getUserState();
        idCard = userBean.getIdCard();
        sex = userBean.getSex();
        age = userBean.getAge();
        isRealname = userBean.getIsRealname();
        userGrade = userBean.getUserGrade();
        skillPoints = userBean.getSkillPoints();
        treasuryBalance = userBean.getTreasuryBalance();
        integralBalance = userBean.getIntegralBalance();
        locationCode = userBean.getLocationCode();
        isUse = userBean.getIsUse();
        userWorkNum = userBean.getUserWorkNum();
        userHeadImageAddress = userBean.getUserHeadImageAddress();
        userCardFrontImageAddress = userBean.userCardFrontImageAddress;
        userCardBackImageAddress = userBean.userCardBackImageAddress;
    }

    private User() {
    }

    /**
     * The JVM initialises UserFactory, and so creates the instance, only when getInstance first
     * touches it, and class initialisation runs once even when several threads call at the same
     * moment.
     */
    private static class UserFactory {
        private static User user = new User();
    }

    public static User getInstance() {
        return UserFactory.user;
    }

    public Object readResolve() {
        return getInstance();
    }
}
