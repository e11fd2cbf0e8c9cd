/*
 * Holds weight, language and time unit codes plus three fixed values, and getUnitCmd encodes them
 * as a six-byte list. The same six fields also travel as a Parcelable. The fixed values start at
 * 0x01, 0x01 and 0x4b and have only getters, so only the Parcel constructor can replace them.
 */
package com.dravanex.wrist.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class WristUnit implements Parcelable {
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
    private int unknownUnit = 0x01;

    /**
     * 第二个未知的单位
     */
    private int secUnknownUnit = 0x01;

    /**
     * 未知的常量
     */
    private int constantUnit = 0x4b;

    public int getWeightUnit() {
        return weightUnit;
    }

    /**
     * Only the low 8 bits of each unit code reach the byte that getUnitCmd sends.
     */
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

    public int getUnknownUnit() {
        return unknownUnit;
    }

    public int getSecUnknownUnit() {
        return secUnknownUnit;
    }

    public int getConstantUnit() {
        return constantUnit;
    }

    @Override
    public String toString() {
        // Fields are listed in the same order getUnitCmd sends them.
        return "WristUnit{" +
                "weightUnit=" + weightUnit +
                ", unknownUnit=" + unknownUnit +
                ", secUnknownUnit=" + secUnknownUnit +
                ", constantUnit=" + constantUnit +
                ", languageUnit=" + languageUnit +
                ", timeUnit=" + timeUnit +
                '}';
    }

    /**
     * Byte order is weight unit, the two fixed 0x01 values, the 0x4b constant, language, then
     * time, which differs from the field declaration order. A fresh instance yields 00 01 01 4b 00
     * 00.
     */
    public ArrayList<Byte> getUnitCmd() {
        ArrayList<Byte> list = new ArrayList<>();
        // 体重单位
        list.add((byte) weightUnit);

        // 未知的单位
        list.add((byte) unknownUnit);

        // 未知的单位
        list.add((byte) secUnknownUnit);

        // 未知的常量
        list.add((byte) constantUnit);

        // 语言单位
        list.add((byte) languageUnit);

        // 时间单位
        list.add((byte) timeUnit);
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcel order matches getUnitCmd, and the Parcel constructor reads in this order.
        dest.writeInt(this.weightUnit);
        dest.writeInt(this.unknownUnit);
        dest.writeInt(this.secUnknownUnit);
        dest.writeInt(this.constantUnit);
        dest.writeInt(this.languageUnit);
        dest.writeInt(this.timeUnit);
    }

    public WristUnit() {
    }

    /**
     * Field initializers run before this body, so the parcelled values overwrite the 0x01 and 0x4b
     * defaults.
     */
    protected WristUnit(Parcel in) {
        this.weightUnit = in.readInt();
        this.unknownUnit = in.readInt();
        this.secUnknownUnit = in.readInt();
        this.constantUnit = in.readInt();
        this.languageUnit = in.readInt();
        this.timeUnit = in.readInt();
    }

    public static final Parcelable.Creator<WristUnit> CREATOR = new Parcelable.Creator<WristUnit>() {
        @Override
        public WristUnit createFromParcel(Parcel source) {
            return new WristUnit(source);
        }

        @Override
        public WristUnit[] newArray(int size) {
            return new WristUnit[size];
        }
    };
}
