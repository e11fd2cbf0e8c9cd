/*
 * Runs wristband commands one at a time from a FIFO queue. addCmd enqueues and calls nextCmd when
 * idle; nextCmd closes the previous command, polls the next, sends it through CommandSender and
 * schedules what follows: a 3 s reply timeout, a 500 ms advance, or an immediate advance.
 * ReceiveManager shares the handler, currentCmd and the runnables, cancelling timeouts and calling
 * nextCmd when replies match. Sync group types also get a 10 s long timeout and sync-listener
 * callbacks, and progress is sent out as local broadcasts.
 */
package com.dravanex.wrist.command;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.ble.CommandSender;
import com.dravanex.wrist.callback.ValueCallback;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环命令发送管理类
 *
 */
public abstract class SendManager {
    /**
     * Bound to the main looper, so each runnable below and each delayed advance runs on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    private List<WristCmd> cmdQueue = new ArrayList<>();
    protected Context context;
    protected CommandSender bleManager;
    /**
     * Null means idle; addCmd starts sending only then, and ReceiveManager reads this to match
     * replies.
     */
    protected WristCmd currentCmd;
    /**
     * Result of the last send, reported in the state-2 broadcast when that command ends.
     */
    protected boolean sendSuccess;


    /**
     * Posted 3 s after a reply-expecting command is sent, and cancelled by ReceiveManager on a
     * matching reply; when it fires it marks the command failed, so the following state-2
     * broadcast carries false.
     */
    protected Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            sendSuccess = false;
            if (null != currentCmd) {
                // 同步类命令超时，停止长超时计时并通知同步监听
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
                    handler.removeCallbacks(longTimeoutRunnable);
                    ValueCallback listener = SyncHealthListenerUtils.getInstance().getSyncListener();
                    if (listener != null) {
                        listener.onSyncTimeout(currentCmd.getCmdGroupType());
                    }
                }
                sendStateBroadcast(-1, currentCmd.getCmdGroupType(), currentCmd.getGroupIndex(), false);
                QNLogUtils.log("ISendManager", "timeOutRunnable--type:" + currentCmd.getCmdGroupType());
                // 当前命令超时 则清除这一类的命令请求
                removeCmdsOfType(currentCmd.getCmdGroupType());

            }
            nextCmd();
        }
    };

    /**
     * 健康命令超时，但仍继续执行下一条 表示同步异常结束
     */
    protected Runnable longTimeoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Unlike timeoutRunnable, this leaves sendSuccess unchanged and sends no -1 broadcast
            // before dropping the queued commands of the current type.
            if (null != currentCmd) {
                removeCmdsOfType(currentCmd.getCmdGroupType());
                ValueCallback listener = SyncHealthListenerUtils.getInstance().getSyncListener();
                if (listener != null) {
                    listener.onSyncTimeout(currentCmd.getCmdGroupType());
                }
            }
            nextCmd();
        }
    };

    /**
     * A named runnable, so delayed advances can be cancelled with removeCallbacks, as
     * ReceiveManager does when a final reply comes early.
     */
    protected Runnable nextCmdRunnable = new Runnable() {
        @Override
        public void run() {
            nextCmd();
        }
    };

    public SendManager(Context context, CommandSender bleManager) {
        this.context = context;
        this.bleManager = bleManager;
    }

    /**
     * State codes used in this class: -1 timeout, 1 sent, 2 ended, 3 queue empty; isSuc carries
     * the send result.
     */
    protected void sendStateBroadcast(int cmdStateType, int type, int groupIndex, boolean isSuc) {
        Intent intent = new Intent();
        intent.setAction("action_cmd_state");
        intent.putExtra("extra_cmd_state_type", cmdStateType);
        intent.putExtra("extra_cmd_state_issuc", isSuc);
        intent.putExtra("extra_wrist_cmd_type", type);
        intent.putExtra("extra_cmd_group_index", groupIndex);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * A command flagged isNeedClear empties the queue before it is added; a command already in
     * flight is not stopped.
     */
    public boolean addCmd(WristCmd wristCmd) {
        if (wristCmd.isNeedClear()) {
            clearCmds();
        }
        boolean isSuccess = cmdQueue.add(wristCmd);
        nextIfIdle();
        return isSuccess;
    }

    private void nextIfIdle() {
        if (currentCmd == null) {
            nextCmd();
        }
    }

    /**
     * Recursive and delayed calls to this method chain through the whole queue, one command at a
     * time.
     */
    protected void nextCmd() {
        if (currentCmd != null) {
            QNLogUtils.log("ISendManager", "nextCmd--ACTION_CMD_END_STATE");
            sendStateBroadcast(2, currentCmd.getCmdGroupType(), currentCmd.getGroupIndex(), sendSuccess);
        }
        WristCmd wristCmd = pollCmd();
        currentCmd = wristCmd;
        if (wristCmd != null) {
            sendSuccess = bleManager.sendCommand(wristCmd.getCmd(), wristCmd.getUuid());
            // 该特征的命令不等待回复，直接发送下一条
            if (wristCmd.getUuid().equals("0000ff01-0000-1000-8000-00805f9b34fb")) {
                nextCmd();
                return;
            } else {
                if (sendSuccess) {
                    if (wristCmd.getCmdGroupType() == 1004
                            || wristCmd.getCmdGroupType() == 1005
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
                        // 同步类命令，10秒以上 表示失败
                        // The 10 s limit runs from the sync's start command, group index 11.
                        if (wristCmd.getGroupIndex() == 11) {
                            handler.postDelayed(longTimeoutRunnable, 10 * 1000);
                        }
                    }
                    // A reply-expecting command waits up to 3 s for ReceiveManager; one without a
                    // reply advances after 500 ms.
                    if (!wristCmd.isNoResponse()) {
                        handler.postDelayed(timeoutRunnable, 3 * 1000);
                    } else {
                        /**
                         * 500毫秒发送下条指令
                         */
                        handler.postDelayed(nextCmdRunnable, 500);
                    }
                } else {
                    // 同步类命令发送失败，通知同步监听
                    if (wristCmd.getCmdGroupType() == 1004
                            || wristCmd.getCmdGroupType() == 1005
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
                        handler.removeCallbacks(longTimeoutRunnable);
                        ValueCallback listener = SyncHealthListenerUtils.getInstance().getSyncListener();
                        if (listener != null) {
                            listener.onSendFailed(currentCmd.getCmdGroupType(), currentCmd.getGroupIndex());
                        }
                    }
                    // After a failed send, queued commands of the same type are dropped and the
                    // queue moves on after 500 ms.
                    removeCmdsOfType(currentCmd.getCmdGroupType());
                    handler.postDelayed(nextCmdRunnable, 500);
                }
                QNLogUtils.log("ISendManager", "nextCmd--wristCmd：" + sendSuccess);
                // Sent after the timers are posted; it reports the send result of the command just
                // started.
                sendStateBroadcast(1, wristCmd.getCmdGroupType(), wristCmd.getGroupIndex(), sendSuccess);
            }
        } else {
            QNLogUtils.log("ISendManager", "nextCmd--ACTION_CMD_COMPLETED");
            // With the queue exhausted currentCmd is null, so the next addCmd starts sending
            // again.
            sendStateBroadcast(3, 0, 0, true);
        }
    }

    /**
     * Returns null on an empty queue, which nextCmd treats as the end.
     */
    private WristCmd pollCmd() {
        if (this.cmdQueue.isEmpty() || this.cmdQueue.size() == 0) {
            return null;
        } else {
            return this.cmdQueue.remove(0);
        }
    }

    private void clearCmds() {
        this.cmdQueue.clear();
    }

    /**
     * 出现命令超时，停止当前类所有命令请求
     *
     * @param type cmd类型
     */
    private void removeCmdsOfType(int type) {
        QNLogUtils.logAndWrite("同步命令超时被移除");
        final int size = cmdQueue.size();
        if (size < 1) {
            return;
        }
        List<WristCmd> tempList = new ArrayList<>(size);
        tempList.addAll(cmdQueue);
        for (WristCmd cmd : tempList) {
            if (cmd.getCmdGroupType() == type) {
                cmdQueue.remove(cmd);
            } else {
                break;
            }
        }
    }
}
