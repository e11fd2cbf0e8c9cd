/*
 * Keeps one BLE advertisement running whose only payload is a service UUID built from a device
 * MAC, model id and unit. startAdvertising builds the settings, the UUID data and an empty scan
 * response, then hands them to the system advertiser together with one shared callback, and
 * stopAdvertising later passes that same callback to stop it. The start outcome arrives
 * asynchronously and is reported to the ConnectionCallback stored by the most recent getInstance
 * call. So getInstance must be called with a listener before any advertisement starts.
 */
package com.dravanex.scale.measure.broadcast;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.Context;
import android.os.Build;
import android.os.ParcelUuid;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.ConnectionCallback;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.UUID;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class AdvertiseManager {
    /**
     * Static and shared by the single instance, and replaced on every getInstance call, so
     * callbacks for an advertisement started earlier go to whichever listener was passed last.
     */
    private static ConnectionCallback statusListener;

    private AdvertiseManager() {
    }

    private static class SingletonHolder {
        private static AdvertiseManager instance = new AdvertiseManager();
    }

    /**
     * The holder class is initialized on first access, so the JVM creates the one instance exactly
     * once, while the listener is overwritten on each call.
     */
    public static AdvertiseManager getInstance(ConnectionCallback listener) {
        statusListener = listener;
        return SingletonHolder.instance;
    }


    private AdvertiseSettings buildAdvertiseSettings() {
        AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
        // Non-connectable: scanners can read the packet, but no connection can be made to this
        // device.
        settingsBuilder.setConnectable(false);
        settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY); //广播模式，优先低延迟
        settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH); //广播强度，使用最高
        // 0 disables the timeout, so advertising continues until stopAdvertising is called.
        settingsBuilder.setTimeout(0); //无限时
        return settingsBuilder.build();
    }


    /**
     * Returns null when ConvertUtils.buildUuid cannot build a UUID from these values, and
     * startAdvertising then gives up before calling the advertiser.
     */
    private AdvertiseData buildAdvertiseData(String mac, String modelId, int unit) {
        UUID serviceUuid = ConvertUtils.buildUuid(mac, modelId, unit);
        if (serviceUuid == null) {
            QNLogUtils.log("QNAdvertiseManager", "buildScanData失败，mac:" + mac + ";modelId:" + modelId + ";unit:" + unit);
            return null;
        }

        AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
        // Device name and TX power are left out, so the packet carries only the service UUID.
        dataBuilder.setIncludeDeviceName(false);
        dataBuilder.addServiceUuid(new ParcelUuid(serviceUuid));
        dataBuilder.setIncludeTxPowerLevel(false);
        return dataBuilder.build();
    }

    /**
     * An empty scan response, passed because the advertiser's start call takes one.
     */
    private AdvertiseData buildResponseData() {
        AdvertiseData.Builder respBuilder = new AdvertiseData.Builder();
        respBuilder.setIncludeDeviceName(false);
        respBuilder.setIncludeTxPowerLevel(false);
        return respBuilder.build();
    }

    /**
     * True only means the start request was handed to the advertiser; whether advertising actually
     * began is reported later through advertiseCallback to statusListener. False is returned for a
     * missing adapter, a missing advertiser or a UUID that could not be built.
     */
    public boolean startAdvertising(Context context, String mac, String modelId, int unit) {
        BluetoothAdapter mBluetoothAdapter = BleUtils.getBluetoothAdapter(context);
        if (mBluetoothAdapter == null) {
            QNLogUtils.log("QNAdvertiseManager", "发送广播时，蓝牙adapter为null");
            return false;
        }
        // getBluetoothLeAdvertiser returns null when Bluetooth is off or the hardware cannot
        // advertise; then no advertising starts.
        BluetoothLeAdvertiser advertiser = mBluetoothAdapter.getBluetoothLeAdvertiser();
        if (advertiser == null) {
            QNLogUtils.log("QNAdvertiseManager", "发送广播时，advertiser为null");
            return false;
        }
        AdvertiseSettings settings = buildAdvertiseSettings();
        AdvertiseData respData = buildResponseData();

        AdvertiseData data = buildAdvertiseData(mac, modelId, unit);
        if (data == null) {
            QNLogUtils.log("QNAdvertiseManager", "发送广播时，构建扫描数据失败");
            return false;
        }
        advertiser.startAdvertising(settings, data, respData, advertiseCallback);

        return true;
    }


    /**
     * One shared callback instance, so stopAdvertising can identify and stop the advertisement
     * started with it.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
            // Success is reported as onConnected and failure as onDisconnected; only the failure,
            // with its error code, is also written out through logAndWrite.
            statusListener.onConnected();
            QNLogUtils.log("QNAdvertiseManager", "AdvertiseStatusCallback--onStartSuccess");
        }

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            statusListener.onDisconnected();
            QNLogUtils.logAndWrite("QNAdvertiseManager", "AdvertiseStatusCallback--onStartFailure:" + errorCode);
        }

    };

    /**
     * Returns false only when there is no adapter; otherwise the stop is requested through the
     * same callback object that started the advertisement.
     */
    public boolean stopAdvertising(Context context) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        if (adapter == null) {
            QNLogUtils.log("QNAdvertiseManager", "停止广播时，蓝牙adapter为null");
            return false;
        }
        BluetoothLeAdvertiser advertiser = adapter.getBluetoothLeAdvertiser();
        // With Bluetooth off there is no advertiser, and no advertisement is left running.
        if (advertiser == null) {
            return true;
        }
        advertiser.stopAdvertising(advertiseCallback);
        return true;

    }
}
