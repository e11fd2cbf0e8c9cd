/*
 * Watches Bluetooth adapter state broadcasts and treats the adapter turning off as a disconnect of
 * every tracked device. When the state is turning-off or off, any pending DFU result callback from
 * BandCallbackHolder is failed with ERROR_DFU_FAIL and cleared. The listener then gets
 * onDisconnected for otherDevice first and currentDevice second. Devices are supplied through the
 * setters, and nothing is reported while both are null.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * 蓝牙检测广播
 */
public class BleSwitchEventReceiver extends BroadcastReceiver {

    private QNBleDevice currentDevice;
    private QNBleDevice otherDevice;
    private QNBleConnectionChangeListener listener;

    public BleSwitchEventReceiver(QNBleConnectionChangeListener listener) {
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
        // With neither device set, the broadcast is dropped, and a pending DFU callback is not
        // failed either.
        if (currentDevice == null && otherDevice == null) {
            QNLogUtils.logAndWrite("BleSwitchEventReceiver", "当前绑定的设备为null");
            return;
        }
        QNResultCallback dfuResultCallback;
        String action = intent.getAction();
        // Only ACTION_STATE_CHANGED is handled; other actions fall through without effect.
        switch (action) {
            case BluetoothAdapter.ACTION_STATE_CHANGED:
                // A missing extra reads as 0, which equals neither off state, so nothing happens.
                int blueState = intent.getIntExtra(
                        BluetoothAdapter.EXTRA_STATE, 0);
                switch (blueState) {
                    // Both states run the same code. If both broadcasts arrive for one power-off,
                    // onDisconnected runs once per broadcast, while the DFU callback fires only on
                    // the first because it is cleared there.
                    case BluetoothAdapter.STATE_TURNING_OFF:
                    case BluetoothAdapter.STATE_OFF:
                        dfuResultCallback = BandCallbackHolder.getInstance().getDfuResultCallback();
                        if (null != dfuResultCallback) {
                            dfuResultCallback.onResult(CheckStatus.ERROR_DFU_FAIL.getCode(), CheckStatus.ERROR_DFU_FAIL.getMsg());
                            BandCallbackHolder.getInstance().setDfuResultCallback(null);
                        }
                        if (null != listener) {
                            // Reports otherDevice before currentDevice and skips whichever is
                            // null.
                            if (null != otherDevice) {
                                listener.onDisconnected(otherDevice);
                            }
                            if (null != currentDevice) {
                                listener.onDisconnected(currentDevice);
                            }
                        }
                        break;
                }
                break;
        }
    }
}
