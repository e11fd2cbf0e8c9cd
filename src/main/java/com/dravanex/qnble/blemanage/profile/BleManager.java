/*
 * Drives one GATT connection through connect, service discovery, a one-at-a-time initialisation
 * queue and disconnect, and reports each step to a BleManagerCallbacks listener and a per-device
 * BleManagerGattCallback. connect closes any earlier link, arms a timeout on the main-thread
 * handler and opens the GATT link. Every BluetoothGattCallback event is reposted to the main
 * thread through post, which drops events from a BluetoothGatt that is no longer the current one.
 * After discovery, nextRequest runs the subclass's initGatt queue: it sends one request, the read,
 * write or descriptor-write callback that answers it calls nextRequest again, and an empty queue
 * reports onDeviceReady. setGattCallbacks must be called before connect, because connect and the
 * event handlers call mCallbacks directly.
 */
package com.dravanex.qnble.blemanage.profile;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.Queue;
import java.util.UUID;

/**
 * 蓝牙连接管理基类: 连接, 发现服务, 逐条执行初始化队列, 然后回调 onDeviceReady.
 * GATT 回调都转到主线程执行.
 */
public abstract class BleManager<E extends BleManagerCallbacks> {

    private static final String TAG = "BleManager";

    /**
     * Client Characteristic Configuration, 用于打开通知和指示
     */
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Connect timeout in milliseconds, used when ScanConfigManager holds no config.
     */
    private static final long DEFAULT_CONNECT_OUT_TIME = 10000;

    private final Context context;
    /**
     * GATT events and the connect timeout are all handled on this main-looper handler, so they run
     * one after another rather than on the threads the system delivers them on.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Listener for connection events, set through setGattCallbacks; it must be non-null before
     * connect.
     */
    public E mCallbacks;

    /**
     * The current link. post compares each event's gatt with it, so replacing it or setting it to
     * null in close makes events of the old link be dropped.
     */
    private BluetoothGatt bluetoothGatt;
    /**
     * Taken fresh from getGattCallback on each connect.
     */
    private BleManagerGattCallback gattCallback;
    /**
     * Pending initialisation requests; null when no initialisation is running, which makes
     * nextRequest return at once.
     */
    private Queue<Request> initQueue;
    /**
     * Set by a successful STATE_CONNECTED event and cleared by a disconnect event and by close;
     * disconnect only sends a GATT disconnect while it is true.
     */
    private boolean connected;
    /**
     * Tells a disconnect asked for through disconnect() apart from a link loss; a
     * STATE_DISCONNECTED event reports onLinklossOccur only while it is false.
     */
    private boolean userDisconnected;

    public BleManager(Context context) {
        this.context = context;
    }

    public void setGattCallbacks(E callbacks) {
        mCallbacks = callbacks;
    }

    /**
     * 各设备自己的服务查找和初始化
     */
    protected abstract BleManagerGattCallback getGattCallback();

    /**
     * Closing first drops the old link and its timeout, so a second connect does not leave two
     * links open. The delay comes from the saved ScanConfig: a config built with
     * connectOutTime(15000) gives 15 seconds, and no config gives 10 seconds. autoConnect is
     * false, so the platform makes a direct attempt instead of waiting for the device in the
     * background.
     */
    public void connect(BluetoothDevice device) {
        close();
        userDisconnected = false;
        gattCallback = getGattCallback();
        mCallbacks.onDeviceConnecting();
        ScanConfig config = ScanConfigManager.getInstance().getConfig();
        handler.postDelayed(connectTimeoutTask, config == null ? DEFAULT_CONNECT_OUT_TIME : config.getConnectOutTime());
        QNLogUtils.logAndWrite(TAG, "connect--" + device.getAddress());
        bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback);
    }

    /**
     * @return 已连接并发出断开时返回true
     */
    public boolean disconnect() {
        // Set before the state check, so a later disconnect event is not reported as link loss
        // even when nothing is sent from here.
        userDisconnected = true;
        if (bluetoothGatt != null && connected) {
            mCallbacks.onDeviceDisconnecting();
            bluetoothGatt.disconnect();
            return true;
        }
        return false;
    }

    public void close() {
        // Cancelling the timeout first keeps it from firing on a closed link. Once bluetoothGatt
        // is null, post drops every event still queued for the old link, so close itself sends no
        // disconnect callbacks.
        handler.removeCallbacks(connectTimeoutTask);
        if (bluetoothGatt != null) {
            bluetoothGatt.close();
            bluetoothGatt = null;
        }
        connected = false;
        // Clearing the queue keeps a late callback from running the rest of an old initialisation.
        initQueue = null;
    }

    /**
     * Returns false without contacting the device when there is no link, no characteristic, or no
     * read property; otherwise the platform's result tells whether the read was queued.
     */
    protected boolean readCharacteristic(BluetoothGattCharacteristic characteristic) {
        if (bluetoothGatt == null || characteristic == null
                || (characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_READ) == 0) {
            return false;
        }
        return bluetoothGatt.readCharacteristic(characteristic);
    }

    /**
     * 写入特征值, 使用特征值已设置的写入类型
     */
    protected boolean writeCharacteristic(BluetoothGattCharacteristic characteristic) {
        // Only the properties are checked here; the write type already set on the characteristic
        // decides whether the device answers.
        if (bluetoothGatt == null || characteristic == null || (characteristic.getProperties()
                & (BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) == 0) {
            return false;
        }
        return bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Returns null when either the service or the characteristic is absent, so
     * isRequiredServiceSupported implementations can test the result for null.
     */
    protected BluetoothGattCharacteristic getCharacteristic(BluetoothGatt gatt, UUID service, UUID characteristic) {
        BluetoothGattService gattService = gatt.getService(service);
        return gattService == null ? null : gattService.getCharacteristic(characteristic);
    }

    /**
     * Turns on local notification delivery, then writes the given value to the configuration
     * descriptor. The device's answer arrives in onDescriptorWrite, which moves the queue on; a
     * false result from any step means nothing was sent.
     */
    private boolean enableCharacteristicConfig(BluetoothGattCharacteristic characteristic, int property, byte[] value) {
        if (bluetoothGatt == null || characteristic == null || (characteristic.getProperties() & property) == 0) {
            return false;
        }
        // Without this, the platform does not pass the characteristic's notifications to
        // onCharacteristicChanged, even after the descriptor is written.
        if (!bluetoothGatt.setCharacteristicNotification(characteristic, true)) {
            return false;
        }
        BluetoothGattDescriptor descriptor = characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG);
        if (descriptor == null) {
            return false;
        }
        descriptor.setValue(value);
        return bluetoothGatt.writeDescriptor(descriptor);
    }

    /**
     * 执行初始化队列的下一条, 队列为空时设备就绪
     */
    private void nextRequest() {
        if (initQueue == null) {
            return;
        }
        // Each call takes one request, and the callback that answers it makes the next call, so
        // only one GATT operation is outstanding at a time.
        Request request = initQueue.poll();
        if (request == null) {
            // Cleared before reporting ready, so later read or write callbacks call nextRequest
            // and return instead of reporting ready a second time.
            initQueue = null;
            mCallbacks.onDeviceReady();
            return;
        }
        boolean sent;
        switch (request.type) {
            case Request.ENABLE_NOTIFICATIONS:
                sent = enableCharacteristicConfig(request.characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                        BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
                break;
            case Request.ENABLE_INDICATIONS:
                sent = enableCharacteristicConfig(request.characteristic, BluetoothGattCharacteristic.PROPERTY_INDICATE,
                        BluetoothGattDescriptor.ENABLE_INDICATION_VALUE);
                break;
            case Request.READ:
                sent = readCharacteristic(request.characteristic);
                break;
            // Any type other than the three above is handled as a write, with the request's bytes
            // set on the characteristic just before sending.
            default:
                // A null characteristic skips setValue and is then refused by writeCharacteristic,
                // so the queue passes over it.
                if (request.characteristic != null) {
                    request.characteristic.setValue(request.value);
                }
                sent = writeCharacteristic(request.characteristic);
                break;
        }
        // A request that was not sent gets no callback, so the queue moves on at once.
        if (!sent) {
            QNLogUtils.log(TAG, "初始化请求未发出:" + request.type);
            // Recursion moves past requests that cannot be sent: a queue of three such requests
            // ends in onDeviceReady after three nested calls.
            nextRequest();
        }
    }

    /**
     * Runs only when no connected or disconnected event has cancelled it first. Because it closes
     * the link itself, post drops the platform's later events, so it sends the disconnect
     * callbacks here, after onConnectTimeout.
     */
    private final Runnable connectTimeoutTask = new Runnable() {
        @Override
        public void run() {
            QNLogUtils.logAndWrite(TAG, "连接超时");
            close();
            mCallbacks.onConnectTimeout();
            gattCallback.onDeviceDisconnected();
            mCallbacks.onDeviceDisconnected();
        }
    };

    /**
     * Runs a GATT event on the main thread, unless the connection it belongs to was closed since.
     */
    private void post(final BluetoothGatt gatt, final Runnable event) {
        // The check runs when the main thread handles the event, not when it arrives, so an event
        // queued before close or a new connect is dropped.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (gatt == bluetoothGatt) {
                    event.run();
                }
            }
        });
    }

    private final BluetoothGattCallback bluetoothGattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    QNLogUtils.log(TAG, "onConnectionStateChange--status:" + status + ";newState:" + newState);
                    // Connecting cancels the timeout and starts service discovery; setup continues
                    // in onServicesDiscovered.
                    if (status == BluetoothGatt.GATT_SUCCESS && newState == BluetoothProfile.STATE_CONNECTED) {
                        handler.removeCallbacks(connectTimeoutTask);
                        connected = true;
                        mCallbacks.onDeviceConnected();
                        gatt.discoverServices();
                    } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                        handler.removeCallbacks(connectTimeoutTask);
                        connected = false;
                        initQueue = null;
                        if (!userDisconnected) {
                            mCallbacks.onLinklossOccur();
                        }
                        gattCallback.onDeviceDisconnected();
                        mCallbacks.onDeviceDisconnected();
                    } else if (status != BluetoothGatt.GATT_SUCCESS) {
                        mCallbacks.onError("连接状态错误", status);
                    }
                }
            });
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        mCallbacks.onError("发现服务失败", status);
                        return;
                    }
                    // An unsupported device is disconnected; disconnect sets userDisconnected, so
                    // the disconnect that follows is not reported as link loss.
                    if (!gattCallback.isRequiredServiceSupported(gatt)) {
                        QNLogUtils.logAndWrite(TAG, "设备不支持");
                        mCallbacks.onDeviceNotSupported();
                        disconnect();
                        return;
                    }
                    mCallbacks.onServicesDiscovered();
                    // If initGatt returns null, nextRequest does nothing and onDeviceReady is not
                    // called.
                    initQueue = gattCallback.initGatt(gatt);
                    nextRequest();
                }
            });
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            // Taken on the callback's own thread for the same reason as in
            // onCharacteristicChanged, then set back on the characteristic before the hook runs.
            final byte[] value = characteristic.getValue();
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        characteristic.setValue(value);
                        gattCallback.onCharacteristicRead(gatt, characteristic);
                    } else {
                        mCallbacks.onError("读取失败", status);
                    }
                    // Called on success and on failure, so a failed step does not stall the queue;
                    // outside initialisation initQueue is null and this returns at once.
                    nextRequest();
                }
            });
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        gattCallback.onCharacteristicWrite(gatt, characteristic);
                    } else {
                        mCallbacks.onError("写入失败", status);
                    }
                    nextRequest();
                }
            });
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, BluetoothGattDescriptor descriptor, final int status) {
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    if (status != BluetoothGatt.GATT_SUCCESS) {
                        mCallbacks.onError("写入描述失败", status);
                    }
                    // Answers the enable requests sent through enableCharacteristicConfig; a
                    // failed write is reported, but the queue still moves on.
                    nextRequest();
                }
            });
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // The value is kept now, as a later notification may overwrite it before the post runs.
            final byte[] value = characteristic.getValue();
            post(gatt, new Runnable() {
                @Override
                public void run() {
                    characteristic.setValue(value);
                    // A characteristic that has the notify property goes to
                    // onCharacteristicNotified even if indications were enabled on it; only one
                    // without notify goes to onCharacteristicIndicated.
                    if ((characteristic.getProperties() & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
                        gattCallback.onCharacteristicNotified(gatt, characteristic);
                    } else {
                        gattCallback.onCharacteristicIndicated(gatt, characteristic);
                    }
                }
            });
        }
    };

    /**
     * 各设备的服务查找, 初始化队列和数据回调
     */
    public abstract class BleManagerGattCallback {

        /**
         * 查找需要的服务和特征值, 返回false时断开
         */
        protected abstract boolean isRequiredServiceSupported(BluetoothGatt gatt);

        /**
         * 连接后逐条执行的初始化请求
         */
        protected abstract Queue<Request> initGatt(BluetoothGatt gatt);

        /**
         * 断开时清空特征值
         */
        protected abstract void onDeviceDisconnected();

        /**
         * The data hooks do nothing by default; a subclass overrides the ones it needs, and each
         * one runs on the main thread through post.
         */
        protected void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }

        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
        }
    }

    /**
     * 初始化队列中的一条请求
     */
    public static final class Request {
        /**
         * Type codes that nextRequest switches on; WRITE falls into that switch's default branch.
         */
        private static final int ENABLE_NOTIFICATIONS = 0;
        private static final int ENABLE_INDICATIONS = 1;
        private static final int READ = 2;
        private static final int WRITE = 3;

        private final int type;
        private final BluetoothGattCharacteristic characteristic;
        /**
         * Used only by write requests; the other factories store null.
         */
        private final byte[] value;

        /**
         * Private, so requests can be made only through the factory methods below.
         */
        private Request(int type, BluetoothGattCharacteristic characteristic, byte[] value) {
            this.type = type;
            this.characteristic = characteristic;
            this.value = value;
        }

        public static Request newEnableNotificationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(ENABLE_NOTIFICATIONS, characteristic, null);
        }

        public static Request newEnableIndicationsRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(ENABLE_INDICATIONS, characteristic, null);
        }

        public static Request newReadRequest(BluetoothGattCharacteristic characteristic) {
            return new Request(READ, characteristic, null);
        }

        /**
         * The bytes are set on the characteristic only when nextRequest reaches this request, so
         * an earlier request to the same characteristic does not see them.
         */
        public static Request newWriteRequest(BluetoothGattCharacteristic characteristic, byte[] value) {
            return new Request(WRITE, characteristic, value);
        }
    }
}
