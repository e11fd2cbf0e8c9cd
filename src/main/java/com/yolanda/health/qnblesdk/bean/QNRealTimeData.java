/*
 * Plain holder for six current band values as ints, with a getter and setter for each and no
 * Parcelable support.
 */
package com.yolanda.health.qnblesdk.bean;

/**
 * The band's current values as ints, carried as the band gives them.
 */
public class QNRealTimeData {
    /**
     * All fields start at 0 until set, so a zero may be a band reading of zero or a field that was
     * never filled in.
     */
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
}
