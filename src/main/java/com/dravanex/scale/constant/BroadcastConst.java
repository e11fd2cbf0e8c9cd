/*
 * Constants for reading scales from advertising packets rather than a connection: data prefixes,
 * weight divisors, unit codes and device-type codes.
 */
package com.dravanex.scale.constant;

/**
 * 广播声明
 */
public interface BroadcastConst {
	
    // 秤返回的广播数据的前缀
    static final String MANUFACTURER_DATA_PREFIX = "0201060609";
    static final String OKOK_MANUFACTURER_DATA_PREFIX = "AA75";
    
    static final long TIME_CONNECTED_OUT_MILLS = 5 * 1000; // 超时5秒
    static final double BROADCAST_WEIGHT_RATIO = 100; // 实际体重=返回值/100
    static final double BROADCAST_WEIGHT_RATIO_DEFAUT = 10; // 默认需除以10
    static final String ADVERTISE_SCAN_DATA_UUID_PREFIX = "fefe";
    static final String ADVERTISE_SCAN_DATA_UUID_SUFFIX = "0000000000";
    static final int UNIT_KG_BROADCAST = 1;
    static final int UNIT_LB_BROADCAST = 2;
    static final int UNIT_JIN_BROADCAST = 3;
    static final int BROADCAST_DEVICE_TYPE_WEIGHT = 0; // 体重
    static final int BROADCAST_DEVICE_TYPE_FAT = 1; // 体脂
    
    // 广播包增加的单位换算
    static final byte UNIT_KG_BROADCAST_NEW = 0X00;
    /**
     * The newer byte unit codes number units differently from the int codes above: kg is 1 there
     * and 0 here, jin is 3 there and 1 here, while lb is 2 in both.
     */
    static final byte UNIT_JIN_BROADCAST_NEW = 0X01;
    static final byte UNIT_LB_BROADCAST_NEW = 0X02;
    static final byte UNIT_ST_BROADCAST_NEW = 0X03;


}
