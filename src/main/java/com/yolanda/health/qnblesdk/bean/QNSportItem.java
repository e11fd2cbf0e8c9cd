/*
 * Holds one sport segment and parcels it as an int, two longs and four ints. QNSport relies on
 * this layout when it rebuilds its item list with this CREATOR.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One sport segment of a day: position in the record, start and end, and its metrics.
 */
public class QNSportItem implements Parcelable {
    private int curCNT;
    private Date startDate;
    private Date endDate;
    /**
     * The four metrics are stored as given; nothing here derives activeMinute from the two dates
     * or checks any value's range.
     */
    private int activeMinute;
    private int calories;
    private int distance;
    private int step;

    public int getCurCNT() {
        return curCNT;
    }

    public void setCurCNT(int curCNT) {
        this.curCNT = curCNT;
    }

    /**
     * The getter and setter share the Date object, so changing a returned Date changes this
     * segment.
     */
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

    public int getActiveMinute() {
        return activeMinute;
    }

    public void setActiveMinute(int activeMinute) {
        this.activeMinute = activeMinute;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    @Override
    public String toString() {
        // Dates print through Date.toString, which uses the default time zone, so the same segment
        // can print differently on different devices.
        return "QNSportItem{" +
                "curCNT=" + curCNT +
                ", startDate=" + startDate +
                ", endDate=" + endDate +
                ", activeMinute=" + activeMinute +
                ", calories=" + calories +
                ", distance=" + distance +
                ", step=" + step +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.curCNT);
        // Each date is written as epoch milliseconds, or as -1 when null. For example, curCNT 1,
        // no dates, 30 active minutes, 120 calories, 2000 distance and 2500 steps are written as
        // 1, -1, -1, 30, 120, 2000, 2500, and read back with both dates null.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        dest.writeInt(this.activeMinute);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.step);
    }

    public QNSportItem() {
    }

    /**
     * Reads in exactly the write order. The four metrics are all ints, so a swap here would
     * exchange values without raising any error.
     */
    protected QNSportItem(Parcel in) {
        this.curCNT = in.readInt();
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        this.activeMinute = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.step = in.readInt();
    }

    public static final Creator<QNSportItem> CREATOR = new Creator<QNSportItem>() {
        @Override
        public QNSportItem createFromParcel(Parcel source) {
            return new QNSportItem(source);
        }

        @Override
        public QNSportItem[] newArray(int size) {
            return new QNSportItem[size];
        }
    };
}
