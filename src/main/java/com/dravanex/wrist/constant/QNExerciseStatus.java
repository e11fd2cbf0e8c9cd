/*
 * App-to-device codes to start, finish, pause or continue exercise; the values equal the running
 * codes in WristSportStatusConst.
 */
package com.dravanex.wrist.constant;

public interface QNExerciseStatus {

    /**
     * 开始运动，app->设备
     */
    int APP_START_EXERCISE = 0x51;

    /**
     * 完成运动，app->设备
     */
    int APP_FINISH_EXERCISE = 0x52;

    /**
     * 暂停运动，app->设备
     */
    int APP_PAUSE_EXERCISE = 0x53;

    /**
     * 继续运动，app->设备
     */
    int APP_CONTINUE_EXERCISE = 0x54;
}
