/*
 * Holds one finished measurement: the user, the measure time and a list of typed indicator items.
 * convertData fills it from a BleScaleData, always adding weight and BMI. It adds each other
 * indicator only when the device model sets that indicator's body-index flag bit, and heart rate
 * also appears whenever a reading exists. Callers then look items up by type with getItem or
 * getItemValue. The class is Parcelable and writes user, time and items in a fixed order that the
 * Parcel constructor reads back.
 */
package com.yolanda.health.qnblesdk.out;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.scale.model.BleScaleData;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.constant.QNIndicator;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class QNScaleData implements Parcelable {

    private QNUser qnUser;
    private Date measureTime;
    /**
     * Starts empty and convertData only appends, so calling convertData twice on one object
     * duplicates every item.
     */
    private List<QNScaleItemData> items = new ArrayList<>();

    /**
     * Linear search that returns the first item with the given type, or null when none matches.
     */
    public QNScaleItemData getItem(int type) {
        for (QNScaleItemData item : items) {
            if (item.getType() == type) return item;
        }
        return null;
    }

    /**
     * Unlike getItem, a missing type yields 0.0 rather than null, so a real zero and an absent
     * indicator look the same.
     */
    public Double getItemValue(int type) {
        for (QNScaleItemData item : items) {
            if (item.getType() == type) return item.getValue();
        }
        return 0.0;
    }

    /**
     * Returns the live list rather than a copy, so the caller's changes affect this object.
     */
    public List<QNScaleItemData> getAllItem() {
        return items;
    }

    public QNUser getQnUser() {
        return qnUser;
    }

    public void setQnUser(QNUser qnUser) {
        this.qnUser = qnUser;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.qnUser, flags);
        // A null time is written as -1 and read back as null, so a time of exactly -1 ms would
        // also come back as null.
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeTypedList(this.items);
    }

    public QNScaleData() {
    }

    protected QNScaleData(Parcel in) {
        // QNUser's class loader is passed so the nested parcelable can be rebuilt.
        this.qnUser = in.readParcelable(QNUser.class.getClassLoader());
        long tmpMeasureTime = in.readLong();
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.items = in.createTypedArrayList(QNScaleItemData.CREATOR);
    }

    /**
     * 处理数据
     */
    public QNScaleData convertData(QNBleDevice device, BleScaleData data, QNUser currentUser) {
        // User and time are overwritten, but items are appended to whatever the list already
        // holds.
        qnUser = currentUser;
        measureTime = data.getMeasureTime();

        QNScaleItemData weightData = new QNScaleItemData();
        weightData.setName("weight");
        weightData.setType(QNIndicator.TYPE_WEIGHT);
        weightData.setValue(data.getWeight());
        // valueType 0 marks a decimal value and 1 an integer, as QNScaleItemData defines.
        weightData.setValueType(0);
        items.add(weightData);

        QNScaleItemData bmiData = new QNScaleItemData();
        bmiData.setName("BMI");
        bmiData.setType(QNIndicator.TYPE_BMI);
        bmiData.setValue(data.getBmi());
        bmiData.setValueType(0);
        items.add(bmiData);
        // The model is looked up by the device's model id, and its flag bits choose which optional
        // indicators are added.
        FileData.ModelsBean modelBean = ModelRegistry.getModel(device.getModeId());

        // 下面一系列按需添加
        if (modelBean.isBodyIndexFlagBitSet(3)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("body fat rate");
            item.setType(QNIndicator.TYPE_BODYFAT);
            item.setValue(data.getBodyfat());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(4)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("subcutaneous fat");
            item.setType(QNIndicator.TYPE_SUBFAT);
            item.setValue(data.getSubfat());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(5)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("visceral fat");
            item.setType(QNIndicator.TYPE_VISFAT);
            item.setValue(data.getVisfat());
            // Visceral fat, BMR, body type, metabolic age and heart rate are the items below
            // marked as integers.
            item.setValueType(1);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(6)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("body water rate");
            item.setType(QNIndicator.TYPE_WATER);
            item.setValue(data.getWater());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(7)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("muscle rate");
            item.setType(QNIndicator.TYPE_MUSCLE);
            item.setValue(data.getMuscle());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(8)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("bone mass");
            item.setType(QNIndicator.TYPE_BONE);
            item.setValue(data.getBone());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(9)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("BMR");
            item.setType(QNIndicator.TYPE_BMR);
            item.setValue(data.getBmr());
            item.setValueType(1);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(10)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("body type");
            item.setType(QNIndicator.TYPE_BODY_SHAPE);
            item.setValue(data.getBodyShape());
            item.setValueType(1);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(11)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("protein");
            item.setType(QNIndicator.TYPE_PROTEIN);
            item.setValue(data.getProtein());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(12)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("lean body weight");
            item.setType(QNIndicator.TYPE_LBM);
            item.setValue(data.getLbm());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(13)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("muscle mass");
            item.setType(QNIndicator.TYPE_MUSCLE_MASS);
            item.setValue(data.getMuscleMass());
            item.setValueType(0);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(14)) {

            QNScaleItemData item = new QNScaleItemData();
            item.setName("metabolic age");
            item.setType(QNIndicator.TYPE_BODY_AGE);
            item.setValue(data.getBodyAge());
            item.setValueType(1);
            items.add(item);
        }

        if (modelBean.isBodyIndexFlagBitSet(15)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("health score");
            item.setType(QNIndicator.TYPE_SCORE);
            item.setValue(data.getScore());
            item.setValueType(0);
            items.add(item);
        }

        //显示心率
        if (data.getHeartRate() >= 0 || modelBean.isBodyIndexFlagBitSet(16)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("heart rate");
            item.setType(QNIndicator.TYPE_HEART_RATE);
            item.setValue(data.getHeartRate() >= 0 ? data.getHeartRate() : 0);
            item.setValueType(1);
            items.add(item);
        }

        //显示心脏指数
        if (modelBean.isBodyIndexFlagBitSet(17)) {
            QNScaleItemData item = new QNScaleItemData();
            item.setName("heart index");
            item.setType(QNIndicator.TYPE_HEART_INDEX);
            item.setValue(data.getHeartIndex());
            item.setValueType(0);
            items.add(item);
        }
        // Returns this so a fresh instance can be created and filled in one expression.
        return this;
    }

    /**
     * Required by Parcelable; rebuilds instances through the protected Parcel constructor.
     */
    public static final Creator<QNScaleData> CREATOR = new Creator<QNScaleData>() {
        @Override
        public QNScaleData createFromParcel(Parcel source) {
            return new QNScaleData(source);
        }

        @Override
        public QNScaleData[] newArray(int size) {
            return new QNScaleData[size];
        }
    };


}
