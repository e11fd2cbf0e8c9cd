/*
 * Decodes advertising frames from a broadcast scale into live and stable weight readings, and on
 * dual broadcast scales advertises the configured unit from the phone until the scale reports it.
 * Each frame updates the shared ScaleInfo and notifies the RealScaleInfoListener on a unit change.
 * It then compares the scale's unit with the one held by ScaleConfigManager: a match stops the
 * phone's advertisement, and a mismatch starts one. The advertising flag tracks whether an
 * advertisement is running; startAdvertise, stopAdvertise and the connection callbacks all read or
 * set it.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.os.Build;
import android.support.annotation.IntRange;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.BroadcastConst;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.decoder.BaseDecoder;
import com.dravanex.scale.decoder.ConnectionCallback;
import com.dravanex.scale.decoder.MeasureListener;
import com.dravanex.scale.decoder.unit.UnitConverter;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.measure.broadcast.AdvertiseManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

/**
 * 广播秤，连接后放弃自己发广播
 */
public class AdvertisingDecoder extends BaseDecoder implements ConnectionCallback {

    private Context context;
    private ScaleInfo scaleInfo;
    /**
     * Frame id of the last stable reading sent out; a repeat of it is dropped. It starts outside
     * the frame id range, so the first stable reading is always sent.
     */
    private int lastFrameId = -1;
    /**
     * True while the phone is advertising, as far as this decoder knows; set from start and stop
     * results and by onConnected.
     */
    private boolean advertising;

    public AdvertisingDecoder(Context context, BleScale scale, BleUser user, MeasureListener listener) {
        super(scale, user, listener);
        this.context = context;
        scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(scale.getScaleCategory());
    }

    @Override
    public void onDataReceived(byte[] bytes) {
        //unpack data
        if (bytes.length < 31) {
            return;
        }
        //deviceCapability
        byte deviceCapability = bytes[20];
        // Byte 20 packs flags: bit 0 marks a stable reading and bits 1-2 hold the unit code, e.g.
        // 0x05 gives stable and unit (5 >> 1) & 3 = 2.
        boolean isStable = (deviceCapability & 1) == 1;
        int scaleUnit = (deviceCapability >> 1) & 0b11;

        // A unit code of 0 is read as 1, which toScaleUnit maps to scale unit 1.
        if (scaleUnit == 0) {
            scaleUnit = 1;
        }
        bleVersion = bytes[25];
        scaleInfo.setBleVersion(bleVersion);
        scaleVersion = bytes[26];
        scaleInfo.setScaleVersion(scaleVersion);


        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (null != realScaleInfoListener) {
            if (scaleInfo != null) {

                // Only a change of unit triggers the callback, so a run of frames in one unit does
                // not call it again.
                boolean scaleUnitChanged = scaleInfo.getScaleUnit() != UnitConverter.toScaleUnit(scaleUnit);
                if (scaleUnitChanged) {
                    scaleInfo.setScaleUnit(UnitConverter.toScaleUnit(scaleUnit));
                    realScaleInfoListener.onScaleInfo(scaleInfo);
                }
            }
        }

        // Advertising needs API 21 (Lollipop); on older systems the unit is never pushed to the
        // scale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            int broadcastUnit = UnitConverter.toBroadcastUnitCode(scaleConfig.getScaleUnit());
            // The scale already reports the configured unit, so the phone's advertisement is no
            // longer needed.
            if (broadcastUnit == scaleUnit) {
                stopAdvertise();
            } else if (scale.getScaleCategory() == ScaleType.SCALE_BROADCAST_DOUBLE) {
                // The guard keeps each incoming frame from calling startAdvertise while an
                // advertisement is already running.
                if (!advertising) {
                    startAdvertise(scaleConfig.getScaleUnit());
                }
            }
        }

        // Weight comes from bytes 21-22, passed to bytes2Int as 22, 21, and is scaled by the
        // broadcast weight ratio.
        double weight = reduceToRange(ConvertUtils.bytes2Int(bytes[22], bytes[21]), BroadcastConst.BROADCAST_WEIGHT_RATIO);
        if (isStable) {
            //read other data
            int frameId = ConvertUtils.bytes2Int(bytes[29], bytes[30]);
            if (lastFrameId == frameId) {
                return;
            }
            lastFrameId = frameId;
            // Impedance comes from bytes 23-24, passed to bytes2Int as 24, 23.
            int resistance = ConvertUtils.bytes2Int(bytes[24], bytes[23]);

            BleScaleData data = buildScaleData(weight, System.currentTimeMillis(), resistance, 0, false);
            ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(data, user);
            listener.onGetData(scaleMeasuredBean);
            updateState(DecoderConst.STATE_MEASURE_COMPLETED);
        } else {
            // Unstable frames skip the frame id check, so each live weight is passed on.
            listener.onGetRealTimeWeight(weight, 0);
            updateState(DecoderConst.STATE_REAL_TIME);
        }
    }

    @Override
    public boolean setupUnit(int unit) {
        // Only dual broadcast scales accept a unit change; any other category returns false.
        if (scale.getScaleCategory() == ScaleType.SCALE_BROADCAST_DOUBLE) {
            BleScaleConfig scaleConfig = ScaleConfigManager.getInstance().getScaleConfig();
            // The new unit is stored in the shared config, so onDataReceived compares against it
            // and stops advertising once the scale reports that unit.
            scaleConfig.setScaleUnit(unit);
            ScaleConfigManager.getInstance().setScaleConfig(scaleConfig);
            // A running advertisement carries the old unit, so it is stopped before the new one starts.
            stopAdvertise();
            return startAdvertise(unit);
        }
        return false;
    }

    /**
     * 发送广播
     */
    private boolean startAdvertise(int scaleUnit) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // An advertisement already running counts as success without another start call.
            if (advertising) {
                return true;
            }
            int unit = UnitConverter.toBroadcastUnitCode(scaleUnit);
            String mac = scale.getMac();
            String modelId = scale.getModelId();
            // The flag takes the start result, so after a failed start a later frame can try
            // again.
            advertising = AdvertiseManager.getInstance(this).startAdvertising(context, mac, modelId, unit);
            QNLogUtils.log("BroadcastDecoderImpl", "setupScaleConfig--advertise:" + advertising);
            return advertising;
        }

        return false;
    }

    public boolean stopAdvertise() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // With nothing running, the stop counts as successful.
            if (!advertising) {
                QNLogUtils.log("BroadcastDecoderImpl", "stopAdvertise时，已经不在发送广播");
                return true;
            }
            boolean success = AdvertiseManager.getInstance(this).stopAdvertising(context);
            // The flag stays set if the stop failed, so a later call tries again.
            advertising = !success;
            QNLogUtils.log("BroadcastDecoderImpl", "stopAdvertise:" + success);
            return success;
        }
        return false;
    }

    @Override
    public boolean setupLightTime(@IntRange(from = 10, to = 20) int time) {
        // Light time cannot be set through this decoder; the call always returns false.
        return false;
    }

    @Override
    public void onConnected() {
        // Marking advertising as running makes startAdvertise return early while connected, and
        // makes the stopAdvertise in onDisconnected actually call stopAdvertising.
        advertising = true;
    }

    /**
     * 还要将广播停止掉
     */
    @Override
    public void onDisconnected() {
        stopAdvertise();
    }
}
