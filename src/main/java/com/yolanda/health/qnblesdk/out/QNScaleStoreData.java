/*
 * Holds one offline stored scale record: raw weight, two resistance readings, measure time and the
 * source device. getStoreData copies these from a BleScaleData. setUser must be called before
 * generateScaleData, which picks an algorithm from the user's shape and goal or from the device
 * model. It then runs BleScaleData.init, adds a heart index when a heart rate exists, and converts
 * the result to QNScaleData.
 */
package com.yolanda.health.qnblesdk.out;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.yolanda.health.qnblesdk.constant.QNMethod;
import com.yolanda.health.qnblesdk.utils.AthleteUtils;

import java.util.Date;

public class QNScaleStoreData {

   private double weight;
   private int resistance50;
   private int resistance500;
   private QNUser user;
   private Date measureTime;
   /**
    * Supplies the model id and method code that generateScaleData needs, so it must be set through
    * getStoreData first.
    */
   private QNBleDevice device;// 内部属性使用


    public double getWeight() {
        return weight;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public Date getMeasureTime() {
        return measureTime;
    }

    public void setMeasureTime(Date measureTime) {
        this.measureTime = measureTime;
    }

    public void setUser(QNUser user) {
        this.user = user;
    }

    /**
     * 通过设置的用户信息来计算得到相应的数值
     */
    public QNScaleData generateScaleData() {
        // Without a user no body indicators can be computed, so the method returns null.
        if (user == null) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--请先设置用户资料");
            return null;
        }
        // Shape and goal choose the algorithm, and ERROR_MATCH_METHOD aborts with null.
        int algorithmIndex = AthleteUtils.getShapeGoalType(user.getUserShape(), user.getUserGoal());
        if (algorithmIndex == QNMethod.ERROR_MATCH_METHOD) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--用户资料中匹配算法失败");
            return null;
        }

        // No match or athletic frequency defers to the device model's method code.
        if (algorithmIndex == QNMethod.NONE_MATCH_METHOD || algorithmIndex == QNMethod.ATHLETIC_FREQUENCY) {
            algorithmIndex = device.getModeCode();
        }

        BleUser bleUser = user.toBleUser(user);
        // Invalid user data aborts with null before any calculation runs.
        if (bleUser == null) {
            QNLogUtils.logAndWrite("QNScaleData", "generateScaleData--设置的用户资料异常");
            return null;
        }

        BleScaleData data = new BleScaleData();
        data.setWeight(weight);
        data.setMeasureTime(measureTime);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        // init receives the algorithm index and user after all raw inputs are in place on the data
        // object.
        data.init(algorithmIndex, bleUser);

        // 生成心脏指数
        if (data.getHeartRate() > 0) {
            data.setHeartIndex(data.calcHeartIndex(bleUser.getHeight(), bleUser.calcAge(),
                    bleUser.getGender(), data.getWeight(), data.getHeartRate()));
        }

        return new QNScaleData().convertData(device, data, user);
    }

    /**
     * Copies the raw values, keeps the device reference and returns this for chaining.
     */
    public QNScaleStoreData getStoreData(BleScaleData bleScaleData, QNBleDevice device) {
        resistance50 = bleScaleData.getResistance50();
        resistance500 = bleScaleData.getResistance500();
        measureTime = bleScaleData.getMeasureTime();
        weight = bleScaleData.getWeight();
        this.device = device;
        return this;
    }
}
