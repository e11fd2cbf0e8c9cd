package com.yolanda.health.qnblesdk.utils;

import com.dravanex.scale.model.BleUser;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 年龄相关工具类
 */
public class AgeUtils {

    /**
     * Whole years up to today, unclamped: negative for a future birthday, 0 for null.
     */
    public static int getAge(Date birthday) {
        return BleUser.getAgeToDay(birthday);
    }

    /**
     * A birthday age years before today.
     */
    public static Date birthDayForAge(int age) {
        // A throwaway BleUser is built only to reach an instance method, whereas getAge uses a
        // static one.
        return new BleUser().getDateByAge(age);
    }

    public static String formatBirthDay(Date birthday) {
        // A null date gives the four-letter text "null", never a null reference. Locale.US keeps
        // the digits ASCII.
        return birthday == null ? "null" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(birthday);
    }
}
