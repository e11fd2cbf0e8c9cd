/*
 * Groups a list of QNExerciseItem entries under an exercise type and a date, with setters that
 * return this so calls can be chained. The item list starts empty, and setExerciseItems adds to it
 * rather than replacing it. The Parcel constructor, by contrast, replaces the list with a fresh
 * one.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QNExercise implements Parcelable {
    private int exerciseType;
    private Date date;
    private List<QNExerciseItem> exerciseItems = new ArrayList<>();

    public int getExerciseType() {
        return exerciseType;
    }

    public QNExercise setExerciseType(int exerciseType) {
        this.exerciseType = exerciseType;
        return this;
    }

    public Date getDate() {
        return date;
    }

    public QNExercise setDate(Date date) {
        this.date = date;
        return this;

    }

    /**
     * Returns the live list, so changes the caller makes to it show up in this object.
     */
    public List<QNExerciseItem> getExerciseItems() {
        return exerciseItems;
    }

    public QNExercise setExerciseItems(List<QNExerciseItem> exerciseItems) {
        // A null argument throws NullPointerException here. An empty list leaves the current items
        // unchanged, and two calls with two items each leave four items.
        if (!exerciseItems.isEmpty()) {
            this.exerciseItems.addAll(exerciseItems);
        }
        return this;

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.exerciseType);
        // A null date is written as -1, and the Parcel constructor maps -1 back to null.
        dest.writeLong(date != null ? date.getTime() : -1);
        dest.writeTypedList(this.exerciseItems);
    }

    public QNExercise() {
    }

    protected QNExercise(Parcel in) {
        this.exerciseType = in.readInt();
        long tmpDate = in.readLong();
        this.date = tmpDate == -1 ? null : new Date(tmpDate);
        this.exerciseItems = in.createTypedArrayList(QNExerciseItem.CREATOR);
    }

    public static final Creator<QNExercise> CREATOR = new Creator<QNExercise>() {
        @Override
        public QNExercise createFromParcel(Parcel source) {
            return new QNExercise(source);
        }

        @Override
        public QNExercise[] newArray(int size) {
            return new QNExercise[size];
        }
    };

    @Override
    public String toString() {
        return "QNExercise{" +
                "exerciseType=" + exerciseType +
                ", date=" + date +
                ", exerciseItems=" + exerciseItems +
                '}';
    }
}
