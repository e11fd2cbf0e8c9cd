package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 久坐提醒的数据模型。
 * </p>
 * The band's byte layout for this setting is not given anywhere in the code; the command follows
 * WristAlarm.getAlarmCmd: start hour, start minute, end hour, end minute, interval in minutes,
 * then the week byte with the enable state in its lowest bit.
 */
public class WristSedentary implements Parcelable {
	private boolean enable;
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;
	/**
	 * Reminder interval in minutes.
	 */
	private int timeSpace;
	/**
	 * Bit 0 is left for the enable flag and should stay clear here. With it clear, 62 plus enabled
	 * gives 63. With it set, the added 1 carries into bit 1 instead.
	 */
	private int weekFlag;

	public void setEnable(boolean enable) {
		this.enable = enable;
	}

	public void setStartHour(int startHour) {
		this.startHour = startHour;
	}

	public void setStartMinute(int startMinute) {
		this.startMinute = startMinute;
	}

	public void setEndHour(int endHour) {
		this.endHour = endHour;
	}

	public void setEndMinute(int endMinute) {
		this.endMinute = endMinute;
	}

	public void setTimeSpace(int timeSpace) {
		this.timeSpace = timeSpace;
	}

	public void setWeekFlag(int weekFlag) {
		this.weekFlag = weekFlag;
	}

	/**
	 * 设置久坐提醒命令
	 */
	public ArrayList<Byte> getSedentaryCmd() {
		ArrayList<Byte> sedentaryCmd = new ArrayList<>();
		// Nothing here checks the range, and each int keeps only its low 8 bits.
		sedentaryCmd.add((byte) startHour);
		sedentaryCmd.add((byte) startMinute);
		sedentaryCmd.add((byte) endHour);
		sedentaryCmd.add((byte) endMinute);
		sedentaryCmd.add((byte) timeSpace);
		// As in the alarm command, the enable state goes into the lowest bit of the week byte.
		sedentaryCmd.add((byte) (weekFlag + (enable ? 1 : 0)));
		return sedentaryCmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The field order here must match the Parcel constructor below, which reads the enable
		// byte first and then the six ints in this same sequence.
		dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.startHour);
		dest.writeInt(this.startMinute);
		dest.writeInt(this.endHour);
		dest.writeInt(this.endMinute);
		dest.writeInt(this.timeSpace);
		dest.writeInt(this.weekFlag);
	}

	public WristSedentary() {
	}

	protected WristSedentary(Parcel in) {
		this.enable = in.readByte() != 0;
		this.startHour = in.readInt();
		this.startMinute = in.readInt();
		this.endHour = in.readInt();
		this.endMinute = in.readInt();
		this.timeSpace = in.readInt();
		this.weekFlag = in.readInt();
	}

	public static final Creator<WristSedentary> CREATOR = new Creator<WristSedentary>() {
		@Override
		public WristSedentary createFromParcel(Parcel source) {
			return new WristSedentary(source);
		}

		@Override
		public WristSedentary[] newArray(int size) {
			return new WristSedentary[size];
		}
	};
}
