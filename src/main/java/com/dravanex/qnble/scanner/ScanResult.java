/*
 * Holds one scan hit (the device, its parsed advertising record and the signal strength) and
 * carries it across Parcels. writeToParcel stores the device, then rssi, then the record's raw
 * bytes. The Parcel constructor reads them back in that same order and parses the bytes again into
 * a ScanRecord.
 */
package com.dravanex.qnble.scanner;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描到的设备, 通过 action_device_appear 广播给各个接收者
 */
public class ScanResult implements Parcelable {

    private final BluetoothDevice device;
    private final ScanRecord scanRecord;
    private final int rssi;

    public ScanResult(BluetoothDevice device, ScanRecord scanRecord, int rssi) {
        this.device = device;
        this.scanRecord = scanRecord;
        this.rssi = rssi;
    }

    /**
     * Reads the fields in the exact order writeToParcel wrote them. Changing one side without the
     * other shifts every later value.
     */
    protected ScanResult(Parcel in) {
        device = in.readParcelable(BluetoothDevice.class.getClassLoader());
        rssi = in.readInt();
        scanRecord = ScanRecord.parseFromBytes(in.createByteArray());
    }

    public BluetoothDevice getDevice() {
        return device;
    }

    public ScanRecord getScanRecord() {
        return scanRecord;
    }

    public int getRssi() {
        return rssi;
    }

    /**
     * A result built with a null device gives a null MAC instead of throwing, and toString relies
     * on that.
     */
    public String getMac() {
        return device == null ? null : device.getAddress();
    }

    /**
     * 广播数据里的名称
     */
    public String getLocalName() {
        return scanRecord == null ? null : scanRecord.getDeviceName();
    }

    /**
     * 广播数据里的名称, 系统没有缓存设备名称时使用
     */
    public String getTruthLocalName() {
        // Returns the same value as getLocalName, so both read the name from the advertising
        // record.
        return getLocalName();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(device, flags);
        dest.writeInt(rssi);
        // The record travels as raw bytes rather than as an object, so the reader has to parse it
        // again.
        dest.writeByteArray(scanRecord == null ? null : scanRecord.getBytes());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ScanResult> CREATOR = new Creator<ScanResult>() {
        @Override
        public ScanResult createFromParcel(Parcel in) {
            return new ScanResult(in);
        }

        @Override
        public ScanResult[] newArray(int size) {
            return new ScanResult[size];
        }
    };

    @Override
    public String toString() {
        return "ScanResult{mac=" + getMac() + ", localName=" + getLocalName() + ", rssi=" + rssi
                + ", scanRecord=" + scanRecord + "}";
    }
}
