/*
 * Bank name and code pair that can travel in a Bundle or an Intent as a Parcelable. The parcel
 * constructor reads the two strings in the same order that writeToParcel writes them, so the two
 * methods must always change together.
 */
package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 支持的银行
 */
public class Bank implements Parcelable {
    private String bankName;
    private String bankCode;

    public Bank() {
    }

    /**
     * Reads the name and then the code, matching writeToParcel; a null string round-trips as null.
     */
    protected Bank(Parcel in) {
        bankName = in.readString();
        bankCode = in.readString();
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getBankCode() {
        return bankCode;
    }

    public void setBankCode(String bankCode) {
        this.bankCode = bankCode;
    }

    public static final Creator<Bank> CREATOR = new Creator<Bank>() {
        public Bank createFromParcel(Parcel in) {
            return new Bank(in);
        }

        public Bank[] newArray(int size) {
            return new Bank[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(bankName);
        dest.writeString(bankCode);
    }
}
