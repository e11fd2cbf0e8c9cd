/*
 * Combines a date with one QNSport, one QNSleep and one QNHeartRate into a single Parcelable
 * record. writeToParcel stores the date as epoch milliseconds, or -1 when it is null, and then the
 * three nested objects. The Parcel constructor reads them back in the same order.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

public class QNHealthData implements Parcelable {
    private Date date;
    private QNSport sport;
    private QNSleep sleep;
    private QNHeartRate heartRate;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public QNSport getSport() {
        return sport;
    }

    public void setSport(QNSport sport) {
        this.sport = sport;
    }

    public QNSleep getSleep() {
        return sleep;
    }

    public void setSleep(QNSleep sleep) {
        this.sleep = sleep;
    }

    public QNHeartRate getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(QNHeartRate heartRate) {
        this.heartRate = heartRate;
    }

    @Override
    public String toString() {
        return "QNHealthData{" +
                "date=" + date +
                ", sport=" + sport +
                ", sleep=" + sleep +
                ", heartRate=" + heartRate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A missing date is written as -1 here and becomes null again in the Parcel constructor.
        dest.writeLong(date != null ? date.getTime() : -1);
        // The nested objects are written with writeParcelable, which records each object's class
        // name, so both a null and a filled value can be restored on the other side.
        dest.writeParcelable(this.sport, flags);
        dest.writeParcelable(this.sleep, flags);
        dest.writeParcelable(this.heartRate, flags);
    }

    public QNHealthData() {
    }

    protected QNHealthData(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        // Each read passes the nested type's class loader, so readParcelable can load the class
        // named in the parcel and find its CREATOR.
        this.sport = in.readParcelable(QNSport.class.getClassLoader());
        this.sleep = in.readParcelable(QNSleep.class.getClassLoader());
        this.heartRate = in.readParcelable(QNHeartRate.class.getClassLoader());
    }

    public static final Parcelable.Creator<QNHealthData> CREATOR = new Parcelable.Creator<QNHealthData>() {
        @Override
        public QNHealthData createFromParcel(Parcel source) {
            return new QNHealthData(source);
        }

        @Override
        public QNHealthData[] newArray(int size) {
            return new QNHealthData[size];
        }
    };
}
