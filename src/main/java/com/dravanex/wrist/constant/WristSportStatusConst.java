/*
 * Sport-session status bytes. The high nibble picks the sport: 1 walk, 2 fitness, 3 ball, 4
 * swimming, 5 running. In the low nibble, APP_ codes use 1 to 4 for start, finish, pause and
 * continue, and WRIST_ codes use 5, 6 and 8 for pause, continue and finish. Low nibble 7 never
 * appears here. WristSportTypeConst uses it for the sport types, for example 0x57 for running.
 */
package com.dravanex.wrist.constant;

/**
 * 手环运动状态相关常量定义
 *
 */
public interface WristSportStatusConst {

    /**
     * 跑步
     */

    int APP_START_RUNNING = 0x51;

    int APP_FINISH_RUNNING = 0x52;

    int APP_PAUSE_RUNNING = 0x53;

    int APP_CONTINUE_RUNNING = 0x54;

    int WRIST_PAUSE_RUNNING = 0x55;

    int WRIST_CONTINUE_RUNNING = 0x56;

    /**
     * Finish is 0x58 rather than 0x57, because 0x57 is SPORT_TYPE_RUNNING.
     */
    int WRIST_FINISH_RUNNING = 0x58;


    /**
     * 健身
     */

    int APP_START_FITNESS = 0x21;

    int APP_FINISH_FITNESS = 0x22;

    int APP_PAUSE_FITNESS = 0x23;

    int APP_CONTINUE_FITNESS = 0x24;

    int WRIST_PAUSE_FITNESS = 0x25;

    int WRIST_CONTINUE_FITNESS = 0x26;

    int WRIST_FINISH_FITNESS = 0x28;


    /**
     * 步行
     */

    int APP_START_WALK = 0x11;

    int APP_FINISH_WALK = 0x12;

    int APP_PAUSE_WALK = 0x13;

    int APP_CONTINUE_WALK = 0x14;

    int WRIST_PAUSE_WALK = 0x15;

    int WRIST_CONTINUE_WALK = 0x16;

    int WRIST_FINISH_WALK = 0x18;


    /**
     * 球类
     */

    int APP_START_BALL = 0x31;

    int APP_FINISH_BALL = 0x32;

    int APP_PAUSE_BALL = 0x33;

    int APP_CONTINUE_BALL = 0x34;

    int WRIST_PAUSE_BALL = 0x35;

    int WRIST_CONTINUE_BALL = 0x36;

    int WRIST_FINISH_BALL = 0x38;


    /**
     * 游泳
     */

    int APP_START_SWIMMING = 0x41;

    int APP_FINISH_SWIMMING = 0x42;

    int APP_PAUSE_SWIMMING = 0x43;

    int APP_CONTINUE_SWIMMING = 0x44;

    int WRIST_PAUSE_SWIMMING = 0x45;

    int WRIST_CONTINUE_SWIMMING = 0x46;

    int WRIST_FINISH_SWIMMING = 0x48;

}
