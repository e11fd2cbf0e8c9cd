/*
 * Hands out one shared factory, created by the nested holder class on the first getInstance call,
 * which builds new QNBleDevice objects.
 */
package com.yolanda.health.qnblesdk.out;

public class QNBleDeviceFactory {

    private QNBleDeviceFactory(){}

    private static class InstanceHolder {
        private static QNBleDeviceFactory instance = new QNBleDeviceFactory();
    }

    public static QNBleDeviceFactory getInstance() {
        return InstanceHolder.instance;
    }


    public QNBleDevice createDevice() {
        return new QNBleDevice();
    }
}
