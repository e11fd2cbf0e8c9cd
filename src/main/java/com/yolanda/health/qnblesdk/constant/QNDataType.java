/*
 * Value type tags; number 2 is skipped, so float is 3.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNDataType {
    int TYPE_DOUBLE = 0;
    int TYPE_INT = 1;
    int TYPE_FLOAT = 3;
    int TYPE_STRING = 4;
    int TYPE_BOOLEAN = 5;
}
