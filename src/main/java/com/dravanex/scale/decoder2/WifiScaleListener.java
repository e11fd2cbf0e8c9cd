package com.dravanex.scale.decoder2;

import com.dravanex.scale.decoder.MeasureListener;
import com.dravanex.scale.model.ScaleMeasuredBean;

/**
 * 支持wifi量体重功能的秤
 */

public interface WifiScaleListener extends MeasureListener {
    /**
     * 写入秤数据的回调
     *
     * @param data byte[] 数组
     */
    void onWriteScaleData(byte[] data);

    /**
     * 是否是Holtek的方案
     */
    boolean isHoltek();

    /**
     * 发送写特征回调
     *
     * @param bytes byte[] 数组
     */
    void onWriteBleData(byte[] bytes);

    /**
     * 写入model数据的回调
     *
     * @param bytes byte[] 数组
     */
    void onWriteModelData(byte[] bytes);

    /**
     * 需要设置fat和bmiLevel时回调
     *
     * @param scaleMeasuredBean ScaleMeasuredBean
     */
    void onNeedSetFatAndBmiLevel(ScaleMeasuredBean scaleMeasuredBean);

    /**
     * 触发读电量
     */
    void readBattery();

    /**
     * 获取电量信息
     *
     * @param battery int
     */
    void onGetBatteryInfo(int battery);

    /**
     * 是否是心率秤
     */
    void isHeartRateScale(boolean isHeartRate);

    /**
     * 用来设置用户对应的model
     *
     * @param mac  String
     * @param internalModel String
     */
    void getWriteScaleModel(String mac, String internalModel);

    /**
     * 设置用户对应的model成功后回调
     */
    void writeScaleModelSuccess();
}
