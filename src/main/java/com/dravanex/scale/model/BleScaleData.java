package com.dravanex.scale.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * One scale reading: the raw weight and impedances set by the decoders, and the body-composition
 * indicators that init computes from them and the user.
 */
public class BleScaleData implements Parcelable {
    /**
     * 是否有完整的阻抗测量
     */
    private boolean hasMeasured;
    /**
     * 体重 kg
     */
    private double weight;
    /**
     * 测量时间
     */
    private Date measureTime;
    /**
     * 50kHz的阻抗，可能经过调整
     */
    private int resistance50;
    /**
     * 500kHz的阻抗，单频秤为0
     */
    private int resistance500;
    /**
     * 秤发来的原始阻抗
     */
    private int trueResistance50;
    private int trueResistance500;
    private String mac;
    /**
     * 算法id，见QNMethod
     */
    private int method;
    /**
     * 左脚体重
     */
    private double leftWeight;
    /**
     * 心率，负数表示未测量
     */
    private int heartRate = -1;
    /**
     * 心脏指数
     */
    private int heartIndex;

    // The indicators below are filled by init.
    private double bmi;
    private double bodyfat;
    private double subfat;
    private int visfat;
    private double water;
    private double muscle;
    private double bone;
    private int bmr;
    private int bodyShape;
    private double protein;
    private double lbm;
    private double muscleMass;
    private int bodyAge;
    private double score;

    /**
     * Until the setters and init run, heartRate is -1 and every other number is 0.
     */
    public BleScaleData() {
    }

    /**
     * Computes BMI and, when method is not 0 and there is an impedance, the body-composition
     * indicators; otherwise they are 0. The age is user.calcAge(), gender 1 male and 0 female.
     * Fat-free mass (FFM) and total body water (TBW), in kg, with H in cm and R in ohm:
     * - single frequency (resistance500 == 0): FFM = 0.340 H²/R50 + 15.34 H/100 + 0.273 W
     *   - 0.127 age + 4.56 gender - 12.44 (Deurenberg et al., Int J Obes 1991;15:17-25);
     * - double frequency: TBW from the 500 kHz impedance, men 0.396 H²/R500 + 0.143 W + 8.399,
     *   women 0.382 H²/R500 + 0.105 W + 8.315 (Kushner and Schoeller, Am J Clin Nutr 1986;44:417-24);
     * - athletes (athleteType 1): TBW = 0.286 + 0.195 H²/R50 + 0.385 W + 5.086 gender (Matias et al.,
     *   Clin Nutr 2016;35:468-74).
     * FFM and TBW are converted with the reference FFM of 73.8% water, 19.4% protein and 6.8% mineral
     * (Brozek et al., Ann N Y Acad Sci 1963;110:113-40).
     */
    public void init(int method, BleUser user) {
        this.method = method;
        int height = user.getHeight();
        int age = user.calcAge();
        int gender = user.getGender();
        // WHO: weight over the square of the height in metres.
        bmi = weight / (height / 100.0 * height / 100.0);
        // Every indicator is reset here, so values from an earlier init on the same object do not
        // survive a reading without impedance.
        if (method == 0 || resistance50 <= 0) {
            bodyfat = subfat = water = muscle = bone = protein = lbm = muscleMass = score = 0;
            visfat = bmr = bodyShape = bodyAge = 0;
            return;
        }
        // The cast avoids integer division. Example: 175 cm and 500 ohm give 30625 / 500 = 61.25.
        double index50 = height * height / (double) resistance50;
        double ffm;
        double tbw;
        // The athlete check comes first, so athletes always use the 50 kHz equation, even on a
        // double-frequency scale.
        if (user.getAthleteType() == 1) {
            tbw = 0.286 + 0.195 * index50 + 0.385 * weight + 5.086 * gender;
            // FFM is 73.8% water, so FFM = TBW / 0.738.
            ffm = tbw / 0.738;
        } else if (resistance500 == 0) {
            // Example for a 30-year-old man of 70 kg with an index of 61.25: 20.825 + 26.845 +
            // 19.11 - 3.81 + 4.56 - 12.44 = 55.09 kg.
            ffm = 0.340 * index50 + 15.34 * height / 100.0 + 0.273 * weight - 0.127 * age + 4.56 * gender - 12.44;
            tbw = 0.738 * ffm;
        } else {
            double index500 = height * height / (double) resistance500;
            // Only gender 1 takes the men's equation. Any other value takes the women's.
            tbw = gender == 1 ? 0.396 * index500 + 0.143 * weight + 8.399 : 0.382 * index500 + 0.105 * weight + 8.315;
            ffm = tbw / 0.738;
        }
        // Nothing clamps this value. An FFM above the weight gives a negative fat mass and a
        // negative body fat. Example: 70 - 55.09 = 14.91 kg.
        double fatMass = weight - ffm;
        lbm = ffm;
        // Body fat, water, protein and muscle are percentages of weight. Example: 14.91 / 70 =
        // 21.3%.
        bodyfat = fatMass / weight * 100;
        water = tbw / weight * 100;
        // Example: 0.194 * 55.09 / 70 * 100 = 15.3%.
        protein = 0.194 * ffm / weight * 100;
        // Bone is stored in kg, not as a percentage. Example: 0.068 * 55.09 = 3.75 kg.
        bone = 0.068 * ffm;
        // Skeletal muscle (Janssen et al., J Appl Physiol 2000;89:465-71).
        muscleMass = 0.401 * index50 + 3.825 * gender - 0.071 * age + 5.102;
        muscle = muscleMass / weight * 100;
        // Fat split 80/20 between subcutaneous and internal (mostly visceral) adipose tissue, a round
        // adult figure (compartments as in Shen et al., Obes Res 2003;11:5-16); visceral in whole kg.
        subfat = bodyfat * 0.8;
        visfat = (int) Math.round(fatMass * 0.2);
        // Mifflin-St Jeor, Am J Clin Nutr 1990;51:241-7.
        bmr = (int) Math.round(10 * weight + 6.25 * height - 5 * age + (gender == 1 ? 5 : -161));
        // American Council on Exercise body fat category: 1 essential, 2 athletes, 3 fitness,
        // 4 average, 5 obese.
        double[] bands = gender == 1 ? new double[]{6, 14, 18, 25} : new double[]{14, 21, 25, 32};
        // Each band reached raises the category by one, and a value exactly on a band counts as
        // reached. Example: a man with 21.3% passes 6, 14 and 18, which gives 4.
        bodyShape = 1;
        for (double band : bands) {
            if (bodyfat >= band) bodyShape++;
        }
        // One year per BMI point away from 22, the middle of the WHO normal range.
        bodyAge = age + (int) Math.round(bmi - 22);
        // 100 less two points per BMI point from 22 and one per body fat point from the middle of
        // the ACE fitness range.
        score = Math.max(0, 100 - 2 * Math.abs(bmi - 22) - Math.abs(bodyfat - (gender == 1 ? 15.5 : 22.5)));
    }

    /**
     * Cardiac index in 0.1 L/min/m²: heart rate times a 70 ml reference stroke volume, over the body
     * surface area sqrt(height cm * weight kg / 3600) (Mosteller, N Engl J Med 1987;317:1098).
     */
    public int calcHeartIndex(int height, int age, int gender, double weight, int heartRate) {
        // Example: 175 cm and 70 kg give sqrt(12250 / 3600) = 1.845 m².
        double bodySurface = Math.sqrt(height * weight / 3600);
        // Example: 70 bpm gives 4.9 L/min / 1.845 = 2.66, stored as 27. A heart rate of -1 gives a
        // negative index.
        return (int) Math.round(heartRate * 0.07 / bodySurface * 10);
    }

    public void setHasMeasured(boolean hasMeasured) {
        this.hasMeasured = hasMeasured;
    }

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

    public int getResistance50() {
        return resistance50;
    }

    public void setResistance50(int resistance50) {
        this.resistance50 = resistance50;
    }

    public int getResistance500() {
        return resistance500;
    }

    public void setResistance500(int resistance500) {
        this.resistance500 = resistance500;
    }

    public void setTrueResistance50(int trueResistance50) {
        this.trueResistance50 = trueResistance50;
    }

    public void setTrueResistance500(int trueResistance500) {
        this.trueResistance500 = trueResistance500;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public int getMethod() {
        return method;
    }

    public void setMethod(int method) {
        this.method = method;
    }

    public void setLeftWeight(double leftWeight) {
        this.leftWeight = leftWeight;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public int getHeartIndex() {
        return heartIndex;
    }

    public void setHeartIndex(int heartIndex) {
        this.heartIndex = heartIndex;
    }

    public double getBmi() {
        return bmi;
    }

    public double getBodyfat() {
        return bodyfat;
    }

    public double getSubfat() {
        return subfat;
    }

    public int getVisfat() {
        return visfat;
    }

    public double getWater() {
        return water;
    }

    public double getMuscle() {
        return muscle;
    }

    public double getBone() {
        return bone;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyShape() {
        return bodyShape;
    }

    public double getProtein() {
        return protein;
    }

    public double getLbm() {
        return lbm;
    }

    public double getMuscleMass() {
        return muscleMass;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    public double getScore() {
        return score;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The boolean travels as one byte, 1 or 0.
        dest.writeByte(this.hasMeasured ? (byte) 1 : (byte) 0);
        dest.writeDouble(this.weight);
        // A null time is written as -1 and read back as null.
        dest.writeLong(this.measureTime != null ? this.measureTime.getTime() : -1);
        dest.writeInt(this.resistance50);
        dest.writeInt(this.resistance500);
        dest.writeInt(this.trueResistance50);
        dest.writeInt(this.trueResistance500);
        dest.writeString(this.mac);
        dest.writeInt(this.method);
        dest.writeDouble(this.leftWeight);
        dest.writeInt(this.heartRate);
        dest.writeInt(this.heartIndex);
        dest.writeDouble(this.bmi);
        dest.writeDouble(this.bodyfat);
        dest.writeDouble(this.subfat);
        dest.writeInt(this.visfat);
        dest.writeDouble(this.water);
        dest.writeDouble(this.muscle);
        dest.writeDouble(this.bone);
        dest.writeInt(this.bmr);
        dest.writeInt(this.bodyShape);
        dest.writeDouble(this.protein);
        dest.writeDouble(this.lbm);
        dest.writeDouble(this.muscleMass);
        dest.writeInt(this.bodyAge);
        dest.writeDouble(this.score);
    }

    protected BleScaleData(Parcel in) {
        // Same order as writeToParcel.
        this.hasMeasured = in.readByte() != 0;
        this.weight = in.readDouble();
        long tmpMeasureTime = in.readLong();
        // A real time of exactly -1 ms also reads back as null.
        this.measureTime = tmpMeasureTime == -1 ? null : new Date(tmpMeasureTime);
        this.resistance50 = in.readInt();
        this.resistance500 = in.readInt();
        this.trueResistance50 = in.readInt();
        this.trueResistance500 = in.readInt();
        this.mac = in.readString();
        this.method = in.readInt();
        this.leftWeight = in.readDouble();
        this.heartRate = in.readInt();
        this.heartIndex = in.readInt();
        this.bmi = in.readDouble();
        this.bodyfat = in.readDouble();
        this.subfat = in.readDouble();
        this.visfat = in.readInt();
        this.water = in.readDouble();
        this.muscle = in.readDouble();
        this.bone = in.readDouble();
        this.bmr = in.readInt();
        this.bodyShape = in.readInt();
        this.protein = in.readDouble();
        this.lbm = in.readDouble();
        this.muscleMass = in.readDouble();
        this.bodyAge = in.readInt();
        this.score = in.readDouble();
    }

    public static final Parcelable.Creator<BleScaleData> CREATOR = new Parcelable.Creator<BleScaleData>() {
        @Override
        public BleScaleData createFromParcel(Parcel source) {
            return new BleScaleData(source);
        }

        @Override
        public BleScaleData[] newArray(int size) {
            return new BleScaleData[size];
        }
    };
}
