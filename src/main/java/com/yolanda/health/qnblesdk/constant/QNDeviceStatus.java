package com.yolanda.health.qnblesdk.constant;

/**
 * Connection and measurement states, from loss at -1 through measure completed at 9.
 */
public interface QNDeviceStatus {
    // 连接丢失
    int STATE_LINK_LOSS = -1;
    // 连接断开
    int STATE_DISCONNECTED = 0;
    // 连接
    int STATE_CONNECTED = 1;
    // 开始连接
    int STATE_CONNECTING = 2;
    // 关闭连接的过程中
    int STATE_DISCONNECTING = 3;
    // 连接成功
    int STATE_READY = 4;
    // 开始测量
    int STATE_START_MEASURE = 5;
    // 实时测量
    int STATE_REAL_TIME = 6;
    // 上传脂肪数据
    int STATE_BODYFAT = 7;
    // 实时心率
    int STATE_HEART_RATE = 8;
    // 测量结束
    int STATE_MEASURE_COMPLETED = 9;
}
