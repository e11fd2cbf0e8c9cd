/*
 * Bluetooth helpers for the wrist device: spotting it in scan results, reading a model code from
 * its advertisement, deriving an address whose last byte is one higher, and computing the 16-bit
 * byte sum that OTAUpgradeCmdUtils.finishOTA sends.
 */
package com.dravanex.wrist.utils;

import android.os.ParcelUuid;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;

import java.util.List;
import java.util.UUID;

public class WristBleUtils {

    private static final String TAG = "WristBleUtils";

    /**
     * True only when the record advertises the fixed service UUID below; a missing record or UUID
     * list gives false.
     */
    public static boolean isWristDevice(ScanResult scanResult){
        if (scanResult.getScanRecord()==null){
            return false;
        }
        List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
        if(uuids!=null){
            UUID u = UUID.fromString("00000af0-0000-1000-8000-00805f9b34fb");
            if(uuids.contains(new ParcelUuid(u))){
                QNLogUtils.log(TAG, "isWristDevice--是qnWrist设备:" + scanResult);
                return true;
            }
        }
        return false;
    }

    /**
     * Uses the first two bytes of the first manufacturer-specific entry as four uppercase hex
     * digits, e.g. 0x12 0x0A gives "120A". With no entry, or fewer than two bytes, the default
     * "0001" is kept.
     */
    public static String decodeInternalModel(ScanRecord scanRecord) {
        String internalModel = "0001";
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (null != data && data.size() > 0) {
            byte[] manufacturerData = data.valueAt(0);
            if (manufacturerData != null && manufacturerData.length > 1) {
                internalModel = String.format("%02X%02X", manufacturerData[0], manufacturerData[1]);
            }
        }

        QNLogUtils.log(TAG, "decodeInternalModel:" + internalModel);

        return internalModel;
    }

    /**
     * Adds one to the last two hex characters and keeps the rest as given: "3F" becomes "40", and
     * "09" becomes "0A" by zero padding. "FF" wraps to "00" without carrying into the prefix, and
     * input not ending in two hex digits makes parseInt throw.
     */
    public static String getOTAMac(String mac) {
        String lastMac = mac.substring(mac.length() - 2, mac.length());
        int decimal = Integer.parseInt(lastMac, 16);
        int otaDecimal = decimal + 1;
        String otaMac = Integer.toHexString(otaDecimal).toUpperCase();
        if (otaMac.length() == 1) {
            String otaMacr = otaMac + 0;
            String otaMacl = 0 + otaMac;
            if (Integer.parseInt(otaMacr, 16) == otaDecimal) {
                otaMac = otaMacr;
            } else if (Integer.parseInt(otaMacl, 16) == otaDecimal) {
                otaMac = otaMacl;
            }
        } else if ("100".equals(otaMac)) {
            otaMac = "00";
        }
        String macPrefix = mac.substring(0, mac.length() - 2);
        otaMac = macPrefix + otaMac;
        return otaMac;
    }

    /**
     * 计算升级文件的CRC
     */
    public static int getOTACRC(byte[] datas) {
        // Sum of unsigned bytes, cut to 16 bits at each step; e.g. FF FF 02 gives 0x200.
        int crc = 0;
        for (int i = 0; i < datas.length; i++) {
            crc += (datas[i] & 0xff);
            crc = crc & 0xffff;
        }
        return crc;
    }
}
