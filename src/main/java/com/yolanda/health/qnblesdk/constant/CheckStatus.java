/*
 * Enumerates SDK result outcomes, each pairing a fixed English message with a numeric code handed
 * to callers, with OK as code 0. Codes cluster by area: 1001–1006 for setup and configuration,
 * 1101–1116 for Bluetooth and connection, and 1201–1217 for arguments, listeners and device
 * commands, with gaps inside each range. Callers read getCode and getMsg together, as the band
 * receiver does when it reports a command or OTA result.
 */
package com.yolanda.health.qnblesdk.constant;

public enum CheckStatus {
    /**
     * OK is the only constant with code 0; every error code is four digits, starting at 1001.
     */
    OK("success", 0),

    ERROR_INVALIDATE_APP_ID("app id is invalidate", 1001),
    ERROR_NOT_INIT_SDK("please call the method \"initSdk\" first", 1002),
    ERROR_FIRST_DATA_FILE_URI("the first data file uri is error, please provide the correct one", 1003),
    ERROR_PACKAGE_NAME("the Android Package Name is Error ,Please Check it Or Contact the SDK Provider", 1004),
    ERROR_BUNDLE_ID("the IOS APP Bundle Id is Error ,Please Check it Or Contact the SDK Provider", 1005),
    ERROR_INIT_FILE("The config file content is wrong ,Please provide the correct one", 1006),

    /**
     * This block jumps from 1105 to 1108 and then to 1112, so a code cannot be worked out from a
     * constant's ordinal or position.
     */
    ERROR_BLUETOOTH_CLOSED("the bluetooth is closed,please enable it first", 1101),
    ERROR_LOCATION_PERMISSION("your app need the android authorize the location permission", 1102),
    ERROR_BLE_ERROR("bluetooth internal error occurred", 1103),
    ERROR_CONNECT_WHEN_CONNECTING("bluetooth is doing connect, you should not call connect right now", 1104),
    ERROR_CONNECT_WHEN_HAS_CONNECTED("bluetooth is connected another scale, please disconnect it first", 1105),
    ERROR_BLUETOOTH_UNSUPPORTED("the phone/pad is not support BLE, try another phone/pad", 1108),

    ERROR_BLE_NONE_SCAN("No bluetooth device has been scanned", 1112),
    ERROR_BLE_CONNECT_OVERTIME("Connect device timeout", 1113),
    ERROR_BLE_DATA_EXCEPTION("the data unusual", 1114),
    ERROR_BLE_UNBIND_DEVICE("please bind the device first and then in operation", 1115),
    ERROR_SET_BAND_SERVICE("please use the method before connect device", 1116),

    ERROR_ILLEGAL_ARGUMENT("illegal argument,please check the api document", 1201),
    ERROR_MISS_DISCOVERY_LISTENER("miss the discovery listener, please set the listener first", 1202),
    ERROR_MISS_DATA_LISTENER("miss the data listener, please set the listener first", 1203),

    ERROR_USER_ID_EMPTY("the user id argument is null or empty", 1204),
    ERROR_USER_GENDER("the gender argument is wrong, please pass the \"male\" or \"female\"", 1205),
    /**
     * The 40 to 240 cm range appears only in this message text; this enum itself checks no height.
     */
    ERROR_USER_HEIGHT("the height argument is wrong, please pass the value within 40 and 240 cm", 1206),
    ERROR_USER_BIRTHDAY("the birthday argument is wrong, please pass the date before today", 1207),

    ERROR_START_SERVICE_BACKGROUND("Not allowed to start service in background", 1208),
    ERROR_USER_ATHLETE_TYPE("the athleteType argument is wrong, only allow  0 or 1", 1209),
    ERROR_USER_SHAPE_GOAL_TYPE("the shape or goal argument is wrong", 1210),
    ERROR_USER_WEIGHT("the weight params value not allow 0", 1211),

    ERROR_DEVICE_UNCONNECTED_DEVICE("unconnected device,please connected device first", 1212),
    ERROR_DEVICE_SEND_CMD_FAIL("Failed to send command，please try again", 1213),
    ERROR_DEVICE_RESPONSE_OVERTIME("response device timeout", 1214),

    ERROR_FIRMWARE_FILE_FAIL("The firmware file is abnormal", 1216),
    ERROR_DFU_FAIL("OTA upgrade failed", 1217);

    /**
     * Both fields are set only by the constructor and have no setters, so each constant's message
     * and code stay fixed.
     */
    private String msg;
    private int code;

    CheckStatus(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
