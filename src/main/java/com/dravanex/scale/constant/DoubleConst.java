/*
 * Connection states specific to dual-mode scales during Wi-Fi setup, numbered from 20 upward with
 * 201 and 202 for the two error cases, apart from the 5 to 9 measuring states.
 */
package com.dravanex.scale.constant;

public interface DoubleConst {
	
	//双模秤特定的连接状态
	final static int STATE_WIFI_START = 20;
	final static int STATE_WIFI_NAME_ERROR = 201;
	final static int STATE_WIFI_SECRET_ERROR = 202;
	final static int STATE_SET_WIFI_FAIL = 21;
	final static int STATE_SET_WIFI_SUC = 22;
	final static int STATE_WIFI_DATA_FAIL = 23;
	final static int STATE_SERVER_SET_WIFI_SUC = 24;
	final static int STATE_SERVER_SET_WIFI_FAIL = 25;
	
}
