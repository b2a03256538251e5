package com.zalberel.labourservicesuser.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 培训报名列表项的数据实体类
 */
public class TrainingEnroll implements Parcelable {
	/**
	 * Entry in the training enrolment list. trainId is what TrainingEnrollFragment passes to the
	 * detail screen.
	 */
	private String trainId;// 培训信息ID

	private String trainName;// 培训课程主题

	private String trainStartTime;// 培训开始时间

	private String trainType;// 培训课程类型

	/**
	 * The class-hour count is kept as text, so it is never checked to be a number.
	 */
	private String trainTimes;// 培训总课时数

	private String trainContent;// 培训课程内容

	/**
	 * The only int field. It is 0 on an instance built with the empty constructor and is parcelled
	 * with writeInt.
	 */
	private int trainQuotas;// 报名人数限制

	private String trainInstitution;// 负责单位

	private String trainAddress;// 培训地址

	/**
	 * @return the trainId
	 */
	public String getTrainId() {
		return trainId;
	}

	/**
	 * @param trainId
	 *            the trainId to set
	 */
	public void setTrainId(String trainId) {
		this.trainId = trainId;
	}

	/**
	 * @return the trainName
	 */
	public String getTrainName() {
		return trainName;
	}

	/**
	 * @param trainName
	 *            the trainName to set
	 */
	public void setTrainName(String trainName) {
		this.trainName = trainName;
	}

	/**
	 * @return the trainStartTime
	 */
	public String getTrainStartTime() {
		return trainStartTime;
	}

	/**
	 * @param trainStartTime
	 *            the trainStartTime to set
	 */
	public void setTrainStartTime(String trainStartTime) {
		this.trainStartTime = trainStartTime;
	}

	/**
	 * @return the trainType
	 */
	public String getTrainType() {
		return trainType;
	}

	/**
	 * @param trainType
	 *            the trainType to set
	 */
	public void setTrainType(String trainType) {
		this.trainType = trainType;
	}

	/**
	 * @return the trainTimes
	 */
	public String getTrainTimes() {
		return trainTimes;
	}

	/**
	 * @param trainTimes
	 *            the trainTimes to set
	 */
	public void setTrainTimes(String trainTimes) {
		this.trainTimes = trainTimes;
	}

	/**
	 * @return the trainContent
	 */
	public String getTrainContent() {
		return trainContent;
	}

	/**
	 * @param trainContent
	 *            the trainContent to set
	 */
	public void setTrainContent(String trainContent) {
		this.trainContent = trainContent;
	}

	/**
	 * @return the trainQuotas
	 */
	public int getTrainQuotas() {
		return trainQuotas;
	}

	/**
	 * @param trainQuotas
	 *            the trainQuotas to set
	 */
	public void setTrainQuotas(int trainQuotas) {
		this.trainQuotas = trainQuotas;
	}

	/**
	 * @return the trainInstitution
	 */
	public String getTrainInstitution() {
		return trainInstitution;
	}

	/**
	 * @param trainInstitution
	 *            the trainInstitution to set
	 */
	public void setTrainInstitution(String trainInstitution) {
		this.trainInstitution = trainInstitution;
	}

	/**
	 * @return the trainAddress
	 */
	public String getTrainAddress() {
		return trainAddress;
	}

	/**
	 * @param trainAddress
	 *            the trainAddress to set
	 */
	public void setTrainAddress(String trainAddress) {
		this.trainAddress = trainAddress;
	}

	/*
	 * 如果要序列化自己的类并且用Intent传递，那么该类必须要实现Parcelable 接口特殊的一个对象，实现了Parcelable接口的类，可以将其中的属性分解，
	 * 从而完成对象的保存和重建。 这个Parcelable是Android系统特有的
	 */
	public static final Parcelable.Creator CREATOR = new Parcelable.Creator<TrainingEnroll>() {
		// Raw Creator type, but Android only needs a public static field named CREATOR that
		// returns TrainingEnroll.
		public TrainingEnroll createFromParcel(Parcel in) {
			return new TrainingEnroll(in);
		}

		// Used by Android when a TrainingEnroll array is read from a parcel.
		public TrainingEnroll[] newArray(int size) {
			return new TrainingEnroll[size];
		}
	};

	/**
	 * Re-creates this object from a parcel.
	 * 
	 * @param in
	 *            parcel from which to re-create object
	 */
	private TrainingEnroll(Parcel in) {
		// 注意，此处的读值顺序应当是和writeToParcel()方法中一致的
		trainId = in.readString();
		trainName = in.readString();
		trainStartTime = in.readString();
		trainType = in.readString();
		trainTimes = in.readString();
		trainContent = in.readString();
		// readInt has to sit at the seventh position, just as writeInt does in writeToParcel;
		// reading it as a string or moving it misreads every field after it.
		trainQuotas = in.readInt();
		trainInstitution = in.readString();
		trainAddress = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 将类的数据写入外部提供的Parcel中
		dest.writeString(trainId);
		dest.writeString(trainName);
		dest.writeString(trainStartTime);
		dest.writeString(trainType);
		dest.writeString(trainTimes);
		dest.writeString(trainContent);
		// The int goes between trainContent and trainInstitution to match the constructor's read
		// order.
		dest.writeInt(trainQuotas);
		dest.writeString(trainInstitution);
		dest.writeString(trainAddress);
	}

	@Override
	public int describeContents() {
		// 0 because only strings and an int are written.
		return 0;
	}

	// 用于构建一个空实例
	public TrainingEnroll() {
	}
}
