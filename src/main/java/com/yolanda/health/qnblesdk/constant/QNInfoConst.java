/*
 * Shared user and device values: gender strings, calculation modes 0 and 1, and accepted scale
 * Bluetooth names.
 */
package com.yolanda.health.qnblesdk.constant;

import java.util.Arrays;
import java.util.List;

public interface QNInfoConst {
    String GENDER_WOMAN = "female";
    String GENDER_MAN = "male";

    int CALC_NORMAL = 0;
    int CALC_ATHLETE = 1;

    List<String> QN_DEVICE_BLE_NAMES = Arrays.asList("QN-Scale", "QN-Scale1", "QN-S3");
}
