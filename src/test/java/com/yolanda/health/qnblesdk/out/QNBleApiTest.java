/*
 * Calls QNBleApi as an app would: initSdk failures and their codes, buildUser checks, discovery,
 * buildDevice, connecting and disconnecting a scale and a band, unit conversion and saved
 * configuration. Each case starts from SdkHost.freshApi, and most then call ready(), which fills
 * ModelRegistry and reaches the ready state with code 0. Results come back through one
 * QNResultCallback that queues codes; next() reads them in order, so every code a call produces
 * must be taken before the following call's. Listener events collect in the shared events list and
 * are compared as whole sequences. Services the SDK starts are run through SdkHost.
 */
package com.yolanda.health.qnblesdk.out;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Intent;

import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.testsupport.BandPlayer;
import com.dravanex.testsupport.ScalePlayer;
import com.dravanex.testsupport.SdkHost;
import com.dravanex.wrist.ble.WristBleService;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.constant.QNIndicator;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * QNBleApi's jobs as an app calls them. Robolectric is the host; ScalePlayer and BandPlayer play
 * the devices. Behind the licence check, each test puts the API into its ready state by its own
 * reflective call and fills ModelRegistry with a FileData it builds.
 */
@RunWith(RobolectricTestRunner.class)
public class QNBleApiTest {

    /**
     * Flags, a service UUID list and the name QN-Band; discovery reports it as device type 200,
     * and buildDevice accepts it as the band.
     */
    private static final byte[] BAND_ADVERTISEMENT = BandPlayer.frame(0x02, 0x01, 0x06, 0x03, 0x03, 0xf0, 0x0a,
            0x08, 0x09, 'Q', 'N', '-', 'B', 'a', 'n', 'd');

    private Application app;
    private QNBleApi api;
    /**
     * A thread-safe queue, since some results are delivered off the main thread; codes are
     * consumed strictly in arrival order.
     */
    private final LinkedBlockingQueue<Integer> codes = new LinkedBlockingQueue<>();
    private final QNResultCallback callback = (code, msg) -> codes.add(code);
    /**
     * Shared by every Connection instance and the discovery listener, so a listener that still
     * reported after being replaced would show as repeated entries.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        api = SdkHost.freshApi(app);
    }

    /** The next result code (initSdk answers on its worker thread). */
    private int next() throws InterruptedException {
        // poll gives null after 10 s with nothing queued, and the assertion turns that into a
        // failure. The idle first lets main-thread work queued behind the callback run.
        Integer code = codes.poll(10, TimeUnit.SECONDS);
        ShadowLooper.idleMainLooper();
        assertNotNull("no result", code);
        return code;
    }

    private String file(String name, String content) throws Exception {
        // Written to the app's files directory. Empty content gives a zero-length file, which
        // initSdk rejects with 1003 like a missing path.
        File file = new File(app.getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content.getBytes("UTF-8"));
        }
        return file.getAbsolutePath();
    }

    /** Behind the licence check: a model table built here, and the ready state by the test's own call. */
    private void ready() throws InterruptedException {
        FileData.ModelsBean model = new FileData.ModelsBean();
        model.setModel("Scale-S1");
        // The internal model matches the one ScalePlayer advertises, so its scale gets the name
        // Scale-S1 from discovery and buildDevice.
        model.setInternalModel(ScalePlayer.MODEL);
        model.setMethod(2);
        model.setBodyIndexFlag(0x3FFF8);
        FileData data = new FileData();
        data.setAppId("test-app");
        data.setModels(Collections.singletonList(model));
        ModelRegistry.init(data);
        ReflectionHelpers.setField(api, "appId", "test-app");
        // finishCheck is private, so it is invoked reflectively once appId is set; its 0 is
        // consumed here so callers' next() sees their own codes.
        ReflectionHelpers.callInstanceMethod(api, "finishCheck", ClassParameter.from(QNResultCallback.class, callback));
        assertEquals(0, next());
    }

    private static Date yearsAgo(int years) {
        Calendar calendar = Calendar.getInstance();
        // A negative argument moves the date forward: yearsAgo(-1) is a year ahead, which
        // buildUser rejects with 1207.
        calendar.add(Calendar.YEAR, -years);
        return calendar.getTime();
    }

    private QNUser user() throws InterruptedException {
        // Height 175, male, 30 years old, 70 kg; the valid user's 0 is consumed here.
        QNUser user = api.buildUser("u1", 175, "male", yearsAgo(30), 70, callback);
        assertEquals(0, next());
        return user;
    }

    /** Sends an advertisement to the running LE scans, as a device in range does. */
    private void advertise(String mac, byte[] advertisement, int rssi) {
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(app);
        ScanResult result = new ScanResult(adapter.getRemoteDevice(mac),
                android.bluetooth.le.ScanRecord.parseFromBytes(advertisement), rssi, 0L);
        // Delivered only to callbacks already registered; with no scan running the advertisement
        // is dropped, unlike ScalePlayer.advertise, which queues it on the shadow.
        for (ScanCallback scanCallback : shadowOf(adapter.getBluetoothLeScanner()).getScanCallbacks()) {
            scanCallback.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
        }
        ShadowLooper.idleMainLooper();
    }

    private static class Heard implements QNDataListener {
        private final List<Object> heard;

        Heard(List<Object> heard) {
            this.heard = heard;
        }

        @Override
        public void onGetScaleData(QNBleDevice device, QNScaleData data) {
            // Complete measurements add their weight value and unsteady weights add a prefixed
            // string, so one list shows the order of both kinds.
            heard.add(data.getItemValue(QNIndicator.TYPE_WEIGHT));
        }

        @Override
        public void onGetElectric(QNBleDevice device, int electric) {
        }

        @Override
        public void onGetUnsteadyWeight(QNBleDevice device, double weight) {
            heard.add("unsteady " + weight);
        }

        @Override
        public void onGetStoredScale(QNBleDevice device, List<QNScaleStoreData> storedData) {
        }
    }

    /**
     * An inner class, so every instance appends to the one events list.
     */
    private class Connection implements QNBleConnectionChangeListener {
        @Override
        public void onConnecting(QNBleDevice device) {
            events.add("connecting " + device.getMac());
        }

        @Override
        public void onConnected(QNBleDevice device) {
            events.add("connected " + device.getMac());
        }

        @Override
        public void onServiceSearchComplete(QNBleDevice device) {
            events.add("services " + device.getMac());
        }

        @Override
        public void onDisconnecting(QNBleDevice device) {
            events.add("disconnecting " + device.getMac());
        }

        @Override
        public void onDisconnected(QNBleDevice device) {
            events.add("disconnected " + device.getMac());
        }

        @Override
        public void onConnectError(QNBleDevice device, int errorCode) {
            events.add("error " + errorCode);
        }

        @Override
        public void onDeviceStateChange(QNBleDevice device, int type) {
            events.add("state " + type);
        }
    }

    @Test
    public void initSdkEndsWithItsCodeAndEveryOtherCallAnswersIt() throws Exception {
        // A null app id fails with 1001.
        api.initSdk(null, "any", callback);
        assertEquals(1001, next());
        // A missing path and an empty file both answer 1003.
        api.initSdk("test-app", new File(app.getFilesDir(), "missing").getAbsolutePath(), callback);
        assertEquals(1003, next());
        api.initSdk("test-app", file("empty", ""), callback);
        assertEquals(1003, next());
        // A plain-text file is no licence file: its decryption gives nothing to parse.
        String plain = file("plain", "{\"appId\":\"test-app\",\"serverType\":1}");
        api.initSdk("test-app", plain, callback);
        assertEquals(1006, next());
        // The URI overload gives the same 1006 for the same file.
        api.initSdk("test-app", new File(plain).toURI(), callback);
        assertEquals(1006, next());

        // With init failed, each call below answers 1006, and buildUser and buildDevice also
        // return null.
        api.startBleDeviceDiscovery(callback);
        assertEquals(1006, next());
        assertNull(api.buildUser("u1", 175, "male", yearsAgo(30), 70, callback));
        assertEquals(1006, next());
        assertNull(api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -60,
                ScalePlayer.gattAdvertisement(), callback));
        assertEquals(1006, next());
        api.connectDevice(null, null, callback);
        assertEquals(1006, next());
        api.disconnectDevice(ScalePlayer.MAC, callback);
        assertEquals(1006, next());
    }

    @Test
    public void buildUserChecksEachArgumentAndClampsTheAge() throws Exception {
        ready();
        assertEquals(70.0, user().getWeight(), 0);
        Object[][] rejected = {
                {39, "male", yearsAgo(30), 70.0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1206},
                {175, "other", yearsAgo(30), 70.0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1205},
                {175, "male", yearsAgo(-1), 70.0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1207},
                {175, "male", yearsAgo(30), 0.0, UserShape.SHAPE_NONE, UserGoal.GOAL_NONE, 1211},
                {175, "male", yearsAgo(30), 70.0, UserShape.SHAPE_FAT, UserGoal.GOAL_NONE, 1210},
        };
        for (Object[] args : rejected) {
            assertNull(api.buildUser("u1", (Integer) args[0], (String) args[1], (Date) args[2], (Double) args[3],
                    (UserShape) args[4], (UserGoal) args[5], callback));
            assertEquals(args[6], next());
        }
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        Calendar born = Calendar.getInstance();
        // A 1-year-old comes back with a birth year three years back, and a 95-year-old with one
        // eighty years back. Only the year is compared, as this year minus 3 and minus 80.
        born.setTime(api.buildUser("u1", 100, "female", yearsAgo(1), 15, callback).getBirthDay());
        assertEquals(thisYear - 3, born.get(Calendar.YEAR));
        born.setTime(api.buildUser("u1", 160, "female", yearsAgo(95), 60, callback).getBirthDay());
        assertEquals(thisYear - 80, born.get(Calendar.YEAR));
    }

    @Test
    public void discoveryReportsScalesAndBandsUntilStopped() throws Exception {
        ready();
        new ScalePlayer(app);
        api.startBleDeviceDiscovery(callback);
        // Refused with 1202 while no discovery listener is set and no BleScanService is running.
        assertEquals(1202, next());

        List<QNBleDevice> found = new ArrayList<>();
        api.setBleDeviceDiscoveryListener(new QNBleDeviceDiscoveryListener() {
            @Override
            public void onDeviceDiscover(QNBleDevice device) {
                found.add(device);
            }

            @Override
            public void onStartScan() {
                events.add("start");
            }

            @Override
            public void onStopScan() {
                events.add("stop");
            }

            @Override
            public void onScanFail(int errorCode) {
                events.add("fail " + errorCode);
            }
        });
        Robolectric.buildService(BleScanService.class).create();
        api.startBleDeviceDiscovery(callback);
        // 200 ms lets the scan register its callback before the advertisements are delivered.
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, next());
        advertise(ScalePlayer.MAC, ScalePlayer.gattAdvertisement(), -60);
        advertise(BandPlayer.MAC, BAND_ADVERTISEMENT, -70);
        // The repeat from the scale's MAC must not be reported, so found holds two devices and the
        // scale keeps the rssi of its first sighting, -60.
        advertise(ScalePlayer.MAC, ScalePlayer.gattAdvertisement(), -61);   // seen once per scan
        api.stopBleDeviceDiscovery(callback);
        ShadowLooper.idleMainLooper();
        assertEquals(0, next());

        assertEquals(Arrays.asList("start", "stop"), events);
        assertEquals(2, found.size());
        // The scale's name comes from the model table set in ready(), with device type 100; the
        // band keeps its advertised name, with type 200.
        assertEquals(Arrays.asList(ScalePlayer.MAC, "Scale-S1", -60, 100), Arrays.asList(found.get(0).getMac(),
                found.get(0).getName(), found.get(0).getRssi(), found.get(0).getDeviceType()));
        assertEquals(Arrays.asList(BandPlayer.MAC, "QN-Band", -70, 200), Arrays.asList(found.get(1).getMac(),
                found.get(1).getName(), found.get(1).getRssi(), found.get(1).getDeviceType()));

        // With the adapter disabled, a new start answers 1101.
        shadowOf(BleUtils.getBluetoothAdapter(app)).setEnabled(false);
        api.startBleDeviceDiscovery(callback);
        assertEquals(1101, next());
    }

    @Test
    public void buildDeviceReadsTheAdvertisement() throws Exception {
        ready();
        QNBleDevice scale = api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -55,
                ScalePlayer.gattAdvertisement(), callback);
        assertEquals(Arrays.asList(ScalePlayer.MAC, "Scale-S1", ScalePlayer.MODEL, -55, 100),
                Arrays.asList(scale.getMac(), scale.getName(), scale.getModeId(), scale.getRssi(), scale.getDeviceType()));
        // A successful buildDevice leaves no code in the queue.
        assertTrue(codes.isEmpty());

        // an advertisement of neither a known scale nor a band
        assertNull(api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -55,
                BandPlayer.frame(0x02, 0x01, 0x06, 0x05, 0x09, 'L', 'a', 'm', 'p'), callback));
        assertEquals(1201, next());
    }

    @Test
    public void scaleConnectsAndItsMeasurementReachesTheDataListener() throws Exception {
        ready();
        ScalePlayer scale = new ScalePlayer(app);
        QNUser user = user();
        QNBleDevice device = api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(ScalePlayer.MAC), -60,
                ScalePlayer.gattAdvertisement(), callback);
        api.setBleConnectionChangeListener(new Connection());
        api.connectDevice(device, user, callback);
        // No data listener is set yet, so this connect is refused with 1203.
        assertEquals(1203, next());

        List<Object> replaced = new ArrayList<>(), heard = new ArrayList<>();
        api.setDataListener(new Heard(replaced));
        api.connectDevice(device, user, callback);
        assertEquals(0, next());
        // the app sets both listeners again and connects again: only the new ones hear
        api.setBleConnectionChangeListener(new Connection());
        api.setDataListener(new Heard(heard));
        // Only one Connection and one Heard are live after these calls: replaced must stay empty
        // and events must hold each entry once.
        api.connectDevice(device, user, callback);
        assertEquals(0, next());
        // Runs the ScaleBleService start the connects requested and lists it as running, so the
        // scale's GATT connection proceeds.
        ServiceController<ScaleBleService> service = SdkHost.runStartedService(app, ScaleBleService.class);
        scale.send(ScalePlayer.infoFrame(ScalePlayer.SCALE_TYPE));
        // 400 ms lets the service act on the info frame before the weight frames arrive.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        scale.send(ScalePlayer.weightFrame(70.3, 0, 0, 0));
        // Status 0 gives a real-time weight, heard as unsteady 70.3; status 1 with both impedances
        // gives the final 70.0 kg measurement.
        scale.send(ScalePlayer.weightFrame(70.0, 1, 500, 450));
        ShadowLooper.idleMainLooper();

        assertEquals(Arrays.asList("unsteady 70.3", 70.0), heard);
        assertTrue(replaced.isEmpty());
        String mac = " " + ScalePlayer.MAC;
        // The device-state changes 5, 6 and 9 follow the service search, in that order.
        assertEquals(Arrays.asList("connecting" + mac, "connected" + mac, "services" + mac, "state 5", "state 6",
                "state 9"), events);
        api.connectDevice(device, user, callback);
        // Connecting the same device again while connected answers 1105.
        assertEquals(1105, next());

        api.disconnectDevice(ScalePlayer.MAC, callback);
        // disconnectDevice asks the system to stop ScaleBleService; destroying the controller
        // plays that stop out before the 0 arrives.
        assertEquals(ScaleBleService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        service.destroy();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, next());
        // Six entries were recorded before, so subList(6) holds only the disconnect events.
        assertEquals(Arrays.asList("disconnecting" + mac, "disconnected" + mac), events.subList(6, events.size()));
    }

    @Test
    public void bandConnectsTakesACommandAndDisconnects() throws Exception {
        ready();
        BandPlayer band = new BandPlayer(app);
        QNBleDevice device = api.buildDevice(BleUtils.getBluetoothAdapter(app).getRemoteDevice(BandPlayer.MAC), -50,
                BAND_ADVERTISEMENT, callback);
        api.setBleConnectionChangeListener(new Connection());
        api.connectDevice(device, user(), callback);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // The connect's 0 follows the 500 ms idle; user() has already consumed its own code.
        assertEquals(0, next());
        ServiceController<WristBleService> service = SdkHost.runStartedService(app, WristBleService.class);
        String mac = " " + BandPlayer.MAC;
        assertEquals(Arrays.asList("connecting" + mac, "connected" + mac, "services" + mac, "state 4"), events);

        // sent counts the frames written while connecting, so the goal's frame is the first one
        // after it.
        int sent = band.written.size();
        api.getBandManager().syncGoal(8000, callback);
        ShadowLooper.idleMainLooper();
        assertEquals(0, next());
        assertTrue(band.writtenHex().get(sent).startsWith("0303"));

        shadowOf(BleUtils.getBluetoothAdapter(app)).setEnabled(false);
        // The adapter is disabled and the system's state broadcast is sent by hand; the band must
        // then be reported disconnected as the fifth event.
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE,
                BluetoothAdapter.STATE_OFF));
        ShadowLooper.idleMainLooper();
        assertEquals("disconnected" + mac, events.get(4));

        api.disconnectDevice(device, callback);
        // The disconnect arrives as a second start of WristBleService, delivered to the running
        // controller with start id 2 since the first start used 1.
        service.withIntent(SdkHost.nextStarted(app, WristBleService.class)).startCommand(0, 2);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, next());
        assertEquals(Arrays.asList("disconnecting" + mac, "disconnected" + mac), events.subList(5, events.size()));
    }

    @Test
    public void disconnectingTheScaleLeavesTheBandConnected() throws Exception {
        ready();
        new BandPlayer(app);
        QNUser user = user();
        BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(app);
        api.setDataListener(new Heard(new ArrayList<>()));
        // An OKOK broadcast advertisement (type 122) from the scale's MAC. No ScalePlayer exists
        // here, and the connect still answers 0.
        QNBleDevice scale = api.buildDevice(adapter.getRemoteDevice(ScalePlayer.MAC), -60,
                ScalePlayer.okokAdvertisement(60.0, true, 1), callback);
        api.connectDevice(scale, user, callback);
        assertEquals(0, next());
        QNBleDevice band = api.buildDevice(adapter.getRemoteDevice(BandPlayer.MAC), -50, BAND_ADVERTISEMENT, callback);
        api.connectDevice(band, user, callback);
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(0, next());

        api.disconnectDevice(scale, callback);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        assertEquals(0, next());
        api.disconnectDevice(band, callback);

        List<Intent> started = shadowOf(app).getAllStartedServices();
        // The band's disconnect must be the last service start requested, with the action
        // action_disconnect.
        assertEquals("action_disconnect", started.get(started.size() - 1).getAction());
    }

    @Test
    public void unitsAndSavedConfigReachConversionScanAndConnect() throws Exception {
        // 70 kg gives 154.3 lb (70 × 2.2046 ≈ 154.32), 140.0 jin (× 2) and 11.0 st (70 / 6.35 ≈
        // 11.02), each as a one-decimal string; none of this needs ready().
        assertEquals(Arrays.asList("70.0", "154.3", "140.0", "11.0"), Arrays.asList(
                api.convertWeightWithTargetUnit(70, QNUnit.WEIGHT_UNIT_KG),
                api.convertWeightWithTargetUnit(70, QNUnit.WEIGHT_UNIT_LB),
                api.convertWeightWithTargetUnit(70, QNUnit.WEIGHT_UNIT_JIN),
                api.convertWeightWithTargetUnit(70, QNUnit.WEIGHT_UNIT_ST)));

        QNConfig config = api.getConfig();
        config.setScanOutTime(8000);
        config.setConnectOutTime(1500);
        config.save(callback);
        assertEquals(0, next());
        // save answers 0, and getConfig then returns the same object that was saved.
        assertSame(config, api.getConfig());
        assertEquals(8000, ScanConfigManager.getInstance().getConfig().getScanOutTime());
        // The 8000 scan timeout reaches ScanConfigManager unchanged, while the 1500 connect
        // timeout shows up there as 3000.
        assertEquals(3000, ScanConfigManager.getInstance().getConfig().getConnectOutTime());
    }
}
