/*
 * Receives connection lifecycle events for one device: connecting, connected, service search
 * finished, disconnecting and disconnected. It also receives connect error codes and typed device
 * state changes.
 */
package com.yolanda.health.qnblesdk.listener;

import com.yolanda.health.qnblesdk.out.QNBleDevice;

public interface QNBleConnectionChangeListener {

    //启动连接process
    void onConnecting(QNBleDevice device);

    //蓝牙连接成功
    void onConnected(QNBleDevice device);

    /**
     * 服务搜索完毕并找到正确服务
     */
    void onServiceSearchComplete(QNBleDevice device);

    /**
     * 正在断开连接
     */
    void onDisconnecting(QNBleDevice device);


    //连接断开
    void onDisconnected(QNBleDevice device);

    /**
     * 连接错误
     */
    void onConnectError(QNBleDevice device, int errorCode);

    /**
     * 设备状态发生变化
     * @param type 状态类型
     */
    void onDeviceStateChange(QNBleDevice device,int type);
}
