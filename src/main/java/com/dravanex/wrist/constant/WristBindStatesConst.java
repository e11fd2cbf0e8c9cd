package com.dravanex.wrist.constant;

/**
 * 手环绑定相关数据定义
 *
 */
public interface WristBindStatesConst {

    /**
     * 绑定成功
     */
    int BIND_STATES_BIND_SUCCESS = 100;

    /**
     * 已经被自己绑定
     */
    int BIND_STATES_BIND_BY_SAME = BIND_STATES_BIND_SUCCESS + 1;

    /**
     * 绑定中，等待用户确认
     */
    int BIND_STATES_BIND_CONFIRM = BIND_STATES_BIND_SUCCESS + 2;

    /**
     * 已经被其他人绑定
     */
    int BIND_STATES_BIND_BY_OTHER = BIND_STATES_BIND_SUCCESS + 3;

    /**
     * 收到按键确认，手环接口此状态
     */
    int BAND_STATES_START_PRESS_CONFIRM = BIND_STATES_BIND_SUCCESS + 4;

    /**
     * 收到按键确认
     */
    int BAND_STATES_END_PRESS_CONFIRM = BIND_STATES_BIND_SUCCESS + 5;

}
