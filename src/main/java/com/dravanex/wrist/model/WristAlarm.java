/*
 * Models one alarm as a slot number, an on/off switch, hour, minute and a weekday mask, and turns
 * them into the seven-byte list returned by getAlarmCmd. The same fields move between Android
 * components through Parcel, where writeToParcel and the Parcel constructor must handle them in
 * the same order. defaultWristAlarm supplies a disabled 08:00 alarm in slot 0 as a starting value.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 闹钟的数据模型。
 * </p>
 */
public class WristAlarm implements Parcelable {
	private int numFlag;
	private boolean enable;
	private int hour;
	private int minute;
	private int weekFlag;

	public int getNumFlag() {
		return numFlag;
	}

	public void setNumFlag(int numFlag) {
		this.numFlag = numFlag;
	}

	public boolean isEnable() {
		return enable;
	}

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public int getHour() {
		return hour;
	}

	public void setHour(int hour) {
		this.hour = hour;
	}

	public int getMinute() {
		return minute;
	}

	public void setMinute(int minute) {
		this.minute = minute;
	}

	public int getWeekFlag() {
		return weekFlag;
	}

	public void setWeekFlag(int weekFlag) {
		this.weekFlag = weekFlag;
	}

	@Override
	public String toString() {
		return "WristAlarm{" +
				"numFlag=" + numFlag +
				", enable=" + enable +
				", hour=" + hour +
				", minute=" + minute +
				", weekFlag=" + weekFlag +
				'}';
	}

	/**
	 * 设置闹钟命令
	 */
	public ArrayList<Byte> getAlarmCmd() {
		ArrayList<Byte> alarmCmd = new ArrayList<>();
		// The byte cast keeps only the low eight bits of each int, so a slot, hour or minute above
		// 255 wraps, e.g. 256 becomes 0.
		alarmCmd.add((byte) numFlag);
		alarmCmd.add((byte) 85);
		alarmCmd.add((byte) 0);
		alarmCmd.add((byte) hour);
		alarmCmd.add((byte) minute);
		// Enabling adds 1 to the weekday mask, so the on/off state sits in bit 0 only while
		// weekFlag has bit 0 clear; with the default 254, an enabled alarm sends 255 and a
		// disabled one sends 254.
		alarmCmd.add((byte) (weekFlag + (enable ? 1 : 0)));
		alarmCmd.add((byte) 0);
		return alarmCmd;
	}

	public static final Creator<WristAlarm> CREATOR = new Creator<WristAlarm>() {
		@Override
		public WristAlarm createFromParcel(Parcel source) {
			return new WristAlarm(source);
		}

		@Override
		public WristAlarm[] newArray(int size) {
			return new WristAlarm[size];
		}
	};

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Field order here must match the reads in the Parcel constructor below, since reordering
		// either side shifts every later value.
		dest.writeInt(this.numFlag);
		dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.hour);
		dest.writeInt(this.minute);
		dest.writeInt(this.weekFlag);
	}

	public WristAlarm() {
	}

	protected WristAlarm(Parcel in) {
		this.numFlag = in.readInt();
		this.enable = in.readByte() != 0;
		this.hour = in.readInt();
		this.minute = in.readInt();
		this.weekFlag = in.readInt();
	}

	/**
	 * 254 sets bits 1 through 7 and leaves bit 0 clear, which is the bit getAlarmCmd adds for an
	 * enabled alarm.
	 */
	public static WristAlarm defaultWristAlarm() {
		WristAlarm wristAlarm = new WristAlarm();
		wristAlarm.setHour(8);
		wristAlarm.setMinute(0);
		wristAlarm.setNumFlag(0);
		wristAlarm.setEnable(false);
		wristAlarm.setWeekFlag(254);
		return wristAlarm;
	}
}
