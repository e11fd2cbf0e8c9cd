/*
 * Stores three display choices for a band as ints: length unit, language type and hour format,
 * each annotated to the range 0 to 1. It makes them Parcelable. The setters do not enforce that
 * range, so a value such as 2 is stored and parcelled unchanged.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

public class QNBandMetrics implements Parcelable {
    @IntRange(from = 0, to = 1)
    private int lengthUnit;
    @IntRange(from = 0, to = 1)
    private int languageType;
    @IntRange(from = 0, to = 1)
    private int hourFormat;

    public int getLengthUnit() {
        return lengthUnit;
    }

    public void setLengthUnit(int lengthUnit) {
        this.lengthUnit = lengthUnit;
    }

    public int getLanguageType() {
        return languageType;
    }

    public void setLanguageType(int languageType) {
        this.languageType = languageType;
    }

    public int getHourFormat() {
        return hourFormat;
    }

    public void setHourFormat(int hourFormat) {
        this.hourFormat = hourFormat;
    }

    @Override
    public String toString() {
        return "QNBandMetrics{" +
                "lengthUnit=" + lengthUnit +
                ", languageType=" + languageType +
                ", hourFormat=" + hourFormat +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The fields are written as three ints in declaration order. The Parcel constructor must
        // read them in the same order, because the parcel holds only the raw values.
        dest.writeInt(this.lengthUnit);
        dest.writeInt(this.languageType);
        dest.writeInt(this.hourFormat);
    }

    public QNBandMetrics() {
    }

    protected QNBandMetrics(Parcel in) {
        this.lengthUnit = in.readInt();
        this.languageType = in.readInt();
        this.hourFormat = in.readInt();
    }

    public static final Parcelable.Creator<QNBandMetrics> CREATOR = new Parcelable.Creator<QNBandMetrics>() {
        @Override
        public QNBandMetrics createFromParcel(Parcel source) {
            return new QNBandMetrics(source);
        }

        @Override
        public QNBandMetrics[] newArray(int size) {
            return new QNBandMetrics[size];
        }
    };
}
