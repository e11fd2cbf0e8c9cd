/*
 * Carries one notification's text, title, name and integer type as a Parcelable so it can pass
 * between Android components. writeToParcel and the Parcel constructor share one field order
 * (text, title, type, name), and CREATOR rebuilds instances through that constructor.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WristMsg implements Parcelable {

    // 推送内容
    private String notificationText;
    private String notificationTitle;
    private String notificationName;
    private int msgType;

    public String getNotificationText() {
        return notificationText;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;
    }

    public String getNotificationTitle() {
        return notificationTitle;
    }

    public void setNotificationTitle(String notificationTitle) {
        this.notificationTitle = notificationTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    @Override
    public String toString() {
        // notificationName is left out of this string.
        return "WristMsg{" +
                "notificationText='" + notificationText + '\'' +
                ", notificationTitle='" + notificationTitle + '\'' +
                ", msgType=" + msgType +
                '}';
    }

    public WristMsg() {
    }

    public String getNotificationName() {
        return notificationName;
    }

    public void setNotificationName(String notificationName) {
        this.notificationName = notificationName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout, and msgType sits between title and name. The
        // Parcel constructor must read in exactly this order, and a new field has to be added at
        // the same place in both, or later fields pick up the wrong values.
        dest.writeString(this.notificationText);
        dest.writeString(this.notificationTitle);
        dest.writeInt(this.msgType);
        dest.writeString(this.notificationName);
    }

    protected WristMsg(Parcel in) {
        this.notificationText = in.readString();
        this.notificationTitle = in.readString();
        this.msgType = in.readInt();
        this.notificationName = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild a message and newArray to allocate typed arrays.
     */
    public static final Parcelable.Creator<WristMsg> CREATOR = new Parcelable.Creator<WristMsg>() {
        @Override
        public WristMsg createFromParcel(Parcel source) {
            return new WristMsg(source);
        }

        @Override
        public WristMsg[] newArray(int size) {
            return new WristMsg[size];
        }
    };
}
