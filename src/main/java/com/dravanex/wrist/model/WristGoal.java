/*
 * Stores a sport goal and a sleep goal, each with a type code, and encodes them as an eight-byte
 * list through getGoalCmd: sport type, four sport-goal bytes, sleep type, then sleep hours and
 * minutes. The four ints are also parcelled in declaration order.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;

/**
 * <p>
 * 目标的数据模型
 * </p>
 */
public class WristGoal implements Parcelable {
	/** 运动类型 */
	private int sportType;
	/** 运动类型目标 */
	private int sportGoal;
	/** 睡眠类型 */
	private int sleepType;
	/** 睡眠目标 */
	private int sleepGoal;

	public int getSportType() {
		return sportType;
	}

	public void setSportType(int sportType) {
		this.sportType = sportType;
	}

	public int getSportGoal() {
		return sportGoal;
	}

	public void setSportGoal(int sportGoal) {
		this.sportGoal = sportGoal;
	}

	public int getSleepType() {
		return sleepType;
	}

	public void setSleepType(int sleepType) {
		this.sleepType = sleepType;
	}

	public int getSleepGoal() {
		return sleepGoal;
	}

	public void setSleepGoal(int sleepGoal) {
		this.sleepGoal = sleepGoal;
	}

	@Override
	public String toString() {
		return "WristGoal{" +
				"sportType=" + sportType +
				", sportGoal=" + sportGoal +
				", sleepType=" + sleepType +
				", sleepGoal=" + sleepGoal +
				'}';
	}

	/**
	 * 获取目标设置的命令
	 */
	public ArrayList<Byte> getGoalCmd() {
		ArrayList<Byte> goalCmd = new ArrayList<>();
		goalCmd.add((byte) sportType);
		// The four bytes from ConvertUtils are added from index 3 down to index 0, reversing the
		// array order.
		byte[] sportGoalBytes = ConvertUtils.int2Bytes(sportGoal, 4);
		goalCmd.add(sportGoalBytes[3]);
		goalCmd.add(sportGoalBytes[2]);
		goalCmd.add(sportGoalBytes[1]);
		goalCmd.add(sportGoalBytes[0]);
		goalCmd.add((byte) sleepType);

		// sleepGoal is treated as a total in minutes, so 450 gives 7 hours and 30 minutes. Each
		// part is narrowed to a byte, so hours above 255 wrap, and a negative total yields
		// negative parts.
		int hour = sleepGoal / 60;
		int minute = sleepGoal % 60;
		goalCmd.add((byte) hour);
		goalCmd.add((byte) minute);
		return goalCmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the reads in the Parcel constructor.
		dest.writeInt(this.sportType);
		dest.writeInt(this.sportGoal);
		dest.writeInt(this.sleepType);
		dest.writeInt(this.sleepGoal);
	}

	public WristGoal() {
	}

	protected WristGoal(Parcel in) {
		this.sportType = in.readInt();
		this.sportGoal = in.readInt();
		this.sleepType = in.readInt();
		this.sleepGoal = in.readInt();
	}

	public static final Parcelable.Creator<WristGoal> CREATOR = new Parcelable.Creator<WristGoal>() {
		@Override
		public WristGoal createFromParcel(Parcel source) {
			return new WristGoal(source);
		}

		@Override
		public WristGoal[] newArray(int size) {
			return new WristGoal[size];
		}
	};
}
