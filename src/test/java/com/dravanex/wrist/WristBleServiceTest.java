/*
 * Drives WristBleService through Robolectric against a BandPlayer. Each test starts the service
 * with connect() or builds it directly, sends commands through BandCommands, and advances the main
 * looper so writes, replies and timeouts happen. It then reads the outcome from the local
 * broadcasts recorded since setUp. The decoded and hasCmdState helpers search that one recording
 * by action, command type and state, while BandPlayer's written lists show the frames the service
 * sent.
 */
package com.dravanex.wrist;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.testsupport.BandPlayer;
import com.dravanex.testsupport.LocalBroadcasts;
import com.dravanex.wrist.ble.WristBleService;
import com.dravanex.wrist.constant.WristInfoConst;
import com.dravanex.wrist.model.WristDevice;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristInfo;
import com.dravanex.wrist.model.response.BindPhoneInfo;
import com.dravanex.wrist.model.response.WristBindStatusData;
import com.dravanex.wrist.model.response.WristDaySportDataDetail;
import com.dravanex.wrist.model.response.WristHealthData;
import com.dravanex.wrist.model.response.WristUnbindResult;
import com.dravanex.wrist.utils.AndroidUUIDUitls;
import com.yolanda.health.qnblesdk.callback.BandCommands;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * The wristband service end to end: broadcasts in, bytes on the band's characteristics, the band's
 * replies back out as the broadcasts the SDK receivers read.
 */
@RunWith(RobolectricTestRunner.class)
public class WristBleServiceTest {

    private Application app;
    private BandPlayer band;
    /**
     * Set by connect() or directly by a test, and destroyed in tearDown before the next test
     * builds its own.
     */
    private ServiceController<WristBleService> service;
    private LocalBroadcasts broadcasts;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        band = new BandPlayer(app);
        // listen replaces the LocalBroadcastManager singleton before registering for the three
        // actions the assertions read, so each test's recording begins empty.
        broadcasts = LocalBroadcasts.listen(app, "action_decode_data", "action_cmd_state", "action_wrist_state");
    }

    @After
    public void tearDown() {
        if (service != null) {
            // Only a service that was built is destroyed; the idle that follows runs whatever the
            // destroy posted to the main looper.
            service.destroy();
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void connectEnablesNotificationsAndReportsDeviceInfoOnReady() {
        connect();

        // After connect, both notify characteristics must hold the enable-notification value in
        // their client characteristic configuration descriptor (0x2902).
        for (String notify : new String[]{WristInfoConst.UUID_CHARACTERISTIC_NORMAL_NOTIFY, WristInfoConst.UUID_CHARACTERISTIC_HEALTH_NOTIFY}) {
            assertArrayEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, band.gatt()
                    .getService(UUID.fromString(WristInfoConst.UUID_WRIST_SERVICE)).getCharacteristic(UUID.fromString(notify))
                    .getDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")).getValue());
        }
        // The first two frames written after connecting are checked by their leading bytes;
        // decoded(1001) fails unless a decode broadcast of type 1001 arrived.
        assertEquals("0201", band.writtenHex().get(0));
        assertTrue(band.writtenHex().get(1).startsWith("0301"));
        WristInfo info = (WristInfo) decoded(1001).get(0);
        assertEquals(80, info.getBatteryInfo());
        assertEquals(20, info.getFirmwareVersion());
    }

    @Test
    public void goalCommandIsWrittenAndItsReplyEndsTheCommand() {
        connect();
        WristGoal goal = new WristGoal();
        goal.setSportGoal(10000);
        goal.setSleepGoal(450);

        BandCommands.sendGoal(app, goal);
        ShadowLooper.idleMainLooper();

        assertEquals("0303001027000000071E", last(band.writtenHex()));
        // State 2 with success true marks an answered goal; the unanswered-goal cases look for
        // state -1 with success false instead.
        assertTrue(hasCmdState(2, 2007, true));
    }

    @Test
    public void todaySportSyncDecodesTheBandsFramesIntoOneDay() {
        connect();

        BandCommands.sendCmd(app, 1017);
        ShadowLooper.idleMainLooper();

        List<String> written = band.writtenHex();
        // subList takes only the last four writes, so the frames written while connecting don't
        // count; the sync's four frames must appear in exactly this order.
        assertEquals(Arrays.asList("080101", "080301", "080302", "080200"), written.subList(written.size() - 4, written.size()));
        List<Parcelable> days = decoded(1017);
        assertEquals(1, days.size());
        WristHealthData today = (WristHealthData) days.get(0);
        assertEquals(todayMidnight(), today.getDayTimeStamp());
        assertEquals(BandPlayer.STEPS, today.getWalk_step());
        assertEquals(BandPlayer.DISTANCE, today.getDistance());
        // Two entries, each five comma-separated numbers closed by a semicolon, in the order they
        // were decoded.
        assertEquals("480,30,100,2000,2500;1080,15,100,1500,2500;", today.getSport_record());

        // the finished sync's 10 s limit is gone: a later command waits its own 3 s for the band
        band.answer("0303");
        // The goal is sent at 9 s and checked at 11 s: past the 10 s mark from the sync's start,
        // but only 2 s into the goal's own wait. No successful state 2 for 2007 may have been
        // broadcast by then.
        ShadowLooper.idleMainLooper(9, TimeUnit.SECONDS);
        BandCommands.sendGoal(app, new WristGoal());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertFalse(hasCmdState(2, 2007, true));
    }

    @Test
    public void sleepHeartAndRunningFramesDecodeIntoTheirParts() {
        connect();
        long midnight = todayMidnight();

        BandCommands.sendCmd(app, 1018);
        BandCommands.sendCmd(app, 1019);
        BandCommands.sendCmd(app, 1020);
        ShadowLooper.idleMainLooper();

        WristHealthData sleep = (WristHealthData) decoded(1018).get(0);
        // 23:00 to 07:00: the start lies on the day before
        assertEquals(midnight - 60 * 60 * 1000L, sleep.getSleep_start_time());
        // The end, 7 h after the same midnight, lies on today, while the start falls on the
        // previous day.
        assertEquals(midnight + 7 * 60 * 60 * 1000L, sleep.getSleep_end_time());
        assertEquals(BandPlayer.SLEEP_DEEP, sleep.getDeep_sleep_time());
        assertEquals("120,2;300,1;480,3;", sleep.getSleep_record());
        WristHealthData heart = (WristHealthData) decoded(1019).get(0);
        assertEquals(BandPlayer.HEART_AVERAGE, heart.getAverage_heart_rate());
        assertEquals("480,70;720,80;", heart.getHeart_rate_record());
        // Running details come inside the first WristHealthData of the 1020 result. The start is
        // 18:00 local time, and the end adds the exercise length in seconds, times 1000 for
        // milliseconds.
        WristDaySportDataDetail running = ((WristHealthData) decoded(1020).get(0)).getRunningDetails().get(0);
        assertEquals(midnight + 18 * 60 * 60 * 1000L, running.getStartTime());
        assertEquals(running.getStartTime() + BandPlayer.EXERCISE_SECONDS * 1000L, running.getEndTime());
        assertEquals(BandPlayer.EXERCISE_STEPS, running.getStep());
        assertEquals(130, running.getAveHeartRate());
    }

    @Test
    public void bindUnbindAndBindPhoneCheckReportTheBandsAnswers() {
        connect();

        BandCommands.sendCmd(app, 1008);
        ShadowLooper.idleMainLooper();
        // The bind request must go to the normal write characteristic; last(band.writtenTo) is the
        // target of the most recent write.
        assertEquals(UUID.fromString(WristInfoConst.UUID_CHARACTERISTIC_NORMAL_WRITE), last(band.writtenTo));
        List<Integer> statuses = new ArrayList<>();
        for (Parcelable status : decoded(1008)) {
            statuses.add(((WristBindStatusData) status).getBindStatus());
        }
        // Two bind-status items arrive for the one request, 102 before 100. The success state for
        // the bind is broadcast with type 1014, not 1008.
        assertEquals(Arrays.asList(102, 100), statuses);
        assertTrue(hasCmdState(2, 1014, true));

        BandCommands.sendCmd(app, 1009);
        ShadowLooper.idleMainLooper();
        assertTrue(((WristUnbindResult) decoded(1009).get(0)).isUnbindSuccess());

        String phoneId = AndroidUUIDUitls.getBindWristId(app);
        // With boundPhoneId holding this phone's bind id bytes, both ids returned for 1010 must
        // equal phoneId.
        band.boundPhoneId = phoneId.getBytes();
        BandCommands.sendCmd(app, 1010);
        ShadowLooper.idleMainLooper();
        // The query frame is 0901 followed by the hex of the phone id's bytes in the platform's
        // default charset.
        assertEquals("0901" + BandPlayer.hex(phoneId.getBytes()), last(band.writtenHex()));
        BindPhoneInfo bindPhoneInfo = (BindPhoneInfo) decoded(1010).get(0);
        assertEquals(phoneId, bindPhoneInfo.getCurBindId());
        assertEquals(phoneId, bindPhoneInfo.getLastBindId());
    }

    @Test
    public void unansweredCommandsTimeOutAndASyncReportsWhatItHas() {
        // These calls come before connect because 0201 and 0301 are the first frames connect
        // writes, as the first test shows.
        band.answer("0201");
        band.answer("0301");
        band.answer("080101");
        connect();

        BandCommands.sendCmd(app, 1017);
        // 10 s covers the 3 s waits of the connect frames and the sync's 10 s limit.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        assertTrue(hasCmdState(-1, 1001, false));
        // The sync started as 1017 reports both its failed state and its result under type 1004.
        assertTrue(hasCmdState(-1, 1004, false));
        // decoded asserts that a 1004 decode broadcast exists, so empty here means one was sent
        // with no items, not that none came.
        assertTrue(decoded(1004).isEmpty());
    }

    @Test
    public void aSyncStillRunningAtTenSecondsReportsWhatItHasThen() {
        connect();
        // a slow band: each health command is answered 2.9 s after it is written, and the end never
        band.answer("080101");
        band.answer("080301");
        band.answer("080302");
        band.answer("0802");
        Calendar today = Calendar.getInstance();
        byte[][] replies = {BandPlayer.frame(0x08, 0x01, 0x00, 0x00, 0x01, 0x01, 0x01),
                BandPlayer.sportSummary(0x03, today, BandPlayer.STEPS, 100, BandPlayer.DISTANCE, 30),
                BandPlayer.sportDetails(0x03, new int[]{480, 30, 100, 2000, 2500})};

        BandCommands.sendCmd(app, 1017);
        ShadowLooper.idleMainLooper();
        for (byte[] reply : replies) {
            // Three replies at 2900 ms each take 8.7 s, and the final 1500 ms brings the total to
            // 10.2 s. The end command is written no earlier than 8.7 s, so its 3 s timeout falls
            // at 11.7 s or later.
            ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
            band.send(reply);
        }
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);

        // 10.2 s after the sync's start, before the end command's own 3 s timeout
        assertEquals(BandPlayer.STEPS, ((WristHealthData) decoded(1017).get(0)).getWalk_step());
    }

    @Test
    public void aRepliedNoResponseCommandLeavesTheNextCommandItsWait() {
        connect();
        band.answer("0303");
        BandCommands.sendCmd(app, 1015);   // hang up: not waited for, though the band answers it
        BandCommands.sendGoal(app, new WristGoal());
        // 4 s exceeds the goal's 3 s wait, so the goal must end as state -1 with no success. The
        // reply to the hang-up arriving in between doesn't change that.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);

        assertTrue(hasCmdState(-1, 2007, false));
    }

    @Test
    public void scanForAnAbsentBandTimesOutWith202WhileAnotherBandAdvertises() {
        // Not going through connect(), this case grants location itself and creates a
        // BleScanService so the service's scan can run.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Robolectric.buildService(BleScanService.class).create();
        WristDevice absent = new WristDevice();
        absent.setMac("C4:7C:8D:6A:99:99");
        // With false, the service looks for the MAC by scanning; the started intent is then run by
        // hand, as the system would.
        WristBleService.connectDev(app, absent, false);
        service = Robolectric.buildService(WristBleService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        // 300 ms lets the service register its LE scan. Without a registered callback, the loop
        // below delivers nothing.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(app);
        // The result carries BandPlayer.MAC, not the absent MAC, so it must not end the wait for
        // the absent band.
        ScanResult nearby = new ScanResult(adapter.getRemoteDevice(BandPlayer.MAC), ScanRecord.parseFromBytes(
                BandPlayer.frame(0x02, 0x01, 0x06, 0x08, 0x09, 'Q', 'N', '-', 'B', 'a', 'n', 'd')), -50, 0L);
        for (ScanCallback callback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            callback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, nearby);
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);

        // Other wrist-state broadcasts may come first, so only the last one must carry 202 after
        // the 10 s.
        Intent timedOut = last(broadcasts.withAction("action_wrist_state"));
        assertEquals(202, timedOut.getIntExtra("extra_wrist_state", 0));
    }

    @Test
    public void commandWhileNotConnectedIsRefusedWithState206() {
        // Built without an intent and never started, so no band is connected when the goal
        // arrives.
        service = Robolectric.buildService(WristBleService.class).create();

        BandCommands.sendGoal(app, new WristGoal());
        ShadowLooper.idleMainLooper();

        // Exactly one refusal must be broadcast, for type 2007 with state 206, and nothing may
        // reach the band.
        assertEquals(1, broadcasts.withAction("action_wrist_state").size());
        Intent refused = broadcasts.withAction("action_wrist_state").get(0);
        assertEquals(2007, refused.getIntExtra("extra_wrist_cmd_type", 0));
        assertEquals(206, refused.getIntExtra("extra_wrist_state", 0));
        assertTrue(band.written.isEmpty());
    }

    private void connect() {
        WristDevice device = new WristDevice();
        device.setMac(BandPlayer.MAC);
        // connect() then runs the intent the SDK started, with flags 0 and start id 1.
        WristBleService.connectDev(app, device, true);
        Intent start = shadowOf(app).getNextStartedService();
        service = Robolectric.buildService(WristBleService.class, start).create().startCommand(0, 1);
        // The idle lets the connection and the band's answers to the connect frames run, so
        // callers start from a ready link.
        ShadowLooper.idleMainLooper();
    }

    /** The decoded items of every action_decode_data of the type, in order. */
    private List<Parcelable> decoded(int type) {
        List<Parcelable> items = new ArrayList<>();
        boolean found = false;
        // Every matching broadcast adds its items, so results that arrive in several broadcasts
        // come back as one list in arrival order.
        for (Intent intent : broadcasts.intents) {
            if ("action_decode_data".equals(intent.getAction()) && intent.getIntExtra("extra_wrist_cmd_type", 0) == type) {
                found = true;
                items.addAll(intent.<Parcelable>getParcelableArrayListExtra("extra_decode_data"));
            }
        }
        assertTrue("no action_decode_data for " + type, found);
        return items;
    }

    private boolean hasCmdState(int state, int type, boolean success) {
        for (Intent intent : broadcasts.intents) {
            // getBooleanExtra defaults to !success, so a broadcast lacking the flag never counts
            // as a match.
            if ("action_cmd_state".equals(intent.getAction()) && intent.getIntExtra("extra_cmd_state_type", 0) == state
                    && intent.getIntExtra("extra_wrist_cmd_type", 0) == type
                    && intent.getBooleanExtra("extra_cmd_state_issuc", !success) == success) {
                return true;
            }
        }
        return false;
    }

    private static long todayMidnight() {
        Calendar midnight = Calendar.getInstance();
        // set(y, m, d, h, min, s) leaves MILLISECOND unchanged, so it is cleared separately;
        // otherwise the result would keep the current time's milliseconds.
        midnight.set(midnight.get(Calendar.YEAR), midnight.get(Calendar.MONTH), midnight.get(Calendar.DAY_OF_MONTH), 0, 0, 0);
        midnight.set(Calendar.MILLISECOND, 0);
        return midnight.getTimeInMillis();
    }

    private static <T> T last(List<T> list) {
        // Fails the calling check on an empty list, since get(-1) throws.
        return list.get(list.size() - 1);
    }
}
