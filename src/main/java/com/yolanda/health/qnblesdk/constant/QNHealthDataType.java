/*
 * Band health data kinds: 300–302 for sport, sleep and heart data, and 303–307 for exercise kinds
 * in the same order as QNBandExerciseType.
 */
package com.yolanda.health.qnblesdk.constant;

public interface QNHealthDataType {
    // 运动数据
    int HEALTH_DATA_TYPE_SPORT = 300;
    // 睡眠数据
    int HEALTH_DATA_TYPE_SLEEP = 301;
    // 心率数据
    int HEALTH_DATA_TYPE_HEART = 302;

    // 步行
    int HEALTH_DATA_TYPE_WALK = 303;
    // 跑步
    int HEALTH_DATA_TYPE_RUNNING = 304;
    // 健身
    int HEALTH_DATA_TYPE_FITNESS = 305;
    // 球类
    int HEALTH_DATA_TYPE_BALL = 306;
    // 游泳
    int HEALTH_DATA_TYPE_SWIM = 307;
}
