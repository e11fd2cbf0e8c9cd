/*
 * Holds one alarm setting, made of an id, an on/off flag, a time of day and a QNWeek value, and
 * carries it across Android Parcel boundaries. Callers fill it through the setters. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, because the parcel stores
 * no field names.
 */
package com.yolanda.health.qnblesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.IntRange;

public class QNAlarm implements Parcelable {
    /**
     * The range annotations here and on hour and minute are lint hints only. The setters store any
     * int, and a new instance starts with alarmId 0.
     */
    @IntRange(from = 1, to = 10)
    private int alarmId;

    private boolean openFlag;

    @IntRange(from = 0, to = 23)
    private int hour;

    @IntRange(from = 0, to = 59)
    private int minute;

    private QNWeek qnWeek;

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public int getHour() {
        return hour;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public int getMinute() {
        return minute;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public QNWeek getQnWeek() {
        return qnWeek;
    }

    public void setQnWeek(QNWeek qnWeek) {
        this.qnWeek = qnWeek;
    }

    @Override
    public String toString() {
        return "QNAlarm{" +
                "alarmId=" + alarmId +
                ", openFlag=" + openFlag +
                ", hour=" + hour +
                ", minute=" + minute +
                ", qnWeek=" + qnWeek +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.alarmId);
        // The flag is written as one byte, 1 or 0, and the reader treats any nonzero byte as true.
        dest.writeByte(this.openFlag ? (byte) 1 : (byte) 0);
        dest.writeInt(this.hour);
        dest.writeInt(this.minute);
        dest.writeParcelable(this.qnWeek, flags);
    }

    public QNAlarm() {
    }

    protected QNAlarm(Parcel in) {
        this.alarmId = in.readInt();
        this.openFlag = in.readByte() != 0;
        this.hour = in.readInt();
        this.minute = in.readInt();
        // QNWeek's class loader is passed so the nested object's class can be resolved when it is
        // rebuilt.
        this.qnWeek = in.readParcelable(QNWeek.class.getClassLoader());
    }

    public static final Parcelable.Creator<QNAlarm> CREATOR = new Parcelable.Creator<QNAlarm>() {
        @Override
        public QNAlarm createFromParcel(Parcel source) {
            return new QNAlarm(source);
        }

        @Override
        public QNAlarm[] newArray(int size) {
            return new QNAlarm[size];
        }
    };
}
