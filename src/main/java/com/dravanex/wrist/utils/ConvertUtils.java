/*
 * Static helpers that convert between ints, byte arrays, byte lists, hex text and strings.
 * Multi-byte integers are big-endian in int2Bytes and the convertInt overloads, but little-endian
 * in toRevInt, so callers must pick the helper that matches the byte order they have. splitArray
 * cuts a payload into a first chunk and follow-up chunks of fixed sizes, logging the chunk count
 * and each length. Null or empty input yields null from listToBytes, bytesToList and hexToString,
 * but an empty string from bytesToHexStr.
 */
package com.dravanex.wrist.utils;

import com.dravanex.qnble.utils.QNLogUtils;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class ConvertUtils {
    private static final String TAG = "ConvertUtils";

    /**
     * int to byte[]
     *
     * @param res int
     * @param len 目标byte数组的长度
     * @return
     */
    public static byte[] int2Bytes(int res, int len) {
        byte[] targets = new byte[len];
        for (int i = 0; i < len; i++) {
            // The lowest byte goes at the end of the array. For example, int2Bytes(0x1234, 3)
            // gives {0x00, 0x12, 0x34}, and int2Bytes(0x1234, 1) keeps only {0x34}.
            targets[len - i - 1] = (byte) ((res >> (8 * i) & 0xFF));
        }
        return targets;
    }

    /**
     * 集合转换成数组
     *
     * @param toIntPoints
     * @return
     */
    public static byte[] listToBytes(List<Byte> toIntPoints) {
        // Null or empty input returns null rather than an empty array.
        if (toIntPoints == null || toIntPoints.isEmpty()) {
            return null;
        }
        byte[] pointsByte = new byte[toIntPoints.size()];
        for (int i = 0, len = pointsByte.length; i < len; i++) {
            pointsByte[i] = toIntPoints.get(i);
        }
        return pointsByte;
    }

    /**
     * 数据转换为集合
     *
     * @param byteArray
     * @return
     */
    public static ArrayList<Byte> bytesToList(byte[] byteArray) {
        if (null == byteArray || byteArray.length <= 0) {
            return null;
        }
        ArrayList<Byte> points = new ArrayList<>(byteArray.length);
        for (int i = 0; i < byteArray.length; i++) {
            points.add(byteArray[i]);
        }
        return points;
    }

    /**
     * 将byte[]转换成16进制字符串
     *
     * @param buffer
     * @return
     */
    public static String bytesToHexStr(byte[] buffer) {
        if (buffer == null || buffer.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : buffer) {
            // Each byte becomes two uppercase hex digits plus a space, so {0x0A, (byte) 0xFF}
            // gives "0A FF " with a trailing space.
            sb.append(String.format("%02X ", b));
        }
        return sb.toString();
    }

    /**
     * 转成byte数组，默认使用utf-8编码
     *
     * @param origin
     * @return
     */
    public static byte[] strToBytes(String origin) {
        return strToBytes(origin, "UTF-8");
    }

    /**
     * 转成byte数组，使用指定编码
     *
     * @param origin
     * @param charSet
     * @return
     */
    public static byte[] strToBytes(String origin, String charSet) {
        byte[] mByte = null;
        try {
            // An unknown charset name is caught and printed, and the method returns null. A null
            // origin throws instead.
            mByte = origin.getBytes(charSet);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return mByte;
    }

    // 字符串转换为hex字符串
    public static String strToHex(String ch) {
        String str = "";
        for (int i = 0; i < ch.length(); i++) {
            // Appends each char code in hex without zero padding, so "AB" gives "4142" but a
            // newline gives just "a".
            str = str + Integer.toHexString(ch.charAt(i));
        }
        return str;
    }

    // Hex String to UTF-8 String
    public static String hexToString(String hex) {
        if (hex == null || hex.equals("")) {
            return null;
        }
        // Spaces are removed first, so output from bytesToHexStr can be read back. Each two hex
        // digits make one byte, and an odd trailing digit is dropped by the division. For example,
        // "48 69" becomes bytes 0x48 0x69 and decodes as "Hi".
        hex = hex.replace(" ", "");
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            try {
                bytes[i] = (byte) (0xff & Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            hex = new String(bytes, "UTF-8");
        } catch (Exception e1) {
            e1.printStackTrace();
            hex = "";
        }
        return hex;
    }

    //将一个Bytes分割成多个包：首包长度first_start_len，后续包长度next_start_len
    public static ArrayList<byte[]> splitArray(byte[] data, int first_start_len, int next_start_len) {
        int start = 0;
        int len = 0;
        int msgSize = 1;
        // For example, a 50-byte payload with a first size of 20 and a next size of 16 gives 1 +
        // 30/16 = 2, plus 1 for the remainder of 14, so 3 chunks.
        if (data.length > first_start_len) {
            msgSize += (data.length - first_start_len) / next_start_len;
            if ((data.length - first_start_len) % next_start_len != 0) {
                msgSize += 1;
            }
        }
        QNLogUtils.log(TAG, "splitArray--mgsSize:" + msgSize);
        ArrayList<byte[]> mDataList = new ArrayList<>(msgSize);
        // When everything fits in the first chunk, the input array itself is the only element, not
        // a copy.
        if (msgSize == 1) {
            mDataList.add(data);
            return mDataList;
        }
        for (int i = 0; i < msgSize; i++) {
            len = next_start_len;
            if (i == 0) {
                if (msgSize == 1 && data.length < first_start_len) {
                    len = data.length;
                } else {
                    len = first_start_len;
                }
            } else if (i == msgSize - 1) {
                // The last chunk takes the remainder. In the 50-byte case, i = 2 gives 50 - 20 -
                // 1*16 = 14 bytes.
                len = data.length - first_start_len - Math.abs(i - 1) * next_start_len;
            }
            // Every buffer is allocated at full chunk size, so the 14-byte last chunk sits in a
            // 16-byte array whose final two bytes stay zero.
            byte[] newbyte = new byte[i == 0 ? first_start_len : next_start_len];
            QNLogUtils.log(TAG, "splitArray--size:" + len);
            System.arraycopy(data, start, newbyte, 0, len);
            mDataList.add(newbyte);
            start += len;
        }
        return mDataList;
    }


    /**
     * Reads count bytes from offset in little-endian order by walking from the last byte back to
     * the first, so bytes {0x34, 0x12} give 0x1234.
     */
    public static int toRevInt(byte[] buffer, int offset, int count) {
        int result = 0;
        int index = offset + count - 1;

        for (int i = 0; i < count; i++) {
            result = (result << 8) | (buffer[index--] & 0xff);
        }

        return result;
    }

    /**
     * 将byte转为unsigned int
     *
     * @param data
     * @return
     */
    public static int convertInt(byte data) {
        // Adding 256 and then taking the remainder maps -1 to 255 and leaves 0 to 127 unchanged.
        return (data + 256) % 256;
    }

    /**
     * 将byte转为unsigned int
     *
     * @param data1 高位
     * @param data0 低位
     * @return
     */
    public static int convertInt(byte data1, byte data0) {
        // Big-endian pair: data1 0x01 and data0 0xFF give 1*256 + 255 = 511.
        return convertInt(data1) * 256 + convertInt(data0);
    }

    public static int convertInt(byte data2, byte data1, byte data0) {
        return (convertInt(data2) << 16) + (convertInt(data1) << 8) + convertInt(data0);
    }

    /**
     * 数组截取：从byte的某个位置到某个位置，数据不包括end下标
     *
     * @param sources
     * @param start
     * @param end
     * @return
     */
    public static byte[] copyBytes(byte[] sources, int start, int end) {
        // Returns null if either bound exceeds the array length, or if end is not greater than
        // start. Otherwise it copies indices start through end-1, so copyBytes({1,2,3,4}, 1, 3)
        // gives {2,3}.
        if (sources == null || sources.length < start || sources.length < end) {
            return null;
        }

        int length = end - start;
        if (length < 1) {
            return null;
        }

        byte[] results = new byte[end - start];
        for (int i = 0; i < sources.length; i++) {
            if (i >= end) {
                break;
            }
            if (i >= start) {
                results[i - start] = sources[i];
            }
        }

        return results;
    }

}
