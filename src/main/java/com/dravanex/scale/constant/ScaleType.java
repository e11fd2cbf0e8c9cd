/*
 * Integer scale categories; ScaleBleService compares a scale's category with SCALE_BLE_DOUBLE to
 * choose the Wi-Fi decoder, while every other value gets the default decoder.
 */
package com.dravanex.scale.constant;

/**
 * 秤的类型
 * 
 */
public interface ScaleType {
	// 未知公司不处理
	final static int SCALE_ERROR_COMPANY = -1;

	// 默认蓝牙秤
	final static int SCALE_BLE_DEFAULT = 100;

	// 双模秤
	final static int SCALE_BLE_DOUBLE = 130;
	// 广播秤
	final static int SCALE_BROADCAST_SINGLE = 120;
	final static int SCALE_BROADCAST_DOUBLE = 121;
	// okok广播秤
	final static int SCALE_BROADCAST_SINGLE_OKOK = 122;
}
