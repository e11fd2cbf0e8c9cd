/*
 * Turns local scan broadcasts into discovery callbacks, using the action string to choose a
 * branch. A start action resets the per-scan device cache and, unless the configured duration is
 * 0, posts stopScanTask on the handler so the scan ends itself. An appear action keeps only wrist
 * devices and matching scales, finds any cached entry by MAC, and reports the device depending on
 * the allow-duplicates and screen-on settings. Stop and fail actions clear the cache and cancel
 * the pending auto-stop. The devices list, scanning flag and stopScanTask are shared across calls,
 * so they depend on broadcasts arriving on one thread.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.NonNull;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.wrist.utils.WristBleUtils;
import com.yolanda.health.qnblesdk.internal.ConfigManager;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNBleDeviceFactory;
import com.yolanda.health.qnblesdk.out.QNConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理扫描结果信息
 */
public class BleDeviceReceiver extends BroadcastReceiver {

    private Context context;
    private Handler handler;
    private QNConfig config;
    private QNBleDeviceDiscoveryListener listener;
    /**
     * Devices seen in the current scan, one entry per MAC, searched linearly by indexOfDevice.
     * Every start, stop and fail broadcast empties it.
     */
    private List<QNBleDevice> devices = new ArrayList<>();
    private boolean scanning;
    /**
     * Posting and removal both use this one Runnable instance, which lets removeCallbacks cancel a
     * pending auto-stop.
     */
    private Runnable stopScanTask = new Runnable() {
        @Override
        public void run() {
            stopScan();
        }
    };

    public BleDeviceReceiver(@NonNull QNBleDeviceDiscoveryListener listener, @NonNull Handler handler, @NonNull Context context) {
        this.listener = listener;
        this.handler = handler;
        this.context = context;
        // Holds the config object returned at construction; if ConfigManager later hands out a
        // different instance, this receiver keeps the old one.
        this.config = ConfigManager.getInstance().getConfig();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ScanResult scanResult;
        String action = intent.getAction();
        switch (action) {
            case "action_device_appear":
                scanResult = intent.getParcelableExtra("extra_device_appear");
                if (scanResult == null) {
                    QNLogUtils.logAndWrite("BleDeviceReceiver", "mDeviceReceiver--scanResult==null");
                    return;
                }

                // Builds a fresh factory device on each broadcast, used only to test the scale
                // match and to build the device that gets reported.
                QNBleDevice qnBleDevice = QNBleDeviceFactory.getInstance().createDevice();
                boolean qnScale = ScaleBleUtils.isQNScale(scanResult);
                boolean qnWrist = WristBleUtils.isWristDevice(scanResult);
                // Wrist devices pass without further checks, while a scale must pass both
                // isQNScale and the device's own isMatchScale.
                if (qnWrist || (qnScale && qnBleDevice.isMatchScale(scanResult))) {
                    QNBleDevice appearDevice = qnBleDevice.getBleDevice(scanResult, qnScale);
                    int index = indexOfDevice(appearDevice);
                    if (config == null) {
                        QNLogUtils.logAndWrite("BleDeviceReceiver", "mDeviceReceiver--mQNConfig==null");
                        return;
                    }

                    // With duplicates allowed, each advertisement is reported and replaces the
                    // cached entry for that MAC. Without duplicates, only the first sighting of a
                    // MAC in a scan is reported. A screen-off device is neither cached nor
                    // reported under onlyScreenOn, so its next screen-on advertisement still
                    // counts as a first sighting.
                    if (config.isAllowDuplicates()) {
                        if (config.isOnlyScreenOn()) {
                            if (appearDevice.isScreenOn()) {
                                addOrReplaceDevice(appearDevice, index);
                                listener.onDeviceDiscover(appearDevice);
                            }
                        } else {
                            addOrReplaceDevice(appearDevice, index);
                            listener.onDeviceDiscover(appearDevice);
                        }
                    } else if (index == -1) {
                        if (config.isOnlyScreenOn()) {
                            // 黑屏设备不回调发现，继续扫描
                            if (appearDevice.isScreenOn()) {
                                // index is -1 in this branch, so the device is appended.
                                addOrReplaceDevice(appearDevice, index);
                                listener.onDeviceDiscover(appearDevice);
                            }
                        } else {
                            addOrReplaceDevice(appearDevice, index);
                            listener.onDeviceDiscover(appearDevice);
                        }
                    }
                }

                break;
            case "action_start_scan":
                scanning = true;
                devices.clear();
                listener.onStartScan();
                // Cancels an auto-stop left over from an earlier scan so that a restarted scan is
                // not cut short.
                handler.removeCallbacks(stopScanTask);
                int duration = config.getDuration();
                // postDelayed takes milliseconds, so any nonzero duration below 3000 ms is raised
                // to 3000. For example, 1000 and -5 both become 3000, while 0 skips the timer and
                // the scan runs until stopped.
                if (duration != 0 && duration < 3 * 1000) {
                    duration = 3 * 1000;
                }
                if (duration != 0) {     //不为零，代表不是一直扫描，需要设定停止扫描的任务
                    handler.postDelayed(stopScanTask, duration);
                }
                QNLogUtils.log("BleDeviceReceiver", "开始扫描，清除设备缓存");
                break;
            case "action_stop_scan":
                devices.clear();
                listener.onStopScan();
                scanning = false;
                handler.removeCallbacks(stopScanTask);
                QNLogUtils.log("BleDeviceReceiver", "停止扫描，清除设备缓存");
                break;
            case "action_scan_fail":
                scanning = false;
                devices.clear();
                // A failure broadcast without a type extra reports code 0.
                int scanCode = intent.getIntExtra("extra_scan_fail_type", 0);
                listener.onScanFail(scanCode);
                handler.removeCallbacks(stopScanTask);
                QNLogUtils.companyLog("BleDeviceReceiver", "ACTION_SCAN_FAIL:" + scanCode);
                break;
            default:
                break;
        }
    }

    /**
     * Asks BleScanService to stop the scan tagged "qn-sdk-scan" and cancels the timer. Clearing
     * the cache and calling onStopScan are left to the action_stop_scan branch.
     */
    public void stopScan() {
        BleScanService.stopScan(context, "qn-sdk-scan");
        handler.removeCallbacks(stopScanTask);
    }

    /**
     * Compares MAC strings with equals and returns the first matching position, or -1 when the MAC
     * is not cached.
     */
    private int indexOfDevice(QNBleDevice device) {
        for (int i = 0; i < devices.size(); i++) {
            QNBleDevice containDevice = devices.get(i);
            if (containDevice.getMac().equals(device.getMac())) {
                return i;
            }
        }
        return -1;
    }


    /**
     * Expects the index from indexOfDevice: a value of -1 or lower appends, and anything else
     * overwrites that slot.
     */
    private void addOrReplaceDevice(QNBleDevice device, int index) {
        if (index > -1) {
            devices.set(index, device);
        } else {
            devices.add(device);
        }
    }
}
