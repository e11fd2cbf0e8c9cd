/*
 * Keeps one process-wide instance holding a callback slot for each band command result and each
 * kind of band data, plus an event listener and a connection listener, so a callback stored
 * through a setter can later be read back through the matching getter. Each slot holds one
 * callback at a time: a second set replaces the first, and null empties it. reset() nulls the
 * callback slots in one step but does not touch wristCmdType, wristResultCallback or the two
 * listeners. setWristCmdType also empties wristResultCallback, so a wrist command's type has to be
 * set before its result callback, not after.
 */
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

public class BandCallbackHolder {
    /**
     * Last value passed to setWristCmdType; 0 until the first call, since an int field starts at
     * zero, and reset() does not change it.
     */
    private int wristCmdType;

    /**
     * Declared apart from the other QNResultCallback slots further down, but reset() clears it
     * together with them; its accessors sit between the exercise-status and
     * confirm-exercise-status pairs.
     */
    private QNResultCallback timeCallback;
    /**
     * Uses its own QNBindResultCallback type rather than QNResultCallback, so it has a getter and
     * setter of that type and cannot share a slot with the plain command results.
     */
    private QNBindResultCallback bindResultCallback;
    private QNResultCallback alarmCallback;
    /**
     * Boolean slot distinct from cancelBindBandCallback, which carries the same value type; the
     * two are set and cleared independently.
     */
    private QNObjCallback<Boolean> bindStateCallback;
    private QNObjCallback<QNBandInfo> bandInfoCallback;
    /**
     * One slot for any Integer result; a later set replaces an earlier one, so if two commands
     * both store a callback here before either answers, only the second callback can be read back.
     */
    private QNObjCallback<Integer> intResultCallback;
    /**
     * Reached through getRealTimeDataCallback and setRealTimeDataCallback, whose names differ from
     * the field's.
     */
    private QNObjCallback<QNRealTimeData> realTimeCallback;
    private QNObjCallback<QNExerciseData> exerciseDataCallback;
    /**
     * Five slots each holding a callback for a single QNExercise, parallel to the five history
     * slots below that take a List of QNExercise.
     */
    private QNObjCallback<QNExercise> todayWalkCallback;
    private QNObjCallback<QNExercise> todayRunCallback;
    private QNObjCallback<QNExercise> todayFitnessCallback;
    private QNObjCallback<QNExercise> todayBallCallback;
    private QNObjCallback<QNExercise> todaySwimCallback;
    /**
     * sportCallback, heartRateCallback and sleepCallback are reached through
     * getTodaySportCallback, getTodayHeartCallback and getTodaySleepCallback and their setters,
     * not through accessors named after the fields.
     */
    private QNObjCallback<QNSport> sportCallback;
    private QNObjCallback<QNHeartRate> heartRateCallback;
    private QNObjCallback<QNSleep> sleepCallback;
    private QNObjCallback<List<QNExercise>> historyWalkCallback;
    private QNObjCallback<List<QNExercise>> historyRunCallback;
    private QNObjCallback<List<QNExercise>> historyFitnessCallback;
    private QNObjCallback<List<QNExercise>> historyBallCallback;
    private QNObjCallback<List<QNExercise>> historySwimCallback;
    /**
     * These three list slots are reached through getHistorySportCallback, getHistoryHeartCallback
     * and getHistorySleepCallback and their setters.
     */
    private QNObjCallback<List<QNSport>> sportListCallback;
    private QNObjCallback<List<QNHeartRate>> heartRateListCallback;
    private QNObjCallback<List<QNSleep>> sleepListCallback;
    /**
     * Progress and final result of an update live in two separate slots, so each needs its own
     * setter call.
     */
    private QNDfuProgressCallback dfuProgressCallback;
    private QNResultCallback dfuResultCallback;

    /**
     * Stays registered until setBandEventListener is called again; passing null there is the way
     * to remove it.
     */
    private QNBandEventListener bandEventListener;
    /**
     * Written only through setConnectionChangeListener in this class, and removed only by passing
     * null to that setter.
     */
    private QNBleConnectionChangeListener connectionChangeListener;

    /**
     * Result slots, one for each command; wristResultCallback is the only one that reset() leaves in
     * place.
     */
    private QNResultCallback goalCallback;
    private QNResultCallback userCallback;
    private QNResultCallback metricsCallback;
    private QNResultCallback wristResultCallback;
    private QNResultCallback sitRemindCallback;
    private QNResultCallback heartRateObserverCallback;
    private QNResultCallback findPhoneCallback;
    private QNResultCallback cameraModeCallback;
    private QNResultCallback handRecognizeCallback;
    private QNResultCallback fastSettingCallback;
    private QNResultCallback callRemindCallback;
    private QNResultCallback msgRemindCallback;
    private QNResultCallback resetCallback;
    private QNResultCallback rebootCallback;
    private QNResultCallback exerciseStatusCallback;
    private QNResultCallback confirmExerciseStatusCallback;
    private QNResultCallback heartRemindCallback;
    /**
     * Unlike its QNResultCallback neighbours, this slot delivers a Boolean value.
     */
    private QNObjCallback<Boolean> cancelBindBandCallback;
    private QNResultCallback cmdDefaultCallback;

    /**
     * Private, so Holder.INSTANCE is the only instance and every caller of getInstance() reads and
     * writes the same slots.
     */
    private BandCallbackHolder() {

    }


    /**
     * 单例模式，内部静态类实现
     *
     * @return BandCallbackHolder
     */
    public static BandCallbackHolder getInstance() {
        // Returns the same object on every call, so a callback stored by one caller is what any
        // other caller's getter returns.
        return Holder.INSTANCE;
    }


    /**
     * Returns null when nothing has been stored or after reset(), so any code reading a getter in
     * this class has to allow for null.
     */
    public QNResultCallback getGoalCallback() {
        return goalCallback;
    }

    public void setGoalCallback(QNResultCallback goalCallback) {
        // Replaces any callback already in the slot without invoking it; null empties the slot.
        // The other setters in the class behave the same way.
        this.goalCallback = goalCallback;
    }

    public QNResultCallback getUserCallback() {
        return userCallback;
    }

    public void setUserCallback(QNResultCallback userCallback) {
        this.userCallback = userCallback;
    }


    public QNResultCallback getMetricsCallback() {
        return metricsCallback;
    }

    public void setMetricsCallback(QNResultCallback metricsCallback) {
        this.metricsCallback = metricsCallback;
    }

    public QNResultCallback getWristResultCallback() {
        // Returns the callback stored after the latest setWristCmdType, or null; calling reset()
        // does not change what this returns.
        return wristResultCallback;
    }

    public void setWristResultCallback(QNResultCallback wristResultCallback) {
        // Must come after setWristCmdType: for example setWristResultCallback(cb) followed by
        // setWristCmdType(2) leaves this slot null, so cb can no longer be read back.
        this.wristResultCallback = wristResultCallback;
    }

    public QNResultCallback getSitRemindCallback() {
        return sitRemindCallback;
    }

    public void setSitRemindCallback(QNResultCallback sitRemindCallback) {
        this.sitRemindCallback = sitRemindCallback;
    }

    public QNResultCallback getHeartRateObserverCallback() {
        return heartRateObserverCallback;
    }

    public void setHeartRateObserverCallback(QNResultCallback heartRateObserverCallback) {
        this.heartRateObserverCallback = heartRateObserverCallback;
    }

    public QNResultCallback getFindPhoneCallback() {
        return findPhoneCallback;
    }

    public void setFindPhoneCallback(QNResultCallback findPhoneCallback) {
        this.findPhoneCallback = findPhoneCallback;
    }

    public QNResultCallback getCameraModeCallback() {
        return cameraModeCallback;
    }

    public void setCameraModeCallback(QNResultCallback cameraModeCallback) {
        this.cameraModeCallback = cameraModeCallback;
    }

    public QNResultCallback getHandRecognizeCallback() {
        return handRecognizeCallback;
    }

    public void setHandRecognizeCallback(QNResultCallback handRecognizeCallback) {
        this.handRecognizeCallback = handRecognizeCallback;
    }

    public QNResultCallback getFastSettingCallback() {
        return fastSettingCallback;
    }

    public void setFastSettingCallback(QNResultCallback fastSettingCallback) {
        this.fastSettingCallback = fastSettingCallback;
    }

    public QNResultCallback getCallRemindCallback() {
        return callRemindCallback;
    }

    public void setCallRemindCallback(QNResultCallback callRemindCallback) {
        this.callRemindCallback = callRemindCallback;
    }

    public QNResultCallback getMsgRemindCallback() {
        return msgRemindCallback;
    }

    public void setMsgRemindCallback(QNResultCallback msgRemindCallback) {
        this.msgRemindCallback = msgRemindCallback;
    }

    public QNResultCallback getResetCallback() {
        return resetCallback;
    }

    public void setResetCallback(QNResultCallback resetCallback) {
        this.resetCallback = resetCallback;
    }

    public QNResultCallback getRebootCallback() {
        return rebootCallback;
    }

    public void setRebootCallback(QNResultCallback rebootCallback) {
        this.rebootCallback = rebootCallback;
    }

    public QNResultCallback getExerciseStatusCallback() {
        return exerciseStatusCallback;
    }

    public void setExerciseStatusCallback(QNResultCallback exerciseStatusCallback) {
        this.exerciseStatusCallback = exerciseStatusCallback;
    }

    public QNResultCallback getTimeCallback() {
        return timeCallback;
    }

    public void setTimeCallback(QNResultCallback timeCallback) {
        this.timeCallback = timeCallback;
    }

    public QNResultCallback getConfirmExerciseStatusCallback() {
        return confirmExerciseStatusCallback;
    }

    public void setConfirmExerciseStatusCallback(QNResultCallback confirmExerciseStatusCallback) {
        this.confirmExerciseStatusCallback = confirmExerciseStatusCallback;
    }

    public QNResultCallback getHeartRemindCallback() {
        return heartRemindCallback;
    }

    public void setHeartRemindCallback(QNResultCallback heartRemindCallback) {
        this.heartRemindCallback = heartRemindCallback;
    }

    public QNObjCallback<Boolean> getCancelBindBandCallback() {
        return cancelBindBandCallback;
    }

    public void setCancelBindBandCallback(QNObjCallback<Boolean> cancelBindBandCallback) {
        this.cancelBindBandCallback = cancelBindBandCallback;
    }

    // 清空回调；wristResultCallback 和两个监听器保留
    public void reset() {
        // Each assignment is independent, so their order carries no meaning; a slot added to the
        // class keeps its callback across reset() unless it is also nulled here.
        timeCallback = null;
        bindResultCallback = null;
        bindStateCallback = null;
        realTimeCallback = null;
        intResultCallback = null;
        bandInfoCallback = null;
        exerciseDataCallback = null;
        todayWalkCallback = null;
        todayRunCallback = null;
        todayFitnessCallback = null;
        todayBallCallback = null;
        todaySwimCallback = null;
        sleepCallback = null;
        heartRateCallback = null;
        sportCallback = null;
        historyWalkCallback = null;
        historyRunCallback = null;
        historyFitnessCallback = null;
        historyBallCallback = null;
        historySwimCallback = null;
        sleepListCallback = null;
        heartRateListCallback = null;
        sportListCallback = null;
        dfuProgressCallback = null;
        dfuResultCallback = null;
        alarmCallback = null;

        goalCallback = null;
        userCallback = null;
        metricsCallback = null;
        // wristResultCallback is skipped on purpose, as the comment above the method says; putting it
        // here would clear it with the rest.
        sitRemindCallback = null;
        heartRateObserverCallback = null;
        findPhoneCallback = null;
        cameraModeCallback = null;
        handRecognizeCallback = null;
        fastSettingCallback = null;
        callRemindCallback = null;
        msgRemindCallback = null;
        resetCallback = null;
        rebootCallback = null;
        exerciseStatusCallback = null;

        confirmExerciseStatusCallback = null;
        heartRemindCallback = null;
        cancelBindBandCallback = null;
        // wristCmdType is not assigned here, so getWristCmdType still returns the last command
        // type after reset().
        cmdDefaultCallback = null;
    }

    public QNObjCallback<QNExerciseData> getExerciseDataCallback() {
        return exerciseDataCallback;
    }

    /**
     * Returns this so calls chain, e.g.
     * getInstance().setExerciseDataCallback(a).setTodaySportCallback(b); only this setter and the
     * today and history sport, heart and sleep setters return the holder, while the rest return
     * void.
     */
    public BandCallbackHolder setExerciseDataCallback(QNObjCallback<QNExerciseData> exerciseDataCallback) {
        this.exerciseDataCallback = exerciseDataCallback;
        return this;
    }

    public int getWristCmdType() {
        return wristCmdType;
    }

    public void setWristCmdType(int wristCmdType) {
        // The type is stored and the callback slot emptied on every call, even when the same type
        // is passed again, so calling setWristCmdType(2) a second time after setting a result
        // callback drops that callback.
        this.wristCmdType = wristCmdType;
        // A new command drops the previous command's callback; commands with a result callback set theirs after this.
        this.wristResultCallback = null;
    }


    public QNObjCallback<Boolean> getBindStateCallback() {
        return bindStateCallback;
    }

    public void setBindStateCallback(QNObjCallback<Boolean> bindStateCallback) {
        this.bindStateCallback = bindStateCallback;
    }

    public QNObjCallback<QNBandInfo> getBandInfoCallback() {
        return bandInfoCallback;
    }

    public void setBandInfoCallback(QNObjCallback<QNBandInfo> bandInfoCallback) {
        this.bandInfoCallback = bandInfoCallback;
    }

    public QNObjCallback<Integer> getIntResultCallback() {
        return intResultCallback;
    }

    public void setIntResultCallback(QNObjCallback<Integer> intResultCallback) {
        this.intResultCallback = intResultCallback;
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

    public void setBandEventListener(QNBandEventListener bandEventListener) {
        this.bandEventListener = bandEventListener;
    }

    public void setConnectionChangeListener(QNBleConnectionChangeListener connectionChangeListener) {
        this.connectionChangeListener = connectionChangeListener;
    }

    public QNObjCallback<QNSport> getTodaySportCallback() {
        return sportCallback;
    }

    public BandCallbackHolder setTodaySportCallback(QNObjCallback<QNSport> sportCallback) {
        this.sportCallback = sportCallback;
        return this;
    }

    public QNObjCallback<QNHeartRate> getTodayHeartCallback() {
        return heartRateCallback;
    }

    public BandCallbackHolder setTodayHeartCallback(QNObjCallback<QNHeartRate> heartRateCallback) {
        this.heartRateCallback = heartRateCallback;
        return this;
    }

    public QNObjCallback<QNSleep> getTodaySleepCallback() {
        return sleepCallback;
    }

    public BandCallbackHolder setTodaySleepCallback(QNObjCallback<QNSleep> sleepCallback) {
        this.sleepCallback = sleepCallback;
        return this;
    }

    public QNObjCallback<List<QNSport>> getHistorySportCallback() {
        return sportListCallback;
    }

    public BandCallbackHolder setHistorySportCallback(QNObjCallback<List<QNSport>> sportListCallback) {
        this.sportListCallback = sportListCallback;
        return this;
    }

    public QNObjCallback<List<QNHeartRate>> getHistoryHeartCallback() {
        return heartRateListCallback;
    }

    public BandCallbackHolder setHistoryHeartCallback(QNObjCallback<List<QNHeartRate>> heartRateListCallback) {
        this.heartRateListCallback = heartRateListCallback;
        return this;
    }

    public QNObjCallback<List<QNSleep>> getHistorySleepCallback() {
        return sleepListCallback;
    }

    public BandCallbackHolder setHistorySleepCallback(QNObjCallback<List<QNSleep>> sleepListCallback) {
        this.sleepListCallback = sleepListCallback;
        return this;
    }

    /**
     * The exercise slots are separate fields, so results for one exercise never reach another
     * exercise's callback.
     */
    public QNObjCallback<QNExercise> getTodayWalkCallback() {
        return todayWalkCallback;
    }

    public void setTodayWalkCallback(QNObjCallback<QNExercise> todayWalkCallback) {
        this.todayWalkCallback = todayWalkCallback;
    }

    public QNObjCallback<QNExercise> getTodayRunCallback() {
        return todayRunCallback;
    }

    public void setTodayRunCallback(QNObjCallback<QNExercise> todayRunCallback) {
        this.todayRunCallback = todayRunCallback;
    }

    public QNObjCallback<QNExercise> getTodayFitnessCallback() {
        return todayFitnessCallback;
    }

    public void setTodayFitnessCallback(QNObjCallback<QNExercise> todayFitnessCallback) {
        this.todayFitnessCallback = todayFitnessCallback;
    }

    public QNObjCallback<QNExercise> getTodayBallCallback() {
        return todayBallCallback;
    }

    public void setTodayBallCallback(QNObjCallback<QNExercise> todayBallCallback) {
        this.todayBallCallback = todayBallCallback;
    }

    public QNObjCallback<QNExercise> getTodaySwimCallback() {
        return todaySwimCallback;
    }

    public void setTodaySwimCallback(QNObjCallback<QNExercise> todaySwimCallback) {
        this.todaySwimCallback = todaySwimCallback;
    }

    /**
     * The history slots are separate from the today slots of the same exercise, so each needs
     * its own setter call.
     */
    public QNObjCallback<List<QNExercise>> getHistoryWalkCallback() {
        return historyWalkCallback;
    }

    public void setHistoryWalkCallback(QNObjCallback<List<QNExercise>> historyWalkCallback) {
        this.historyWalkCallback = historyWalkCallback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryRunCallback() {
        return historyRunCallback;
    }

    public void setHistoryRunCallback(QNObjCallback<List<QNExercise>> historyRunCallback) {
        this.historyRunCallback = historyRunCallback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryFitnessCallback() {
        return historyFitnessCallback;
    }

    public void setHistoryFitnessCallback(QNObjCallback<List<QNExercise>> historyFitnessCallback) {
        this.historyFitnessCallback = historyFitnessCallback;
    }

    public QNObjCallback<List<QNExercise>> getHistoryBallCallback() {
        return historyBallCallback;
    }

    public void setHistoryBallCallback(QNObjCallback<List<QNExercise>> historyBallCallback) {
        this.historyBallCallback = historyBallCallback;
    }

    public QNObjCallback<List<QNExercise>> getHistorySwimCallback() {
        return historySwimCallback;
    }

    public void setHistorySwimCallback(QNObjCallback<List<QNExercise>> historySwimCallback) {
        this.historySwimCallback = historySwimCallback;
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
     * Cleared by reset() along with dfuResultCallback, so an update in progress loses both its
     * progress and its result callbacks.
     */
    public void setDfuProgressCallback(QNDfuProgressCallback dfuProgressCallback) {
        this.dfuProgressCallback = dfuProgressCallback;
    }

    public QNResultCallback getDfuResultCallback() {
        return dfuResultCallback;
    }

    public void setDfuResultCallback(QNResultCallback dfuResultCallback) {
        this.dfuResultCallback = dfuResultCallback;
    }

    public QNResultCallback getAlarmCallback() {
        return alarmCallback;
    }

    public void setAlarmCallback(QNResultCallback alarmCallback) {
        this.alarmCallback = alarmCallback;
    }

    public QNResultCallback getCmdDefaultCallback() {
        return cmdDefaultCallback;
    }

    public void setCmdDefaultCallback(QNResultCallback cmdDefaultCallback) {
        this.cmdDefaultCallback = cmdDefaultCallback;
    }

    private static class Holder {
        /**
         * Created when Holder is first used, which happens on the first getInstance() call and not
         * when BandCallbackHolder itself is loaded; the JVM runs this initializer once, so no
         * explicit locking is needed.
         */
        private static BandCallbackHolder INSTANCE = new BandCallbackHolder();
    }
}
