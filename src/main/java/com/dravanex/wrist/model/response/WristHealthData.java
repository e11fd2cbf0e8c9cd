/*
 * Holds one day's health summary for a user (steps, distance, calories, active time, sleep span
 * and stage minutes, heart-rate values and text records) plus totals and detail lists for five
 * activity groups. The summary fields use void setters, while the activity fields use setters that
 * return this so calls can be chained. The detail-list setters append into lists created when the
 * object is built. The object moves between Android components as a Parcel: writeToParcel and the
 * Parcel constructor walk the fields in one fixed order, and CREATOR links the two.
 * refactorSleepRecord rewrites sleep_record from sleep_start_time and dayTimeStamp, so those three
 * must be set before it is called.
 */
package com.dravanex.wrist.model.response;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * save Home-running health data
 */
public class WristHealthData implements Parcelable {
    /**
     * The fields from here through fat_exercise form the daily summary; toString prints every one
     * of them, and the parcel code writes and reads them in exactly this declaration order.
     */
    private String b_user_id;
    /**
     * refactorSleepRecord subtracts this from sleep_start_time and divides by 1000 and then 60, so
     * the two values must use the same millisecond scale for the result to be minutes.
     */
    private long dayTimeStamp;
    private int distance;
    private int burn_calories;
    private int walk_step;
    private int total_active_time;
    private String sport_record;
    /**
     * Origin for refactorSleepRecord: each rewritten sleep entry is this value's minute distance
     * from dayTimeStamp plus an entry offset.
     */
    private long sleep_start_time;
    private long sleep_end_time;
    private int deep_sleep_time;
    private int light_sleep_time;
    private int active_sleep_time;
    private int conscious_sleep_time;
    /**
     * Overwritten in place by refactorSleepRecord, so after that call the numbers before each
     * comma no longer mean what the setter received.
     */
    private String sleep_record;
    private int current_heart_rate;
    private int average_heart_rate;
    private int rest_heart_rate;
    private String heart_rate_record;
    private int peak_exercise;
    private int cardiopul_monary_exercise;
    private int fat_exercise;

    /************************** Running *************************************/
    private int running_active_time;
    private int running_step;
    private int running_distance;
    private int running_calories;
    private int running_maxRate;
    /**
     * Starts empty so a newly built object never returns null here and setRunningDetails can
     * append to it; the Parcel constructor replaces it with a list read from the parcel.
     */
    private List<WristDaySportDataDetail> runningDetails = new ArrayList<>();
    /************************** Walking *************************************/
    private int walk_active_time;
    /**
     * Kept apart from walk_step: this one belongs to the walking group and is written in that
     * group's parcel block, while walk_step is a summary field that toString prints.
     */
    private int walk_mode_step;
    private int walk_distance;
    private int walk_calories;
    private int walk_maxRate;
    /**
     * Same lifecycle as runningDetails: created empty, grown only by appending, and replaced when
     * rebuilt from a parcel.
     */
    private List<WristDaySportDataDetail> walkDetails = new ArrayList<>();
    /************************** Fitness *************************************/
    private int fitness_active_time;
    private int fitness_maxRate;
    private int fitness_calories;
    private List<WristDaySportDataDetail> fitnessDetails = new ArrayList<>();
    /************************** Ball *************************************/
    private int ball_active_time;
    private int ball_maxRate;
    private int ball_calories;
    private List<WristDaySportDataDetail> ballDetails = new ArrayList<>();
    /************************** Swim *************************************/
    private int swim_active_time;
    private int swim_maxRate;
    private int swim_calories;
    private List<WristDaySportDataDetail> swimDetails = new ArrayList<>();

    public String getB_user_id() {
        return b_user_id;
    }

    public void setB_user_id(String b_user_id) {
        this.b_user_id = b_user_id;
    }

    public long getDayTimeStamp() {
        return dayTimeStamp;
    }

    /**
     * A timestamp corresponding to 000000 of the day.
     * @param dayTimeStamp the day time
     */
    public void setDayTimeStamp(long dayTimeStamp) {
        this.dayTimeStamp = dayTimeStamp;
    }

    public int getDistance() {
        return distance;
    }

    /**
     * Unit: Meter
     *
     * @param distance the walk distance
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getBurn_calories() {
        return burn_calories;
    }

    /**
     * Unit: kcal
     *
     * @param burn_calories the walk calories
     */
    public void setBurn_calories(int burn_calories) {
        this.burn_calories = burn_calories;
    }

    public int getWalk_step() {
        return walk_step;
    }

    public void setWalk_step(int walk_step) {
        this.walk_step = walk_step;
    }

    public int getTotal_active_time() {
        return total_active_time;
    }

    /**
     * Unit: second
     *
     * @param total_active_time the total_active_time
     */
    public void setTotal_active_time(int total_active_time) {
        this.total_active_time = total_active_time;
    }

    public String getSport_record() {
        return sport_record;
    }

    /**
     * json format
     *
     * @param sport_record the sport_record
     */
    public void setSport_record(String sport_record) {
        this.sport_record = sport_record;
    }

    public long getSleep_start_time() {
        return sleep_start_time;
    }

    /**
     * unit: timestamp
     *
     * @param sleep_start_time the sleep_start_time
     */
    public void setSleep_start_time(long sleep_start_time) {
        this.sleep_start_time = sleep_start_time;
    }

    public long getSleep_end_time() {
        return sleep_end_time;
    }

    /**
     * unit: timestamp
     *
     * @param sleep_end_time the sleep_end_time
     */
    public void setSleep_end_time(long sleep_end_time) {
        this.sleep_end_time = sleep_end_time;
    }

    public int getDeep_sleep_time() {
        return deep_sleep_time;
    }

    /**
     * unit: minute
     *
     * @param deep_sleep_time the deep_sleep_time
     */
    public void setDeep_sleep_time(int deep_sleep_time) {
        this.deep_sleep_time = deep_sleep_time;
    }

    public int getLight_sleep_time() {
        return light_sleep_time;
    }

    /**
     * unit: minute
     *
     * @param light_sleep_time the light_sleep_time
     */
    public void setLight_sleep_time(int light_sleep_time) {
        this.light_sleep_time = light_sleep_time;
    }

    public int getConscious_sleep_time() {
        return conscious_sleep_time;
    }

    /**
     * unit: minute
     *
     * @param conscious_sleep_time the conscious_sleep_time
     */
    public void setConscious_sleep_time(int conscious_sleep_time) {
        this.conscious_sleep_time = conscious_sleep_time;
    }

    public String getSleep_record() {
        return sleep_record;
    }

    /**
     * format: "minute,state" entries separated by ';'
     *
     * @param sleep_record the sleep_record
     */
    public void setSleep_record(String sleep_record) {
        this.sleep_record = sleep_record;
    }

    public int getCurrent_heart_rate() {
        return current_heart_rate;
    }

    /**
     * unit: bpm
     *
     * @param current_heart_rate the current heart rate
     */
    public void setCurrent_heart_rate(int current_heart_rate) {
        this.current_heart_rate = current_heart_rate;
    }

    public int getAverage_heart_rate() {
        return average_heart_rate;
    }

    /**
     * unit: bpm
     *
     * @param average_heart_rate the average heart rate
     */
    public void setAverage_heart_rate(int average_heart_rate) {
        this.average_heart_rate = average_heart_rate;
    }

    public int getRest_heart_rate() {
        return rest_heart_rate;
    }

    public void setRest_heart_rate(int rest_heart_rate) {
        this.rest_heart_rate = rest_heart_rate;
    }

    public String getHeart_rate_record() {
        return heart_rate_record;
    }

    /**
     * format: JSON
     *
     * @param heart_rate_record the 24 hour record data
     */
    public void setHeart_rate_record(String heart_rate_record) {
        this.heart_rate_record = heart_rate_record;
    }

    public int getPeak_exercise() {
        return peak_exercise;
    }

    /**
     * unit: minute
     *
     * @param peak_exercise the peak_exercise
     */
    public void setPeak_exercise(int peak_exercise) {
        this.peak_exercise = peak_exercise;
    }

    public int getCardiopul_monary_exercise() {
        return cardiopul_monary_exercise;
    }

    /**
     * unit: minute
     *
     * @param cardiopul_monary_exercise the cardiopul_monary_exercise
     */
    public void setCardiopul_monary_exercise(int cardiopul_monary_exercise) {
        this.cardiopul_monary_exercise = cardiopul_monary_exercise;
    }

    public int getFat_exercise() {
        return fat_exercise;
    }

    /**
     * unit: minute
     *
     * @param fat_exercise the fat_exercise
     */
    public void setFat_exercise(int fat_exercise) {
        this.fat_exercise = fat_exercise;
    }

    /**
     * Leaves every number at zero, every String null and every detail list empty; declaring it
     * explicitly matters because the Parcel constructor below would otherwise remove the implicit
     * no-argument one.
     */
    public WristHealthData() {
    }

    public int getActive_sleep_time() {
        return active_sleep_time;
    }

    /**
     * unit: minute
     *
     * @param active_sleep_time the active_sleep_time
     */
    public void setActive_sleep_time(int active_sleep_time) {
        this.active_sleep_time = active_sleep_time;
    }

    /**
     * Prints only the summary fields, so activity totals and detail lists never appear in logs
     * built from this string.
     */
    @Override
    public String toString() {
        return "WristHealthData{" +
                "b_user_id='" + b_user_id + '\'' +
                ", dayTimeStamp=" + dayTimeStamp +
                ", distance=" + distance +
                ", burn_calories=" + burn_calories +
                ", walk_step=" + walk_step +
                ", total_active_time=" + total_active_time +
                ", sport_record='" + sport_record + '\'' +
                ", sleep_start_time=" + sleep_start_time +
                ", sleep_end_time=" + sleep_end_time +
                ", deep_sleep_time=" + deep_sleep_time +
                ", light_sleep_time=" + light_sleep_time +
                ", active_sleep_time=" + active_sleep_time +
                ", conscious_sleep_time=" + conscious_sleep_time +
                ", sleep_record='" + sleep_record + '\'' +
                ", current_heart_rate=" + current_heart_rate +
                ", average_heart_rate=" + average_heart_rate +
                ", rest_heart_rate=" + rest_heart_rate +
                ", heart_rate_record='" + heart_rate_record + '\'' +
                ", peak_exercise=" + peak_exercise +
                ", cardiopul_monary_exercise=" + cardiopul_monary_exercise +
                ", fat_exercise=" + fat_exercise +
                '}';
    }

    /**
     * refactor sleep records
     *
     * Rewrites the start of each entry as minutes counted from dayTimeStamp.
     */
    public void refactorSleepRecord(){
        // TextUtils.isEmpty is true for both null and "", so either value leaves sleep_record
        // untouched.
        if (TextUtils.isEmpty(sleep_record)){
            return;
        }
        // String.split drops trailing empty strings, so ";" or ";;" yields zero entries, which is
        // why the length check follows; an empty entry between two separators is kept and will
        // fail parsing.
        String[] sleeps = sleep_record.split(";");
        if (sleeps.length == 0){
            return;
        }
        // Whole minutes from the day start to sleep start, truncated by integer division; e.g.
        // dayTimeStamp 0 and sleep_start_time 79,200,000 give 1320, and 90,000 ms gives 1, not
        // 1.5.
        long startTime = (sleep_start_time - dayTimeStamp)/1000/60;
        StringBuilder builder = new StringBuilder();
        // Value written before the comma for the current entry; for the first entry it is
        // startTime itself.
        long tempStartTime = startTime;
        for (int i = 0; i < sleeps.length; i++) {
            String sleep = sleeps[i];
            // Each entry must be "int,int": a missing comma throws ArrayIndexOutOfBoundsException
            // on split[1], and a non-numeric part throws NumberFormatException. Either failure
            // leaves sleep_record unchanged, because it is assigned only after the loop.
            String[] split = sleep.split(",");
            long minutes = Integer.parseInt(split[0]);
            int state = Integer.parseInt(split[1]);
            // The separator goes before every entry except the first, so the output never starts
            // or ends with ';'.
            if (i == 0) {
                builder.append(tempStartTime).append(",")
                        .append(state);
            } else {
                builder.append(";").append(tempStartTime).append(",")
                        .append(state);
            }
            // This entry's minutes set the value written for the next entry, and the last entry's
            // minutes are discarded. Trace with startTime 1320 and "30,1;90,2;120,1": emits
            // 1320,1, then 1350,2, then 1410,1, and the 120 is never written. The state after each
            // comma is copied unchanged.
            tempStartTime = startTime + minutes;
        }
        // A second call would treat these already shifted values as offsets and add startTime
        // again, so the rewrite should run once per record.
        sleep_record = builder.toString();
    }

    public int getRunning_active_time() {
        return running_active_time;
    }

    /**
     * The activity setters from here on return this so calls can be chained, unlike the void
     * summary setters above.
     */
    public WristHealthData setRunning_active_time(int running_active_time) {
        this.running_active_time = running_active_time;
        return this;
    }

    public int getRunning_step() {
        return running_step;
    }

    public WristHealthData setRunning_step(int running_step) {
        this.running_step = running_step;
        return this;
    }

    public int getRunning_distance() {
        return running_distance;
    }

    public WristHealthData setRunning_distance(int running_distance) {
        this.running_distance = running_distance;
        return this;
    }

    public int getRunning_calories() {
        return running_calories;
    }

    public WristHealthData setRunning_calories(int running_calories) {
        this.running_calories = running_calories;
        return this;
    }

    public int getRunning_maxRate() {
        return running_maxRate;
    }

    public WristHealthData setRunning_maxRate(int running_maxRate) {
        this.running_maxRate = running_maxRate;
        return this;
    }

    /**
     * Returns the live list, not a copy, so adding to or clearing the result changes what
     * writeToParcel later writes.
     */
    public List<WristDaySportDataDetail> getRunningDetails() {
        return runningDetails;
    }

    /**
     * Appends instead of replacing: two calls with the same list store every element twice, and an
     * empty argument changes nothing. A null argument throws NullPointerException at isEmpty. To
     * replace the contents, clear the list returned by getRunningDetails first.
     */
    public WristHealthData setRunningDetails(List<WristDaySportDataDetail> runningDetails) {
        if (!runningDetails.isEmpty()) {
            this.runningDetails.addAll(runningDetails);
        }
        return this;
    }

    public int getWalk_active_time() {
        return walk_active_time;
    }

    public WristHealthData setWalk_active_time(int walk_active_time) {
        this.walk_active_time = walk_active_time;
        return this;
    }

    public int getWalk_mode_step() {
        return walk_mode_step;
    }

    public WristHealthData setWalk_mode_step(int walk_mode_step) {
        this.walk_mode_step = walk_mode_step;
        return this;
    }

    public int getWalk_distance() {
        return walk_distance;
    }

    public WristHealthData setWalk_distance(int walk_distance) {
        this.walk_distance = walk_distance;
        return this;
    }

    public int getWalk_calories() {
        return walk_calories;
    }

    public WristHealthData setWalk_calories(int walk_calories) {
        this.walk_calories = walk_calories;
        return this;
    }

    public int getWalk_maxRate() {
        return walk_maxRate;
    }

    public WristHealthData setWalk_maxRate(int walk_maxRate) {
        this.walk_maxRate = walk_maxRate;
        return this;
    }

    public List<WristDaySportDataDetail> getWalkDetails() {
        return walkDetails;
    }

    /**
     * Same append-only rules as setRunningDetails, applied to walkDetails.
     */
    public WristHealthData setWalkDetails(List<WristDaySportDataDetail> walkDetails) {
        if (!walkDetails.isEmpty()) {
            this.walkDetails.addAll(walkDetails);
        }
        return this;
    }

    public int getFitness_active_time() {
        return fitness_active_time;
    }

    public WristHealthData setFitness_active_time(int fitness_active_time) {
        this.fitness_active_time = fitness_active_time;
        return this;
    }

    public int getFitness_maxRate() {
        return fitness_maxRate;
    }

    public WristHealthData setFitness_maxRate(int fitness_maxRate) {
        this.fitness_maxRate = fitness_maxRate;
        return this;
    }

    public int getFitness_calories() {
        return fitness_calories;
    }

    public WristHealthData setFitness_calories(int fitness_calories) {
        this.fitness_calories = fitness_calories;
        return this;
    }

    public List<WristDaySportDataDetail> getFitnessDetails() {
        return fitnessDetails;
    }

    /**
     * Same append-only rules as setRunningDetails, applied to fitnessDetails.
     */
    public WristHealthData setFitnessDetails(List<WristDaySportDataDetail> fitnessDetails) {
        if (!fitnessDetails.isEmpty()) {
            this.fitnessDetails.addAll(fitnessDetails);
        }
        return this;
    }

    public int getBall_active_time() {
        return ball_active_time;
    }

    public WristHealthData setBall_active_time(int ball_active_time) {
        this.ball_active_time = ball_active_time;
        return this;
    }

    public int getBall_maxRate() {
        return ball_maxRate;
    }

    public WristHealthData setBall_maxRate(int ball_maxRate) {
        this.ball_maxRate = ball_maxRate;
        return this;
    }

    public int getBall_calories() {
        return ball_calories;
    }

    public WristHealthData setBall_calories(int ball_calories) {
        this.ball_calories = ball_calories;
        return this;
    }

    public List<WristDaySportDataDetail> getBallDetails() {
        return ballDetails;
    }

    /**
     * Same append-only rules as setRunningDetails, applied to ballDetails.
     */
    public WristHealthData setBallDetails(List<WristDaySportDataDetail> listBall) {
        if (!listBall.isEmpty()) {
            this.ballDetails.addAll(listBall);
        }
        return this;
    }

    public int getSwim_active_time() {
        return swim_active_time;
    }

    public WristHealthData setSwim_active_time(int swim_active_time) {
        this.swim_active_time = swim_active_time;
        return this;
    }

    public int getSwim_maxRate() {
        return swim_maxRate;
    }

    public WristHealthData setSwim_maxRate(int swim_maxRate) {
        this.swim_maxRate = swim_maxRate;
        return this;
    }

    public int getSwim_calories() {
        return swim_calories;
    }

    public WristHealthData setSwim_calories(int swim_calories) {
        this.swim_calories = swim_calories;
        return this;
    }

    public List<WristDaySportDataDetail> getSwimDetails() {
        return swimDetails;
    }

    /**
     * Same append-only rules as setRunningDetails, applied to swimDetails.
     */
    public WristHealthData setSwimDetails(List<WristDaySportDataDetail> swimDetails) {
        if (!swimDetails.isEmpty()) {
            this.swimDetails.addAll(swimDetails);
        }
        return this;
    }

    @Override
    public int describeContents() {
        // Zero means the flattened contents carry no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.b_user_id);
        dest.writeLong(this.dayTimeStamp);
        dest.writeInt(this.distance);
        dest.writeInt(this.burn_calories);
        dest.writeInt(this.walk_step);
        dest.writeInt(this.total_active_time);
        dest.writeString(this.sport_record);
        dest.writeLong(this.sleep_start_time);
        dest.writeLong(this.sleep_end_time);
        dest.writeInt(this.deep_sleep_time);
        dest.writeInt(this.light_sleep_time);
        dest.writeInt(this.active_sleep_time);
        dest.writeInt(this.conscious_sleep_time);
        dest.writeString(this.sleep_record);
        dest.writeInt(this.current_heart_rate);
        dest.writeInt(this.average_heart_rate);
        dest.writeInt(this.rest_heart_rate);
        dest.writeString(this.heart_rate_record);
        dest.writeInt(this.peak_exercise);
        dest.writeInt(this.cardiopul_monary_exercise);
        dest.writeInt(this.fat_exercise);
        dest.writeInt(this.running_active_time);
        dest.writeInt(this.running_step);
        dest.writeInt(this.running_distance);
        dest.writeInt(this.running_calories);
        dest.writeInt(this.running_maxRate);
        // writeTypedList records the list size and then has each element flatten itself, so each
        // group's detail list follows that group's numbers in the stream.
        dest.writeTypedList(this.runningDetails);
        dest.writeInt(this.walk_active_time);
        dest.writeInt(this.walk_mode_step);
        dest.writeInt(this.walk_distance);
        dest.writeInt(this.walk_calories);
        dest.writeInt(this.walk_maxRate);
        dest.writeTypedList(this.walkDetails);
        dest.writeInt(this.fitness_active_time);
        dest.writeInt(this.fitness_maxRate);
        dest.writeInt(this.fitness_calories);
        dest.writeTypedList(this.fitnessDetails);
        dest.writeInt(this.ball_active_time);
        dest.writeInt(this.ball_maxRate);
        dest.writeInt(this.ball_calories);
        dest.writeTypedList(this.ballDetails);
        dest.writeInt(this.swim_active_time);
        dest.writeInt(this.swim_maxRate);
        dest.writeInt(this.swim_calories);
        dest.writeTypedList(this.swimDetails);
    }

    /**
     * Reads in exactly the order writeToParcel writes. The five detail lists built by the field
     * initializers are discarded and replaced by lists rebuilt from the parcel.
     */
    protected WristHealthData(Parcel in) {
        this.b_user_id = in.readString();
        this.dayTimeStamp = in.readLong();
        this.distance = in.readInt();
        this.burn_calories = in.readInt();
        this.walk_step = in.readInt();
        this.total_active_time = in.readInt();
        this.sport_record = in.readString();
        this.sleep_start_time = in.readLong();
        this.sleep_end_time = in.readLong();
        this.deep_sleep_time = in.readInt();
        this.light_sleep_time = in.readInt();
        this.active_sleep_time = in.readInt();
        this.conscious_sleep_time = in.readInt();
        this.sleep_record = in.readString();
        this.current_heart_rate = in.readInt();
        this.average_heart_rate = in.readInt();
        this.rest_heart_rate = in.readInt();
        this.heart_rate_record = in.readString();
        this.peak_exercise = in.readInt();
        this.cardiopul_monary_exercise = in.readInt();
        this.fat_exercise = in.readInt();
        this.running_active_time = in.readInt();
        this.running_step = in.readInt();
        this.running_distance = in.readInt();
        this.running_calories = in.readInt();
        this.running_maxRate = in.readInt();
        // createTypedArrayList uses WristDaySportDataDetail.CREATOR to rebuild each element
        // written by writeTypedList above.
        this.runningDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        this.walk_active_time = in.readInt();
        this.walk_mode_step = in.readInt();
        this.walk_distance = in.readInt();
        this.walk_calories = in.readInt();
        this.walk_maxRate = in.readInt();
        this.walkDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        this.fitness_active_time = in.readInt();
        this.fitness_maxRate = in.readInt();
        this.fitness_calories = in.readInt();
        this.fitnessDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        this.ball_active_time = in.readInt();
        this.ball_maxRate = in.readInt();
        this.ball_calories = in.readInt();
        this.ballDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
        this.swim_active_time = in.readInt();
        this.swim_maxRate = in.readInt();
        this.swim_calories = in.readInt();
        this.swimDetails = in.createTypedArrayList(WristDaySportDataDetail.CREATOR);
    }

    /**
     * Android looks up this public static CREATOR field by name when unparceling; createFromParcel
     * hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<WristHealthData> CREATOR = new Parcelable.Creator<WristHealthData>() {
        @Override
        public WristHealthData createFromParcel(Parcel source) {
            return new WristHealthData(source);
        }

        @Override
        public WristHealthData[] newArray(int size) {
            // Used when an array of these objects is unparceled; the slots start as null and are
            // filled by the framework.
            return new WristHealthData[size];
        }
    };
}
