/*
 * Carries a snapshot of six current counters (steps, calories, distance, active time, heart rate
 * and total sleep) as long values with plain getters and setters. It flattens them through a
 * Parcel so the snapshot can pass between Android components. writeToParcel and the Parcel
 * constructor use the same order, so any field added to one must be added to the other at the same
 * position.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * homing real data
 */
public class WristRealData implements Parcelable {

    private long curStep; //cur step
    private long curCalories; //cur calories, unit is kcal
    private long curDistance; // cur distance, unit is meter.
    private long curActiveTime; // cur active time
    private long curHeart; // cur heart rate
    private long curSleep; //cur The total sleep time

    public long getCurStep() {
        return curStep;
    }

    public void setCurStep(long curStep) {
        this.curStep = curStep;
    }

    public long getCurCalories() {
        return curCalories;
    }

    public void setCurCalories(long curCalories) {
        this.curCalories = curCalories;
    }

    public long getCurDistance() {
        return curDistance;
    }

    public void setCurDistance(long curDistance) {
        this.curDistance = curDistance;
    }

    public long getCurActiveTime() {
        return curActiveTime;
    }

    public void setCurActiveTime(long curActiveTime) {
        this.curActiveTime = curActiveTime;
    }

    public long getCurHeart() {
        return curHeart;
    }

    public void setCurHeart(long curHeart) {
        this.curHeart = curHeart;
    }

    public long getCurSleep() {
        return curSleep;
    }

    public void setCurSleep(long curSleep) {
        this.curSleep = curSleep;
    }

    /**
     * Leaves all six counters at zero; declared explicitly because the Parcel constructor would
     * otherwise remove the implicit no-argument one.
     */
    public WristRealData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.curStep);
        dest.writeLong(this.curCalories);
        dest.writeLong(this.curDistance);
        dest.writeLong(this.curActiveTime);
        dest.writeLong(this.curHeart);
        dest.writeLong(this.curSleep);
    }

    protected WristRealData(Parcel in) {
        this.curStep = in.readLong();
        this.curCalories = in.readLong();
        this.curDistance = in.readLong();
        this.curActiveTime = in.readLong();
        this.curHeart = in.readLong();
        this.curSleep = in.readLong();
    }

    /**
     * Android finds this static field by name when unparceling; createFromParcel delegates to the
     * protected constructor.
     */
    public static final Parcelable.Creator<WristRealData> CREATOR = new Parcelable.Creator<WristRealData>() {
        @Override
        public WristRealData createFromParcel(Parcel source) {
            return new WristRealData(source);
        }

        @Override
        public WristRealData[] newArray(int size) {
            return new WristRealData[size];
        }
    };

}
