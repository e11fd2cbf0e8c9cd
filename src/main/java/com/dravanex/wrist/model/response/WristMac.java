/*
 * Extends the type-only band reply with the MAC string. The string is parcelled after the
 * inherited type, so a receiver using this CREATOR rebuilds both.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The band's MAC address, in the colon form.
 */
public class WristMac extends BaseResponseData {

    private String mac;

    public void setMac(String mac) {
        this.mac = mac;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent's type must be written first, because the Parcel constructor reads it through
        // super(in) before it reads mac.
        super.writeToParcel(dest, flags);
        dest.writeString(this.mac);
    }

    public WristMac() {
    }

    protected WristMac(Parcel in) {
        super(in);
        this.mac = in.readString();
    }

    public static final Parcelable.Creator<WristMac> CREATOR = new Parcelable.Creator<WristMac>() {
        @Override
        public WristMac createFromParcel(Parcel source) {
            return new WristMac(source);
        }

        @Override
        public WristMac[] newArray(int size) {
            return new WristMac[size];
        }
    };
}
