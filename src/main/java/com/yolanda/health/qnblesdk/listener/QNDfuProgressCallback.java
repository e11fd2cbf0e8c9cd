/*
 * Reports update progress as one integer per callback.
 */
package com.yolanda.health.qnblesdk.listener;

public interface QNDfuProgressCallback {
    void onResult(int progress);
}
