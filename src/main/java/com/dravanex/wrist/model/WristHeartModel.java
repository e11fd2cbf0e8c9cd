/*
 * Holds the heart-rate measuring mode, automatic or not, plus an interval, and turns them into a
 * two-byte list through getHeartModelCmd. Setters return this, so calls can be chained, e.g. new
 * WristHeartModel().setAuto(true).setHeartInterval(10).
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 这个数据模型用于心率检测模式的相关设置
 * </p>
 */
public class WristHeartModel implements Parcelable {
	private boolean isAuto;
	/**
	 * Starts at 6 for objects built with the empty constructor; the Parcel constructor overwrites
	 * it with the stored value.
	 */
	private int heartInterval = 6;

	public boolean isAuto() {
		return isAuto;
	}

	public WristHeartModel setAuto(boolean auto) {
		isAuto = auto;
		return this;
	}

	public int getHeartInterval() {
		return heartInterval;
	}

	public WristHeartModel setHeartInterval(int heartInterval) {
		this.heartInterval = heartInterval;
		return this;
	}

	public ArrayList<Byte> getHeartModelCmd() {
		ArrayList<Byte> heartCmd = new ArrayList<>();
		// The first byte is 0x88 in automatic mode and 0xAA otherwise, and the interval follows,
		// cut to its low eight bits.
		heartCmd.add(isAuto ? (byte) 0x88 : ((byte) 0xAA));
		heartCmd.add((byte) heartInterval);
		return heartCmd;
	}

	public static final Creator<WristHeartModel> CREATOR = new Creator<WristHeartModel>() {
		@Override
		public WristHeartModel createFromParcel(Parcel source) {
			return new WristHeartModel(source);
		}

		@Override
		public WristHeartModel[] newArray(int size) {
			return new WristHeartModel[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeByte(this.isAuto ? (byte) 1 : (byte) 0);
		dest.writeInt(this.heartInterval);
	}

	public WristHeartModel() {
	}

	protected WristHeartModel(Parcel in) {
		this.isAuto = in.readByte() != 0;
		this.heartInterval = in.readInt();
	}
}
