/*
 * Collects a sedentary reminder's on/off flag, active time window, interval and week in plain
 * fields, which callers fill through the setters before handing the object on.
 */
package com.yolanda.health.qnblesdk.bean;

import android.support.annotation.IntRange;

/**
 * Sedentary reminder settings; the range annotations are lint hints only and the setters do not
 * check them. A null week cannot be sent.
 */
public class QNSitRemind {
    private boolean openFlag;
    /**
     * The window is kept as separate hour and minute fields, and nothing here requires the start
     * to be earlier than the end.
     */
    @IntRange(from = 0, to = 23)
    private int startHour;
    @IntRange(from = 0, to = 59)
    private int startMinute;
    @IntRange(from = 0, to = 23)
    private int endHour;
    @IntRange(from = 0, to = 59)
    private int endMinute;
    /**
     * Unlike the time fields it has no range annotation, so any int is accepted, including zero or
     * a negative value.
     */
    private int minuteInterval;
    /**
     * Stored by reference, and null until setWeek is called.
     */
    private QNWeek week;

    public boolean isOpenFlag() {
        return openFlag;
    }

    public void setOpenFlag(boolean openFlag) {
        this.openFlag = openFlag;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public int getEndHour() {
        return endHour;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public void setEndMinute(int endMinute) {
        this.endMinute = endMinute;
    }

    public int getMinuteInterval() {
        return minuteInterval;
    }

    public void setMinuteInterval(int minuteInterval) {
        this.minuteInterval = minuteInterval;
    }

    public QNWeek getWeek() {
        return week;
    }

    public void setWeek(QNWeek week) {
        this.week = week;
    }
}
