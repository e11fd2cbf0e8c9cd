package com.dravanex.wrist.command;

import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.response.WristDaySportDataDetail;
import com.dravanex.wrist.model.response.WristHealthData;
import com.dravanex.wrist.utils.ConvertUtils;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 手环健康数据解析，按天收集解析结果
 * <p>
 * The band's health frame layout is not given anywhere in the code; this is the layout chosen for
 * it, in the style of the frames WristDataReceiver decodes. Every day is asked for with two
 * requests, {@code 08 key 01} and {@code 08 key 02}, and the band answers each with one frame that
 * starts with the same three bytes: part 01 holds the day's summary, part 02 its details. Numbers
 * of more than one byte are little endian, as in the real-time data frame. Every summary starts
 * with the day at offsets 3 to 6: year (2 bytes), month, day. Frames stay within 20 bytes.
 * <ul>
 * <li>Sport (key 03 today, 05 history). Summary: steps (7, 3 bytes), kcal (10, 2), distance in m
 * (12, 3), active minutes (15, 2). Details: count (3), then per item from offset 4, 8 bytes:
 * start minute of the day (2), minutes (1), kcal (1), distance in m (2), steps (2).</li>
 * <li>Sleep (04 / 06). Summary: start hour (7), start minute (8), end hour (9), end minute (10),
 * then deep (11), light (13), active (15) and awake (17) minutes, 2 bytes each; a start later in
 * the day than the end lies on the day before. Details: count (3), then per item, 3 bytes: end
 * minute counted from the sleep start (2), sleep type (1).</li>
 * <li>Heart rate (07 / 08). Summary: average bpm (7), resting bpm (8), then fat-burning (9),
 * cardio (11) and peak (13) minutes, 2 bytes each. Details: count (3), then per item, 3 bytes:
 * minute of the day (2), bpm (1).</li>
 * <li>Exercise: running (09 / 0a), walk (19 / 1a), fitness (29 / 2a), ball (39 / 3a), swim
 * (49 / 4a), one exercise per pair of frames. Summary: start hour (7), start minute (8), seconds
 * (9, 2), steps (11, 3), kcal (14, 2), distance in m (16, 3). Details: pace minutes (3), pace
 * seconds (4), maximum (5), minimum (6) and average (7) bpm.</li>
 * </ul>
 * Frames arrive on the GATT thread while timeouts drain on the main thread, so every access to
 * the collected days is synchronized.
 */
public class WristDataDecoder {

    public int syncProgress;

    private WristBleUser user;
    /**
     * This list is replaced, never cleared, and only under the lock.
     */
    private ArrayList<WristHealthData> healthDataList = new ArrayList<>();
    /**
     * The day of the last summary frame; the details that follow belong to it.
     */
    private WristHealthData currentDay;
    /**
     * The exercise last started by a summary frame. Its detail frame fills in pace and heart rate.
     */
    private WristDaySportDataDetail currentDetail;

    public WristDataDecoder(WristBleUser user) {
        this.user = user;
    }

    public synchronized void setUser(WristBleUser user) {
        this.user = user;
    }

    /**
     * Hands over the days collected so far and starts a new collection.
     */
    public synchronized ArrayList<WristHealthData> drainHealthData() {
        // The caller owns the returned list. Later frames go into the new list.
        ArrayList<WristHealthData> drained = healthDataList;
        healthDataList = new ArrayList<>();
        // Once these are reset, a detail frame that arrives after a drain is dropped and does not
        // change a handed-over day.
        currentDay = null;
        currentDetail = null;
        return drained;
    }

    public synchronized void decodeSportData(byte[] f) {
        // A summary needs 17 bytes, because active minutes end at offset 16. Only byte 2 is
        // checked here.
        if (f.length >= 17 && f[2] == 0x01) {
            WristHealthData day = startDay(f);
            day.setWalk_step(ConvertUtils.toRevInt(f, 7, 3));
            day.setBurn_calories(ConvertUtils.toRevInt(f, 10, 2));
            day.setDistance(ConvertUtils.toRevInt(f, 12, 3));
            day.setTotal_active_time(ConvertUtils.toRevInt(f, 15, 2));
        } else if (f.length >= 4 && f[2] == 0x02 && currentDay != null) {
            // Items are appended, so several detail frames for one day accumulate as
            // "start,minutes,kcal,distance,steps;".
            StringBuilder record = new StringBuilder(currentDay.getSport_record() == null ? "" : currentDay.getSport_record());
            // The loop stops at the declared count or at the end of the frame, whichever comes
            // first. A 20-byte frame holds at most 2 items.
            for (int i = 0, offset = 4; i < (f[3] & 0xff) && offset + 8 <= f.length; i++, offset += 8) {
                record.append(ConvertUtils.toRevInt(f, offset, 2)).append(',')
                        .append(f[offset + 2] & 0xff).append(',')
                        .append(f[offset + 3] & 0xff).append(',')
                        .append(ConvertUtils.toRevInt(f, offset + 4, 2)).append(',')
                        .append(ConvertUtils.toRevInt(f, offset + 6, 2)).append(';');
            }
            currentDay.setSport_record(record.toString());
        }
    }

    public synchronized void decodeSleepData(byte[] f) {
        // A summary needs 19 bytes, because awake minutes end at offset 18.
        if (f.length >= 19 && f[2] == 0x01) {
            WristHealthData day = startDay(f);
            int startMinute = (f[7] & 0xff) * 60 + (f[8] & 0xff);
            int endMinute = (f[9] & 0xff) * 60 + (f[10] & 0xff);
            long startTime = day.getDayTimeStamp() + startMinute * 60 * 1000L;
            // Example: 23:30 to 07:00 is 1410 > 420, so the start moves to 23:30 of the day
            // before. Equal times stay on the same day.
            if (startMinute > endMinute) {
                startTime -= 24 * 60 * 60 * 1000L;
            }
            day.setSleep_start_time(startTime);
            day.setSleep_end_time(day.getDayTimeStamp() + endMinute * 60 * 1000L);
            day.setDeep_sleep_time(ConvertUtils.toRevInt(f, 11, 2));
            day.setLight_sleep_time(ConvertUtils.toRevInt(f, 13, 2));
            day.setActive_sleep_time(ConvertUtils.toRevInt(f, 15, 2));
            day.setConscious_sleep_time(ConvertUtils.toRevInt(f, 17, 2));
        } else if (f.length >= 4 && f[2] == 0x02 && currentDay != null) {
            StringBuilder record = new StringBuilder(currentDay.getSleep_record() == null ? "" : currentDay.getSleep_record());
            // The item format is "end,type;". A 20-byte frame holds at most 5 items.
            for (int i = 0, offset = 4; i < (f[3] & 0xff) && offset + 3 <= f.length; i++, offset += 3) {
                record.append(ConvertUtils.toRevInt(f, offset, 2)).append(',')
                        .append(f[offset + 2] & 0xff).append(';');
            }
            currentDay.setSleep_record(record.toString());
        }
    }

    public synchronized void decodeHeartData(byte[] f) {
        // A summary needs 15 bytes, because peak minutes end at offset 14.
        if (f.length >= 15 && f[2] == 0x01) {
            WristHealthData day = startDay(f);
            day.setAverage_heart_rate(f[7] & 0xff);
            day.setRest_heart_rate(f[8] & 0xff);
            day.setFat_exercise(ConvertUtils.toRevInt(f, 9, 2));
            day.setCardiopul_monary_exercise(ConvertUtils.toRevInt(f, 11, 2));
            day.setPeak_exercise(ConvertUtils.toRevInt(f, 13, 2));
        } else if (f.length >= 4 && f[2] == 0x02 && currentDay != null) {
            StringBuilder record = new StringBuilder(currentDay.getHeart_rate_record() == null ? "" : currentDay.getHeart_rate_record());
            // The item format is "minute,bpm;". A 20-byte frame holds at most 5 items.
            for (int i = 0, offset = 4; i < (f[3] & 0xff) && offset + 3 <= f.length; i++, offset += 3) {
                record.append(ConvertUtils.toRevInt(f, offset, 2)).append(',')
                        .append(f[offset + 2] & 0xff).append(';');
            }
            currentDay.setHeart_rate_record(record.toString());
        }
    }

    public synchronized void decodeRunningData(byte[] f) {
        WristDaySportDataDetail detail = decodeExercise(f);
        // A non-null result only comes from a summary, which has just set currentDay, so
        // currentDay is set here.
        if (detail != null) {
            // Each kind of exercise keeps a fresh one-item list, so a later exercise of the same
            // kind on the same day replaces the earlier one.
            currentDay.setRunningDetails(single(detail));
        }
    }

    public synchronized void decodeWalkData(byte[] f) {
        WristDaySportDataDetail detail = decodeExercise(f);
        if (detail != null) {
            currentDay.setWalkDetails(single(detail));
        }
    }

    public synchronized void decodeFitnessData(byte[] f) {
        WristDaySportDataDetail detail = decodeExercise(f);
        if (detail != null) {
            currentDay.setFitnessDetails(single(detail));
        }
    }

    public synchronized void decodeBallData(byte[] f) {
        WristDaySportDataDetail detail = decodeExercise(f);
        if (detail != null) {
            currentDay.setBallDetails(single(detail));
        }
    }

    public synchronized void decodeSwimData(byte[] f) {
        WristDaySportDataDetail detail = decodeExercise(f);
        if (detail != null) {
            currentDay.setSwimDetails(single(detail));
        }
    }

    /**
     * Returns the new exercise of a summary frame, to be added to the current day; a detail frame
     * completes the last exercise and returns null.
     */
    private WristDaySportDataDetail decodeExercise(byte[] f) {
        // A summary needs 19 bytes, because distance ends at offset 18.
        if (f.length >= 19 && f[2] == 0x01) {
            WristHealthData day = startDay(f);
            long startTime = day.getDayTimeStamp() + ((f[7] & 0xff) * 60 + (f[8] & 0xff)) * 60 * 1000L;
            int sportTime = ConvertUtils.toRevInt(f, 9, 2);
            currentDetail = new WristDaySportDataDetail()
                    .setStartTime(startTime)
                    .setEndTime(startTime + sportTime * 1000L)
                    .setSportTime(sportTime)
                    .setStep(ConvertUtils.toRevInt(f, 11, 3))
                    .setCalories(ConvertUtils.toRevInt(f, 14, 2))
                    .setDistance(ConvertUtils.toRevInt(f, 16, 3));
            return currentDetail;
        } else if (f.length >= 8 && f[2] == 0x02 && currentDetail != null) {
            currentDetail.setMinkmMinutes(f[3] & 0xff)
                    .setMinkmSeconds(f[4] & 0xff)
                    .setMaxRate(f[5] & 0xff)
                    .setMinHeartRate(f[6] & 0xff)
                    .setAveHeartRate(f[7] & 0xff);
        }
        return null;
    }

    private static ArrayList<WristDaySportDataDetail> single(WristDaySportDataDetail detail) {
        ArrayList<WristDaySportDataDetail> details = new ArrayList<>();
        details.add(detail);
        return details;
    }

    /**
     * Finds or adds the record of the summary frame's day (local midnight, in ms) and makes it the
     * current day.
     */
    private WristHealthData startDay(byte[] f) {
        Calendar calendar = Calendar.getInstance();
        // Clearing the calendar zeroes the time of day. Without it, the same date would give a
        // different stamp on every call and the lookup below would never match.
        calendar.clear();
        // Calendar months count from 0, so the month byte is reduced by 1.
        calendar.set(ConvertUtils.toRevInt(f, 3, 2), (f[5] & 0xff) - 1, f[6] & 0xff);
        long dayTimeStamp = calendar.getTimeInMillis();
        // If no day matches, currentDay stays null and a new record is added below.
        currentDay = null;
        // The list holds at most one record per day, because a record is added only when none
        // matched.
        for (WristHealthData healthData : healthDataList) {
            if (healthData.getDayTimeStamp() == dayTimeStamp) {
                currentDay = healthData;
            }
        }
        if (currentDay == null) {
            currentDay = new WristHealthData();
            currentDay.setDayTimeStamp(dayTimeStamp);
            // Without a user, the day is kept without a user id.
            if (user != null) {
                currentDay.setB_user_id(user.getUserId());
            }
            healthDataList.add(currentDay);
        }
        return currentDay;
    }
}
