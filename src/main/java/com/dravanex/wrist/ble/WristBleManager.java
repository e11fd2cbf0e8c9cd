package com.dravanex.wrist.ble;

import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.constant.WristInfoConst;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 手环设备
 */
@SuppressWarnings("WeakerAccess")
public class WristBleManager extends BleManager<WristBleManager.WristBleCallback> implements CommandSender {

    public interface WristBleCallback extends BleManagerCallbacks {
        void onReceiveData(BluetoothGattCharacteristic characteristic);
    }

    BluetoothGattCharacteristic normalWriteCharacteristic;
    BluetoothGattCharacteristic healthWriteCharacteristic;
    BluetoothGattCharacteristic normalNotifyCharacteristic;
    BluetoothGattCharacteristic healthNotifyCharacteristic;
    BluetoothGattCharacteristic otaCharacteristic;
    ConcurrentLinkedQueue<WristCommand> commandQueue = new ConcurrentLinkedQueue<>();
    byte[] pendingData;

    public WristBleManager(Context context) {
        super(context);
    }

    @Override
    protected BleManagerGattCallback getGattCallback() {

        return gattCallback;
    }

    private final BleManagerGattCallback gattCallback = new WristBleGattCallback(this);

    @Override
    public synchronized boolean sendCommand(byte[] data, String commandUUid) {
        // All three write characteristics must be present; otherwise nothing is queued and false
        // is returned.
        if (healthWriteCharacteristic != null && normalWriteCharacteristic != null && otaCharacteristic != null) {
            QNLogUtils.logAndWrite("WristBleManager", "发送的手环命令：" + QNLogUtils.byte2hex(data));
            int cmdType;
            // Any UUID other than the health or normal write channel is treated as OTA, so an
            // unknown UUID goes out on the OTA characteristic.
            if (commandUUid.equals(WristInfoConst.UUID_CHARACTERISTIC_HEALTH_WRITE)) {
                cmdType = WristCmdConst.CmdType_HEALTH;
            } else if (commandUUid.equals(WristInfoConst.UUID_CHARACTERISTIC_NORMAL_WRITE)) {
                cmdType = WristCmdConst.CmdType_NORMAL;
            } else {
                cmdType = WristCmdConst.CmdType_OTA;
            }
            WristCommand cmd = new WristCommand();
            cmd.setCmdType(cmdType);
            cmd.setData(data);
            // A null pendingData means no write is in flight, so the command is written at once;
            // otherwise it waits in the queue and true only means it was queued. A write the stack
            // refuses brings no callback, so it leaves no write in flight.
            if (null == pendingData) {
                boolean written = writeData(cmdType, data);
                if (!written) {
                    pendingData = null;
                }
                return written;
            } else {
                commandQueue.offer(cmd);
                return true;
            }
        } else {
            return false;
        }
    }

    public boolean readOtaCharacteristic() {
        if (otaCharacteristic != null) {
            return readCharacteristic(otaCharacteristic);
        } else {
            return false;
        }
    }

    /**
     * 发送下个命令
     */
    final synchronized void sendNextCommand() {
        // Called after each write or read completes, so queued commands go out one at a time in
        // the order they were offered. A queued command whose write is refused is dropped, and
        // the next one is tried.
        if (!commandQueue.isEmpty()) {
            WristCommand cmd = commandQueue.poll();
            if (!writeData(cmd.getCmdType(), cmd.getData())) {
                sendNextCommand();
            }
        } else {
            // Clearing pendingData only when the queue is empty lets the next sendCommand write
            // directly instead of queuing.
            pendingData = null;
        }
    }

    /**
     * 写入数据
     *
     * @param cmdType 命令类型（健康/常规/OTA）
     * @param data    命令内容
     */
    private boolean writeData(int cmdType, byte[] data) {
        // Set before the write so a sendCommand arriving meanwhile queues rather than starting a
        // second write.
        pendingData = data;
        if (cmdType == WristCmdConst.CmdType_HEALTH) {
            if (healthWriteCharacteristic != null) {
                healthWriteCharacteristic.setValue(data);
                return writeCharacteristic(healthWriteCharacteristic);
            }

        } else if (cmdType == WristCmdConst.CmdType_NORMAL) {
            if (normalWriteCharacteristic != null) {
                normalWriteCharacteristic.setValue(data);
                return writeCharacteristic(normalWriteCharacteristic);
            }

        } else {
            if (otaCharacteristic != null) {
                otaCharacteristic.setValue(data);
                // OTA frames are written without response; the health and normal channels keep
                // their current write type.
                otaCharacteristic.setWriteType(android.bluetooth.BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE);
                return writeCharacteristic(otaCharacteristic);
            }
        }
        // Reached only when the matching characteristic is null; the caller clears pendingData.
        return false;
    }
}
