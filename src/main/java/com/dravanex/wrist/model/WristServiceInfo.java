/*
 * Holds a title and content string for a service entry and passes them between Android components
 * as a Parcelable.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

public class WristServiceInfo implements Parcelable {

    private String wristServiceTitle;

    private String wristServiceContent;

    public String getWristServiceTitle() {
        return wristServiceTitle;
    }

    public void setWristServiceTitle(String wristServiceTitle) {
        this.wristServiceTitle = wristServiceTitle;
    }

    public String getWristServiceContent() {
        return wristServiceContent;
    }

    public void setWristServiceContent(String wristServiceContent) {
        this.wristServiceContent = wristServiceContent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Title is written before content, and the Parcel constructor reads them in that same
        // order, so swapping either side would swap the two strings.
        dest.writeString(this.wristServiceTitle);
        dest.writeString(this.wristServiceContent);
    }

    public WristServiceInfo() {
    }

    protected WristServiceInfo(Parcel in) {
        this.wristServiceTitle = in.readString();
        this.wristServiceContent = in.readString();
    }

    /**
     * CREATOR is the hook Android uses to rebuild instances from a Parcel through the protected
     * constructor.
     */
    public static final Parcelable.Creator<WristServiceInfo> CREATOR = new Parcelable.Creator<WristServiceInfo>() {
        @Override
        public WristServiceInfo createFromParcel(Parcel source) {
            return new WristServiceInfo(source);
        }

        @Override
        public WristServiceInfo[] newArray(int size) {
            return new WristServiceInfo[size];
        }
    };
}
