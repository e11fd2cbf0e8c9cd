/*
 * Shared keys and values for the connected-scale path: intent extras used to start the service,
 * local broadcast actions with their extra keys, and the measurement state codes.
 */
package com.dravanex.scale.constant;

/**
 * 数据接收
 *
 */
public interface DecoderConst {
    static final long BASE_TIME_2000_YEAR_MILLS = 946656000L; // 时间基准
    static final long DELAY_PREPARE_MEASURE_FAT = 1500L;
    static final long MEASURE_FAT_CAST_TIME = 4500L;
    
    static final double MAX_WEIGHT = 250; // 最大体重
    static final double DEFAULT_DIVISION = 10;
    
    /**
     * EXTRA_SCALE and EXTRA_USER carry the Parcelable scale and user that ScaleBleService.start
     * puts in the start intent and onStartCommand reads back; a start lacking either one
     * disconnects or stops the service instead of connecting.
     */
    static final String EXTRA_SCALE = "com.dravanex.scale.constant.EXTRA_SCALE";
    static final String EXTRA_USER = "com.dravanex.scale.constant.EXTRA_USER";
    static final String EXTRA_NOT_CHECK_GPS_PERMISSION = "com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION";
    
    // 实时称重
    static final String BROADCAST_GET_REAL_TIME_WEIGHT = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT";
    static final String EXTRA_WEIGHT = "com.dravanex.scale.constant.EXTRA_WEIGHT";
    static final String EXTRA_WEIGHT_LEFT = "com.dravanex.scale.constant.EXTRA_WEIGHT_LEFT";
    
    // 实时数据
    static final String BROADCAST_GET_REAL_TIME_DATA = "com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA";
    // 实时接收数据
    static final String EXTRA_MEASURED_DATA = "com.dravanex.scale.constant.EXTRA_MEASURED_DATA";
    
    // 存储数据
    static final String BROADCAST_GET_STORE_DATA = "com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA";
    /**
     * MeasurePresenter stores the list under this key with putParcelableArrayListExtra, so
     * receivers read it back with getParcelableArrayListExtra.
     */
    static final String EXTRA_STORE_DATAS = "com.dravanex.scale.constant.EXTRA_STORE_DATAS"; // ArrayList<ScaleMeasuredBean>
    
    // 电池电量
    static final String BROADCAST_GET_BATTERY_DATA = "com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA";
    static final String EXTRA_BATTERY_DATA = "com.dravanex.scale.constant.EXTRA_BATTERY_DATA";
    /**
     * Sentinel for the case where no battery reading is available.
     */
    static final int NONE_BATTERY_VALUE = -1;
    
    // 是否支持心率
    static final String BROADCAST_GET_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.BROADCAST_GET_IS_SUPPORT_DATA";
    /**
     * Receivers must refer to these constants, since the action and key strings do not mirror the
     * constant names.
     */
    static final String EXTRA_IS_SUPPORT_HEART_DATA = "com.dravanex.scale.constant.IS_SUPPORT_HEART_DATA";
    
    // 秤型号
    static final String BROADCAST_WRITE_SCALE_MODEL = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL";
    static final String EXTRA_WRITE_SCALE_MODEL_MAC = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_MAC";
    static final String EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL = "com.dravanex.scale.constant.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL";
    static final String BROADCAST_WRITE_SCALE_MODEL_SUCCESS = "com.dravanex.scale.constant.BROADCAST_WRITE_SCALE_MODEL_SUCCESS";
    
    // 秤的详细状态
    static final int STATE_START_MEASURE = 5;
    /**
     * These states reach receivers through the same connection-state extra as the link state,
     * because onMeasureStateChange hands them to sendConnectionState; 0 is sent on destroy and 1
     * rides on each real-time weight, so the codes stay clear of 5 to 9.
     */
    static final int STATE_REAL_TIME = 6;
    static final int STATE_BODYFAT = 7;
    static final int STATE_HEART_RATE = 8;
    static final int STATE_MEASURE_COMPLETED = 9;
}
