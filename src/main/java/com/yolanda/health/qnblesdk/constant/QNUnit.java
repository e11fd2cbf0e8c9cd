/*
 * Weight units as codes 0–3, each paired with a display string; jin uses a Chinese character.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNUnit {
    // kg
    int WEIGHT_UNIT_KG = 0;
    String WEIGHT_UNIT_KG_STR = "kg";
    // lb
    int WEIGHT_UNIT_LB = 1;
    String WEIGHT_UNIT_LB_STR = "lb";
    // 斤
    int WEIGHT_UNIT_JIN = 2;
    String WEIGHT_UNIT_JIN_STR = "斤";
    // st
    int WEIGHT_UNIT_ST = 3;
    String WEIGHT_UNIT_ST_STR = "st";
}
