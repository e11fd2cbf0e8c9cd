/*
 * Decodes frames from a scale that only advertises, turning each frame into either a live weight
 * or one stable reading. Byte 10 carries the flags, a unit change is pushed to the
 * RealScaleInfoListener, and a sequence byte suppresses repeats of a stable frame. Unit and
 * light-time setup are not supported and return false.
 */
package com.dravanex.scale.decoder.broadcast;

import android.content.Context;
import android.support.annotation.IntRange;

import com.dravanex.scale.constant.BroadcastConst;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.decoder.BaseDecoder;
import com.dravanex.scale.decoder.MeasureListener;
import com.dravanex.scale.decoder.unit.UnitConverter;
import com.dravanex.scale.config.RealScaleInfoListener;
import com.dravanex.scale.config.RealScaleInfoManager;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleInfo;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.utils.ConvertUtils;

public class BroadcastDecoder extends BaseDecoder {
    public static final String TAG = BroadcastDecoder.class.getSimpleName();

    private Context context;
    private ScaleInfo scaleInfo;


    public BroadcastDecoder(Context context, BleScale scale, BleUser user, MeasureListener listener) {
        super(scale, user, listener);
        this.context = context;
        scaleInfo = new ScaleInfo();
        scaleInfo.setScaleCategory(scale.getScaleCategory());//设置秤的类型
    }

    // Starts outside the byte range, so the first stable reading is delivered whatever its sequence.
    private int lastSequence = Integer.MIN_VALUE;

    @Override
    public void onDataReceived(byte[] data) {
        if (data.length < 17) {
            return;
        }

        // Bit 0 of byte 10 marks a stable reading and bits 1-2 give the unit code, e.g. 0x0B gives
        // stable, unit (11 >> 1) & 3 = 1 and device type 1.
        byte deviceCapability = data[10];
        scaleInfo.setBroadCastDeviceType((data[10] & 8) >> 3);//设备类型位于第 10 字节的第 3 位
        // The mask drops any sign bits that the shift copies down from a negative byte.
        int scaleUnit = (data[10] >> 1) & 0b11;

        // A unit code of 0 is treated as code 1.
        if (scaleUnit == 0) {
            scaleUnit = 1;
        }
        RealScaleInfoListener realScaleInfoListener = RealScaleInfoManager.getInstance().getRealScaleInfoListener();
        if (null != realScaleInfoListener) {
            if (scaleInfo != null) {

                // The listener is called only when the converted unit differs from the last one
                // stored in scaleInfo.
                boolean scaleUnitChanged = scaleInfo.getScaleUnit() != UnitConverter.toScaleUnit(scaleUnit);
                if (scaleUnitChanged) {
                    scaleInfo.setScaleUnit(UnitConverter.toScaleUnit(scaleUnit));
                    realScaleInfoListener.onScaleInfo(scaleInfo);
                }
            }
        }

        boolean isStable = (deviceCapability & 1) == 1;
        // Weight is read from bytes 5 and 6 and scaled by the broadcast weight ratio.
        double weight = reduceToRange(ConvertUtils.bytes2Int(data[5], data[6]), BroadcastConst.BROADCAST_WEIGHT_RATIO);
        if (isStable) {
            // The frame carries no impedance, so no resistance is passed to buildScaleData.
            BleScaleData tempData = buildScaleData(weight, System.currentTimeMillis(), 0, 0, false);
            ScaleMeasuredBean scaleMeasuredBean = buildMeasuredBean(tempData, user);

            // Byte 4 is the sequence; a stable frame whose sequence matches the previous one is a
            // repeat and is not delivered again, although its bean is still built.
            if (lastSequence != data[4]) {
                listener.onGetData(scaleMeasuredBean);
                updateState(DecoderConst.STATE_MEASURE_COMPLETED);
            }
            // Updated on every stable frame, so each further repeat keeps matching.
            lastSequence = data[4];
        } else {
            // Unstable frames pass each live weight on without the sequence check.
            listener.onGetRealTimeWeight(weight, 0);
            updateState(DecoderConst.STATE_REAL_TIME);
        }
    }


    /**
     * Neither unit nor light-time setup is available here; both calls return false.
     */
    @Override
    public boolean setupUnit(int unit) {
        return false;
    }

    @Override
    public boolean setupLightTime(@IntRange(from = 10, to = 20) int time) {
        return false;
    }

}
