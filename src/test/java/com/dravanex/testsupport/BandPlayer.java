package com.dravanex.testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.wrist.constant.WristInfoConst;

import org.robolectric.shadows.ShadowBluetoothGatt;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Test stand-in for the wristband (a device, played through Robolectric's Bluetooth shadows). It
 * gives the GATT shadow the band's services and characteristics (WristInfoConst), connects when
 * the code calls connectGatt, records every command the code writes, and answers a command with
 * the reply frames registered for its leading bytes, as notifications: health frames (08 ...) on
 * the health notify characteristic, all others on the normal one. Replies are posted to the main
 * looper, so a test runs them with ShadowLooper.idleMainLooper().
 * <p>
 * The default answers follow the frames WristDataReceiver decodes, and for health data the layout
 * documented in WristDataDecoder: today's keys answer with today's frames, history keys with
 * yesterday's, built from the constants below. A command with no answer registered (or one
 * silenced with {@code answer(prefix)}) gets none, so the code's timeout runs.
 */
public class BandPlayer {

    public static final String MAC = "C4:7C:8D:6A:11:22";

    /**
     * Today's and yesterday's health frames carry these same values.
     */
    public static final int STEPS = 5000, KCAL = 200, DISTANCE = 3500, ACTIVE_MINUTES = 45;
    public static final int SLEEP_DEEP = 120, SLEEP_LIGHT = 300, SLEEP_ACTIVE = 30, SLEEP_AWAKE = 30;
    public static final int HEART_AVERAGE = 72, HEART_REST = 60;
    public static final int EXERCISE_SECONDS = 1800, EXERCISE_STEPS = 4000;

    /** Every command written by the code, in order. */
    public final List<byte[]> written = new ArrayList<>();
    /** The characteristic each command of {@link #written} went to. */
    public final List<UUID> writtenTo = new ArrayList<>();
    /** The id echoed to the next bind-phone check (09 01); the checked id is then stored. */
    public byte[] boundPhoneId = new byte[0];
    /** What a read of the OTA characteristic gives: the band's state, which the code's writes to it do not change. */
    public byte[] otaState = {0x00};

    /**
     * A prefix with a null value is acknowledged with the command's first two bytes. A prefix with
     * an empty array gets no reply. Insertion order plays no part in matching.
     */
    private final Map<String, byte[][]> answers = new LinkedHashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final BluetoothGattService wristService = new BluetoothGattService(
            UUID.fromString(WristInfoConst.UUID_WRIST_SERVICE), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private final BluetoothGattService otaService = new BluetoothGattService(
            UUID.fromString(WristInfoConst.UUID_WRIST_SERVICE_OTA_NEW), BluetoothGattService.SERVICE_TYPE_PRIMARY);
    private BluetoothGatt gatt;
    private BluetoothGattCallback appCallback;

    /**
     * Grants the Bluetooth permissions, turns Bluetooth on and places the band at {@link #MAC}, ready to be connected.
     */
    public BandPlayer(Context context) {
        // These runtime permissions gate connect and scan calls on newer Android versions.
        shadowOf((Application) context.getApplicationContext()).grantPermissions(
                Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(context);
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = adapter.getRemoteDevice(MAC);
        addCharacteristic(wristService, WristInfoConst.UUID_CHARACTERISTIC_NORMAL_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(wristService, WristInfoConst.UUID_CHARACTERISTIC_HEALTH_WRITE, BluetoothGattCharacteristic.PROPERTY_WRITE);
        addCharacteristic(wristService, WristInfoConst.UUID_CHARACTERISTIC_NORMAL_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(wristService, WristInfoConst.UUID_CHARACTERISTIC_HEALTH_NOTIFY, BluetoothGattCharacteristic.PROPERTY_NOTIFY);
        addCharacteristic(otaService, WristInfoConst.UUID_WRIST_CHARACTERISTIC_OTA_NEW, BluetoothGattCharacteristic.PROPERTY_READ
                | BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE);
        // A read of a characteristic without a value gets no callback from the shadow.
        characteristic(WristInfoConst.UUID_WRIST_CHARACTERISTIC_OTA_NEW).setValue(otaState);
        defaultAnswers();
        // Runs when the code calls connectGatt on this device, and gives attach the new GATT.
        shadowOf(device).setGattConnectionInterceptor(new org.robolectric.shadows.ShadowBluetoothDevice.BluetoothGattConnectionInterceptor() {
            @Override
            public void onNewGattConnection(BluetoothGatt newGatt) {
                attach(newGatt);
            }
        });
    }

    /** Replaces the reply frames for commands starting with the given bytes; none silences them. */
    public void answer(String commandPrefixHex, byte[]... frames) {
        // Keys are stored uppercase without spaces so that they match the output of hex().
        answers.put(commandPrefixHex.toUpperCase().replace(" ", ""), frames);
    }

    /** Sends a frame from the band, unasked. */
    public void send(final byte[] frame) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // An empty frame has no first byte, so this line throws on it.
                BluetoothGattCharacteristic notify = characteristic(frame[0] == 0x08
                        ? WristInfoConst.UUID_CHARACTERISTIC_HEALTH_NOTIFY : WristInfoConst.UUID_CHARACTERISTIC_NORMAL_NOTIFY);
                notify.setValue(frame);
                // Goes to the app's callback directly, so a frame sent by the band is never
                // recorded as written.
                appCallback.onCharacteristicChanged(gatt, notify);
            }
        });
    }

    /** The written commands as hex strings ("0201"), in order. */
    public List<String> writtenHex() {
        List<String> hex = new ArrayList<>();
        for (byte[] command : written) {
            hex.add(hex(command));
        }
        return hex;
    }

    public BluetoothGatt gatt() {
        return gatt;
    }

    private void attach(BluetoothGatt newGatt) {
        gatt = newGatt;
        final ShadowBluetoothGatt shadowGatt = shadowOf(newGatt);
        shadowGatt.addDiscoverableService(wristService);
        shadowGatt.addDiscoverableService(otaService);
        shadowGatt.allowCharacteristicNotification(characteristic(WristInfoConst.UUID_CHARACTERISTIC_NORMAL_NOTIFY));
        shadowGatt.allowCharacteristicNotification(characteristic(WristInfoConst.UUID_CHARACTERISTIC_HEALTH_NOTIFY));
        // The app's callback is kept before it is wrapped, so send() can reach it without passing
        // through the wrapper.
        appCallback = shadowGatt.getGattCallback();
        shadowGatt.setGattCallback(new PassOnGattCallback(appCallback, this::onWritten));
        // The connection is posted, so the code sees it only after connectGatt has returned and
        // the test idles the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                shadowGatt.notifyConnection(MAC);
            }
        });
    }

    private void onWritten(BluetoothGattCharacteristic characteristic) {
        // Cloned so that the OTA reset below, or any later change to the characteristic value,
        // cannot alter the recorded command.
        byte[] command = characteristic.getValue().clone();
        written.add(command);
        writtenTo.add(characteristic.getUuid());
        if (characteristic.getUuid().equals(UUID.fromString(WristInfoConst.UUID_WRIST_CHARACTERISTIC_OTA_NEW))) {
            // After a write, the OTA characteristic again reads as otaState instead of the bytes
            // just written.
            characteristic.setValue(otaState);
        }
        String commandHex = hex(command);
        if (commandHex.startsWith("0901")) {
            // The reply echoes the previously stored id before the new one is stored. The first
            // check therefore gets just 09 01, and the next one gets the id sent by the first.
            byte[] reply = concat(new byte[]{0x09, 0x01}, boundPhoneId);
            boundPhoneId = Arrays.copyOfRange(command, 2, command.length);
            send(reply);
            return;
        }
        // The longest matching prefix wins. For example, answer("0301") would take over from the
        // "03" acknowledgement for the commands it covers.
        String longest = null;
        for (String prefix : answers.keySet()) {
            if (commandHex.startsWith(prefix) && (longest == null || prefix.length() > longest.length())) {
                longest = prefix;
            }
        }
        if (longest != null && answers.get(longest) == null) {
            // A one-byte command is padded with a zero byte here.
            send(Arrays.copyOf(command, 2));
        } else if (longest != null) {
            for (byte[] frame : answers.get(longest)) {
                send(frame);
            }
        }
    }

    private void defaultAnswers() {
        // device info: BLE version 10, firmware 20, company 1, battery 80 %, code 0
        answer("0201", frame(0x02, 0x01, 0x0a, 0x00, 0x14, 0x00, 0x01, 0x50, 0x00));
        // The reply carries the six bytes of MAC.
        answer("0204", frame(0x02, 0x04, 0xc4, 0x7c, 0x8d, 0x6a, 0x11, 0x22));
        // real-time data: steps 1000, 50 kcal, 800 m, 20 min, 75 bpm, sleep 0
        answer("02A0", frame(0x02, 0xa0, 0xe8, 0x03, 0x00, 0x32, 0x00, 0x20, 0x03, 0x00, 0x14, 0x00, 0x4b, 0x00, 0x00));
        answer("02AA", frame(0x02, 0xaa, 0x55, 0x00, 0x55, 0x55, 0x01, 0x1f));
        // settings and reminders are acknowledged with their two command bytes
        for (String command : new String[]{"03", "05", "06", "09"}) {
            answers.put(command, null);
        }
        // bind: the band asks its wearer to confirm, the wearer confirms, the app sends 04 06
        answer("0401", frame(0x04, 0x03, 0xaa), frame(0x04, 0x05, 0x01));
        answer("0403", frame(0x04, 0x03, 0xaa), frame(0x04, 0x05, 0x01));
        answer("0406", frame(0x04, 0x06));
        answer("0402", frame(0x04, 0x02));
        answer("0404", frame(0x04, 0x04, 0x01));
        // health: the short (old protocol) info frame with one day of sport, sleep and heart
        answer("080101", frame(0x08, 0x01, 0x00, 0x00, 0x01, 0x01, 0x01));
        answer("0802", frame(0x08, 0x02, 0x00));
        // Today and yesterday are fixed when the player is built.
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        // Each pair holds a key answered with today's frames and a key answered with yesterday's.
        // Each key gets a summary (suffix 01) and details (suffix 02).
        int[][] keys = {{0x03, 0x05}, {0x04, 0x06}, {0x07, 0x08}, {0x09, 0x0a}, {0x19, 0x1a}, {0x29, 0x2a}, {0x39, 0x3a}, {0x49, 0x4a}};
        for (int[] pair : keys) {
            healthAnswers(pair[0], today);
            healthAnswers(pair[1], yesterday);
        }
    }

    private void healthAnswers(int key, Calendar day) {
        String prefix = hex(new byte[]{0x08, (byte) key});
        // 0x03/0x05 are sport, 0x04/0x06 sleep and 0x07/0x08 heart; every other key is answered as
        // exercise.
        if (key == 0x03 || key == 0x05) {
            answer(prefix + "01", sportSummary(key, day, STEPS, KCAL, DISTANCE, ACTIVE_MINUTES));
            answer(prefix + "02", sportDetails(key, new int[]{480, 30, 100, 2000, 2500}, new int[]{1080, 15, 100, 1500, 2500}));
        } else if (key == 0x04 || key == 0x06) {
            answer(prefix + "01", sleepSummary(key, day, 23, 0, 7, 0, SLEEP_DEEP, SLEEP_LIGHT, SLEEP_ACTIVE, SLEEP_AWAKE));
            answer(prefix + "02", sleepDetails(key, new int[]{120, 2}, new int[]{300, 1}, new int[]{480, 3}));
        } else if (key == 0x07 || key == 0x08) {
            answer(prefix + "01", heartSummary(key, day, HEART_AVERAGE, HEART_REST, 20, 10, 5));
            answer(prefix + "02", heartDetails(key, new int[]{480, 70}, new int[]{720, 80}));
        } else {
            answer(prefix + "01", exerciseSummary(key, day, 18, 0, EXERCISE_SECONDS, EXERCISE_STEPS, 250, 5000));
            answer(prefix + "02", exerciseDetails(key, 6, 0, 160, 90, 130));
        }
    }

    /** Sport day summary: steps, kcal, distance in m, active minutes. */
    public static byte[] sportSummary(int key, Calendar day, int steps, int kcal, int distance, int activeMinutes) {
        // The date takes 4 bytes (year as 2 little-endian bytes, then month and day). Steps take 3
        // bytes, kcal 2, distance 3 and minutes 2; STEPS 5000 becomes 88 13 00.
        return concat(frame(0x08, key, 0x01), date(day), le(steps, 3), le(kcal, 2), le(distance, 3), le(activeMinutes, 2));
    }

    /** Sport items, each {start minute of the day, minutes, kcal, distance in m, steps}. */
    public static byte[] sportDetails(int key, int[]... items) {
        // The item count is a single byte, so more than 255 items wrap.
        byte[] frame = frame(0x08, key, 0x02, items.length);
        for (int[] item : items) {
            frame = concat(frame, le(item[0], 2), le(item[1], 1), le(item[2], 1), le(item[3], 2), le(item[4], 2));
        }
        return frame;
    }

    /** Sleep day summary: start and end time, then deep, light, active and awake minutes. */
    public static byte[] sleepSummary(int key, Calendar day, int startHour, int startMinute, int endHour, int endMinute,
                                      int deep, int light, int active, int awake) {
        // Each time field is a single byte.
        return concat(frame(0x08, key, 0x01), date(day), frame(startHour, startMinute, endHour, endMinute),
                le(deep, 2), le(light, 2), le(active, 2), le(awake, 2));
    }

    /** Sleep items, each {end minute counted from the sleep start, sleep type}. */
    public static byte[] sleepDetails(int key, int[]... items) {
        byte[] frame = frame(0x08, key, 0x02, items.length);
        for (int[] item : items) {
            frame = concat(frame, le(item[0], 2), le(item[1], 1));
        }
        return frame;
    }

    /** Heart day summary: average and resting bpm, fat-burning, cardio and peak minutes. */
    public static byte[] heartSummary(int key, Calendar day, int average, int rest, int fat, int cardio, int peak) {
        // Each bpm value is a single byte.
        return concat(frame(0x08, key, 0x01), date(day), frame(average, rest), le(fat, 2), le(cardio, 2), le(peak, 2));
    }

    /** Heart items, each {minute of the day, bpm}. */
    public static byte[] heartDetails(int key, int[]... items) {
        byte[] frame = frame(0x08, key, 0x02, items.length);
        for (int[] item : items) {
            frame = concat(frame, le(item[0], 2), le(item[1], 1));
        }
        return frame;
    }

    /** Exercise summary: start time, seconds, steps, kcal, distance in m. */
    public static byte[] exerciseSummary(int key, Calendar day, int startHour, int startMinute, int seconds, int steps,
                                         int kcal, int distance) {
        return concat(frame(0x08, key, 0x01), date(day), frame(startHour, startMinute), le(seconds, 2), le(steps, 3),
                le(kcal, 2), le(distance, 3));
    }

    /** Exercise details: pace minutes and seconds, maximum, minimum and average bpm. */
    public static byte[] exerciseDetails(int key, int paceMinutes, int paceSeconds, int max, int min, int average) {
        return frame(0x08, key, 0x02, paceMinutes, paceSeconds, max, min, average);
    }

    /** The bytes of a frame or an advertisement, one value each; the scale player uses it too. */
    public static byte[] frame(int... values) {
        byte[] bytes = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // Only the low 8 bits are kept, so 0xc4 and -60 give the same byte.
            bytes[i] = (byte) values[i];
        }
        return bytes;
    }

    public static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            builder.append(String.format("%02X", b));
        }
        return builder.toString();
    }

    private static byte[] date(Calendar day) {
        // Calendar months start at 0, so one is added to send 1 to 12.
        return concat(le(day.get(Calendar.YEAR), 2), frame(day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }

    private static byte[] le(int value, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            // Little endian, and bytes beyond count are dropped: le(70000, 2) loses the top byte.
            bytes[i] = (byte) (value >> (8 * i));
        }
        return bytes;
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    private BluetoothGattCharacteristic characteristic(String uuid) {
        BluetoothGattCharacteristic characteristic = wristService.getCharacteristic(UUID.fromString(uuid));
        // Looks in the wrist service first, then the OTA service; returns null if neither has the
        // characteristic.
        return characteristic != null ? characteristic : otaService.getCharacteristic(UUID.fromString(uuid));
    }

    private static void addCharacteristic(BluetoothGattService service, String uuid, int properties) {
        BluetoothGattCharacteristic characteristic = new BluetoothGattCharacteristic(UUID.fromString(uuid), properties,
                BluetoothGattCharacteristic.PERMISSION_READ | BluetoothGattCharacteristic.PERMISSION_WRITE);
        // Only notify characteristics get a CCCD, which enabling their notifications writes.
        if ((properties & BluetoothGattCharacteristic.PROPERTY_NOTIFY) != 0) {
            characteristic.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
                    BluetoothGattDescriptor.PERMISSION_WRITE));
        }
        service.addCharacteristic(characteristic);
    }
}
