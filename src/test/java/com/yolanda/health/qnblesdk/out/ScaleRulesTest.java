/*
 * Checks, under Robolectric, the rules the scale code applies to a reading. measure builds a fixed
 * user and reading and lets BleScaleData.init compute BMI, body fat and BMR for a chosen method.
 * athleteType turns a QNUser into a BleUser to read back the athlete flag. types lists the item
 * types that QNScaleData.convertData keeps; those assertions rely on each convertData call using
 * the table given to the latest static ModelRegistry.init. The last test creates the scan service,
 * starts the broadcast service, then drains the main looper before reading the captured error
 * broadcast.
 */
package com.yolanda.health.qnblesdk.out;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.testsupport.LocalBroadcasts;
import com.dravanex.testsupport.ScalePlayer;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.utils.AthleteUtils;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The rules the scale jobs rest on: which body-composition formula runs, the athlete variant,
 * which items a model shows, and a broadcast scale's scan failure.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleRulesTest {

    /** Body fat of a 30 year old man, 175 cm, 70 kg, for the given method and impedances. */
    private static BleScaleData measure(int method, int resistance50, int resistance500, int athleteType) {
        BleUser user = new BleUser();
        user.setHeight(175);
        user.setGender(1);
        user.setBirthday(AgeUtils.birthDayForAge(30));
        user.setAthleteType(athleteType);
        BleScaleData data = new BleScaleData();
        data.setWeight(70);
        data.setResistance50(resistance50);
        data.setResistance500(resistance500);
        // init must come after weight, impedances and user are set, since it derives every result
        // from them and the method number.
        data.init(method, user);
        return data;
    }

    @Test
    public void methodZeroOrNoImpedanceGivesBmiOnlyAndSingleAndDoubleFrequencyDiffer() {
        // Method 0 with real impedances, and method 2 with both impedances zero, must each leave
        // body fat and BMR at zero.
        for (BleScaleData weightOnly : new BleScaleData[]{measure(0, 500, 450, 0), measure(2, 0, 0, 0)}) {
            // BMI is 70 / 1.75² = 22.857, which is within 0.01 of 22.86.
            assertEquals(22.86, weightOnly.getBmi(), 0.01);
            assertEquals(0, weightOnly.getBodyfat(), 0);
            assertEquals(0, weightOnly.getBmr());
        }
        // Deurenberg at 50 kHz: fat-free mass 55.1 kg
        assertEquals(21.3, measure(2, 500, 0, 0).getBodyfat(), 0.05);
        // Kushner-Schoeller water at 500 kHz: 45.4 kg, fat-free mass 61.5 kg
        assertEquals(12.2, measure(3, 500, 450, 0).getBodyfat(), 0.05);
        // Only method 3 is checked for BMR here, with the same inputs as the body-fat line above.
        assertEquals(1649, measure(3, 500, 450, 0).getBmr());
    }

    @Test
    public void athleteVariantAppliesToAdultsWithATrainingGoalOrTheAthleteFlag() {
        // athlete water equation: 44.3 kg, fat-free mass 60.0 kg
        assertEquals(14.3, measure(2, 500, 0, 1).getBodyfat(), 0.05);

        assertEquals(0, AthleteUtils.getShapeGoalType(UserShape.SHAPE_NONE, UserGoal.GOAL_NONE));
        // No shape with a fat-loss goal yields -1 rather than 0.
        assertEquals(-1, AthleteUtils.getShapeGoalType(UserShape.SHAPE_NONE, UserGoal.GOAL_LOSE_FAT));
        assertEquals(10, AthleteUtils.getShapeGoalType(UserShape.SHAPE_NORMAL, UserGoal.POWER_OFTEN_RUN));
        assertEquals(1, athleteType(30, UserShape.SHAPE_NORMAL, UserGoal.POWER_OFTEN_RUN, 0));
        assertEquals(1, athleteType(30, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1));
        // A fat shape with a fat-loss goal and no flag yields no athlete variant.
        assertEquals(0, athleteType(30, UserShape.SHAPE_FAT, UserGoal.GOAL_LOSE_FAT, 0));
        // At age 17 neither the training goal nor the explicit flag gives 1, so age gates both
        // routes.
        assertEquals(0, athleteType(17, UserShape.SHAPE_NORMAL, UserGoal.POWER_OFTEN_RUN, 1));
    }

    private static int athleteType(int age, UserShape shape, UserGoal goal, int athleteType) {
        QNUser user = new QNUser().populate("u", 175, "female", AgeUtils.birthDayForAge(age), athleteType, shape, goal, 60);
        // toBleUser is called on the user and also given it as its argument.
        return user.toBleUser(user).getAthleteType();
    }

    @Test
    public void modelIndexFlagsChooseTheItemsAndAnUnknownModelGetsTheDefaultFlags() {
        FileData table = ScaleJobsTest.modelTable("0000", 2, (1 << 3) | (1 << 9));
        table.setDefaultIndexFlag(1 << 5);
        ModelRegistry.init(table);
        BleScaleData data = measure(2, 500, 0, 0);
        // The entry's bits 3 and 9 add items 3 and 9 beside 1 and 2. The default bit 5 was set,
        // yet item 5 is absent, so an entry's flags replace the default rather than add to it.
        assertEquals(Arrays.asList(1, 2, 3, 9), types(new QNScaleData().convertData(new QNBleDevice(), data, null)));

        data.setHeartRate(70);
        // Setting a heart rate adds item 16, apparently without needing an index bit.
        assertEquals(Arrays.asList(1, 2, 3, 9, 16), types(new QNScaleData().convertData(new QNBleDevice(), data, null)));

        ModelRegistry.init(withDefault(ScaleJobsTest.modelTable("0A01", 2, 0), 1 << 5));
        // The heart rate set earlier still holds, so 16 stays, while the default bit 5 now
        // supplies item 5.
        assertEquals(Arrays.asList(1, 2, 5, 16), types(new QNScaleData().convertData(new QNBleDevice(), data, null)));
    }

    private static FileData withDefault(FileData table, long indexFlag) {
        table.setDefaultIndexFlag(indexFlag);
        return table;
    }

    private static List<Integer> types(QNScaleData data) {
        // Types keep the order getAllItem returns, and the list assertions depend on that order.
        List<Integer> types = new ArrayList<>();
        for (QNScaleItemData item : data.getAllItem()) {
            types.add(item.getType());
        }
        return types;
    }

    @Test
    public void broadcastScaleScanFailureReachesListenersWithTheScaleAddress() {
        Application app = RuntimeEnvironment.getApplication();
        LocalBroadcasts broadcasts = LocalBroadcasts.listen(app, "com.dravanex.ble.BROADCAST_ERROR");
        // Bluetooth stays off, so the scan fails
        startBroadcastService(app, 120);
        // Idling 300 ms runs the tasks posted to the main looper, including the failed scan's
        // error broadcast.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);

        // get(0) throws if no error broadcast arrived, which fails the test.
        Intent error = broadcasts.withAction("com.dravanex.ble.BROADCAST_ERROR").get(0);
        // The default 0 makes a missing extra fail this assertion.
        assertEquals(1101, error.getIntExtra("com.dravanex.ble.EXTRA_ERROR_CODE", 0));
        assertEquals(ScalePlayer.MAC, error.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS"));
    }

    private static void startBroadcastService(Application app, int category) {
        Robolectric.buildService(BleScanService.class).create();
        BleScale scale = new BleScale();
        scale.setMac(ScalePlayer.MAC);
        scale.setScaleCategory(category);
        BleUser user = new BleUser();
        user.setHeight(170);
        ScaleBroadcastService.start(app, scale, user);
        // Robolectric only records the intent from start, so the test takes it back and drives
        // create and startCommand (flags 0, start id 1) itself.
        Robolectric.buildService(ScaleBroadcastService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
    }
}
