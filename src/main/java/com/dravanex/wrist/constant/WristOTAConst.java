package com.dravanex.wrist.constant;

/**
 * 手环Ota相关常量定义
 *
 */
public interface WristOTAConst {

    /**
     * OTA升级请求
     */
    String ACTION_OTA_UPGRADE = "ACTION_OTA_UPGRADE";

    /**
     * OTA升级类型
     */
    String EXTRA_OTA_UPGRADE_TYPE = "EXTRA_OTA_UPGRADE_TYPE";

    /**
     * OTA类型值
     */
    String EXTRA_OTA_UPGRADE_DATA = "EXTRA_OTA_UPGRADE_DATA";
    /**
     * 类型：固件写入开始
     */
    String EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START = "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START";
    /**
     * 类型：固件写入进度
     */
    String EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS = "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS";
    /**
     * 类型：固件写入结束
     */
    String EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH = "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH";

    /**
     * OTA进度返回
     */
    String ACTION_OTA_PROGRESS = "ACTION_OTA_PROGRESS";

    /**
     * OTA类型元数据
     */
    String EXTRA_OTA_PROGRESS_STRING = "EXTRA_OTA_PROGRESS_STRING";
    /**
     * OTA类型传输数据
     */
    String EXTRA_OTA_PROGRESS_INT = "EXTRA_OTA_PROGRESS_INT";

    /**
     * OTA开始
     */
    String ACTION_OTA_START = "ACTION_OTA_START";

    /**
     * OTA完成
     */
    String ACTION_OTA_COMPLETE = "ACTION_OTA_COMPLETE";
}
