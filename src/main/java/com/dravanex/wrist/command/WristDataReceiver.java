/*
 * Parses reply frames from the wrist band and publishes each result as an in-process local
 * broadcast carrying a numeric type code. handleResponse switches on the first byte (command
 * group) and second byte (sub-command), checks that the frame is long enough, fills a Parcelable
 * response model and broadcasts it. Group 0x08 health frames go to decodeHealth instead. There a
 * summary frame takes the next pending sync type from the command sender's queue and queues the
 * matching fetch commands. The data frames that follow are handed to the shared decoder, whose
 * collected results are drained and broadcast on the end frame, on a sync timeout or on a send
 * failure.
 */
package com.dravanex.wrist.command;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.callback.ValueCallback;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.response.BaseResponseData;
import com.dravanex.wrist.model.response.BindPhoneInfo;
import com.dravanex.wrist.model.response.NoBindInfoData;
import com.dravanex.wrist.model.response.WristBindStatusData;
import com.dravanex.wrist.model.response.WristCancelBindResult;
import com.dravanex.wrist.model.response.WristMac;
import com.dravanex.wrist.model.response.WristRealData;
import com.dravanex.wrist.model.response.WristSportData;
import com.dravanex.wrist.model.response.WristSportStatusData;
import com.dravanex.wrist.model.response.WristSupportFunctionData;
import com.dravanex.wrist.model.response.WristUnbindResult;
import com.dravanex.wrist.utils.AndroidUUIDUitls;
import com.dravanex.wrist.utils.ConvertUtils;
import com.dravanex.wrist.utils.HealthCmdUtils;
import com.dravanex.wrist.utils.OTAUpgradeCmdUtils;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;
import com.dravanex.wrist.utils.WristInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 手环应答数据解析，并通过本地广播发出解析结果
 */

public class WristDataReceiver extends ReceiveManager implements ValueCallback {

    /**
     * Shared with the decoder's owner: health data frames accumulate inside it until
     * drainHealthData is called, and decodeHealth resets its syncProgress whenever a new summary
     * frame arrives.
     */
    private WristDataDecoder decoder;

    /**
     * The receiver registers itself as the health sync listener, so every sync callback lands in
     * onSyncTimeout.
     */
    public WristDataReceiver(Context context, WristCommandSender wristCommandSender, WristDataDecoder decoder) {
        super(context, wristCommandSender);
        // The same decoder instance must be used by whoever reads the sync progress, because this
        // class writes its state directly.
        this.decoder = decoder;
        SyncHealthListenerUtils.getInstance().setSyncListener(this);
    }

    /**
     * Called with one raw reply frame; byte 0 selects the command group and byte 1 the sub-command
     * inside it.
     */
    @Override
    protected void handleResponse(byte[] txBytes) {
        // Every branch reads bytes 0 and 1, so shorter frames are dropped here; most branches then
        // check their own minimum length before reading further, so a truncated frame is skipped
        // instead of throwing.
        if (txBytes == null || txBytes.length < 2) {
            return;
        }
        switch (txBytes[0]) {
            // Case labels are compared against a signed byte, so 0xf1 (241) must be cast to byte
            // or it could not match and would not compile as a byte case.
            case (byte) 0xf1:
                switch (txBytes[1]) {
                    case 0x01:
                        // Bytes 2 and 3 are masked with 0xff because an unmasked byte holding 0xaa
                        // is -86 and never equals the int 0xaa; bytes 4 and 5 are then turned into
                        // a hex string and reported under type 1013.
                        if (txBytes.length >= 6 && (txBytes[2] & 0xff) == 0x55 && (txBytes[3] & 0xff) == 0xaa) {
                            NoBindInfoData idoNoBindInfoData = new NoBindInfoData();
                            byte[] cmd = new byte[]{txBytes[4], txBytes[5]};
                            String cmdStr = ConvertUtils.bytesToHexStr(cmd);
                            idoNoBindInfoData.setReseponseCmd(cmdStr);
                            broadcastData(idoNoBindInfoData, 1013);
                        }
                        break;
                    default:
                        break;
                }
                break;

            case 0x02:
                switch (txBytes[1]) {
                    //实时数据
                    case (byte) 0xa0:
                        // The fields below read up to index 14, so 15 bytes are required.
                        if (txBytes.length < 15) {
                            break;
                        }
                        // Field layout by offset and width: step at 2 (3 bytes), calories at 5
                        // (2), distance at 7 (3), active time at 10 (2), heart at 12 (1), sleep at
                        // 13 (2); the ranges are contiguous and end at index 14.
                        long curStep = ConvertUtils.toRevInt(txBytes, 2, 3);
                        long curCalories = ConvertUtils.toRevInt(txBytes, 5, 2);
                        long curDistance = ConvertUtils.toRevInt(txBytes, 7, 3);
                        long curActiveTime = ConvertUtils.toRevInt(txBytes, 10, 2);
                        long curHeart = ConvertUtils.toRevInt(txBytes, 12, 1);
                        long curSleep = ConvertUtils.toRevInt(txBytes, 13, 2);
                        WristRealData realData = new WristRealData();
                        realData.setCurStep(curStep);
                        realData.setCurCalories(curCalories);
                        realData.setCurDistance(curDistance);
                        realData.setCurActiveTime(curActiveTime);
                        realData.setCurHeart(curHeart);
                        realData.setCurSleep(curSleep);
                        broadcastData(realData, 1011);
                        break;
                    //支持的功能
                    case (byte) 0xaa:
                        // Index 7 is the last byte read, so 8 bytes are required; byte 3 is not
                        // read.
                        if (txBytes.length < 8) {
                            break;
                        }
                        // 0x55 fits in a signed byte, so these comparisons need no mask, unlike
                        // the 0xaa checks elsewhere.
                        boolean isSupportSportDataUpload = txBytes[2] == 0x55;
                        boolean isSupportEnableSport = txBytes[4] == 0x55;
                        boolean isSupportUniqueBind = txBytes[5] == 0x55;
                        boolean isSupportNewOTA = txBytes[6] == 0x01;
                        // Byte 7 is a bit set of supported sport types, bits 0 to 5 in the order
                        // running, walk, fitness, ball, swim, ride. For example 0x05 sets running
                        // and fitness only. Sign extension from >> on a negative byte does not
                        // affect these low bits.
                        boolean isSportTypeRunning = (txBytes[7] & 0x01) == 0x01;
                        boolean isSportTypeWalk = ((txBytes[7] >> 1) & 0x01) == 0x01;
                        boolean isSportTypeFitness = ((txBytes[7] >> 2) & 0x01) == 0x01;
                        boolean isSportTypeBall = ((txBytes[7] >> 3) & 0x01) == 0x01;
                        boolean isSportTypeSwim = ((txBytes[7] >> 4) & 0x01) == 0x01;
                        boolean isSportTypeRide = ((txBytes[7] >> 5) & 0x01) == 0x01;
                        WristSupportFunctionData functionData = new WristSupportFunctionData();
                        functionData.setSupportEnableSport(isSupportEnableSport);
                        functionData.setSupportSportDataUpload(isSupportSportDataUpload);
                        functionData.setSupportUniqueBind(isSupportUniqueBind);
                        functionData.setSupportNewOTA(isSupportNewOTA);
                        functionData.setSupportRunning(isSportTypeRunning);
                        functionData.setSupportWalk(isSportTypeWalk);
                        functionData.setSupportFitness(isSportTypeFitness);
                        functionData.setSupportBall(isSportTypeBall);
                        functionData.setSupportSwim(isSportTypeSwim);
                        functionData.setSupportRide(isSportTypeRide);
                        broadcastData(functionData, 2017);
                        break;
                    //设备信息
                    case 0x01:
                        // Byte 8 is read, so 9 bytes are required.
                        if (txBytes.length < 9) {
                            break;
                        }
                        WristInfo wristInfo = new WristInfo();
                        // Each version is built from two bytes, with the higher-index byte passed
                        // to convertInt first.
                        wristInfo.setBleVersion(ConvertUtils.convertInt(txBytes[3], txBytes[2]));
                        wristInfo.setFirmwareVersion(ConvertUtils.convertInt(txBytes[5], txBytes[4]));
                        wristInfo.setBatteryInfo(txBytes[7] & 0xff);
                        wristInfo.setCompanyCode(txBytes[6] & 0xff);
                        wristInfo.setWristType(txBytes[8] & 0xff);
                        // The info is stored in the shared manager before either broadcast is
                        // sent, so a receiver that reads the manager when it gets state 9 or type
                        // 1001 finds the new values.
                        WristInfoManager.getInstance().setWristInfo(wristInfo);
                        //手环状态
                        broadcastState(0, 9);
                        //基本参数
                        broadcastData(wristInfo, 1001);
                        break;
                    //设备 mac
                    case 0x04:
                        // No length check beyond the two header bytes: a two-byte frame yields an
                        // empty array and an empty mac string.
                        byte[] macBytes = new byte[txBytes.length - 2];
                        System.arraycopy(txBytes, 2, macBytes, 0, macBytes.length);
                        String macStr = ConvertUtils.bytesToHexStr(macBytes);
                        // After trimming, each space in the hex string becomes a colon, so
                        // space-separated hex pairs come out colon-separated.
                        String mac = macStr.trim().replace(" ", ":");
                        QNLogUtils.log("IdoReceiveManager", "macStr:" + macStr + ";mac:" + mac);
                        WristMac wristMac = new WristMac();
                        // The model's own type is 2008, while the broadcast carries type 1002.
                        wristMac.setType(2008);
                        wristMac.setMac(mac);
                        broadcastData(wristMac, 1002);
                        break;
                    default:
                        break;
                }
                break;

            case 0x04:
                // Unbind success is decided only by the frame length: three bytes or fewer counts
                // as success, and anything longer as failure; the byte contents are not read.
                if (txBytes[1] == 0x02) {
                    WristUnbindResult unbindResult = new WristUnbindResult();
                    if (txBytes.length > 3) {
                        unbindResult.setUnbindSuccess(false);
                    } else {
                        unbindResult.setUnbindSuccess(true);
                    }
                    broadcastData(unbindResult, 1009);
                } else if (txBytes[1] == 0x04) { //取消绑定结果
                    if (txBytes.length < 3) {
                        break;
                    }
                    WristCancelBindResult wristCancelBindResult = new WristCancelBindResult();
                    // Only a third byte of exactly 0x01 counts as a successful cancel; any other
                    // value reports failure under type 1033.
                    if (txBytes[2] == 0x01) {
                        wristCancelBindResult.setCancleBindSuccess(true);
                    } else {
                        wristCancelBindResult.setCancleBindSuccess(false);
                    }
                    broadcastData(wristCancelBindResult, 1033);
                } else {
                    // Created up front for the sub-commands 0x03, 0x05 and 0x06. Only those cases
                    // broadcast it; any other sub-command builds it and discards it.
                    WristBindStatusData wristBindStatusData = new WristBindStatusData();
                    switch (txBytes[1]) {
                        case 0x03:
                            if (txBytes.length < 3) {
                                break;
                            }
                            // 0x55 maps to 101, 0x66 to 103 and 0xaa to 102. Any other value is
                            // still broadcast, with no status set.
                            if (txBytes[2] == 0x55) {
                                wristBindStatusData.setBindStatus(101);
                            } else if (txBytes[2] == 0x66) {
                                wristBindStatusData.setBindStatus(103);
                            } else if (txBytes[2] == (byte) 0xaa) {
                                wristBindStatusData.setBindStatus(102);
                            }
                            broadcastData(wristBindStatusData, 1008);
                            break;
                        case 0x05:
                            if (txBytes.length < 3) {
                                break;
                            }
                            // Values 2 and 3 are reported as statuses 104 and 105. Value 1 is not
                            // reported; it queues a follow-up command instead, and any other value
                            // does nothing.
                            if (txBytes[2] == 2) {
                                wristBindStatusData.setBindStatus(104);
                                broadcastData(wristBindStatusData, 1008);
                            } else if (txBytes[2] == 3) {
                                wristBindStatusData.setBindStatus(105);
                                broadcastData(wristBindStatusData, 1008);
                            } else if (txBytes[2] == 1) {
                                // The follow-up command sends 04 06 and expects the response 04
                                // 06. That reply frame is group 0x04, sub-command 0x06, handled
                                // below as status 100.
                                WristCmd cmd = new WristCmd();
                                cmd.setUuid("00000af6-0000-1000-8000-00805f9b34fb");
                                cmd.setResponse(new byte[]{0x04, 0x06});
                                cmd.setCmdGroupType(1014);
                                cmd.setCmdType(1014);
                                cmd.setGroupIndex(10);
                                cmd.setCmd(new byte[]{0x04, 0x06});
                                sendManager.addCmd(cmd);
                            }
                            break;
                        case 0x06:
                            // No length check is needed here because only the two header bytes are
                            // used.
                            wristBindStatusData.setBindStatus(100);
                            broadcastData(wristBindStatusData, 1008);
                            break;
                        default:
                            break;
                    }
                }
                break;

            case 0x06:
                // Only a reply with a third byte of 0x01 is reported, as hang-up type 1015.
                if (txBytes[1] == 0x03 && txBytes.length > 2 && txBytes[2] == 0x01) {
                    BaseResponseData hangUpData = new BaseResponseData();
                    hangUpData.setType(1015);
                    broadcastData(hangUpData, 1015);
                }
                break;

            case 0x07:
                switch (txBytes[1]) {
                    case 0x01:
                        // A bare 07 01 frame is reported as type 2008 both in the model and in the
                        // broadcast.
                        BaseResponseData data = new BaseResponseData();
                        data.setType(2008);
                        broadcastData(data, 2008);
                        break;
                    case 0x02:
                        if (txBytes.length < 4) {
                            break;
                        }
                        BaseResponseData findPhoneData = new BaseResponseData();
                        // Bytes 2 and 3 form the find-phone value, with byte 3 passed first. A
                        // value of 0xf00 is replaced by 2012, and any other value is kept as the
                        // model type. The broadcast type is always 2012.
                        int findPhoneType = ConvertUtils.convertInt(txBytes[3], txBytes[2]);
                        if (findPhoneType == 0xf00) {
                            findPhoneType = 2012;
                        }
                        findPhoneData.setType(findPhoneType);
                        broadcastData(findPhoneData, 2012);
                        break;
                    //行走状态
                    case 17:
                    case 18:
                    case 19:
                    case 20:
                    case 21:
                    case 22:
                    case 24:
                        if (txBytes.length < 3) {
                            break;
                        }
                        WristSportStatusData walkSportStatusData = new WristSportStatusData();
                        walkSportStatusData.setSportType(23);
                        // The sub-command itself, masked to 0 to 255, is stored as the status; a
                        // zero third byte means success and any non-zero value means failure.
                        walkSportStatusData.setSportStatus(txBytes[1] & 0xff);
                        if (txBytes[2] == 0) {
                            walkSportStatusData.setSuccess(true);
                        } else {
                            walkSportStatusData.setSuccess(false);
                        }
                        broadcastData(walkSportStatusData, 1016);
                        break;
                    //运动数据
                    case 23:
                    case 39:
                    case 55:
                    case 71:
                    case 87:
                        // Heart rate sits at index 16, so 17 bytes are required.
                        if (txBytes.length < 17) {
                            break;
                        }
                        WristSportData sportData = new WristSportData();
                        sportData.setSportType(txBytes[1] & 0xff);
                        // Step, calories and distance are three bytes each, at 2 to 4, 5 to 7 and
                        // 8 to 10. The highest index is passed first in each case. Sport time
                        // follows as hours, minutes and seconds at 11 to 13, then pace minutes and
                        // seconds per km at 14 and 15.
                        sportData.setStep(ConvertUtils.convertInt(txBytes[4], txBytes[3], txBytes[2]));
                        sportData.setCalories(ConvertUtils.convertInt(txBytes[7], txBytes[6], txBytes[5]));
                        sportData.setDistance(ConvertUtils.convertInt(txBytes[10], txBytes[9], txBytes[8]));
                        sportData.setSportTimeHours(txBytes[11] & 0xff);
                        sportData.setSportTimeMinutes(txBytes[12] & 0xff);
                        sportData.setSportTimeSeconds(txBytes[13] & 0xff);
                        sportData.setMinkmMinutes(txBytes[14] & 0xff);
                        sportData.setMinkmSeconds(txBytes[15] & 0xff);
                        sportData.setHeartRate(txBytes[16] & 0xff);
                        broadcastData(sportData, 2020);
                        break;
                    //健身状态
                    case 33:
                    case 34:
                    case 35:
                    case 36:
                    case 37:
                    case 38:
                    case 40:
                        if (txBytes.length < 3) {
                            break;
                        }
                        WristSportStatusData fitnessSportStatusData = new WristSportStatusData();
                        fitnessSportStatusData.setSportType(39);
                        fitnessSportStatusData.setSportStatus(txBytes[1] & 0xff);
                        if (txBytes[2] == 0) {
                            fitnessSportStatusData.setSuccess(true);
                        } else {
                            fitnessSportStatusData.setSuccess(false);
                        }
                        broadcastData(fitnessSportStatusData, 1016);
                        break;
                    //球类状态
                    case 49:
                    case 50:
                    case 51:
                    case 52:
                    case 53:
                    case 54:
                    case 56:
                        if (txBytes.length < 3) {
                            break;
                        }
                        WristSportStatusData ballSportStatusData = new WristSportStatusData();
                        ballSportStatusData.setSportType(55);
                        ballSportStatusData.setSportStatus(txBytes[1] & 0xff);
                        if (txBytes[2] == 0) {
                            ballSportStatusData.setSuccess(true);
                        } else {
                            ballSportStatusData.setSuccess(false);
                        }
                        broadcastData(ballSportStatusData, 1016);
                        break;
                    //游泳状态
                    case 65:
                    case 66:
                    case 67:
                    case 68:
                    case 69:
                    case 70:
                    case 72:
                        if (txBytes.length < 3) {
                            break;
                        }
                        WristSportStatusData swimSportStatusData = new WristSportStatusData();
                        swimSportStatusData.setSportType(71);
                        swimSportStatusData.setSportStatus(txBytes[1] & 0xff);
                        if (txBytes[2] == 0) {
                            swimSportStatusData.setSuccess(true);
                        } else {
                            swimSportStatusData.setSuccess(false);
                        }
                        broadcastData(swimSportStatusData, 1016);
                        break;
                    //跑步状态
                    case 81:
                    case 82:
                    case 83:
                    case 84:
                    case 85:
                    case 86:
                    case 88:
                        if (txBytes.length < 3) {
                            break;
                        }
                        WristSportStatusData runningSportStatusData = new WristSportStatusData();
                        runningSportStatusData.setSportType(87);
                        runningSportStatusData.setSportStatus(txBytes[1] & 0xff);
                        if (txBytes[2] == 0) {
                            runningSportStatusData.setSuccess(true);
                        } else {
                            runningSportStatusData.setSuccess(false);
                        }
                        broadcastData(runningSportStatusData, 1016);
                        break;
                    default:
                        break;
                }
                break;

            case 0x08:
                decodeHealth(txBytes);
                break;

            case 0x09:
                if (txBytes[1] == 0x01) {
                    // Reports the bind id stored on the phone next to the id carried in the frame,
                    // under type 1010; the two are not compared here.
                    String curBindId = AndroidUUIDUitls.getBindWristId(context);
                    byte[] beforeBindIdBytes = new byte[txBytes.length - 2];
                    System.arraycopy(txBytes, 2, beforeBindIdBytes, 0, beforeBindIdBytes.length);
                    // Bytes 2 to the end are decoded with the platform default charset; a two-byte
                    // frame gives an empty previous id.
                    String beforeBindId = new String(beforeBindIdBytes);
                    QNLogUtils.log("IdoReceiveManager", "curBindId:" + curBindId + ";beforeBindId:" + beforeBindId);
                    BindPhoneInfo bindPhoneInfo = new BindPhoneInfo();
                    bindPhoneInfo.setType(1010);
                    bindPhoneInfo.setCurBindId(curBindId);
                    bindPhoneInfo.setLastBindId(beforeBindId);
                    broadcastData(bindPhoneInfo, 1010);
                }
                break;

            case 14: //ota 升级
                // Only the frame 0e 06 14 triggers the OTA broadcast, and the whole frame is
                // passed along with it.
                if (txBytes[1] == 0x06 && txBytes.length > 2 && txBytes[2] == 0x14) {
                    OTAUpgradeCmdUtils.sendBroadCast(context, "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START", txBytes);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Wraps a single result in a one-element list, so receivers always read the same list extra
     * whether one item or many were produced.
     */
    private <T extends Parcelable> void broadcastData(T data, int type) {
        ArrayList<T> list = new ArrayList<>();
        list.add(data);
        broadcastData(list, type);
    }

    /**
     * LocalBroadcastManager delivers only to receivers registered in this app process. Receivers
     * use the action and read the type and list extras.
     */
    private <T extends Parcelable> void broadcastData(ArrayList<T> list, int type) {
        Intent intent = new Intent("action_decode_data");
        intent.putExtra("extra_wrist_cmd_type", type);
        intent.putParcelableArrayListExtra("extra_decode_data", list);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Separate action for state changes. Only the device-info reply sends it here, with command
     * type 0 and state 9.
     */
    private void broadcastState(int wristCmdType, int state) {
        Intent intent = new Intent();
        intent.setAction("action_wrist_state");
        intent.putExtra("extra_wrist_cmd_type", wristCmdType);
        intent.putExtra("extra_wrist_state", state);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private void decodeHealth(byte[] responseData) {
        // Masked to 0 to 255 so sub-commands above 0x7f would compare as positive values.
        int type = responseData[1] & 0xff;
        switch (type) {
            //健康信息体
            case 0x01:
                // The summary needs bytes 4 to 6 (sport, sleep and heart days), so 7 bytes are the
                // minimum.
                if (responseData.length < 7) {
                    break;
                }
                // A frame longer than 17 bytes is treated as the newer layout with per-sport day
                // counts and today flags. With a shorter one, the other day counts stay 0 and
                // every today flag stays true. For example, the 7-byte frame 08 01 .. .. 03 02 01
                // gives sport 3, sleep 2 and heart 1.
                boolean isNewProtocol = responseData.length > 17;
                int sportDays = responseData[4] & 0xff;
                int sleepDays = responseData[5] & 0xff;
                int heartDays = responseData[6] & 0xff;
                int walkDays = 0;
                int runningDays = 0;
                int fitnessDays = 0;
                int ballDays = 0;
                int swimDays = 0;
                boolean isHasWalkToday = true;
                boolean isHasRunningToday = true;
                boolean isHasFitnessToday = true;
                boolean isHasBallToday = true;
                boolean isHasSwimToday = true;
                boolean isHasSleepToday = true;
                boolean isHasHeartToday = true;
                if (isNewProtocol) {
                    walkDays = responseData[2] & 0xff;
                    runningDays = responseData[3] & 0xff;
                    fitnessDays = responseData[7] & 0xff;
                    ballDays = responseData[8] & 0xff;
                    swimDays = responseData[9] & 0xff;
                    isHasWalkToday = responseData[10] == 1;
                    isHasRunningToday = responseData[11] == 1;
                    isHasFitnessToday = responseData[12] == 1;
                    isHasBallToday = responseData[13] == 1;
                    isHasSwimToday = responseData[14] == 1;
                    isHasSleepToday = responseData[15] == 1;
                    isHasHeartToday = responseData[16] == 1;
                }

                QNLogUtils.logAndWrite("IdoReceiveManager", "健康数据解析--运动:" + sportDays + "天，睡眠:" + sleepDays + "天，心率:" + heartDays + "天，行走:" + walkDays + "天"
                        + "，跑步:" + runningDays + "天，健身:" + fitnessDays
                        + "天，球类：" + ballDays + "天，游泳:" + swimDays + "天"
                        + "，，是否有今日行走数据：" + isHasWalkToday + "，是否有今日跑步数据：" + isHasRunningToday
                        + ",是否有今日健身数据：" + isHasFitnessToday + ",是否有今日球类数据："
                        + isHasBallToday + ",是否有今日游泳数据："
                        + isHasSwimToday + ",是否有今日睡眠数据："
                        + isHasSleepToday + ",是否有今日心率数据："
                        + isHasHeartToday);

                //清空
                decoder.syncProgress = 0;

                // Each summary frame consumes exactly one queued sync type, so summaries and sync
                // requests must arrive in the same order. With an empty queue nothing is built.
                // The cast requires the sender to be a WristCommandSender.
                if (!((WristCommandSender) sendManager).pendingSyncTypes.isEmpty()) {
                    int cmdType = ((WristCommandSender) sendManager).pendingSyncTypes.poll();
                    List<WristCmd> idoCmds = new ArrayList<>();
                    // An unrecognised sync type leaves the list empty, so nothing is queued for
                    // it.
                    switch (cmdType) {
                        case 1004://今日全部健康数据
                            buildAllTodayHealthCmds(isNewProtocol, isHasSleepToday, isHasHeartToday, isHasRunningToday,
                                    isHasWalkToday, isHasFitnessToday, isHasBallToday, isHasSwimToday, idoCmds);
                            break;
                        case 1005://历史全部健康数据
                            buildAllHistoryHealthCmds(isNewProtocol, sportDays, sleepDays, heartDays, walkDays,
                                    runningDays, fitnessDays, ballDays, swimDays, idoCmds);
                            break;
                        case 1006://今日及历史全部健康数据
                            buildAllHealthCmds(isNewProtocol, isHasSleepToday, isHasHeartToday, isHasRunningToday,
                                    isHasWalkToday, isHasFitnessToday, isHasBallToday, isHasSwimToday, sportDays,
                                    sleepDays, heartDays, walkDays, runningDays, fitnessDays, ballDays, swimDays, idoCmds);
                            break;
                        case 1017://运动
                            buildHealthTodayCmdWithType(isNewProtocol, 1017, true, idoCmds);
                            break;
                        case 1018://睡眠
                            buildHealthTodayCmdWithType(isNewProtocol, 1018, isHasSleepToday, idoCmds);
                            break;
                        case 1019://心率
                            buildHealthTodayCmdWithType(isNewProtocol, 1019, isHasHeartToday, idoCmds);
                            break;
                        case 1020://跑步
                            buildHealthTodayCmdWithType(isNewProtocol, 1020, isHasRunningToday, idoCmds);
                            break;
                        case 1021://行走
                            buildHealthTodayCmdWithType(isNewProtocol, 1021, isHasWalkToday, idoCmds);
                            break;
                        case 1022://健身
                            buildHealthTodayCmdWithType(isNewProtocol, 1022, isHasFitnessToday, idoCmds);
                            break;
                        case 1023://球类
                            buildHealthTodayCmdWithType(isNewProtocol, 1023, isHasBallToday, idoCmds);
                            break;
                        case 1024://游泳
                            buildHealthTodayCmdWithType(isNewProtocol, 1024, isHasSwimToday, idoCmds);
                            break;
                        case 1025://历史运动
                            buildHealthHistoryCmdWithType(isNewProtocol, 1025, sportDays, idoCmds);
                            break;
                        case 1026://历史睡眠
                            buildHealthHistoryCmdWithType(isNewProtocol, 1026, sleepDays, idoCmds);
                            break;
                        case 1027://历史心率
                            buildHealthHistoryCmdWithType(isNewProtocol, 1027, heartDays, idoCmds);
                            break;
                        case 1028://历史跑步
                            buildHealthHistoryCmdWithType(isNewProtocol, 1028, runningDays, idoCmds);
                            break;
                        case 1029://历史行走
                            buildHealthHistoryCmdWithType(isNewProtocol, 1029, walkDays, idoCmds);
                            break;
                        case 1030://历史健身
                            buildHealthHistoryCmdWithType(isNewProtocol, 1030, fitnessDays, idoCmds);
                            break;
                        case 1031://历史球类
                            buildHealthHistoryCmdWithType(isNewProtocol, 1031, ballDays, idoCmds);
                            break;
                        case 1032://历史游泳
                            buildHealthHistoryCmdWithType(isNewProtocol, 1032, swimDays, idoCmds);
                            break;
                        default:
                            break;
                    }
                    // Commands are queued in build order, so the end command of each request
                    // follows all of its fetch commands.
                    for (WristCmd cmd : idoCmds) {
                        sendManager.addCmd(cmd);
                    }
                }
                break;
            //全部结束命令
            case 0x02:
                // The end frame drains everything the decoder collected since the last drain. It
                // is broadcast under the group type of the command currently in progress.
                ArrayList healthData = decoder.drainHealthData();
                broadcastData(healthData, currentCmd.getCmdGroupType());
                QNLogUtils.logAndWrite("回调数据：" + currentCmd.getCmdGroupType() + ",datas:" + healthData.toString());
                break;
            // Data frames come in pairs of sub-commands per health kind. Each pair goes to the
            // matching decoder method, which accumulates results until the end frame or a failure
            // callback drains them.
            case 0x03:
            case 0x05:
                decoder.decodeSportData(responseData);
                break;
            case 0x04:
            case 0x06:
                decoder.decodeSleepData(responseData);
                break;
            case 0x07:
            case 0x08:
                decoder.decodeHeartData(responseData);
                break;
            case 0x09:
            case 0x0a:
                decoder.decodeRunningData(responseData);
                break;
            case 0x19:
            case 0x1a:
                decoder.decodeWalkData(responseData);
                break;
            case 0x29:
            case 0x2a:
                decoder.decodeFitnessData(responseData);
                break;
            case 0x39:
            case 0x3a:
                decoder.decodeBallData(responseData);
                break;
            case 0x49:
            case 0x4a:
                decoder.decodeSwimData(responseData);
                break;
            default:
                break;
        }
    }

    /**
     * 单项今日数据，新协议只在手环有今日数据时同步
     */
    private void buildHealthTodayCmdWithType(boolean isNewProtocol, int cmdType, boolean isHasDataToday, List<WristCmd> idoCmds) {
        QNLogUtils.logAndWrite("buildHealthTodayCmdWithType",
                "isNewProtocol=" + isNewProtocol + ",sportType=" + cmdType + ",isHasDataToday=" + isHasDataToday);
        // Under the old layout the today flags are always true, so the data is always requested.
        // The end command is appended in every case, so the request is closed even when no data is
        // fetched.
        if (isNewProtocol) {
            if (isHasDataToday) {
                repeatHealthCmds(1, cmdType, idoCmds, false);
            }
        } else {
            repeatHealthCmds(1, cmdType, idoCmds, false);
        }
        idoCmds.add(HealthCmdUtils.buildHealthEndCmd(cmdType));
    }

    /**
     * 单项历史数据，老协议只有运动、睡眠、心率的历史数据
     */
    private void buildHealthHistoryCmdWithType(boolean isNewProtocol, int cmdType, int days, List<WristCmd> idoCmds) {
        // The old layout only reports day counts for sport, sleep and heart, so only 1025 to 1027
        // pass the < 1028 check. Example: old layout, 1029 (walk history) queues the end command
        // alone. A day count of 0 also leaves only the end command.
        if (isNewProtocol) {
            repeatHealthCmds(days, cmdType, idoCmds, true);
        } else if (cmdType < 1028) {
            repeatHealthCmds(days, cmdType, idoCmds, true);
        }
        idoCmds.add(HealthCmdUtils.buildHealthEndCmd(cmdType));
    }

    private void buildAllTodayHealthCmds(boolean isNewProtocol, boolean isHasSleepToday, boolean isHasHeartToday,
            boolean isHasRunningToday, boolean isHasWalkToday, boolean isHasFitnessToday, boolean isHasBallToday,
            boolean isHasSwimToday, List<WristCmd> idoCmds) {
        // Sport (1017) has no today flag and is always requested. The others follow in the order
        // sleep, heart, walk, running, fitness, ball, swim. The closing command uses 1004 for the
        // whole batch.
        if (isNewProtocol) {
            repeatHealthCmds(1, 1017, idoCmds, false);
            if (isHasSleepToday) {
                repeatHealthCmds(1, 1018, idoCmds, false);
            }
            if (isHasHeartToday) {
                repeatHealthCmds(1, 1019, idoCmds, false);
            }
            if (isHasWalkToday) {
                repeatHealthCmds(1, 1021, idoCmds, false);
            }
            if (isHasRunningToday) {
                repeatHealthCmds(1, 1020, idoCmds, false);
            }
            if (isHasFitnessToday) {
                repeatHealthCmds(1, 1022, idoCmds, false);
            }
            if (isHasBallToday) {
                repeatHealthCmds(1, 1023, idoCmds, false);
            }
            if (isHasSwimToday) {
                repeatHealthCmds(1, 1024, idoCmds, false);
            }
        } else {
            //运动
            repeatHealthCmds(1, 1017, idoCmds, false);
            //睡眠
            repeatHealthCmds(1, 1018, idoCmds, false);
            //心率
            repeatHealthCmds(1, 1019, idoCmds, false);
        }
        idoCmds.add(HealthCmdUtils.buildHealthEndCmd(1004));
    }

    private void buildAllHistoryHealthCmds(boolean isNewProtocol, int sportDays, int sleepDays, int heartDays,
            int walkDays, int runningDays, int fitnessDays, int ballDays, int swimDays, List<WristCmd> idoCmds) {
        // One batch of fetch commands is added per stored day. The list is then closed with the
        // 1005 end command.
        if (isNewProtocol) {
            repeatHealthCmds(sportDays, 1025, idoCmds, true);
            repeatHealthCmds(sleepDays, 1026, idoCmds, true);
            repeatHealthCmds(heartDays, 1027, idoCmds, true);
            repeatHealthCmds(walkDays, 1029, idoCmds, true);
            repeatHealthCmds(runningDays, 1028, idoCmds, true);
            repeatHealthCmds(fitnessDays, 1030, idoCmds, true);
            repeatHealthCmds(ballDays, 1031, idoCmds, true);
            repeatHealthCmds(swimDays, 1032, idoCmds, true);
        } else {
            repeatHealthCmds(sportDays, 1025, idoCmds, true);
            repeatHealthCmds(sleepDays, 1026, idoCmds, true);
            repeatHealthCmds(heartDays, 1027, idoCmds, true);
        }
        idoCmds.add(HealthCmdUtils.buildHealthEndCmd(1005));
    }

    private void buildAllHealthCmds(boolean isNewProtocol, boolean isHasSleepToday, boolean isHasHeartToday,
            boolean isHasRunningToday, boolean isHasWalkToday, boolean isHasFitnessToday, boolean isHasBallToday,
            boolean isHasSwimToday, int sportDays, int sleepDays, int heartDays, int walkDays, int runningDays,
            int fitnessDays, int ballDays, int swimDays, List<WristCmd> idoCmds) {
        // Today commands come first, followed by history. The list therefore holds the 1004 end
        // command in the middle and 1005 last, and no end command is built with type 1006.
        buildAllTodayHealthCmds(isNewProtocol, isHasSleepToday, isHasHeartToday, isHasRunningToday, isHasWalkToday,
                isHasFitnessToday, isHasBallToday, isHasSwimToday, idoCmds);
        buildAllHistoryHealthCmds(isNewProtocol, sportDays, sleepDays, heartDays, walkDays, runningDays, fitnessDays,
                ballDays, swimDays, idoCmds);
    }

    /**
     * 分解命令
     */
    private void repeatHealthCmds(int cmdCount, int cmdType, List<WristCmd> idoCmds, boolean isHistory) {
        QNLogUtils.logAndWrite("repeatHealth", "size=" + cmdCount + ",type=" + cmdType + "，isHistory=" + isHistory);
        // A count of zero or less adds nothing, which is how absent data (for example zero stored
        // days) is skipped.
        if (cmdCount <= 0) {
            return;
        }
        // Each today code and its history code share one builder, told apart by isHistory.
        // Example: count 3 with 1026 calls buildSleepCmd(true) three times and appends its list
        // each time. An unknown type falls back to the sport builder.
        for (int i = 0; i < cmdCount; i++) {
            List<WristCmd> cmdList;
            switch (cmdType) {
                case 1017:
                case 1025:
                    cmdList = HealthCmdUtils.buildSportCmd(isHistory);
                    break;
                case 1018:
                case 1026:
                    cmdList = HealthCmdUtils.buildSleepCmd(isHistory);
                    break;
                case 1019:
                case 1027:
                    cmdList = HealthCmdUtils.buildHeartCmd(isHistory);
                    break;
                case 1020:
                case 1028:
                    cmdList = HealthCmdUtils.buildRunningCmd(isHistory);
                    break;
                case 1021:
                case 1029:
                    cmdList = HealthCmdUtils.buildWalkCmd(isHistory);
                    break;
                case 1022:
                case 1030:
                    cmdList = HealthCmdUtils.buildFitnessCmd(isHistory);
                    break;
                case 1023:
                case 1031:
                    cmdList = HealthCmdUtils.buildBallCmd(isHistory);
                    break;
                case 1024:
                case 1032:
                    cmdList = HealthCmdUtils.buildSwimCmd(isHistory);
                    break;
                default:
                    cmdList = HealthCmdUtils.buildSportCmd(isHistory);
                    break;
            }
            idoCmds.addAll(cmdList);
        }
    }

    @Override
    public void onSyncTimeout(int type) {
        // Both callbacks broadcast whatever health data the decoder has collected, under the group
        // type of the command that timed out or failed to send.
        broadcastData(decoder.drainHealthData(), type);
    }

    @Override
    public void onSendFailed(int type, int groupIndex) {
        broadcastData(decoder.drainHealthData(), type);
    }
}
