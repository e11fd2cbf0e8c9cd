/*
 * Carries eight independent boolean flags and moves them through an Android Parcel. Callers set
 * the flags they want. writeToParcel then flattens all eight to one byte each, and the Parcel
 * constructor restores them. Nothing links one flag to another, so every combination is stored as
 * given.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class QNCleanInfo implements Parcelable {
    /**
     * All fields default to false, so a new instance with no setter calls parcels as eight zero
     * bytes.
     */
    private boolean alarm;
    private boolean goal;
    private boolean metrics;
    private boolean sitRemind;
    private boolean lostRemind;
    private boolean heartRateObserver;
    private boolean handRecognize;
    private boolean bindState;
    
    public boolean isAlarm() {
        return alarm;
    }

    public void setAlarm(boolean alarm) {
        this.alarm = alarm;
    }

    public boolean isGoal() {
        return goal;
    }

    public void setGoal(boolean goal) {
        this.goal = goal;
    }

    public boolean isMetrics() {
        return metrics;
    }

    public void setMetrics(boolean metrics) {
        this.metrics = metrics;
    }

    public boolean isSitRemind() {
        return sitRemind;
    }

    public void setSitRemind(boolean sitRemind) {
        this.sitRemind = sitRemind;
    }

    public boolean isLostRemind() {
        return lostRemind;
    }

    public void setLostRemind(boolean lostRemind) {
        this.lostRemind = lostRemind;
    }

    public boolean isHeartRateObserver() {
        return heartRateObserver;
    }

    public void setHeartRateObserver(boolean heartRateObserver) {
        this.heartRateObserver = heartRateObserver;
    }

    public boolean isHandRecognize() {
        return handRecognize;
    }

    public void setHandRecognize(boolean handRecognize) {
        this.handRecognize = handRecognize;
    }

    public boolean isBindState() {
        return bindState;
    }

    public void setBindState(boolean bindState) {
        this.bindState = bindState;
    }

    @Override
    public String toString() {
        return "QNCleanInfo{" +
                "alarm=" + alarm +
                ", goal=" + goal +
                ", metrics=" + metrics +
                ", sitRemind=" + sitRemind +
                ", lostRemind=" + lostRemind +
                ", heartRateObserver=" + heartRateObserver +
                ", handRecognize=" + handRecognize +
                ", bindState=" + bindState +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The byte order here is the wire format, with alarm first and bindState last. To add a
        // flag, append a write here and a read at the same position in the Parcel constructor.
        // Inserting it in the middle on only one side would shift every later flag.
        dest.writeByte(this.alarm ? (byte) 1 : (byte) 0);
        dest.writeByte(this.goal ? (byte) 1 : (byte) 0);
        dest.writeByte(this.metrics ? (byte) 1 : (byte) 0);
        dest.writeByte(this.sitRemind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.lostRemind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.heartRateObserver ? (byte) 1 : (byte) 0);
        dest.writeByte(this.handRecognize ? (byte) 1 : (byte) 0);
        dest.writeByte(this.bindState ? (byte) 1 : (byte) 0);
    }

    public QNCleanInfo() {
    }

    protected QNCleanInfo(Parcel in) {
        // Any nonzero byte reads as true. A parcel holding the bytes 1, 0, 0, 0, 0, 0, 0, 1
        // restores alarm and bindState as true and the other six flags as false.
        this.alarm = in.readByte() != 0;
        this.goal = in.readByte() != 0;
        this.metrics = in.readByte() != 0;
        this.sitRemind = in.readByte() != 0;
        this.lostRemind = in.readByte() != 0;
        this.heartRateObserver = in.readByte() != 0;
        this.handRecognize = in.readByte() != 0;
        this.bindState = in.readByte() != 0;
    }

    /**
     * CREATOR must be public, static and named exactly this, because the framework looks it up by
     * that name when unparcelling.
     */
    public static final Parcelable.Creator<QNCleanInfo> CREATOR = new Parcelable.Creator<QNCleanInfo>() {
        @Override
        public QNCleanInfo createFromParcel(Parcel source) {
            return new QNCleanInfo(source);
        }

        @Override
        public QNCleanInfo[] newArray(int size) {
            return new QNCleanInfo[size];
        }
    };
}
