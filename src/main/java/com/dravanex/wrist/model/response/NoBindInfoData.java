/*
 * Holds only the command word the device answered with when no binding exists, and moves it across
 * an Android Parcel as one string.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 未绑定时返回数据
 */
public class NoBindInfoData implements Parcelable {

    // 本次回复的命令字
    private String reseponseCmd;

    public String getReseponseCmd() {
        return reseponseCmd;
    }

    /**
     * Returns this so a caller can chain the setter right after constructing the object.
     */
    public NoBindInfoData setReseponseCmd(String reseponseCmd) {
        this.reseponseCmd = reseponseCmd;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.reseponseCmd);
    }

    public NoBindInfoData() {
    }

    protected NoBindInfoData(Parcel in) {
        // Reads back the single string written in writeToParcel, and a null command word comes
        // back as null.
        this.reseponseCmd = in.readString();
    }

    public static final Parcelable.Creator<NoBindInfoData> CREATOR = new Parcelable.Creator<NoBindInfoData>() {
        @Override
        public NoBindInfoData createFromParcel(Parcel source) {
            return new NoBindInfoData(source);
        }

        @Override
        public NoBindInfoData[] newArray(int size) {
            return new NoBindInfoData[size];
        }
    };
}
