/*
 * Holds five integer readings about the band, namely protocol and firmware versions, battery
 * level, company code and band type, and builds no command. It is filled by setters, logged
 * through toString and moved between Android components as a Parcelable.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 手环的存储信息数据模型，包含 BLE 基础协议版本，固件版本，电量信息，公司码，手环类型。
 * </p>
 */
public class WristInfo implements Parcelable {
	/** 蓝牙版本 */
	private int bleVersion;
	/** 固件版本 */
	private int firmwareVersion;
	/** 电池电量 */
	private int batteryInfo;
	/** 公司码 */
	private int companyCode;
	/** 手环品牌类型 */
	private int wristType;

	public int getBleVersion() {
		return bleVersion;
	}

	public void setBleVersion(int bleVersion) {
		this.bleVersion = bleVersion;
	}

	public int getFirmwareVersion() {
		return firmwareVersion;
	}

	public void setFirmwareVersion(int firmwareVersion) {
		this.firmwareVersion = firmwareVersion;
	}

	public int getBatteryInfo() {
		return batteryInfo;
	}

	public void setBatteryInfo(int batteryInfo) {
		this.batteryInfo = batteryInfo;
	}

	public int getCompanyCode() {
		return companyCode;
	}

	public void setCompanyCode(int companyCode) {
		this.companyCode = companyCode;
	}

	public int getWristType() {
		return wristType;
	}

	public void setWristType(int wristType) {
		this.wristType = wristType;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Each field is written as a full int in declaration order, and the Parcel constructor
		// reads them back in that same order, so a new field must go at the same position in both.
		dest.writeInt(this.bleVersion);
		dest.writeInt(this.firmwareVersion);
		dest.writeInt(this.batteryInfo);
		dest.writeInt(this.companyCode);
		dest.writeInt(this.wristType);
	}

	/**
	 * Fields stay 0 until set, so a fresh object prints and parcels all zeros.
	 */
	public WristInfo() {
	}

	protected WristInfo(Parcel in) {
		this.bleVersion = in.readInt();
		this.firmwareVersion = in.readInt();
		this.batteryInfo = in.readInt();
		this.companyCode = in.readInt();
		this.wristType = in.readInt();
	}

	@Override
	public String toString() {
		return "WristInfo{" +
				"bleVersion=" + bleVersion +
				", firmwareVersion=" + firmwareVersion +
				", batteryInfo=" + batteryInfo +
				", companyCode=" + companyCode +
				", wristType=" + wristType +
				'}';
	}

	/**
	 * newArray lets Android build typed arrays when unparcelling, and its entries start as null.
	 */
	public static final Parcelable.Creator<WristInfo> CREATOR = new Parcelable.Creator<WristInfo>() {
		@Override
		public WristInfo createFromParcel(Parcel source) {
			return new WristInfo(source);
		}

		@Override
		public WristInfo[] newArray(int size) {
			return new WristInfo[size];
		}
	};
}
