/*
 * Reports whether a cancel-bind request succeeded and carries that flag through an Android Parcel
 * as a single byte.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristCancelBindResult implements Parcelable {

    private boolean isCancleBindSuccess;//true 成功 false 失败

    public boolean isCancleBindSuccess() {
        return isCancleBindSuccess;
    }

    public void setCancleBindSuccess(boolean cancleBindSuccess) {
        isCancleBindSuccess = cancleBindSuccess;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag becomes one byte, 1 for true and 0 for false, which the Parcel constructor
        // decodes.
        dest.writeByte(this.isCancleBindSuccess ? (byte) 1 : (byte) 0);
    }

    public WristCancelBindResult() {
    }

    protected WristCancelBindResult(Parcel in) {
        // Any nonzero byte counts as success, so only 0 reads back as false.
        this.isCancleBindSuccess = in.readByte() != 0;
    }

    public static final Parcelable.Creator<WristCancelBindResult> CREATOR = new Parcelable.Creator<WristCancelBindResult>() {
        @Override
        public WristCancelBindResult createFromParcel(Parcel source) {
            return new WristCancelBindResult(source);
        }

        @Override
        public WristCancelBindResult[] newArray(int size) {
            return new WristCancelBindResult[size];
        }
    };
}
