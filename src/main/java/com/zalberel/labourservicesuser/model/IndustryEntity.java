/*
 * Immutable industry id and name, carried between components as a Parcelable. Nothing changes it
 * after construction, and the protected constructor rebuilds it from a Parcel in exactly the order
 * that writeToParcel wrote it.
 */
package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 行业
 */
public class IndustryEntity implements Parcelable {
    private int id;
    private String name;

    public IndustryEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Reading in any other order than writeToParcel's would shift the id and name into the wrong
     * fields.
     */
    protected IndustryEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Creator<IndustryEntity> CREATOR = new Creator<IndustryEntity>() {
        public IndustryEntity createFromParcel(Parcel in) {
            return new IndustryEntity(in);
        }

        public IndustryEntity[] newArray(int size) {
            return new IndustryEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
    }
}
