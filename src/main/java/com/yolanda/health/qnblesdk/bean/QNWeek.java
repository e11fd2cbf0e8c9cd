/*
 * Holds seven per-weekday on/off flags, Monday through Sunday, and can cross process or component
 * boundaries as an Android Parcelable. writeToParcel writes one byte per day in a fixed
 * Monday-to-Sunday order. The protected Parcel constructor, which CREATOR calls, reads the bytes
 * back in that same order, so the two lists must always change together. The public no-argument
 * constructor leaves every day false.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QNWeek implements Parcelable {

    private boolean mon;
    private boolean tues;
    private boolean wed;
    private boolean thur;
    private boolean fri;
    private boolean sat;
    private boolean sun;
    /**
     * Android's Parcelable contract rebuilds instances through this static field, delegating to
     * the Parcel constructor and sizing typed arrays for bulk unmarshalling.
     */
    public static final Creator<QNWeek> CREATOR = new Creator<QNWeek>() {
        @Override
        public QNWeek createFromParcel(Parcel source) {
            return new QNWeek(source);
        }

        @Override
        public QNWeek[] newArray(int size) {
            return new QNWeek[size];
        }
    };


    public boolean isMon() {
        return mon;
    }

    public void setMon(boolean mon) {
        this.mon = mon;
    }

    public boolean isTues() {
        return tues;
    }

    public void setTues(boolean tues) {
        this.tues = tues;
    }

    public boolean isWed() {
        return wed;
    }

    public void setWed(boolean wed) {
        this.wed = wed;
    }

    public boolean isThur() {
        return thur;
    }

    public void setThur(boolean thur) {
        this.thur = thur;
    }

    public boolean isFri() {
        return fri;
    }

    public void setFri(boolean fri) {
        this.fri = fri;
    }

    public boolean isSat() {
        return sat;
    }

    public void setSat(boolean sat) {
        this.sat = sat;
    }

    public boolean isSun() {
        return sun;
    }

    public void setSun(boolean sun) {
        this.sun = sun;
    }

    @Override
    public String toString() {
        return "QNWeek{" +
                "mon=" + mon +
                ", tues=" + tues +
                ", wed=" + wed +
                ", thur=" + thur +
                ", fri=" + fri +
                ", sat=" + sat +
                ", sun=" + sun +
                '}';
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain bytes are written and no file descriptors are carried.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag becomes one byte, 1 for true and 0 for false. The position in this sequence is
        // the only thing that tells the days apart, so inserting or reordering a write shifts
        // every later day when read back.
        dest.writeByte(this.mon ? (byte) 1 : (byte) 0);
        dest.writeByte(this.tues ? (byte) 1 : (byte) 0);
        dest.writeByte(this.wed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.thur ? (byte) 1 : (byte) 0);
        dest.writeByte(this.fri ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sat ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sun ? (byte) 1 : (byte) 0);
    }

    public QNWeek() {
    }

    protected QNWeek(Parcel in) {
        // Treats any nonzero byte as true and reads in exactly the order writeToParcel used.
        this.mon = in.readByte() != 0;
        this.tues = in.readByte() != 0;
        this.wed = in.readByte() != 0;
        this.thur = in.readByte() != 0;
        this.fri = in.readByte() != 0;
        this.sat = in.readByte() != 0;
        this.sun = in.readByte() != 0;
    }
}
