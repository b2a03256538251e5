/*
 * Parses the account reply with Gson into one PropertyInfo holding the free balance, the
 * transaction records and the bank cards. getResultEntity gives callers that object, and
 * getErrorMessage gives the reply's message, or null while unparsed.
 */
package com.zalberel.labourservicesuser.volleyentiry;

import com.google.gson.Gson;
import com.zalberel.labourservicesuser.model.BankCard;
import com.zalberel.labourservicesuser.model.PropertyRecord;

import java.util.ArrayList;
import java.util.List;

public class PropertyRecordResponseEntity extends BaseResponseEntity {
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
        private PropertyInfo data;

        public String getMessage() {
            return message;
        }

        public PropertyInfo getData() {
            return data;
        }
    }

    public class PropertyInfo {
        /**
         * A missing key leaves this float at 0.
         */
        private float treasuryFreeBalance;
        private List<PropertyRecord> mobileTransactionDetailList;
        /**
         * Gson fills this with an ArrayList because the declared type is concrete; a missing key
         * leaves it null.
         */
        private ArrayList<BankCard> bankCards;

        public float getTreasuryFreeBalance() {
            return treasuryFreeBalance;
        }

        public List<PropertyRecord> getMobileTransactionDetailList() {
            return mobileTransactionDetailList;
        }

        public ArrayList<BankCard> getBankCards() {
            return bankCards;
        }
    }
}
