/*
 * Filters incoming broadcasts down to decoded band data, reads an integer command type from the
 * intent and dispatches on it in one switch. Reply types look up a pending callback in the
 * BandCallbackHolder singleton, convert the parcelled records with WristDataTransform, report them
 * with a CheckStatus code and message, and then clear that slot. Event types go to the band event
 * listener together with the stored device. An unbound-device notice fails at most one pending
 * request with an error code instead of delivering data. The device must be set through
 * setBleDevice first, because while it is null onReceive drops every type outside a fixed list of
 * codes.
 */
package com.yolanda.health.qnblesdk.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.response.BaseResponseData;
import com.dravanex.wrist.model.response.BindPhoneInfo;
import com.dravanex.wrist.model.response.NoBindInfoData;
import com.dravanex.wrist.model.response.WristBindStatusData;
import com.dravanex.wrist.model.response.WristCancelBindResult;
import com.dravanex.wrist.model.response.WristHealthData;
import com.dravanex.wrist.model.response.WristRealData;
import com.dravanex.wrist.model.response.WristSportData;
import com.dravanex.wrist.model.response.WristSportStatusData;
import com.dravanex.wrist.model.response.WristUnbindResult;
import com.yolanda.health.qnblesdk.bean.QNExercise;
import com.yolanda.health.qnblesdk.bean.QNExerciseData;
import com.yolanda.health.qnblesdk.bean.QNHeartRate;
import com.yolanda.health.qnblesdk.bean.QNSleep;
import com.yolanda.health.qnblesdk.bean.QNSport;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.callback.WristDataTransform;
import com.yolanda.health.qnblesdk.listener.QNBandEventListener;
import com.yolanda.health.qnblesdk.listener.QNBindResultCallback;
import com.yolanda.health.qnblesdk.listener.QNObjCallback;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.out.QNBleDevice;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives decoded band broadcasts and turns each command type into the matching pending callback
 * from BandCallbackHolder, or into a band event listener call. It holds no callbacks of its own. The only
 * state it keeps is the device passed to the listeners.
 */
public class WristDataReceiver extends BroadcastReceiver {
    /**
     * Holds the device handed to every band event listener call, and also acts as the connection
     * flag: while it is null, onReceive rejects every type code outside the exempt list. It
     * changes only through setBleDevice, and nothing in this receiver resets it by itself.
     */
    private QNBleDevice bleDevice;

    /**
     * Handles one broadcast per call and returns nothing. Every result leaves through a callback
     * from BandCallbackHolder or through the band event listener, and any exception thrown by one
     * of those calls propagates out of onReceive.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent ends the call before any action or extra is read.
        if (null == intent)
            return;
        // An action that is null or "" is logged as an error and ignored, because
        // TextUtils.isEmpty treats both cases the same.
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            QNLogUtils.error("WristDataReceiver", "获取的action为空");
            return;
        }
        // Only the decoded-data action is handled. Any other non-empty action skips the whole body
        // and is ignored with no log line.
        if (action.equals("action_decode_data")) {//解码后的手环数据
            // A missing type extra yields the default 0, and the check below turns that into an
            // early return, so 0 is never treated as a command code.
            int type = intent.getIntExtra("extra_wrist_cmd_type", 0);
            // The type is logged before any validation, so rejected codes such as 0, or a code
            // dropped by the disconnected gate, still appear in the log.
            QNLogUtils.log("WristDataReceiver", "获取手环信息：" + type);
            if (type == 0)
                return;
            //设备已断开时，只处理以下指令的数据，其余报错
            if (null == bleDevice && (type != 1004 && type != 1005 && type != 1017 &&
                    type != 1018 && type != 1019 && type != 1021 && type != 1020 && type != 1022 && type != 1023 && type != 1024 &&
                    type != 1025 && type != 1026 && type != 1027 && type != 1029 &&
                    type != 1028 && type != 1030 && type != 1031 && type != 1032)) {
                // The gate lets a broadcast through when a device is set, or when the type is one
                // of 1004, 1005 or 1017 through 1032 inclusive. The condition lists all eighteen
                // codes, though not in numeric order. For example, type 1020 with no device goes
                // on to the switch, while a code such as 1006 with no device is logged here and
                // dropped.
                QNLogUtils.error("WristDataReceiver", "获取数据时已经断开连接");
                // Returning here leaves any pending callback for that type registered. The request
                // is neither answered nor cleared by this receiver, so the caller waits until some
                // later broadcast or other code fills or clears the slot.
                return;
            }
            // Every reply case follows the same rule. It reads the matching callback from
            // BandCallbackHolder, calls it at most once, and then sets it to null so a repeated broadcast
            // cannot deliver a second result. Callers register a fresh callback for each request.
            switch (type) {
                // A type that passes the gate but has no case label falls out of the switch with
                // nothing logged and nothing delivered. In this first case only the first
                // WristInfo is converted with toQNBandInfo and any further entries are ignored.
                case WristCmdConst.CMD_TYPE_FETCH_DEVICE_INFO://获取设备信息
                    List<WristInfo> infoList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // When the list is null or empty the device-info callback is not called at all
                    // and stays pending. This differs from the real-time case, which answers with
                    // null data instead.
                    if (null != infoList && infoList.size() > 0) {
                        QNObjCallback callback = BandCallbackHolder.getInstance().getBandInfoCallback();
                        if (null != callback) {
                            callback.onResult(WristDataTransform.toQNBandInfo(infoList.get(0)), CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            // The slot is cleared only after onResult returns. If the callback
                            // throws, the exception leaves onReceive before this line runs and the
                            // slot stays filled. The same order holds in every reply case below.
                            BandCallbackHolder.getInstance().setBandInfoCallback(null);
                        }
                    }
                    break;
                case WristCmdConst.CMD_TYPE_FETCH_DEVICE_MAC://获取MAC信息
                    // The MAC reply is only logged from its first entry using the element's string
                    // form. No callback is looked up and nothing reaches callers, so a caller
                    // waiting on the MAC gets no answer from this receiver.
                    List macList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (null != macList && macList.size() > 0) {
                        QNLogUtils.log("WristDataReceiver", "获取手环mac：" + macList.get(0));
                    }
                    break;
                case WristCmdConst.CMD_TYPE_BIND_DEVICE://手环返回绑定状态
                    // Only the first WristBindStatusData decides the outcome. An empty list ends
                    // onReceive, and the bind callback stays registered for a later status
                    // broadcast.
                    List<WristBindStatusData> bindStatusList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // Returning here ends onReceive exactly as break would, since nothing follows
                    // the switch. The same holds for the other early returns inside the cases.
                    if (bindStatusList.isEmpty())
                        return;
                    QNBindResultCallback bindResultCallback = BandCallbackHolder.getInstance().getBindResultCallback();
                    if (null != bindResultCallback) {
                        WristBindStatusData wristBindStatusData = bindStatusList.get(0);
                        // Status 102 asks the caller to confirm through onConfirmBind. Returning
                        // without clearing keeps the same callback registered, so the band's later
                        // status reply still reaches it.
                        if (wristBindStatusData.getBindStatus() == 102) {//需要确认绑定
                            bindResultCallback.onConfirmBind();
                            return;
                        } else if (wristBindStatusData.getBindStatus() == 104 || wristBindStatusData.getBindStatus() == 105) {//只回调状态，不结束绑定
                            // Statuses 104 and 105 go to onStatusResult only and also keep the
                            // callback registered. One bind request can therefore receive several
                            // status updates before it ends, for example 104, then 105, then a
                            // final status.
                            bindResultCallback.onStatusResult(WristDataTransform.transformBindStatus(wristBindStatusData.getBindStatus()));
                            return;
                        }
                        // Any other status, for example 100, is treated as final. It is first
                        // reported through onStatusResult after transformBindStatus maps it, then
                        // onResult completes the request, and only then is the slot cleared, so
                        // the caller always sees the status before the completion.
                        bindResultCallback.onStatusResult(WristDataTransform.transformBindStatus(wristBindStatusData.getBindStatus()));
                        if (wristBindStatusData.getBindStatus() == 100) {
                            bindResultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        } else {
                            bindResultCallback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        // This is the only place the bind slot is cleared. The early returns for
                        // 102, 104 and 105 never reach it.
                        BandCallbackHolder.getInstance().setBindResultCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_CANCEL_BIND_WRIST://取消绑定结果
                    // An empty list returns at once and leaves the cancel-bind callback pending.
                    // The first entry alone decides the result.
                    List<WristCancelBindResult> cancelBindResultList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (cancelBindResultList.isEmpty())
                        return;
                    QNObjCallback cancelBindCallback = BandCallbackHolder.getInstance().getCancelBindBandCallback();
                    if (null != cancelBindCallback) {
                        WristCancelBindResult wristCancelBindResult = cancelBindResultList.get(0);
                        if (null != wristCancelBindResult) {
                            // The band's isCancleBindSuccess flag becomes the boolean value. The
                            // code passed is OK either way, so the caller must read the boolean to
                            // learn whether the cancel took effect.
                            cancelBindCallback.onResult(wristCancelBindResult.isCancleBindSuccess(), CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        } else {
                            // A null first entry still answers the request and clears the slot,
                            // reporting false with the OK code.
                            cancelBindCallback.onResult(false, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setCancelBindBandCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_UNBIND_DEVICE://解绑结果
                    List<WristUnbindResult> unbindResultList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (unbindResultList.isEmpty())
                        return;
                    // The unbind reply reads the bind-state slot, which the bind-id check below
                    // and the unbound-notice chain also use. Whichever of these broadcasts arrives
                    // first consumes a callback registered there, and the other then finds the
                    // slot empty.
                    QNObjCallback unbindCallback = BandCallbackHolder.getInstance().getBindStateCallback();
                    if (null != unbindCallback) {
                        WristUnbindResult wristUnbindResult = unbindResultList.get(0);
                        if (null != wristUnbindResult) {
                            // As with cancel-bind, the code is always OK and isUnbindSuccess alone
                            // carries the outcome. A null first entry becomes false.
                            unbindCallback.onResult(wristUnbindResult.isUnbindSuccess(), CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        } else {
                            unbindCallback.onResult(false, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setBindStateCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_BIND_PHONE://检测bindId是否一致
                    List<BindPhoneInfo> bindPhoneInfoList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // This case checks the list for both null and empty before reading the first
                    // entry. Either condition returns early and leaves the bind-state callback
                    // pending.
                    if (bindPhoneInfoList == null || bindPhoneInfoList.size() <= 0)
                        return;
                    QNObjCallback checkBindIDCallback = BandCallbackHolder.getInstance().getBindStateCallback();
                    if (null != checkBindIDCallback) {
                        BindPhoneInfo bindPhoneInfo = bindPhoneInfoList.get(0);
                        // The value is true only when the current and last bind ids are equal by
                        // equals. For example, ids "a" and "a" give true, while "a" and "b" give
                        // false. equals is called on the current id, so that id has to be non-null
                        // here.
                        checkBindIDCallback.onResult(bindPhoneInfo.getCurBindId().equals(bindPhoneInfo.getLastBindId()), CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setBindStateCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_REAL_TIME_DATA://实时数据
                    // The list is read before the callback is checked. When no real-time callback
                    // is pending, the data is discarded with no log.
                    List<WristRealData> realDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback realDataCallback = BandCallbackHolder.getInstance().getRealTimeDataCallback();
                    if (null != realDataCallback) {
                        // When the list is null or empty the callback is still answered and
                        // cleared, with null data and the OK code. An OK code therefore does not
                        // guarantee a value, and callers must check the object for null.
                        if (null != realDataList && realDataList.size() > 0) {
                            WristRealData realData = realDataList.get(0);
                            realDataCallback.onResult(WristDataTransform.toQNRealTimeData(realData), CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        } else {
                            realDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setRealTimeDataCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_NO_BIND://设备未绑定，按顺序通知第一个等待中的回调并置空
                    // The unbound notice needs a non-empty list whose first entry is non-null.
                    // Beyond that null check the entry's content is never read, so any field it
                    // carries does not change which request is failed.
                    List<NoBindInfoData> noBindInfoDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (noBindInfoDataList.isEmpty())
                        return;
                    NoBindInfoData noBindInfoData = noBindInfoDataList.get(0);
                    if (null == noBindInfoData)
                        return;
                    // Every slot is read up front, before any is cleared, and only the single
                    // branch chosen below writes back to the holder. A callback registered during
                    // one of the onResult calls below is not seen until the next notice.
                    QNResultCallback pendingTimeCallback = BandCallbackHolder.getInstance().getTimeCallback();
                    QNResultCallback pendingAlarmCallback = BandCallbackHolder.getInstance().getAlarmCallback();
                    QNResultCallback pendingGoalCallback = BandCallbackHolder.getInstance().getGoalCallback();
                    QNResultCallback pendingUserCallback = BandCallbackHolder.getInstance().getUserCallback();
                    QNResultCallback pendingMetricsCallback = BandCallbackHolder.getInstance().getMetricsCallback();
                    QNResultCallback pendingSitRemindCallback = BandCallbackHolder.getInstance().getSitRemindCallback();
                    QNResultCallback pendingHeartRateObserverCallback = BandCallbackHolder.getInstance().getHeartRateObserverCallback();
                    QNResultCallback pendingFindPhoneCallback = BandCallbackHolder.getInstance().getFindPhoneCallback();
                    QNResultCallback pendingCameraModeCallback = BandCallbackHolder.getInstance().getCameraModeCallback();
                    QNResultCallback pendingHandRecognizeCallback = BandCallbackHolder.getInstance().getHandRecognizeCallback();
                    QNResultCallback pendingFastSettingCallback = BandCallbackHolder.getInstance().getFastSettingCallback();
                    QNResultCallback pendingCallRemindCallback = BandCallbackHolder.getInstance().getCallRemindCallback();
                    QNResultCallback pendingMsgRemindCallback = BandCallbackHolder.getInstance().getMsgRemindCallback();
                    QNResultCallback pendingResetCallback = BandCallbackHolder.getInstance().getResetCallback();
                    QNResultCallback pendingRebootCallback = BandCallbackHolder.getInstance().getRebootCallback();
                    QNResultCallback pendingExerciseStatusCallback = BandCallbackHolder.getInstance().getExerciseStatusCallback();
                    QNResultCallback pendingConfirmExerciseStatusCallback = BandCallbackHolder.getInstance().getConfirmExerciseStatusCallback();
                    QNResultCallback pendingHeartRemindCallback = BandCallbackHolder.getInstance().getHeartRemindCallback();
                    // The int, bind-state and object slots share the QNObjCallback interface, so
                    // their branches each pass a placeholder value first: 0, false or null.
                    QNObjCallback pendingIntCallback = BandCallbackHolder.getInstance().getIntResultCallback();
                    QNObjCallback pendingUnbindCallback = BandCallbackHolder.getInstance().getBindStateCallback();
                    QNObjCallback pendingDeviceInfoCallback = BandCallbackHolder.getInstance().getBandInfoCallback();
                    QNObjCallback pendingRealDataCallback = BandCallbackHolder.getInstance().getRealTimeDataCallback();
                    QNObjCallback pendingExerciseDataCallback = BandCallbackHolder.getInstance().getExerciseDataCallback();
                    QNObjCallback pendingRunCallback = BandCallbackHolder.getInstance().getTodayRunCallback();
                    QNObjCallback pendingWalkCallback = BandCallbackHolder.getInstance().getTodayWalkCallback();
                    QNObjCallback pendingFitnessCallback = BandCallbackHolder.getInstance().getTodayFitnessCallback();
                    QNObjCallback pendingBallCallback = BandCallbackHolder.getInstance().getTodayBallCallback();
                    QNObjCallback pendingSwimCallback = BandCallbackHolder.getInstance().getTodaySwimCallback();
                    QNObjCallback pendingSportCallback = BandCallbackHolder.getInstance().getTodaySportCallback();
                    QNObjCallback pendingHeartRateCallback = BandCallbackHolder.getInstance().getTodayHeartCallback();
                    QNObjCallback pendingSleepCallback = BandCallbackHolder.getInstance().getTodaySleepCallback();
                    QNObjCallback pendingRunListCallback = BandCallbackHolder.getInstance().getHistoryRunCallback();
                    QNObjCallback pendingWalkListCallback = BandCallbackHolder.getInstance().getHistoryWalkCallback();
                    QNObjCallback pendingFitnessListCallback = BandCallbackHolder.getInstance().getHistoryFitnessCallback();
                    QNObjCallback pendingBallListCallback = BandCallbackHolder.getInstance().getHistoryBallCallback();
                    QNObjCallback pendingSwimListCallback = BandCallbackHolder.getInstance().getHistorySwimCallback();
                    QNObjCallback pendingSportListCallback = BandCallbackHolder.getInstance().getHistorySportCallback();
                    QNObjCallback pendingHeartRateListCallback = BandCallbackHolder.getInstance().getHistoryHeartCallback();
                    QNObjCallback pendingSleepListCallback = BandCallbackHolder.getInstance().getHistorySleepCallback();

                    // Exactly one pending request is failed per unbound notice, chosen in this
                    // fixed order: the time callback, then the int, unbind, device info,
                    // real-time and exercise callbacks, then each single-record and list callback,
                    // and finally the alarm through heart-remind callbacks. Reordering these
                    // branches changes which caller learns of the unbound device first.
                    if (null != pendingTimeCallback) {
                        // QNResultCallback slots such as this one carry only a code and a message.
                        // The failure is reported with the ERROR_BLE_UNBIND_DEVICE code and
                        // message, unlike the OK code used by the reply cases.
                        pendingTimeCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        // Example: with the time and alarm callbacks both pending, the first
                        // notice fails and clears the time request here. The alarm request stays
                        // pending until a second notice reaches its branch near the end of the
                        // chain.
                        BandCallbackHolder.getInstance().setTimeCallback(null);
                    } else if (null != pendingIntCallback) {
                        // The int callback receives 0 as its value next to the error code, so a
                        // caller must check the code before trusting that 0.
                        pendingIntCallback.onResult(0, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setIntResultCallback(null);
                    } else if (null != pendingUnbindCallback) {
                        // The bind-state callback receives false with the error code. A caller
                        // that reads only the boolean cannot tell this apart from a band that
                        // refused the unbind.
                        pendingUnbindCallback.onResult(false, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setBindStateCallback(null);
                    } else if (null != pendingDeviceInfoCallback) {
                        // The device-info, real-time, exercise and all single-record and list
                        // slots receive null data with the error code. History list callbacks,
                        // which otherwise always get a list, can therefore get null through this
                        // branch.
                        pendingDeviceInfoCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setBandInfoCallback(null);
                    } else if (null != pendingRealDataCallback) {
                        pendingRealDataCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setRealTimeDataCallback(null);
                    } else if (null != pendingExerciseDataCallback) {
                        pendingExerciseDataCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setExerciseDataCallback(null);
                    } else if (null != pendingRunCallback) {
                        pendingRunCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodayRunCallback(null);
                    } else if (null != pendingWalkCallback) {
                        pendingWalkCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodayWalkCallback(null);
                    } else if (null != pendingFitnessCallback) {
                        pendingFitnessCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodayFitnessCallback(null);
                    } else if (null != pendingBallCallback) {
                        pendingBallCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodayBallCallback(null);
                    } else if (null != pendingSwimCallback) {
                        pendingSwimCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodaySwimCallback(null);
                    } else if (null != pendingSportCallback) {
                        pendingSportCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodaySportCallback(null);
                    } else if (null != pendingHeartRateCallback) {
                        pendingHeartRateCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodayHeartCallback(null);
                    } else if (null != pendingSleepCallback) {
                        pendingSleepCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setTodaySleepCallback(null);
                    } else if (null != pendingRunListCallback) {
                        pendingRunListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistoryRunCallback(null);
                    } else if (null != pendingWalkListCallback) {
                        pendingWalkListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistoryWalkCallback(null);
                    } else if (null != pendingFitnessListCallback) {
                        pendingFitnessListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistoryFitnessCallback(null);
                    } else if (null != pendingBallListCallback) {
                        pendingBallListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistoryBallCallback(null);
                    } else if (null != pendingSwimListCallback) {
                        pendingSwimListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistorySwimCallback(null);
                    } else if (null != pendingSportListCallback) {
                        pendingSportListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistorySportCallback(null);
                    } else if (null != pendingHeartRateListCallback) {
                        pendingHeartRateListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistoryHeartCallback(null);
                    } else if (null != pendingSleepListCallback) {
                        pendingSleepListCallback.onResult(null, CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHistorySleepCallback(null);
                    } else if (null != pendingAlarmCallback) {
                        pendingAlarmCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setAlarmCallback(null);
                    } else if (null != pendingGoalCallback) {
                        pendingGoalCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setGoalCallback(null);
                    } else if (null != pendingUserCallback) {
                        pendingUserCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setUserCallback(null);
                    } else if (null != pendingMetricsCallback) {
                        pendingMetricsCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setMetricsCallback(null);
                    } else if (null != pendingSitRemindCallback) {
                        pendingSitRemindCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setSitRemindCallback(null);
                    } else if (null != pendingHeartRateObserverCallback) {
                        pendingHeartRateObserverCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHeartRateObserverCallback(null);
                    } else if (null != pendingFindPhoneCallback) {
                        pendingFindPhoneCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setFindPhoneCallback(null);
                    } else if (null != pendingCameraModeCallback) {
                        pendingCameraModeCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setCameraModeCallback(null);
                    } else if (null != pendingHandRecognizeCallback) {
                        pendingHandRecognizeCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHandRecognizeCallback(null);
                    } else if (null != pendingFastSettingCallback) {
                        pendingFastSettingCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setFastSettingCallback(null);
                    } else if (null != pendingCallRemindCallback) {
                        pendingCallRemindCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setCallRemindCallback(null);
                    } else if (null != pendingMsgRemindCallback) {
                        pendingMsgRemindCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setMsgRemindCallback(null);
                    } else if (null != pendingResetCallback) {
                        pendingResetCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setResetCallback(null);
                    } else if (null != pendingRebootCallback) {
                        pendingRebootCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setRebootCallback(null);
                    } else if (null != pendingExerciseStatusCallback) {
                        pendingExerciseStatusCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setExerciseStatusCallback(null);
                    } else if (null != pendingConfirmExerciseStatusCallback) {
                        pendingConfirmExerciseStatusCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setConfirmExerciseStatusCallback(null);
                    } else if (null != pendingHeartRemindCallback) {
                        pendingHeartRemindCallback.onResult(CheckStatus.ERROR_BLE_UNBIND_DEVICE.getCode(), CheckStatus.ERROR_BLE_UNBIND_DEVICE.getMsg());
                        BandCallbackHolder.getInstance().setHeartRemindCallback(null);
                    }
                    // When no slot is filled the notice is dropped with no log line, and nothing
                    // records that it arrived.
                    break;

                case WristCmdConst.CMD_TYPE_SYN_TODAY_SPORT_DATA://同步运动数据
                    List<WristHealthData> dataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // The status is fixed at OK, so this case never reports an error code, even
                    // when no record converts.
                    CheckStatus status = CheckStatus.OK;
                    QNObjCallback todaySportCallback = BandCallbackHolder.getInstance().getTodaySportCallback();
                    if (null != todaySportCallback) {
                        // Only the first record is used even when the band sends several. An empty
                        // list and a first record that toQNSport turns into null both reach the
                        // caller as null data with OK.
                        if (!dataList.isEmpty()) {
                            QNSport qnSport = WristDataTransform.toQNSport(dataList.get(0));
                            if (null != qnSport) {
                                todaySportCallback.onResult(qnSport, status.getCode(), status.getMsg());
                            } else {
                                todaySportCallback.onResult(null, status.getCode(), status.getMsg());
                            }
                        } else {
                            todaySportCallback.onResult(null, status.getCode(), status.getMsg());
                        }
                        // The slot is cleared on every path inside the callback check, so each
                        // today-sport request gets exactly one answer from one broadcast.
                        BandCallbackHolder.getInstance().setTodaySportCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_TODAY_SLEEP_DATA://同步睡眠数据
                    List<WristHealthData> sleepDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback sleepDataCallback = BandCallbackHolder.getInstance().getTodaySleepCallback();
                    if (null != sleepDataCallback) {
                        // Sleep follows the sport shape: the first record goes through toQNSleep,
                        // and an empty list or a null conversion becomes null data with the OK
                        // code.
                        if (!sleepDataList.isEmpty()) {
                            QNSleep qnSleep = WristDataTransform.toQNSleep(sleepDataList.get(0));
                            if (null != qnSleep) {
                                sleepDataCallback.onResult(qnSleep, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                sleepDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            sleepDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodaySleepCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_TODAY_RATE_DATA://同步心率数据
                    List<WristHealthData> heartRateDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback heartRateCallback = BandCallbackHolder.getInstance().getTodayHeartCallback();
                    if (null != heartRateCallback) {
                        // Heart rate follows the same shape with toQNHeartRate. Further records in
                        // the list are ignored, and a null conversion is passed on as null data
                        // rather than as an error.
                        if (!heartRateDataList.isEmpty()) {
                            QNHeartRate qnHeartRate = WristDataTransform.toQNHeartRate(heartRateDataList.get(0));
                            if (null != qnHeartRate) {
                                heartRateCallback.onResult(qnHeartRate, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                heartRateCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            heartRateCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodayHeartCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_TODAY_RUNNING_DATA://同步跑步数据
                    List<WristHealthData> runDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback runDataCallback = BandCallbackHolder.getInstance().getTodayRunCallback();
                    // An empty list answers the running request with null data and OK, and the
                    // slot is still cleared.
                    if (null != runDataCallback) {
                        if (!runDataList.isEmpty()) {
                            // The second argument selects the exercise kind passed to the
                            // transform. Here 2 goes with the running codes 1020 and 1028.
                            // Walking uses 1, fitness 3, ball games 4 and swimming 5. The single
                            // and list cases for one kind must pass the same number.
                            QNExercise qnExercise = WristDataTransform.toQNExercise(runDataList.get(0), 2);
                            if (null != qnExercise) {
                                runDataCallback.onResult(qnExercise, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                runDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            runDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodayRunCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_TODAY_WALK_DATA://同步步行数据
                    List<WristHealthData> walkDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // Walking repeats the running case. Only the holder slot and the kind number
                    // differ, so a change to how one single-record exercise case answers usually
                    // has to be made in all five.
                    QNObjCallback walkDataCallback = BandCallbackHolder.getInstance().getTodayWalkCallback();
                    if (null != walkDataCallback) {
                        if (!walkDataList.isEmpty()) {
                            QNExercise qnExercise = WristDataTransform.toQNExercise(walkDataList.get(0), 1);
                            if (null != qnExercise) {
                                walkDataCallback.onResult(qnExercise, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                walkDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            walkDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodayWalkCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_TODAY_FITNESS_DATA://同步健身数据
                    List<WristHealthData> fitnessDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback fitnessDataCallback = BandCallbackHolder.getInstance().getTodayFitnessCallback();
                    if (null != fitnessDataCallback) {
                        if (!fitnessDataList.isEmpty()) {
                            QNExercise qnExercise = WristDataTransform.toQNExercise(fitnessDataList.get(0), 3);
                            if (null != qnExercise) {
                                fitnessDataCallback.onResult(qnExercise, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                fitnessDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            fitnessDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodayFitnessCallback(null);
                    }
                    break;

                // Ball games use the same single-record pattern with kind 4. Only the first record
                // counts, and a null conversion is reported with the OK code.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_BALL_DATA://同步球类数据
                    List<WristHealthData> ballDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback ballDataCallback = BandCallbackHolder.getInstance().getTodayBallCallback();
                    if (null != ballDataCallback) {
                        if (!ballDataList.isEmpty()) {
                            QNExercise qnExercise = WristDataTransform.toQNExercise(ballDataList.get(0), 4);
                            if (null != qnExercise) {
                                ballDataCallback.onResult(qnExercise, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                ballDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            ballDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodayBallCallback(null);
                    }
                    break;
                // Swimming uses the same pattern with kind 5. The list is read before the callback
                // is checked, so with no pending swim callback the data is discarded.
                case WristCmdConst.CMD_TYPE_SYN_TODAY_SWIM_DATA://同步游泳数据
                    List<WristHealthData> swimDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback swimDataCallback = BandCallbackHolder.getInstance().getTodaySwimCallback();
                    if (null != swimDataCallback) {
                        if (!swimDataList.isEmpty()) {
                            QNExercise qnExercise = WristDataTransform.toQNExercise(swimDataList.get(0), 5);
                            if (null != qnExercise) {
                                swimDataCallback.onResult(qnExercise, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            } else {
                                swimDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                            }
                        } else {
                            swimDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setTodaySwimCallback(null);
                    }
                    break;

                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SPORT_DATA://同步运动类型数据列表
                    List<WristHealthData> sportDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // As in the single sport case, the status is fixed at OK and no error path
                    // exists here.
                    CheckStatus statusSport = CheckStatus.OK;
                    QNObjCallback sportCallback = BandCallbackHolder.getInstance().getHistorySportCallback();
                    if (null != sportCallback) {
                        // A fresh list is built for every reply and always delivered, never null,
                        // so an empty batch or a fully unconvertible batch arrives as an empty
                        // list. For example, three records for which toQNSport returns null on the
                        // middle one give a list of two in the band's order.
                        List<QNSport> qnSports = new ArrayList<>();
                        if (!sportDataList.isEmpty()) {
                            for (WristHealthData wristSportData : sportDataList) {
                                QNSport qnSport = WristDataTransform.toQNSport(wristSportData);
                                if (null != qnSport) {
                                    qnSports.add(qnSport);
                                }
                            }
                        }
                        sportCallback.onResult(qnSports, statusSport.getCode(), statusSport.getMsg());
                        BandCallbackHolder.getInstance().setHistorySportCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SLEEP_DATA://同步睡眠类型数据列表
                    List<WristHealthData> sleepDataListDetails = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback sleepCallback = BandCallbackHolder.getInstance().getHistorySleepCallback();
                    if (null != sleepCallback) {
                        // The sleep history list follows the same rules. Records that toQNSleep
                        // turns into null are skipped, the order is kept, and an empty list is
                        // still delivered with OK.
                        List<QNSleep> qnSleeps = new ArrayList<>();
                        if (!sleepDataListDetails.isEmpty()) {
                            for (WristHealthData wristSleepData : sleepDataListDetails) {
                                QNSleep qnSleep = WristDataTransform.toQNSleep(wristSleepData);
                                if (null != qnSleep) {
                                    qnSleeps.add(qnSleep);
                                }
                            }
                        }
                        sleepCallback.onResult(qnSleeps, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistorySleepCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_RATE_DATA://同步心率类型数据列表
                    List<WristHealthData> heartRateListDetails = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback heartRateListCallback = BandCallbackHolder.getInstance().getHistoryHeartCallback();
                    if (null != heartRateListCallback) {
                        if (null == heartRateListCallback) {
                            return;
                        }
                        // The heart-rate history list is built the same way. With no records the
                        // caller gets an empty list rather than null and no error code.
                        List<QNHeartRate> qnHeartRateList = new ArrayList<>();
                        if (!heartRateListDetails.isEmpty()) {
                            for (WristHealthData wristHeartRateData : heartRateListDetails) {
                                QNHeartRate qnHeartRate = WristDataTransform.toQNHeartRate(wristHeartRateData);
                                if (null != qnHeartRate) {
                                    qnHeartRateList.add(qnHeartRate);
                                }
                            }
                        }
                        heartRateListCallback.onResult(qnHeartRateList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistoryHeartCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_RUNNING_DATA://同步跑步类型数据列表
                    List<WristHealthData> runList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback runListCallback = BandCallbackHolder.getInstance().getHistoryRunCallback();
                    if (null != runListCallback) {
                        // Every running record is converted with kind 2, the same value the
                        // today-running case uses. Nulls are dropped and the remaining order
                        // matches the band's list.
                        List<QNExercise> qnRunList = new ArrayList<>();
                        if (!runList.isEmpty()) {
                            for (WristHealthData wristRunData : runList) {
                                QNExercise qnExercise = WristDataTransform.toQNExercise(wristRunData, 2);
                                if (null != qnExercise) {
                                    qnRunList.add(qnExercise);
                                }
                            }
                        }
                        runListCallback.onResult(qnRunList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistoryRunCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_WALK_DATA://同步步行类型数据列表
                    List<WristHealthData> walkList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback walkListCallback = BandCallbackHolder.getInstance().getHistoryWalkCallback();
                    if (null != walkListCallback) {
                        // The walk list is delivered even when every record fails to convert. For
                        // example, two records that both convert to null give an empty list with
                        // OK.
                        List<QNExercise> qnWalkList = new ArrayList<>();
                        if (!walkList.isEmpty()) {
                            for (WristHealthData wristWalkData : walkList) {
                                // This uses 1 for walking, matching case 1021.
                                QNExercise qnExercise = WristDataTransform.toQNExercise(wristWalkData, 1);
                                if (null != qnExercise) {
                                    qnWalkList.add(qnExercise);
                                }
                            }
                        }
                        walkListCallback.onResult(qnWalkList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistoryWalkCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_FITNESS_DATA://同步健身类型数据列表
                    List<WristHealthData> fitnessList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback fitnessListCallback = BandCallbackHolder.getInstance().getHistoryFitnessCallback();
                    if (null != fitnessListCallback) {
                        // The fitness list is built fresh per reply, so nothing from an earlier
                        // request leaks into this result.
                        List<QNExercise> qnFitnessList = new ArrayList<>();
                        if (!fitnessList.isEmpty()) {
                            for (WristHealthData wristFitnessData : fitnessList) {
                                // This uses 3 for fitness, matching case 1022.
                                QNExercise qnExercise = WristDataTransform.toQNExercise(wristFitnessData, 3);
                                if (null != qnExercise) {
                                    qnFitnessList.add(qnExercise);
                                }
                            }
                        }
                        fitnessListCallback.onResult(qnFitnessList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistoryFitnessCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_BALL_DATA://同步球类类型数据列表
                    List<WristHealthData> ballList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback ballListCallback = BandCallbackHolder.getInstance().getHistoryBallCallback();
                    if (null != ballListCallback) {
                        // The ball list keeps the band's order and skips unconvertible records.
                        // Its length can therefore be smaller than the broadcast's list.
                        List<QNExercise> qnBallList = new ArrayList<>();
                        if (!ballList.isEmpty()) {
                            for (WristHealthData wristBallData : ballList) {
                                // This uses 4 for ball games, matching case 1023.
                                QNExercise qnExercise = WristDataTransform.toQNExercise(wristBallData, 4);
                                if (null != qnExercise) {
                                    qnBallList.add(qnExercise);
                                }
                            }
                        }
                        ballListCallback.onResult(qnBallList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistoryBallCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SYN_HISTORY_SWIM_DATA://同步游泳类型数据列表
                    List<WristHealthData> swimList = intent.getParcelableArrayListExtra("extra_decode_data");
                    QNObjCallback swimListCallback = BandCallbackHolder.getInstance().getHistorySwimCallback();
                    if (null != swimListCallback) {
                        // The swim list follows the same rules. The slot is cleared after the
                        // single onResult call, so a repeated swim broadcast finds no callback and
                        // is ignored.
                        List<QNExercise> qnSwimList = new ArrayList<>();
                        if (!swimList.isEmpty()) {
                            for (WristHealthData wristSwimData : swimList) {
                                // This uses 5 for swimming, matching case 1024.
                                QNExercise qnExercise = WristDataTransform.toQNExercise(wristSwimData, 5);
                                if (null != qnExercise) {
                                    qnSwimList.add(qnExercise);
                                }
                            }
                        }
                        swimListCallback.onResult(qnSwimList, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        BandCallbackHolder.getInstance().setHistorySwimCallback(null);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_CAMERA_MODEL://拍照
                    // The camera event needs a non-null, non-empty list, but its entries are never
                    // read. Any such broadcast counts as one take-photo trigger.
                    List<BaseResponseData> takePhoteDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (null != takePhoteDataList && takePhoteDataList.size() > 0) {
                        QNLogUtils.log("WristDataReceiver", "拍照");
                        // Unlike the reply cases, the listener is not cleared after use, so every
                        // camera broadcast reaches it. When no listener is registered, the event
                        // is logged and dropped.
                        QNBandEventListener qnBandEventListener = BandCallbackHolder.getInstance().getBandEventListener();
                        if (null != qnBandEventListener) {
                            // The stored device is passed as it stands, so when it is null the
                            // listener receives null.
                            qnBandEventListener.onTakePhotos(bleDevice);
                        }
                    }
                    break;
                case WristCmdConst.CMD_TYPE_HANG_UP://主动挂断电话
                    List<BaseResponseData> hangUpDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // An empty hang-up list returns early, and the listener is not notified.
                    if (hangUpDataList.isEmpty())
                        return;
                    BaseResponseData hangUpData = hangUpDataList.get(0);
                    // The first entry must be non-null and report type 1015. Otherwise the
                    // broadcast is ignored without reaching the listener, even though the command
                    // type itself matched.
                    if (null == hangUpData || hangUpData.getType() != 1015)
                        return;
                    QNBandEventListener qnHangUpEventListener = BandCallbackHolder.getInstance().getBandEventListener();
                    if (null != qnHangUpEventListener) {
                        qnHangUpEventListener.onHangUpPhone(bleDevice);
                    }
                    break;
                case WristCmdConst.CMD_TYPE_FIND_PHONE://查找手机|| 取消查找手机
                    List<BaseResponseData> findPhoteDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (null != findPhoteDataList && findPhoteDataList.size() > 0) {
                        // The log line is written whenever the list has an entry, even when no
                        // listener is registered to act on it.
                        QNLogUtils.log("WristDataReceiver", "寻找手机");
                        BaseResponseData findPhoteData = findPhoteDataList.get(0);
                        QNBandEventListener qnFindPhoneEventListener = BandCallbackHolder.getInstance().getBandEventListener();
                        if (null != qnFindPhoneEventListener) {
                            // Only type 2012 starts find-phone on the listener. Any other type in
                            // the first entry, not only a specific stop code, is treated as a stop
                            // request.
                            if (findPhoteData.getType() == 2012) {//寻找手机
                                qnFindPhoneEventListener.onFindPhone(bleDevice);
                            } else {//取消寻找手机
                                qnFindPhoneEventListener.onStopFindPhone(bleDevice);
                            }
                        }
                    }
                    break;
                case WristCmdConst.CMD_TYPE_SPORT_STATUS://返回运动类型和运动状态，是手环运动监听
                    List<WristSportStatusData> wristSportStatusDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    // An empty sport-status list returns early, and a null first entry also
                    // returns before any conversion.
                    if (wristSportStatusDataList.isEmpty())
                        return;
                    WristSportStatusData wristSportStatusData = wristSportStatusDataList.get(0);
                    if (null == wristSportStatusData)
                        return;
                    // Both raw band values go through WristDataTransform, and a 0 from either
                    // conversion drops the event. The listener therefore only ever sees a non-zero
                    // exercise type and status.
                    int exciseType = WristDataTransform.toQNExerciseType(wristSportStatusData.getSportType());
                    int exciseStatus = WristDataTransform.transformSportStatus(wristSportStatusData.getSportStatus());
                    if (exciseType == 0 || exciseStatus == 0)
                        return;
                    QNBandEventListener qnBandEventListener = BandCallbackHolder.getInstance().getBandEventListener();
                    if (null != qnBandEventListener) {
                        // The argument order is status first, then type, then device. This is the
                        // reverse of the order in which the two values are computed above.
                        qnBandEventListener.onExciseStatus(exciseStatus, exciseType, bleDevice);
                    }
                    break;

                case WristCmdConst.CMD_TYPE_SEND_SPORT_DATA://运动指令回复收到运动数据
                    // An empty list returns with the exercise-data callback still pending.
                    // Otherwise only the first WristSportData is converted, and a null conversion
                    // reaches the caller as null data with the OK code before the slot is cleared.
                    List<WristSportData> wristSportDataList = intent.getParcelableArrayListExtra("extra_decode_data");
                    if (wristSportDataList.isEmpty())
                        return;
                    QNObjCallback exciseDataCallback = BandCallbackHolder.getInstance().getExerciseDataCallback();
                    if (null != exciseDataCallback) {
                        QNExerciseData qnExerciseData = WristDataTransform.toQNExerciseData(wristSportDataList.get(0));
                        if (null != qnExerciseData) {
                            exciseDataCallback.onResult(qnExerciseData, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        } else {
                            exciseDataCallback.onResult(null, CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
                        }
                        BandCallbackHolder.getInstance().setExerciseDataCallback(null);
                    }
                    break;
            }
        }
    }

    /**
     * Passing a connected device enables every command type. Passing null puts the receiver back
     * into the disconnected mode, where only the exempt codes reach the switch and listener calls
     * get a null device.
     */
    public void setBleDevice(QNBleDevice bleDevice) {
        this.bleDevice = bleDevice;
    }
}
