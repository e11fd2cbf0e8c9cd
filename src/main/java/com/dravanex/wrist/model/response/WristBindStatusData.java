/*
 * Wraps one int bind status so it can cross an Android Parcel; writeToParcel writes the int, the
 * Parcel constructor reads it back, and CREATOR rebuilds single objects or arrays from that.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 手表绑定状态
 */
public class WristBindStatusData implements Parcelable {

    private int bindStatus;//绑定情况

    public int getBindStatus() {
        return bindStatus;
    }

    /**
     * Returns this for chaining, and the value is stored as given with no check of its range.
     */
    public WristBindStatusData setBindStatus(int bindStatus) {
        this.bindStatus = bindStatus;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.bindStatus);
    }

    public WristBindStatusData() {
    }

    protected WristBindStatusData(Parcel in) {
        this.bindStatus = in.readInt();
    }

    public static final Parcelable.Creator<WristBindStatusData> CREATOR = new Parcelable.Creator<WristBindStatusData>() {
        @Override
        public WristBindStatusData createFromParcel(Parcel source) {
            return new WristBindStatusData(source);
        }

        @Override
        public WristBindStatusData[] newArray(int size) {
            return new WristBindStatusData[size];
        }
    };
}
