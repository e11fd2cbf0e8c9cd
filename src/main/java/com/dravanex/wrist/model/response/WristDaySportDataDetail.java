/*
 * Holds one day's sport summary from the wrist device: step, calorie and distance counts, total
 * time, pace, heart rate figures and a start and end time. Setters return this so a record can be
 * filled in one chained expression. The object crosses an Android Parcel as nine ints and two
 * longs, in a fixed order shared by writeToParcel and the Parcel constructor.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristDaySportDataDetail implements Parcelable {

    private int step;//步数
    private int calories;//卡路里
    private int distance;//距离
    private int sportTime;//运动总时长
    /**
     * Pace is split over two fields, so a pace of 5 minutes 30 seconds is stored as minkmMinutes 5
     * and minkmSeconds 30.
     */
    private int minkmMinutes;//配速  分
    private int minkmSeconds;//配速  秒
    private int maxRate;//最大心率
    /**
     * Both times are longs, unlike every other field, and are read and written with the long
     * Parcel calls.
     */
    private long startTime;//开始时间
    private long endTime;// 结束时间
    private int minHeartRate;//最小心率
    private int aveHeartRate;//平均心率

    public int getStep() {
        return step;
    }

    public WristDaySportDataDetail setStep(int step) {
        this.step = step;
        return this;
    }

    public int getCalories() {
        return calories;
    }

    public WristDaySportDataDetail setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public WristDaySportDataDetail setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getSportTime() {
        return sportTime;
    }

    public WristDaySportDataDetail setSportTime(int sportTime) {
        this.sportTime = sportTime;
        return this;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public WristDaySportDataDetail setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public WristDaySportDataDetail setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public WristDaySportDataDetail setMaxRate(int maxRate) {
        this.maxRate = maxRate;
        return this;
    }

    public long getStartTime() {
        return startTime;
    }

    public WristDaySportDataDetail setStartTime(long startTime) {
        this.startTime = startTime;
        return this;
    }

    public long getEndTime() {
        return endTime;
    }

    public WristDaySportDataDetail setEndTime(long endTime) {
        this.endTime = endTime;
        return this;
    }

    /**
     * Every field starts at 0 until the setters fill it.
     */
    public WristDaySportDataDetail() {
    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public WristDaySportDataDetail setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
        return this;
    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public WristDaySportDataDetail setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
        return this;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire layout: step, calories, distance, sportTime, the two pace
        // parts, maxRate, startTime, endTime, minHeartRate, aveHeartRate. Adding or moving a field
        // here needs the same change in the Parcel constructor.
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.sportTime);
        dest.writeInt(this.minkmMinutes);
        dest.writeInt(this.minkmSeconds);
        dest.writeInt(this.maxRate);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.minHeartRate);
        dest.writeInt(this.aveHeartRate);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; the two long reads sit after
     * maxRate, so reading either as an int would shift every later field.
     */
    protected WristDaySportDataDetail(Parcel in) {
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.sportTime = in.readInt();
        this.minkmMinutes = in.readInt();
        this.minkmSeconds = in.readInt();
        this.maxRate = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.minHeartRate = in.readInt();
        this.aveHeartRate = in.readInt();
    }

    /**
     * createFromParcel hands the source to the protected constructor, and newArray only allocates
     * an array of null slots of the given size.
     */
    public static final Parcelable.Creator<WristDaySportDataDetail> CREATOR = new Parcelable.Creator<WristDaySportDataDetail>() {
        @Override
        public WristDaySportDataDetail createFromParcel(Parcel source) {
            return new WristDaySportDataDetail(source);
        }

        @Override
        public WristDaySportDataDetail[] newArray(int size) {
            return new WristDaySportDataDetail[size];
        }
    };
}
