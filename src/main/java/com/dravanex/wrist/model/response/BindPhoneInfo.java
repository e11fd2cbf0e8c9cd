/*
 * Carries the previous and current bind ids in a response, extending BaseResponseData so its own
 * fields travel through an Android Parcel after whatever the base class writes; writeToParcel and
 * the Parcel constructor must keep the same field order.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class BindPhoneInfo extends BaseResponseData {

    private String lastBindId;

    private String curBindId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base fields go first because the Parcel constructor calls super(in) before reading
        // the two ids, and swapping the order would misread every field.
        super.writeToParcel(dest, flags);
        dest.writeString(this.lastBindId);
        dest.writeString(this.curBindId);
    }

    public BindPhoneInfo() {
    }

    protected BindPhoneInfo(Parcel in) {
        super(in);
        this.lastBindId = in.readString();
        this.curBindId = in.readString();
    }

    public static final Parcelable.Creator<BindPhoneInfo> CREATOR = new Parcelable.Creator<BindPhoneInfo>() {
        @Override
        public BindPhoneInfo createFromParcel(Parcel source) {
            return new BindPhoneInfo(source);
        }

        @Override
        public BindPhoneInfo[] newArray(int size) {
            return new BindPhoneInfo[size];
        }
    };

    public String getLastBindId() {
        return lastBindId;
    }

    public void setLastBindId(String lastBindId) {
        this.lastBindId = lastBindId;
    }

    public String getCurBindId() {
        return curBindId;
    }

    public void setCurBindId(String curBindId) {
        this.curBindId = curBindId;
    }
}
