/*
 * Callback interface through which a band device reports actions taken on the band to the app.
 * These are photo, find-phone, stop-find and hang-up requests plus exercise status, and each event
 * carries its device.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

public interface QNBandEventListener {
    /**
     * 拍照事件
     */
    void onTakePhotos(QNBleDevice device);
    /**
     * 查找手机
     */
    void onFindPhone(QNBleDevice device);

    /**
     * 停止查找手机
     */
    void onStopFindPhone(QNBleDevice device);

    /**
     * 挂断电话
     */
    void onHangUpPhone(QNBleDevice device);

    /**
     * 运动状态
     */
    void onExciseStatus(int exerciseStatus, int exerciseType, QNBleDevice device);
}
