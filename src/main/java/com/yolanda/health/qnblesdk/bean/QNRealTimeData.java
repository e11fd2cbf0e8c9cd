package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The band's current values as ints, carried as the band gives them.
 */
public class QNRealTimeData implements Parcelable {
    private int heartRate;
    private int active;
    private int calories;
    private int distance;
    private int step;
    private int sleep;

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getActive() {
        return active;
    }

    public void setActive(int active) {
        this.active = active;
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

    public int getSleep() {
        return sleep;
    }

    public void setSleep(int sleep) {
        this.sleep = sleep;
    }

    @Override
    public String toString() {
        return "QNRealTimeData{" +
                "heartRate=" + heartRate +
                ", active=" + active +
                ", calories=" + calories +
                ", distance=" + distance +
                ", step=" + step +
                ", sleep=" + sleep +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.heartRate);
        dest.writeInt(this.active);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.step);
        dest.writeInt(this.sleep);
    }

    public QNRealTimeData() {
    }

    protected QNRealTimeData(Parcel in) {
        this.heartRate = in.readInt();
        this.active = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.step = in.readInt();
        this.sleep = in.readInt();
    }

    public static final Creator<QNRealTimeData> CREATOR = new Creator<QNRealTimeData>() {
        @Override
        public QNRealTimeData createFromParcel(Parcel source) {
            return new QNRealTimeData(source);
        }

        @Override
        public QNRealTimeData[] newArray(int size) {
            return new QNRealTimeData[size];
        }
    };
}
