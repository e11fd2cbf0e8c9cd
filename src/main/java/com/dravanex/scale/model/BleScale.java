/*
 * Holds a scale's category, MAC address, algorithm id and model id as plain mutable fields, and
 * makes them Parcelable so instances can be passed between Android components. writeToParcel and
 * the Parcel constructor must handle the same four fields in the same order: category, MAC,
 * algorithm, then model id.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BleScale implements Parcelable {
    private int scaleCategory;
    /**
     * Mac地址
     */
    private String mac;

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public BleScale() {
    }

    /**
     * 算法id
     */
    private int algorithm;

    public int getAlgorithm() {
        return algorithm;
    }

    public void setAlgorithm(int algorithm) {
        this.algorithm = algorithm;
    }

    /**
     * 秤的型号
     */
    private String modelId;

    public String getModelId() {
        return modelId;
    }

    public void setModelId(String modelId) {
        this.modelId = modelId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the Parcel constructor exactly; a new field has to be appended in
        // both places, or every later read lands on the wrong value.
        dest.writeInt(this.scaleCategory);
        dest.writeString(this.mac);
        dest.writeInt(this.algorithm);
        dest.writeString(this.modelId);
    }

    protected BleScale(Parcel in) {
        this.scaleCategory = in.readInt();
        this.mac = in.readString();
        this.algorithm = in.readInt();
        this.modelId = in.readString();
    }

    /**
     * The Android framework uses this creator to rebuild instances from a Parcel and to allocate
     * typed arrays of them.
     */
    public static final Parcelable.Creator<BleScale> CREATOR = new Parcelable.Creator<BleScale>() {
        @Override
        public BleScale createFromParcel(Parcel source) {
            return new BleScale(source);
        }

        @Override
        public BleScale[] newArray(int size) {
            return new BleScale[size];
        }
    };
}
