/*
 * Converts between the SDK's public beans (QN* types, QNUser, QNBleDevice) and the wristband
 * layer's models, in both directions, through static methods that share no state. Outbound methods
 * turn user settings such as alarms, sedentary reminders, units, messages and clear-data flags
 * into Wrist* models. Inbound methods turn device results into SDK beans. For daily health data,
 * toQNSport, toQNSleep and toQNHeartRate each pass a semicolon-and-comma record string to a
 * private parser, which returns null for the whole list if any item is malformed. Several int-code
 * mappers come in matching pairs, such as exercise type and exercise status, and map unknown codes
 * to 0.
 */
package com.yolanda.health.qnblesdk.callback;

import android.text.TextUtils;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.wrist.constant.QNExerciseStatus;
import com.dravanex.wrist.constant.WristBindStatesConst;
import com.dravanex.wrist.constant.WristCmdConst;
import com.dravanex.wrist.constant.WristSportStatusConst;
import com.dravanex.wrist.constant.WristSportTypeConst;
import com.dravanex.wrist.constant.WristUnitConst;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristDevice;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.model.response.WristDaySportDataDetail;
import com.dravanex.wrist.model.response.WristHealthData;
import com.dravanex.wrist.model.response.WristRealData;
import com.dravanex.wrist.model.response.WristSportData;
import com.yolanda.health.qnblesdk.bean.QNAlarm;
import com.yolanda.health.qnblesdk.bean.QNBandBaseConfig;
import com.yolanda.health.qnblesdk.bean.QNBandInfo;
import com.yolanda.health.qnblesdk.bean.QNBandMetrics;
import com.yolanda.health.qnblesdk.bean.QNCleanInfo;
import com.yolanda.health.qnblesdk.bean.QNExercise;
import com.yolanda.health.qnblesdk.bean.QNExerciseData;
import com.yolanda.health.qnblesdk.bean.QNExerciseItem;
import com.yolanda.health.qnblesdk.bean.QNHeartRate;
import com.yolanda.health.qnblesdk.bean.QNHeartRateItem;
import com.yolanda.health.qnblesdk.bean.QNRealTimeData;
import com.yolanda.health.qnblesdk.bean.QNRemindMsg;
import com.yolanda.health.qnblesdk.bean.QNSitRemind;
import com.yolanda.health.qnblesdk.bean.QNSleep;
import com.yolanda.health.qnblesdk.bean.QNSleepItem;
import com.yolanda.health.qnblesdk.bean.QNSport;
import com.yolanda.health.qnblesdk.bean.QNSportItem;
import com.yolanda.health.qnblesdk.bean.QNWeek;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNBandExerciseStatus;
import com.yolanda.health.qnblesdk.constant.QNBandExerciseType;
import com.yolanda.health.qnblesdk.constant.QNBindStatus;
import com.yolanda.health.qnblesdk.constant.QNHealthDataType;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.out.QNBleDevice;
import com.yolanda.health.qnblesdk.out.QNUser;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Has no fields; every member is a static method, so calls can be made in any order.
 */
public class WristDataTransform {

    public static WristDevice toWristDevice(QNBleDevice qnBleDevice) {
        // A null device gives null instead of an empty model, so callers must check the result
        // before they send it.
        if (qnBleDevice == null) {
            return null;
        }
        WristDevice wristDevice = new WristDevice();
        wristDevice.setBleName(qnBleDevice.getName());
        // The device's mode id goes into the model's internal-model field; name and MAC are copied
        // as they are.
        wristDevice.setInternalModel(qnBleDevice.getModeId());
        wristDevice.setMac(qnBleDevice.getMac());
        return wristDevice;
    }

    public static WristBleUser toWristBleUser(QNUser qnUser) {
        // A null user gives null; toWristSectionState checks for this case before it calls here.
        if (qnUser == null) {
            return null;
        }

        WristBleUser wristBleUser = new WristBleUser();
        wristBleUser.setWeight(qnUser.getWeight());
        // Gender is encoded as 0 when the string equals "female" and 1 for any other value. The
        // comparison calls equals on the returned gender, so the user's gender must be non-null.
        wristBleUser.setGender(qnUser.getGender().equals("female") ? 0 : 1);
        wristBleUser.setHeight(qnUser.getHeight());
        wristBleUser.setUserId(qnUser.getUserId());
        // The birthday is passed through unchanged; toWristSectionState later turns it into an age
        // with AgeUtils.
        wristBleUser.setBirthday(qnUser.getBirthDay());
        return wristBleUser;
    }

    public static WristUnit toWristUnit(QNBandMetrics bandMetrics) {
        // Returns null for null metrics. toWristSectionState calls this only after its own null
        // check, so its result there is never null.
        if (bandMetrics == null) {
            return null;
        }
        WristUnit wristUnit = new WristUnit();
        // Each of the three settings is a binary choice: 0 selects the first constant and any
        // other value, not only 1, selects the second. The weight unit is chosen from the band's
        // length unit, so one SDK field sets the device's weight unit.
        wristUnit.setWeightUnit(bandMetrics.getLengthUnit() == 0 ? WristUnitConst.WEIGHT_METRIC_UNIT : WristUnitConst.WEIGHT_BRITISH_UNIT);
        wristUnit.setLanguageUnit(bandMetrics.getLanguageType() == 0 ? WristUnitConst.LANGUAGE_CN_UNIT : WristUnitConst.LANGUAGE_EN_UNIT);
        wristUnit.setTimeUnit(bandMetrics.getHourFormat() == 0 ? WristUnitConst.TIME_24_UNIT : WristUnitConst.TIME_12_UNIT);
        return wristUnit;
    }

    public static WristSedentary toWristSedentary(QNSitRemind sitRemind) {
        // Returns null when the reminder is null, and also when its week is null, because
        // weekToFlag then gives -1 and no model is built.
        if (sitRemind == null) {
            return null;
        }
        int weekFlag = weekToFlag(sitRemind.getWeek());
        if (weekFlag == -1) {
            return null;
        }
        WristSedentary wristSedentary = new WristSedentary();
        // The on/off flag, the start and end time of day, and the interval in minutes are copied
        // one for one; the repeat days come only from the weekFlag computed above.
        wristSedentary.setEnable(sitRemind.isOpenFlag());
        wristSedentary.setStartHour(sitRemind.getStartHour());
        wristSedentary.setStartMinute(sitRemind.getStartMinute());
        wristSedentary.setEndHour(sitRemind.getEndHour());
        wristSedentary.setEndMinute(sitRemind.getEndMinute());
        // The SDK's minute interval becomes the device's time space; the value is not converted.
        wristSedentary.setTimeSpace(sitRemind.getMinuteInterval());
        wristSedentary.setWeekFlag(weekFlag);
        return wristSedentary;
    }

    public static WristAlarm toWristAlarm(QNAlarm qnAlarm) {
        // Behaves like toWristSedentary: null for a null alarm or a null week, otherwise a filled
        // model.
        if (qnAlarm == null) {
            return null;
        }
        int weekFlag = weekToFlag(qnAlarm.getQnWeek());
        if (weekFlag == -1) {
            return null;
        }
        WristAlarm wristAlarm = new WristAlarm();
        // The SDK alarm id is carried as the device number flag, so two alarms with the same id
        // give models with the same number.
        wristAlarm.setNumFlag(qnAlarm.getAlarmId());
        wristAlarm.setEnable(qnAlarm.isOpenFlag());
        wristAlarm.setHour(qnAlarm.getHour());
        wristAlarm.setMinute(qnAlarm.getMinute());
        wristAlarm.setWeekFlag(weekFlag);
        return wristAlarm;
    }

    public static WristGoal toWristGoal(int goal) {
        // Wraps the step goal with no range check; zero or negative values are passed through.
        WristGoal wristGoal = new WristGoal();
        wristGoal.setSportGoal(goal);
        return wristGoal;
    }

    public static WristClearData toWristClearData(QNCleanInfo qnCleanInfo) {
        // Each clear flag is copied from the boolean with the matching meaning, for example
        // metrics to unit, sit remind to sedentary, heart-rate observer to heart set, and bind
        // state to bind set.
        if (qnCleanInfo == null) {
            return null;
        }
        WristClearData wristClearData = new WristClearData();
        wristClearData.setClearAlarm(qnCleanInfo.isAlarm());
        wristClearData.setClearGoal(qnCleanInfo.isGoal());
        wristClearData.setClearUnit(qnCleanInfo.isMetrics());
        wristClearData.setClearSedentary(qnCleanInfo.isSitRemind());
        wristClearData.setClearLost(qnCleanInfo.isLostRemind());
        wristClearData.setClearHeartset(qnCleanInfo.isHeartRateObserver());
        wristClearData.setClearRecognition(qnCleanInfo.isHandRecognize());
        wristClearData.setClearBindSet(qnCleanInfo.isBindState());
        return wristClearData;
    }

    public static WristSectionState toWristSectionState(QNBandBaseConfig baseConfig) {
        // Builds one combined state snapshot. It needs the config, its metrics and its user all to
        // be non-null, and it logs and returns null when metrics or user is missing.
        if (baseConfig == null) {
            return null;
        }
        QNBandMetrics qnBandMetrics = baseConfig.getMetrics();
        if (qnBandMetrics == null) {
            QNLogUtils.logAndWrite("WristDataTransform", "buildSectionState--bandMetrics == null");
            return null;
        }
        QNUser qnUser = baseConfig.getUser();
        if (qnUser == null) {
            QNLogUtils.logAndWrite("WristDataTransform", "buildSectionState--qnUser == null");
            return null;
        }
        WristSectionState wristSectionState = new WristSectionState();
        // The boolean feature switches and the step goal are copied straight from the base config.
        wristSectionState.setEnableAutoHeart(baseConfig.isHeartRateObserverAuto());
        wristSectionState.setEnableRecognition(baseConfig.isHandRecogEnable());
        wristSectionState.setEnableFind(baseConfig.isFindPhoneEnable());
        wristSectionState.setEnableLost(baseConfig.isLostEnable());
        wristSectionState.setSportGoal(baseConfig.getStepGoal());

        // Reuses toWristUnit so the section state and a standalone unit command follow the same
        // 0-versus-other rules. The result cannot be null here, because the metrics were checked
        // above.
        WristUnit wristUnit = toWristUnit(qnBandMetrics);
        wristSectionState.setWeightUnit(wristUnit.getWeightUnit());
        wristSectionState.setLanguageUnit(wristUnit.getLanguageUnit());
        wristSectionState.setTimeUnit(wristUnit.getTimeUnit());

        // Reuses toWristBleUser for the gender encoding. Only weight, gender, height and age go
        // into the snapshot; the user id is dropped.
        WristBleUser wristBleUser = toWristBleUser(qnUser);
        wristSectionState.setWeight(wristBleUser.getWeight());
        wristSectionState.setGender(wristBleUser.getGender());
        wristSectionState.setHeight(wristBleUser.getHeight());
        // The snapshot stores an age, not a birthday, and AgeUtils derives that age from the
        // birthday.
        wristSectionState.setAge(AgeUtils.getAge(wristBleUser.getBirthday()));

        return wristSectionState;
    }

    public static WristCallPhone toWristCallPhone(String name, String phone) {
        // The name only has to be non-null, so an empty name is accepted. The phone must be
        // non-null and non-empty, because TextUtils.isEmpty treats both as empty.
        if (name == null || TextUtils.isEmpty(phone)) {
            return null;
        }
        WristCallPhone wristCallPhone = new WristCallPhone();
        wristCallPhone.setUserName(name);
        wristCallPhone.setUserPhone(phone);
        return wristCallPhone;
    }

    public static WristMsg toWristMsg(QNRemindMsg qnRemindMsg) {
        if (qnRemindMsg == null) {
            return null;
        }
        WristMsg wristMsg = new WristMsg();
        // The SDK type is passed through as the device message type with no mapping. The source
        // string becomes the notification name, and title and content fill the matching fields.
        wristMsg.setMsgType(qnRemindMsg.getType());
        wristMsg.setNotificationTitle(qnRemindMsg.getTitle());
        wristMsg.setNotificationName(qnRemindMsg.getSource());
        wristMsg.setNotificationText(qnRemindMsg.getContent());
        return wristMsg;
    }

    public static QNRealTimeData toQNRealTimeData(WristRealData wristRealData) {
        // A null snapshot gives null.
        if (wristRealData == null) {
            return null;
        }
        QNRealTimeData qnRealTimeData = new QNRealTimeData();
        // Each device reading is narrowed to int with a cast before it goes into the SDK bean; the
        // bean takes ints only.
        qnRealTimeData.setHeartRate((int) wristRealData.getCurHeart());
        qnRealTimeData.setActive((int) wristRealData.getCurActiveTime());
        qnRealTimeData.setCalories((int) wristRealData.getCurCalories());
        qnRealTimeData.setDistance((int) wristRealData.getCurDistance());
        qnRealTimeData.setStep((int) wristRealData.getCurStep());
        qnRealTimeData.setSleep((int) wristRealData.getCurSleep());
        return qnRealTimeData;
    }

    /**
     * 解析运动记录，返回QNSportItems
     */
    @SuppressWarnings("all")
    private static List<QNSportItem> recordToSportItems(long baseTimeStamps, String sportRecord) {
        // An empty or null record gives null, not an empty list, so toQNSport can return a QNSport
        // whose sport items are null.
        if (TextUtils.isEmpty(sportRecord)) {
            return null;
        }
        // Removes a single trailing semicolon so that the split below yields only real items.
        sportRecord = sportRecord.endsWith(";") ? sportRecord.substring(0, sportRecord.length() - 1) : sportRecord;
        List<QNSportItem> qnSportItems = new ArrayList<>();
        try {
            // The record format is "start,duration,calories,distance,step" items separated by ';'.
            // Start and duration are minutes, and start is an offset from the day timestamp.
            String[] items = sportRecord.split(";");
            String itemStr;
            for (int i = 0; i < items.length; i++) {
                itemStr = items[i];
                // An empty item, such as one made by ";;" inside the record, gives null for the
                // whole record instead of a partial list.
                if (TextUtils.isEmpty(itemStr)) {
                    QNLogUtils.error("WristDataTransform", "recordToSportItems--itemStr：" + itemStr + ";i:" + i + ";itemStrs:" + items);
                    return null;
                }
                String[] itemStrs = itemStr.split(",");
                // The end minute is the start plus the duration. It is used only to get the
                // duration back, in milliseconds, for the end time.
                int startMinute = Integer.parseInt(itemStrs[0]);
                int endMinute = startMinute + Integer.parseInt(itemStrs[1]);
                // Example: with base B and item "30,15,100,800,1200", the start is B + 30 x 60000
                // = B + 1,800,000 ms and the end is the start + 15 x 60000, which is B + 2,700,000
                // ms.
                baseTimeStamps += (60 * 1000 * startMinute);
                long endTimeStamps = 60 * 1000 * (endMinute - startMinute) + baseTimeStamps;

                QNSportItem qnSportItem = new QNSportItem();
                // The item keeps its position in the record as its sequence count, starting at 0.
                qnSportItem.setCurCNT(i);

                qnSportItem.setStartDate(new Date(baseTimeStamps));
                qnSportItem.setEndDate(new Date(endTimeStamps));
                // The duration field is reported as the active minutes. Fields 2, 3 and 4 are
                // calories, distance and steps, in that order.
                qnSportItem.setActiveMinute(Integer.parseInt(itemStrs[1]));
                qnSportItem.setCalories(Integer.parseInt(itemStrs[2]));
                qnSportItem.setDistance(Integer.parseInt(itemStrs[3]));
                qnSportItem.setStep(Integer.parseInt(itemStrs[4]));
                qnSportItems.add(qnSportItem);
                // Subtracts the start offset again, so each item's offset is measured from the
                // original day timestamp and not from the previous item.
                baseTimeStamps -= (60 * 1000 * startMinute);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return qnSportItems;
    }

    /**
     * 解析睡眠记录，返回QNSleepItems
     */
    @SuppressWarnings("all")
    private static List<QNSleepItem> recordToSleepItems(long startTimeStamps, long endTimeStamps, String sleepRecord) {
        // A zero start or end time counts as "no sleep", and null is returned just as for an empty
        // record.
        if (TextUtils.isEmpty(sleepRecord) || startTimeStamps == 0 || endTimeStamps == 0) {
            return null;
        }
        // The window must be strictly increasing; equal or reversed timestamps are logged and
        // rejected.
        if (startTimeStamps >= endTimeStamps) {
            QNLogUtils.error("WristDataTransform", "recordToSleepItems--sleepStartMills：" + startTimeStamps + ";sleepEndMills:" + endTimeStamps + ";sleepRecord:" + sleepRecord);
            return null;
        }
        sleepRecord = sleepRecord.endsWith(";") ? sleepRecord.substring(0, sleepRecord.length() - 1) : sleepRecord;
        List<QNSleepItem> sleepItems = new ArrayList<>();
        try {
            // Each item is "endMinute,type", where endMinute counts minutes since the sleep start.
            // Items depend on the one before, so their order matters.
            String[] items = sleepRecord.split(";");
            String itemStr;
            // Keeps the previous item's end minute across loop passes. The first item therefore
            // starts at the sleep start itself.
            int sleepMinute = 0;
            long sleepItemStartTime;
            long sleepItemEndTime;
            for (int i = 0; i < items.length; i++) {
                itemStr = items[i];
                if (TextUtils.isEmpty(itemStr)) {
                    QNLogUtils.error("WristDataTransform", "recordToSleepItems--itemStr：" + itemStr + ";i:" + i + ";itemStrs:" + items);
                    return null;
                } else {
                    String[] itemStrs = itemStr.split(",");
                    // The start is computed before sleepMinute is overwritten, so it uses the
                    // previous item's end. Moving the parse above this line would make every item
                    // zero-length.
                    sleepItemStartTime = startTimeStamps + 60 * 1000 * sleepMinute;
                    sleepMinute = Integer.parseInt(itemStrs[0]);
                    int sleepType = Integer.parseInt(itemStrs[1]);
                    // Example: with start S and record "30,1;90,2", item 0 runs from S to S+30min
                    // (30 minutes, type 1) and item 1 runs from S+30min to S+90min (60 minutes,
                    // type 2).
                    sleepItemEndTime = startTimeStamps + 60 * 1000 * sleepMinute;
                    QNSleepItem qnSleepItem = new QNSleepItem();
                    qnSleepItem.setCurCNT(i);
                    qnSleepItem.setStartDate(new Date(sleepItemStartTime));
                    qnSleepItem.setEndDate(new Date(sleepItemEndTime));
                    // The minutes are derived again from the two dates, so they always equal the
                    // item's span; an end minute smaller than the one before would give a negative
                    // value.
                    qnSleepItem.setSleepMinute((int) ((sleepItemEndTime - sleepItemStartTime) / 1000 / 60));
                    qnSleepItem.setSleepType(sleepType);
                    sleepItems.add(qnSleepItem);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        // The sleep end timestamp is used only in the validity checks above; item times come only
        // from the start time and the minute offsets.
        return sleepItems;
    }

    /**
     * 解析心率记录，返回QNHeartRateItems
     */
    @SuppressWarnings("all")
    private static List<QNHeartRateItem> recordToHeartRateItems(long baseTimeStamps, String heartRateRecord) {
        // An empty record gives null, which toQNHeartRate stores as null heart-rate items.
        if (TextUtils.isEmpty(heartRateRecord)) {
            return null;
        }
        heartRateRecord = heartRateRecord.endsWith(";") ? heartRateRecord.substring(0, heartRateRecord.length() - 1) : heartRateRecord;
        List<QNHeartRateItem> heartRateItems = new ArrayList<>();
        try {
            // Each item is "offsetMinutes,rate", and every offset is measured from the day
            // timestamp; items do not build on one another.
            String[] items = heartRateRecord.split(";");
            String itemStr;
            QNHeartRateItem heartRateItem;
            for (int i = 0; i < items.length; i++) {
                itemStr = items[i];
                if (TextUtils.isEmpty(itemStr)) {
                    QNLogUtils.error("WristDataTransform", "recordToSportItems--itemStr：" + itemStr + ";i:" + i + ";itemStrs:" + items);
                    return null;
                } else {
                    String[] itemStrs = itemStr.split(",");
                    int offset = Integer.parseInt(itemStrs[0]);
                    int heartRate = Integer.parseInt(itemStrs[1]);
                    // Example: for item "60,72" with base B, the sample date is B + 3,600,000 ms
                    // and the rate is 72. The subtraction below restores B for the next item.
                    baseTimeStamps += (60 * 1000 * offset);

                    heartRateItem = new QNHeartRateItem();
                    heartRateItem.setCurCNT(i);
                    // Each sample is a single point in time; unlike sport and sleep items, it has
                    // no start or end.
                    heartRateItem.setDate(new Date(baseTimeStamps));
                    heartRateItem.setHeartRate(heartRate);
                    heartRateItems.add(heartRateItem);
                    baseTimeStamps -= (60 * 1000 * offset);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return heartRateItems;
    }

    /**
     * 闹钟，提醒处，周数据的重复策略转换
     */
    private static int weekToFlag(QNWeek week) {
        // bits from high to low: sun sat fri thu wed tue mon, lowest bit always 0
        if (week == null) {
            // Callers read -1 as "cannot build the model" and return null; -1 cannot come from a
            // valid week, since valid results are 0 to 254.
            QNLogUtils.logAndWrite("WristDataTransform", "weekToFlag失败");
            return -1;
        }
        String mon = week.isMon() ? "1" : "0";
        String tue = week.isTues() ? "1" : "0";
        String wed = week.isWed() ? "1" : "0";
        String thu = week.isThur() ? "1" : "0";
        String fri = week.isFri() ? "1" : "0";
        String sat = week.isSat() ? "1" : "0";
        String sun = week.isSun() ? "1" : "0";
        // Example: Monday and Wednesday only give "00001010", which is 10. All seven days give
        // "11111110", which is 254.
        String result = sun + sat + fri + thu + wed + tue + mon + "0";
        return Integer.parseInt(result, 2);
    }

    public static CheckStatus toCheckStatus(int code) {
        // Starts as null, so any code not listed, including 0, gives null; callers must allow for
        // a missing status.
        CheckStatus status = null;
        switch (code) {
            // The device's -1 code stands for a response timeout; the codes in the 200s stand for
            // Bluetooth and argument errors.
            case -1:
                status = CheckStatus.ERROR_DEVICE_RESPONSE_OVERTIME;
                break;
            case 200:
                status = CheckStatus.ERROR_BLUETOOTH_CLOSED;
                break;
            case 201:
                status = CheckStatus.ERROR_BLE_ERROR;
                break;
            case 205:
                status = CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                break;
            case 206:
                status = CheckStatus.ERROR_DEVICE_UNCONNECTED_DEVICE;
                break;
            default:
                break;
        }
        return status;
    }

    public static QNBandInfo toQNBandInfo(WristInfo info) {
        // Maps battery to electric and firmware version to firmware version. The BLE version fills
        // the SDK's hardware version field.
        if (info == null) {
            return null;
        }
        QNBandInfo qnBandInfo = new QNBandInfo();
        qnBandInfo.setElectric(info.getBatteryInfo());
        qnBandInfo.setFirmwareVer(info.getFirmwareVersion());
        qnBandInfo.setHardwareVer(info.getBleVersion());
        return qnBandInfo;
    }

    public static WristHeartModel toWristHeartModel(boolean isAuto, int timeInterval) {
        // No validation; the auto flag and interval are passed to the device model as they are.
        WristHeartModel model = new WristHeartModel();
        model.setAuto(isAuto);
        model.setHeartInterval(timeInterval);
        return model;
    }

    public static WristHeartRemind toWristHeartRemind(boolean isOpen, int warnHeartRateValue) {
        // Builds the heart-rate alarm model from the switch and the threshold value, with no range
        // check on the threshold.
        WristHeartRemind wristHeartRemind = new WristHeartRemind();
        wristHeartRemind.setEnable(isOpen);
        wristHeartRemind.setHeartRateValue(warnHeartRateValue);
        return wristHeartRemind;
    }

    public static int toQNExerciseType(int wristExerciseType) {
        // The device type codes for walk, fitness, ball, swimming and running map to the SDK's
        // exercise types. Any other code gives 0.
        int qnExerciseType = 0;
        switch (wristExerciseType) {
            case WristSportTypeConst.SPORT_TYPE_WALK:
                qnExerciseType = QNBandExerciseType.BAND_EXERCISE_WALK;
                break;
            case WristSportTypeConst.SPORT_TYPE_FITNESS:
                qnExerciseType = QNBandExerciseType.BAND_EXERCISE_FITNESS;
                break;
            case WristSportTypeConst.SPORT_TYPE_BALL:
                qnExerciseType = QNBandExerciseType.BAND_EXERCISE_BALL;
                break;
            case WristSportTypeConst.SPORT_TYPE_SWIMMING:
                qnExerciseType = QNBandExerciseType.BAND_EXERCISE_SWIM;
                break;
            case WristSportTypeConst.SPORT_TYPE_RUNNING:
                qnExerciseType = QNBandExerciseType.BAND_EXERCISE_RUNNING;
                break;
        }
        return qnExerciseType;
    }

    public static int toWristSportType(int qnExercisedType) {
        // The inverse of toQNExerciseType for the same five types, so a known type survives a
        // round trip. Unknown SDK types give 0.
        int wristExerciseType = 0;
        switch (qnExercisedType) {
            case QNBandExerciseType.BAND_EXERCISE_WALK:
                wristExerciseType = WristSportTypeConst.SPORT_TYPE_WALK;
                break;
            case QNBandExerciseType.BAND_EXERCISE_RUNNING:
                wristExerciseType = WristSportTypeConst.SPORT_TYPE_RUNNING;
                break;
            case QNBandExerciseType.BAND_EXERCISE_FITNESS:
                wristExerciseType = WristSportTypeConst.SPORT_TYPE_FITNESS;
                break;
            case QNBandExerciseType.BAND_EXERCISE_BALL:
                wristExerciseType = WristSportTypeConst.SPORT_TYPE_BALL;
                break;
            case QNBandExerciseType.BAND_EXERCISE_SWIM:
                wristExerciseType = WristSportTypeConst.SPORT_TYPE_SWIMMING;
                break;
        }
        return wristExerciseType;
    }

    /**
     * Five device codes fold into each SDK exercise status 1, 2 and 3. Anything else gives 0.
     * These codes match the values produced by toQNRemindCode for subtypes 1, 2 and 3.
     */
    public static int transformSportStatus(int wristSportStatus) {
        // Used for status codes the band sends. The codes for app-started exercises are not
        // listed, so they give 0 here.
        int qnExerciseStatus = 0;
        switch (wristSportStatus) {
            case WristSportStatusConst.WRIST_PAUSE_WALK:
            case WristSportStatusConst.WRIST_PAUSE_FITNESS:
            case WristSportStatusConst.WRIST_PAUSE_BALL:
            case WristSportStatusConst.WRIST_PAUSE_SWIMMING:
            case WristSportStatusConst.WRIST_PAUSE_RUNNING:
                qnExerciseStatus = QNBandExerciseStatus.BAND_PAUSE_EXERCISE;
                break;
            case WristSportStatusConst.WRIST_CONTINUE_WALK:
            case WristSportStatusConst.WRIST_CONTINUE_FITNESS:
            case WristSportStatusConst.WRIST_CONTINUE_BALL:
            case WristSportStatusConst.WRIST_CONTINUE_SWIMMING:
            case WristSportStatusConst.WRIST_CONTINUE_RUNNING:
                qnExerciseStatus = QNBandExerciseStatus.BAND_CONTINUE_EXERCISE;
                break;
            case WristSportStatusConst.WRIST_FINISH_WALK:
            case WristSportStatusConst.WRIST_FINISH_FITNESS:
            case WristSportStatusConst.WRIST_FINISH_BALL:
            case WristSportStatusConst.WRIST_FINISH_SWIMMING:
            case WristSportStatusConst.WRIST_FINISH_RUNNING:
                qnExerciseStatus = QNBandExerciseStatus.BAND_FINISH_EXERCISE;
                break;
        }
        return qnExerciseStatus;
    }

    /**
     * Picks the command that syncs today's data for one of eight health-data types. Any other type
     * gives 0.
     */
    public static int toQNRecordCode(int healthDataType) {
        int qnRecordCode = 0;
        switch (healthDataType) {
            case QNHealthDataType.HEALTH_DATA_TYPE_SPORT:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_SPORT_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_SLEEP:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_SLEEP_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_HEART:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_RATE_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_WALK:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_WALK_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_RUNNING:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_RUNNING_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_FITNESS:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_FITNESS_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_BALL:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_BALL_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_SWIM:
                qnRecordCode = WristCmdConst.CMD_TYPE_SYN_TODAY_SWIM_DATA;
                break;
        }
        return qnRecordCode;
    }

    /**
     * Same eight types as toQNRecordCode, but picks the command that syncs history; unknown types
     * give 0.
     */
    public static int toQNRecordCodeExt(int healthDataType) {
        int qnRecordCodeExt = 0;
        switch (healthDataType) {
            case QNHealthDataType.HEALTH_DATA_TYPE_SPORT:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_SPORT_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_SLEEP:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_SLEEP_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_HEART:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_RATE_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_WALK:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_WALK_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_RUNNING:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_RUNNING_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_FITNESS:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_FITNESS_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_BALL:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_BALL_DATA;
                break;
            case QNHealthDataType.HEALTH_DATA_TYPE_SWIM:
                qnRecordCodeExt = WristCmdConst.CMD_TYPE_SYN_HISTORY_SWIM_DATA;
                break;
        }
        return qnRecordCodeExt;
    }

    public static int toWristRemindCode(int exerciseType, int exerciseStatus) {
        // Builds the code for an app-driven exercise command from the type and an app status
        // (start, pause, continue or finish). An unknown type, or a status outside these four,
        // gives 0.
        int remindCode = 0;
        switch (exerciseType) {
            case QNBandExerciseType.BAND_EXERCISE_WALK:
                if (exerciseStatus == QNExerciseStatus.APP_START_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_START_WALK;
                } else if (exerciseStatus == QNExerciseStatus.APP_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_PAUSE_WALK;
                } else if (exerciseStatus == QNExerciseStatus.APP_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_CONTINUE_WALK;
                } else if (exerciseStatus == QNExerciseStatus.APP_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_FINISH_WALK;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_RUNNING:
                if (exerciseStatus == QNExerciseStatus.APP_START_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_START_RUNNING;
                } else if (exerciseStatus == QNExerciseStatus.APP_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_PAUSE_RUNNING;
                } else if (exerciseStatus == QNExerciseStatus.APP_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_CONTINUE_RUNNING;
                } else if (exerciseStatus == QNExerciseStatus.APP_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_FINISH_RUNNING;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_FITNESS:
                if (exerciseStatus == QNExerciseStatus.APP_START_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_START_FITNESS;
                } else if (exerciseStatus == QNExerciseStatus.APP_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_PAUSE_FITNESS;
                } else if (exerciseStatus == QNExerciseStatus.APP_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_CONTINUE_FITNESS;
                } else if (exerciseStatus == QNExerciseStatus.APP_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_FINISH_FITNESS;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_BALL:
                if (exerciseStatus == QNExerciseStatus.APP_START_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_START_BALL;
                } else if (exerciseStatus == QNExerciseStatus.APP_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_PAUSE_BALL;
                } else if (exerciseStatus == QNExerciseStatus.APP_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_CONTINUE_BALL;
                } else if (exerciseStatus == QNExerciseStatus.APP_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_FINISH_BALL;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_SWIM:
                if (exerciseStatus == QNExerciseStatus.APP_START_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_START_SWIMMING;
                } else if (exerciseStatus == QNExerciseStatus.APP_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_PAUSE_SWIMMING;
                } else if (exerciseStatus == QNExerciseStatus.APP_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_CONTINUE_SWIMMING;
                } else if (exerciseStatus == QNExerciseStatus.APP_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.APP_FINISH_SWIMMING;
                }
                break;
        }
        return remindCode;
    }

    public static int toQNRemindCode(int exerciseType, int exerciseStatus) {
        // The band-side counterpart of toWristRemindCode. It handles only pause, continue and
        // finish, because the band statuses listed here have no start. transformSportStatus maps
        // these same codes back to the status.
        int remindCode = 0;
        switch (exerciseType) {
            case QNBandExerciseType.BAND_EXERCISE_WALK:
                if (exerciseStatus == QNBandExerciseStatus.BAND_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_PAUSE_WALK;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_CONTINUE_WALK;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_FINISH_WALK;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_RUNNING:
                if (exerciseStatus == QNBandExerciseStatus.BAND_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_PAUSE_RUNNING;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_CONTINUE_RUNNING;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_FINISH_RUNNING;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_FITNESS:
                if (exerciseStatus == QNBandExerciseStatus.BAND_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_PAUSE_FITNESS;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_CONTINUE_FITNESS;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_FINISH_FITNESS;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_BALL:
                if (exerciseStatus == QNBandExerciseStatus.BAND_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_PAUSE_BALL;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_CONTINUE_BALL;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_FINISH_BALL;
                }
                break;
            case QNBandExerciseType.BAND_EXERCISE_SWIM:
                if (exerciseStatus == QNBandExerciseStatus.BAND_PAUSE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_PAUSE_SWIMMING;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_CONTINUE_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_CONTINUE_SWIMMING;
                } else if (exerciseStatus == QNBandExerciseStatus.BAND_FINISH_EXERCISE) {
                    remindCode = WristSportStatusConst.WRIST_FINISH_SWIMMING;
                }
                break;
        }
        return remindCode;
    }

    public static WristSport toWristSport(QNExerciseData qnExerciseData) {
        // Dereferences the argument at once, so callers must pass non-null data.
        WristSport wristSport = new WristSport();
        wristSport.setStep(qnExerciseData.getStep());
        wristSport.setSportType(toWristSportType(qnExerciseData.getExerciseType()));
        // Splits total seconds into hours, minutes and seconds. Example: 3725 s gives 1 h, 2 min
        // (125 / 60) and 5 s.
        wristSport.setSportTimeHours(qnExerciseData.getExerciseTime() / 3600);
        wristSport.setSportTimeMinutes((qnExerciseData.getExerciseTime() % 3600) / 60);
        wristSport.setSportTimeSeconds(qnExerciseData.getExerciseTime() % 60);
        // The pace in seconds per km splits into minutes and seconds. Example: 385 gives 6 min 25
        // s. toQNExerciseData does the reverse sum.
        wristSport.setMinkmSeconds(qnExerciseData.getMinkm() % 60);
        wristSport.setMinkmMinutes(qnExerciseData.getMinkm() / 60);
        wristSport.setHeartRate(qnExerciseData.getHeartRate());
        wristSport.setCalories(qnExerciseData.getCalories());
        wristSport.setDistance(qnExerciseData.getDistance());
        return wristSport;
    }

    public static boolean isSportCode(int healthDataType) {
        // Returns true for exactly the eight types that toQNRecordCode and toQNRecordCodeExt map,
        // so a true result means both switches have a case for the type.
        return healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_SPORT
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_SLEEP
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_HEART
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_RUNNING
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_WALK
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_FITNESS
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_BALL
                || healthDataType == QNHealthDataType.HEALTH_DATA_TYPE_SWIM;
    }

    /**
     * Converts every detail in order and returns a new list. An empty input gives an empty list,
     * and a null input throws from the for-each.
     */
    public static List<QNExerciseItem> toQNExerciseItems(List<WristDaySportDataDetail> wristDaySportDataDetailList){
        List<QNExerciseItem> exerciseItemList = new ArrayList<>();
        for(WristDaySportDataDetail sportDetail : wristDaySportDataDetailList){
            QNExerciseItem exerciseItem = new QNExerciseItem();
            // The setters return the item, so the chain fills one object. The band's maximum rate
            // becomes the item's heart rate, next to the separate minimum and average.
            exerciseItem.setStep(sportDetail.getStep())
                    .setCalories(sportDetail.getCalories())
                    .setDistance(sportDetail.getDistance())
                    .setMinkm(sportDetail.getMinkmMinutes()*60 + sportDetail.getMinkmSeconds())
                    .setExerciseTime(sportDetail.getSportTime())
                    .setHeartRate(sportDetail.getMaxRate())
                    .setStartDate(new Date(sportDetail.getStartTime()))
                    .setEndDate(new Date(sportDetail.getEndTime()))
                    .setMinHeartRate(sportDetail.getMinHeartRate())
                    .setAveHeartRate(sportDetail.getAveHeartRate());
            exerciseItemList.add(exerciseItem);
        }
        return exerciseItemList;
    }

    public static QNSport toQNSport(WristHealthData wristHealthData){
        // A day with zero or negative walk steps counts as having no sport data and gives null,
        // even if the other totals are non-zero.
        if (wristHealthData.getWalk_step() > 0) {
            QNSport qnSport = new QNSport();
            qnSport.setDate(new Date(wristHealthData.getDayTimeStamp()));
            qnSport.setSumStep(wristHealthData.getWalk_step());
            qnSport.setSumCalories(wristHealthData.getBurn_calories());
            qnSport.setSumDistance(wristHealthData.getDistance());
            qnSport.setSumActiveMinute(wristHealthData.getTotal_active_time());
            String sportRecord = wristHealthData.getSport_record();
            // Item times are offsets from the same day timestamp used for the summary date. A
            // malformed record gives null items but still returns the summary.
            qnSport.setSportItems(recordToSportItems(wristHealthData.getDayTimeStamp(), sportRecord));
            return qnSport;
        }
        return null;
    }

    public static QNExercise toQNExercise(WristHealthData wristHealthData, int exerciseType){
        // Each known exercise type reads its own detail list. A type not handled here, or an empty
        // list for a handled type, gives null.
        if (exerciseType == QNBandExerciseType.BAND_EXERCISE_RUNNING){
            // Calls isEmpty on the detail list, so the health data must supply non-null lists for
            // the type that is asked for.
            if (!wristHealthData.getRunningDetails().isEmpty()) {
                QNExercise qnExercise = new QNExercise();
                // The result's type is set from the constant for this branch, which equals the
                // requested type, and its date is the day timestamp.
                qnExercise.setExerciseType(QNBandExerciseType.BAND_EXERCISE_RUNNING)
                        .setDate(new Date(wristHealthData.getDayTimeStamp()))
                        .setExerciseItems(toQNExerciseItems(wristHealthData.getRunningDetails()));
                return qnExercise;
            }
        } else if (exerciseType == QNBandExerciseType.BAND_EXERCISE_WALK){
            if (!wristHealthData.getWalkDetails().isEmpty()) {
                QNExercise qnExercise = new QNExercise();
                qnExercise.setExerciseType(QNBandExerciseType.BAND_EXERCISE_WALK)
                        .setDate(new Date(wristHealthData.getDayTimeStamp()))
                        .setExerciseItems(toQNExerciseItems(wristHealthData.getWalkDetails()));
                return qnExercise;
            }
        } else if (exerciseType == QNBandExerciseType.BAND_EXERCISE_FITNESS){
            if (!wristHealthData.getFitnessDetails().isEmpty()) {
                QNExercise qnExercise = new QNExercise();
                qnExercise.setExerciseType(QNBandExerciseType.BAND_EXERCISE_FITNESS)
                        .setDate(new Date(wristHealthData.getDayTimeStamp()))
                        .setExerciseItems(toQNExerciseItems(wristHealthData.getFitnessDetails()));
                return qnExercise;
            }
        } else if (exerciseType == QNBandExerciseType.BAND_EXERCISE_BALL){
            if (!wristHealthData.getBallDetails().isEmpty()) {
                QNExercise qnExercise = new QNExercise();
                qnExercise.setExerciseType(QNBandExerciseType.BAND_EXERCISE_BALL)
                        .setDate(new Date(wristHealthData.getDayTimeStamp()))
                        .setExerciseItems(toQNExerciseItems(wristHealthData.getBallDetails()));
                return qnExercise;
            }
        } else if (exerciseType == QNBandExerciseType.BAND_EXERCISE_SWIM){
            if (!wristHealthData.getSwimDetails().isEmpty()) {
                QNExercise qnExercise = new QNExercise();
                qnExercise.setExerciseType(QNBandExerciseType.BAND_EXERCISE_SWIM)
                        .setDate(new Date(wristHealthData.getDayTimeStamp()))
                        .setExerciseItems(toQNExerciseItems(wristHealthData.getSwimDetails()));
                return qnExercise;
            }
        }
        return null;
    }

    public static QNSleep toQNSleep(WristHealthData wristHealthData){
        // Sleep is present only when a positive start time is recorded; otherwise the result is
        // null.
        if (wristHealthData.getSleep_start_time() > 0) {
            QNSleep sleep = new QNSleep();
            sleep.setDate(new Date(wristHealthData.getDayTimeStamp()));
            int deepSleep = wristHealthData.getDeep_sleep_time();
            int lightSleep = wristHealthData.getLight_sleep_time();
            int soberSleep = wristHealthData.getConscious_sleep_time();
            int sportSleep = wristHealthData.getActive_sleep_time();

            sleep.setSumDeepSleepMinute(deepSleep);
            sleep.setSumLightSleepMinute(lightSleep);
            sleep.setSumSoberMinute(soberSleep);
            sleep.setSumSportMinute(sportSleep);
            // The total is the sum of the four phase minutes. Example: deep 120, light 200, sober
            // 10 and sport 5 give 335.
            sleep.setSumSleepMinute(deepSleep + lightSleep + soberSleep + sportSleep);

            String sleepRecord = wristHealthData.getSleep_record();
            // The items use the sleep start and end times, not the day timestamp. A zero end time,
            // or an end at or before the start, gives null items.
            sleep.setSleepItems(recordToSleepItems(wristHealthData.getSleep_start_time(), wristHealthData.getSleep_end_time(), sleepRecord));
            return sleep;
        }
        return null;
    }

    public static QNHeartRate toQNHeartRate(WristHealthData wristHealthData){
        // The average heart rate only tests whether data is present; the bean receives the resting
        // rate and the three thresholds.
        if (wristHealthData.getAverage_heart_rate() > 0){
            QNHeartRate qnHeartRate = new QNHeartRate();
            qnHeartRate.setDate(new Date(wristHealthData.getDayTimeStamp()));
            qnHeartRate.setSmoothHeartRate(wristHealthData.getRest_heart_rate());
            // The fat-burn, cardio and peak exercise values become the three SDK thresholds, in
            // that order.
            qnHeartRate.setBurnFatThreshold(wristHealthData.getFat_exercise());
            qnHeartRate.setAerobicThreshold(wristHealthData.getCardiopul_monary_exercise());
            qnHeartRate.setLimitThreshold(wristHealthData.getPeak_exercise());

            String heartRateRecord = wristHealthData.getHeart_rate_record();
            // Each sample's time is an offset from the day timestamp. A malformed record gives
            // null items but still returns the bean.
            qnHeartRate.setHeartRateItems(recordToHeartRateItems(wristHealthData.getDayTimeStamp(), heartRateRecord));
            return qnHeartRate;
        }
        return null;
    }

    public static int transformBindStatus(int wristBindState) {
        // Starts at success, so any unknown device bind code is reported as a successful bind.
        int qnBindStatus = QNBindStatus.BAND_BIND_SUCCESS;
        switch (wristBindState) {
            case WristBindStatesConst.BIND_STATES_BIND_SUCCESS:
                qnBindStatus = QNBindStatus.BAND_BIND_SUCCESS;
                break;
            case WristBindStatesConst.BIND_STATES_BIND_BY_SAME:
                qnBindStatus = QNBindStatus.BAND_BIND_SAME_USER;
                break;
            case WristBindStatesConst.BIND_STATES_BIND_BY_OTHER:
                qnBindStatus = QNBindStatus.BAND_BIND_BY_OTHER;
                break;
            // The press-confirm start and end codes pass through to the matching SDK statuses.
            case WristBindStatesConst.BAND_STATES_START_PRESS_CONFIRM:
                qnBindStatus = QNBindStatus.BAND_START_PRESS_CONFIRM;
                break;
            case WristBindStatesConst.BAND_STATES_END_PRESS_CONFIRM:
                qnBindStatus = QNBindStatus.BAND_END_PRESS_CONFIRM;
                break;
        }
        return qnBindStatus;
    }

    public static QNExerciseData toQNExerciseData(WristSportData wristSportData) {
        // Dereferences the argument with no null check, so callers must pass non-null data.
        QNExerciseData qnExerciseData = new QNExerciseData();
        qnExerciseData.setDistance(wristSportData.getDistance())
                .setStep(wristSportData.getStep())
                .setExerciseTime(wristSportData.getSportTimeHours() * 60 * 60 + wristSportData.getSportTimeMinutes() * 60 + wristSportData.getSportTimeSeconds())
                .setHeartRate(wristSportData.getHeartRate())
                .setCalories(wristSportData.getCalories())
                .setExerciseType(WristDataTransform.toQNExerciseType(wristSportData.getSportType()))
                .setMinkm(wristSportData.getMinkmMinutes() * 60 + wristSportData.getMinkmSeconds());
        return qnExerciseData;
    }
}
