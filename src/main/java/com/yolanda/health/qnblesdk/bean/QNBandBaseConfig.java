/*
 * Bundles a band's general settings into one Parcelable object: several boolean switches, a step
 * goal, a QNBandMetrics and a QNUser. Values are set field by field. The whole object is then
 * flattened with writeToParcel and rebuilt through CREATOR, which calls the Parcel constructor.
 * Both sides must use the same sequence: four flag bytes, the step goal int, then the two nested
 * objects.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.yolanda.health.qnblesdk.out.QNUser;

public class QNBandBaseConfig implements Parcelable {
    private boolean heartRateObserverAuto;
    private boolean handRecogEnable;
    private boolean findPhoneEnable;
    private int stepGoal;
    private QNBandMetrics metrics;
    private QNUser user;

    public boolean isHeartRateObserverAuto() {
        return heartRateObserverAuto;
    }

    public void setHeartRateObserverAuto(boolean heartRateObserverAuto) {
        this.heartRateObserverAuto = heartRateObserverAuto;
    }

    public boolean isHandRecogEnable() {
        return handRecogEnable;
    }

    public void setHandRecogEnable(boolean handRecogEnable) {
        this.handRecogEnable = handRecogEnable;
    }

    public boolean isFindPhoneEnable() {
        return findPhoneEnable;
    }

    public void setFindPhoneEnable(boolean findPhoneEnable) {
        this.findPhoneEnable = findPhoneEnable;
    }

    public int getStepGoal() {
        return stepGoal;
    }

    public void setStepGoal(int stepGoal) {
        this.stepGoal = stepGoal;
    }

    public QNBandMetrics getMetrics() {
        return metrics;
    }

    public void setMetrics(QNBandMetrics metrics) {
        this.metrics = metrics;
    }

    public QNUser getUser() {
        return user;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        return "QNBandBaseConfig{" +
                "heartRateObserverAuto=" + heartRateObserverAuto +
                ", handRecogEnable=" + handRecogEnable +
                ", findPhoneEnable=" + findPhoneEnable +
                ", stepGoal=" + stepGoal +
                ", metrics=" + metrics +
                ", user=" + user +
                '}';
    }

    /**
     * lostEnable is declared further down, after toString, and does not appear in the toString
     * output. It is still written to and read from the parcel like the other flags.
     */
    public boolean isLostEnable() {
        return lostEnable;
    }

    public void setLostEnable(boolean lostEnable) {
        this.lostEnable = lostEnable;
    }

    private boolean lostEnable;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is stored as one byte, written as 1 or 0 and read back with != 0. For
        // example, true, false, true, false becomes the bytes 1, 0, 1, 0.
        dest.writeByte(this.heartRateObserverAuto ? (byte) 1 : (byte) 0);
        dest.writeByte(this.handRecogEnable ? (byte) 1 : (byte) 0);
        dest.writeByte(this.findPhoneEnable ? (byte) 1 : (byte) 0);
        // lostEnable is written fourth, between the other flags and the step goal, not in its
        // declaration position. The Parcel constructor reads it at the same point, and moving
        // either line alone would shift every later value.
        dest.writeByte(this.lostEnable ? (byte) 1 : (byte) 0);
        dest.writeInt(this.stepGoal);
        dest.writeParcelable(this.metrics, flags);
        dest.writeParcelable(this.user, flags);
    }

    public QNBandBaseConfig() {
    }

    protected QNBandBaseConfig(Parcel in) {
        this.heartRateObserverAuto = in.readByte() != 0;
        this.handRecogEnable = in.readByte() != 0;
        this.findPhoneEnable = in.readByte() != 0;
        this.lostEnable= in.readByte() != 0;
        this.stepGoal = in.readInt();
        this.metrics = in.readParcelable(QNBandMetrics.class.getClassLoader());
        this.user = in.readParcelable(QNUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<QNBandBaseConfig> CREATOR = new Parcelable.Creator<QNBandBaseConfig>() {
        @Override
        public QNBandBaseConfig createFromParcel(Parcel source) {
            return new QNBandBaseConfig(source);
        }

        @Override
        public QNBandBaseConfig[] newArray(int size) {
            return new QNBandBaseConfig[size];
        }
    };
}
