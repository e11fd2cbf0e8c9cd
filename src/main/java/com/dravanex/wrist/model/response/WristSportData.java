/*
 * Describes one sport reading: steps, calories, distance in meters, elapsed time split into hour,
 * minute and second fields, a minkm minute and second pair, a sport type code and a heart rate in
 * bpm. Each setter returns this, so a value can be built in one chained expression. The object is
 * Parcelable, and its writeToParcel and Parcel constructor both put sportType first and then
 * follow the field order, so the two must be changed together.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristSportData implements Parcelable {

    private int step;
    private int calories;
    private int distance; // unit m
    /**
     * Hours, minutes and seconds are stored exactly as set; no method here carries overflow
     * between them, so 90 minutes stays 90 rather than becoming 1 hour 30.
     */
    private int sportTimeHours;
    private int sportTimeMinutes;
    private int sportTimeSeconds;
    /**
     * Like the sport time fields, this pair is stored independently and never normalized here.
     */
    private int minkmMinutes; // unit minute.
    private int minkmSeconds; //unit second.
    /**
     * Stored and parceled as a raw int; this class attaches no meaning to its values.
     */
    private int sportType;  // the sport type
    private int heartRate; //unit bpm.

    public int getStep() {
        return step;
    }

    /**
     * Returns this so further setters can be chained on the same object.
     */
    public WristSportData setStep(int step) {
        this.step = step;
        return this;
    }

    public int getCalories() {
        return calories;
    }

    public WristSportData setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public WristSportData setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getSportTimeHours() {
        return sportTimeHours;
    }

    public WristSportData setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public int getSportTimeMinutes() {
        return sportTimeMinutes;
    }

    public WristSportData setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public int getSportTimeSeconds() {
        return sportTimeSeconds;
    }

    public WristSportData setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public WristSportData setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public WristSportData setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public WristSportData setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public int getSportType() {
        return sportType;
    }

    public WristSportData setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    /**
     * Leaves every field at zero; needed because declaring the Parcel constructor removes the
     * implicit no-argument one.
     */
    public WristSportData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sportType);
        dest.writeInt(this.step);
        dest.writeInt(this.calories);
        dest.writeInt(this.distance);
        dest.writeInt(this.sportTimeHours);
        dest.writeInt(this.sportTimeMinutes);
        dest.writeInt(this.sportTimeSeconds);
        dest.writeInt(this.minkmMinutes);
        dest.writeInt(this.minkmSeconds);
        dest.writeInt(this.heartRate);
    }

    protected WristSportData(Parcel in) {
        this.sportType = in.readInt();
        this.step = in.readInt();
        this.calories = in.readInt();
        this.distance = in.readInt();
        this.sportTimeHours = in.readInt();
        this.sportTimeMinutes = in.readInt();
        this.sportTimeSeconds = in.readInt();
        this.minkmMinutes = in.readInt();
        this.minkmSeconds = in.readInt();
        this.heartRate = in.readInt();
    }

    /**
     * Android looks up this static field by name; createFromParcel uses the protected constructor,
     * and newArray returns an array of nulls.
     */
    public static final Parcelable.Creator<WristSportData> CREATOR = new Parcelable.Creator<WristSportData>() {
        @Override
        public WristSportData createFromParcel(Parcel source) {
            return new WristSportData(source);
        }

        @Override
        public WristSportData[] newArray(int size) {
            return new WristSportData[size];
        }
    };
}
