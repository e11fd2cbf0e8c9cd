/*
 * Holds ten independent boolean capability flags as a Parcelable value that can travel in an
 * Android Parcel. The no-argument constructor leaves every flag false. Each setter returns this,
 * so a caller can build the whole set in one chained expression. writeToParcel emits one byte per
 * flag and the Parcel constructor reads them back in the same order, so both must change together
 * whenever a flag is added, removed or moved.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;

public class WristSupportFunctionData implements Parcelable {
    private boolean isSupportSportDataUpload;//是否支持运动数据上传
    private boolean isSupportEnableSport;//APP主动拉起运动
    private boolean isSupportUniqueBind;//独立绑定功能
    private boolean isSupportNewOTA;//新的OTA流程

    /**
     * The six flags from here on are separate per-sport fields. Each has its own getter and
     * chaining setter, and none depends on another.
     */
    private boolean isSupportRide;//运动项目（骑行）是否支持
    private boolean isSupportSwim;
    private boolean isSupportBall;
    private boolean isSupportFitness;
    private boolean isSupportWalk;
    private boolean isSupportRunning;

    public boolean isSupportSportDataUpload() {
        return isSupportSportDataUpload;
    }

    public WristSupportFunctionData setSupportSportDataUpload(boolean supportSportDataUpload) {
        isSupportSportDataUpload = supportSportDataUpload;
        return this;
    }

    public boolean isSupportEnableSport() {
        return isSupportEnableSport;
    }

    public WristSupportFunctionData setSupportEnableSport(boolean supportEnableSport) {
        isSupportEnableSport = supportEnableSport;
        return this;
    }

    public boolean isSupportUniqueBind() {
        return isSupportUniqueBind;
    }

    public WristSupportFunctionData setSupportUniqueBind(boolean supportUniqueBind) {
        isSupportUniqueBind = supportUniqueBind;
        return this;
    }

    public boolean isSupportNewOTA() {
        return isSupportNewOTA;
    }

    public WristSupportFunctionData setSupportNewOTA(boolean supportNewOTA) {
        isSupportNewOTA = supportNewOTA;
        return this;
    }

    public boolean isSupportRide() {
        return isSupportRide;
    }

    public WristSupportFunctionData setSupportRide(boolean supportRide) {
        isSupportRide = supportRide;
        return this;
    }

    public boolean isSupportSwim() {
        return isSupportSwim;
    }

    public WristSupportFunctionData setSupportSwim(boolean supportSwim) {
        isSupportSwim = supportSwim;
        return this;
    }

    public boolean isSupportBall() {
        return isSupportBall;
    }

    public WristSupportFunctionData setSupportBall(boolean supportBall) {
        isSupportBall = supportBall;
        return this;
    }

    public boolean isSupportFitness() {
        return isSupportFitness;
    }

    public WristSupportFunctionData setSupportFitness(boolean supportFitness) {
        isSupportFitness = supportFitness;
        return this;
    }

    public boolean isSupportWalk() {
        return isSupportWalk;
    }

    public WristSupportFunctionData setSupportWalk(boolean supportWalk) {
        isSupportWalk = supportWalk;
        return this;
    }

    public boolean isSupportRunning() {
        return isSupportRunning;
    }

    public WristSupportFunctionData setSupportRunning(boolean supportRunning) {
        isSupportRunning = supportRunning;
        return this;
    }

    public WristSupportFunctionData() {
    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only content bit that
     * Parcelable defines.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes ten bytes in declaration order, 1 for true and 0 for false. For example, if only
        // ride and running are set, the output is 0 0 0 0 1 0 0 0 0 1.
        dest.writeByte(this.isSupportSportDataUpload ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportEnableSport ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportUniqueBind ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportNewOTA ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportRide ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportSwim ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportBall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportFitness ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportWalk ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isSupportRunning ? (byte) 1 : (byte) 0);
    }

    protected WristSupportFunctionData(Parcel in) {
        // Any nonzero byte restores true, so both 1 and 255 read as true. Exactly ten bytes are
        // consumed, which leaves the parcel positioned right after this object's data.
        this.isSupportSportDataUpload = in.readByte() != 0;
        this.isSupportEnableSport = in.readByte() != 0;
        this.isSupportUniqueBind = in.readByte() != 0;
        this.isSupportNewOTA = in.readByte() != 0;
        this.isSupportRide = in.readByte() != 0;
        this.isSupportSwim = in.readByte() != 0;
        this.isSupportBall = in.readByte() != 0;
        this.isSupportFitness = in.readByte() != 0;
        this.isSupportWalk = in.readByte() != 0;
        this.isSupportRunning = in.readByte() != 0;
    }

    /**
     * Lets Android rebuild single instances and arrays from a Parcel. The framework locates it by
     * this public static field name, CREATOR.
     */
    public static final Creator<WristSupportFunctionData> CREATOR = new Creator<WristSupportFunctionData>() {
        @Override
        public WristSupportFunctionData createFromParcel(Parcel source) {
            return new WristSupportFunctionData(source);
        }

        @Override
        public WristSupportFunctionData[] newArray(int size) {
            return new WristSupportFunctionData[size];
        }
    };
}
