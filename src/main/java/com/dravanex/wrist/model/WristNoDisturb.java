package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 勿扰模式的数据模型。
 * </p>
 * The band's byte layout for this setting is not given anywhere in the code; the command follows
 * WristAlarm.getAlarmCmd and the switch commands: the enable marker (170 on, 85 off), then start
 * hour, start minute, end hour and end minute.
 */
public class WristNoDisturb implements Parcelable {
	private boolean enable;
	private int startHour;
	private int startMinute;
	private int endHour;
	private int endMinute;

	/**
	 * 设置勿扰模式命令
	 */
	public ArrayList<Byte> getDisturbCmd() {
		ArrayList<Byte> disturbCmd = new ArrayList<>();
		// 170 and 85 are 0xAA and 0x55, each the bitwise complement of the other.
		disturbCmd.add((byte) (enable ? 170 : 85));
		// The byte cast keeps only the low 8 bits and nothing checks the range, so an hour or
		// minute above 255 wraps. For example, 300 is sent as 44.
		disturbCmd.add((byte) startHour);
		disturbCmd.add((byte) startMinute);
		disturbCmd.add((byte) endHour);
		disturbCmd.add((byte) endMinute);
		return disturbCmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The boolean goes out as one byte, and the Parcel constructor treats any nonzero byte as
		// true.
		dest.writeByte(this.enable ? (byte) 1 : (byte) 0);
		dest.writeInt(this.startHour);
		dest.writeInt(this.startMinute);
		dest.writeInt(this.endHour);
		dest.writeInt(this.endMinute);
	}

	public WristNoDisturb() {
	}

	/**
	 * Must read in exactly the order writeToParcel writes.
	 */
	protected WristNoDisturb(Parcel in) {
		this.enable = in.readByte() != 0;
		this.startHour = in.readInt();
		this.startMinute = in.readInt();
		this.endHour = in.readInt();
		this.endMinute = in.readInt();
	}

	public static final Creator<WristNoDisturb> CREATOR = new Creator<WristNoDisturb>() {
		@Override
		public WristNoDisturb createFromParcel(Parcel source) {
			return new WristNoDisturb(source);
		}

		@Override
		public WristNoDisturb[] newArray(int size) {
			return new WristNoDisturb[size];
		}
	};
}
