/*
 * Broadcast action names with their extra keys, plus integer state values. Search and ready states
 * count up from base 7, giving 7 through 10. Error codes sit in the 200s (200 to 203, 205 and 206,
 * with 204 unassigned), so they cannot collide with the search states. Command states run from -1
 * to 3. For example, STATE_BLE_WRIST_DFU is 7 + 3 = 10.
 */
package com.dravanex.wrist.constant;

/**
 * 手环广播相关常量定义
 *
 */

public interface WristStateConst {
    /**
     * 手环状态相关信息
     */
    String ACTION_BLE_STATE = "action_ble_state";

    String EXTRA_BLE_STATE = "extra_ble_state";

    String ACTION_WRIST_STATE = "action_wrist_state";

    /**
     * Key for the value sent under ACTION_WRIST_STATE; each action here is paired with the extra
     * declared right after it.
     */
    String EXTRA_WRIST_STATE = "extra_wrist_state";

    /**
     * 开始搜寻设备广播
     */
    int STATE_BLE_START_SEARCH = 7;

    /**
     * 结束搜寻设备广播
     */
    int STATE_BLE_STOP_SEARCH = STATE_BLE_START_SEARCH + 1;


    /**
     * 设备准备就绪，可发送指令
     */
    int STATE_BLE_HAS_READY = STATE_BLE_START_SEARCH + 2;

    /**
     * 设备服务无法找到所需服务
     */
    int STATE_BLE_WRIST_DFU = STATE_BLE_START_SEARCH + 3;

    /**
     * 蓝牙关闭状态
     */
    int ERROR_BLE_CLOSE = 200;
    /**
     * 适配器为null
     */
    int ERROR_ADAPTER_NULL = 201;
    /**
     * 搜寻设备超时广播
     */
    int ERROR_SEARCH_TIME_OUT = 202;

    /**
     * 目标设备链接超时广播
     */
    int ERROR_CONNECT_TIME_OUT = 203;
    /**
     * 参数异常
     */
    int ERROR_ARGUMENT = 205;
    /**
     * 没有连接设备
     */
    int ERROR_NO_CONNECTED = 206;


    /**
     * 手环解析结果相关信息
     */
    String ACTION_DECODE_DATA = "action_decode_data";

    String EXTRA_DECODE_DATA = "extra_decode_data";

    /**
     * 命令进行状态，开始，结束还是完成
     */
    String ACTION_CMD_STATE = "action_cmd_state";
    /**
     * 命令相关的，开始，结束，完成，类型
     */
    String EXTRA_CMD_STATE_TYPE = "extra_cmd_state_type";

    /**
     * 状态-手环命令状态-接收过程为响应时间内
     */
    int CMD_RECEIVE_OUT_STATE = -1;


    /**
     * 状态-手环命令开始状态-接收接过程已超过响应时间
     */
    int CMD_START_STATE = 1;

    /**
     * 状态-手环命令结束状态-接收接过程为响应时间内
     */
    int CMD_END_STATE = 2;

    /**
     * 状态-手环命令状态位完成，多条命令组收到结束或一条命令收到开始
     */
    int CMD_COMPLETED_STATE = 3;

    /**
     * 命令状态成功还是失败
     */
    String EXTRA_CMD_STATE_ISSUC = "extra_cmd_state_issuc";

}
