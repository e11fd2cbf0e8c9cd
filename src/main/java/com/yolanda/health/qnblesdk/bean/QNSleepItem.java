/*
 * Holds one sleep segment and parcels it as int, long, long, int, int. QNSleep depends on this
 * layout when it rebuilds its item list with this CREATOR.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One sleep segment: position in the record, start and end, its length in minutes and the band's
 * sleep type.
 */
public class QNSleepItem implements Parcelable {
    private int curCNT;
    private Date startDate;
    private Date endDate;
    /**
     * Stored separately from the two dates; nothing here computes it from them or checks that they
     * agree.
     */
    private int sleepMinute;
    private int sleepType;

    public int getCurCNT() {
        return curCNT;
    }

    public void setCurCNT(int curCNT) {
        this.curCNT = curCNT;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    /**
     * Returned as the raw int given to the setter; this class defines no names for its values.
     */
    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    @Override
    public String toString() {
        return "QNSleepItem{" +
                "curCNT=" + curCNT +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", sleepMinute=" + sleepMinute +
                ", sleepType=" + sleepType +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curCNT);
        // Each date is written as epoch milliseconds, or as -1 when null. For example, curCNT 2, a
        // start date, no end date, 45 minutes and type 1 are written as 2, the start's getTime(),
        // -1, 45, 1, and read back with endDate null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeInt(this.sleepMinute);
        dest.writeInt(this.sleepType);
    }

    public QNSleepItem() {
    }

    /**
     * Reads the two dates in the same start-then-end order they were written. Swapping them would
     * exchange start and end without raising any error.
     */
    protected QNSleepItem(Parcel in) {
        this.curCNT = in.readInt();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.sleepMinute = in.readInt();
        this.sleepType = in.readInt();
    }

    public static final Creator<QNSleepItem> CREATOR = new Creator<QNSleepItem>() {
        @Override
        public QNSleepItem createFromParcel(Parcel source) {
            return new QNSleepItem(source);
        }

        @Override
        public QNSleepItem[] newArray(int size) {
            return new QNSleepItem[size];
        }
    };
}
