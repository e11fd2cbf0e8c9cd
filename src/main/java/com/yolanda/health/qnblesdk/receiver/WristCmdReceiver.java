/*
 * Turns command-state broadcasts from the band layer into results for callbacks held in the
 * BandCallbackHolder singleton. Each broadcast carries a status, a command group, a group index
 * and a success flag. The receiver drops the broadcast when any of the int values is zero;
 * otherwise it switches on the group to pick one callback slot. Setting-style groups report OK or
 * an error code and then set their slot to null, so this receiver does not call the same callback
 * again. Data-fetching groups log successes and report failures with empty data, and only a few of
 * them empty their slot afterwards. The receiver has no fields; all shared state lives in the
 * holder's slots.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.constant.WristCmdConst;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNBindResultCallback;
import com.yolanda.health.qnblesdk.listener.QNObjCallback;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

/**
 * 手环手表交互状态广播接收器.
 *
 */
public class WristCmdReceiver extends BroadcastReceiver {
    /**
     * The receiver keeps a public constructor with no arguments, which the Android framework needs
     * in order to create a receiver declared in the manifest. It sets up nothing, because
     * onReceive reads everything it uses from the intent and the holder.
     */
    public WristCmdReceiver() {

    }

    /**
     * Routes one command-state broadcast to the callback that BandCallbackHolder holds for its command
     * group. Commands of the plain-result kind finish on the first terminal state: an accepted
     * status 2 at group index 10 or 13, or any failure. Data-fetching groups only report failures
     * here.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent returns before any work, so getAction below is never called on null.
        if (intent == null)
            return;
        String action = intent.getAction();
        // TextUtils.isEmpty is true for both null and "". An intent without an action is therefore
        // logged as an error and dropped before the string comparison below, which would throw on
        // null.
        if (TextUtils.isEmpty(action)) {
            QNLogUtils.error("WristCmdReceiver", "获取的action为空");
            return;
        }
        // Only this one action is handled. An intent with any other non-empty action leaves
        // onReceive with no log and no callback.
        if (action.equals("action_cmd_state")) {
            //返回交互状态对象参数详解
            //@param status 发送命令返回状态
            //@param groupType 指令组
            //@param cmdType 指令
            //@param groupIndex 指令组索引号
            //@param success 是否成功接收到手环返回数据

            int status = intent.getIntExtra("extra_cmd_state_type", 0);
            // groupType selects the switch case below. getIntExtra yields 0 when the extra is
            // absent, and 0 is the value the guard further down rejects.
            int groupType = intent.getIntExtra("extra_wrist_cmd_type", 0);
            int cmdType = intent.getIntExtra("extra_wrist_cmd_type", 0);
            // groupIndex matters only in the success paths. There, 10 and 13 are the two values
            // that end a setting-style command, and every other index is ignored.
            int groupIndex = intent.getIntExtra("extra_cmd_group_index", 0);
            // A missing success flag reads as false, so a broadcast without it is handled by the
            // failure branch of whichever group it names.
            boolean isSuccess = intent.getBooleanExtra("extra_cmd_state_issuc", false);
            // The state is logged before the zero check, so dropped broadcasts still show in the
            // log with their raw values.
            QNLogUtils.log("WristCmdReceiver", "返回交互状态信息--groupType：" + groupType + ";status:" + status + ";cmdType:" + cmdType + ";groupIndex:" + groupIndex);
            // A zero in any one of the four values ends the broadcast. As a result, a status that
            // reaches the switch is never 0. In every failure branch below, the final else
            // therefore sees only values other than 0, 1 and -1, such as 3 or -2.
            if (status == 0 || groupType == 0 || cmdType == 0 || groupIndex == 0) {
                return;
            }

            // Callbacks are read fresh from the BandCallbackHolder singleton on each broadcast. A
            // callback registered after a state arrives only sees later broadcasts.
            switch (groupType){

                // Device-info requests use a QNObjCallback, whose first argument is the result
                // object. This receiver passes null there because it only reports failures. A
                // successful state is logged, and the callback is neither called nor removed, so
                // it stays in its slot after this broadcast.
                case WristCmdConst.CMD_TYPE_FETCH_DEVICE_INFO://拉取设备信息
                    // The holder is asked on every broadcast. If the slot is null, the broadcast
                    // leaves nothing behind except the log line written above the guard.
                    QNObjCallback cmd1001Callback = BandCallbackHolder.getInstance().getBandInfoCallback();
                    if (cmd1001Callback != null){
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_FETCH_DEVICE_INFO--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1001Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1001Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                // A failure status other than 1 or -1, for example 3, produces
                                // only this log line. The caller's callback gets no onResult, yet
                                // the slot is still cleared just below.
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_FETCH_DEVICE_INFO--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // The slot is emptied after every failure. A second failure broadcast
                            // for the same group then finds null and does nothing, so the caller
                            // sees at most one error from this receiver.
                            BandCallbackHolder.getInstance().setBandInfoCallback(null);
                        }
                    }
                    break;
                // Time sync is a setting-style group. With isSuccess true, status 2 and groupIndex
                // 13, onResult gets the OK code and the slot is emptied. With isSuccess true,
                // status 2 and groupIndex 11, nothing matches, so the callback stays and waits for
                // a later broadcast.
                case WristCmdConst.CMD_TYPE_SYNC_TIME:
                    QNResultCallback cmd1003Callback = BandCallbackHolder.getInstance().getTimeCallback();
                    if (null != cmd1003Callback){
                        if (isSuccess) {
                            // With isSuccess true, any status other than 2 falls through silently;
                            // only the accepted state can report OK.
                            if (status == 2) {
                                // Indexes 10 and 13 are the only ones that end the command. Other
                                // indexes of the same group leave the callback pending, even with
                                // status 2.
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd1003Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    // The slot is cleared right after OK, so a repeated status 2
                                    // broadcast at index 10 or 13 cannot call the callback a
                                    // second time.
                                    BandCallbackHolder.getInstance().setTimeCallback(null);
                                }
                            }
                        } else {
                            // isSuccess false with status 1 maps to ERROR_DEVICE_SEND_CMD_FAIL.
                            // Status -1 on the next branch maps to ERROR_DEVICE_RESPONSE_OVERTIME,
                            // and each call passes the code and message from the same CheckStatus
                            // constant.
                            if (status == 1) { //命令发送失败
                                cmd1003Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1003Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // This clear runs after all three failure branches. A failure with an
                            // unlisted status therefore removes the callback without ever calling
                            // it.
                            BandCallbackHolder.getInstance().setTimeCallback(null);
                        }
                    }
                    break;
                // These three groups have explicit empty cases, so they break here. Without them
                // they would fall to the default case and could complete whatever callback sits in
                // the default slot.
                case WristCmdConst.CMD_TYPE_FETCH_DEVICE_MAC:
                case WristCmdConst.CMD_TYPE_SYN_TODAY_DATA:
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_DATA:
                    break;
                // Two slots share this group: the exercise-status callback and the confirm
                // callback. Both are read up front, but only one is served per broadcast, and the
                // exercise-status slot is checked first.
                case WristCmdConst.CMD_TYPE_SPORT_STATUS:
                    QNResultCallback cmd1016Callback = BandCallbackHolder.getInstance().getExerciseStatusCallback();
                    QNResultCallback cmd1016SecondCallback = BandCallbackHolder.getInstance().getConfirmExerciseStatusCallback();
                    // When both slots are set, every broadcast for this group goes to the
                    // exercise-status callback. The confirm callback is reached only after that
                    // slot has been emptied.
                    if (null != cmd1016Callback) {
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd1016Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setExerciseStatusCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1016Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1016Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // Only the exercise-status slot is emptied here. A pending confirm
                            // callback stays in place and is served by later broadcasts once this
                            // slot is null.
                            BandCallbackHolder.getInstance().setExerciseStatusCallback(null);
                        }
                    }else if(null != cmd1016SecondCallback){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd1016SecondCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setConfirmExerciseStatusCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1016SecondCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1016SecondCallback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setConfirmExerciseStatusCallback(null);
                        }
                    }
                    break;
                // Restart uses the same accept-or-fail rules as time sync. OK depends on status 2
                // at index 10 or 13. Without that state, the reboot callback stays pending unless
                // a failure broadcast arrives for this group.
                case WristCmdConst.CMD_TYPE_RESTART_DEVICE:
                    QNResultCallback cmd1007Callback = BandCallbackHolder.getInstance().getRebootCallback();
                    if (null != cmd1007Callback) {
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd1007Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setRebootCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1007Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1007Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // As with the other setting-style groups, the reboot slot is emptied
                            // whatever the failure status was.
                            BandCallbackHolder.getInstance().setRebootCallback(null);
                        }
                    }
                    break;

                // Real-time data follows the device-info pattern: a success is only logged, and
                // any failure gives null data plus an error code, then clears the slot. After a
                // failure, later broadcasts for this group find no callback until one is set again
                // in the holder.
                case WristCmdConst.CMD_TYPE_REAL_TIME_DATA://实时数据
                    QNObjCallback cmd1011Callback = BandCallbackHolder.getInstance().getRealTimeDataCallback();
                    if (cmd1011Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1011Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1011Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // The slot is cleared even when the failure status was only logged, so
                            // in that case the real-time callback is dropped without a call.
                            BandCallbackHolder.getInstance().setRealTimeDataCallback(null);
                        }
                    }
                    break;
                // Two groups share the bind-state slot, so a failure in either group reaches the
                // same callback. This QNObjCallback is given Boolean false, not null, as its data
                // argument.
                case WristCmdConst.CMD_TYPE_UNBIND_DEVICE://检查是否与手机绑定
                case WristCmdConst.CMD_TYPE_BIND_PHONE:
                    QNObjCallback cmd1009Callback = BandCallbackHolder.getInstance().getBindStateCallback();
                    if (cmd1009Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_CHECK_BIND_PHONE--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                // Only the data argument differs from the other QNObjCallback
                                // groups. The code and message come from CheckStatus in the same
                                // way.
                                cmd1009Callback.onResult(false, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1009Callback.onResult(false, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_CHECK_BIND_PHONE--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // The slot is cleared on every failure, so only the first failure from
                            // either of the two groups is reported.
                            BandCallbackHolder.getInstance().setBindStateCallback(null);
                        }
                        }
                        break;
                // Bind results use QNBindResultCallback, which takes only a code and a message
                // here. Unlike the bind-state slot, this slot is not cleared after a failure, so
                // each further failure broadcast for this group calls the same callback again.
                case WristCmdConst.CMD_TYPE_BIND_DEVICE://绑定手环
                    QNBindResultCallback cmd1008Callback = BandCallbackHolder.getInstance().getBindResultCallback();
                    if(null != cmd1008Callback){
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "CMD_TYPE_SEND_SPORT_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            // For example, isSuccess false with status -1 calls onResult with
                            // ERROR_DEVICE_RESPONSE_OVERTIME, while status 5 writes only the error
                            // log.
                            if (status == 1) { //命令发送失败
                                cmd1008Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1008Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History sleep begins a run of sync groups that share one pattern. A success is
                // only logged, failure status 1 or -1 calls onResult with null data, and the slot
                // is not cleared. The callback therefore stays registered after an error and
                // receives each later failure for the group.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SLEEP_DATA:
                    QNObjCallback cmd1026Callback = BandCallbackHolder.getInstance().getHistorySleepCallback();
                    if (cmd1026Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            // Sync failures pass null as the data object, so the code and message
                            // carry the whole outcome.
                            if (status == 1) { //命令发送失败
                                cmd1026Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1026Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                        break;
                // Today fitness data follows the same pattern with the today-fitness slot. For
                // example, isSuccess false with status 1 gives null data and
                // ERROR_DEVICE_SEND_CMD_FAIL, and the callback remains in the holder.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_FITNESS_DATA:
                    QNObjCallback cmd1022Callback = BandCallbackHolder.getInstance().getTodayFitnessCallback();
                    if (cmd1022Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1022Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1022Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today ball data uses its own slot. A failure here leaves the other today groups'
                // callbacks untouched, even when several are set at once.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_BALL_DATA:
                    QNObjCallback cmd1023Callback = BandCallbackHolder.getInstance().getTodayBallCallback();
                    if (cmd1023Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1023Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1023Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History walk data follows the same pattern. With isSuccess true, any status and
                // any group index only log, because the index check exists only in the
                // setting-style groups.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_WALK_DATA:
                    QNObjCallback cmd1029Callback = BandCallbackHolder.getInstance().getHistoryWalkCallback();
                    if (cmd1029Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1029Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1029Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                        break;
                // Today heart-rate data follows the same pattern. For example, isSuccess false
                // with status -1 gives null data and ERROR_DEVICE_RESPONSE_OVERTIME, and the slot
                // keeps the callback.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_RATE_DATA:
                    QNObjCallback cmd1019Callback = BandCallbackHolder.getInstance().getTodayHeartCallback();
                    if (cmd1019Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1019Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1019Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today sport data follows the same pattern. A failure status outside 1 and -1 is
                // only logged, and since nothing is cleared, the callback gets no result from that
                // broadcast and stays pending.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_SPORT_DATA:
                    QNObjCallback cmd1017Callback = BandCallbackHolder.getInstance().getTodaySportCallback();
                    if (cmd1017Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1017Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1017Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today walk data follows the same pattern with the today-walk slot. The null
                // first argument is the only data this receiver ever hands to it.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_WALK_DATA:
                    QNObjCallback cmd1021Callback = BandCallbackHolder.getInstance().getTodayWalkCallback();
                    if (cmd1021Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1021Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1021Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History sport data follows the same pattern. Repeated failure broadcasts, say
                // two with status 1, produce two onResult calls, because the slot is not emptied
                // between them.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SPORT_DATA:
                    QNObjCallback cmd1025Callback = BandCallbackHolder.getInstance().getHistorySportCallback();
                    if (cmd1025Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1025Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1025Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History fitness data follows the same rules with the history-fitness slot. There
                // is no group index check, so a failure at any index is reported.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_FITNESS_DATA:
                    QNObjCallback cmd1030Callback = BandCallbackHolder.getInstance().getHistoryFitnessCallback();
                    if (cmd1030Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1030Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1030Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                        break;
                // History running data follows the same rules with the history-run slot.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_RUNNING_DATA:
                    QNObjCallback cmd1028Callback = BandCallbackHolder.getInstance().getHistoryRunCallback();
                    if (cmd1028Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1028Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1028Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                        break;
                // History ball data follows the same rules with the history-ball slot. A null
                // callback skips the whole block, so a broadcast with no callback set does not
                // even log its success or failure here.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_BALL_DATA:
                    QNObjCallback cmd1031Callback = BandCallbackHolder.getInstance().getHistoryBallCallback();
                    if (cmd1031Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1031Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1031Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History swim data follows the same rules with the history-swim slot.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SWIM_DATA:
                    QNObjCallback cmd1032Callback = BandCallbackHolder.getInstance().getHistorySwimCallback();
                    if (cmd1032Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1032Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1032Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // History heart-rate data follows the same rules with the history-heart slot.
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_RATE_DATA:
                    QNObjCallback cmd1027Callback = BandCallbackHolder.getInstance().getHistoryHeartCallback();
                    if (cmd1027Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1027Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1027Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today swim data follows the same rules with the today-swim slot.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_SWIM_DATA:
                    QNObjCallback cmd1024Callback = BandCallbackHolder.getInstance().getTodaySwimCallback();
                    if (cmd1024Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1024Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1024Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today sleep data follows the same rules with the today-sleep slot.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_SLEEP_DATA:
                    QNObjCallback cmd1018Callback = BandCallbackHolder.getInstance().getTodaySleepCallback();
                    if (cmd1018Callback != null) {
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd1018Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd1018Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                    break;
                // Today running data follows the same rules with the today-run slot. A success
                // only logs, whatever the group index.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_RUNNING_DATA:
                        QNObjCallback cmd1020Callback = BandCallbackHolder.getInstance().getTodayRunCallback();
                        if (cmd1020Callback != null) {
                            if (isSuccess) {
                                QNLogUtils.log("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                            } else {
                                if (status == 1) { //命令发送失败
                                    cmd1020Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                                } else if (status == -1) { //设备响应超时
                                    cmd1020Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                                } else { //其它异常
                                    QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_TODAY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                                }
                            }
                        }
                    break;
                // Sending exercise data also reports only failures, with null data. Like the sync
                // groups, it leaves the exercise-data slot filled after an error.
                case WristCmdConst.CMD_TYPE_SEND_SPORT_DATA:
                    QNObjCallback cmd2020Callback = BandCallbackHolder.getInstance().getExerciseDataCallback();
                    if(null != cmd2020Callback){
                        if (isSuccess) {
                            QNLogUtils.log("WristCmdReceiver", "CMD_TYPE_SEND_SPORT_DATA--发送命令成功：" + status + "；groupIndex：" + groupIndex);
                        } else {
                            // For example, status 1 with isSuccess false calls onResult with null,
                            // the ERROR_DEVICE_SEND_CMD_FAIL code and its message, and the
                            // callback stays in the holder.
                            if (status == 1) { //命令发送失败
                                cmd2020Callback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2020Callback.onResult(null, CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "GROUP_TYPE_SYNC_HISTORY_DATA--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                        }
                    }
                break;
                // Clearing settings is setting-style. OK is reported only for isSuccess true,
                // status 2 and index 10 or 13, and any failure empties the reset slot.
                case WristCmdConst.CMD_TYPE_CLEAR_SET:
                    QNResultCallback cmd2014Callback = BandCallbackHolder.getInstance().getResetCallback();
                    if(cmd2014Callback != null){
                        if (isSuccess) {
                            // For example, status 2 at index 10 gives OK and clears the slot,
                            // while status 2 at index 12 gives nothing and the reset callback
                            // stays.
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2014Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setResetCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2014Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2014Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setResetCallback(null);
                        }
                    }
                    break;
                // Find phone follows the setting-style rules with the find-phone slot. Once the
                // slot is emptied, later states for this group are skipped until the holder gets a
                // new callback.
                case WristCmdConst.CMD_TYPE_FIND_PHONE:
                    QNResultCallback cmd2012Callback = BandCallbackHolder.getInstance().getFindPhoneCallback();
                    if(cmd2012Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2012Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setFindPhoneCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2012Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2012Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setFindPhoneCallback(null);
                        }
                    }
                    break;
                // Hand recognition follows the same rules with its own slot, and the slot is
                // emptied after OK or any failure.
                case WristCmdConst.CMD_TYPE_PALMING_RECOGNITION:
                    QNResultCallback cmd2010Callback = BandCallbackHolder.getInstance().getHandRecognizeCallback();
                    if(cmd2010Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2010Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setHandRecognizeCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2010Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2010Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setHandRecognizeCallback(null);
                        }
                    }
                        break;
                // Camera mode follows the same rules with its own slot. For example, status -1
                // with isSuccess false reports ERROR_DEVICE_RESPONSE_OVERTIME and removes the
                // callback.
                case WristCmdConst.CMD_TYPE_CAMERA_MODEL:
                    QNResultCallback cmd2008Callback = BandCallbackHolder.getInstance().getCameraModeCallback();
                    if(cmd2008Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2008Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setCameraModeCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2008Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(),CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2008Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setCameraModeCallback(null);
                        }
                    }
                    break;
                // Setting the goal follows the same rules. A success at an index other than 10 or
                // 13, say 11, leaves the goal callback in place.
                case WristCmdConst.CMD_TYPE_SET_GOAL:
                    QNResultCallback cmd2007Callback = BandCallbackHolder.getInstance().getGoalCallback();
                    if(cmd2007Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2007Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setGoalCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2007Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(),CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2007Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setGoalCallback(null);
                        }
                    }
                    break;
                // Message reminders follow the same rules with the message-remind slot.
                case WristCmdConst.CMD_TYPE_MSG_EVT:
                    QNResultCallback cmd2006Callback = BandCallbackHolder.getInstance().getMsgRemindCallback();
                    if(cmd2006Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2006Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setMsgRemindCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2006Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2006Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setMsgRemindCallback(null);
                        }
                    }
                    break;
                // Alarm setting follows the same rules with the alarm slot.
                case WristCmdConst.CMD_TYPE_SET_ALARM_CLOCK:
                    QNResultCallback cmd2005Callback = BandCallbackHolder.getInstance().getAlarmCallback();
                    if(null != cmd2005Callback){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2005Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setAlarmCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2005Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2005Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setAlarmCallback(null);
                        }
                    }
                    break;
                // Sedentary reminders follow the same rules with the sit-remind slot.
                case WristCmdConst.CMD_TYPE_SET_SEDENTARY:
                    QNResultCallback cmd2004Callback = BandCallbackHolder.getInstance().getSitRemindCallback();
                    if(null != cmd2004Callback){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2004Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setSitRemindCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2004Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2004Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setSitRemindCallback(null);
                        }
                    }
                    break;
                // Call reminders follow the same rules with the call-remind slot.
                case WristCmdConst.CMD_TYPE_CALL_PHONE:
                    QNResultCallback cmd2003Callback = BandCallbackHolder.getInstance().getCallRemindCallback();
                    if(cmd2003Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2003Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setCallRemindCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2003Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2003Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setCallRemindCallback(null);
                        }
                    }
                    break;
                // Unit setting follows the same rules with the metrics slot.
                case WristCmdConst.CMD_TYPE_SET_UNIT:
                    QNResultCallback cmd2002Callback = BandCallbackHolder.getInstance().getMetricsCallback();
                    if(cmd2002Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2002Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setMetricsCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2002Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2002Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setMetricsCallback(null);
                        }
                    }
                    break;
                // User setting follows the same rules with the user slot.
                case WristCmdConst.CMD_TYPE_SET_USER:
                    QNResultCallback cmd2001Callback = BandCallbackHolder.getInstance().getUserCallback();
                    if(cmd2001Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2001Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setUserCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2001Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2001Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setUserCallback(null);
                        }
                    }
                    break;
                // Section setting follows the same rules with the fast-setting slot.
                case WristCmdConst.CMD_TYPE_SECTION_SET:
                    QNResultCallback cmd2016Callback = BandCallbackHolder.getInstance().getFastSettingCallback();
                    if(cmd2016Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2016Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setFastSettingCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2016Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2016Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setFastSettingCallback(null);
                        }
                    }
                    break;
                // Heart-rate mode with interval follows the same rules with the heart-rate
                // observer slot.
                case WristCmdConst.CMD_TYPE_HEART_RATE_MODE_WITH_INTERVAL:
                    QNResultCallback cmd2018Callback = BandCallbackHolder.getInstance().getHeartRateObserverCallback();
                    if(cmd2018Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2018Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setHeartRateObserverCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2018Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2018Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setHeartRateObserverCallback(null);
                        }
                    }
                    break;
                // Heart-rate reminders follow the same rules with the heart-remind slot.
                case WristCmdConst.CMD_TYPE_HEART_RATE_REMIND:
                    QNResultCallback cmd2019Callback = BandCallbackHolder.getInstance().getHeartRemindCallback();
                    if(cmd2019Callback != null){
                        if (isSuccess) {
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    cmd2019Callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setHeartRemindCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                cmd2019Callback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                cmd2019Callback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            BandCallbackHolder.getInstance().setHeartRemindCallback(null);
                        }
                    }
                    break;
                // Any group without its own case ends up here and uses one default slot. Because
                // that slot is shared, a pending default callback is completed by whichever
                // unlisted group first reaches a terminal state.
                default:
                    QNResultCallback defaultCallback = BandCallbackHolder.getInstance().getCmdDefaultCallback();
                    if(defaultCallback != null){
                        if (isSuccess) {
                            // Unlisted groups get the same terminal test as the named
                            // setting-style groups: status 2 with isSuccess true at index 10 or
                            // 13.
                            if (status == 2) {
                                if(groupIndex == 10 || groupIndex == 13){
                                    defaultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                                    BandCallbackHolder.getInstance().setCmdDefaultCallback(null);
                                }
                            }
                        } else {
                            if (status == 1) { //命令发送失败
                                defaultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
                            } else if (status == -1) { //设备响应超时
                                defaultCallback.onResult(CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getCode(), CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME.getMsg());
                            } else { //其它异常
                                QNLogUtils.error("WristCmdReceiver", "不需要手环返回数据的命令--发送命令失败：" + status + "；groupIndex：" + groupIndex);
                            }
                            // The slot is cleared on every failure, as in the named groups, so a
                            // later unlisted broadcast finds no default callback.
                            BandCallbackHolder.getInstance().setCmdDefaultCallback(null);
                        }
                    }
                    break;
            }
        }
    }
}
