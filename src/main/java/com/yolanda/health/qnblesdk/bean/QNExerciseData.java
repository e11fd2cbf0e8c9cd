/*
 * Holds seven integer exercise figures, one of which is the exercise type, and passes them through
 * an Android Parcel. Each setter returns this, so an object can be filled in one chained
 * expression such as new QNExerciseData().setStep(1200).setCalories(80). Values are stored and
 * parcelled as given, with no unit conversion or range checks.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QNExerciseData implements Parcelable {
    private int exerciseType;
    private int step;
    private int calories;
    private int distance;
    private int exerciseTime;
    private int minkm;
    private int heartRate;

    public int getExerciseType() {
        return exerciseType;
    }

    /**
     * Returning this rather than void is what allows chaining, and the other setters follow the
     * same pattern.
     */
    public QNExerciseData setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
        return this;

    }

    public int getStep() {
        return step;
    }

    public QNExerciseData setStep(int step) {
        this.step = step;
        return this;

    }

    public int getCalories() {
        return calories;
    }

    public QNExerciseData setCalories(int calories) {
        this.calories = calories;
        return this;

    }

    public int getDistance() {
        return distance;
    }

    public QNExerciseData setDistance(int distance) {
        this.distance = distance;
        return this;

    }

    public int getExerciseTime() {
        return exerciseTime;
    }

    public QNExerciseData setExerciseTime(int exerciseTime) {
        this.exerciseTime = exerciseTime;
        return this;

    }

    public int getMinkm() {
        return minkm;
    }

    public QNExerciseData setMinkm(int minkm) {
        this.minkm = minkm;
        return this;

    }

    public int getHeartRate() {
        return heartRate;
    }

    public QNExerciseData setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Seven ints are written in declaration order, starting with exerciseType. The Parcel
        // constructor reads the same seven in the same order, so an added field must go in at the
        // same position on both sides.
        dest.writeInt(this.exerciseType);
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.exerciseTime);
        dest.writeInt(this.minkm);
        dest.writeInt(this.heartRate);
    }

    public QNExerciseData() {
    }

    protected QNExerciseData(Parcel in) {
        // Each readInt consumes the next int in the parcel, so the read order alone decides which
        // value lands in which field.
        this.exerciseType = in.readInt();
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.exerciseTime = in.readInt();
        this.minkm = in.readInt();
        this.heartRate = in.readInt();
    }

    /**
     * Outside the package and subclasses, CREATOR is the only way to reach the protected Parcel
     * constructor.
     */
    public static final Parcelable.Creator<QNExerciseData> CREATOR = new Parcelable.Creator<QNExerciseData>() {
        @Override
        public QNExerciseData createFromParcel(Parcel source) {
            return new QNExerciseData(source);
        }

        @Override
        public QNExerciseData[] newArray(int size) {
            return new QNExerciseData[size];
        }
    };

    @Override
    public String toString() {
        return "QNExerciseData{" +
                "exerciseType=" + exerciseType +
                ", step=" + step +
                ", calories=" + calories +
                ", distance=" + distance +
                ", exerciseTime=" + exerciseTime +
                ", minkm=" + minkm +
                ", heartRate=" + heartRate +
                '}';
    }
}
