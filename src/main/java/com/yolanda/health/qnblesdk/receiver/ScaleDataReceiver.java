/*
 * Receives scale broadcasts and turns them into QNDataListener callbacks for one bound device and
 * user. Four actions are handled: a finished real-time measurement converted to QNScaleData, a
 * batch of stored measurements converted to QNScaleStoreData, an unsteady live weight, and a
 * battery level. setDevice must be called before broadcasts arrive, because every intent is
 * dropped while the device or user is null. The user given to the constructor can later be
 * replaced with setUser.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNScaleData;
import com.yolanda.health.qnblesdk.out.QNScaleStoreData;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.List;

public class ScaleDataReceiver extends BroadcastReceiver {

    private QNUser user;
    private QNDataListener dataListener;
    private QNBleDevice device;

    public ScaleDataReceiver(@NonNull QNUser user, QNDataListener dataListener) {
        this.user = user;
        this.dataListener = dataListener;
    }

    public void setDevice(QNBleDevice device) {
        this.device = device;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        // Device and user are checked before the action is looked at, so even weight and battery
        // broadcasts are ignored until both are set.
        if (device == null) {
            QNLogUtils.logAndWrite("ScaleDataEventReceiver", "当前绑定的秤为null");
            return;
        }
        if (user == null) {
            QNLogUtils.logAndWrite("ScaleDataEventReceiver", "当前绑定的用户为null");
            return;
        }
        switch (intent.getAction()) {
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA":
                ScaleMeasuredBean bean = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_MEASURED_DATA");
                String deviceAddress = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
                BleScaleData scaleData = bean == null ? null : bean.getData();
                // A missing bean or missing data ends handling quietly, without notifying the
                // listener.
                if (scaleData == null) {
                    return;
                }

                if (deviceAddress == null) {
                    return;
                }

                // Only results whose address equals the bound device's MAC are delivered; a
                // broadcast from another scale is logged and dropped.
                if (!device.getMac().equals(deviceAddress)) {
                    QNLogUtils.logAndWrite("ScaleDataEventReceiver", "获取数据的当前设备和传递绑定的设备不同:"
                        + deviceAddress + ";mScaleDevice:" + device.getMac());
                    return;
                }

                // The conversion takes the user held when the broadcast arrives, so a setUser call
                // made after that does not affect this result.
                QNScaleData scaleData1 = new QNScaleData().convertData(device, scaleData, user);

                if (dataListener != null) {
                    dataListener.onGetScaleData(device, scaleData1);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA":
                final List<ScaleMeasuredBean> storeData = intent.getParcelableArrayListExtra("com.dravanex.scale.constant.EXTRA_STORE_DATAS");
                if (storeData == null || storeData.isEmpty()) {
                    return;
                }
                List<QNScaleStoreData> list = new ArrayList<>();
                for (ScaleMeasuredBean measuredBean : storeData) {
                    // Null entries and entries without data are skipped. The list handed to the
                    // listener can therefore be shorter than the broadcast batch, and it is empty
                    // if every entry is skipped.
                    if (measuredBean != null && measuredBean.getData() != null) {
                        QNScaleStoreData qnBleStoreData = new QNScaleStoreData().getStoreData(measuredBean.getData(), device);
                        list.add(qnBleStoreData);
                    }
                }
                if (dataListener != null) {
                    dataListener.onGetStoredScale(device, list);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT":
                // A missing extra yields 0.0, and that value is passed to the listener unchanged.
                double weight = intent.getDoubleExtra("com.dravanex.scale.constant.EXTRA_WEIGHT", 0.0);
                if (dataListener != null) {
                    dataListener.onGetUnsteadyWeight(device, weight);
                }
                break;
            case "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA":
                int battery = intent.getIntExtra("com.dravanex.scale.constant.EXTRA_BATTERY_DATA", 0);
                // A battery level of 0 is treated as absent, because getIntExtra returns the
                // default 0 when the extra is missing; a real reading of 0 is never reported.
                if (battery == 0) {
                    return;
                }
                if (dataListener != null) {
                    dataListener.onGetElectric(device, battery);
                }
                break;
            default:
                break;
        }

    }
}
