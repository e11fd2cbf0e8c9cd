/*
 * Pairs a raw scale reading with the user it belongs to and turns the pair into final measurement
 * data. generate first passes the bean through the globally registered resistance adjuster, if
 * there is one. It then subtracts the clothes weight, re-initialises the data for that user and,
 * when a heart rate is present, derives a heart index. Both parts are parcelled as nested
 * Parcelables, data before user.
 */
package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.config.ResistanceAdjust;
import com.dravanex.scale.config.ResistanceAdjustManager;

public class ScaleMeasuredBean implements Parcelable {
    private static final String TAG = "ScaleMeasuredBean";
    private BleScaleData data;
    private BleUser user;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.data, flags);
        dest.writeParcelable(this.user, flags);
    }

    public ScaleMeasuredBean() {
    }

    protected ScaleMeasuredBean(Parcel in) {
        this.data = in.readParcelable(BleScaleData.class.getClassLoader());
        this.user = in.readParcelable(BleUser.class.getClassLoader());
    }

    public static final Parcelable.Creator<ScaleMeasuredBean> CREATOR = new Parcelable.Creator<ScaleMeasuredBean>() {
        @Override
        public ScaleMeasuredBean createFromParcel(Parcel source) {
            return new ScaleMeasuredBean(source);
        }

        @Override
        public ScaleMeasuredBean[] newArray(int size) {
            return new ScaleMeasuredBean[size];
        }
    };

    public BleScaleData getData() {
        return data;
    }

    public void setData(BleScaleData data) {
        this.data = data;
    }

    public BleUser getUser() {
        return user;
    }

    public void setUser(BleUser user) {
        this.user = user;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("ScaleMeasuredBean{");
        sb.append("data=").append(data);
        sb.append(", user=").append(user);
        sb.append('}');
        return sb.toString();
    }

    /**
     * Logs and returns null when no user is set. The adjuster may return a different bean, so data
     * and user are re-read from target rather than from this. The returned bean's data object is
     * changed in place.
     */
    public ScaleMeasuredBean generate() {
        if (user == null) {
            QNLogUtils.logAndWrite("生成测量数据时，没有设置用户信息");
            return null;
        }
        ScaleMeasuredBean target = fixData(this);
        BleScaleData data = target.getData();
        BleUser user = target.getUser();
        // Clothes weight is capped at half the measured weight. For example, a weight of 60 with
        // clothes of 1 gives 59, but clothes of 40 exceed 30, so the weight becomes 30.
        double weight = data.getWeight() - user.getClothesWeight();
        //衣物重量大于体重的一半时，取体重的一半
        if (user.getClothesWeight() > (data.getWeight() / 2)) {
            weight = data.getWeight() / 2;
            QNLogUtils.logAndWrite(TAG, "generate--生成测量数据时的衣物重量大于体重的一半");
        }
        data.setWeight(weight);
        // init is called after setWeight so that it works from the net weight rather than the raw
        // one.
        data.init(data.getMethod(), user);

        int heartRate = data.getHeartRate();
        // Computed only for a positive heart rate. It uses the clamped age from calcAge and the
        // weight already reduced for clothes.
        if (heartRate > 0) {
            int heartIndex = data.calcHeartIndex(user.getHeight(), user.calcAge(), user.getGender(),
                    data.getWeight(), data.getHeartRate());
            data.setHeartIndex(heartIndex);
        }
        return target;
    }

    /**
     * Logs the bean before and after adjustment. When no adapter is registered, the same bean
     * comes back unchanged.
     */
    private ScaleMeasuredBean fixData(ScaleMeasuredBean bean) {
        QNLogUtils.companyLog(TAG, "调整之前:" + String.valueOf(bean));
        ResistanceAdjust adjustAdapter = ResistanceAdjustManager.getInstance().getAdjustAdapter();
        if (adjustAdapter != null) {
            bean = adjustAdapter.adjustResistance(bean);
        }
        QNLogUtils.companyLog(TAG, "调整之后:" + String.valueOf(bean));
        return bean;
    }
}
