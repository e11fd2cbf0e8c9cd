/*
 * Holds three integer readings about a band, labelled hardware version, firmware version and
 * electric, and moves them through an Android Parcel. The getters return exactly what was set or
 * read, with no conversion or checking.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QNBandInfo implements Parcelable {

    private int hardwareVer;
    private int firmwareVer;
    private int electric;

    public int getHardwareVer() {
        return hardwareVer;
    }

    public void setHardwareVer(int hardwareVer) {
        this.hardwareVer = hardwareVer;
    }

    public int getFirmwareVer() {
        return firmwareVer;
    }

    public void setFirmwareVer(int firmwareVer) {
        this.firmwareVer = firmwareVer;
    }

    public int getElectric() {
        return electric;
    }

    public void setElectric(int electric) {
        this.electric = electric;
    }

    @Override
    public String toString() {
        return "QNBandInfo{" +
                "hardwareVer=" + hardwareVer +
                ", firmwareVer=" + firmwareVer +
                ", electric=" + electric +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three ints are written in a fixed order: hardwareVer, firmwareVer, electric. The
        // Parcel constructor reads them back in that same order, and swapping either side would
        // silently put one value in another field.
        dest.writeInt(this.hardwareVer);
        dest.writeInt(this.firmwareVer);
        dest.writeInt(this.electric);
    }

    public QNBandInfo() {
    }

    protected QNBandInfo(Parcel in) {
        this.hardwareVer = in.readInt();
        this.firmwareVer = in.readInt();
        this.electric = in.readInt();
    }

    /**
     * CREATOR is the static field the Parcelable contract requires. The framework uses it to
     * rebuild single objects and arrays.
     */
    public static final Parcelable.Creator<QNBandInfo> CREATOR = new Parcelable.Creator<QNBandInfo>() {
        @Override
        public QNBandInfo createFromParcel(Parcel source) {
            return new QNBandInfo(source);
        }

        @Override
        public QNBandInfo[] newArray(int size) {
            return new QNBandInfo[size];
        }
    };
}
