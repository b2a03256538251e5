/*
 * Parses the login reply. The base class extracts the JSONRESULT text, and Gson maps it to a
 * message plus a UserBean describing the user. getErrorMessage supplies the base getMessage
 * fallback when no parse-failure message was set.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;

// 获取登陆用户信息
public class LoginResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        // Null or empty text leaves resultEntity null, and getResultEntity then returns null, so
        // callers must check before reading data.
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        // Null when nothing was parsed, letting getMessage fall back to an empty string.
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    /**
     * Gson fills message and data from JSON keys of the same names.
     */
    public class ResultEntity {
        private String message;
        private UserBean data;

        public UserBean getData() {
            return data;
        }

        public void setData(UserBean data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }
    }

    /**
     * Gson fills these public fields by name from the data object and does not use the getters or
     * setters. Renaming a field therefore breaks the mapping even if its accessor keeps its name.
     */
    public class UserBean {
        public String userId;
        public String userName;
        public String industryId;
        public String gradeId;
        public String craftId;
        public String phone;
        public String userState;
        public String idCard;
        /**
         * The int fields keep 0 when their key is absent or null, while the String fields stay
         * null.
         */
        public int sex;
        public int age;
        public String isRealname;
        public String userCardFrontImageAddress;
        public String userCardBackImageAddress;
        public String userGrade;
        /**
         * skillPoints and the two balances are strings, not numbers, so any arithmetic needs an
         * explicit conversion, which may fail on non-numeric text.
         */
        public String skillPoints;
        public String treasuryBalance;
        public String integralBalance;
        public String locationCode;
        public String isUse;
        public String userPwd;
        /**
         * A fractional or non-numeric JSON value here makes Gson throw. The base class then keeps
         * the raw result text as the message and leaves resultEntity null.
         */
        public int userWorkNum;
        public String userHeadImageAddress;
        public String userImageType;

        /**
         * The accessors mirror the public fields one for one and add no checks, so writing a field
         * directly and calling its setter have the same effect.
         */
        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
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

        public String getIsRealname() {
            return isRealname;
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

        public String getUserPwd() {
            return userPwd;
        }

        public void setUserPwd(String userPwd) {
            this.userPwd = userPwd;
        }

        public int getUserWorkNum() {
            return userWorkNum;
        }

        public void setUserWorkNum(int userWorkNum) {
            this.userWorkNum = userWorkNum;
        }

        public String getUserHeadImageAddress() {
            return userHeadImageAddress;
        }

        public void setUserHeadImageAddress(String userHeadImageAddress) {
            this.userHeadImageAddress = userHeadImageAddress;
        }
    }
}
