/*
 * Carries two scale settings, a unit code that defaults to 1 and a light interval that defaults to
 * 0x10, and makes them Parcelable with the unit written before the interval.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BleScaleConfig implements Parcelable {
	/**
	 * 秤的计量单位
	 */
	private int scaleUnit = 1;

    private int lightInterval = 0x10;

	public int getScaleUnit() {
		return scaleUnit;
	}

	public void setScaleUnit(int scaleUnit) {
		this.scaleUnit = scaleUnit;
	}

	public BleScaleConfig() {

	}

    public int getLightInterval() {
        return lightInterval;
    }

    public void setLightInterval(int lightInterval) {
        this.lightInterval = lightInterval;
    }

    @Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The Parcel constructor reads the unit first and the interval second, so any change to
		// this order must be made in both places together.
		dest.writeInt(this.scaleUnit);
		dest.writeInt(this.lightInterval);
    }

	protected BleScaleConfig(Parcel in) {
		this.scaleUnit = in.readInt();
		this.lightInterval = in.readInt();
    }

	public static final Parcelable.Creator<BleScaleConfig> CREATOR = new Parcelable.Creator<BleScaleConfig>() {
		@Override
		public BleScaleConfig createFromParcel(Parcel source) {
			return new BleScaleConfig(source);
		}

		@Override
		public BleScaleConfig[] newArray(int size) {
			return new BleScaleConfig[size];
		}
	};
}
