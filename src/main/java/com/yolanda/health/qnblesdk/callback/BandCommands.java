/*
 * Turns each wristband command request into a local broadcast with the action "action_send_cmd",
 * so callers never build the message for the band themselves. Every method follows the same steps.
 * It builds an Intent, stores the integer command type under "extra_wrist_cmd_type", adds at most
 * one payload extra under its own key, and hands the Intent to LocalBroadcastManager, which
 * delivers only inside this app process. Some methods fix the command type from WristCmdConst;
 * others take it from the caller, who must then pair a type with the payload it fits. The methods
 * share no state and need no call order.
 */
package com.yolanda.health.qnblesdk.callback;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.OTAUpgradeCmdUtils;

/**
 * 发送指定命令
 */
public class BandCommands {

    /**
     * 发送不带参数的命令
     *
     * @param context 上下文
     * @param cmdType 命令类型
     * @return 发送是否成功
     */
    public static boolean sendCmd(Context context, int cmdType) {
        // Only the command type travels here, with no payload extra, so it suits commands that
        // need nothing beyond their type.
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        // The returned boolean is sendBroadcast's result: true when at least one registered
        // receiver matched "action_send_cmd". Receivers run later on the main thread, so true does
        // not mean the command was handled or reached the band.
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 校对时间
     *
     * @param context  上下文
     * @param millisec 毫秒时间
     * @return 发送是否成功
     */
    public static boolean sendSetMills(Context context, long millisec) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SYNC_TIME);
        // The time is carried as a long in milliseconds. A caller passing
        // System.currentTimeMillis() sends the phone's current epoch time, and the value is
        // neither checked nor adjusted here.
        intent.putExtra("extra_cur_set_mills", millisec);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送用户信息
     */
    public static boolean sendBleUser(Context context, WristBleUser bleUser) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SET_USER);
        // The user object goes in under "extra_cur_ble_user" as given; nothing about it is checked
        // before the broadcast.
        intent.putExtra("extra_cur_ble_user", bleUser);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 发送设置单位
     */
    public static boolean sendUnit(Context context, WristUnit wristUnit) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // Fixed-type senders like this one hard-wire the WristCmdConst value next to the payload
        // key, so the type and the payload cannot get out of step.
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SET_UNIT);
        intent.putExtra("extra_cur_wrist_unit", wristUnit);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @param context  上下文
     * @param sedentary 久坐提醒
     * @return 发送是否成功
     */
    public static boolean sendSedentary(Context context, WristSedentary sedentary) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SET_SEDENTARY);
        intent.putExtra("extra_cur_set_sedentary", sedentary);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @param context   上下文
     * @param wristAlarm 闹钟信息
     * @return 发送是否成功
     */
    public static boolean sendAlarm(Context context, WristAlarm wristAlarm) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // One WristAlarm travels per call under "extra_cur_set_alarm". Sending several alarms
        // means calling this once for each.
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SET_ALARM_CLOCK);
        intent.putExtra("extra_cur_set_alarm", wristAlarm);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * @param context  上下文
     * @param goal 定义的目标
     * @return 发送是否成功
     */
    public static boolean sendGoal(Context context, WristGoal goal) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SET_GOAL);
        intent.putExtra("extra_cur_set_goal", goal);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * @param context   上下文
     * @param wristClearData 清除数据设置
     * @return 发送是否成功
     */
    public static boolean sendClearData(Context context, WristClearData wristClearData) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // The clear settings go under "extra_clear_set_data", a key that does not follow the
        // "extra_cur_set_" pattern used by most fixed-type senders.
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_CLEAR_SET);
        intent.putExtra("extra_clear_set_data", wristClearData);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * @param context   上下文
     * @param sectionState 分段状态设置
     * @return 发送是否成功
     */
    public static boolean sendSectionState(Context context, WristSectionState sectionState) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_SECTION_SET);
        // Section state likewise uses its own "extra_section_set_data" key rather than the
        // "extra_cur_set_" form.
        intent.putExtra("extra_section_set_data", sectionState);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * @param context        上下文
     * @param cmdType       命令类型
     * @param needEnable 是否需要设置
     * @return 发送是否成功
     */
    public static boolean sendEnable(Context context, int cmdType, boolean needEnable) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // The caller picks the command here, so one method serves every on/off setting. For
        // example, a switch command with needEnable false yields an intent with two extras: the
        // type, and false under "extra_cur_set_enable".
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        intent.putExtra("extra_cur_set_enable", needEnable);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * This has the same shape as the other fixed-type senders: the type is CMD_TYPE_CALL_PHONE and
     * the WristCallPhone object goes under "extra_cur_call_phone".
     */
    public static boolean sendCallPhone(Context context, WristCallPhone callPhone) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_CALL_PHONE);
        intent.putExtra("extra_cur_call_phone", callPhone);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean sendMsg(Context context, WristMsg msg) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // Message events use the fixed CMD_TYPE_MSG_EVT type, with the WristMsg under
        // "extra_cur_set_msg".
        intent.putExtra("extra_wrist_cmd_type", WristCmdConst.CMD_TYPE_MSG_EVT);
        intent.putExtra("extra_cur_set_msg", msg);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * 设置单次运动的基本状态
     *
     * @param context         上下文
     * @param cmdType        命令类型
     * @param sportStatus       运动状态
     * @param sportResult 运动结果
     * @return 发送是否成功
     */
    public static boolean sendSportStatus(Context context, int cmdType, int sportStatus, int sportResult) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // Status and result are plain ints stored unchanged. No range check happens here, so the
        // caller must pass values that make sense for the chosen cmdType.
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        intent.putExtra("extra_sport_status", sportStatus);
        intent.putExtra("extra_sport_result", sportResult);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }


    /**
     * 发送运动数据
     *
     * @param context  上下文
     * @param cmdType 命令类型
     * @param sport   待发送的运动数据
     * @return 发送是否成功
     */
    public static boolean sendSport(Context context, int cmdType, WristSport sport) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        // The caller supplies both the type and the WristSport, so the same payload key serves
        // whichever sport command the caller names.
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        intent.putExtra("extra_send_sport_data", sport);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);

    }
    /**
     * 发送设置心率模式
     * @param context   上下文
     * @param cmdType   命令类型
     * @param heartModel 心率模式对象
     * @return 发送是否成功
     */
    public static boolean sendHeartModel(Context context, int cmdType, WristHeartModel heartModel) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        // The heart model goes under "extra_heart_model_with_interval" with a caller-chosen type;
        // this method does not check that the type and the model agree.
        intent.putExtra("extra_heart_model_with_interval", heartModel);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Binding and unbinding, further down, share this shape. They store the device id under
     * different keys, "extra_bind_device_user" and "extra_unbind_device_user", so the key marks
     * which operation the id belongs to.
     */
    public static boolean sendBindUser(Context context, int cmdType,String deviceId) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        intent.putExtra("extra_bind_device_user", deviceId);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * 发送心率提醒设置
     * @param context   上下文
     * @param cmdType 命令类型
     * @param remind   心率提醒参数对象
     * @return 发送是否成功
     */
    public static boolean sendHeartRemind(Context context, int cmdType, WristHeartRemind remind) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        // Heart-rate reminder settings travel under "extra_heart_rate_remind". As with the other
        // caller-typed senders, the type passed in decides which command this is.
        intent.putExtra("extra_heart_rate_remind", remind);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    public static boolean sendUnbindUser(Context context, int cmdType,String deviceId) {
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        intent.putExtra("extra_unbind_device_user", deviceId);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public static boolean sendOta(Context context,int cmdType,String filePath){
        // The firmware bytes are produced from filePath on the calling thread, before the intent
        // is built. Any time ReadOTAFileBinary takes is therefore spent by the caller.
        byte[] data = OTAUpgradeCmdUtils.ReadOTAFileBinary(filePath);
        Intent intent = new Intent();
        intent.setAction("action_send_cmd");
        intent.putExtra("extra_wrist_cmd_type", cmdType);
        // Whatever ReadOTAFileBinary returned is stored as is, with no length or null check before
        // broadcasting. Because a local broadcast stays in this process, the whole array travels
        // inside the intent.
        intent.putExtra("extra_ota_data", data);
        return LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
