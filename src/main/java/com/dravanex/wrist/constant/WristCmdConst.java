/*
 * Constants for the wrist module: channel types, intent action names and extra keys, and integer
 * command codes. The channel types route writes in WristBleManager.writeData: 0 goes to the normal
 * write characteristic, 1 to the health write characteristic, and any other value to the OTA
 * characteristic as a write without response. Command codes form two blocks built as a base plus
 * an offset. Fetch, sync, bind and OTA-preparation codes start at 1001, and settings and new-OTA
 * codes start at 2001. For example, CMD_TYPE_SYN_TODAY_SWIM_DATA is 1001 + 23 = 1024.
 */
package com.dravanex.wrist.constant;

/**
 * 手环命令相关常量定义
 *
 */
public interface WristCmdConst {
    /**
     * 普通命令
     */
    int CmdType_NORMAL = 0;

    /**
     * 健康数据命令
     */
    int CmdType_HEALTH = 1;

    /**
     * OTA升级命令
     */
    int CmdType_OTA = 2;

    // -------------------连接相关广播-------------------
    String ACTION_GET_BLE_STATE = "action_get_ble_state";

    /**
     * Action and EXTRA_ strings are plain names compared as literal text, so a sender and a
     * receiver must use the same constant, not a copy of its value.
     */
    String ACTION_CONNECT = "action_connect";

    /**
     * 待连接的蓝牙对象
     */
    String EXTRA_CUR_WRIST_DEVICE = "extra_cur_wrist_device";
    /**
     * 手环直接透传
     */
    String EXTRA_DIRECTLY_WRIST = "extra_directly_wrist";

    /**
     * 当前连接用户
     */
    String EXTRA_CUR_BLE_USER = "extra_cur_ble_user";

    /**
     * 当前手环单位
     */
    String EXTRA_CUR_WRIST_UNIT = "extra_cur_wrist_unit";

    /**
     * 来电提醒
     */
    String EXTRA_CUR_CALL_PHONE = "extra_cur_call_phone";

    /**
     * 设置时间（毫秒）
     */
    String EXTRA_CUR_SET_MILLS = "extra_cur_set_mills";

    /**
     * 设置久坐时间
     */
    String EXTRA_CUR_SET_SEDENTARY = "extra_cur_set_sedentary";

    /**
     * 设置闹钟
     */
    String EXTRA_CUR_SET_ALARM = "extra_cur_set_alarm";

    /**
     * 设置消息提醒
     */
    String EXTRA_CUR_SET_MSG = "extra_cur_set_msg";

    /**
     * 设置运动目标
     */
    String EXTRA_CUR_SET_GOAL = "extra_cur_set_goal";

    /**
     * 清除设置
     */
    String EXTRA_CLEAR_SET_DATA = "extra_clear_set_data";

    /**
     * 免打扰
     */
    String EXTRA_CONFIG_DISTURB_DATA = "extra_config_disturb_data";

    /**
     * 分段配置
     */
    String EXTRA_SECTION_SET_DATA = "extra_section_set_data";

    /**
     * 当前设置开关
     */
    String EXTRA_CUR_SET_ENABLE = "extra_cur_set_enable";

    /**
     * 心率警报
     */
    String EXTRA_CUR_HEART_MAX = "extra_cur_heart_max";

    /**
     * 心率间隔发送实时心率
     */
    String EXTRA_HEART_MODEL_WITH_INTERVAL = "extra_heart_model_with_interval";

    /**
     * 心率提醒
     */
    String EXTRA_HEART_RATE_REMIND = "extra_heart_rate_remind";
    /**
     * 绑定用户
     */
    String EXTRA_BIND_DEVICE_USER = "extra_bind_device_user";

    /**
     * 确认运动状态
     */
    String EXTRA_SPORT_STATUS = "extra_sport_status";

    /**
     * 发送实时运动结果
     */
    String EXTRA_SPORT_RESULT = "extra_sport_result";

    /**
     * 发送运动数据
     */
    String EXTRA_SEND_SPORT_DATA = "extra_send_sport_data";

    /**
     * 解绑用户
     */
    String EXTRA_UNBIND_DEVICE_USER = "extra_unbind_device_user";

    /**
     * OTA数据
     */
    String EXTRA_OTA_DATA = "extra_ota_data";

    // -------------------命令相关广播-------------------

    /**
     * 断开连接广播
     */
    String ACTION_DISCONNECT = "action_disconnect";

    /**
     * 发送命令广播
     */
    String ACTION_SEND_CMD = "action_send_cmd";

    /**
     * 手环命令类型
     */
    String EXTRA_WRIST_CMD_TYPE = "extra_wrist_cmd_type";

    /**
     * 读取手环硬件信息
     */
    int CMD_TYPE_FETCH_DEVICE_INFO = 1001;

    /**
     * 读取手环Mac
     */
    int CMD_TYPE_FETCH_DEVICE_MAC = CMD_TYPE_FETCH_DEVICE_INFO + 1;

    /**
     * 同步手环时间
     */
    int CMD_TYPE_SYNC_TIME = CMD_TYPE_FETCH_DEVICE_INFO + 2;

    /**
     * 同步当天手环计步和睡眠数据
     */
    int CMD_TYPE_SYN_TODAY_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 3;

    /**
     * 同步历史数据
     */
    int CMD_TYPE_SYN_HISTORY_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 4;

    /**
     * 同步所有数据（计步、睡眠、心率）
     */
    int CMD_TYPE_SYN_ALL_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 5;

    /**
     * 重启设备
     */
    int CMD_TYPE_RESTART_DEVICE = CMD_TYPE_FETCH_DEVICE_INFO + 6;

    /**
     * 绑定设备
     */
    int CMD_TYPE_BIND_DEVICE = CMD_TYPE_FETCH_DEVICE_INFO + 7;

    /**
     * 解绑设备
     */
    int CMD_TYPE_UNBIND_DEVICE = CMD_TYPE_FETCH_DEVICE_INFO + 8;

    /**
     * 绑定手机
     */
    int CMD_TYPE_BIND_PHONE = CMD_TYPE_FETCH_DEVICE_INFO + 9;

    /**
     * 实时数据
     */
    int CMD_TYPE_REAL_TIME_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 10;

    /**
     * 准备进行ota
     */
    int CMD_TYPE_PREPARE_OTA = CMD_TYPE_FETCH_DEVICE_INFO + 11;

    /**
     * 通知手环，之前有绑定
     */
    int CMD_TYPE_NO_BIND = CMD_TYPE_FETCH_DEVICE_INFO + 12;

    /**
     * 通知手环，绑定成功
     */
    int CMD_TYPE_BIND_DEVICE_CONFIRM = CMD_TYPE_FETCH_DEVICE_INFO + 13;

    /**
     * 挂断电话
     */
    int CMD_TYPE_HANG_UP = CMD_TYPE_FETCH_DEVICE_INFO + 14;

    /**
     * 确认进入体育模式
     */
    int CMD_TYPE_SPORT_STATUS = CMD_TYPE_FETCH_DEVICE_INFO + 15;

    /**
     * 同步当天运动数据
     */
    int CMD_TYPE_SYN_TODAY_SPORT_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 16;

    /**
     * 同步当天睡眠数据
     */
    int CMD_TYPE_SYN_TODAY_SLEEP_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 17;

    /**
     * 同步当天心率数据
     */
    int CMD_TYPE_SYN_TODAY_RATE_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 18;

    /**
     * Today's per-sport sync codes run in the order running, walk, fitness, ball, swim, which
     * gives values 1020 through 1024.
     */
    int CMD_TYPE_SYN_TODAY_RUNNING_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 19;

    int CMD_TYPE_SYN_TODAY_WALK_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 20;

    int CMD_TYPE_SYN_TODAY_FITNESS_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 21;

    int CMD_TYPE_SYN_TODAY_BALL_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 22;

    /**
     * Swim is the last today code, 1024. The history block that follows repeats all eight today
     * categories in the same order.
     */
    int CMD_TYPE_SYN_TODAY_SWIM_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 23;


    /**
     * Each history code is the matching today code plus 8. For example, today sport 1017 becomes
     * history sport 1025, and today running 1020 becomes history running 1028.
     */
    int CMD_TYPE_SYN_HISTORY_SPORT_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 24;

    int CMD_TYPE_SYN_HISTORY_SLEEP_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 25;

    int CMD_TYPE_SYN_HISTORY_RATE_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 26;

    int CMD_TYPE_SYN_HISTORY_RUNNING_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 27;

    int CMD_TYPE_SYN_HISTORY_WALK_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 28;

    int CMD_TYPE_SYN_HISTORY_FITNESS_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 29;

    int CMD_TYPE_SYN_HISTORY_BALL_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 30;

    /**
     * The last history code is 1001 + 31 = 1032, and CMD_TYPE_CANCEL_BIND_WRIST follows at 1033.
     * Offsets in this block must stay distinct, because two equal offsets give two names the same
     * code.
     */
    int CMD_TYPE_SYN_HISTORY_SWIM_DATA = CMD_TYPE_FETCH_DEVICE_INFO + 31;

    /**
     * 取消绑定
     */
    int CMD_TYPE_CANCEL_BIND_WRIST = CMD_TYPE_FETCH_DEVICE_INFO + 32;

    /**
     * 配置用户信息
     */
    int CMD_TYPE_SET_USER = 2001;

    /**
     * 配置单位信息
     */
    int CMD_TYPE_SET_UNIT = CMD_TYPE_SET_USER + 1;

    /**
     * 来电提醒
     */
    int CMD_TYPE_CALL_PHONE = CMD_TYPE_SET_USER + 2;

    /**
     * 久坐提醒
     */
    int CMD_TYPE_SET_SEDENTARY = CMD_TYPE_SET_USER + 3;

    /**
     * 闹钟提醒
     */
    int CMD_TYPE_SET_ALARM_CLOCK = CMD_TYPE_SET_USER + 4;

    /**
     * 消息提醒
     */
    int CMD_TYPE_MSG_EVT = CMD_TYPE_SET_USER + 5;

    /**
     * 运动目标
     */
    int CMD_TYPE_SET_GOAL = CMD_TYPE_SET_USER + 6;

    /**
     * 相机模式
     */
    int CMD_TYPE_CAMERA_MODEL = CMD_TYPE_SET_USER + 7;

    /**
     * 心率设置
     */
    int CMD_TYPE_HEART_RATE_TYPE = CMD_TYPE_SET_USER + 8;

    /**
     * 扫一扫模式
     */
    int CMD_TYPE_PALMING_RECOGNITION = CMD_TYPE_SET_USER + 9;

    /**
     * 防丢提醒
     */
    int CMD_TYPE_ANTI_LOST_REMINDER = CMD_TYPE_SET_USER + 10;

    /**
     * 找手机
     */
    int CMD_TYPE_FIND_PHONE = CMD_TYPE_SET_USER + 11;

    /**
     * 心率间隔时间
     */
    int CMD_TYPE_HEART_RATE_INTERVAL = CMD_TYPE_SET_USER + 12;

    /**
     * 清除设置
     */
    int CMD_TYPE_CLEAR_SET = CMD_TYPE_SET_USER + 13;

    /**
     * 免打扰
     */
    int CMD_TYPE_NO_DISTURB = CMD_TYPE_SET_USER + 14;

    /**
     * 分段配置步数和时间
     */
    int CMD_TYPE_SECTION_SET = CMD_TYPE_SET_USER + 15;

    /**
     * Value 2001 + 16 = 2017. The fetch block ends at 1033, so the two bases never produce the
     * same code.
     */
    int CMD_TYPE_FETCH_DEVICE_SUPPORT_FUNCTION = CMD_TYPE_SET_USER + 16;

    /**
     * Value 2018; the heart-rate reminder code follows at 2019.
     */
    int CMD_TYPE_HEART_RATE_MODE_WITH_INTERVAL = CMD_TYPE_SET_USER + 17;

    int CMD_TYPE_HEART_RATE_REMIND = CMD_TYPE_SET_USER + 18;

    /**
     * Value 2020. The four new-OTA stage codes after it take 2021 through 2024, in the order
     * start, write start, write progress, write finish.
     */
    int CMD_TYPE_SEND_SPORT_DATA = CMD_TYPE_SET_USER + 19;

    /**
     * 发送固件信息及开启ota升级
     */
    int CMD_TYPE_START_OTA_NEW = CMD_TYPE_SET_USER + 20;

    /**
     * 写入固件信息阶段
     */
    int CMD_TYPE_OTA_WRITE_START_NEW = CMD_TYPE_SET_USER + 21;

    /**
     * 写入进度
     */
    int CMD_TYPE_OTA_WRITE_PROGRESS_NEW = CMD_TYPE_SET_USER + 22;

    /**
     * 写入结束
     */
    int CMD_TYPE_OTA_WRITE_FINISH_NEW = CMD_TYPE_SET_USER + 23;

}
