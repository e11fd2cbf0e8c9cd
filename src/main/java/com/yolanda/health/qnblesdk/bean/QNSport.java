/*
 * Carries one day's sport record between Android components. The date and four int totals go into
 * a Parcel, then the item list, and the Parcel constructor reads them back in that order through
 * CREATOR. The date travels as epoch milliseconds, with -1 standing for null, and the items are
 * rebuilt with QNSportItem.CREATOR.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;
import java.util.List;

/**
 * One day's sport summary with its items; the item list is null when the band's record was empty
 * or unreadable.
 */
public class QNSport implements Parcelable {
    private Date date;
    /**
     * The totals are stored as given. Nothing here adds them up from sportItems, so they can
     * differ from the sum of the items' values.
     */
    private int sumStep;
    private int sumCalories;
    private int sumDistance;
    private int sumActiveMinute;
    private List<QNSportItem> sportItems;

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public int getSumStep() {
        return sumStep;
    }

    public void setSumStep(int sumStep) {
        this.sumStep = sumStep;
    }

    public int getSumCalories() {
        return sumCalories;
    }

    public void setSumCalories(int sumCalories) {
        this.sumCalories = sumCalories;
    }

    public int getSumDistance() {
        return sumDistance;
    }

    public void setSumDistance(int sumDistance) {
        this.sumDistance = sumDistance;
    }

    public int getSumActiveMinute() {
        return sumActiveMinute;
    }

    public void setSumActiveMinute(int sumActiveMinute) {
        this.sumActiveMinute = sumActiveMinute;
    }

    /**
     * Returns the stored list itself rather than a copy.
     */
    public List<QNSportItem> getSportItems() {
        return sportItems;
    }

    public void setSportItems(List<QNSportItem> sportItems) {
        this.sportItems = sportItems;
    }

    @Override
    public String toString() {
        return "QNSport{" +
                "date=" + date +
                ", sumStep=" + sumStep +
                ", sumCalories=" + sumCalories +
                ", sumDistance=" + sumDistance +
                ", sumActiveMinute=" + sumActiveMinute +
                ", sportItems=" + sportItems +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null date is written as -1 and read back as null, so every field after it stays at the
        // same place in the Parcel.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeInt(this.sumStep);
        dest.writeInt(this.sumCalories);
        dest.writeInt(this.sumDistance);
        dest.writeInt(this.sumActiveMinute);
        // A null list is written as a null marker and read back as null. Otherwise the read side
        // builds a new ArrayList of new QNSportItem objects.
        dest.writeTypedList(this.sportItems);
    }

    public QNSport() {
    }

    protected QNSport(Parcel in) {
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.sumStep = in.readInt();
        this.sumCalories = in.readInt();
        this.sumDistance = in.readInt();
        this.sumActiveMinute = in.readInt();
        this.sportItems = in.createTypedArrayList(QNSportItem.CREATOR);
    }

    public static final Creator<QNSport> CREATOR = new Creator<QNSport>() {
        @Override
        public QNSport createFromParcel(Parcel source) {
            return new QNSport(source);
        }

        @Override
        public QNSport[] newArray(int size) {
            return new QNSport[size];
        }
    };
}
