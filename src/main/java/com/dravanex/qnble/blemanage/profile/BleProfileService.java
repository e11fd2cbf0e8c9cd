/*
 * Runs one device connection as a started service. onCreate builds the subclass's BleManager and
 * registers the service as its listener, onStartCommand connects to mDeviceAddress, and each
 * BleManagerCallbacks event becomes a local broadcast that carries the device address. A completed
 * disconnect stops the service. onDestroy sends a last disconnected broadcast if the link was
 * still up, then closes the manager.
 */
package com.dravanex.qnble.blemanage.profile;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;

/**
 * 连接服务基类: 创建 BleManager 并作为它的回调, 把连接事件广播出去.
 * 被杀后不会重新启动.
 */
public abstract class BleProfileService extends Service implements BleManagerCallbacks {

    private static final String TAG = "BleProfileService";

    /**
     * These actions and extras go out only through LocalBroadcastManager, so only receivers in
     * this app process get them.
     */
    private static final String BROADCAST_CONNECTION_STATE = "com.dravanex.ble.BROADCAST_CONNECTION_STATE";
    private static final String BROADCAST_SERVICES_DISCOVERED = "com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED";
    private static final String BROADCAST_DEVICE_READY = "com.dravanex.ble.DEVICE_READY";
    private static final String BROADCAST_ERROR = "com.dravanex.ble.BROADCAST_ERROR";
    private static final String BROADCAST_CONNECT_OUTTIME = "com.dravanex.ble.BROADCAST_CONNECT_OUTTIME";

    private static final String EXTRA_DEVICE_ADDRESS = "com.dravanex.ble.EXTRA_DEVICE_ADDRESS";
    private static final String EXTRA_CONNECTION_STATE = "com.dravanex.ble.EXTRA_CONNECTION_STATE";
    private static final String EXTRA_ERROR_MESSAGE = "com.dravanex.ble.EXTRA_ERROR_MESSAGE";
    private static final String EXTRA_ERROR_CODE = "com.dravanex.ble.EXTRA_ERROR_CODE";

    /**
     * Carried in EXTRA_CONNECTION_STATE. Link loss is negative and is followed by a
     * STATE_DISCONNECTED broadcast from onDeviceDisconnected.
     */
    private static final int STATE_LINK_LOSS = -1;
    private static final int STATE_DISCONNECTED = 0;
    private static final int STATE_CONNECTED = 1;
    private static final int STATE_CONNECTING = 2;
    private static final int STATE_DISCONNECTING = 3;

    /**
     * An unsupported device is reported as a Bluetooth error (CheckStatus.ERROR_BLE_ERROR).
     */
    private static final int ERROR_DEVICE_NOT_SUPPORTED = 1103;

    protected BleManager mBleManager;
    protected String mDeviceAddress;
    /**
     * True between onDeviceConnected and onDeviceDisconnected; onDestroy uses it to decide whether
     * listeners still need a disconnected broadcast.
     */
    protected boolean mConnected;

    protected abstract BleManager initializeManager();

    @Override
    @SuppressWarnings("unchecked")
    public void onCreate() {
        super.onCreate();
        // Runs before any onStartCommand, so mBleManager is set by the time connect is called.
        mBleManager = initializeManager();
        mBleManager.setGattCallbacks(this);
    }

    /**
     * 连接 mDeviceAddress, 子类需要先设置地址
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(this);
        // With no adapter, or with a null or malformed address, the service stops without
        // connecting; checkBluetoothAddress accepts only upper-case, colon-separated addresses.
        if (adapter == null || !BluetoothAdapter.checkBluetoothAddress(mDeviceAddress)) {
            QNLogUtils.logAndWrite(TAG, "无法连接:" + mDeviceAddress);
            stopSelf();
            return START_NOT_STICKY;
        }
        mBleManager.connect(adapter.getRemoteDevice(mDeviceAddress));
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Null means clients cannot bind; the service is used only by starting it.
        return null;
    }

    @Override
    public void onDestroy() {
        // A service stopped while connected still tells its listeners the link is gone.
        if (mConnected) {
            mConnected = false;
            sendConnectionState(STATE_DISCONNECTED);
        }
        // Closing drops any GATT events still queued, so no callbacks reach the destroyed service.
        mBleManager.close();
        super.onDestroy();
    }

    /**
     * 解除配对, 系统接口不公开, 失败时返回false
     */
    protected boolean removeBond(BluetoothDevice device) {
        try {
            // The cast unboxes the Boolean that the invoked method returns.
            return (Boolean) device.getClass().getMethod("removeBond").invoke(device);
        } catch (Exception e) {
            QNLogUtils.error(TAG, "removeBond--" + e.getMessage());
            return false;
        }
    }

    @Override
    public void onDeviceConnecting() {
        sendConnectionState(STATE_CONNECTING);
    }

    @Override
    public void onDeviceConnected() {
        mConnected = true;
        sendConnectionState(STATE_CONNECTED);
    }

    @Override
    public void onDeviceDisconnecting() {
        sendConnectionState(STATE_DISCONNECTING);
    }

    @Override
    public void onDeviceDisconnected() {
        mConnected = false;
        sendConnectionState(STATE_DISCONNECTED);
        // Also reached from the connect timeout, which calls this after onConnectTimeout;
        // mConnected is already false, so onDestroy sends no second disconnected broadcast.
        stopSelf();
    }

    @Override
    public void onLinklossOccur() {
        // Sent before onDeviceDisconnected, so receivers see STATE_LINK_LOSS and then
        // STATE_DISCONNECTED.
        sendConnectionState(STATE_LINK_LOSS);
    }

    @Override
    public void onServicesDiscovered() {
        broadcast(new Intent(BROADCAST_SERVICES_DISCOVERED));
    }

    @Override
    public void onDeviceReady() {
        broadcast(new Intent(BROADCAST_DEVICE_READY));
    }

    @Override
    public void onDeviceNotSupported() {
        // Reported as an error broadcast with code 1103; BleManager then disconnects the device.
        onError("设备不支持", ERROR_DEVICE_NOT_SUPPORTED);
    }

    @Override
    public void onConnectTimeout() {
        broadcast(new Intent(BROADCAST_CONNECT_OUTTIME));
    }

    @Override
    public void onError(String message, int errorCode) {
        QNLogUtils.logAndWrite(TAG, "onError--" + message + ";errorCode:" + errorCode);
        Intent intent = new Intent(BROADCAST_ERROR);
        intent.putExtra(EXTRA_ERROR_MESSAGE, message);
        intent.putExtra(EXTRA_ERROR_CODE, errorCode);
        // The code is a GATT status from BleManager, or 1103 for an unsupported device.
        broadcast(intent);
    }

    private void sendConnectionState(int state) {
        Intent intent = new Intent(BROADCAST_CONNECTION_STATE);
        intent.putExtra(EXTRA_CONNECTION_STATE, state);
        broadcast(intent);
    }

    /**
     * 本地广播, 带上设备地址
     */
    private void broadcast(Intent intent) {
        // Added to every broadcast this service sends; it is the value of mDeviceAddress at send
        // time, which can be null.
        intent.putExtra(EXTRA_DEVICE_ADDRESS, mDeviceAddress);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
