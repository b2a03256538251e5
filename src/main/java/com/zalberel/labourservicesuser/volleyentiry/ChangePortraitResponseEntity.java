/*
 * Parses the reply to a portrait change. BaseResponseEntity passes the result JSON to
 * parseResultJSONObject, and Gson maps it to a message plus an ImageInfo holding the new image
 * path. getErrorMessage returns that message, or null before parsing or when the JSON was empty.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;

public class ChangePortraitResponseEntity extends BaseResponseEntity {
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
        private ImageInfo data;

        public String getMessage() {
            return message;
        }

        public ImageInfo getData() {
            return data;
        }
    }

    public class ImageInfo {
        private String imagePath;

        public String getImagePath() {
            return imagePath;
        }
    }
}
