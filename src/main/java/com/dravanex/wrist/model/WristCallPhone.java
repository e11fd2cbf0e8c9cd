/*
 * Holds a caller's name and number and passes them between Android components as a Parcel. Either
 * string may be null, because writeString and readString carry null through as null.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * <p>
 * 来电提醒的数据模型
 * </p>
 */
public class WristCallPhone implements Parcelable {
	private String userName;
	private String userPhone;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getUserPhone() {
		return userPhone;
	}

	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the read order in the Parcel constructor: name first, then
		// number. Reordering only one side swaps the two fields on read.
		dest.writeString(this.userName);
		dest.writeString(this.userPhone);
	}

	public WristCallPhone() {
	}

	protected WristCallPhone(Parcel in) {
		this.userName = in.readString();
		this.userPhone = in.readString();
	}

	public static final Creator<WristCallPhone> CREATOR = new Creator<WristCallPhone>() {
		@Override
		public WristCallPhone createFromParcel(Parcel source) {
			return new WristCallPhone(source);
		}

		@Override
		public WristCallPhone[] newArray(int size) {
			return new WristCallPhone[size];
		}
	};
}
