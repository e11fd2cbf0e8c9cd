/*
 * Decodes byte frames notified by a Bluetooth scale and answers them, reporting real-time weight,
 * final body-composition results, battery level and stored history through a WifiScaleListener.
 * Notifications enter through onCharacteristicChanged, which handles a one-byte battery reading
 * itself and passes everything else to onDataReceived, where the first byte selects the frame
 * kind. Until a frame starting 0x12 arrives, scaleType is 0, weightScale is 100 and all feature
 * flags are false; that frame sets the values that later frames and every outgoing command read.
 * Delayed writes go through the inherited handler, and the setup methods store changes in the
 * shared ScaleConfigManager before sending the settings frame.
 */
package com.dravanex.scale.decoder2;

import android.bluetooth.BluetoothGattCharacteristic;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.decoder.CommandBuilder;
import com.dravanex.scale.decoder.BaseDecoder;
import com.dravanex.scale.config.ProductionConfig;
import com.dravanex.scale.config.ProductionManager;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.BleConst;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

public class ScaleDecoderImpl extends BaseDecoder {

    /**
     * History records from 0x23 frames gather here until a frame whose bytes 3 and 4 are equal;
     * the list is then handed to the callback and replaced rather than cleared, so this class does
     * not touch the delivered list again.
     */
    private List<ScaleMeasuredBean> storedMeasurements = new ArrayList<>();
    /**
     * Weight and time of the latest real-time frame (status byte 0); a final frame compares
     * against both to decide whether the impedance reading had time to complete.
     */
    private double lastWeight;
    private long lastWeightTime;

    private ScaleInfo scaleInfo;

    /**
     * Time of the latest 0x12 frame, 0 before the first; the delayed time, MAC check and init
     * commands read this field when they run, not when they are posted.
     */
    private long lastInfoTime = 0;
    /**
     * Passed to reduceToRange with every raw weight; bit 0 of byte 10 of a 0x12 frame picks 100
     * when set and 10 when clear, and it stays 100 until such a frame arrives.
     */
    private double weightScale = 100;

    /**
     * Makes the move to STATE_START_MEASURE happen on the first 0x12 frame seen while state is 1,
     * and never again for this decoder.
     */
    private boolean initSent;
    /**
     * Set from bits 1 and 2 of byte 10 of each 0x12 frame; sendScaleSettings uses them to fall
     * back from unit 4 to 1 and from unit 8 to 2.
     */
    private boolean jinSupported;
    private boolean stSupported;
    private int scaleType;
    private boolean heartRateFlag;
    private boolean modelFlag;
    private boolean chargingFlag;

    protected WifiScaleListener callback;

    /**
     * The scale info starts with the scale's category and the stored unit; versions are added when
     * a 0x12 frame arrives, and this same object goes to the RealScaleInfoListener each time.
     */
    public ScaleDecoderImpl(BleScale scale, BleUser user, WifiScaleListener callback) {
        super(scale, user, callback);

        this.callback = callback;

        scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(scale.getScaleCategory());

        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        scaleInfo.setScaleUnit(config.getScaleUnit());
    }

    /**
     * True for type byte 0x21 or when the heart-rate bit was read from a 0xFF-type frame; this
     * decides whether a final weight frame completes the measurement or waits for heart rate, and
     * whether history frames read a heart-rate byte.
     */
    private boolean isHeartRateScale() {
        return this.scaleType == 0x21 || this.heartRateFlag;
    }

    /**
     * Posted after each real-time frame with positive weight and removed by the next real-time
     * frame, so it runs only when no further real-time frame arrives within
     * DELAY_PREPARE_MEASURE_FAT; it then moves to STATE_BODYFAT, but only if still in
     * STATE_REAL_TIME with a nonzero last weight.
     */
    private Runnable stableCheckTask = new Runnable() {
        @Override
        public void run() {
            if (lastWeight != 0 && callback != null && state == DecoderConst.STATE_REAL_TIME) {
                updateState(DecoderConst.STATE_BODYFAT);
            }
        }
    };

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onCharacteristicChanged(BluetoothGattCharacteristic characteristic) {
        byte[] datas = characteristic.getValue();
        if (datas == null) {
            return;
        }

        // A one-byte value on the battery characteristic is a level; masking with 0xff gives 0 to
        // 255 instead of a negative number for bytes above 127.
        if (characteristic.getUuid().equals(BleConst.UUID_BATTERY_INFO_READER)
                && datas.length == 1) {
            // 读到电量
            callback.onGetBatteryInfo(datas[0] & 0xff);
            return;
        }

        onDataReceived(datas);
    }

    /**
     * Builds a new user from the decoder's user, then, when the frame has more than 15 bytes,
     * overwrites scale user id, gender, height and age from bytes 11 to 14, and with more than 19
     * bytes also fat and BMI; shorter frames return an unchanged copy.
     */
    private BleUser parseUserInfo(byte[] datas) {
        BleUser user = new BleUser();
        user.setAthleteType(this.user.getAthleteType());
        user.setBirthday(this.user.getBirthday());
        user.setHeight(this.user.getHeight());
        user.setGender(this.user.getGender());
        user.setUserId(this.user.getUserId());
        user.setClothesWeight(this.user.getClothesWeight());
        if (datas.length > 14) {
            // Unlike the fields below, this byte is not masked, so values 0x80 to 0xFF give
            // negative ids such as -128.
            user.setScaleUserId(datas[11] + "");
            //性别
            user.setGender((datas[12] & 0xff) == 1 ? 0 : 1);
            //身高
            user.setHeight(datas[13] & 0xff);
            //年龄
            int age = datas[14] & 0xff;
            // The frame carries an age, so it is turned into a birthday through the decoder user's
            // getDateByAge.
            user.setBirthday(this.user.getDateByAge(age));

            if (datas.length > 18) {
                // Fat and BMI arrive in tenths: a combined value of 253 becomes 25.3.
                user.setFat(ConvertUtils.bytes2Int(datas[15], datas[16]) * 0.1);
                user.setBmi(ConvertUtils.bytes2Int(datas[17], datas[18]) * 0.1);
            }

        }
        return user;
    }

    /**
     * Only acts when a production config is set; it queues two model writes, the MAC check after
     * 300 ms and the init command after 500 ms, so they reach the callback in that order.
     */
    private void sendModelConfig() {
        final ProductionConfig config = ProductionManager.getInstance().getProductionConfig();
        if (null != config) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    byte[] data = CommandBuilder.buildMacCheckCommand(scaleType, scale.getMac(), lastInfoTime);
                    //写入
                    callback.onWriteModelData(data);
                }
            }, 300);

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Read when the runnable runs, so a 0x12 frame arriving during the 500 ms
                    // delay changes what is sent.
                    boolean isPsdEnable = scaleVersion > 25 && bleVersion > 23;
                    byte[] data = CommandBuilder.buildInitCommand(modelFlag, scaleType, scale.getMac(), isPsdEnable,
                            lastInfoTime, config.getInternalModel(), config.getMaxWeight(),
                            config.getMinWeight(), config.getOverWeight(), config.getBatteryType(),
                            config.getHeartRateFlag());
                    //写入
                    callback.onWriteModelData(data);
                }
            }, 500);
        }
    }

    /**
     * @param unit       单位
     * @param lightTimer 亮屏时间
     */
    private void sendScaleSettings(int unit, int lightTimer) {

        int unitCode = 0;

        // Unit 2 is sent as is; 4 and 8 only when the last 0x12 frame reported support for them,
        // otherwise 1 and 2; 1 and any other value become 1.
        switch (unit) {
            case 2:
                unitCode = 2;
                break;
            case 4:
                unitCode = jinSupported ? 4 : 1;
                break;
            case 8:
                unitCode = stSupported ? 8 : 2;
                break;
            default:
                unitCode = 1;
                break;

        }
        // The settings frame always carries height, age and gender along with unit and light time;
        // user gender 1 is sent as 0 and anything else as 1.
        byte[] data = CommandBuilder.buildFrame(0x13, scaleType, unitCode, lightTimer, user.getHeight(), user.calcAge(), user.getGender() == 1 ? 0 : 1);

        callback.onWriteScaleData(data);
    }

    /**
     * 发送体脂率和BMI及其等级
     */
    public void sendFatAndBmiLevels(double bodyfat, int fatLevel, double bmi, int bmiLevel) {

        // Values are sent in tenths split into high and low bytes, so 150.5 becomes 1505, sent as
        // 0x05 and 0xE1; any value past the tenths is cut off.
        int bodyfatTenths = (int) (bodyfat * 10);
        int bmiTenths = (int) (bmi * 10);

        // Byte order after 0x10: fat high, fat low, fat level, BMI high, BMI low, BMI level;
        // levels pass through unchanged.
        byte[] data = CommandBuilder.buildFrame(0x1F, scaleType, 0x10, bodyfatTenths >> 8, bodyfatTenths & 0xff, fatLevel, bmiTenths >> 8, bmiTenths & 0xff, bmiLevel);
        callback.onWriteScaleData(data);
    }

    @Override
    public boolean setupUnit(int unit) {
        // Only 1, 2, 4 and 8 are accepted; the unit is stored in the shared config before the
        // frame is sent, so the stored unit changes even when sendScaleSettings falls back to
        // another code.
        if (unit != 1 && unit != 4 && unit != 2 && unit != 8) {
            return false;
        }

        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        config.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(config);
        sendScaleSettings(unit, config.getLightInterval());

        return true;
    }

    @Override
    public boolean setupLightTime(int lightTimer) {
        // Accepts 10 to 20 inclusive; the stored unit goes out with the new time because the
        // settings frame always carries both.
        if (lightTimer < 10 || lightTimer > 20) {
            return false;
        }

        BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();
        config.setLightInterval(lightTimer);
        ScaleConfigManager.getInstance().setScaleConfig(config);
        sendScaleSettings(config.getScaleUnit(), lightTimer);

        return true;
    }

    @Override
    public void onDataReceived(byte[] values) {
        if (values == null || values.length == 0) {
            return;
        }
        // The first byte selects the frame kind; unknown kinds are ignored.
        switch (values[0]) {

            case 0x12: {
                if (values.length < 3) {
                    return;
                }
                // scaleType is kept even from a frame too short for the rest, since every command
                // builder below takes it.
                scaleType = ConvertUtils.byte2Int(values[2]);
                if (values.length < 15) {
                    return;
                }

                if (!initSent && state == 1) {
                    initSent = true;
                    updateState(DecoderConst.STATE_START_MEASURE);
                }

                // These two bytes also decide isPsdEnable in sendModelConfig, which needs
                // scaleVersion > 25 and bleVersion > 23.
                scaleVersion = values[9];
                bleVersion = values[11];


                scaleInfo.setBleVersion(bleVersion);
                scaleInfo.setScaleVersion(scaleVersion);


                RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
                if (realScaleInfoListener != null) {
                    realScaleInfoListener.onScaleInfo(scaleInfo);
                }

                weightScale = (values[10] & 0x01) == 1 ? 100 : 10;
                BleScaleConfig config = ScaleConfigManager.getInstance().getScaleConfig();

                // Without a stored config the settings frame uses unit 1 and a light time of 16.
                int unit = config == null ? 1 : config.getScaleUnit();
                int lightTimer = config == null ? 16 : config.getLightInterval();

                jinSupported = (values[10] >> 1 & 0x01) == 1;
                stSupported = (values[10] >> 2 & 0x01) == 1;

                // Charging, heart-rate and model bits are only read when the type byte is
                // 0xFF; for other types they keep their previous values, which start as false.
                if (scaleType == 0xFF) {
                    chargingFlag = ((values[10] >> 4) & 0x01) == 1;
                    heartRateFlag = (values[10] >> 5 & 0x01) == 1;
                    modelFlag = ((values[12] >> 6) & 0x01) == 1;
                }

                //获取秤的Mac地址 获取型号
                callback.getWriteScaleModel(scale.getMac(), scale.getModelId());
                callback.isHeartRateScale(isHeartRateScale());
                sendScaleSettings(unit, lightTimer);


                // Scales of type 0x20 or with the charging bit get a battery read request 100 ms
                // later; the others report NONE_BATTERY_VALUE at once.
                if (scaleType == 0x20 || chargingFlag) {
                    QNLogUtils.log("QNDecoderImpl","充电款秤");
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            QNLogUtils.log("QNDecoderImpl","发送读取命令");
                            callback.readBattery();
                        }
                    }, 100);

                } else {
                    callback.onGetBatteryInfo(DecoderConst.NONE_BATTERY_VALUE);
                }

                // Non-Holtek scales get the time 300 ms after this frame; Holtek scales get it
                // only when they send a 0x14 frame.
                if (!callback.isHoltek()) {
                    //延迟300ms发送时间
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            byte[] data = CommandBuilder.buildTimeCommand(scaleType, lastInfoTime);
                            //写入
                            callback.onWriteBleData(data);
                        }
                    }, 300);
                }
                // Set after the posts above, but those runnables read the field when they run, so
                // they carry this frame's time.
                lastInfoTime = System.currentTimeMillis();
            }
            break;

            case 0x21: {
                // Without a production config the scale gets a frame built from 34 over the BLE
                // write path; with one it gets an empty command on the model path, followed by the
                // two delayed writes from sendModelConfig.
                if (null == ProductionManager.getInstance().getProductionConfig()) {
                    byte[] data = CommandBuilder.buildFrame(34, scaleType);
                    //写入
                    callback.onWriteBleData(data);
                } else {
                    byte[] data = CommandBuilder.buildEmptyCommand(scaleType);
                    callback.onWriteModelData(data);
                    sendModelConfig();
                }
            }
            break;

            case 0x14:
                if (callback.isHoltek()) {
                    byte[] data = CommandBuilder.buildTimeCommand(scaleType, lastInfoTime);
                    //写入
                    callback.onWriteBleData(data);
                }
                break;

            case 0x10: {
                // Weight comes from bytes 3 and 4, and byte 5 selects the handling: 0 for a
                // real-time reading, 1 for a final reading with impedance (over 9 bytes), 2 for a
                // final reading that also holds heart rate in byte 10 (over 10 bytes); other
                // values are ignored.
                if (values.length < 6) {
                    return;
                }
                double weight = reduceToRange(ConvertUtils.bytes2Int(values[3], values[4]), weightScale);
                if (values[5] == 0) {
                    updateState(DecoderConst.STATE_REAL_TIME);
                    lastWeight = weight;
                    lastWeightTime = System.currentTimeMillis();
                    //左右脚
                    double leftWeight = 0;
                    // Frames with 14 in byte 1 also carry a left weight in bytes 11 and 12;
                    // otherwise 0 is reported.
                    if (values[1] == 14 && values.length > 12) {
                        leftWeight = reduceToRange(ConvertUtils.bytes2Int(values[11], values[12]), weightScale);
                    }

                    callback.onGetRealTimeWeight(weight, leftWeight);

                    // Each real-time frame restarts the stable check; a zero weight cancels it
                    // without a new post.
                    handler.removeCallbacks(stableCheckTask);
                    if (weight > 0) {
                        handler.postDelayed(stableCheckTask, DecoderConst.DELAY_PREPARE_MEASURE_FAT);
                    }
                } else if (values[5] == 1 && values.length > 9) {
                    // Only scales without heart rate are acknowledged here; heart-rate scales are
                    // acknowledged when the status 2 frame comes.
                    if (!isHeartRateScale()) {
                        byte[] data = CommandBuilder.buildSimpleCommand(scaleType, 0x10);

                        //写入
                        callback.onWriteScaleData(data);
                    }
                    int impedance50 = ConvertUtils.bytes2Int(values[6], values[7]);
                    int impedance500 = ConvertUtils.bytes2Int(values[8], values[9]);
//                    测量完成时候 判断若是重量 ==上一次的重量 并且时间间隔大于4.5s 则为完整测量数据
                    boolean hasMeasured = false;
                    // lastWeightTime is reset by every real-time frame, so the gap counts from the
                    // latest reading, not the first; a final frame 5 s after the last real-time
                    // frame of equal weight counts when MEASURE_FAT_CAST_TIME is at most 5 s.
                    if (lastWeight == weight && (System.currentTimeMillis() - lastWeightTime >= DecoderConst.MEASURE_FAT_CAST_TIME)) {
                        hasMeasured = true;
                    }
                    QNLogUtils.logAndWrite("QNDecoderImpl", "本次测量时是否有完整的阻抗测量：" + hasMeasured);
                    BleScaleData scaleData = buildScaleData(weight, System.currentTimeMillis(), impedance50, impedance500,hasMeasured);
                    if (values[1] == 14 && values.length > 12) {
                        double leftWeight = reduceToRange(ConvertUtils.bytes2Int(values[11], values[12]), weightScale);
                        scaleData.setLeftWeight(leftWeight);
                    }

                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(scaleData, parseUserInfo(values));

                    // The state check lets only the first final frame reach onGetData; repeats in
                    // STATE_MEASURE_COMPLETED are acknowledged but not delivered. Heart-rate
                    // scales instead move to STATE_HEART_RATE and hand the result to
                    // onNeedSetFatAndBmiLevel, and sendFatAndBmiLevels writes levels back.
                    if (!isHeartRateScale()) {
                        if (state != DecoderConst.STATE_MEASURE_COMPLETED) {
                            updateState(DecoderConst.STATE_MEASURE_COMPLETED);
                            callback.onGetData(scaleMeasuredBean);
                        }
                    } else {
                        updateState(DecoderConst.STATE_HEART_RATE);
                        callback.onNeedSetFatAndBmiLevel(scaleMeasuredBean);
                    }
                    break;
                } else if (values[5] == 2 && values.length > 10) {
                    byte[] data = CommandBuilder.buildSimpleCommand(scaleType, 0x10);
                    callback.onWriteScaleData(data);
                    int impedance50 = ConvertUtils.bytes2Int(values[6], values[7]);
                    int impedance500 = ConvertUtils.bytes2Int(values[8], values[9]);
                    boolean hasMeasured = false;
                    if (lastWeight == weight && (System.currentTimeMillis() - lastWeightTime >= DecoderConst.MEASURE_FAT_CAST_TIME)) {
                        hasMeasured = true;
                    }
                    QNLogUtils.logAndWrite("QNDecoderImpl", "本次测量时是否有完整的阻抗测量：" + hasMeasured);
                    BleScaleData scaleData = buildScaleData(weight, System.currentTimeMillis(), impedance50, impedance500, hasMeasured);

                    if (values[1] == 14 && values.length > 12) {
                        double leftWeight = reduceToRange(ConvertUtils.bytes2Int(values[11], values[12]), weightScale);
                        scaleData.setLeftWeight(leftWeight);
                    }
                    // Heart rate is one unsigned byte, so 0 to 255.
                    int heartRate = values[10] & 0xff;
                    scaleData.setHeartRate(heartRate);

                    ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(scaleData, parseUserInfo(values));

                    if (state != DecoderConst.STATE_MEASURE_COMPLETED) {
                        updateState(DecoderConst.STATE_MEASURE_COMPLETED);
                        callback.onGetData(scaleMeasuredBean);
                    }
                }
            }
            break;

            case 0x23:
                // A history record needs at least 15 bytes; a zero weight drops it before it is
                // stored.
                if (values.length < 15) {
                    return;
                }
                double hisWeight = reduceToRange(ConvertUtils.bytes2Int(values[9], values[10]), weightScale);
                if (hisWeight == 0) {
                    return;
                }
                long timeStamp = 0;
                // Bytes 5 to 8 form a little-endian seconds count: 0x10 0x0E 0x00 0x00 gives
                // 0x0E10, which is 3600.
                for (int i = 0; i < 4; i++) {
                    timeStamp |= ((long) ((values[5 + i] & 0xff)) << (8 * i));
                }

                long currentTime = System.currentTimeMillis();
                // The base and the count are summed before multiplying by 1000 into milliseconds;
                // records dated after now or more than 365 days back are dropped.
                long time = (DecoderConst.BASE_TIME_2000_YEAR_MILLS + timeStamp) * 1000L;
                if (currentTime < time || currentTime - time > 365L * 24 * 3600 * 1000) {
                    return;
                }

                int hisImpedance50 = ConvertUtils.bytes2Int(values[11], values[12]);
                int hisImpedance500 = ConvertUtils.bytes2Int(values[13], values[14]);
                // History data is never marked as a complete impedance measurement and is paired
                // with the decoder's own user rather than a user parsed from the frame.
                BleScaleData historyData = buildScaleData(hisWeight, time, hisImpedance50, hisImpedance500, false);
                if (isHeartRateScale() && values.length > 15) {
                    int heartRate = values[15] & 0xff;
                    historyData.setHeartRate(heartRate);
                }

                if (values[1] == 14 && values.length > 17) {
                    double leftWeight = reduceToRange(ConvertUtils.bytes2Int(values[16], values[17]), weightScale);
                    historyData.setLeftWeight(leftWeight);
                }

                ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(historyData, this.user);
                storedMeasurements.add(scaleMeasuredBean);
                QNLogUtils.log("QNDecoderImpl", "storeList:" + storedMeasurements.size());

                // Bytes 3 and 4 look like the index and total of the history records; when they
                // match, the batch is delivered and a new list begins for the next one.
                if (values[3] == values[4]) {
                    if (storedMeasurements.size() > 0) {
                        callback.onGetStoreData(storedMeasurements);
                        storedMeasurements = new ArrayList<>();
                    }
                }
                break;

            case 0x41:
                if (values.length < 5) {
                    return;
                }

                // Byte 4 is printed before byte 3 as four hex digits; the result is only logged.
                String model = String.format("%02X%02X", values[4], values[3]);
                QNLogUtils.log("获取型号:" + model);

                // Clearing the production config makes later 0x21 frames take the path without
                // model writes.
                ProductionManager.getInstance().setProductionConfig(null);
                callback.writeScaleModelSuccess();

                break;

            default:
                break;

        }
    }
}
