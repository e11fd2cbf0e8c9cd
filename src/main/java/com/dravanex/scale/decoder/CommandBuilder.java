package com.dravanex.scale.decoder;

import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.utils.ConvertUtils;

/**
 * Ble command builder
 */
public class CommandBuilder {

    /**
     * Builds a frame command of the specified type.
     * @param type Command type.
     * @param option Command option.
     * @param params Variable number of integer parameters.
     * @return Byte array containing the command frame.
     */
    public static byte[] buildFrame(int type, int option, int... params) {
        // ordering: [0]=type, [1]=length, [2]=option, [3]=params[0], [4]=params[1], ... [len-1]=checksum
        int frameLength = 4 + params.length;
        // Frame length is 4 plus the parameter count and is stored in one byte, so more than 251
        // params would wrap cmd[1]; a frame with no params is 4 bytes.
        byte[] cmd = new byte[frameLength];
        cmd[0] = (byte) type;
        cmd[1] = (byte) frameLength;
        cmd[2] = (byte) option;
        for (int i = 0; i < params.length; i++) {
            // Each parameter is truncated to its low 8 bits; values above 255 or negative lose
            // their high bits.
            cmd[i + 3] = (byte) params[i]; // [3]=params[0], [4]=params[1], ...
        }
        int checksumIndex = frameLength - 1;
        for (int i = 0; i < checksumIndex; i++) {
            // The checksum byte starts at zero and accumulates every earlier byte with byte
            // overflow, so it is the sum of bytes 0..len-2 modulo 256.
            cmd[checksumIndex] += cmd[i];
        }
        return cmd;
    }

    /**
     * Builds a simple command with a single parameter.
     * @param option Command option.
     * @param param Single integer parameter.
     * @return Byte array containing the command frame.
     */
    public static byte[] buildSimpleCommand(int option, int param) {
        return buildFrame(0x1F, option, param);
    }

    /**
     * Build a command with a timestamp parameter.
     * @param option Command option.
     * @param time UTC timestamp in milliseconds.
     * @return Byte array containing the command frame with timestamp.
     */
    public static byte[] buildTimeCommand(int option, long time) {
        int[] timeBytes = toTimeBytes(time);
        return buildFrame(0x20, option, timeBytes);
    }

    /**
     * Converts a timestamp in milliseconds to the 4 little-endian bytes of the seconds relative to the scale's epoch.
     */
    public static int[] toTimeBytes(long time) {
        // Seconds are counted from the scale's epoch, not the Unix epoch; e.g. time 946656001000
        // gives seconds 1, bytes [1,0,0,0].
        long seconds = time / 1000L - DecoderConst.BASE_TIME_2000_YEAR_MILLS;
        int[] timeBytes = new int[4];
        for (int i = 0; i < timeBytes.length; i++) {
            // Little-endian: byte i holds bits 8i..8i+7; timestamps before the epoch give a
            // negative count whose bytes are its two's-complement form.
            timeBytes[i] = (int) (seconds >> (i * 8)) & 0xFF;
        }
        return timeBytes;
    }

    /**
     * Build a command with a MAC address and timestamp parameter.
     * @param option Command option.
     * @param mac MAC address string (e.g. "XX:XX:XX:XX:XX:XX").
     * @param time UTC timestamp in milliseconds.
     * @return Byte array containing the command frame with MAC and timestamp.
     */
    public static byte[] buildMacCheckCommand(int option, String mac, long time) {
        int[] timeBytes = toTimeBytes(time);
        int[] params = ConvertUtils.convertMacToInts(mac);
        // The param mixes the XOR of the four time bytes with MAC bytes shifted left, and
        // buildFrame keeps only its low 8 bits.
        int param = timeBytes[0] ^ timeBytes[1] ^ timeBytes[2] ^ timeBytes[3];
        param += params[5] << 1;
        param += params[4] << 1;
        param += params[3] << 1;
        param += params[2] << 2;
        param += params[1] << 2;
        param += params[0] << 2;
        return buildFrame(0x40, option, param);
    }

    /**
     * Build an empty command.
     * @param option Command option.
     * @return Byte array containing the command frame.
     */
    public static byte[] buildEmptyCommand(int option) {
        return buildFrame(0x32, option);
    }

    /**
     * 获取初始化指令
     * @param hasLightScreen 是否带屏
     * @param option 指令选项
     * @param mac 秤的MAC地址
     * @param heartRate 是否是心率秤
     * @param utcTime 时间戳
     * @param productId 产品ID
     * @param versionId 版本ID
     * @param categoryId 分类ID
     * @param typeId 类型ID
     * @param model 型号
     * @param userNumber 用户数量
     * @return Initialize command
     */
    public static byte[] buildInitCommand(boolean hasLightScreen, 
                                 int option, 
                                 String mac, 
                                 boolean heartRate, 
                                 long utcTime, 
                                 String productId, 
                                 String versionId, 
                                 String categoryId, 
                                 String typeId, 
                                 int model, 
                                 int userNumber) {
        int[] timeBytes = toTimeBytes(utcTime);
        int[] params = ConvertUtils.convertMacToInts(mac);
        // Java precedence makes this (b0+1) ^ (b1+1) ^ (b2+1), since addition binds tighter than
        // XOR.
        int checksum = timeBytes[0] + 1 ^ timeBytes[1] + 1 ^ timeBytes[2] + 1;
        checksum ^= timeBytes[3] + 1;
        // This value becomes the frame type byte, so only its low 8 bits reach the scale.
        checksum += params[5] >> 1;
        checksum += params[4] >> 1;
        checksum += params[3] >> 1;
        checksum += params[2] >> 2;
        checksum += params[1] >> 2;
        checksum += params[0] >> 2;
        
        // Each id string is parsed as hexadecimal and written as 2 bytes; a non-hex or null string
        // throws NumberFormatException.
        byte[] productIdBytes = ConvertUtils.int2Bytes(Integer.parseInt(productId, 16), 2);
        byte[] intByte = ConvertUtils.int2Bytes(Integer.parseInt("0000", 16), 2);
        byte[] categoryIdBytes = ConvertUtils.int2Bytes(Integer.parseInt(categoryId, 16), 2);
        byte[] versionIdBytes = ConvertUtils.int2Bytes(Integer.parseInt(versionId, 16), 2);
        byte[] typeIdBytes = ConvertUtils.int2Bytes(Integer.parseInt(typeId, 16), 2);
        
        // Any user count other than 1, including 0 or negative, is sent as 2.
        byte userNumberByte = (byte) (userNumber == 1 ? 1 : 2); // 1表示单用户，其余为2
        
        if (heartRate) {
            // Models other than 9, 3 and 2 fall through with flag 0, the same as model 9.
            int modelFlag = 0;
            switch (model) {
                case 9:
                    modelFlag = 0;
                    break;
                case 3:
                    modelFlag = 1;
                    break;
                case 2:
                    modelFlag = 2;
                    break;
            }
            if (hasLightScreen) {
                return buildFrame(checksum, option,
                        productIdBytes[0], productIdBytes[1],
                        intByte[0], intByte[1],
                        categoryIdBytes[0], categoryIdBytes[1],
                        versionIdBytes[0], versionIdBytes[1],
                        typeIdBytes[0], typeIdBytes[1], modelFlag, userNumberByte);
            } else {
                // 心率秤，没有屏幕
                if (userNumberByte == 1) {
                    // 单用户
                    return buildFrame(checksum, option,
                            productIdBytes[0], productIdBytes[1],
                            intByte[0], intByte[1],
                            categoryIdBytes[0], categoryIdBytes[1],
                            versionIdBytes[0], versionIdBytes[1],
                            typeIdBytes[0], typeIdBytes[1], modelFlag);
                } else {
                    // 多用户
                    return buildFrame(checksum, option,
                            productIdBytes[0], productIdBytes[1],
                            intByte[0], intByte[1],
                            categoryIdBytes[0], categoryIdBytes[1],
                            versionIdBytes[0], versionIdBytes[1],
                            typeIdBytes[0], typeIdBytes[1], modelFlag, userNumberByte);
                }
            }
        } else {
            // 非心率秤
            return buildFrame(checksum, option,
                    productIdBytes[0], productIdBytes[1],
                    intByte[0], intByte[1],
                    categoryIdBytes[0], categoryIdBytes[1],
                    versionIdBytes[0], versionIdBytes[1],
                    typeIdBytes[0], typeIdBytes[1], userNumberByte);
        }
    }
}
