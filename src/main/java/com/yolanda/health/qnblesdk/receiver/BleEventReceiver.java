/*
 * Turns connection broadcasts into callbacks on a QNBleConnectionChangeListener for up to two
 * tracked devices, matched by MAC with currentDevice checked first. For most states it also
 * records a per-device state number and writes a global state into the BleStateManager singleton.
 * On a disconnect it fails any pending DFU result callback held by BandCallbackHolder and then
 * clears it. Devices are supplied through the setters, and broadcasts are ignored while both are
 * null. currentState is reset to 0 at the start of every broadcast, while otherState keeps its
 * value between broadcasts.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.utils.BleStateManager;

public class BleEventReceiver extends BroadcastReceiver {

    private QNBleConnectionChangeListener listener;
    /**
     * Checked before otherDevice on every MAC match, so if both share a MAC, only this one gets
     * callbacks.
     */
    private QNBleDevice currentDevice;
    private QNBleDevice otherDevice;
    /**
     * Reset to 0 on each broadcast before a branch sets it.
     */
    private int currentState;
    private int otherState;

    public BleEventReceiver(QNBleConnectionChangeListener listener) {
        this.listener = listener;
    }

    public void setCurrentDevice(QNBleDevice currentDevice) {
        this.currentDevice = currentDevice;
    }

    public void setOtherDevice(QNBleDevice otherDevice) {
        this.otherDevice = otherDevice;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        if (currentDevice == null && otherDevice == null) {
            QNLogUtils.logAndWrite("BleEventReceiver", "当前绑定的设备为null");
            return;
        }
        // Each broadcast starts from 0, so a branch that matches no device leaves currentState at
        // 0.
        currentState = 0;
        String action = intent.getAction();
        String mac;
        int state;
        // 设备连接状态改变回调
        switch (action) {
            // 连接状态改变
            case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
                // 连接状态
                state = intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
                // 获取到mac
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                // Without a MAC, no callback runs and BleStateManager is not updated.
                if (TextUtils.isEmpty(mac)) {
                    return;
                }
                switch (state) {
                    // Both -1 and 3 report onDisconnecting. -1 records 0 and leaves
                    // BleStateManager alone, whereas 3 records 3 and also sets the global state.
                    case -1:
                        if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                            currentState = 0;
                            listener.onDisconnecting(currentDevice);
                        } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                            otherState = 0;
                            listener.onDisconnecting(otherDevice);
                        }
                        break;
                    case 0:
                        if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                            currentState = 0;
                            listener.onDisconnected(currentDevice);
                        } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                            otherState = 0;
                            listener.onDisconnected(otherDevice);
                        }
                        // The global state goes to 0 even when the MAC matches neither tracked
                        // device.
                        BleStateManager bleStateManager = BleStateManager.getInstance();
                        bleStateManager.setState(0);

                        // A disconnect ends any firmware update in progress, so the pending
                        // callback gets ERROR_DFU_FAIL. It is then cleared so it fires only once.
                        QNResultCallback dfuResultCallback = BandCallbackHolder.getInstance().getDfuResultCallback();
                        if (null != dfuResultCallback) {
                            dfuResultCallback.onResult(CheckStatus.ERROR_DFU_FAIL.getCode(), CheckStatus.ERROR_DFU_FAIL.getMsg());
                            BandCallbackHolder.getInstance().setDfuResultCallback(null);
                        }
                        break;
                    case 2:
                        if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                            currentState = 2;
                            listener.onConnecting(currentDevice);
                        } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                            otherState = 2;
                            listener.onConnecting(otherDevice);
                        }
                        bleStateManager = BleStateManager.getInstance();
                        bleStateManager.setState(2);
                        break;
                    case 1:
                        if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                            currentState = 1;
                            listener.onConnected(currentDevice);
                        } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                            otherState = 1;
                            listener.onConnected(otherDevice);
                        }
                        bleStateManager = BleStateManager.getInstance();
                        bleStateManager.setState(1);
                        break;
                    case 3:
                        if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                            currentState = 3;
                            listener.onDisconnecting(currentDevice);
                        } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                            otherState = 3;
                            listener.onDisconnecting(otherDevice);
                        }
                        bleStateManager = BleStateManager.getInstance();
                        bleStateManager.setState(3);
                        break;
                    // Codes 5 to 9 are not matched by MAC. They go to currentDevice with the same
                    // code, set currentState to 1 and leave BleStateManager unchanged.
                    case 5:
                        currentState = 1;
                        listener.onDeviceStateChange(currentDevice, 5);
                        break;
                    case 6:
                        currentState = 1;
                        listener.onDeviceStateChange(currentDevice, 6);
                        break;
                    case 7:
                        currentState = 1;
                        listener.onDeviceStateChange(currentDevice, 7);
                        break;
                    case 8:
                        currentState = 1;
                        listener.onDeviceStateChange(currentDevice, 8);
                        break;
                    case 9:
                        currentState = 1;
                        listener.onDeviceStateChange(currentDevice, 9);
                        break;
                }
                break;
            case "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED":
                // Set before the MAC check, so an empty MAC returns with currentState at 2 rather
                // than 0.
                currentState = 2;
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (TextUtils.isEmpty(mac)) {
                    return;
                }
                if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                    currentState = 2;
                    listener.onServiceSearchComplete(currentDevice);
                } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                    otherState = 2;
                    listener.onServiceSearchComplete(otherDevice);
                }
                // Services-discovered writes the same global value, 2, as the connecting state.
                BleStateManager bleStateManager = BleStateManager.getInstance();
                bleStateManager.setState(2);
                break;
            case "com.dravanex.ble.DEVICE_READY":
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (TextUtils.isEmpty(mac)) {
                    return;
                }
                // 只有另一台设备就绪时才回调
                if ((currentDevice == null || !currentDevice.getMac().equals(mac))
                        && otherDevice != null && otherDevice.getMac().equals(mac)) {
                    otherState = 4;
                    listener.onDeviceStateChange(otherDevice, otherState);
                }
                bleStateManager = BleStateManager.getInstance();
                bleStateManager.setState(4);
                break;
            case "com.dravanex.ble.BROADCAST_ERROR":
                // 连接错误
                int errorCode = intent.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0);
                String msg = intent.getStringExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE");
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (TextUtils.isEmpty(mac)) {
                    QNLogUtils.error("BleEventReceiver", "BROADCAST_ERROR状态时mac为：" + mac);
                    return;
                }
                QNLogUtils.log("BleEventReceiver", "出现蓝牙错误--mac: " + mac + ";errorCode" + errorCode + ";msg:" + msg);

                if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                    currentState = 3;
                    listener.onConnectError(currentDevice, errorCode);
                } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                    otherState = 3;
                    listener.onConnectError(otherDevice, errorCode);
                }
                break;
            // A timeout is reported as a connect error with the ERROR_BLE_CONNECT_OVERTIME code,
            // and no state fields change.
            case "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME":        // 连接超时了
                mac = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                if (TextUtils.isEmpty(mac)) {
                    QNLogUtils.error("BleEventReceiver", "BROADCAST_CONNECT_OUTTIME状态时mac为：" + mac);
                    return;
                }
                if (currentDevice != null && currentDevice.getMac().equals(mac)) {
                    listener.onConnectError(currentDevice, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                } else if (otherDevice != null && otherDevice.getMac().equals(mac)) {
                    listener.onConnectError(otherDevice, CheckStatus.ERROR_BLE_CONNECT_OVERTIME.getCode());
                }
                break;
        }
    }
}
