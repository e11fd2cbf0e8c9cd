/*
 * Binding callback that adds status reports and a confirm-bind step to the code-and-message
 * result.
 */
package com.yolanda.health.qnblesdk.listener;

public interface QNBindResultCallback extends QNResultCallback{

    /**
     * 状态返回
     */
    void onStatusResult(int status);

    /**
     * 与sdk确认绑定
     */
    void onConfirmBind();

}
