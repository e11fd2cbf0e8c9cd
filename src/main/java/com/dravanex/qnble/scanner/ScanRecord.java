/*
 * Parses raw advertisement bytes into service UUIDs, manufacturer data keyed by company id, and
 * the local name, and keeps the raw bytes as well. parseFromBytes walks the length-type-value
 * fields in order, passes UUID lists to parseServiceUuids and parseUuidFrom, and copies values out
 * with extractBytes; unknown field types are skipped by their length. Parsing stops at a zero
 * length or at a field that would run past the end, and keeps whatever was found before it.
 */
package com.dravanex.qnble.scanner;

import android.os.ParcelUuid;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 广播数据解析, 与 android.bluetooth.le.ScanRecord 相同, 但 parseFromBytes 可以直接调用
 */
public final class ScanRecord {

    /**
     * Field type codes matched in parseFromBytes; partial and complete UUID lists are parsed the
     * same way.
     */
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL = 0x02;
    private static final int DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE = 0x03;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL = 0x04;
    private static final int DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE = 0x05;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL = 0x06;
    private static final int DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE = 0x07;
    private static final int DATA_TYPE_LOCAL_NAME_SHORT = 0x08;
    private static final int DATA_TYPE_LOCAL_NAME_COMPLETE = 0x09;
    private static final int DATA_TYPE_MANUFACTURER_SPECIFIC_DATA = 0xFF;

    /**
     * 16位和32位的UUID都以此为基础展开
     */
    private static final UUID BASE_UUID = UUID.fromString("00000000-0000-1000-8000-00805F9B34FB");

    /**
     * Null when the advertisement lists no service UUIDs, rather than an empty list.
     */
    private final List<ParcelUuid> serviceUuids;
    /**
     * Keyed by company id; a later field with the same id replaces the earlier value.
     */
    private final SparseArray<byte[]> manufacturerSpecificData;
    /**
     * The last local name field wins; null if there is none.
     */
    private final String deviceName;
    /**
     * The array passed to parseFromBytes, stored as given without a copy.
     */
    private final byte[] bytes;

    private ScanRecord(List<ParcelUuid> serviceUuids, SparseArray<byte[]> manufacturerSpecificData,
                       String deviceName, byte[] bytes) {
        this.serviceUuids = serviceUuids;
        this.manufacturerSpecificData = manufacturerSpecificData;
        this.deviceName = deviceName;
        this.bytes = bytes;
    }

    public List<ParcelUuid> getServiceUuids() {
        return serviceUuids;
    }

    public SparseArray<byte[]> getManufacturerSpecificData() {
        return manufacturerSpecificData;
    }

    public String getDeviceName() {
        return deviceName;
    }

    /**
     * 原始的广播数据, 未做任何截取
     */
    public byte[] getBytes() {
        return bytes;
    }

    /**
     * 解析广播数据, 数据为null时返回null; 格式错误的部分不再解析, 原始数据保留
     */
    public static ScanRecord parseFromBytes(byte[] scanRecord) {
        if (scanRecord == null) {
            return null;
        }
        int currentPos = 0;
        List<ParcelUuid> serviceUuids = new ArrayList<>();
        SparseArray<byte[]> manufacturerData = new SparseArray<>();
        String localName = null;
        while (currentPos < scanRecord.length) {
            // The length byte counts the type byte plus the data; the mask reads it as 0 to 255.
            int length = scanRecord[currentPos++] & 0xFF;
            // A zero length ends the significant part; the rest is padding.
            if (length == 0 || currentPos + length > scanRecord.length) {
                break;
            }
            // With bytes 03 03 0D 18: length 3, type 0x03, dataLength 2, which holds one 16-bit
            // UUID.
            int dataLength = length - 1;
            int fieldType = scanRecord[currentPos++] & 0xFF;
            switch (fieldType) {
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_16_BIT_COMPLETE:
                    parseServiceUuids(scanRecord, currentPos, dataLength, 2, serviceUuids);
                    break;
                case DATA_TYPE_SERVICE_UUIDS_32_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_32_BIT_COMPLETE:
                    parseServiceUuids(scanRecord, currentPos, dataLength, 4, serviceUuids);
                    break;
                case DATA_TYPE_SERVICE_UUIDS_128_BIT_PARTIAL:
                case DATA_TYPE_SERVICE_UUIDS_128_BIT_COMPLETE:
                    parseServiceUuids(scanRecord, currentPos, dataLength, 16, serviceUuids);
                    break;
                case DATA_TYPE_LOCAL_NAME_SHORT:
                case DATA_TYPE_LOCAL_NAME_COMPLETE:
                    // Decoded with the platform's default charset.
                    localName = new String(extractBytes(scanRecord, currentPos, dataLength));
                    break;
                case DATA_TYPE_MANUFACTURER_SPECIFIC_DATA:
                    // A field with fewer than 2 data bytes has no room for a company id and is
                    // skipped.
                    if (dataLength >= 2) {
                        // The company id is little endian and is not part of the value.
                        int manufacturerId = ((scanRecord[currentPos + 1] & 0xFF) << 8) + (scanRecord[currentPos] & 0xFF);
                        // Data 34 12 AA BB gives company id 0x1234 and the value AA BB.
                        manufacturerData.put(manufacturerId, extractBytes(scanRecord, currentPos + 2, dataLength - 2));
                    }
                    break;
                default:
                    break;
            }
            // Moves past the data for every type, unknown ones included; the helpers get
            // currentPos by value and cannot move it.
            currentPos += dataLength;
        }
        // Manufacturer data stays an empty SparseArray when the advertisement has none.
        return new ScanRecord(serviceUuids.isEmpty() ? null : serviceUuids, manufacturerData, localName, scanRecord);
    }

    /**
     * Reads as many whole UUIDs as fit, and ignores leftover bytes shorter than uuidLength: 5
     * bytes of 2-byte UUIDs give two UUIDs.
     */
    private static void parseServiceUuids(byte[] scanRecord, int currentPos, int dataLength, int uuidLength,
                                          List<ParcelUuid> serviceUuids) {
        while (dataLength >= uuidLength) {
            serviceUuids.add(parseUuidFrom(extractBytes(scanRecord, currentPos, uuidLength)));
            dataLength -= uuidLength;
            currentPos += uuidLength;
        }
    }

    private static ParcelUuid parseUuidFrom(byte[] uuidBytes) {
        if (uuidBytes.length == 16) {
            // 128 bit ids are little endian in the advertisement.
            long lsb = 0;
            long msb = 0;
            // Byte 0 is least significant: bytes 0 to 7 form lsb and bytes 8 to 15 form msb, each
            // built from its highest index down.
            for (int i = 7; i >= 0; i--) {
                lsb = (lsb << 8) | (uuidBytes[i] & 0xFF);
                msb = (msb << 8) | (uuidBytes[i + 8] & 0xFF);
            }
            return new ParcelUuid(new UUID(msb, lsb));
        }
        // Reads the 2 or 4 bytes as a little-endian number: 0D 18 gives 0x180D.
        long shortUuid = 0;
        for (int i = uuidBytes.length - 1; i >= 0; i--) {
            shortUuid = (shortUuid << 8) | (uuidBytes[i] & 0xFF);
        }
        // Adds the short value to the top 32 bits of the base UUID's high half: 0x180D gives
        // 0000180d-0000-1000-8000-00805f9b34fb.
        long msb = BASE_UUID.getMostSignificantBits() + (shortUuid << 32);
        return new ParcelUuid(new UUID(msb, BASE_UUID.getLeastSignificantBits()));
    }

    /**
     * The length check in parseFromBytes keeps start plus length inside the array.
     */
    private static byte[] extractBytes(byte[] scanRecord, int start, int length) {
        byte[] bytes = new byte[length];
        System.arraycopy(scanRecord, start, bytes, 0, length);
        return bytes;
    }

    @Override
    public String toString() {
        // Leaves out the manufacturer data and the raw bytes.
        return "ScanRecord [mServiceUuids=" + serviceUuids + ", mDeviceName=" + deviceName + "]";
    }
}
