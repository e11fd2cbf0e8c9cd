/*
 * Describes one exercise segment: a start and end time, step, calorie, distance and time totals,
 * and three heart rate figures. It is Parcelable so a QNExercise can parcel its list of items, and
 * its setters return this for chaining. The dates are parcelled as epoch milliseconds, with -1
 * standing for null, followed by eight ints in declaration order. The Parcel constructor must
 * mirror that sequence exactly.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class QNExerciseItem implements Parcelable {
    /**
     * Either date may be null, and nothing requires endDate to come after startDate.
     */
    private Date startDate;
    private Date endDate;
    private int step;
    private int calories;
    private int distance;
    private int exerciseTime;
    private int minkm;
    private int heartRate;
    private int minHeartRate;
    private int aveHeartRate;

    public Date getStartDate() {
        return startDate;
    }

    /**
     * Stores the Date reference itself, so if the caller later changes that Date object, this
     * item's start time changes too.
     */
    public QNExerciseItem setStartDate(Date startDate) {
        this.startDate = startDate;
        return this;

    }

    public Date getEndDate() {
        return endDate;
    }

    public QNExerciseItem setEndDate(Date endDate) {
        this.endDate = endDate;
        return this;

    }

    public int getStep() {
        return step;
    }

    public QNExerciseItem setStep(int step) {
        this.step = step;
        return this;

    }

    public int getCalories() {
        return calories;
    }

    public QNExerciseItem setCalories(int calories) {
        this.calories = calories;
        return this;

    }

    public int getDistance() {
        return distance;
    }

    public QNExerciseItem setDistance(int distance) {
        this.distance = distance;
        return this;

    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public QNExerciseItem setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
        return this;

    }

    public int getMinkm() {
        return minkm;
    }

    public QNExerciseItem setMinkm(int minkm) {
        this.minkm = minkm;
        return this;

    }

    public int getHeartRate() {
        return heartRate;
    }

    public QNExerciseItem setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;

    }

    public int getMinHeartRate() {
        return minHeartRate;
    }

    public QNExerciseItem setMinHeartRate(int minHeartRate) {
        this.minHeartRate = minHeartRate;
        return this;

    }

    public int getAveHeartRate() {
        return aveHeartRate;
    }

    public QNExerciseItem setAveHeartRate(int aveHeartRate) {
        this.aveHeartRate = aveHeartRate;
        return this;

    }

    @Override
    public String toString() {
        return "QNExerciseItem{" +
                "startDate=" + startDate +
                ", endDate=" + endDate +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", exerciseTime=" + exerciseTime +
                ", minkm=" + minkm +
                ", heartRate=" + heartRate +
                ", minHeartRate=" + minHeartRate +
                ", aveHeartRate=" + aveHeartRate +
                '}';
    }

    public QNExerciseItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The two dates are written first, as longs. A Date 1000 ms after the epoch is written as
        // 1000, and a null date is written as -1.
        dest.writeLong(startDate != null ? startDate.getTime() : -1);
        dest.writeLong(endDate != null ? endDate.getTime() : -1);
        // Eight ints follow, from step through aveHeartRate, in the order the Parcel constructor
        // reads them.
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.exerciseTime);
        dest.writeInt(this.minkm);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.minHeartRate);
        dest.writeInt(this.aveHeartRate);
    }

    protected QNExerciseItem(Parcel in) {
        // Each date is read back before the ints. -1 becomes null, and any other value becomes a
        // new Date, so 1000 restores a Date at 1000 ms.
        long tmpStartDate = in.readLong();
        this.startDate = tmpStartDate == -1 ? null : new Date(tmpStartDate);
        long tmpEndDate = in.readLong();
        this.endDate = tmpEndDate == -1 ? null : new Date(tmpEndDate);
        // The int reads must stay in step with writeToParcel. Reading minHeartRate before
        // heartRate, for example, would swap the two values without any error.
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.exerciseTime = in.readInt();
        this.minkm = in.readInt();
        this.heartRate = in.readInt();
        this.minHeartRate = in.readInt();
        this.aveHeartRate = in.readInt();
    }

    /**
     * QNExercise passes this CREATOR to createTypedArrayList, so renaming or removing it would
     * also break unparcelling of exercise item lists.
     */
    public static final Creator<QNExerciseItem> CREATOR = new Creator<QNExerciseItem>() {
        @Override
        public QNExerciseItem createFromParcel(Parcel source) {
            return new QNExerciseItem(source);
        }

        @Override
        public QNExerciseItem[] newArray(int size) {
            return new QNExerciseItem[size];
        }
    };
}
