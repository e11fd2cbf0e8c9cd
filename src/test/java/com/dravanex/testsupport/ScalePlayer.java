package com.dravanex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.decoder.CommandBuilder;

import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothGatt;
import org.robolectric.shadows.ShadowBluetoothLeScanner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Test stand-in for a body scale (a device, played through Robolectric's Bluetooth shadows). A
 * connected scale gives the GATT shadow the BleConst main service (notify, write and secondary
 * write characteristics) and the battery service, connects when the code calls connectGatt,
 * records every frame the code writes, and sends frames as notifications on UUID_IBT_READ. Frames
 * follow the decoder's layout ([type, length, scale type, ..., checksum] as CommandBuilder builds
 * them). Advertisements are built for the GATT scale (type 100), the broadcast scale (120) and the
 * OKOK broadcast scale (122), and are sent through the LE scanner shadow.
 */
public class ScalePlayer {

    /**
     * The connection interceptor is set on this address only. A connectGatt to any other device is
     * not played.
     */
    public static final String MAC = "C4:7C:8D:6A:33:44";
    /** Internal model the advertisements carry. */
    public static final String MODEL = "0A01";
    /** Scale type byte: 0x20 scales have their battery read. */
    public static final int SCALE_TYPE = 0x20;
    /**
     * Sent as one byte by the (byte) cast, so only 0 to 255 arrive as given.
     */
    public static final int BATTERY = 85;

    /** Every frame written by the code, in order. */
    public final List<byte[]> written = new ArrayList<>();

    private final Context context;
    private final BluetoothGattService mainService = new BluetoothGattService(BleConst.UUID_IBT_SERVICES, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService batteryService = new BluetoothGattService(BleConst.UUID_BATTERY_INFO_SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    /**
     * Both stay null until the code connects. A send before that throws a NullPointerException.
     */
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    /** Grants the Bluetooth permissions, turns Bluetooth on and places the scale at {@link #MAC}. */
    public ScalePlayer(Context context) {
        this.context = context;
        shadowOf((Application) context.getApplicationContext()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        shadowOf(adapter).setEnabled(true);
        BluetoothGattCharacteristic reader = new BluetoothGattCharacteristic(BleConst.UUID_IBT_READ, BluetoothGattCharacteristic.PROPERTY_NOTIFY, 0);
        // 2902 is the standard client characteristic configuration descriptor; the code writes it
        // to turn on the reader's notifications.
        reader.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"), BluetoothGattDescriptor.PERMISSION_WRITE));
        mainService.addCharacteristic(reader);
        mainService.addCharacteristic(new BluetoothGattCharacteristic(BleConst.UUID_IBT_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        mainService.addCharacteristic(new BluetoothGattCharacteristic(BleConst.UUID_IBT_BLE_WRITER, BluetoothGattCharacteristic.PROPERTY_WRITE, 0));
        BluetoothGattCharacteristic battery = new BluetoothGattCharacteristic(BleConst.UUID_BATTERY_INFO_READER, BluetoothGattCharacteristic.PROPERTY_READ, 0);
        battery.setValue(new byte[]{(byte) BATTERY});
        batteryService.addCharacteristic(battery);
        shadowOf(adapter.getRemoteDevice(MAC)).setGattConnectionInterceptor(new ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                // A later connection replaces gatt and appCallback, so send always goes to the
                // newest one.
                gatt = newGatt;
                ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
                shadowGatt.addDiscoverableService(mainService);
                shadowGatt.addDiscoverableService(batteryService);
                // The shadow only lets the code turn on notifications for characteristics allowed
                // here.
                shadowGatt.allowCharacteristicNotification(mainService.getCharacteristic(BleConst.UUID_IBT_READ));
                // The code's callback must be taken before it is replaced, because the wrapper
                // passes events on to it.
                appCallback = shadowGatt.getGattCallback();
                // The value is cloned so that a later change to the characteristic's array cannot
                // alter a frame already recorded.
                shadowGatt.setGattCallback(new PassOnGattCallback(appCallback, c -> written.add(c.getValue().clone())));
                // This comes last, so the services and the wrapped callback are in place when the
                // code reacts to the connection.
                shadowGatt.notifyConnection(MAC);
            }
        });
    }

    /** Sends a frame from the scale as a notification. */
    public void send(byte[] frame) {
        BluetoothGattCharacteristic reader = mainService.getCharacteristic(BleConst.UUID_IBT_READ);
        reader.setValue(frame);
        // This goes straight to the code's callback and not through the wrapper, so sent frames
        // never land in written. It runs at once, on the calling thread.
        appCallback.onCharacteristicChanged(gatt, reader);
    }

    /** The scale's info frame (0x12) with its type (0x21: heart-rate scale); flags bit 0 sets weights in 0.01 kg. */
    public static byte[] infoFrame(int scaleType) {
        return CommandBuilder.buildFrame(0x12, scaleType, 0, 0, 0, 0, 0, 0, 0x10, 0x01, 0x10, 0, 0);
    }

    /** A measurement frame (0x10): status 0 real time, 1 finished with impedances. */
    public static byte[] weightFrame(double kg, int status, int resistance50, int resistance500) {
        // Weight is in 0.01 kg, high part first. For 65.5 kg this gives 6550 (0x1996): 6550 >> 8 =
        // 0x19, and 6550 has low byte 0x96. Anything above 655.35 kg does not fit two bytes.
        int weight = (int) Math.round(kg * 100);
        return CommandBuilder.buildFrame(0x10, SCALE_TYPE, weight >> 8, weight, status,
                resistance50 >> 8, resistance50, resistance500 >> 8, resistance500);
    }

    /** A heart-rate scale's final frame (0x10 status 2) with the heart rate. */
    public static byte[] heartRateFrame(double kg, int resistance50, int resistance500, int heartRate) {
        int weight = (int) Math.round(kg * 100);
        return CommandBuilder.buildFrame(0x10, SCALE_TYPE, weight >> 8, weight, 2,
                resistance50 >> 8, resistance50, resistance500 >> 8, resistance500, heartRate);
    }

    /** A stored measurement (0x23) number index of total, taken at timeMillis. */
    public static byte[] storedFrame(int index, int total, long timeMillis, double kg, int resistance50, int resistance500) {
        int[] time = CommandBuilder.toTimeBytes(timeMillis);
        int weight = (int) Math.round(kg * 100);
        return CommandBuilder.buildFrame(0x23, SCALE_TYPE, index, total, time[0], time[1], time[2], time[3],
                weight >> 8, weight, resistance50 >> 8, resistance50, resistance500 >> 8, resistance500);
    }

    /** The advertisement of the GATT scale: its name, the main service id and the model in the maker's data. */
    public static byte[] gattAdvertisement() {
        // The AD structures are each a length, a type, then data: flags 02 01 06, name 06 09
        // "QN-S1", the 16-bit service list 03 03 with 0xFFE0 low byte first, then 0x0F bytes of
        // maker's data carrying 0A 01.
        return BandPlayer.frame(0x02, 0x01, 0x06, 0x06, 0x09, 'Q', 'N', '-', 'S', '1', 0x03, 0x03, 0xE0, 0xFF,
                0x0F, 0xFF, 0xFF, 0xFF, 0x0A, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /**
     * The advertisement of a broadcast scale (type 120): name QN-S3, the maker's data with the
     * capability byte (bit 0 stable, unit kg) at raw byte 20, the weight in 0.01 kg (little endian)
     * at 21, the impedance at 23, the model at 27 and the frame id (big endian) at 29.
     */
    public static byte[] broadcastAdvertisement(double kg, boolean stable, int resistance, int frameId) {
        int weight = (int) Math.round(kg * 100);
        // The length 0x14 = 20 counts the FF type byte and 19 data bytes, so adding a value means
        // changing it. Bit 0 of the capability byte marks stable, and 0x02 is set either way. The
        // model bytes come here as 01 0A.
        return BandPlayer.frame(0x02, 0x01, 0x06, 0x06, 0x09, 'Q', 'N', '-', 'S', '3', 0x14, 0xFF, 0xFF, 0xFF,
                0, 0, 0, 0, 0, 0, stable ? 0x03 : 0x02, weight, weight >> 8, resistance, resistance >> 8, 0, 0, 0x01, 0x0A, frameId >> 8, frameId);
    }

    /**
     * The advertisement of an OKOK broadcast scale (type 122): maker's data AA 75, the sequence at
     * raw byte 4, the weight in 0.01 kg (big endian) at 5, the capability byte at 10, then the name.
     */
    public static byte[] okokAdvertisement(double kg, boolean stable, int sequence) {
        int weight = (int) Math.round(kg * 100);
        // 0x0F counts the FF type byte and 14 data bytes. This advertisement has no flags
        // structure.
        return BandPlayer.frame(0x0F, 0xFF, 0xAA, 0x75, sequence, weight >> 8, weight, 0, 0x0A, 0x01, stable ? 0x03 : 0x02,
                0, 0, 0, 0, 0, 0x05, 0x09, 'O', 'K', 'O', 'K');
    }

    /**
     * Sends an advertisement of this scale to the running LE scans, or, with none running, puts it
     * on the scanner shadow for the next scan (the shadow keeps a set, so only one at a time).
     */
    public void advertise(byte[] advertisement) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        ShadowBluetoothLeScanner scanner = shadowOf(adapter.getBluetoothLeScanner());
        // The RSSI of -60 and the timestamp of 0 are fixed, and the device is always the one at
        // MAC, whatever advertisement is sent.
        ScanResult result = new ScanResult(adapter.getRemoteDevice(MAC), android.bluetooth.le.ScanRecord.parseFromBytes(advertisement), -60, 0L);
        if (scanner.getScanCallbacks().isEmpty()) {
            // With a scan running the result is not stored, so a scan started later never sees it.
            scanner.addScanResult(result);
        }
        for (ScanCallback callback : scanner.getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
    }
}
