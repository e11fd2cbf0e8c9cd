/*
 * Carries a sport type, a sport status and a success flag as one Parcelable value, so it can be
 * passed between Android components in a Parcel. Each setter returns the same instance, so calls
 * can be chained after the no-argument constructor. writeToParcel and the Parcel constructor must
 * keep the same field order.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 身体运动启动的通知数据
 */
public class WristSportStatusData implements Parcelable {
    /**
     * 运动类型
     */
    private int sportType;

    public int getSportType() {
        return sportType;
    }

    public WristSportStatusData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    /**
     * 运动状态
     */
    private int sportStatus;

    public int getSportStatus() {
        return sportStatus;
    }

    public WristSportStatusData setSportStatus(int sportStatus) {
        this.sportStatus = sportStatus;
        return this;
    }

    /**
     * 设置是否成功
     */
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public WristSportStatusData setSuccess(boolean success) {
        this.success = success;
        return this;
    }

    public WristSportStatusData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeInt(this.sportStatus);
        // The boolean is written as one byte, 1 for true and 0 for false, after the two ints.
        dest.writeByte(this.success ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: two ints, then one byte.
     * Swapping the two int reads would silently exchange sportType and sportStatus, because both
     * are plain ints.
     */
    protected WristSportStatusData(Parcel in) {
        this.sportType = in.readInt();
        this.sportStatus = in.readInt();
        this.success = in.readByte() != 0;
    }

    public static final Creator<WristSportStatusData> CREATOR = new Creator<WristSportStatusData>() {
        @Override
        public WristSportStatusData createFromParcel(Parcel source) {
            return new WristSportStatusData(source);
        }

        @Override
        public WristSportStatusData[] newArray(int size) {
            return new WristSportStatusData[size];
        }
    };
}
