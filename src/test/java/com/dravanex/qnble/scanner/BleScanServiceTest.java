/*
 * Robolectric tests for BleScanService, driven through its static startScan and stopScan calls
 * with a scan id. Each test checks the local broadcasts the service sends (start, stop, device
 * appear, scan fail) and the shadow LE scanner's active scans. Several ids share a single hardware
 * scan, and stopping one id leaves the others running. A start that cannot run reports a non-zero
 * failure type. A scan started after Bluetooth went off and on again still delivers results.
 */
package com.dravanex.qnble.scanner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.os.ParcelUuid;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.testsupport.LocalBroadcasts;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.Arrays;
import java.util.List;

/**
 * Each test starts from a created and started service, with Bluetooth on and fine location
 * granted.
 */
@RunWith(RobolectricTestRunner.class)
public class BleScanServiceTest {

    private static final String MAC = "C4:7C:8D:6A:2B:11";

    private Application app;
    private BluetoothAdapter adapter;
    /**
     * Collects the local broadcasts for the four scan actions; withAction filters them by action.
     */
    private LocalBroadcasts broadcasts;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        adapter = BleUtils.getBluetoothAdapter(app);
        shadowOf(adapter).setEnabled(true);
        // The plain start passes its location check because of this grant; the failure test denies
        // it again.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        broadcasts = LocalBroadcasts.listen(app, "action_start_scan", "action_stop_scan",
                "action_device_appear", "action_scan_fail");
        // The service is created and started once, before any startScan in a test.
        Robolectric.buildService(BleScanService.class).create().startCommand(0, 1);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ShadowBluetoothLeScanner scanner() {
        return shadowOf(adapter.getBluetoothLeScanner());
    }

    @Test
    public void advertisementReachesReceiverWithRawBytesUuidsAndManufacturerData() {
        // Each AD structure is length, type, then data, with the length counting the type byte. So
        // 0x06 0x09 covers the type plus the five bytes of "Scale". Service ids and the company id
        // are little-endian: F0 0A is 0x0AF0, and A8 01 is 0x01A8. The record is 27 bytes in
        // total.
        byte[] advertised = {
                0x02, 0x01, 0x06,                                  // flags
                0x06, 0x09, 'S', 'c', 'a', 'l', 'e',               // complete local name
                0x03, 0x03, (byte) 0xF0, 0x0A,                     // 16-bit service id 0x0AF0
                0x05, 0x05, 0x78, 0x56, 0x34, 0x12,                // 32-bit service id 0x12345678
                0x06, (byte) 0xFF, (byte) 0xA8, 0x01, 0x11, 0x22, 0x33, // company 0x01A8 + data
        };
        byte[] raw = Arrays.copyOf(advertised, 62);                // zero padding stays in the record
        // The result is placed on the shadow scanner before the scan starts; the test expects it
        // to arrive exactly once. The values are RSSI -61 and timestamp 0.
        scanner().addScanResult(new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(MAC),
                android.bluetooth.le.ScanRecord.parseFromBytes(raw), -61, 0L));

        BleScanService.startScan(app, "qn-sdk-scan");
        idle();

        // The start broadcast carries the id that was passed to startScan.
        assertEquals("qn-sdk-scan", broadcasts.withAction("action_start_scan").get(0).getStringExtra("extra_scan_id"));
        List<Intent> appeared = broadcasts.withAction("action_device_appear");
        assertEquals(1, appeared.size());
        // This ScanResult is the package's own parcelable, not the platform class, which is
        // written out in full above.
        ScanResult result = appeared.get(0).getParcelableExtra("extra_device_appear");
        assertEquals(MAC, result.getMac());
        assertEquals(-61, result.getRssi());
        assertEquals("Scale", result.getLocalName());
        // The full 62-byte record comes through, zero padding included.
        assertArrayEquals(raw, result.getScanRecord().getBytes());
        // The 32-bit id 0x12345678 is expanded onto the Bluetooth base UUID, just as the 16-bit
        // one is.
        assertEquals(Arrays.asList(ParcelUuid.fromString("00000af0-0000-1000-8000-00805f9b34fb"),
                ParcelUuid.fromString("12345678-0000-1000-8000-00805f9b34fb")), result.getScanRecord().getServiceUuids());
        assertArrayEquals(new byte[]{0x11, 0x22, 0x33}, result.getScanRecord().getManufacturerSpecificData().get(0x01A8));
    }

    @Test
    public void stoppingOneScanIdKeepsTheOtherScanning() {
        BleScanService.startScan(app, "qn-sdk-scan");
        BleScanService.startScan(app, "BROADCAST_SCAN_ID", true);
        idle();
        // Two ids are scanning, but only one hardware scan is active.
        assertEquals(1, scanner().getActiveScans().size());

        BleScanService.stopScan(app, "qn-sdk-scan");
        BleScanService.stopScan(app, "wristble_scan_id");   // never started: no stop broadcast
        idle();
        List<Intent> stops = broadcasts.withAction("action_stop_scan");
        // Only the id that was actually scanning produces a stop broadcast.
        assertEquals(1, stops.size());
        assertEquals("qn-sdk-scan", stops.get(0).getStringExtra("extra_scan_id"));
        // The broadcast-scale id is still scanning, so the hardware scan stays on.
        assertEquals(1, scanner().getActiveScans().size());

        BleScanService.stopScan(app, "BROADCAST_SCAN_ID");
        idle();
        // Stopping the last id ends the hardware scan.
        assertEquals(0, scanner().getActiveScans().size());
    }

    @Test
    public void scanThatCannotStartBroadcastsScanFail() {
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        BleScanService.startScan(app, "qn-sdk-scan");
        idle();
        // A failed start reports a non-zero failure type and sends no start broadcast.
        assertNotEquals(0, broadcasts.withAction("action_scan_fail").get(0).getIntExtra("extra_scan_fail_type", 0));
        assertTrue(broadcasts.withAction("action_start_scan").isEmpty());

        // The broadcast scale skips the location check.
        BleScanService.startScan(app, "BROADCAST_SCAN_ID", true);
        idle();
        assertEquals(1, broadcasts.withAction("action_start_scan").size());

        // With Bluetooth off, the start fails even though the location check is skipped, which
        // gives a second scan-fail broadcast.
        shadowOf(adapter).setEnabled(false);
        BleScanService.startScan(app, "qn-sdk-scan", true);
        idle();
        assertEquals(2, broadcasts.withAction("action_scan_fail").size());
        assertNotEquals(0, broadcasts.withAction("action_scan_fail").get(1).getIntExtra("extra_scan_fail_type", 0));
    }

    @Test
    public void scanStartedAfterBluetoothWasTurnedOffAndOnBeginsANewHardwareScan() {
        BleScanService.startScan(app, "qn-sdk-scan");
        idle();
        shadowOf(adapter).setEnabled(false);
        // The state-off broadcast reaches the app. Bluetooth then comes back on with no matching
        // on broadcast.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF));
        shadowOf(adapter).setEnabled(true);
        scanner().addScanResult(new android.bluetooth.le.ScanResult(adapter.getRemoteDevice(MAC),
                android.bluetooth.le.ScanRecord.parseFromBytes(new byte[]{0x02, 0x01, 0x06}), -61, 0L));

        BleScanService.startScan(app, "BROADCAST_SCAN_ID", true);
        idle();
        // A device appears after the new start, so a new hardware scan began rather than the one
        // from before the switch-off being reused.
        assertEquals(1, broadcasts.withAction("action_device_appear").size());
    }
}
