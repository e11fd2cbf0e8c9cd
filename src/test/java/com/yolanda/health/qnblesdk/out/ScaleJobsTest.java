package com.yolanda.health.qnblesdk.out;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.IntentFilter;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.os.Parcel;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.config.DecoderConfigAdapter;
import com.dravanex.scale.config.DoubleDecoderAdapter;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.decoder.unit.UnitConverter;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.utils.ConvertUtils;
import com.dravanex.testsupport.BandPlayer;
import com.dravanex.testsupport.LocalBroadcasts;
import com.dravanex.testsupport.ScalePlayer;
import com.dravanex.testsupport.SdkHost;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.constant.QNIndicator;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.internal.BitFlagMapper;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.receiver.ScaleDataReceiver;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.utils.AthleteUtils;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothLeAdvertiser;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * The scale jobs end to end: bytes from the played scale (GATT or advertisements) through the
 * scale services and decoders to the app's QNDataListener, and stored data generated later.
 */
@RunWith(RobolectricTestRunner.class)
public class ScaleJobsTest {

    private Application app;
    private ScalePlayer scale;
    private QNUser user;
    /**
     * Each listener call adds a tag and then its value, and QNResultCallback adds its bare code.
     * Tests find a value at indexOf(tag) + 1, so a listener that adds anything else shifts every
     * lookup.
     */
    private final List<Object> heard = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        LocalBroadcasts.listen(app);
        scale = new ScalePlayer(app);
        // Registers the played model with method 2 and flags 0x3FFF8, which sets bits 3 to 17. Per
        // ScaleRulesTest, bit n lets item type n through, and types 1 and 2 appear without any
        // bit.
        ModelRegistry.init(modelTable(ScalePlayer.MODEL, 2, 0x3FFF8));
        // Athlete type 0 with no shape or goal makes getShapeGoalType return 0, so bleScale falls
        // back to the device's mode code as its algorithm.
        user = new QNUser().populate("u1", 175, "male", AgeUtils.birthDayForAge(30), 0,
                UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 70);
    }

    /**
     * ScaleRulesTest reuses this one-model table, so a change to its fields changes both tests.
     */
    static FileData modelTable(String internalModel, int method, long indexFlag) {
        FileData.ModelsBean model = new FileData.ModelsBean();
        model.setModel("Scale-S1");
        model.setInternalModel(internalModel);
        model.setMethod(method);
        model.setBodyIndexFlag(indexFlag);
        FileData data = new FileData();
        data.setAppId("");
        data.setModels(Collections.singletonList(model));
        return data;
    }

    @Test
    public void connectedScaleDeliversWeightResultBatteryAndStoredData() {
        QNBleDevice device = device(ScalePlayer.gattAdvertisement());
        assertEquals(100, device.getDeviceType());
        BleScaleConfig config = new BleScaleConfig();
        // The unit is set before the scale connects so that the first frame written carries lb,
        // code 2 in the settings frame below.
        config.setScaleUnit(BitFlagMapper.toBitFlag(QNUnit.WEIGHT_UNIT_LB));
        ScaleConfigManager.getInstance().setScaleConfig(config);
        connect(device);

        scale.send(ScalePlayer.infoFrame(ScalePlayer.SCALE_TYPE));
        // Idling 400 ms lets the frame written in answer to the info frame go out first, because
        // written.get(0) below is taken to be the settings frame.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // A flag of 0 with no impedance is heard as the unsteady 70.3. A flag of 1 with impedances
        // 500 and 450 is the stable result.
        scale.send(ScalePlayer.weightFrame(70.3, 0, 0, 0));
        scale.send(ScalePlayer.weightFrame(70.0, 1, 500, 450));
        // The stored frames are 86400000 ms (24 h) and 3600000 ms (1 h) old. Idling between them
        // makes them two batches, read from the first and the last "stored" entries.
        scale.send(ScalePlayer.storedFrame(1, 1, System.currentTimeMillis() - 86400000L, 69.5, 510, 460));
        ShadowLooper.idleMainLooper();
        scale.send(ScalePlayer.storedFrame(1, 1, System.currentTimeMillis() - 3600000L, 68.9, 510, 460));
        ShadowLooper.idleMainLooper();

        // settings frame: unit lb (2), light time, height 175, age 30, gender byte 0 for male
        byte[] settings = scale.written.get(0);
        assertArrayEquals(BandPlayer.frame(0x13, 9, ScalePlayer.SCALE_TYPE, 2, 0x10, 175, 30, 0), Arrays.copyOf(settings, 8));
        assertEquals(70.3, (Double) heard.get(heard.indexOf("unsteady") + 1), 1e-9);
        assertEquals(ScalePlayer.BATTERY, heard.get(heard.indexOf("electric") + 1));
        QNScaleData data = (QNScaleData) heard.get(heard.indexOf("data") + 1);
        assertEquals(70.0, data.getItemValue(QNIndicator.TYPE_WEIGHT), 1e-9);
        // 70 / 1.75 / 1.75 = 70 / 3.0625 ≈ 22.857.
        assertEquals(70.0 / 1.75 / 1.75, data.getItemValue(QNIndicator.TYPE_BMI), 1e-9);
        assertTrue(data.getItemValue(QNIndicator.TYPE_BODYFAT) > 5);
        assertNotNull(data.getItem(QNIndicator.TYPE_HEART_INDEX));
        Parcel parcel = Parcel.obtain();
        data.writeToParcel(parcel, 0);
        // The read has to start from the beginning of the parcel, not from where writing stopped.
        parcel.setDataPosition(0);
        QNScaleData unparceled = QNScaleData.CREATOR.createFromParcel(parcel);
        assertEquals(data.getAllItem().size(), unparceled.getAllItem().size());
        assertEquals(data.getItemValue(QNIndicator.TYPE_BODYFAT), unparceled.getItemValue(QNIndicator.TYPE_BODYFAT), 1e-9);
        // each batch of stored data reaches the listener once, and the earlier list stays as it was
        List<QNScaleStoreData> stored = (List<QNScaleStoreData>) heard.get(heard.indexOf("stored") + 1);
        assertEquals(1, stored.size());
        assertEquals(69.5, stored.get(0).getWeight(), 1e-9);
        List<QNScaleStoreData> later = (List<QNScaleStoreData>) heard.get(heard.lastIndexOf("stored") + 1);
        assertEquals(1, later.size());
        assertEquals(68.9, later.get(0).getWeight(), 1e-9);
    }

    @Test
    public void heartRateScaleGetsFatAndBmiLevelsBeforeItsHeartRateResult() {
        connect(device(ScalePlayer.gattAdvertisement()));

        // 0x21 is this test's heart-rate scale type, and it comes back as the third byte of the
        // range frame.
        scale.send(ScalePlayer.infoFrame(0x21));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        scale.send(ScalePlayer.weightFrame(70.0, 1, 500, 450));
        ShadowLooper.idleMainLooper();
        // The stable weight alone delivers no result; this scale's result waits for the heart-rate
        // frame.
        assertTrue(heard.indexOf("data") < 0);
        scale.send(ScalePlayer.heartRateFrame(70.0, 500, 450, 72));
        ShadowLooper.idleMainLooper();

        // fat and BMI levels: body fat in tenths, ACE level 2 (athletes), BMI 22.8 in tenths, WHO level 2 (normal)
        byte[] range = scale.written.get(scale.written.size() - 2);
        // BMI 22.857 is sent as 228, so it is cut to tenths, not rounded up to 229.
        assertArrayEquals(BandPlayer.frame(0x1F, 11, 0x21, 0x10, 0, 121, 2, 0, 228, 2), Arrays.copyOf(range, 10));
        // This scale type gives the listener a battery value of -1.
        assertEquals(-1, heard.get(heard.indexOf("electric") + 1));
        QNScaleData data = (QNScaleData) heard.get(heard.indexOf("data") + 1);
        assertEquals(72, data.getItemValue(QNIndicator.TYPE_HEART_RATE), 0);
        assertEquals(27, data.getItemValue(QNIndicator.TYPE_HEART_INDEX), 0);
    }

    @Test
    public void broadcastScaleDeliversUnsteadyThenStableWeight() {
        QNBleDevice device = device(ScalePlayer.broadcastAdvertisement(70.0, true, 500, 1));
        // Played as a broadcast advertisement, the same scale model is type 120 instead of the
        // connected 100.
        assertEquals(120, device.getDeviceType());
        // The broadcast service gets advertisements from the scan service, so the scan service is
        // created first in every broadcast test.
        Robolectric.buildService(BleScanService.class).create();
        // This unsteady reading is played before the service starts, yet the asserts below expect
        // it to be heard first.
        scale.advertise(ScalePlayer.broadcastAdvertisement(70.4, false, 0, 0));
        ScaleBroadcastService.start(app, bleScale(device), user.toBleUser(user));
        // start only records the intent under Robolectric. The controller then runs onCreate and
        // onStartCommand with that intent.
        Robolectric.buildService(ScaleBroadcastService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        scale.advertise(ScalePlayer.broadcastAdvertisement(70.0, true, 500, 1));
        ShadowLooper.idleMainLooper();

        assertEquals("unsteady", heard.get(0));
        assertEquals(70.4, (Double) heard.get(1), 1e-9);
        assertEquals("data", heard.get(2));
        assertEquals(70.0, ((QNScaleData) heard.get(3)).getItemValue(QNIndicator.TYPE_WEIGHT), 1e-9);
    }

    @Test
    @Config(shadows = AdvertisementRecorder.class)
    public void unitScaleIsToldANewUnitByAdvertisementAndBluetoothOffEndsItWithoutACrash() {
        byte[] advertisement = ScalePlayer.broadcastAdvertisement(70.4, false, 0, 0);
        advertisement[20] |= 0x80;   // the capability's top bit: a scale that takes its unit from an advertisement
        QNBleDevice device = device(advertisement);
        // Setting the capability bit turns type 120 into 121.
        assertEquals(121, device.getDeviceType());
        BleScaleConfig config = new BleScaleConfig();
        config.setScaleUnit(BitFlagMapper.toBitFlag(QNUnit.WEIGHT_UNIT_LB));
        ScaleConfigManager.getInstance().setScaleConfig(config);
        Robolectric.buildService(BleScanService.class).create();
        ScaleBroadcastService.start(app, bleScale(device), user.toBleUser(user));
        ServiceController<ScaleBroadcastService> service = Robolectric.buildService(ScaleBroadcastService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        scale.advertise(advertisement);   // the scale shows kg, so lb is advertised to it
        ShadowLooper.idleMainLooper();
        assertEquals(unitUuid(device, QNUnit.WEIGHT_UNIT_LB), AdvertisementRecorder.lastUuid);

        DecoderConfigAdapter scaleConfig = DecoderAdapterManager.getInstance().getConfigAdapter();
        // setupUnit returns true when it can advertise the new unit at once, replacing the lb
        // advertisement.
        assertTrue(scaleConfig.setupUnit(BitFlagMapper.toBitFlag(QNUnit.WEIGHT_UNIT_JIN)));
        assertEquals(unitUuid(device, QNUnit.WEIGHT_UNIT_JIN), AdvertisementRecorder.lastUuid);

        // with Bluetooth off there is no advertiser to stop or start
        shadowOf(BleUtils.getBluetoothAdapter(app)).setEnabled(false);
        shadowOf(BleUtils.getBluetoothAdapter(app)).setBleScanAlwaysAvailable(false);
        assertFalse(scaleConfig.setupUnit(BitFlagMapper.toBitFlag(QNUnit.WEIGHT_UNIT_KG)));
        // The name's "without a crash" is this call: destroying the service with Bluetooth off
        // must not throw.
        service.destroy();
    }

    @Test
    public void broadcastServiceStopsForAScaleItHasNoDecoderFor() {
        ScaleBroadcastService.start(app, bleScale(device(ScalePlayer.gattAdvertisement())), user.toBleUser(user));
        ServiceController<ScaleBroadcastService> service = Robolectric.buildService(ScaleBroadcastService.class,
                shadowOf(app).getNextStartedService()).create().startCommand(0, 1);

        // a connected scale (type 100) has no broadcast decoder
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    @Test
    public void scaleServiceStartedAgainForAnotherScaleLeavesTheHoltekPathAndRetriesWifiHeaders() {
        BleScale dualMode = bleScale(device(ScalePlayer.gattAdvertisement()));
        // Category 130 overrides the type 100 that the advertisement gave.
        dualMode.setScaleCategory(130);
        ScaleBleService.start(app, dualMode, user.toBleUser(user));
        ServiceController<ScaleBleService> service = Robolectric.buildService(ScaleBleService.class,
                shadowOf(app).getNextStartedService()).create();
        // Set before startCommand, so the new start is what has to leave the holtek path.
        service.get().setHoltek();   // as the scale manager reports a holtek scale on the last connection
        service.startCommand(0, 1);
        ShadowLooper.idleMainLooper();
        scale.send(ScalePlayer.infoFrame(ScalePlayer.SCALE_TYPE));
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        // this scale has no holtek service, so it gets the time command after its info frame
        assertEquals(0x20, scale.written.get(scale.written.size() - 1)[0]);

        // the scale never answers the Wi-Fi header: three tries, and a second attempt tries three times again
        DoubleDecoderAdapter wifi = DecoderAdapterManager.getInstance().getDoubleDecoderAdapter();
        assertTrue(wifi.sendWIFIInfo("home", "password1", 0, 1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(wifi.sendWIFIInfo("home", "password1", 0, 1));
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        int headers = 0;
        for (byte[] frame : scale.written) {
            // Only the first byte is checked: 0x60 marks a Wi-Fi header.
            headers += frame[0] == 0x60 ? 1 : 0;
        }
        // Two attempts of three tries each give 2 × 3 = 6 headers.
        assertEquals(6, headers);
        service.destroy();
    }

    @Test
    public void okokScaleConnectedThroughQNBleApiDeliversUnsteadyThenStableWeightOncePerSequence() {
        // QNBleApi in its ready state behind the licence check, by the test's own reflective call
        QNBleApi api = SdkHost.freshApi(app);
        // Result codes go into heard along with listener entries, which is why heard begins 0, 0.
        QNResultCallback callback = (code, msg) -> heard.add(code);
        ReflectionHelpers.setField(api, "appId", "");
        ReflectionHelpers.callInstanceMethod(api, "finishCheck", ClassParameter.from(QNResultCallback.class, callback));
        Robolectric.buildService(BleScanService.class).create();

        api.setDataListener(new Listener());
        QNBleDevice device = api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -60,
                ScalePlayer.okokAdvertisement(60.0, true, 1), callback);
        // The okok advertisement makes the device type 122, which connectDevice routes to the
        // broadcast service.
        assertEquals(122, device.getDeviceType());
        api.connectDevice(device, user, callback);
        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The last started service is the one connectDevice just started.
        Intent start = started.get(started.size() - 1);
        assertEquals(ScaleBroadcastService.class.getName(), start.getComponent().getClassName());
        Robolectric.buildService(ScaleBroadcastService.class, start).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        byte[] stable = ScalePlayer.okokAdvertisement(60.0, true, 2);
        stable[7] = 1;   // a status byte, not an impedance
        scale.advertise(ScalePlayer.okokAdvertisement(60.5, false, 1));
        scale.advertise(stable);
        scale.advertise(stable);   // same sequence: no second result
        ShadowLooper.idleMainLooper();

        // finishCheck and connectDevice answer 0, then the listener hears the scale
        assertEquals(Arrays.asList(0, 0, "unsteady", 60.5, "data"), heard.subList(0, 5));
        assertEquals(60.0, ((QNScaleData) heard.get(5)).getItemValue(QNIndicator.TYPE_WEIGHT), 1e-9);
        // With byte 7 read as a status, the result has no impedance, so body fat is 0.
        assertEquals(0, ((QNScaleData) heard.get(5)).getItem(QNIndicator.TYPE_BODYFAT).getValue(), 0);
        // Two codes, one unsteady pair and one data pair make 6 entries. The repeated stable
        // advertisement adds none.
        assertEquals(6, heard.size());
    }

    @Test
    public void storedMeasurementGeneratesDataWithItsTimeAndIndicators() {
        BleScaleData raw = new BleScaleData();
        raw.setWeight(70.0);
        raw.setResistance50(500);
        raw.setMeasureTime(new Date(1700000000000L));
        QNScaleStoreData stored = new QNScaleStoreData().getStoreData(raw, device(ScalePlayer.gattAdvertisement()));

        // The user is set before the data is generated, since the generated data is expected to
        // hold body fat and BMR.
        stored.setUser(user);
        QNScaleData data = stored.generateScaleData();

        // The stored measure time is carried over unchanged.
        assertEquals(new Date(1700000000000L), data.getMeasureTime());
        assertTrue(data.getItemValue(QNIndicator.TYPE_BODYFAT) > 5);
        assertTrue(data.getItemValue(QNIndicator.TYPE_BMR) > 1000);
    }

    private QNBleDevice device(byte[] advertisement) {
        // Every call registers another receiver that writes into heard, so calling this twice in
        // one test would record each event twice.
        QNBleDevice device = new QNBleDevice().buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -60, advertisement);
        // the app's listener, through ScaleDataReceiver registered as QNBleApi.setDataListener registers it
        ScaleDataReceiver receiver = new ScaleDataReceiver(user, new Listener());
        receiver.setDevice(device);
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, filter);
        return device;
    }

    /** Starts the scale service as QNBleApi.connectScale does, and connects to the played scale. */
    private void connect(QNBleDevice device) {
        ScaleBleService.start(app, bleScale(device), user.toBleUser(user));
        Robolectric.buildService(ScaleBleService.class, shadowOf(app).getNextStartedService()).create().startCommand(0, 1);
        ShadowLooper.idleMainLooper();
    }

    /** The service id of an advertisement that tells the device's scale the unit. */
    private static UUID unitUuid(QNBleDevice device, int unit) {
        return ConvertUtils.buildUuid(device.getMac(), device.getModeId(), UnitConverter.toBroadcastUnitCode(BitFlagMapper.toBitFlag(unit)));
    }

    /** The scale as QNBleApi.connectScale builds it. */
    private BleScale bleScale(QNBleDevice device) {
        BleScale bleScale = new BleScale();
        int algorithm = AthleteUtils.getShapeGoalType(user.getUserShape(), user.getUserGoal());
        // Algorithm 0 (no shape or goal) and 10 (normal shape, running goal) fall back to the
        // device's mode code. Any other value, such as -1, is used as it is.
        bleScale.setAlgorithm(algorithm == 0 || algorithm == 10 ? device.getModeCode() : algorithm);
        bleScale.setMac(device.getMac());
        bleScale.setScaleCategory(device.getDeviceType());
        bleScale.setModelId(device.getModeId());
        return bleScale;
    }

    /** The phone's advertiser, recording the service id of each advertisement the code starts. */
    @Implements(BluetoothLeAdvertiser.class)
    public static class AdvertisementRecorder extends ShadowBluetoothLeAdvertiser {
        /**
         * Static, because Robolectric creates the shadow and the test can reach it only through
         * the class.
         */
        static UUID lastUuid;

        @Implementation
        protected void startAdvertising(AdvertiseSettings settings, AdvertiseData data, AdvertiseData response, AdvertiseCallback callback) {
            // Only the first service UUID is kept, and the parent shadow's startAdvertising is
            // never called.
            lastUuid = data.getServiceUuids().get(0).getUuid();
        }
    }

    private class Listener implements QNDataListener {
        @Override
        public void onGetScaleData(QNBleDevice device, QNScaleData data) {
            Collections.addAll(heard, "data", data);
        }

        @Override
        public void onGetElectric(QNBleDevice device, int electric) {
            Collections.addAll(heard, "electric", electric);
        }

        @Override
        public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
            Collections.addAll(heard, "unsteady", weight);
        }

        @Override
        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedData) {
            Collections.addAll(heard, "stored", storedData);
        }
    }
}
