package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

/**
 * Sedentary reminder settings; the range annotations are lint hints only and the setters do not
 * check them. A null week cannot be sent.
 */
public class QNSitRemind implements Parcelable {
    private boolean openFlag;
    @IntRange(from = 0, to = 23)
    private int startHour;
    @IntRange(from = 0, to = 59)
    private int startMinute;
    @IntRange(from = 0, to = 23)
    private int endHour;
    @IntRange(from = 0, to = 59)
    private int endMinute;
    private int minuteInterval;
    private QNWeek week;

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getMinuteInterval() {
        return minuteInterval;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public QNWeek getWeek() {
        return week;
    }

    public void setWeek(QNWeek week) {
        this.week = week;
    }

    @Override
    public String toString() {
        return "QNSitRemind{" +
                "openFlag=" + openFlag +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", minuteInterval=" + minuteInterval +
                ", week=" + week +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(this.openFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.startHour);
        dest.writeInt(this.startMinute);
        dest.writeInt(this.endHour);
        dest.writeInt(this.endMinute);
        dest.writeInt(this.minuteInterval);
        dest.writeParcelable(this.week, flags);
    }

    public QNSitRemind() {
    }

    protected QNSitRemind(Parcel in) {
        this.openFlag = in.readByte() != 0;
        this.startHour = in.readInt();
        this.startMinute = in.readInt();
        this.endHour = in.readInt();
        this.endMinute = in.readInt();
        this.minuteInterval = in.readInt();
        this.week = in.readParcelable(QNWeek.class.getClassLoader());
    }

    public static final Creator<QNSitRemind> CREATOR = new Creator<QNSitRemind>() {
        @Override
        public QNSitRemind createFromParcel(Parcel source) {
            return new QNSitRemind(source);
        }

        @Override
        public QNSitRemind[] newArray(int size) {
            return new QNSitRemind[size];
        }
    };
}
