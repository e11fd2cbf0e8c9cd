/*
 * Carries a day's heart-rate record between Android components. The date and four int values are
 * written to a Parcel, then the sample list, and the Parcel constructor reads them back in the
 * same order through CREATOR. The date travels as epoch milliseconds, with -1 standing for null,
 * and the list is rebuilt item by item with QNHeartRateItem.CREATOR. toString prints every field,
 * including each sample through its own toString.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * One day's heart-rate summary and thresholds with its samples; the sample list is null when the
 * band's record was empty or unreadable.
 */
public class QNHeartRate implements Parcelable {
    /**
     * The getter and setter share this Date object rather than copying it, so changing the
     * returned Date changes the record.
     */
    private Date date;
    private int smoothHeartRate;
    private int burnFatThreshold;
    private int aerobicThreshold;
    private int limitThreshold;
    private List<QNHeartRateItem> heartRateItems;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getSmoothHeartRate() {
        return smoothHeartRate;
    }

    public void setSmoothHeartRate(int smoothHeartRate) {
        this.smoothHeartRate = smoothHeartRate;
    }

    public int getBurnFatThreshold() {
        return burnFatThreshold;
    }

    public void setBurnFatThreshold(int burnFatThreshold) {
        this.burnFatThreshold = burnFatThreshold;
    }

    public int getAerobicThreshold() {
        return aerobicThreshold;
    }

    public void setAerobicThreshold(int aerobicThreshold) {
        this.aerobicThreshold = aerobicThreshold;
    }

    public int getLimitThreshold() {
        return limitThreshold;
    }

    public void setLimitThreshold(int limitThreshold) {
        this.limitThreshold = limitThreshold;
    }

    public List<QNHeartRateItem> getHeartRateItems() {
        return heartRateItems;
    }

    public void setHeartRateItems(List<QNHeartRateItem> heartRateItems) {
        this.heartRateItems = heartRateItems;
    }

    @Override
    public String toString() {
        return "QNHeartRate{" +
                "date=" + date +
                ", smoothHeartRate=" + smoothHeartRate +
                ", burnFatThreshold=" + burnFatThreshold +
                ", aerobicThreshold=" + aerobicThreshold +
                ", limitThreshold=" + limitThreshold +
                ", heartRateItems=" + heartRateItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1, which the Parcel constructor turns back into null; any
        // other date is written as its getTime() value.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeInt(this.smoothHeartRate);
        dest.writeInt(this.burnFatThreshold);
        dest.writeInt(this.aerobicThreshold);
        dest.writeInt(this.limitThreshold);
        // writeTypedList also accepts a null list, and createTypedArrayList reads it back as null.
        // A non-null list comes back as an ArrayList, whatever list type was set.
        dest.writeTypedList(this.heartRateItems);
    }

    public QNHeartRate() {
    }

    /**
     * Fields are read in exactly the order writeToParcel wrote them, so a new field must go at the
     * same position on both sides.
     */
    protected QNHeartRate(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.smoothHeartRate = in.readInt();
        this.burnFatThreshold = in.readInt();
        this.aerobicThreshold = in.readInt();
        this.limitThreshold = in.readInt();
        this.heartRateItems = in.createTypedArrayList(QNHeartRateItem.CREATOR);
    }

    public static final Creator<QNHeartRate> CREATOR = new Creator<QNHeartRate>() {
        @Override
        public QNHeartRate createFromParcel(Parcel source) {
            return new QNHeartRate(source);
        }

        @Override
        public QNHeartRate[] newArray(int size) {
            return new QNHeartRate[size];
        }
    };
}
