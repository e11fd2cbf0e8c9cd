/*
 * Shared base for scale decoders. It holds the scale, user, listener and a measurement state. It
 * turns raw weight, time and resistance readings into a BleScaleData stamped with the scale's MAC
 * and algorithm, then wraps that with a user in a ScaleMeasuredBean. Subclasses report progress
 * through updateState, which reaches the listener only when the state actually changes.
 */
package com.dravanex.scale.decoder;

import android.os.Handler;
import android.os.Looper;

import com.dravanex.scale.config.DecoderConfigAdapter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.Date;

/**
 * Base Class for Smart Scale Decoder
 */
public abstract class BaseDecoder implements BleDataCallback, DecoderConfigAdapter {
    protected BleScale scale;
    protected BleUser user;

    protected MeasureListener listener;
    /**
     * Starts at 1, so calling updateState(1) before any other change notifies nobody.
     */
    protected int state = 1;
    /**
     * Bound to the main looper, so anything subclasses post runs on the UI thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    protected int bleVersion;
    protected int scaleVersion;

    public BaseDecoder(BleScale scale, BleUser user, MeasureListener listener) {
        this.scale = scale;
        this.user = user;
        this.listener = listener;
    }

    protected ScaleMeasuredBean buildMeasuredBean(BleScaleData data, BleUser user) {
        ScaleMeasuredBean scaleMeasuredBean = new ScaleMeasuredBean();
        scaleMeasuredBean.setData(data);
        scaleMeasuredBean.setUser(user);

        return scaleMeasuredBean;
    }

    /**
     * Reads scale.getMac() and getAlgorithm(), so scale must be set first; the true resistances
     * start as copies of the raw values.
     */
    protected BleScaleData buildScaleData(double weight, long datetime, int resistance50, int resistance500, boolean hasMeasured) {
        BleScaleData scaleData = new BleScaleData();
        scaleData.setHasMeasured(hasMeasured);
        scaleData.setWeight(weight);
        scaleData.setMeasureTime(new Date(datetime));
        scaleData.setResistance50(resistance50);
        scaleData.setResistance500(resistance500);
        scaleData.setTrueResistance50(resistance50);
        scaleData.setTrueResistance500(resistance500);
        scaleData.setMac(scale.getMac());
        scaleData.setMethod(scale.getAlgorithm());
        return scaleData;
    }

    /**
     * 把value除以divide，再反复除以10直到不大于250
     */
    protected double reduceToRange(int value, double divide) {
        // Example: value 30000 with divide 10 gives 3000, then 300, then 30, which is returned; a
        // quotient of 250 or less is returned unchanged.
        double ret = value / divide;
        while (ret > 250) {
            ret = ret / 10;
        }
        return ret;
    }

    protected void updateState(int newState) {
        if (state != newState) {
            state = newState;
            if (listener != null) {
                listener.onMeasureStateChange(newState);
            }
        }
    }

    public void setScale(BleScale scale) {
        this.scale = scale;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }
}
