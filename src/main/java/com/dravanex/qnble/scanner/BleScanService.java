/*
 * Shares one BluetoothLeScanner scan among any number of callers, each known by a scan id. Callers
 * start the service with start, then send start or stop commands as local broadcasts, which
 * commandReceiver passes to doStartScan or doStopScan. scanIds holds the active ids and scanner
 * the running hardware scan: the first accepted id starts the hardware scan, later ids only join
 * it, and removing the last id stops it. Starts, stops, failures and found devices go back out as
 * local broadcasts, each device as a ScanResult built from the platform result.
 */
package com.dravanex.qnble.scanner;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanSettings;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 扫描服务: 所有扫描id共用一个蓝牙扫描, 最后一个id停止时才停止扫描.
 * 扫描结果通过 LocalBroadcastManager 广播出去.
 */
public class BleScanService extends Service {

    private static final String TAG = "BleScanService";

    /**
     * Commands reach only a registered receiver, so the service must already be running; a command
     * sent before onCreate is lost.
     */
    private static final String ACTION_SCAN_COMMAND = "com.dravanex.qnble.scanner.ACTION_SCAN_COMMAND";
    private static final String EXTRA_START = "extra_start";
    private static final String EXTRA_NOT_CHECK_GPS_PERMISSION = "extra_not_check_gps_permission";

    /**
     * Pre-check failures use the same codes as CheckStatus; a failed hardware scan reports the
     * ScanCallback error code.
     */
    private static final int SCAN_FAIL_BLUETOOTH_CLOSED = 1101;
    private static final int SCAN_FAIL_LOCATION_PERMISSION = 1102;
    private static final int SCAN_FAIL_BLE_ERROR = 1103;

    /**
     * Ids of callers that are scanning now. As a set, it keeps one entry when the same id starts
     * twice, and one stop removes that entry.
     */
    private final Set<String> scanIds = new HashSet<>();
    /**
     * Non-null while a hardware scan runs; doStartScan uses it to decide whether to start a scan
     * or only join one.
     */
    private BluetoothLeScanner scanner;

    /**
     * Returns false when startService returns null or throws, as it can when the system refuses
     * the start.
     */
    public static boolean start(Context context) {
        try {
            ComponentName service = context.startService(new Intent(context, BleScanService.class));
            return service != null;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startScan(Context context, String scanId) {
        // Runs the location permission check.
        startScan(context, scanId, false);
    }

    /**
     * Passing true skips only the location permission check; the Bluetooth-on check in doStartScan
     * still applies.
     */
    public static void startScan(Context context, String scanId, boolean notCheckGpsPermission) {
        sendCommand(context, scanId, true, notCheckGpsPermission);
    }

    public static void stopScan(Context context, String scanId) {
        sendCommand(context, scanId, false, false);
    }

    /**
     * The running service takes the request through a local broadcast, which also works while the
     * app is in the background.
     */
    private static void sendCommand(Context context, String scanId, boolean start, boolean notCheckGpsPermission) {
        Intent intent = new Intent(ACTION_SCAN_COMMAND);
        intent.putExtra("extra_scan_id", scanId);
        intent.putExtra(EXTRA_START, start);
        intent.putExtra(EXTRA_NOT_CHECK_GPS_PERMISSION, notCheckGpsPermission);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LocalBroadcastManager.getInstance(this).registerReceiver(commandReceiver, new IntentFilter(ACTION_SCAN_COMMAND));
        // Registered with the system rather than locally, because adapter state changes arrive as
        // system broadcasts.
        registerReceiver(bluetoothOffReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY has the system recreate the service after killing it, with an empty
        // scanIds.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(commandReceiver);
        unregisterReceiver(bluetoothOffReceiver);
        // Stops the hardware scan and forgets all ids without sending stop broadcasts.
        stopHardwareScan();
        scanIds.clear();
        super.onDestroy();
    }

    /**
     * Turning Bluetooth off ends the hardware scan, so the next start has to begin a new one.
     */
    private final BroadcastReceiver bluetoothOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only STATE_OFF clears scanner; other adapter states leave the scan as it is.
            if (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0) == BluetoothAdapter.STATE_OFF) {
                scanner = null;
            }
        }
    };

    private final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String scanId = intent.getStringExtra("extra_scan_id");
            // A command without the start extra is handled as a stop.
            if (intent.getBooleanExtra(EXTRA_START, false)) {
                doStartScan(scanId, intent.getBooleanExtra(EXTRA_NOT_CHECK_GPS_PERMISSION, false));
            } else {
                doStopScan(scanId);
            }
        }
    };

    /**
     * Checks run in order: adapter on, then location permission unless skipped, then a scanner
     * available. The first check that fails sends a scan fail for this id, and the id is not
     * added.
     */
    private void doStartScan(String scanId, boolean notCheckGpsPermission) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(this);
        if (adapter == null || !adapter.isEnabled()) {
            sendScanFail(scanId, SCAN_FAIL_BLUETOOTH_CLOSED);
            return;
        }
        if (!notCheckGpsPermission && !BleUtils.hasLocationPermission(this)) {
            sendScanFail(scanId, SCAN_FAIL_LOCATION_PERMISSION);
            return;
        }
        BluetoothLeScanner leScanner = adapter.getBluetoothLeScanner();
        // A running scan is enough even if the adapter now returns no scanner, because this id
        // only joins it.
        if (scanner == null && leScanner == null) {
            sendScanFail(scanId, SCAN_FAIL_BLE_ERROR);
            return;
        }
        // Added before the hardware scan starts; a failed start removes it again.
        scanIds.add(scanId);
        QNLogUtils.log(TAG, "startScan--scanId:" + scanId + ";scanIds:" + scanIds);
        // The start goes out before the hardware scan, whose first results may come inside the call.
        Intent intent = new Intent("action_start_scan");
        intent.putExtra("extra_scan_id", scanId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // An id that joins a running scan stops here and shares the results that are already
        // coming in.
        if (scanner != null) {
            return;
        }
        try {
            ScanSettings settings = new ScanSettings.Builder()
                    .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            scanner = leScanner;
            // Null filters report every advertisement; low-latency mode gets results quickly at
            // the cost of more power.
            leScanner.startScan(null, settings, scanCallback);
        } catch (Exception e) {
            // Rolls the state back so the next start tries again; the start broadcast has already
            // gone out, so receivers get a start and then a fail for this id.
            scanner = null;
            scanIds.remove(scanId);
            QNLogUtils.error(TAG, "startScan--" + e.getMessage());
            sendScanFail(scanId, SCAN_FAIL_BLE_ERROR);
        }
    }

    private void doStopScan(String scanId) {
        // Only an id that was scanning gets a stop broadcast.
        if (!scanIds.remove(scanId)) {
            return;
        }
        // With ids A and B active, stopping A keeps the scan running and stopping B then ends it.
        if (scanIds.isEmpty()) {
            stopHardwareScan();
        }
        QNLogUtils.log(TAG, "stopScan--scanId:" + scanId + ";scanIds:" + scanIds);
        Intent intent = new Intent("action_stop_scan");
        intent.putExtra("extra_scan_id", scanId);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Does nothing when no scan is running; scanner is cleared even if stopScan throws, so the
     * next start begins a new scan.
     */
    private void stopHardwareScan() {
        if (scanner == null) {
            return;
        }
        try {
            scanner.stopScan(scanCallback);
        } catch (Exception e) {
            QNLogUtils.error(TAG, "stopScan--" + e.getMessage());
        }
        scanner = null;
    }

    private void sendScanFail(String scanId, int failType) {
        QNLogUtils.logAndWrite(TAG, "扫描失败--scanId:" + scanId + ";failType:" + failType);
        Intent intent = new Intent("action_scan_fail");
        intent.putExtra("extra_scan_id", scanId);
        intent.putExtra("extra_scan_fail_type", failType);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private void sendDeviceAppear(android.bluetooth.le.ScanResult result) {
        // A result without a scan record gives null bytes, which parseFromBytes turns into a null
        // record.
        byte[] bytes = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
        ScanResult scanResult = new ScanResult(result.getDevice(), ScanRecord.parseFromBytes(bytes), result.getRssi());
        Intent intent = new Intent("action_device_appear");
        // The broadcast carries no scan id, so every receiver gets every device.
        intent.putExtra("extra_device_appear", scanResult);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    private final ScanCallback scanCallback = new ScanCallback() {
        @Override
        public void onScanResult(int callbackType, android.bluetooth.le.ScanResult result) {
            sendDeviceAppear(result);
        }

        @Override
        public void onBatchScanResults(List<android.bluetooth.le.ScanResult> results) {
            for (android.bluetooth.le.ScanResult result : results) {
                sendDeviceAppear(result);
            }
        }

        @Override
        public void onScanFailed(int errorCode) {
            // The hardware scan is gone, so every id stops with it and the next start begins anew.
            scanner = null;
            scanIds.clear();
            // A null scan id marks the failure as applying to all ids, with the platform error
            // code as the fail type.
            sendScanFail(null, errorCode);
        }
    };
}
