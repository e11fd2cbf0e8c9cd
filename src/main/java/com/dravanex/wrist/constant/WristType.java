package com.dravanex.wrist.constant;

/**
 * 手环类型相关常量定义
 *
 */
public interface WristType {
    /**
     * 手环-默认类型-Type
     */
    int WRIST_BLE_DEFAULT = 200;
}
