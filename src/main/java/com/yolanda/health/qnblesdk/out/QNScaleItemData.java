/*
 * A single named measurement indicator made of a type code, a double value, a flag for decimal or
 * integer display, and a display name. It is Parcelable so item lists can travel inside
 * QNScaleData, and its four fields are written and read in one fixed order.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

public class QNScaleItemData implements Parcelable {

    private int type;
    /**
     * Kept as a double even for integer indicators; valueType tells the reader how to show it.
     */
    private double value;
    private int valueType; //0:float 1:int
    private String name;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getValue() {
        return value;
    }

    public void setValue(double value) {
        this.value = value;
    }

    public int getValueType() {
        return valueType;
    }

    public void setValueType(int valueType) {
        this.valueType = valueType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order must match the Parcel constructor: type, value, valueType, then name.
        dest.writeInt(this.type);
        dest.writeDouble(this.value);
        dest.writeInt(this.valueType);
        dest.writeString(this.name);
    }

    public QNScaleItemData() {
    }

    protected QNScaleItemData(Parcel in) {
        this.type = in.readInt();
        this.value = in.readDouble();
        this.valueType = in.readInt();
        this.name = in.readString();
    }

    public static final Creator<QNScaleItemData> CREATOR = new Creator<QNScaleItemData>() {
        @Override
        public QNScaleItemData createFromParcel(Parcel source) {
            return new QNScaleItemData(source);
        }

        @Override
        public QNScaleItemData[] newArray(int size) {
            return new QNScaleItemData[size];
        }
    };
}
