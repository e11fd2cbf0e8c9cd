package com.yolanda.health.qnblesdk.internal;

public class BitFlagMapper {
    /**
     * Maps 1, 2 and 3 to bits 1, 2 and 3 (2, 4, 8); any other unit yields 1, bit 0.
     */
    public static int toBitFlag(int unit) {
        int unitFlag = 1;
        switch (unit) {
            case 1:
                unitFlag = 1 << 1;
                break;
            case 2:
                unitFlag = 1 << 2;
                break;
            case 3:
                unitFlag = 1 << 3;
                break;
        }
        return unitFlag;
    }
}
