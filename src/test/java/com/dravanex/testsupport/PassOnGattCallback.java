/*
 * Wraps the app's BluetoothGattCallback so that the five events overridden here reach it
 * unchanged. After each characteristic write it also hands the written characteristic to a
 * consumer, which ScalePlayer uses to record the frames the code writes.
 */
package com.dravanex.testsupport;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;

import java.util.function.Consumer;

/**
 * Hands every GATT event on to the code's callback, and tells the player of each write after it.
 */
class PassOnGattCallback extends BluetoothGattCallback {

    private final BluetoothGattCallback appCallback;
    /**
     * Events not overridden here, such as onCharacteristicChanged, fall to the empty base methods,
     * so ScalePlayer.send calls the app callback for notifications itself.
     */
    private final Consumer<BluetoothGattCharacteristic> onWritten;

    PassOnGattCallback(BluetoothGattCallback appCallback, Consumer<BluetoothGattCharacteristic> onWritten) {
        this.appCallback = appCallback;
        this.onWritten = onWritten;
    }

    @Override
    public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
        appCallback.onConnectionStateChange(g, status, newState);
    }

    @Override
    public void onServicesDiscovered(BluetoothGatt g, int status) {
        appCallback.onServicesDiscovered(g, status);
    }

    @Override
    public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        appCallback.onCharacteristicRead(g, characteristic, value, status);
    }

    @Override
    public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
        appCallback.onCharacteristicWrite(g, characteristic, status);
        // The consumer runs only after the app callback returns. ScalePlayer's consumer clones the
        // value at that point, so later changes to the shared characteristic object don't alter
        // what was recorded.
        onWritten.accept(characteristic);
    }

    @Override
    public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
        appCallback.onDescriptorWrite(g, descriptor, status);
    }
}
