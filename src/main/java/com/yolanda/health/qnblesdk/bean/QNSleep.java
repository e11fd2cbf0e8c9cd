/*
 * Carries one night's sleep record between Android components. The date and five minute totals are
 * written to a Parcel, then the item list, and the Parcel constructor reads them back in that
 * order through CREATOR. The date travels as epoch milliseconds, with -1 standing for null, and
 * the items are rebuilt with QNSleepItem.CREATOR. The totals are stored as given; nothing here
 * sums them from the items or from each other.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * One night's sleep totals in minutes with its items; the item list is null when the band's record
 * was empty or unreadable.
 */
public class QNSleep implements Parcelable {
    private Date date;
    private int sumDeepSleepMinute;
    private int sumLightSleepMinute;
    private int sumSoberMinute;
    private int sumSportMinute;
    /**
     * Set on its own rather than derived, and nothing here checks that it matches the deep, light
     * and sober totals.
     */
    private int sumSleepMinute;
    private List<QNSleepItem> sleepItems;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getSumDeepSleepMinute() {
        return sumDeepSleepMinute;
    }

    public void setSumDeepSleepMinute(int sumDeepSleepMinute) {
        this.sumDeepSleepMinute = sumDeepSleepMinute;
    }

    public int getSumLightSleepMinute() {
        return sumLightSleepMinute;
    }

    public void setSumLightSleepMinute(int sumLightSleepMinute) {
        this.sumLightSleepMinute = sumLightSleepMinute;
    }

    public int getSumSoberMinute() {
        return sumSoberMinute;
    }

    public void setSumSoberMinute(int sumSoberMinute) {
        this.sumSoberMinute = sumSoberMinute;
    }

    public int getSumSportMinute() {
        return sumSportMinute;
    }

    public void setSumSportMinute(int sumSportMinute) {
        this.sumSportMinute = sumSportMinute;
    }

    public int getSumSleepMinute() {
        return sumSleepMinute;
    }

    public void setSumSleepMinute(int sumSleepMinute) {
        this.sumSleepMinute = sumSleepMinute;
    }

    /**
     * Returns the stored list itself, so adding or removing items through it changes this record.
     */
    public List<QNSleepItem> getSleepItems() {
        return sleepItems;
    }

    public void setSleepItems(List<QNSleepItem> sleepItems) {
        this.sleepItems = sleepItems;
    }

    @Override
    public String toString() {
        return "QNSleep{" +
                "date=" + date +
                ", sumDeepSleepMinute=" + sumDeepSleepMinute +
                ", sumLightSleepMinute=" + sumLightSleepMinute +
                ", sumSoberMinute=" + sumSoberMinute +
                ", sumSportMinute=" + sumSportMinute +
                ", sumSleepMinute=" + sumSleepMinute +
                ", sleepItems=" + sleepItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 and read back as null. The long therefore always fills its
        // slot, and the later fields keep their positions.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeInt(this.sumDeepSleepMinute);
        dest.writeInt(this.sumLightSleepMinute);
        dest.writeInt(this.sumSoberMinute);
        dest.writeInt(this.sumSportMinute);
        dest.writeInt(this.sumSleepMinute);
        // Written last. A null list is written as a null marker and read back as null, while a
        // non-null list comes back as an ArrayList.
        dest.writeTypedList(this.sleepItems);
    }

    public QNSleep() {
    }

    protected QNSleep(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.sumDeepSleepMinute = in.readInt();
        this.sumLightSleepMinute = in.readInt();
        this.sumSoberMinute = in.readInt();
        this.sumSportMinute = in.readInt();
        this.sumSleepMinute = in.readInt();
        this.sleepItems = in.createTypedArrayList(QNSleepItem.CREATOR);
    }

    public static final Creator<QNSleep> CREATOR = new Creator<QNSleep>() {
        @Override
        public QNSleep createFromParcel(Parcel source) {
            return new QNSleep(source);
        }

        @Override
        public QNSleep[] newArray(int size) {
            return new QNSleep[size];
        }
    };
}
