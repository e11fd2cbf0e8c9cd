/*
 * Body goals and training backgrounds, each with a Chinese description and a numeric code; code 4
 * is unused.
 */
package com.yolanda.health.qnblesdk.constant;

public enum UserGoal {
    GOAL_NONE("未选择目标", 0),
    GOAL_LOSE_FAT("减脂", 1),
    GOAL_STAY_HEALTH("保持健康", 2),
    GOAL_GAIN_MUSCLE("增肌", 3),
    POWER_OFTEN_EXERCISE("每周数次力量型运动，如器械练习",5),
    POWER_LITTLE_EXERCISE("基础不错，但缺乏系统性训练",6),
    POWER_OFTEN_RUN("每周数次有氧型运动，如跑步",7);

    private String msg;
    private int code;

    UserGoal(String msg, int code) {
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * These setters change the shared enum constant itself, so a new value is seen everywhere that
     * constant is used.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
