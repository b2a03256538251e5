package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Bank card sent between screens through Parcelable. All three fields are strings and any of them
 * may be null, since writeString and readString carry null.
 */
public class BankCard implements Parcelable {
	private String userBankCardId;// 银行卡ID

	/**
	 * @return the userBankCardId
	 */
	public String getUserBankCardId() {
		return userBankCardId;
	}

	/**
	 * @param userBankCardId
	 *            the userBankCardId to set
	 */
	public void setUserBankCardId(String userBankCardId) {
		this.userBankCardId = userBankCardId;
	}

	private String userBankCardNumber;// 银行卡号

	/**
	 * @return the userBankCardNumber
	 */
	public String getUserBankCardNumber() {
		return userBankCardNumber;
	}

	/**
	 * @param userBankCardNumber
	 *            the userBankCardNumber to set
	 */
	public void setUserBankCardNumber(String userBankCardNumber) {
		this.userBankCardNumber = userBankCardNumber;
	}

	private String userBankName;// 银行名称

	/**
	 * @return the userBankName
	 */
	public String getUserBankName() {
		return userBankName;
	}

	/**
	 * @param userBankName
	 *            the userBankName to set
	 */
	public void setUserBankName(String userBankName) {
		this.userBankName = userBankName;
	}

	/*
	 * 如果要序列化自己的类并且用Intent传递，那么该类必须要实现Parcelable 接口特殊的一个对象，实现了Parcelable接口的类，可以将其中的属性分解，
	 * 从而完成对象的保存和重建。 这个Parcelable是Android系统特有的
	 */
	public static final Parcelable.Creator<BankCard> CREATOR = new Parcelable.Creator<BankCard>() {
		// Android looks up this public static field by the name CREATOR to rebuild the object;
		// renaming it breaks unparcelling.
		public BankCard createFromParcel(Parcel in) {
			return new BankCard(in);
		}

		// Used by Android to build typed arrays when a BankCard array is read from a parcel.
		public BankCard[] newArray(int size) {
			return new BankCard[size];
		}
	};

	/**
	 * Re-creates this object from a parcel.
	 * 
	 * @param in
	 *            parcel from which to re-create object
	 */
	private BankCard(Parcel in) {
		// 注意，此处的读值顺序应当是和writeToParcel()方法中一致的
		this.userBankCardId = in.readString();
		this.userBankCardNumber = in.readString();
		this.userBankName = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 将类的数据写入外部提供的Parcel中
		dest.writeString(userBankCardId);
		// The order here, id then number then name, must match the reads in the private
		// constructor. A new field has to be added at the same place in both.
		dest.writeString(userBankCardNumber);
		dest.writeString(userBankName);
	}

	@Override
	public int describeContents() {
		// 0 because the parcel holds only strings and no file descriptors.
		return 0;
	}

	// 用于构建一个空实例
	public BankCard() {
	}
}
