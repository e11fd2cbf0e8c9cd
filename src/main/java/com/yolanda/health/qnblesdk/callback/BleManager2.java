package com.yolanda.health.qnblesdk.callback;

import com.yolanda.health.qnblesdk.bean.QNBandInfo;
import com.yolanda.health.qnblesdk.bean.QNExercise;
import com.yolanda.health.qnblesdk.bean.QNExerciseData;
import com.yolanda.health.qnblesdk.bean.QNHeartRate;
import com.yolanda.health.qnblesdk.bean.QNRealTimeData;
import com.yolanda.health.qnblesdk.bean.QNSleep;
import com.yolanda.health.qnblesdk.bean.QNSport;
import com.yolanda.health.qnblesdk.listener.QNBandEventListener;
import com.yolanda.health.qnblesdk.listener.QNBindResultCallback;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNDfuProgressCallback;
import com.yolanda.health.qnblesdk.listener.QNObjCallback;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.util.List;

/**
 * Process-wide holder of the callbacks and listeners for the band connection. Each slot holds one
 * callback, so setting a slot again replaces the earlier one. Nothing here is synchronized, so a
 * slot written on one thread and read on another has no visibility guarantee.
 */
public class BleManager2 {
    /**
     * Stored and returned as given and never checked against a range; it keeps its value through
     * reset().
     */
    private int mode;

    private QNResultCallback connectCallback;
    private QNBindResultCallback bindResultCallback;
    private QNResultCallback pairCallback;
    private QNObjCallback<Boolean> enableCallback;
    private QNObjCallback<QNBandInfo> bandInfoCallback;
    private QNObjCallback<Integer> valueCallback;
    private QNObjCallback<QNRealTimeData> realTimeCallback;
    private QNObjCallback<QNExerciseData> exerciseDataCallback;
    private QNObjCallback<QNExercise> exercise1Callback;
    private QNObjCallback<QNExercise> exercise2Callback;
    private QNObjCallback<QNExercise> exercise3Callback;
    private QNObjCallback<QNExercise> exercise4Callback;
    private QNObjCallback<QNExercise> exercise5Callback;
    private QNObjCallback<QNSport> sportCallback;
    private QNObjCallback<QNHeartRate> heartRateCallback;
    private QNObjCallback<QNSleep> sleepCallback;
    private QNObjCallback<List<QNExercise>> exerciseList1Callback;
    private QNObjCallback<List<QNExercise>> exerciseList2Callback;
    private QNObjCallback<List<QNExercise>> exerciseList3Callback;
    private QNObjCallback<List<QNExercise>> exerciseList4Callback;
    private QNObjCallback<List<QNExercise>> exerciseList5Callback;
    private QNObjCallback<List<QNSport>> sportListCallback;
    private QNObjCallback<List<QNHeartRate>> heartRateListCallback;
    private QNObjCallback<List<QNSleep>> sleepListCallback;
    private QNDfuProgressCallback dfuProgressCallback;
    private QNResultCallback otaResultCallback;

    /**
     * These two listeners outlive reset(), so they keep receiving events until replaced or set to
     * null by their setters.
     */
    private QNBandEventListener bandEventListener;
    /**
     * Has a setter but no getter in this class, so the stored listener cannot be read back through
     * it.
     */
    private QNBleConnectionChangeListener connectionChangeListener;

    /**
     * Single-result slots with no fixed meaning here; resultCallbackG is the only one that reset()
     * leaves in place.
     */
    private QNResultCallback resultCallbackD;
    private QNResultCallback resultCallbackE;
    private QNResultCallback resultCallbackF;
    private QNResultCallback resultCallbackG;
    private QNResultCallback resultCallbackH;
    private QNResultCallback resultCallbackI;
    private QNResultCallback resultCallbackJ;
    private QNResultCallback resultCallbackK;
    private QNResultCallback resultCallbackL;
    private QNResultCallback resultCallbackM;
    private QNResultCallback resultCallbackN;
    private QNResultCallback resultCallbackO;
    private QNResultCallback resultCallbackP;
    private QNResultCallback resultCallbackQ;
    private QNResultCallback resultCallbackR;
    private QNResultCallback resultCallbackS;
    private QNResultCallback resultCallbackT;
    private QNObjCallback<Boolean> boolResultCallback;
    private QNResultCallback cmdDefaultCallback;

    /**
     * Private so that the Holder instance is the only one.
     */
    private BleManager2() {

    }


    /**
     * 单例模式，内部静态类实现
     *
     * @return BleManager2
     */
    public static BleManager2 getInstance() {
        // The nested Holder class is only initialized on first call, so the instance is created
        // lazily and once, with the JVM's class initialization doing the locking.
        return Holder.INSTANCE;
    }


    /**
     * Returns null until set, and again after reset().
     */
    public QNResultCallback getGoalCallback() {
        return resultCallbackD;
    }

    public void setGoalCallback(QNResultCallback resultCallbackD) {
        this.resultCallbackD = resultCallbackD;
    }

    public QNResultCallback getUserCallback() {
        return resultCallbackE;
    }

    public void setUserCallback(QNResultCallback resultCallbackE) {
        this.resultCallbackE = resultCallbackE;
    }


    public QNResultCallback getMetricsCallback() {
        return resultCallbackF;
    }

    public void setMetricsCallback(QNResultCallback resultCallbackF) {
        this.resultCallbackF = resultCallbackF;
    }

    public QNResultCallback getWristResultCallback() {
        return resultCallbackG;
    }

    public void setWristResultCallback(QNResultCallback resultCallbackG) {
        this.resultCallbackG = resultCallbackG;
    }

    public QNResultCallback getSitRemindCallback() {
        return resultCallbackH;
    }

    public void setSitRemindCallback(QNResultCallback resultCallbackH) {
        this.resultCallbackH = resultCallbackH;
    }

    public QNResultCallback getHeartRateObserverCallback() {
        return resultCallbackI;
    }

    public void setHeartRateObserverCallback(QNResultCallback resultCallbackI) {
        this.resultCallbackI = resultCallbackI;
    }

    public QNResultCallback getFindPhoneCallback() {
        return resultCallbackJ;
    }

    public void setFindPhoneCallback(QNResultCallback resultCallbackJ) {
        this.resultCallbackJ = resultCallbackJ;
    }

    public QNResultCallback getCameraModeCallback() {
        return resultCallbackK;
    }

    public void setCameraModeCallback(QNResultCallback resultCallbackK) {
        this.resultCallbackK = resultCallbackK;
    }

    public QNResultCallback getHandRecognizeCallback() {
        return resultCallbackL;
    }

    public void setHandRecognizeCallback(QNResultCallback resultCallbackL) {
        this.resultCallbackL = resultCallbackL;
    }

    public QNResultCallback getFastSettingCallback() {
        return resultCallbackM;
    }

    public void setFastSettingCallback(QNResultCallback resultCallbackM) {
        this.resultCallbackM = resultCallbackM;
    }

    public QNResultCallback getCallRemindCallback() {
        return resultCallbackN;
    }

    public void setCallRemindCallback(QNResultCallback resultCallbackN) {
        this.resultCallbackN = resultCallbackN;
    }

    public QNResultCallback getMsgRemindCallback() {
        return resultCallbackO;
    }

    public void setMsgRemindCallback(QNResultCallback resultCallbackO) {
        this.resultCallbackO = resultCallbackO;
    }

    public QNResultCallback getResetCallback() {
        return resultCallbackP;
    }

    public void setResetCallback(QNResultCallback resultCallbackP) {
        this.resultCallbackP = resultCallbackP;
    }

    public QNResultCallback getRebootCallback() {
        return resultCallbackQ;
    }

    public void setRebootCallback(QNResultCallback resultCallbackQ) {
        this.resultCallbackQ = resultCallbackQ;
    }

    public QNResultCallback getExerciseStatusCallback() {
        return resultCallbackR;
    }

    public void setExerciseStatusCallback(QNResultCallback resultCallbackR) {
        this.resultCallbackR = resultCallbackR;
    }

    /**
     * Returns null until set, and again after reset() clears it.
     */
    public QNResultCallback getTimeCallback() {
        return connectCallback;
    }

    public void setTimeCallback(QNResultCallback connectCallback) {
        this.connectCallback = connectCallback;
    }

    public QNResultCallback getConfirmExerciseStatusCallback() {
        return resultCallbackS;
    }

    public void setConfirmExerciseStatusCallback(QNResultCallback resultCallbackS) {
        this.resultCallbackS = resultCallbackS;
    }

    public QNResultCallback getHeartRemindCallback() {
        return resultCallbackT;
    }

    public void setHeartRemindCallback(QNResultCallback resultCallbackT) {
        this.resultCallbackT = resultCallbackT;
    }

    public QNObjCallback<Boolean> getCancelBindBandCallback() {
        return boolResultCallback;
    }

    public void setCancelBindBandCallback(QNObjCallback<Boolean> boolResultCallback) {
        this.boolResultCallback = boolResultCallback;
    }

    // 清空回调；resultCallbackG 和两个监听器保留
    public void reset() {
        connectCallback = null;
        bindResultCallback = null;
        enableCallback = null;
        realTimeCallback = null;
        valueCallback = null;
        bandInfoCallback = null;
        exerciseDataCallback = null;
        exercise1Callback = null;
        exercise2Callback = null;
        exercise3Callback = null;
        exercise4Callback = null;
        exercise5Callback = null;
        sleepCallback = null;
        heartRateCallback = null;
        sportCallback = null;
        exerciseList1Callback = null;
        exerciseList2Callback = null;
        exerciseList3Callback = null;
        exerciseList4Callback = null;
        exerciseList5Callback = null;
        sleepListCallback = null;
        heartRateListCallback = null;
        sportListCallback = null;
        dfuProgressCallback = null;
        otaResultCallback = null;
        pairCallback = null;

        resultCallbackD = null;
        resultCallbackE = null;
        resultCallbackF = null;
        // resultCallbackG is skipped on purpose, as the comment above the method says; putting it
        // here would clear it with the rest.
        resultCallbackH = null;
        resultCallbackI = null;
        resultCallbackJ = null;
        resultCallbackK = null;
        resultCallbackL = null;
        resultCallbackM = null;
        resultCallbackN = null;
        resultCallbackO = null;
        resultCallbackP = null;
        resultCallbackQ = null;
        resultCallbackR = null;

        resultCallbackS = null;
        resultCallbackT = null;
        boolResultCallback = null;
        cmdDefaultCallback = null;
    }

    public QNObjCallback<QNExerciseData> getExerciseDataCallback() {
        return exerciseDataCallback;
    }

    /**
     * Returns this so that calls can be chained; the other setters here return void.
     */
    public BleManager2 setExerciseDataCallback(QNObjCallback<QNExerciseData> exerciseDataCallback) {
        this.exerciseDataCallback = exerciseDataCallback;
        return this;
    }

    public int getWristCmdType() {
        return mode;
    }

    public void setWristCmdType(int mode) {
        this.mode = mode;
        // A new command drops the previous command's callback; commands with a result callback set theirs after this.
        this.resultCallbackG = null;
    }


    public QNObjCallback<Boolean> getBindStateCallback() {
        return enableCallback;
    }

    /**
     * A null argument clears the slot, the same as reset() does for this field.
     */
    public void setBindStateCallback(QNObjCallback<Boolean> enableCallback) {
        this.enableCallback = enableCallback;
    }

    public QNObjCallback<QNBandInfo> getBandInfoCallback() {
        return bandInfoCallback;
    }

    public void setBandInfoCallback(QNObjCallback<QNBandInfo> bandInfoCallback) {
        this.bandInfoCallback = bandInfoCallback;
    }

    public QNObjCallback<Integer> getIntResultCallback() {
        return valueCallback;
    }

    public void setIntResultCallback(QNObjCallback<Integer> valueCallback) {
        this.valueCallback = valueCallback;
    }

    public QNObjCallback<QNRealTimeData> getRealTimeDataCallback() {
        return realTimeCallback;
    }

    public void setRealTimeDataCallback(QNObjCallback<QNRealTimeData> realTimeCallback) {
        this.realTimeCallback = realTimeCallback;
    }

    public QNBandEventListener getBandEventListener() {
        return bandEventListener;
    }

    /**
     * Not cleared by reset(); pass null to stop receiving band events.
     */
    public void setBandEventListener(QNBandEventListener bandEventListener) {
        this.bandEventListener = bandEventListener;
    }

    public void setConnectionChangeListener(QNBleConnectionChangeListener connectionChangeListener) {
        this.connectionChangeListener = connectionChangeListener;
    }

    public QNObjCallback<QNSport> getTodaySportCallback() {
        return sportCallback;
    }

    /**
     * Chainable like setExerciseDataCallback.
     */
    public BleManager2 setTodaySportCallback(QNObjCallback<QNSport> sportCallback) {
        this.sportCallback = sportCallback;
        return this;
    }

    public QNObjCallback<QNHeartRate> getTodayHeartCallback() {
        return heartRateCallback;
    }

    public BleManager2 setTodayHeartCallback(QNObjCallback<QNHeartRate> heartRateCallback) {
        this.heartRateCallback = heartRateCallback;
        return this;
    }

    public QNObjCallback<QNSleep> getTodaySleepCallback() {
        return sleepCallback;
    }

    public BleManager2 setTodaySleepCallback(QNObjCallback<QNSleep> sleepCallback) {
        this.sleepCallback = sleepCallback;
        return this;
    }

    public QNObjCallback<List<QNSport>> getHistorySportCallback() {
        return sportListCallback;
    }

    public BleManager2 setHistorySportCallback(QNObjCallback<List<QNSport>> sportListCallback) {
        this.sportListCallback = sportListCallback;
        return this;
    }

    public QNObjCallback<List<QNHeartRate>> getHistoryHeartCallback() {
        return heartRateListCallback;
    }

    public BleManager2 setHistoryHeartCallback(QNObjCallback<List<QNHeartRate>> heartRateListCallback) {
        this.heartRateListCallback = heartRateListCallback;
        return this;
    }

    public QNObjCallback<List<QNSleep>> getHistorySleepCallback() {
        return sleepListCallback;
    }

    public BleManager2 setHistorySleepCallback(QNObjCallback<List<QNSleep>> sleepListCallback) {
        this.sleepListCallback = sleepListCallback;
        return this;
    }

    /**
     * Exercise slots 1 to 5 are separate fields, so results for one index never reach another
     * index's callback.
     */
    public QNObjCallback<QNExercise> getTodayWalkCallback() {
        return exercise1Callback;
    }

    public void setTodayWalkCallback(QNObjCallback<QNExercise> exercise1Callback) {
        this.exercise1Callback = exercise1Callback;
    }

    public QNObjCallback<QNExercise> getTodayRunCallback() {
        return exercise2Callback;
    }

    public void setTodayRunCallback(QNObjCallback<QNExercise> exercise2Callback) {
        this.exercise2Callback = exercise2Callback;
    }

    public QNObjCallback<QNExercise> getTodayFitnessCallback() {
        return exercise3Callback;
    }

    public void setTodayFitnessCallback(QNObjCallback<QNExercise> exercise3Callback) {
        this.exercise3Callback = exercise3Callback;
    }

    public QNObjCallback<QNExercise> getTodayBallCallback() {
        return exercise4Callback;
    }

    public void setTodayBallCallback(QNObjCallback<QNExercise> exercise4Callback) {
        this.exercise4Callback = exercise4Callback;
    }

    public QNObjCallback<QNExercise> getTodaySwimCallback() {
        return exercise5Callback;
    }

    public void setTodaySwimCallback(QNObjCallback<QNExercise> exercise5Callback) {
        this.exercise5Callback = exercise5Callback;
    }

    /**
     * The list slots are separate from the single-item slots with the same number, so each needs
     * its own setter call.
     */
    public QNObjCallback<List<QNExercise>> getHistoryWalkCallback() {
        return exerciseList1Callback;
    }

    public void setHistoryWalkCallback(QNObjCallback<List<QNExercise>> exerciseList1Callback) {
        this.exerciseList1Callback = exerciseList1Callback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryRunCallback() {
        return exerciseList2Callback;
    }

    public void setHistoryRunCallback(QNObjCallback<List<QNExercise>> exerciseList2Callback) {
        this.exerciseList2Callback = exerciseList2Callback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryFitnessCallback() {
        return exerciseList3Callback;
    }

    public void setHistoryFitnessCallback(QNObjCallback<List<QNExercise>> exerciseList3Callback) {
        this.exerciseList3Callback = exerciseList3Callback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryBallCallback() {
        return exerciseList4Callback;
    }

    public void setHistoryBallCallback(QNObjCallback<List<QNExercise>> exerciseList4Callback) {
        this.exerciseList4Callback = exerciseList4Callback;
    }

    public QNObjCallback<List<QNExercise>> getHistorySwimCallback() {
        return exerciseList5Callback;
    }

    public void setHistorySwimCallback(QNObjCallback<List<QNExercise>> exerciseList5Callback) {
        this.exerciseList5Callback = exerciseList5Callback;
    }

    public QNBindResultCallback getBindResultCallback() {
        return bindResultCallback;
    }

    public void setBindResultCallback(QNBindResultCallback bindResultCallback) {
        this.bindResultCallback = bindResultCallback;
    }

    public QNDfuProgressCallback getDfuProgressCallback() {
        return dfuProgressCallback;
    }

    /**
     * Cleared by reset() along with otaResultCallback, so an update in progress loses both its
     * progress and its result callbacks.
     */
    public void setDfuProgressCallback(QNDfuProgressCallback dfuProgressCallback) {
        this.dfuProgressCallback = dfuProgressCallback;
    }

    public QNResultCallback getDfuResultCallback() {
        return otaResultCallback;
    }

    public void setDfuResultCallback(QNResultCallback otaResultCallback) {
        this.otaResultCallback = otaResultCallback;
    }

    public QNResultCallback getAlarmCallback() {
        return pairCallback;
    }

    public void setAlarmCallback(QNResultCallback pairCallback) {
        this.pairCallback = pairCallback;
    }

    public QNResultCallback getCmdDefaultCallback() {
        return cmdDefaultCallback;
    }

    public void setCmdDefaultCallback(QNResultCallback cmdDefaultCallback) {
        this.cmdDefaultCallback = cmdDefaultCallback;
    }

    /**
     * Nested holder used for lazy initialization. INSTANCE is not final, so nothing at the
     * language level stops it from being reassigned.
     */
    private static class Holder {
        private static BleManager2 INSTANCE = new BleManager2();
    }
}
