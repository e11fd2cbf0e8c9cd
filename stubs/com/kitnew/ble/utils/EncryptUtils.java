/*
 * STAND-IN for the device maker's outside decryption code (com.kitnew.ble.utils.EncryptUtils),
 * which cannot be had. It decodes nothing: decrypt returns null for every input, so the licence
 * check in QNBleApi.initSdk always ends with ERROR_INIT_FILE.
 */
package com.kitnew.ble.utils;

public class EncryptUtils {

    public static String decrypt(String data) {
        return null;
    }
}
