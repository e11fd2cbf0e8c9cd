/*
 * Eleven yes/no flags select which stored settings to clear, and getClearSetCmd maps them to an
 * eleven-byte list, one byte per flag in a fixed order. A set flag becomes 170 and a clear flag
 * becomes 85, so every position carries one of just two values. The flags also round-trip through
 * a Parcel as 1 or 0 bytes. Command order, parcel write order and parcel read order all follow the
 * same field sequence, and a new flag has to be added at the same position in all three places.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * <p>
 * 清除手环设置信息的数据模型
 * </p>
 */
public class WristClearData implements Parcelable {
	private boolean isClearAlarm;       //是否清空闹钟
	private boolean isClearGoal;        //是否清空运动目标
	private boolean isClearUnit;        //是否清空单位
	private boolean isClearSedentary;   //是否清空久坐
	private boolean isClearLost;        //是否清空防丢
	private boolean isClearHeadset;     //是否清空拍照
	private boolean isClearHeartset;    //是否清空心率
	private boolean isClearRecognition; //是否清空识别
	private boolean isClearScreenDisplay;   //是否清空亮屏
	private boolean isClearBindSet;     //是否清空绑定设置
	private boolean isClearFlash;       //是否清空闪灯

	/**
	 * 设置清空手环数据的命令
	 */
	public ArrayList<Byte> getClearSetCmd() {
		ArrayList<Byte> clearSetCmd = new ArrayList<>();
		// Cast to a signed Java byte, 170 is stored as -86 and 85 stays 85, giving the bit
		// patterns 0xAA and 0x55.
		clearSetCmd.add((byte) (isClearAlarm ? 170 : 85));
		clearSetCmd.add((byte) (isClearGoal ? 170 : 85));
		clearSetCmd.add((byte) (isClearUnit ? 170 : 85));
		clearSetCmd.add((byte) (isClearSedentary ? 170 : 85));
		clearSetCmd.add((byte) (isClearLost ? 170 : 85));
		clearSetCmd.add((byte) (isClearHeadset ? 170 : 85));
		// The heart flag is seventh here, between the photo and recognition flags, even though its
		// accessors come last in the class; list position follows field order, not accessor order.
		clearSetCmd.add((byte) (isClearHeartset ? 170 : 85));
		clearSetCmd.add((byte) (isClearRecognition ? 170 : 85));
		clearSetCmd.add((byte) (isClearScreenDisplay ? 170 : 85));
		clearSetCmd.add((byte) (isClearBindSet ? 170 : 85));
		// The list always ends with eleven entries, and a freshly built object yields eleven 85
		// values.
		clearSetCmd.add((byte) (isClearFlash ? 170 : 85));
		return clearSetCmd;
	}

	public boolean isClearAlarm() {
		return isClearAlarm;
	}

	public void setClearAlarm(boolean clearAlarm) {
		isClearAlarm = clearAlarm;
	}

	public boolean isClearGoal() {
		return isClearGoal;
	}

	public void setClearGoal(boolean clearGoal) {
		isClearGoal = clearGoal;
	}

	public boolean isClearUnit() {
		return isClearUnit;
	}

	public void setClearUnit(boolean clearUnit) {
		isClearUnit = clearUnit;
	}

	public boolean isClearSedentary() {
		return isClearSedentary;
	}

	public void setClearSedentary(boolean clearSedentary) {
		isClearSedentary = clearSedentary;
	}

	public boolean isClearLost() {
		return isClearLost;
	}

	public void setClearLost(boolean clearLost) {
		isClearLost = clearLost;
	}

	public boolean isClearHeadset() {
		return isClearHeadset;
	}

	public void setClearHeadset(boolean clearHeadset) {
		isClearHeadset = clearHeadset;
	}

	public boolean isClearRecognition() {
		return isClearRecognition;
	}

	public void setClearRecognition(boolean clearRecognition) {
		isClearRecognition = clearRecognition;
	}

	public boolean isClearScreenDisplay() {
		return isClearScreenDisplay;
	}

	public void setClearScreenDisplay(boolean clearScreenDisplay) {
		isClearScreenDisplay = clearScreenDisplay;
	}

	public boolean isClearBindSet() {
		return isClearBindSet;
	}

	public void setClearBindSet(boolean clearBindSet) {
		isClearBindSet = clearBindSet;
	}

	public boolean isClearFlash() {
		return isClearFlash;
	}

	public void setClearFlash(boolean clearFlash) {
		isClearFlash = clearFlash;
	}

	/**
	 * Accessors for the heart flag, which getClearSetCmd emits in the seventh position.
	 */
	public boolean isClearHeartset() {
		return isClearHeartset;
	}

	public void setClearHeartset(boolean clearHeartset) {
		isClearHeartset = clearHeartset;
	}

	public static final Creator<WristClearData> CREATOR = new Creator<WristClearData>() {
		@Override
		public WristClearData createFromParcel(Parcel source) {
			return new WristClearData(source);
		}

		@Override
		public WristClearData[] newArray(int size) {
			return new WristClearData[size];
		}
	};

	/**
	 * All flags start false, so without any setter call every byte of the command is 85.
	 */
	public WristClearData() {

	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Uses the same eleven-field order as getClearSetCmd and the Parcel constructor below,
		// with each boolean written as one byte, 1 or 0.
		dest.writeByte(this.isClearAlarm ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearGoal ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearUnit ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearSedentary ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearLost ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearHeadset ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearHeartset ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearRecognition ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearScreenDisplay ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearBindSet ? (byte) 1 : (byte) 0);
		dest.writeByte(this.isClearFlash ? (byte) 1 : (byte) 0);
	}

	protected WristClearData(Parcel in) {
		// Any nonzero byte reads back as true, mirroring the 1 or 0 written above.
		this.isClearAlarm = in.readByte() != 0;
		this.isClearGoal = in.readByte() != 0;
		this.isClearUnit = in.readByte() != 0;
		this.isClearSedentary = in.readByte() != 0;
		this.isClearLost = in.readByte() != 0;
		this.isClearHeadset = in.readByte() != 0;
		this.isClearHeartset = in.readByte() != 0;
		this.isClearRecognition = in.readByte() != 0;
		this.isClearScreenDisplay = in.readByte() != 0;
		this.isClearBindSet = in.readByte() != 0;
		this.isClearFlash = in.readByte() != 0;
	}
}
