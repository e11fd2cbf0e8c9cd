/*
 * Turns a weight unit code into an int flag with exactly one bit set.
 */
package com.yolanda.health.qnblesdk.internal;

import com.yolanda.health.qnblesdk.constant.QNUnit;

public class BitFlagMapper {
    /**
     * Maps 1, 2 and 3 to bits 1, 2 and 3 (2, 4, 8); any other unit yields 1, bit 0.
     */
    public static int toBitFlag(int unit) {
        // Starting at 1 means any unmatched unit, including unknown codes, falls back to the
        // lowest bit. Each break keeps its case to its own shift.
        int unitFlag = 1;
        switch (unit) {
            case QNUnit.WEIGHT_UNIT_LB:
                unitFlag = 1 << 1;
                break;
            case QNUnit.WEIGHT_UNIT_JIN:
                unitFlag = 1 << 2;
                break;
            case QNUnit.WEIGHT_UNIT_ST:
                unitFlag = 1 << 3;
                break;
        }
        return unitFlag;
    }
}
