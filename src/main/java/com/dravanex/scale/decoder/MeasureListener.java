/*
 * Callbacks through which a decoder reports state changes, live weight, one finished measurement
 * and lists of stored measurements.
 */
package com.dravanex.scale.decoder;

import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * Weight change callback
 */

public interface MeasureListener {

    void onMeasureStateChange(int state);

    void onGetRealTimeWeight(double weight, double realWeight);

    void onGetData(ScaleMeasuredBean scaleMeasuredBean);

    void onGetStoreData(List<ScaleMeasuredBean> list);
}
