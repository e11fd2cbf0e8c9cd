/*
 * Connects WristBleManager to the GATT lifecycle. The service check fills the manager's five
 * characteristic fields, and initGatt queues the setup requests. Every completed write or read
 * calls sendNextCommand, which moves queued commands forward, and notified or read values go to
 * the manager's WristBleCallback. All state lives on the manager; this class keeps only the
 * reference to it.
 */
package com.dravanex.wrist.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.wrist.constant.WristInfoConst;

import java.util.LinkedList;
import java.util.Queue;
import java.util.UUID;

class WristBleGattCallback extends BleManager<WristBleManager.WristBleCallback>.BleManagerGattCallback {
    private final WristBleManager manager;

    WristBleGattCallback(final WristBleManager manager) {
        // As an inner class of BleManager it needs an enclosing instance; the qualified super call
        // binds it to the same manager kept in the field.
        manager.super();
        this.manager = manager;
    }

    @Override
    protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
        final BluetoothGattService wristService = gatt.getService(UUID.fromString(WristInfoConst.UUID_WRIST_SERVICE));
        final BluetoothGattService otaNewService = gatt.getService(UUID.fromString(WristInfoConst.UUID_WRIST_SERVICE_OTA_NEW));
        // Both the wrist service and the OTA service must exist; if either is absent, no field is
        // set and the check fails.
        if (wristService != null && otaNewService != null) {
            manager.normalWriteCharacteristic = wristService.getCharacteristic(UUID.fromString(WristInfoConst.UUID_CHARACTERISTIC_NORMAL_WRITE));
            manager.healthWriteCharacteristic = wristService.getCharacteristic(UUID.fromString(WristInfoConst.UUID_CHARACTERISTIC_HEALTH_WRITE));
            manager.normalNotifyCharacteristic = wristService.getCharacteristic(UUID.fromString(WristInfoConst.UUID_CHARACTERISTIC_NORMAL_NOTIFY));
            manager.healthNotifyCharacteristic = wristService.getCharacteristic(UUID.fromString(WristInfoConst.UUID_CHARACTERISTIC_HEALTH_NOTIFY));
            manager.otaCharacteristic = otaNewService.getCharacteristic(UUID.fromString(WristInfoConst.UUID_WRIST_CHARACTERISTIC_OTA_NEW));

            // If any one of the five characteristics is missing, the whole check fails, even when
            // both services were found.
            return manager.normalWriteCharacteristic != null && manager.healthWriteCharacteristic != null
                    && manager.normalNotifyCharacteristic != null && manager.healthNotifyCharacteristic != null
                    && manager.otaCharacteristic != null;
        } else {
            return false;
        }
    }

    @Override
    protected Queue<BleManager.Request> initGatt(final BluetoothGatt gatt) {
        final LinkedList<BleManager.Request> requests = new LinkedList<>();
        // Requests are listed as health notify, normal notify, then the OTA read. The read's value
        // arrives through onCharacteristicRead, which also advances the command queue.
        requests.add(BleManager.Request.newEnableNotificationsRequest(manager.healthNotifyCharacteristic));
        requests.add(BleManager.Request.newEnableNotificationsRequest(manager.normalNotifyCharacteristic));
        //读取ota信息
        requests.add(BleManager.Request.newReadRequest(manager.otaCharacteristic));
        return requests;
    }

    @Override
    protected void onDeviceDisconnected() {
        // Nulling the characteristics makes sendCommand return false until a new connection finds
        // them again. Commands of the lost connection are dropped, and no write stays in flight.
        synchronized (manager) {
            // Cleared while holding the manager's monitor, the same lock taken by the synchronized
            // sendCommand and sendNextCommand, so neither runs partway through the reset.
            manager.commandQueue.clear();
            manager.pendingData = null;
        }
        manager.normalWriteCharacteristic = null;
        manager.healthWriteCharacteristic = null;
        manager.normalNotifyCharacteristic = null;
        manager.healthNotifyCharacteristic = null;
        manager.otaCharacteristic = null;
    }

    @Override
    protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // Both notify characteristics reach the same callback; the receiver tells them apart by
        // the characteristic passed in.
        manager.mCallbacks.onReceiveData(characteristic);
    }

    /**
     * A completed write frees the channel. sendNextCommand writes the next queued command or, when
     * the queue is empty, clears pendingData so the next sendCommand writes at once.
     */
    @Override
    protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // 下条命令
        manager.sendNextCommand();
    }

    @Override
    protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        // 回调出去，已经读出来了数据
        manager.mCallbacks.onReceiveData(characteristic);
        // 下条命令
        manager.sendNextCommand();
    }

}
