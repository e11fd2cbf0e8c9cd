/*
 * Wraps one unbind outcome flag in a Parcelable so it can be passed through Android Parcels.
 * Unlike the other response types here, its setter returns void and cannot be chained.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristUnbindResult implements Parcelable {
    private boolean isUnbindSuccess;

    public boolean isUnbindSuccess() {
        return isUnbindSuccess;
    }

    public void setUnbindSuccess(boolean unbindSuccess) {
        isUnbindSuccess = unbindSuccess;
    }

    public WristUnbindResult() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag travels as a single byte, 1 for true and 0 for false. The Parcel constructor
        // reads it back with any nonzero byte meaning true.
        dest.writeByte(this.isUnbindSuccess ? (byte) 1 : (byte) 0);
    }

    protected WristUnbindResult(Parcel in) {
        this.isUnbindSuccess = in.readByte() != 0;
    }

    public static final Creator<WristUnbindResult> CREATOR = new Creator<WristUnbindResult>() {
        @Override
        public WristUnbindResult createFromParcel(Parcel source) {
            return new WristUnbindResult(source);
        }

        @Override
        public WristUnbindResult[] newArray(int size) {
            return new WristUnbindResult[size];
        }
    };
}
