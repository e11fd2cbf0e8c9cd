/*
 * Collects what is learned from a scale: its category, which defaults to
 * ScaleType.SCALE_BLE_DEFAULT, the Bluetooth-module and MCU version numbers, a unit code that
 * defaults to 1, and the device type reported in its broadcast. All are mutable fields with
 * getters and setters. Unlike the other model classes here, it does not implement Parcelable.
 */
package com.dravanex.scale.model;

import com.dravanex.scale.constant.ScaleType;

/**
 * 秤获得到的有关信息
 */

public class ScaleInfo {
    /**
     * 秤类型
     */
    private int scaleCategory = ScaleType.SCALE_BLE_DEFAULT;
    /**
     * 蓝牙模组版本
     */
    private int bleVersion;
    /**
     * MCU版本
     */
    private int scaleVersion;
    /**
     * 秤的计量单位
     */
    private int scaleUnit = 1;


    /**
     * 秤广播来时的状态
     */
	private int broadCastDeviceType;

	/**
	 * Stays 0 until a setter stores the type taken from the broadcast.
	 */
	public int getBroadCastDeviceType() {
		return broadCastDeviceType;
	}

	public void setBroadCastDeviceType(int broadCastDeviceType) {
		this.broadCastDeviceType = broadCastDeviceType;
	}

    public int getScaleCategory() {
        return scaleCategory;
    }

    public void setScaleCategory(int scaleCategory) {
        this.scaleCategory = scaleCategory;
    }

    public int getBleVersion() {
        return bleVersion;
    }

    public void setBleVersion(int bleVersion) {
        this.bleVersion = bleVersion;
    }

    public int getScaleVersion() {
        return scaleVersion;
    }

    public void setScaleVersion(int scaleVersion) {
        this.scaleVersion = scaleVersion;
    }

    public int getScaleUnit() {
        return scaleUnit;
    }

    public void setScaleUnit(int scaleUnit) {
        this.scaleUnit = scaleUnit;
    }
}
