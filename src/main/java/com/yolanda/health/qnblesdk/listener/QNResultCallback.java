package com.yolanda.health.qnblesdk.listener;

/**
 * Result callback with no payload; a code of 0 means success, anything else carries a message.
 */
public interface QNResultCallback {

    /**
     *
     * @param code 0则为正常状态
     * @param msg 错误和提示说明
     */
    void onResult(int code, String msg);

}
