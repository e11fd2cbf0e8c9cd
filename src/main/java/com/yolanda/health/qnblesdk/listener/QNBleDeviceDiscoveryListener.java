/*
 * Receives scan lifecycle events: scan start and stop, each discovered device, and scan failure
 * codes.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

public interface QNBleDeviceDiscoveryListener {

    //发现新设备时被调用
    void onDeviceDiscover(QNBleDevice device);
    void onStartScan();
    void onStopScan();

    void onScanFail(int errorCode);
}
