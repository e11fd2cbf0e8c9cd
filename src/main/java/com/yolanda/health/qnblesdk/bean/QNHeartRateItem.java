/*
 * Holds one heart-rate sample and parcels it as an int, a long and an int. QNHeartRate relies on
 * this layout when it rebuilds its sample list with this CREATOR.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One heart-rate sample: position in the record, its time and the rate.
 */
public class QNHeartRateItem implements Parcelable {
    private int curCNT;
    private Date date;
    private int heartRate;

    public int getCurCNT() {
        return curCNT;
    }

    public void setCurCNT(int curCNT) {
        this.curCNT = curCNT;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public String toString() {
        return "QNHeartRateItem{" +
                "curCNT=" + curCNT +
                ", date=" + date +
                ", heartRate=" + heartRate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curCNT);
        // A null date is written as -1 and read back as null. For example, curCNT 3, no date and
        // rate 72 are written as 3, -1, 72 and read back as 3, null, 72.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeInt(this.heartRate);
    }

    public QNHeartRateItem() {
    }

    /**
     * Reads in the write order. A mismatch here would misread every later sample in a parent's
     * list, since the items sit one after another in the same Parcel.
     */
    protected QNHeartRateItem(Parcel in) {
        this.curCNT = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.heartRate = in.readInt();
    }

    public static final Creator<QNHeartRateItem> CREATOR = new Creator<QNHeartRateItem>() {
        @Override
        public QNHeartRateItem createFromParcel(Parcel source) {
            return new QNHeartRateItem(source);
        }

        @Override
        public QNHeartRateItem[] newArray(int size) {
            return new QNHeartRateItem[size];
        }
    };
}
