/*
 * Immutable craft id and name that can be passed between screens as a Parcelable. Values are set
 * only by the constructors, and the parcel constructor reads the int and then the string, in the
 * order writeToParcel writes them.
 */
package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 工种
 */
public class CraftEntity implements Parcelable {
    private int id;
    private String name;

    public CraftEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Field order here must stay in step with writeToParcel, because a Parcel stores bare values
     * without field names.
     */
    protected CraftEntity(Parcel in) {
        id = in.readInt();
        name = in.readString();
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public static final Creator<CraftEntity> CREATOR = new Creator<CraftEntity>() {
        public CraftEntity createFromParcel(Parcel in) {
            return new CraftEntity(in);
        }

        public CraftEntity[] newArray(int size) {
            return new CraftEntity[size];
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
