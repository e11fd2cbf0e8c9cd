/*
 * Holds a heart-rate reminder switch and a heart-rate value, and turns them into a two-byte list
 * through getHeartRemindCmd. Setters return this for chaining, and both fields round-trip through
 * a Parcel.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 心率提醒的数据模型
 * </p>
 */
public class WristHeartRemind implements Parcelable {
	private boolean enable;
	private int heartRateValue;

	public boolean isEnable() {
		return enable;
	}

	public WristHeartRemind setEnable(boolean enable) {
		this.enable = enable;
		return this;
	}

	public int getHeartRateValue() {
		return heartRateValue;
	}

	public WristHeartRemind setHeartRateValue(int heartRateValue) {
		this.heartRateValue = heartRateValue;
		return this;
	}

	/**
	 * 设置心率提醒的命令
	 */
	public ArrayList<Byte> getHeartRemindCmd() {
		ArrayList<Byte> heartRemindCmd = new ArrayList<>();
		// 136 and 170 have the same bit patterns as 0x88 and 0xAA in WristHeartModel, chosen here
		// by enable. The value byte keeps only the low eight bits, so 256 would be sent as 0.
		heartRemindCmd.add((byte) (enable ? 136 : 170));
		heartRemindCmd.add((byte) heartRateValue);
		return heartRemindCmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes out as one byte and reads back true for any nonzero value; order must
		// match the constructor.
		dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.heartRateValue);
	}

	public WristHeartRemind() {
	}

	protected WristHeartRemind(Parcel in) {
		this.enable = in.readByte() != 0;
		this.heartRateValue = in.readInt();
	}

	public static final Creator<WristHeartRemind> CREATOR = new Creator<WristHeartRemind>() {
		@Override
		public WristHeartRemind createFromParcel(Parcel source) {
			return new WristHeartRemind(source);
		}

		@Override
		public WristHeartRemind[] newArray(int size) {
			return new WristHeartRemind[size];
		}
	};
}
