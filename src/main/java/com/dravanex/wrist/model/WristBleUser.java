/*
 * Holds a user's height, weight, gender, birthday and id, and packs the body data into an
 * eight-byte list through getUserSettingsCmd, while userId is only carried and not sent. The
 * object is also parcelled, and a -1 long stands for a missing birthday.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * 设置个人信息数据模型
 * </p>
 */
public class WristBleUser implements Parcelable {
	private int height;
	private Date birthday;
	private int gender;
	private String userId;
	private double weight;

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public Date getBirthday() {
		return birthday;
	}

	public void setBirthday(Date birthday) {
		this.birthday = birthday;
	}

	public int getGender() {
		return gender;
	}

	public void setGender(int gender) {
		this.gender = gender;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public double getWeight() {
		return weight;
	}

	public void setWeight(double weight) {
		this.weight = weight;
	}

	/**
	 * 同步设置用户身体基础信息的命令
	 */
	public ArrayList<Byte> getUserSettingsCmd() {
		ArrayList<Byte> userSettingsCmd = new ArrayList<>();
		userSettingsCmd.add((byte) height);
		// Weight is scaled by ten and truncated toward zero, so 65.57 becomes 655, then split into
		// two bytes by ConvertUtils; element 1 of the array is added before element 0.
		byte[] weightBytes = ConvertUtils.int2Bytes((int) (weight * 10), 2);
		userSettingsCmd.add(weightBytes[1]);
		userSettingsCmd.add(weightBytes[0]);
		// Gender 0 is sent as 1, and every other value is sent as 0.
		userSettingsCmd.add((byte) (gender == 0 ? 1 : 0));
		// A null birthday falls back to the current date, so the command always carries a date.
		Date date = birthday != null ? birthday : new Date();
		// Date.getYear counts from 1900, hence the addition, and getMonth is zero-based, so
		// January goes out as 0.
		byte[] yearBytes = ConvertUtils.int2Bytes((date.getYear() + 1900), 2);
		userSettingsCmd.add(yearBytes[1]);
		userSettingsCmd.add(yearBytes[0]);
		userSettingsCmd.add((byte) date.getMonth());
		userSettingsCmd.add((byte) date.getDate());
		return userSettingsCmd;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.height);
		// -1 marks a null birthday and the constructor maps it back to null; writes and reads must
		// stay in this order.
		dest.writeLong(this.birthday != null ? this.birthday.getTime() : -1);
		dest.writeInt(this.gender);
		dest.writeString(this.userId);
		dest.writeDouble(this.weight);
	}

	public WristBleUser() {
	}

	protected WristBleUser(Parcel in) {
		this.height = in.readInt();
		long tmpBirthday = in.readLong();
		this.birthday = tmpBirthday == -1 ? null : new Date(tmpBirthday);
		this.gender = in.readInt();
		this.userId = in.readString();
		this.weight = in.readDouble();
	}

	public static final Parcelable.Creator<WristBleUser> CREATOR = new Parcelable.Creator<WristBleUser>() {
		@Override
		public WristBleUser createFromParcel(Parcel source) {
			return new WristBleUser(source);
		}

		@Override
		public WristBleUser[] newArray(int size) {
			return new WristBleUser[size];
		}
	};
}
