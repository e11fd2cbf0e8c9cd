/*
 * Holds one sport session's summary: step, calorie and distance totals, elapsed time, pace,
 * average heart rate and a sport type. getWristSportCmd encodes the summary into a 15-byte list,
 * while writeToParcel and the Parcel constructor carry every field, sportType included, in one
 * shared order. Setters return the instance so they can be chained, e.g. new
 * WristSport().setStep(500).setCalories(20).
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristSport implements Parcelable {


    /**
     * 运动类型
     */
    private int sportType;

    /**
     * 步数
     */
    private int step;

    /**
     * 卡路里
     */
    private int calories;

    /**
     * 距离
     */
    private int distance;

    /**
     * 运动所用时间（小时）
     */
    private int sportTimeHours;

    /**
     * 运动所用时间（分钟）
     */
    private int sportTimeMinutes;

    /**
     * 运动所用时间（秒）
     */
    private int sportTimeSeconds;

    /**
     * 平均配速（分钟）
     */
    private int minkmMinutes;

    /**
     * 平均配速（秒）
     */
    private int minkmSeconds;

    /**
     * 平均心率
     */
    private int heartRate;


    public int getStep() {
        return step;
    }

    public WristSport setStep(int step) {
        this.step = step;
        return this;
    }

    public int getCalories() {
        return calories;
    }

    public WristSport setCalories(int calories) {
        this.calories = calories;
        return this;
    }

    public int getDistance() {
        return distance;
    }

    public WristSport setDistance(int distance) {
        this.distance = distance;
        return this;
    }

    public int getSportTimeHours() {
        return sportTimeHours;
    }

    public WristSport setSportTimeHours(int sportTimeHours) {
        this.sportTimeHours = sportTimeHours;
        return this;
    }

    public int getSportTimeMinutes() {
        return sportTimeMinutes;
    }

    public WristSport setSportTimeMinutes(int sportTimeMinutes) {
        this.sportTimeMinutes = sportTimeMinutes;
        return this;
    }

    public int getSportTimeSeconds() {
        return sportTimeSeconds;
    }

    public WristSport setSportTimeSeconds(int sportTimeSeconds) {
        this.sportTimeSeconds = sportTimeSeconds;
        return this;
    }

    public int getMinkmMinutes() {
        return minkmMinutes;
    }

    public WristSport setMinkmMinutes(int minkmMinutes) {
        this.minkmMinutes = minkmMinutes;
        return this;
    }

    public int getMinkmSeconds() {
        return minkmSeconds;
    }

    public WristSport setMinkmSeconds(int minkmSeconds) {
        this.minkmSeconds = minkmSeconds;
        return this;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public WristSport setHeartRate(int heartRate) {
        this.heartRate = heartRate;
        return this;
    }

    public int getSportType() {
        return sportType;
    }

    public WristSport setSportType(int sportType) {
        this.sportType = sportType;
        return this;
    }

    public WristSport() {
    }

    /**
     * Step, calorie and distance totals each take three bytes, lowest byte first, so step 70000
     * (0x011170) yields 0x70, 0x11, 0x01. A value above 16777215 loses its top byte, since only
     * three bytes are kept.
     */
    public ArrayList<Byte> getWristSportCmd() {
        ArrayList<Byte> list = new ArrayList<>();
        //运动步数
        list.add((byte) (step & 0xFF));
        // Shift binds tighter than &, so this is (step >> 8) & 0xff, the second byte.
        list.add((byte) (step >> 8 & 0xff));
        list.add((byte) (step >> 16 & 0xff));

        //卡路里
        list.add((byte) (calories & 0xFF));
        // Calories use the same three-byte, low-first layout as steps.
        list.add((byte) (calories >> 8 & 0xff));
        list.add((byte) (calories >> 16 & 0xff));

        //运动距离
        list.add((byte) (distance & 0xFF));
        list.add((byte) (distance >> 8 & 0xff));
        list.add((byte) (distance >> 16 & 0xff));

        //运动时间
        list.add((byte) (sportTimeHours));
        // Hours, minutes and seconds, and after them pace minutes, pace seconds and heart rate,
        // each fill one byte, so values above 255 keep only their low 8 bits.
        list.add((byte) (sportTimeMinutes));
        list.add((byte) (sportTimeSeconds));

        //配速
        list.add((byte) (minkmMinutes));
        // Pace is sent as separate minute and second bytes, not as one count of seconds.
        list.add((byte) (minkmSeconds));

        //平均心率
        list.add((byte) (heartRate));

        // sportType is not part of the encoded list, only of the parcel.
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parcel order starts with sportType and then follows the field order, and the Parcel
        // constructor must read in exactly this order.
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

    protected WristSport(Parcel in) {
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

    public static final Parcelable.Creator<WristSport> CREATOR = new Parcelable.Creator<WristSport>() {
        @Override
        public WristSport createFromParcel(Parcel source) {
            return new WristSport(source);
        }

        @Override
        public WristSport[] newArray(int size) {
            return new WristSport[size];
        }
    };
}
