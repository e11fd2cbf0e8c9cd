/*
 * Receives scale output for a device: finished measurement data, battery level, unsteady weight
 * while the reading settles, and the batch of offline stored records.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;

import java.util.List;

public interface QNDataListener {

    //回调测量数据，提供设备信息和测量数据给接收方
    void onGetScaleData(QNBleDevice device, QNScaleData data);

    //回调设备电量
    void onGetElectric(QNBleDevice device, int electric);

    //回调未稳定的体重
    void onGetUnsteadyWeight(QNBleDevice device, double weight);

    //回调设备的离线存储数据
    void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedData);
}
