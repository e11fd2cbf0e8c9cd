/*
 * Classifies BLE scan results as scales and reads a model code and a measuring flag from their
 * advertising data. checkScaleType is the core: it branches on the local name "QN-S3", then
 * "OKOK", then on advertised service UUIDs, and checks the company id from decodeCompanyID where
 * needed. isQNScale and decodeInternalModel both call it, and decodeInternalModel picks its byte
 * offsets by the type it returns. All methods are static and keep no state.
 */
package com.dravanex.scale.utils;

import android.os.ParcelUuid;
import android.text.TextUtils;
import android.util.SparseArray;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.constant.ScaleType;

import java.util.List;

/**
 * 提供解析设备信息工具类
 *
 */
public class ScaleBleUtils {

    /**
     * 判断是否是本公司的体脂秤
     *
     * @param scanResult 扫描设备返回的广告帧数据
     * @return true 是 false 否
     */
    public static boolean isQNScale(ScanResult scanResult) {
        return checkScaleType(scanResult) != ScaleType.SCALE_ERROR_COMPANY;
    }

    /**
     * 获取设备厂商
     *
     * @param scanRecord 扫描设备返回的广告帧解析数据
     * @return 设备所属厂商
     */
    public static int decodeCompanyID(ScanRecord scanRecord) {
        // Returns 0 when the record has no manufacturer data; with several entries only the key of
        // the first is used.
        int companyID = 0;
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (data != null && data.size() > 0) {
            companyID = data.keyAt(0);
            QNLogUtils.log("ScaleBleUtils", "decodeCompanyID:" + Integer.toHexString(companyID));
        }
        return companyID;
    }

    /**
     * 获取体脂秤的类型
     *
     * @param scanResult 扫描设备返回的广告帧数据
     * @return 返回秤类型：-1:非本公司的秤，100:标准广播服务的秤，
     * 120/121:名称为QN-S3的广播秤，
     * 122:名称为OKOK的广播秤，
     * 130:标准广播服务秤的另一种内部类型
     */
    public static int checkScaleType(ScanResult scanResult) {
        // Starts as SCALE_ERROR_COMPANY, which stays the result whenever a check below fails.
        int scaleType = ScaleType.SCALE_ERROR_COMPANY;
        String localName = scanResult.getLocalName();
        if (!TextUtils.isEmpty(localName) && "QN-S3".equals(localName)) {
            SparseArray<byte[]> data = scanResult.getScanRecord().getManufacturerSpecificData();
            //校验设备厂商是否为本公司
            if (data != null && data.size() > 0) {
                int companyID = decodeCompanyID(scanResult.getScanRecord());
                // Accepts company id 0xFFFF (65535) or 0x01A8 (424).
                boolean isQnScale = companyID == Integer.parseInt("ffff", 16) || companyID == Integer.parseInt("01a8", 16);
                if (isQnScale) {
                    byte[] bytes = scanResult.getScanRecord().getBytes();
                    if (bytes != null && bytes.length > 30) {
                        String str = String.format("%02X%02X%02X%02X%02X",
                                // flags
                                bytes[0],  // - LEN: 1Byte
                                bytes[1],  // - TYPE: 1Byte
                                bytes[2],  // - Data
                                // Local Name
                                bytes[3],  // - LEN: 1Byte
                                bytes[4]   // - TYPE: 1Byte
                        );
                        // The raw record must open with a flags structure (length 2, type 0x01,
                        // value 0x06), then a structure of length 6 and type 0x09, the BLE
                        // complete local name, holding the type byte plus the five characters of
                        // "QN-S3".
                        if (str.equals("0201060609")) {
                            // The shift sign-extends the byte, but & 1 keeps only bit 7, so byte
                            // 20 of 0x80 gives double and 0x7F gives single.
                            boolean isBroadcastDouble = (bytes[20] >> 7 & 1) == 1;
                            scaleType = isBroadcastDouble ? ScaleType.SCALE_BROADCAST_DOUBLE : ScaleType.SCALE_BROADCAST_SINGLE;
                        }
                    }
                }

            }
        } else if (!TextUtils.isEmpty(localName) && "OKOK".equals(localName)) {
            byte[] mData = scanResult.getScanRecord().getBytes();
            if (null != mData && mData.length > 16) {
                // OKOK scales are matched only by raw bytes 2 and 3 reading AA75, ignoring case,
                // with no company-id check.
                String typeValue = String.format("%02X%02X", mData[2], mData[3]);
                if ("AA75".equalsIgnoreCase(typeValue)) {
                    scaleType = ScaleType.SCALE_BROADCAST_SINGLE_OKOK;
                }
            }
        } else {

            List<ParcelUuid> uuids = scanResult.getScanRecord().getServiceUuids();
            // Any other name needs one of three service UUIDs and a matching company id; a failed
            // company check leaves the error type without the log line below.
            if (uuids != null && (uuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES_1))
                    || uuids.contains(new ParcelUuid(BleConst.UUID_IBT_SERVICES))
                    || uuids.contains(new ParcelUuid(BleConst.UUID_ALI_SERVICES)))) {
                SparseArray<byte[]> data = scanResult.getScanRecord().getManufacturerSpecificData();
                //校验设备厂商是否为本公司
                if (data != null && data.size() > 0) {
                    int companyID = decodeCompanyID(scanResult.getScanRecord());
                    boolean isQnScale = companyID == Integer.parseInt("ffff", 16) || companyID == Integer.parseInt("01a8", 16);
                    if (isQnScale) {
                        byte[] values = data.valueAt(0);
                        // Byte 11 of the first manufacturer payload equal to 48 gives
                        // SCALE_BLE_DOUBLE; a shorter payload or any other value gives
                        // SCALE_BLE_DEFAULT.
                        if (values != null && values.length > 11) {
                            byte value = values[11];
                            if (value == 48) {
                                scaleType = ScaleType.SCALE_BLE_DOUBLE;
                            } else {
                                scaleType = ScaleType.SCALE_BLE_DEFAULT;
                            }
                        } else {
                            scaleType = ScaleType.SCALE_BLE_DEFAULT;
                        }
                    }
                }
            } else {
                QNLogUtils.log("ScaleBleUtils", "不是qnScale--scanResult:" + scanResult);
            }
        }
        return scaleType;
    }

    /**
     * 解析出设备内部型号
     *
     * @param scanResult 扫描设备返回的广告帧数据
     * @return 返回设备内部型号
     */
    public static String decodeInternalModel(ScanResult scanResult) {
        // Runs the full type check again, then prints two bytes at offsets chosen by the type as
        // four upper-case hex digits; "0000" stays when the needed bytes are missing.
        int scaleType = checkScaleType(scanResult);
        String internalModel = "0000";
        // A type of -1 returns an empty string instead of "0000".
        if (scaleType == -1) {
            QNLogUtils.logAndWrite("ScaleBleUtils", "解析内部型号时，校验设备为非公司设备");
            return internalModel = "";
        }
        if (scaleType == ScaleType.SCALE_BROADCAST_SINGLE || scaleType == ScaleType.SCALE_BROADCAST_DOUBLE) {
            SparseArray<byte[]> data = scanResult.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] internalModelBytes = data.valueAt(0);
                if (internalModelBytes != null && internalModelBytes.length > 16) {
                    // Byte 14 is printed before byte 13: payload bytes 13 = 0x01 and 14 = 0x20
                    // give "2001".
                    internalModel = String.format("%02X%02X", internalModelBytes[14], internalModelBytes[13]);
                }
            }

        } else if (scaleType == ScaleType.SCALE_BROADCAST_SINGLE_OKOK) {
            byte[] mData = scanResult.getScanRecord().getBytes();
            if (null != mData && mData.length > 16) {
                // OKOK types use raw record bytes 8 and 9, in that order.
                internalModel = String.format("%02X%02X", mData[8], mData[9]);
            }
        } else {
            SparseArray<byte[]> data = scanResult.getScanRecord().getManufacturerSpecificData();
            if (data != null && data.size() > 0) {
                byte[] internalModelBytes = data.valueAt(0);
                if (internalModelBytes != null && internalModelBytes.length > 1) {
                    // Other types print the first two payload bytes as they stand, so {0x00, 0x05}
                    // gives "0005".
                    internalModel = String.format("%02X%02X", internalModelBytes[0], internalModelBytes[1]);
                }
            }
        }
        QNLogUtils.log("ScaleBleUtils", "decodeInternalModel:" + internalModel);
        return internalModel;
    }

    /**
     * 解析出称当前的测量状态
     *
     * @param scanScanRecordDoc 扫描设备返回的广告帧解析数据
     * @return 厂商数据第4字节不为1时返回true
     */
    public static boolean decodeState(ScanRecord scanRecord) {
        // Stays true when there is no manufacturer data or the first payload has fewer than four
        // bytes; only a value of 1 at index 3 yields false.
        boolean isCompleted = true;
        SparseArray<byte[]> data = scanRecord.getManufacturerSpecificData();
        if (data != null && data.size() > 0) {
            byte[] statusBytes = data.valueAt(0);
            if (statusBytes != null && statusBytes.length > 3) {
                isCompleted = statusBytes[3] != 1;
            }
        }
        return isCompleted;
    }

}
