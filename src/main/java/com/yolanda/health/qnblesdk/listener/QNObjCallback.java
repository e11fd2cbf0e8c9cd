package com.yolanda.health.qnblesdk.listener;

/**
 * Generic result callback; check code before using info, since 0 alone marks the normal state.
 */
public interface QNObjCallback<T> {
    /**
     *
     * @param info 获取的对象
     * @param code 0则为正常状态
     * @param msg 错误和提示说明
     */
    void onResult(T info, int code, String msg);
}
