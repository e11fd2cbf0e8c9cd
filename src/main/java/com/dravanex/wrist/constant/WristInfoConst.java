package com.dravanex.wrist.constant;

/**
 * 手环信息相关常量定义
 *
 */
public interface WristInfoConst {
    /**
     * 手环服务UUID
     */
    String UUID_WRIST_SERVICE = "00000af0-0000-1000-8000-00805f9b34fb";
    /**
     * 常写通道
     */
    String UUID_CHARACTERISTIC_NORMAL_WRITE = "00000af6-0000-1000-8000-00805f9b34fb";
    /**
     * 健康写入通道
     */
    String UUID_CHARACTERISTIC_HEALTH_WRITE = "00000af1-0000-1000-8000-00805f9b34fb";
    /**
     * 常写通知
     */
    String UUID_CHARACTERISTIC_NORMAL_NOTIFY = "00000af7-0000-1000-8000-00805f9b34fb";
    /**
     * 健康通知
     */
    String UUID_CHARACTERISTIC_HEALTH_NOTIFY = "00000af2-0000-1000-8000-00805f9b34fb";
    /**
     * 新OTA服务
     */
    String UUID_WRIST_SERVICE_OTA_NEW = "0000ff00-0000-1000-8000-00805f9b34fb";
    /**
     * 新OTA通道
     */
    String UUID_WRIST_CHARACTERISTIC_OTA_NEW = "0000ff01-0000-1000-8000-00805f9b34fb";

    /**
     * 手环名称
     */
    String WRIST_BLE_NAME = "QN-Band";

    /**
     * 扫描超时时间
     */
    long WRIST_SCAN_TIME = 10 * 1000L;

    /**
     * 健康交流间隔
     */
    long WRIST_SYNC_PERIOD_TIME = 10 * 1000L;


    /**
     * 多条命令组候补响应时间
     */
    long WRIST_RESPONSE_TIME = 3 * 1000L;

    /**
     * 无响应时间
     */
    long NO_RESPONSE_TIME = 500L;


    /**
     * 当前命令组索引
     */
    String EXTRA_CMD_GROUP_INDEX = "extra_cmd_group_index";

    /**
     * 命令组-唯一标识符（只有一条）
     */
    int CMD_INDEX_GROUP_UNIQUE = 10;

    /**
     * 命令组-第一条命令
     */
    int CMD_INDEX_GROUP_FIRST = CMD_INDEX_GROUP_UNIQUE + 1;

    /**
     * 自成一组-唯一标识符（1条命令）
     */
    int CMD_INDEX_GROUP_MIDDLE_SELF_UNIQUE = 20;

    /**
     * 自成一组-第一条命令（大于1条命令）
     */
    int CMD_INDEX_GROUP_MIDDLE_SELF_FIRST = CMD_INDEX_GROUP_MIDDLE_SELF_UNIQUE + 1;

    /**
     * 自成一组-中间命令（大于2条命令）
     */
    int CMD_INDEX_GROUP_MIDDLE_SELF_MIDDLE = CMD_INDEX_GROUP_MIDDLE_SELF_FIRST + 1;

    /**
     * 自成一组-结束命令（大于1条命令）
     */
    int CMD_INDEX_GROUP_MIDDLE_SELF_END = CMD_INDEX_GROUP_MIDDLE_SELF_MIDDLE + 1;

    /**
     * 命令组-结束命令
     */
    int CMD_INDEX_GROUP_END = CMD_INDEX_GROUP_FIRST + 2;

    /**
     * 提醒类型
     */

    /**
     * 提醒，短信
     */
    int MSG_TYPE_MSG = 1;

    /**
     * 2：未接来电
     */
    int MSG_TYPE_MISSED_CALLS = 2;

    /**
     * 3：微信
     */
    int MSG_TYPE_WX = 3;

    /**
     * 4：QQ
     */
    int MSG_TYPE_QQ = 4;

    /**
     * 5：来电提醒
     */
    int MSG_WILL_GO = 5;

    /**
     * 6：facebook
     */
    int MSG_TYPE_FACEBOOK = 6;

    /**
     * 7：twitter
     */
    int MSG_TYPE_TWITTER = 7;


    /**
     * 8：whatsapp
     */
    int MSG_TYPE_WHATSAPP = 8;

    /**
     * 9：messenger
     */
    int MSG_TYPE_MESSENGER = 9;

    /**
     * 10：instagram
     */
    int MSG_TYPE_INSTAGRAM = 10;

    /**
     * 11：linkedIn
     */
    int MSG_TYPE_LINKEDIN = 11;

    /**
     * 12：line
     */
    int MSG_TYPE_LINE = 12;

    /**
     * 13：skype
     */
    int MSG_TYPE_SKYPE = 13;

    /**
     * 14：slack
     */
    int MSG_TYPE_SLACK = 14;

    /**
     * 15：gmail
     */
    int MSG_TYPE_GMAIL = 15;

    /**
     * 16：yahMsg
     */
    int MSG_TYPE_YAHOO = 16;
}
