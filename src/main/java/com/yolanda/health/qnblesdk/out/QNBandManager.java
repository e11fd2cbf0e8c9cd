/*
 * Exposes a single shared entry point through which an app drives a wristband over a Bluetooth
 * service: binding and unbinding, pushing settings, reminders and messages, fetching health data,
 * rebooting, resetting and firmware upgrades. Most public methods follow the same path: drop the
 * call if the callback is null, reject bad arguments, check that WristBleService is running,
 * convert the SDK bean with WristDataTransform, and send it through BandCommands. Problems found
 * up to and including the send are reported straight to the caller's callback. After a send
 * succeeds, the command type and the callback are stored in the shared BandCallbackHolder
 * singleton. init must run first, because every method uses the Context it stores.
 */
package com.yolanda.health.qnblesdk.out;

import android.content.Context;
import android.content.IntentFilter;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.wrist.ble.WristBleService;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristServiceInfo;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.WristInfoManager;
import com.dravanex.wrist.utils.WristServiceInfoManager;
import com.yolanda.health.qnblesdk.callback.BandCommands;
import com.yolanda.health.qnblesdk.callback.BandCallbackHolder;
import com.yolanda.health.qnblesdk.callback.WristDataTransform;
import com.yolanda.health.qnblesdk.bean.QNAlarm;
import com.yolanda.health.qnblesdk.bean.QNBandBaseConfig;
import com.yolanda.health.qnblesdk.bean.QNBandInfo;
import com.yolanda.health.qnblesdk.bean.QNBandMetrics;
import com.yolanda.health.qnblesdk.bean.QNCleanInfo;
import com.yolanda.health.qnblesdk.bean.QNExerciseData;
import com.yolanda.health.qnblesdk.bean.QNRealTimeData;
import com.yolanda.health.qnblesdk.bean.QNRemindMsg;
import com.yolanda.health.qnblesdk.bean.QNSitRemind;
import com.yolanda.health.qnblesdk.receiver.WristCmdReceiver;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNHealthDataType;
import com.yolanda.health.qnblesdk.listener.QNBandEventListener;
import com.yolanda.health.qnblesdk.listener.QNBindResultCallback;
import com.yolanda.health.qnblesdk.listener.QNDfuProgressCallback;
import com.yolanda.health.qnblesdk.listener.QNObjCallback;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.File;
import java.util.Date;

/**
 * Singleton facade; getInstance, init and release are package-private, so only code in this
 * package can create the setup or tear it down, while apps call the public command methods.
 */
public class QNBandManager {

    /**
     * Set once by init and then used for the receiver registration, every service-running check
     * and every BandCommands send.
     */
    private Context          context;
    /**
     * Created and registered in init and unregistered in release; release needs this reference to
     * find the registration.
     */
    private WristCmdReceiver stateReceiver;

    /**
     * Private so that the only instance is the one built by InstanceHolder.
     */
    private QNBandManager() {

    }

    /**
     * Holder idiom: the JVM initialises this nested class once, on the first getInstance call, so
     * the instance is built lazily and only once without explicit locking.
     */
    private static class InstanceHolder {
        private static QNBandManager INSTANCE = new QNBandManager();
    }

    /**
     * Returns the same instance on every call; the instance has no context until init has run.
     */
    static QNBandManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    /**
     * Stores the context and listens for in-process broadcasts. Each call builds and registers a
     * new WristCmdReceiver and keeps only the newest one in stateReceiver.
     */
    void init(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter();
        // Only local broadcasts carrying exactly this action string are delivered to
        // stateReceiver.
        filter.addAction("action_cmd_state");
        stateReceiver = new WristCmdReceiver();
        // LocalBroadcastManager delivers only within this app's process, so system-wide broadcasts
        // never reach this receiver.
        LocalBroadcastManager.getInstance(context).registerReceiver(stateReceiver, filter);
    }

    /**
     * Releases BandCallbackHolder first, then unregisters the receiver. Unregistering a receiver that was
     * never registered throws, which is why it is caught and only printed.
     */
    void release() {
        BandCallbackHolder.getInstance().reset();
        try {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(stateReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A null listener is only logged. It is still passed to BandCallbackHolder, so whatever the
     * holder stored before is overwritten with null.
     */
    public void setEventListener(@NonNull QNBandEventListener listener) {
        if (listener == null) {
            QNLogUtils.log("QNBandManager", "setEventListener--listener == null");
        }
        BandCallbackHolder.getInstance().setBandEventListener(listener);
    }


    /**
     * 绑定手环
     *
     * @param resultCallback
     */
    public void bindBand(@NonNull String uid,@NonNull QNBindResultCallback resultCallback) {
        // With no callback there is nowhere to report a result, so the call is logged and dropped
        // and nothing is sent.
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "bindWrist--objCallback == null");
            return;
        }
        // TextUtils.isEmpty treats null and "" alike, so a missing uid passes this check and only
        // a non-empty uid is length-checked. A 19-character uid fails with ERROR_ILLEGAL_ARGUMENT;
        // an 18-character uid passes.
        if (!TextUtils.isEmpty(uid)){
            if (uid.length()>18){
                resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
        }

        // checkServiceRunning has already reported the unconnected status when it returns true, so
        // the method only has to stop here.
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd;
        int code = WristCmdConst.CMD_TYPE_BIND_DEVICE;
        // The bind command depends on the band info held in WristInfoManager. When that info
        // exists and its type is 5, the uid is required and sent with sendBindUser. For any other
        // type, or when no info is held, a plain command is sent and the uid is not used.
        WristInfo wristInfo = WristInfoManager.getInstance().getWristInfo();
        if (wristInfo != null&&wristInfo.getWristType() == 5){
            if (TextUtils.isEmpty(uid)){
                QNLogUtils.error("QNBandManager", "bindWrist--userId:" + uid);
                // An empty uid on this path is reported with the unconnected-device status, not
                // the illegal-argument status.
                resultCallback.onResult(CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
                return;
            }else {
                runCmd = BandCommands.sendBindUser(context, code,uid);
            }
        }else {
            runCmd = BandCommands.sendCmd(context, code);
        }

        // When the send fails, nothing is stored in BandCallbackHolder, so no earlier state is
        // overwritten.
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Only after a successful send are the command type and callback recorded. The same
        // callback is stored both as the generic result callback and as the bind callback.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setBindResultCallback(resultCallback);

    }

    /**
     * 检查蓝牙服务是否存活
     *
     * @param resultCallback
     */
    private boolean checkServiceRunning(@NonNull QNResultCallback resultCallback) {
        // The return value is inverted compared with the name: true means the service is not
        // running and the failure has already been reported. Callers therefore return as soon as
        // it gives true.
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return true;
        }
        return false;
    }


    /**
     * 解绑设备
     *
     * @param uid
     * @param objCallback
     */
    public void cancelBind(@NonNull  String uid, @NonNull QNObjCallback<Boolean> objCallback) {
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "cancelBind--callback == null");
            return;
        }
        // The same rule as bindBand: an empty or null uid passes, and a non-empty uid longer than
        // 18 characters is rejected.
        if (!TextUtils.isEmpty(uid)){
            if (uid.length()>18){
                objCallback.onResult(null,CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
                return;
            }
        }

        // The value is false when the service is down and null when the argument is rejected or
        // the send fails.
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(false, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }

        // Here the command code is set before the send. If sending fails, BandCallbackHolder still holds
        // 1009 even though no callback for it was stored.
        int code = WristCmdConst.CMD_TYPE_UNBIND_DEVICE;
        BandCallbackHolder.getInstance().setWristCmdType(code);
        boolean runCmd;
        // A non-empty uid makes sendUnbindUser carry it along with the code; otherwise a plain
        // unbind command is sent.
        if (!TextUtils.isEmpty(uid)){
            runCmd = BandCommands.sendUnbindUser(context,code,uid);
        }else {
            runCmd = BandCommands.sendCmd(context,code);
        }
        if (!runCmd) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Only the bind-state setter is used, not setWristResultCallback as in bindBand.
        // checkSameBindPhone stores its callback through the same setter.
        BandCallbackHolder.getInstance().setBindStateCallback(objCallback);
    }


    /**
     * 判断是否同一手机绑定
     *
     * @param objCallback
     */
    public void checkSameBindPhone(@NonNull QNObjCallback<Boolean> objCallback) {
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "checkSameBindPhone--objCallback == null");
            return;
        }
        // Asks the band whether it is bound to this phone. The command carries no payload, only
        // the code.
        int code = WristCmdConst.CMD_TYPE_BIND_PHONE;
        BandCallbackHolder.getInstance().setWristCmdType(code);
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(false, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        // sendCmd sends just the code, and its boolean result decides between the send-fail status
        // and storing the callback.
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            objCallback.onResult(false, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // The same setter as cancelBind, so the callback passed here is typed
        // QNObjCallback<Boolean> as well.
        BandCallbackHolder.getInstance().setBindStateCallback(objCallback);
    }

    /**
     * 获取手环信息
     * @param objCallback
     */
    public void fetchBandInfo(@NonNull QNObjCallback<QNBandInfo> objCallback){
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "fetchBandInfo--objCallback == null");
            return;
        }
        // The reply is expected as a QNBandInfo object through the typed band-info callback.
        int code = WristCmdConst.CMD_TYPE_FETCH_DEVICE_INFO;
        BandCallbackHolder.getInstance().setWristCmdType(code);
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Only the band-info setter is used; no generic result callback is stored for this
        // command.
        BandCallbackHolder.getInstance().setBandInfoCallback(objCallback);

    }

    /**
     * 同步时间
     *
     * @param date
     * @param resultCallback
     */
    public void syncBandTime(@NonNull  Date date, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncBandTime--callback == null");
            return;
        }
        // Without a date there is no time to send, so the call ends with ERROR_ILLEGAL_ARGUMENT
        // before any holder state changes.
        if (date == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // Here the command type and generic callback are stored before the service check and the
        // send, so they stay set even when the method returns early.
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SYNC_TIME);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        if (checkServiceRunning(resultCallback)) return;
        // The date is sent as epoch milliseconds from Date.getTime; for example, a Date at 1000 ms
        // past the epoch sends 1000.
        boolean runCmd = BandCommands.sendSetMills(context, date.getTime());
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // The time-specific callback is stored only once the send has succeeded.
        BandCallbackHolder.getInstance().setTimeCallback(resultCallback);
    }

    /**
     * 同步闹钟
     * @param qnAlarm
     * @param resultCallback
     */
    public void syncAlarm(@NonNull QNAlarm qnAlarm, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncAlarm--objCallback == null");
            return;
        }
        // Two checks guard the conversion: a null bean is rejected here, and a null result from
        // the converter is rejected just below.
        if (qnAlarm == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // toWristAlarm builds the band model from the SDK alarm; a null result is treated as an
        // invalid alarm.
        WristAlarm wristAlarm = WristDataTransform.toWristAlarm(qnAlarm);
        if (wristAlarm == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // Like syncBandTime, the type and generic callback are set before the service check, and
        // the alarm callback only after a successful send.
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SET_ALARM_CLOCK);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd = BandCommands.sendAlarm(context, wristAlarm);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setAlarmCallback(resultCallback);
    }

    /**
     * 设置目标
     *
     * @param goal
     * @param resultCallback
     */
    public void syncGoal(int goal, @NonNull QNResultCallback resultCallback) {
        // The goal is a plain int with no range check here; whether a value is accepted depends
        // only on toWristGoal returning non-null.
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncGoal--objCallback == null");
            return;
        }
        //设置目标
        WristGoal wristGoal = WristDataTransform.toWristGoal(goal);
        if (wristGoal == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SET_GOAL);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd = BandCommands.sendGoal(context, wristGoal);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setGoalCallback(resultCallback);
    }
    /**
     * 同步用户信息
     *
     * @param qnUser
     * @param resultCallback
     */
    public void syncUser(@NonNull QNUser qnUser, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncUser--objCallback == null");
            return;
        }
        if (qnUser == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        //设置用户信息
        WristBleUser user = WristDataTransform.toWristBleUser(qnUser);
        if (user == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // Unlike syncBandTime and syncAlarm, no holder state is written before the send, so a
        // failed send leaves BandCallbackHolder as it was.
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd = BandCommands.sendBleUser(context, user);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Recorded after a successful send: type, then generic callback, then the user callback,
        // all the same object.
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SET_USER);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setUserCallback(resultCallback);
    }

    /**
     * 同步公英制
     *
     * @param bandMetrics
     * @param resultCallback
     */
    public void syncMetrics(@NonNull QNBandMetrics bandMetrics, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncMetrics--objCallback == null");
            return;
        }
        if (bandMetrics == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // The unit (metric or imperial) setting is converted first, and a null conversion is
        // reported as an illegal argument.
        WristUnit wristUnit = WristDataTransform.toWristUnit(bandMetrics);
        if (wristUnit == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd = BandCommands.sendUnit(context, wristUnit);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // The command type and both callback slots are written only after sendUnit reports
        // success.
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SET_UNIT);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setMetricsCallback(resultCallback);
    }

    /**
     * 同步久坐提醒
     *
     * @param qnSitRemind
     * @param resultCallback
     */
    public void syncSitRemind(@NonNull QNSitRemind qnSitRemind, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncSitRemind--objCallback == null");
            return;
        }
        if (qnSitRemind == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }

        // The sedentary-reminder bean is converted before the service check, so argument errors
        // are reported even when the band is not connected.
        WristSedentary wristSedentary = WristDataTransform.toWristSedentary(qnSitRemind);
        if (wristSedentary == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        boolean runCmd = BandCommands.sendSedentary(context, wristSedentary);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Stored after a successful send, in the same order as syncMetrics and syncUser.
        BandCallbackHolder.getInstance().setWristCmdType(WristCmdConst.CMD_TYPE_SET_SEDENTARY);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setSitRemindCallback(resultCallback);
    }


    /**
     * 心率观察者模式
     * @param enableObserverMode
     * @param interval
     * @param resultCallback
     */
    public void syncHeartRateObserverMode(boolean enableObserverMode,int interval,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncHeartRateObserverMode--objCallback == null");
            return;
        }
        // Only negative intervals are rejected; an interval of 0 passes and goes into the
        // converted model.
        if (interval < 0){
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_HEART_RATE_MODE_WITH_INTERVAL;
        // Unlike the bean-based commands, the converter result is not null-checked; it goes
        // straight to sendHeartModel together with the command code.
        WristHeartModel heartModel = WristDataTransform.toWristHeartModel(enableObserverMode,interval);
        // sendHeartModel takes the code explicitly, and the same code is then recorded in the
        // holder.
        boolean runCmd = BandCommands.sendHeartModel(context,code,heartModel);
        if (!runCmd){
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setHeartRateObserverCallback(resultCallback);
    }


    /**
     *  控制手环找手机
     * @param startFindPhone true：开始找手机   false:停止找手机
     */
    public void syncFindPhone(boolean startFindPhone,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncFindPhone--objCallback == null");
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_FIND_PHONE;
        // sendEnable carries a code and a flag. The same sender serves camera mode and hand
        // recognition, and only the code tells the three commands apart.
        boolean runCmd = BandCommands.sendEnable(context,code,startFindPhone);
        if (!runCmd){
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // true starts and false stops the search, but the same callback slot is used for both.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setFindPhoneCallback(resultCallback);

    }

    /**
     * 设置音乐相机模式
     * @param enable :true：启动模式   false:关闭模式
     */
    public void syncCameraMode(boolean enable,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncCameraMode--objCallback == null");
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_CAMERA_MODEL;
        // The flag switches the mode on (true) or off (false), using the same sendEnable path as
        // syncFindPhone.
        boolean runCmd = BandCommands.sendEnable(context,code,enable);
        if (!runCmd){
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setCameraModeCallback(resultCallback);
    }

    /**
     * 设置手势识别模式
     * @param enable :true：启动   false:关闭
     */
    public void syncHandRecognizeMode(boolean enable,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncHandRecognizeMode--objCallback == null");
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_PALMING_RECOGNITION;
        // The same pattern as syncCameraMode, with only the command code and callback setter
        // changed.
        boolean runCmd = BandCommands.sendEnable(context,code,enable);
        if (!runCmd){
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setHandRecognizeCallback(resultCallback);
    }
    /**
     * 设置快捷设置开关
     * @param qnBandBaseConfig
     * @param resultCallback
     */
    public void syncFastSetting(@NonNull QNBandBaseConfig qnBandBaseConfig,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "syncFastSetting--objCallback == null");
            return;
        }
        if (qnBandBaseConfig == null){
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // The base config is turned into a section-state model for the band.
        WristSectionState sectionState = WristDataTransform.toWristSectionState(qnBandBaseConfig);
        if (sectionState == null){
            // A null conversion here is reported with the unconnected-device status, not
            // ERROR_ILLEGAL_ARGUMENT as the other converters in this class use.
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_SECTION_SET;
        // The code 2016 is kept locally and only handed to BandCallbackHolder after a successful send,
        // since sendSectionState does not take it.
        boolean runCmd = BandCommands.sendSectionState(context,sectionState);
        if (!runCmd){
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setFastSettingCallback(resultCallback);
    }
    /**
     * 同步实时数据
     *
     * @param resultCallback
     */
    public void syncRealTimeData(@NonNull QNObjCallback<QNRealTimeData> objCallback) {
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "syncRealTimeData--objCallback == null");
            return;
        }
        // Checked inline instead of through checkServiceRunning, because that helper takes a
        // QNResultCallback while this method holds a QNObjCallback.
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        int code = WristCmdConst.CMD_TYPE_REAL_TIME_DATA;
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Only the command type and the real-time data callback are stored; no generic result
        // callback is set.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setRealTimeDataCallback(objCallback);
    }

    /**
     * 同步今日数据
     * @param healthType
     * @param objCallback
     * @param <T>
     */
    public <T> void syncTodayHealthData(@NonNull  int healthType, @NonNull  QNObjCallback<T> objCallback){
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "syncTodayHealthData--objCallback == null");
            return;
        }
        // The service is checked before the type filter, so an invalid healthType on a
        // disconnected band is reported as unconnected, not as an illegal argument.
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        //过滤不需要获取的数据类型
        if (!WristDataTransform.isSportCode(healthType)){
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        int code = WristDataTransform.toQNRecordCode(healthType);
        if (code == 0){
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // The mapped record code is sent, and the same code is recorded afterwards as the command
        // type.
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        try {
            // A healthType that passes both filters but matches no case stores only the command
            // type and no callback.
            switch (healthType){
                case QNHealthDataType.HEALTH_DATA_TYPE_WALK:
                    // The raw cast drops the generic type. The caller's T has to match the data
                    // type BandCallbackHolder delivers for this slot, or a ClassCastException appears at
                    // delivery, outside this try block.
                    BandCallbackHolder.getInstance().setTodayWalkCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日行走数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_RUNNING:
                    BandCallbackHolder.getInstance().setTodayRunCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日跑步数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_FITNESS:
                    BandCallbackHolder.getInstance().setTodayFitnessCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日健身数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_BALL:
                    BandCallbackHolder.getInstance().setTodayBallCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日球类数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SWIM:
                    BandCallbackHolder.getInstance().setTodaySwimCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日游泳数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SLEEP:
                    BandCallbackHolder.getInstance().setTodaySleepCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日睡眠数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_HEART:
                    BandCallbackHolder.getInstance().setTodayHeartCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日心率数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SPORT:
                    BandCallbackHolder.getInstance().setTodaySportCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步今日运动数据");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
        }


    }

    /**
     * 同步历史数据
     * @param healthType
     * @param objCallback
     * @param <T>
     */
    public <T> void syncHistoryHealthData(@NonNull int healthType, @NonNull QNObjCallback<T> objCallback){
        if (objCallback == null) {
            QNLogUtils.error("QNBandManager", "syncHistoryHealthData--objCallback == null");
            return;
        }
        // The checks run in the same order as syncTodayHealthData: service, then type filter, then
        // code mapping.
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }
        //过滤不需要获取的数据类型
        if (!WristDataTransform.isSportCode(healthType)){
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // This differs from the today variant only in using toQNRecordCodeExt, which gives the
        // history command code for the same healthType.
        int code = WristDataTransform.toQNRecordCodeExt(healthType);
        if (code == 0){
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            objCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Set after the send and before the callback switch, so the command type is recorded even
        // if storing the callback fails.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        try {
            // Each type has its own history callback setter, separate from the today setters, so a
            // today request and a history request for the same type use different setters.
            switch (healthType){
                case QNHealthDataType.HEALTH_DATA_TYPE_WALK:
                    BandCallbackHolder.getInstance().setHistoryWalkCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史行走数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_RUNNING:
                    BandCallbackHolder.getInstance().setHistoryRunCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史跑步数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_FITNESS:
                    BandCallbackHolder.getInstance().setHistoryFitnessCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史健身数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_BALL:
                    BandCallbackHolder.getInstance().setHistoryBallCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史球类数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SWIM:
                    BandCallbackHolder.getInstance().setHistorySwimCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史游泳数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SLEEP:
                    BandCallbackHolder.getInstance().setHistorySleepCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史睡眠数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_HEART:
                    BandCallbackHolder.getInstance().setHistoryHeartCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史心率数据");
                    break;
                case QNHealthDataType.HEALTH_DATA_TYPE_SPORT:
                    BandCallbackHolder.getInstance().setHistorySportCallback((QNObjCallback) objCallback);
                    QNLogUtils.logAndWrite("同步历史运动数据");
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
            objCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
        }

    }



    /**
     * 设置通知服务信息
     *
     * @param notificationTitle
     * @param notificationContent
     */
    public void setBandServiceInfo(@NonNull String notificationTitle, @NonNull String notificationContent,@NonNull QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "setBandServiceInfo--callback == null");
            return;
        }
        // Both strings are required; null or "" for either one fails with ERROR_ILLEGAL_ARGUMENT
        // and both values are logged.
        if (TextUtils.isEmpty(notificationTitle) || TextUtils.isEmpty(notificationContent)) {
            QNLogUtils.error("QNBandManager", "setBandServiceInfo--notificationTitle:" + notificationTitle + ";notificationContent:" + notificationContent);
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // No band command is involved: the title and content are only stored in
        // WristServiceInfoManager, and the service-running check is skipped.
        WristServiceInfo wristServiceInfo = new WristServiceInfo();
        wristServiceInfo.setWristServiceTitle(notificationTitle);
        wristServiceInfo.setWristServiceContent(notificationContent);
        WristServiceInfoManager.getInstance().setWristServiceInfo(wristServiceInfo);
        // The callback is answered synchronously with OK, before this method returns.
        resultCallback.onResult(CheckStatus.OK.getCode(),CheckStatus.OK.getMsg());

    }


    /**
     * 来电提醒
     */
    public void callRemind(String contactsName, @NonNull String number, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "callRemind--callback == null");
            return;
        }

        // contactsName only has to be non-null, so "" is accepted; number must be non-empty. For
        // example ("", "10086") passes, while (null, "10086") is rejected.
        if (contactsName == null || TextUtils.isEmpty(number)) {
            QNLogUtils.error("QNBandManager", "callRemind--userName:" + contactsName + ";userPhone:" + number);
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }

        // A null from the converter is logged with both inputs and treated as an illegal argument.
        WristCallPhone wristCallPhone = WristDataTransform.toWristCallPhone(contactsName, number);
        if (wristCallPhone == null) {
            QNLogUtils.error("QNBandManager", "callRemind--userName:" + contactsName + ";userPhone:" + number);
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        // Like other commands whose sender does not take a code, the code is kept here and handed
        // to BandCallbackHolder only after the send succeeds.
        int code = WristCmdConst.CMD_TYPE_CALL_PHONE;
        // sendCallPhone takes only the converted model, and the call-remind callback is stored
        // only once it succeeds.
        boolean runCmd = BandCommands.sendCallPhone(context, wristCallPhone);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setCallRemindCallback(resultCallback);
    }

    /**
     *消息推送
     */
    public void msgRemind(@NonNull QNRemindMsg remindMsg, @NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "msgRemind--callback == null");
            return;
        }
        if (remindMsg == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // A null conversion logs the whole message object through its string form before reporting
        // ERROR_ILLEGAL_ARGUMENT.
        WristMsg wristMsg = WristDataTransform.toWristMsg(remindMsg);
        if (wristMsg == null) {
            QNLogUtils.error("QNBandManager", "msgRemind--remindMsg:"+remindMsg);
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_MSG_EVT;
        // The message event code is kept locally because sendMsg does not take one; it reaches the
        // holder only after a successful send.
        boolean runCmd = BandCommands.sendMsg(context, wristMsg);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setMsgRemindCallback(resultCallback);
    }

    /**
     * 手环恢复出厂设置
     *
     * @param resultCallback
     */
    public void reset(@NonNull  QNCleanInfo qnCleanInfo,@NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "reset--callback == null");
            return;
        }
        if (qnCleanInfo == null) {
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // The clean info chooses what is wiped; an unconvertible value is logged and rejected
        // before the service check.
        WristClearData wristClearData = WristDataTransform.toWristClearData(qnCleanInfo);
        if (wristClearData == null) {
            QNLogUtils.error("QNBandManager", "reset--qnCleanInfo:"+qnCleanInfo);
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_CLEAR_SET;
        // sendClearData takes only the model; the clear code is recorded after success.
        boolean runCmd = BandCommands.sendClearData(context,wristClearData);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setResetCallback(resultCallback);
    }


    /**
     * 手环重启
     *
     * @param resultCallback
     */
    public void reboot(@NonNull QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "reboot--callback == null");
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_RESTART_DEVICE;
        // Reboot carries no payload: just the code goes out through sendCmd.
        boolean runCmd = BandCommands.sendCmd(context, code);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Stored only after the send succeeds, so a failed reboot request leaves earlier holder
        // state in place.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setRebootCallback(resultCallback);

    }

    /**
     * 设置健身状态
     */
    public void setExerciseStatus(int exerciseStatus,int exerciseType,QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "setExerciseStatus--callback == null");
            return;
        }
        // The converter takes type first, then status, and returns 0 for a combination it cannot
        // map, which is rejected as an illegal argument.
        int remindCode = WristDataTransform.toWristRemindCode(exerciseType,exerciseStatus);
        if (remindCode == 0){
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_SPORT_STATUS;
        // The trailing argument is fixed at 0, the same value confirmBandModifyExerciseStatus
        // sends when confirm is true.
        boolean runCmd = BandCommands.sendSportStatus(context, code, remindCode, 0);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // The generic result callback and the exercise-status callback get the same object.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setExerciseStatusCallback(resultCallback);
    }

    /**
     * 发送运动数据
     */
    public void sendExerciseDatas(QNExerciseData qnExerciseData,QNObjCallback<QNExerciseData> objQNCallback) {
        if (objQNCallback == null) {
            QNLogUtils.error("QNBandManager", "sendExerciseDatas--objCallback == null");
            return;
        }
        // final so the same code goes to the holder and to sendSport.
        final int code = WristCmdConst.CMD_TYPE_SEND_SPORT_DATA;
        BandCallbackHolder.getInstance().setWristCmdType(code);
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            objQNCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }

        WristSport wristSport = WristDataTransform.toWristSport(qnExerciseData);

        // A converted sport type of 0 is treated as unsupported and reported as an illegal
        // argument; the message is logged in Chinese.
        if (0 == (wristSport.getSportType())) {
            QNLogUtils.error("QNBandManager", "sendExerciseDatas: 传的运动类型错误");
            objQNCallback.onResult(null, CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }

        // sendSport receives the code along with the sport model.
        boolean sendResult = BandCommands.sendSport(context, code,wristSport);
        if (!sendResult) {
            objQNCallback.onResult(null, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Only the exercise-data callback is stored; the command type was already recorded at the
        // top of the method.
        BandCallbackHolder.getInstance().setExerciseDataCallback(objQNCallback);
    }
    /**
     * 手环端修改运动状态后，app端确认更改
     */
    public void confirmBandModifyExerciseStatus(boolean confirm,int exerciseStatus,int exerciseType, QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "confirmBandModifyExerciseStatus--callback == null");
            return;
        }
        // Note the argument order: the converter takes exerciseType first and exerciseStatus second,
        // which is the reverse of this method's parameter order.
        int remindCode = WristDataTransform.toQNRemindCode(exerciseType,exerciseStatus);
        // This uses toQNRemindCode, while setExerciseStatus uses toWristRemindCode; in both, 0
        // means the pair could not be mapped.
        if (remindCode == 0){
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        int code = WristCmdConst.CMD_TYPE_SPORT_STATUS;
        // confirm maps to the last argument: true sends 0 and false sends 1. Both use the same
        // sport-status code as setExerciseStatus.
        boolean runCmd = BandCommands.sendSportStatus(context, code, remindCode,confirm?0:1);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Stored in a separate confirm setter, so the caller's callback is kept apart from the one
        // set by setExerciseStatus.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setConfirmExerciseStatusCallback(resultCallback);

    }

    /**
     * 设置心率提醒
     *
     */
    public void setHeartRemind(boolean enable,int warnHeartRateValue,QNResultCallback resultCallback){
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "confirmBandModifyExerciseStatus--callback == null");
            return;
        }
        // Only negative values are rejected; 0 is passed on to the converter.
        if (warnHeartRateValue < 0){
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        if (checkServiceRunning(resultCallback)) return;
        final int code = WristCmdConst.CMD_TYPE_HEART_RATE_REMIND;
        // The flag and threshold are combined into one model; with enable false the threshold is
        // still checked above and passed on.
        WristHeartRemind heartRemind = WristDataTransform.toWristHeartRemind(enable,warnHeartRateValue);
        // sendHeartRemind takes the code explicitly, like sendHeartModel.
        boolean runCmd = BandCommands.sendHeartRemind(context, code,heartRemind);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setHeartRemindCallback(resultCallback);
    }

    /**
     * 升级手环下位机
     *
     */
    public void startDfu(String filePath, QNDfuProgressCallback progressCallback, QNResultCallback resultCallback) {
        if (resultCallback == null) {
            QNLogUtils.error("QNBandManager", "startDfu--callback == null");
            return;
        }
        // Both callbacks are required; a missing progress callback is reported through the result
        // callback.
        if (progressCallback == null) {
            QNLogUtils.error("QNBandManager", "startDfu--progressCallback == null");
            resultCallback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(), CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }

        // The file checks run in order: non-empty path, a ".bin" suffix, then existence on disk.
        // endsWith is case-sensitive, so "fw.BIN" fails the second check, and each failure reports
        // ERROR_FIRMWARE_FILE_FAIL.
        if (TextUtils.isEmpty(filePath)) {
            resultCallback.onResult(CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getCode(), CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getMsg());
            return;
        }
        if (!filePath.endsWith(".bin")) {
            QNLogUtils.error("QNBandManager", "startDfu--不是bin文件");
            resultCallback.onResult(CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getCode(), CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getMsg());
            return;
        }

        File file = new File(filePath);
        if (!file.exists()) {
            resultCallback.onResult(CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getCode(), CheckStatus.ERROR_FIRMWARE_FILE_FAIL.getMsg());
            return;
        }

        // The service is checked only after the file is validated, so a bad path is reported even
        // when the band is disconnected.
        if (checkServiceRunning(resultCallback)) return;

        final int code = WristCmdConst.CMD_TYPE_START_OTA_NEW;
        // A failed send is reported as ERROR_DFU_FAIL, not the send-fail status the other commands
        // use.
        boolean runCmd = BandCommands.sendOta(context, code, filePath);
        if (!runCmd) {
            resultCallback.onResult(CheckStatus.ERROR_DFU_FAIL.getCode(), CheckStatus.ERROR_DFU_FAIL.getMsg());
            return;
        }
        // Four entries are written after success: the command type, the generic result callback,
        // the upgrade result callback and the progress callback.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setWristResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setDfuResultCallback(resultCallback);
        BandCallbackHolder.getInstance().setDfuProgressCallback(progressCallback);

    }

    /**
     * A command separate from cancelBind: it sends its own code without a uid and stores the
     * callback through its own setter.
     */
    public void cancelBindBand(QNObjCallback<Boolean> qnObjCallback) {
        if (qnObjCallback == null) {
            QNLogUtils.error("QNBandManager", "startDfu--callback == null");
            return;
        }
        if (!ServiceUtils.isServiceRunning(context, WristBleService.class.getName())) {
            // The value is null when the service is not running and false when the send fails.
            qnObjCallback.onResult(null, CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getCode(), CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE.getMsg());
            return;
        }

        final int code = WristCmdConst.CMD_TYPE_CANCEL_BIND_WRIST;
        final boolean result = BandCommands.sendCmd(context, code);
        if (!result) {
            qnObjCallback.onResult(false, CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getCode(), CheckStatus.ERROR_DEVICE_SEND_CMD_FAIL.getMsg());
            return;
        }
        // Recorded only after a successful send, so a failed request leaves the holder's command
        // type and callbacks untouched.
        BandCallbackHolder.getInstance().setWristCmdType(code);
        BandCallbackHolder.getInstance().setCancelBindBandCallback(qnObjCallback);

    }
}
