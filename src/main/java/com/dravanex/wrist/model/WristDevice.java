/*
 * Holds a device's MAC, BLE name and internal model strings and passes them between Android
 * components through Parcel. Only these three strings are written and read back.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 设备信息数据模型，目前包括设备的 MAC、BLE 名称、内部型号标识3个数据。
 * </p>
 */
public class WristDevice implements Parcelable {
	private String mac;
	private String bleName;
	private String internalModel;
	private int version;

	public String getMac() {
		return mac;
	}

	public void setMac(String mac) {
		this.mac = mac;
	}

	public String getBleName() {
		return bleName;
	}

	public void setBleName(String bleName) {
		this.bleName = bleName;
	}

	public String getInternalModel() {
		return internalModel;
	}

	public void setInternalModel(String internalModel) {
		this.internalModel = internalModel;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Write order must match the constructor's reads; Parcel.writeString accepts null, so
		// unset fields come back as null.
		dest.writeString(this.mac);
		dest.writeString(this.bleName);
		dest.writeString(this.internalModel);
	}

	protected WristDevice(Parcel in) {
		this.mac = in.readString();
		this.bleName = in.readString();
		this.internalModel = in.readString();
	}

	public static final Parcelable.Creator<WristDevice> CREATOR = new Parcelable.Creator<WristDevice>() {
		@Override
		public WristDevice createFromParcel(Parcel source) {
			return new WristDevice(source);
		}

		@Override
		public WristDevice[] newArray(int size) {
			return new WristDevice[size];
		}
	};

	/**
	 * Empty constructor for callers that fill fields through setters, while CREATOR uses the
	 * Parcel constructor instead.
	 */
	public WristDevice() {
	}
}
