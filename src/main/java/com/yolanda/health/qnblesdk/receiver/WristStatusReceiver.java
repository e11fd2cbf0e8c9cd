/*
 * Turns band broadcasts into calls on callbacks stored in the BandCallbackHolder singleton, so
 * this receiver works only with whatever code registered them there. A command-state broadcast
 * answers the pending command only when its type equals the command type recorded in the holder,
 * and then clears the callback so each command gets one answer. OTA progress is forwarded on every
 * broadcast without clearing, while OTA completion reports CheckStatus.OK once and clears its
 * callback.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.callback.WristDataTransform;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNDfuProgressCallback;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

/**
 * Routes band command results and OTA progress and completion to the callbacks held by
 * BandCallbackHolder.
 */
public class WristStatusReceiver extends BroadcastReceiver {
    private QNBleDevice device;

    public WristStatusReceiver(QNBleDevice device) {
        this.device = device;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }


        String action = intent.getAction();

        if (TextUtils.isEmpty(action)) {
            QNLogUtils.error(WristStatusReceiver.class.getSimpleName(), "获取的action为空");
            return;
        }

        if (action.equals("action_wrist_state")) {
            String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
            int cmdType = intent.getIntExtra("extra_wrist_cmd_type", 0);
            int commandState = intent.getIntExtra("extra_wrist_state", 0);

            // Zero is the getIntExtra default, so a broadcast missing either extra is ignored.
            if (cmdType == 0 || commandState == 0) {
                return;
            }
            QNResultCallback callback = BandCallbackHolder.getInstance().getWristResultCallback();
            if (callback == null) {
                QNLogUtils.error(WristStatusReceiver.class.getSimpleName(), "返回手环错误状态信息时callback == null");
                return;
            }
            // A result for a different command type leaves the pending callback in place, so a
            // later matching broadcast can still answer it.
            if (cmdType == BandCallbackHolder.getInstance().getWristCmdType()) {
                // The band's state code is mapped to a CheckStatus, so the callback gets the same
                // code and message pairs as other SDK results.
                CheckStatus checkStatus = WristDataTransform.toCheckStatus(commandState);
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                BandCallbackHolder.getInstance().setWristResultCallback(null);
            }
        } else if (action.equals("ACTION_OTA_PROGRESS")) {
            // Progress defaults to 0 when the extra is missing and is passed on as it is.
            int progress = intent.getIntExtra("EXTRA_OTA_PROGRESS_INT", 0);
            QNDfuProgressCallback progressCallback = BandCallbackHolder.getInstance().getDfuProgressCallback();
            if (null != progressCallback) {
                progressCallback.onResult(progress);
            }
        } else if (action.equals("ACTION_OTA_COMPLETE")) {
            QNResultCallback completeCallback = BandCallbackHolder.getInstance().getDfuResultCallback();
            if (null != completeCallback) {
                completeCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                BandCallbackHolder.getInstance().setDfuResultCallback(null);
            }
        }
    }
}
