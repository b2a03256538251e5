/*
 * Parses a reply listing industry and craft pairs, and gives each pair value equality so lists of
 * pairs can be compared or searched.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;

import java.util.List;

public class UserInfoIndustryResponseEntity extends BaseResponseEntity {
    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        return resultEntity == null ? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    public class ResultEntity {
        private String message;

        /**
         * Public, unlike message; Gson fills it by field name either way.
         */
        public List<UserIndustryEntity> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public List<UserIndustryEntity> getData() {
            return data;
        }

        public void setData(List<UserIndustryEntity> data) {
            this.data = data;
        }
    }

    public class UserIndustryEntity {
        /**
         * This is the only constructor, so userId stays null for entities built here until
         * setUserId is called.
         */
        public UserIndustryEntity(int industryId, int craftId) {
            this.industryId = industryId;
            this.craftId = craftId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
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

        @Override
        public boolean equals(Object o) {
            boolean result = true;
            if (o instanceof UserIndustryEntity) {
                UserIndustryEntity other = (UserIndustryEntity) o;

                return result && (this.userId == null && other.userId == null || this.userId != null && other.userId != null && this.userId.equals(other.userId))
                        && this.industryId == other.industryId
                        && this.craftId == other.craftId;
            } else {
                result = false;
            }
            return result;
        }

        /**
         * Gson maps these by name from each element of the data list.
         */
        private String userId;
        private int industryId;
        private int craftId;
    }
}
