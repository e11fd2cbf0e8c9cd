/*
 * Matches wristband replies against the command SendManager is running and decides when its queue
 * may move on. onDataReceived takes currentCmd from sendManager, passes the bytes to the
 * subclass's handleResponse, then looks for the command's response or last-response hex inside the
 * reply hex. A match cancels the pending timeout on SendManager's shared handler and calls
 * nextCmd; other replies leave the command running. Subclasses supply handleResponse.
 */
package com.dravanex.wrist.command;

import android.content.Context;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.utils.ConvertUtils;

/**
 * 手环命令接收管理类，负责对接收到的数据进行校验并通知SendManager处理下一条命令
 *
 */
public abstract class ReceiveManager {

    protected Context context;
    protected SendManager sendManager;

    /**
     * Holds the last command taken from sendManager; when sendManager has none, the earlier one
     * stays, so a late reply is still checked against it.
     */
    protected WristCmd currentCmd;

    public ReceiveManager(Context context, SendManager sendManager) {
        this.context = context;
        this.sendManager = sendManager;
    }

    public void onDataReceived(final byte[] value) {
        if (value == null || value.length == 0) {
            return;
        }

                if (sendManager.currentCmd != null) {
                    currentCmd = sendManager.currentCmd;
                }
                QNLogUtils.logAndWrite("IReceiveManager", "接收的手环数据：" + ConvertUtils.bytesToHexStr(value));
                if (currentCmd == null) {
                    QNLogUtils.error("IReceiveManager", "收到回复，且当前命令为null");
                    return;
                }

                // These are the same sync group types that SendManager gives a long timeout and
                // listener callbacks.
                if (currentCmd.getCmdGroupType() == 1004
                        || currentCmd.getCmdGroupType() == 1005
                        || currentCmd.getCmdGroupType() == 1006
                        || currentCmd.getCmdGroupType() == 1017
                        || currentCmd.getCmdGroupType() == 1018
                        || currentCmd.getCmdGroupType() == 1019
                        || currentCmd.getCmdGroupType() == 1021
                        || currentCmd.getCmdGroupType() == 1020
                        || currentCmd.getCmdGroupType() == 1022
                        || currentCmd.getCmdGroupType() == 1023
                        || currentCmd.getCmdGroupType() == 1024
                        || currentCmd.getCmdGroupType() == 1025
                        || currentCmd.getCmdGroupType() == 1026
                        || currentCmd.getCmdGroupType() == 1027
                        || currentCmd.getCmdGroupType() == 1029
                        || currentCmd.getCmdGroupType() == 1028
                        || currentCmd.getCmdGroupType() == 1030
                        || currentCmd.getCmdGroupType() == 1031
                        || currentCmd.getCmdGroupType() == 1032) {
                    // A reply to the sync's end command (group index 13) ends its long timeout.
                    if (currentCmd.getGroupIndex() == 13) {
                        sendManager.handler.removeCallbacks(sendManager.longTimeoutRunnable);
                    }
                }
                // The subclass parses every reply first, whether or not the command then advances.
                handleResponse(value);
                String recValue = ConvertUtils.bytesToHexStr(value);
                String response = ConvertUtils.bytesToHexStr(currentCmd.getResponse());
                String lastResponse = ConvertUtils.bytesToHexStr(currentCmd.getLastResponse());
                // With no last-response marker and a reply expected, a reply whose hex contains
                // the expected response hex cancels the 3 s timeout and advances; a non-matching
                // reply changes nothing, so the timeout still ends the command.
                if (TextUtils.isEmpty(lastResponse) && !currentCmd.isNoResponse()) {
                    QNLogUtils.log("IReceiveManager", "收到回复，且当前命令需要回复,校验方式为第一条命令");
                    if (recValue.contains(response)) {
                        sendManager.handler.removeCallbacks(sendManager.timeoutRunnable);
                        sendManager.nextCmd();
                    }
                } else {
                    // Advances only when the reply contains the final marker, and then a pending
                    // 500 ms advance of a no-response command is dropped. Intermediate replies
                    // restart the 3 s timeout, so a missing final reply still ends the command.
                    if (recValue.contains(lastResponse)) {
                        QNLogUtils.log("IReceiveManager", "收到回复，且当前命令需要回复,校验方式为最后一条命令");
                        sendManager.handler.removeCallbacks(sendManager.timeoutRunnable);
                        sendManager.handler.removeCallbacks(sendManager.nextCmdRunnable);
                        sendManager.nextCmd();
                    } else {
                        sendManager.handler.removeCallbacks(sendManager.timeoutRunnable);
                        sendManager.handler.postDelayed(sendManager.timeoutRunnable, 3 * 1000);
                        QNLogUtils.log("IReceiveManager", "收到回复，且当前命令不需要回复或为手环回复的多条命令中的一条");
                    }
                }
            }

    /**
     * Called for every non-empty reply once a current command is known.
     */
    protected abstract void handleResponse(byte[] value);
}
