/*
 * Connection events that BleManager reports in order: connecting, connected, services discovered
 * and ready, then disconnecting, link loss and disconnected, plus not-supported, timeout and error
 * events.
 */
package com.dravanex.qnble.blemanage.profile;

/**
 * BleManager 的连接事件回调
 */
public interface BleManagerCallbacks {

    void onDeviceConnecting();

    void onDeviceConnected();

    void onDeviceDisconnecting();

    void onDeviceDisconnected();

    /**
     * 非主动断开, 之后还会回调 onDeviceDisconnected
     */
    void onLinklossOccur();

    void onServicesDiscovered();

    /**
     * 初始化队列执行完毕
     */
    void onDeviceReady();

    /**
     * 设备没有需要的服务, 之后会断开
     */
    void onDeviceNotSupported();

    void onConnectTimeout();

    void onError(String message, int errorCode);
}
