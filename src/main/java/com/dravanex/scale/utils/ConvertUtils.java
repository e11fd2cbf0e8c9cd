/*
 * Static helpers that turn numbers into big-endian byte arrays, bytes back into ints,
 * colon-separated hex MAC strings into int fields, and one byte array into a first chunk plus
 * fixed-size chunks. buildUuid builds a 32-character hex string from a MAC, a model id and a unit,
 * then hands it to strToUuid, which inserts the dashes that UUID.fromString needs.
 */
package com.dravanex.scale.utils;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;

import java.util.ArrayList;
import java.util.UUID;

public class ConvertUtils {

    private ConvertUtils(){}
    
    /**
     * Writes the lowest length bytes of value, most significant first: 0x123456 with length 3
     * gives {0x12, 0x34, 0x56}, and with length 2 the top byte is dropped, giving {0x34, 0x56}.
     */
    public static byte[] int2Bytes(int value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < bytes.length; i++) {
            int offset = (bytes.length - i - 1) * 8;
            bytes[i] = (byte) ((value >> offset) & 0xFF);
        }
        return bytes;
    }
    
    /**
     * Same big-endian layout as int2Bytes, but it shifts a long, so up to eight bytes carry data.
     */
    public static byte[] long2Bytes(long value, int length) {
        byte[] bytes = new byte[length];
        for (int i = 0; i < bytes.length; i++) {
            int offset = (bytes.length - i - 1) * 8;
            bytes[i] = (byte) ((value >> offset) & 0xFF);
        }
        return bytes;
    }

    /**
     * Each field is parsed as base 16, so "0A:FF" gives {10, 255}; a non-hex field makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int[] convertMacToInts(String mac) {
        String[] strArr = mac.split(":");
        int[] buf = new int[strArr.length];
        for (int i = 0; i < strArr.length; i++) {
            buf[i] = Integer.parseInt(strArr[i], 16);
        }
        return buf;
    }

    /**
     * The count is one chunk for the first firstLen bytes plus one for each started otherLen block
     * of the rest: length 11, firstLen 4 and otherLen 3 give 1 + 7/3 = 3, plus 1 for the
     * remainder, so chunks of 4, 3, 3 and 1. A source no longer than firstLen comes back as the
     * same array in a one-element list.
     */
    public static ArrayList<byte[]> splitArray(byte[] source, int firstLen, int otherLen) {
        int num = 1;
        if(source.length > firstLen) {
            num += (source.length  - firstLen) / otherLen;
            if((source.length  - firstLen) % otherLen != 0){
                num++;
            }
        }
        ArrayList<byte[]> result = new ArrayList<>(num);
        if(num == 1) {
            result.add(source);
            return result;
        }
        int size;
        int offset = 0;
        for(int i = 0; i < num; i++){
            if(i == 0){
                size = firstLen;
            }else if(i == num - 1){
                // The last chunk takes what is left after the first chunk and the i - 1 middle
                // chunks; in the example, 11 - 4 - 3*2 = 1.
                size = source.length  - firstLen - otherLen * Math.abs(i - 1);
            }else{
                size = otherLen;
            }
            byte[] buf = new byte[size];
            QNLogUtils.log("ConvertUtils", "splitArray--size:"+size);
            System.arraycopy(source, offset, buf, 0, size);
            offset += size;
            result.add(buf);
        }
        return result;
    }

    /**
     * Masking reads the byte as unsigned, so (byte) 0xF0 gives 240.
     */
    public static int byte2Int(byte value) {
        return value & 0xff;
    }

    /**
     * Unlike byte2Int, this keeps each byte's sign, so 0xF0 becomes -16; null input gives null.
     */
    public static int[] bytes2Ints(byte[] bytes) {
        if(null == bytes){
            return null;
        }
        int[] buf = new int[bytes.length];
        for(int i = 0;i<bytes.length;i++){
            buf[i] = bytes[i];
        }
        return buf;
    }

    /**
     * Joins two unsigned bytes into a 16-bit value: high 0x01 and low 0xF4 give 500.
     */
    public static int bytes2Int(byte high, byte low) {
         return (high & 0xFF) << 8 | (low & 0xFF);
    }
    
    /**
     * The UUID is built as "fefe", then the six MAC fields in reverse order, then modelId, the
     * unit as two hex digits, and ten zeros. Null is returned for an empty or non-six-part
     * MAC, or for a string UUID.fromString rejects.
     */
    public static UUID buildUuid(String mac, String modelId, int unit){
        if(TextUtils.isEmpty(mac)) {
            QNLogUtils.log("ConvertUtils", "buildUuid时mac为空");
            return null;
        }

        String[] strArr = mac.split(":");
        if(null == strArr || strArr.length != 6) {
            QNLogUtils.log("ConvertUtils", "buildUuid时mac数据异常:" + mac);
            return null;
        }
        String data = "fefe";
        // Reversing the fields turns "AA:BB:CC:DD:EE:FF" into "FFEEDDCCBBAA".
        for(int i = strArr.length - 1;i >= 0; i--){
            data += strArr[i];
        }
        data += modelId;

        String unitHex = Integer.toHexString(unit);

        // Pads single-digit values so the unit always takes two characters; 5 becomes "05".
        // Values above 0xFF give more digits and shift the layout.
        if(unitHex.length() == 1) {
            unitHex = "0" + unitHex;
        }

        // With a four-character modelId and a two-digit unit this yields 4 + 12 + 4 + 2 + 10 = 32
        // hex characters.
        data = data + unitHex+"0000000000";
        String uuidStr = strToUuid(data);
        if(TextUtils.isEmpty(uuidStr)){
            return null;
        }
        QNLogUtils.log("ConvertUtils", "buildUuid时数据为:" + uuidStr);
        try {
            return UUID.fromString(uuidStr);
        } catch (Exception e) {
            e.printStackTrace();
            QNLogUtils.log("ConvertUtils", "buildUuid时总数据异常:" + data);
        }
        return null;
    }

    /**
     * Returns an empty string for null, empty or shorter-than-20 input; at 20 characters the three
     * earlier inserts bring the length to 23, so the insert at 23 stays in range.
     */
    public static String strToUuid(String data){
        if(TextUtils.isEmpty(data) || data.length() < 20) {
            QNLogUtils.log("ConvertUtils", "strToUuid时数据异常:" + data);
            return "";
        }

        StringBuilder dest = new StringBuilder(data);

        // Each insert shifts later characters right by one, so these offsets already count earlier
        // dashes and split 32 characters 8-4-4-4-12, as in "fefeFFEE-DDCC-BBAA-0001-010000000000".
        dest.insert(8, "-");
        dest.insert(13, "-");
        dest.insert(18, "-");
        dest.insert(23, "-");

        return dest.toString();
    }
}
