/*
 * Stores feature switches, the user's body profile and unit settings, and getSectionCmd encodes
 * them as an 18-entry byte list for a command. The same fields also travel as a Parcelable, where
 * writeToParcel and the Parcel constructor share one fixed field order. unknown and secUnknown
 * have no setters, so outside of parcelling they stay at 0 and are sent as zero bytes.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;

public class WristSectionState implements Parcelable {

    /**
     * 是否开启自动心率
     */
    private boolean enableAutoHeart;

    /**
     * 是否开启运动识别
     */
    private boolean enableRecognition;

    /**
     * 是否开启查找手环
     */
    private boolean enableFind;

    /**
     * 是否开启丢失提醒
     */
    private boolean enableLost;

    /**
     * 年龄
     */
    private int age;

    /**
     * 性别
     */
    private int gender;

    /**
     * 身高
     */
    private int height;

    /**
     * 体重
     */
    private double weight;

    /**
     * 运动目标
     */
    private int sportGoal;

    /**
     * 体重单位
     */
    private int weightUnit;

    /**
     * 语言单位
     */
    private int languageUnit;

    /**
     * 时间单位
     */
    private int timeUnit;

    /**
     * 未知的单位
     */
    private int unknown;

    /**
     * 第二个未知的单位
     */
    private int secUnknown;

    /**
     * Builds the bytes in a fixed order where position carries meaning: four switches, age,
     * gender, height, two weight bytes, four goal bytes, then five unit bytes. Each switch maps to
     * its own pair of byte values rather than plain 1/0, and the pairs differ between fields, so
     * copy them exactly when adding one.
     */
    public ArrayList<Byte> getSectionCmd() {
        // Int fields cast to byte keep only their low 8 bits, so an age or height above 255 wraps
        // (height 260 is sent as 4). Gender 0 becomes 0x01 and every other value becomes 0x00.
        ArrayList<Byte> list = new ArrayList<>();
        // 是否开启自动心率
        list.add((byte) (enableAutoHeart ? 0x88 : 0xaa));

        // 是否开启运动识别
        list.add((byte) (enableRecognition ? 0xaa : 0x55));

        // 是否开启查找手环
        list.add((byte) (enableFind ? 0xaa : 0x55));

        // 是否开启丢失提醒
        list.add((byte) (enableLost ? 0x02 : 0x00));

        // 年龄
        list.add((byte) age);

        // 性别
        list.add((byte) (gender == 0 ? 0x01 : 0x00));

        // 身高
        list.add((byte) height);

        // 体重
        byte[] weightBuff = ConvertUtils.int2Bytes((int) (weight * 10), 2);
        // Weight is scaled by ten and truncated, so 70.56 becomes 705. The two bytes from
        // int2Bytes are added index 1 first, the reverse of the buffer's order.
        list.add(weightBuff[1]);
        list.add(weightBuff[0]);

        // 运动目标
        byte[] goalBuff = ConvertUtils.int2Bytes(sportGoal, 4);
        // The four goal bytes are likewise added from the last buffer index to the first.
        list.add(goalBuff[3]);
        list.add(goalBuff[2]);
        list.add(goalBuff[1]);
        list.add(goalBuff[0]);

        // 体重单位
        list.add((byte) weightUnit);

        // 语言单位
        list.add((byte) languageUnit);

        // 时间单位
        list.add((byte) timeUnit);

        // 未知的单位
        list.add((byte) unknown);
        // 第二个未知的单位
        list.add((byte) secUnknown);
        // Callers get 18 entries for every input, since no field is skipped.
        return list;
    }

    public boolean isEnableAutoHeart() {
        return enableAutoHeart;
    }

    public void setEnableAutoHeart(boolean enableAutoHeart) {
        this.enableAutoHeart = enableAutoHeart;
    }

    public boolean isEnableRecognition() {
        return enableRecognition;
    }

    public void setEnableRecognition(boolean enableRecognition) {
        this.enableRecognition = enableRecognition;
    }

    public boolean isEnableFind() {
        return enableFind;
    }

    public void setEnableFind(boolean enableFind) {
        this.enableFind = enableFind;
    }

    public boolean isEnableLost() {
        return enableLost;
    }

    public void setEnableLost(boolean enableLost) {
        this.enableLost = enableLost;
    }

    public int getAge() {
        return age;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public int getSportGoal() {
        return sportGoal;
    }

    public void setSportGoal(int sportGoal) {
        this.sportGoal = sportGoal;
    }

    public int getWeightUnit() {
        return weightUnit;
    }

    public void setWeightUnit(int weightUnit) {
        this.weightUnit = weightUnit;
    }

    public int getLanguageUnit() {
        return languageUnit;
    }

    public void setLanguageUnit(int languageUnit) {
        this.languageUnit = languageUnit;
    }

    public int getTimeUnit() {
        return timeUnit;
    }

    public void setTimeUnit(int timeUnit) {
        this.timeUnit = timeUnit;
    }

    public WristSectionState() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Booleans go in as single 1/0 bytes and are read back with != 0. The write order here
        // must match the reads in the Parcel constructor field for field.
        dest.writeByte(this.enableAutoHeart ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableRecognition ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableFind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.enableLost ? (byte) 1 : (byte) 0);
        dest.writeInt(this.age);
        dest.writeInt(this.gender);
        dest.writeInt(this.height);
        dest.writeDouble(this.weight);
        dest.writeInt(this.sportGoal);
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.languageUnit);
        dest.writeInt(this.timeUnit);
        dest.writeInt(this.unknown);
        dest.writeInt(this.secUnknown);
    }

    /**
     * Reads in the same order writeToParcel writes, including unknown and secUnknown. This is the
     * only way shown for those two fields to get nonzero values.
     */
    protected WristSectionState(Parcel in) {
        this.enableAutoHeart = in.readByte() != 0;
        this.enableRecognition = in.readByte() != 0;
        this.enableFind = in.readByte() != 0;
        this.enableLost = in.readByte() != 0;
        this.age = in.readInt();
        this.gender = in.readInt();
        this.height = in.readInt();
        this.weight = in.readDouble();
        this.sportGoal = in.readInt();
        this.weightUnit = in.readInt();
        this.languageUnit = in.readInt();
        this.timeUnit = in.readInt();
        this.unknown = in.readInt();
        this.secUnknown = in.readInt();
    }

    public static final Creator<WristSectionState> CREATOR = new Creator<WristSectionState>() {
        @Override
        public WristSectionState createFromParcel(Parcel source) {
            return new WristSectionState(source);
        }

        @Override
        public WristSectionState[] newArray(int size) {
            return new WristSectionState[size];
        }
    };
}
