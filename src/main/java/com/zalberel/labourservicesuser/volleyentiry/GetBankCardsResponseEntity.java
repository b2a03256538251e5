/*
 * Holds one parsed response that carries a message and a list of bank cards. parseResultJSONObject
 * turns the result JSON text into ResultEntity with Gson, and getErrorMessage and getResultEntity
 * both read that same field, so both return null until parsing has stored a non-null result.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.BankCard;

import java.util.ArrayList;

public class GetBankCardsResponseEntity extends BaseResponseEntity {

    private ResultEntity resultEntity;

    @Override
    protected void parseResultJSONObject(String resultJsonStr) {
        Gson gson = new Gson();
        resultEntity = gson.fromJson(resultJsonStr, ResultEntity.class);
    }

    @Override
    protected String getErrorMessage() {
        return resultEntity == null? null : resultEntity.message;
    }

    public ResultEntity getResultEntity() {
        return resultEntity;
    }

    /**
     * Gson maps the JSON keys "message" and "data" to these fields by name.
     */
    public class ResultEntity{

        private String message;

        private ArrayList<BankCard> data;

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public ArrayList<BankCard> getData() {
            return data;
        }

        public void setData(ArrayList<BankCard> data) {
            this.data = data;
        }
    }
}
