/*
 * Robolectric tests that drive WristBleManager through a shadow BluetoothGatt. Each
 * WristBleCallback event is recorded as a short string in events, and the exact sequence is
 * asserted. Each test connects to a device at a fixed address and scripts the shadow's
 * discoverable services, notification permissions and connection notices. It then drains the main
 * looper before checking events. Together they cover the setup queue up to ready, notification
 * delivery, link loss against a requested disconnect, an unsupported device, and the connect
 * timeout taken from ScanConfigManager.
 */
package com.dravanex.qnble.blemanage.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Looper;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.wrist.ble.WristBleManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothGatt;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The base manager's connection rules, driven through the wrist manager and its GATT callback.
 */
@RunWith(RobolectricTestRunner.class)
public class BleManagerTest {

    private static final String MAC = "C4:7C:8D:6A:2B:22";
    /**
     * The standard Client Characteristic Configuration Descriptor (0x2902). The first test checks
     * that the manager wrote ENABLE_NOTIFICATION_VALUE into it on both notify characteristics.
     */
    private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    /**
     * Events are in callback order. The first test clears the list partway through so it asserts
     * only the events that follow.
     */
    private final List<String> events = new ArrayList<>();
    private BluetoothDevice device;
    private WristBleManager manager;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(BleUtils.getBluetoothAdapter(app)).setEnabled(true);
        device = BleUtils.getBluetoothAdapter(app).getRemoteDevice(MAC);
        manager = new WristBleManager(app);
        manager.setGattCallbacks(new Recorder());
    }

    @After
    public void tearDown() {
        // The singleton outlives each test, so the 3000 ms config set by the timeout test is
        // replaced with null here rather than carried into the next test.
        ScanConfigManager.getInstance().setConfig(null);
    }

    private static void idle() {
        // Runs only the main-looper tasks already due, without moving the clock; the timeout test
        // uses idleFor to advance time instead.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Every characteristic built here gets a CCCD descriptor, whether or not it notifies.
     */
    private static BluetoothGattCharacteristic characteristic(BluetoothGattService service, String uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties, 0);
        characteristic.addDescriptor(new BluetoothGattDescriptor(CCCD, BluetoothGattDescriptor.PERMISSION_WRITE));
        service.addCharacteristic(characteristic);
        return characteristic;
    }

    @Test
    public void setupQueueRunsOneRequestAtATimeUntilReady() {
        manager.connect(device);
        // connect made exactly one GATT on the shadow device, so index 0 is that connection.
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);
        ShadowBluetoothGatt shadowGatt = shadowOf(gatt);
        // The wristband service has two write characteristics (0af1, 0af6) and two notify
        // characteristics (0af2, 0af7). A second service carries a read/write characteristic
        // (ff01).
        BluetoothGattService wrist = new BluetoothGattService(UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb"), 0);
        characteristic(wrist, "00000af1-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_WRITE);
        characteristic(wrist, "00000af6-0000-1000-8000-00805f9b34fb", BluetoothGattCharacteristic.PROPERTY_WRITE);
        BluetoothGattCharacteristic health = characteristic(wrist, "00000af2-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattCharacteristic normal = characteristic(wrist, "00000af7-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        BluetoothGattService otaService = new BluetoothGattService(UUID.fromString("0000ff00-0000-1000-8000-00805f9b34fb"), 0);
        BluetoothGattCharacteristic ota = characteristic(otaService, "0000ff01-0000-1000-8000-00805f9b34fb",
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_WRITE);
        // The read of ff01 returns this byte. Recorder formats it as "data0A", which shows where
        // that read completes in the sequence.
        ota.setValue(new byte[]{0x0A});
        shadowGatt.addDiscoverableService(wrist);
        shadowGatt.addDiscoverableService(otaService);
        // Without these calls the shadow would refuse to enable notifications on the two notify
        // characteristics.
        shadowGatt.allowCharacteristicNotification(health);
        shadowGatt.allowCharacteristicNotification(normal);

        shadowGatt.notifyConnection(MAC);
        idle();

        // The read result arrives after service discovery and before ready, and both CCCDs hold
        // the enable value. So the manager finished the descriptor writes and the read before
        // reporting ready.
        assertEquals(Arrays.asList("connecting", "connected", "servicesDiscovered", "data0A", "ready"), events);
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, health.getDescriptor(CCCD).getValue());
        assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, normal.getDescriptor(CCCD).getValue());

        health.setValue(new byte[]{0x0B});
        // Calls the app's GATT callback directly, as if the band had notified. The new first byte
        // shows up as the last event, "data0B".
        shadowGatt.getGattCallback().onCharacteristicChanged(gatt, health);
        idle();
        assertEquals("data0B", events.get(events.size() - 1));

        // A drop the app did not ask for is a link loss; a requested one is not.
        events.clear();
        shadowGatt.notifyDisconnection(MAC);
        idle();
        // When the drop was not asked for, linkloss comes before disconnected.
        assertEquals(Arrays.asList("linkloss", "disconnected"), events);
    }

    @Test
    public void requestedDisconnectAndUnsupportedDeviceReportNoLinkLoss() {
        manager.connect(device);
        // The second GATT is not needed here, so only its shadow is kept.
        ShadowBluetoothGatt shadowGatt = shadowOf(shadowOf(device).getBluetoothGatts().get(0));
        // Only a battery service: not a wristband, so the manager disconnects.
        shadowGatt.addDiscoverableService(new BluetoothGattService(UUID.fromString("0000180f-0000-1000-8000-00805f9b34fb"), 0));
        shadowGatt.notifyConnection(MAC);
        idle();
        // notSupported leads into a manager-started disconnect. That produces disconnecting and
        // disconnected but no linkloss.
        assertEquals(Arrays.asList("connecting", "connected", "notSupported", "disconnecting", "disconnected"), events);
        // Once the connection has ended, a further disconnect request returns false.
        assertFalse(manager.disconnect());
    }

    @Test
    public void connectTimeoutFromScanConfigClosesAndEndsTheConnection() {
        ScanConfigManager.getInstance().setConfig(ScanConfig.builder().connectOutTime(3000).build());
        manager.connect(device);
        BluetoothGatt gatt = shadowOf(device).getBluetoothGatts().get(0);

        // At 2999 ms only "connecting" is recorded. One more millisecond reaches the 3000 ms
        // limit, so the timeout fires, disconnected follows, and the GATT is closed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2999));
        assertEquals(Arrays.asList("connecting"), events);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(Arrays.asList("connecting", "timeout", "disconnected"), events);
        assertTrue(shadowOf(gatt).isClosed());
    }

    private class Recorder implements WristBleManager.WristBleCallback {
        @Override public void onReceiveData(BluetoothGattCharacteristic characteristic) {
            // "%02X" on a Byte prints its unsigned value in two digits, so 0x0A gives "data0A".
            // Only the first byte is recorded.
            events.add(String.format("data%02X", characteristic.getValue()[0]));
        }
        @Override public void onDeviceConnecting() { events.add("connecting"); }
        @Override public void onDeviceConnected() { events.add("connected"); }
        @Override public void onDeviceDisconnecting() { events.add("disconnecting"); }
        @Override public void onDeviceDisconnected() { events.add("disconnected"); }
        @Override public void onLinklossOccur() { events.add("linkloss"); }
        @Override public void onServicesDiscovered() { events.add("servicesDiscovered"); }
        @Override public void onDeviceReady() { events.add("ready"); }
        @Override public void onDeviceNotSupported() { events.add("notSupported"); }
        @Override public void onConnectTimeout() { events.add("timeout"); }
        /**
         * The error code is appended so a sequence can tell different errors apart.
         */
        @Override public void onError(String message, int errorCode) { events.add("error" + errorCode); }
    }
}
