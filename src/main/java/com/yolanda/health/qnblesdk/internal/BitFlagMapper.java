package com.yolanda.health.qnblesdk.internal;

public class BitFlagMapper {
    /**
     * Maps 1, 2 and 3 to bits 1, 2 and 3 (2, 4, 8); any other type yields 1, bit 0.
     */
    public static int toBitFlag(int type) {
        int hit = 1;
        switch (type) {
            case 1:
                hit = 1 << 1;
                break;
            case 2:
                hit = 1 << 2;
                break;
            case 3:
                hit = 1 << 3;
                break;
        }
        return hit;
    }
}
