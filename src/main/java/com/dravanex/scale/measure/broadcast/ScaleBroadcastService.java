/*
 * Runs one measurement session for a scale that sends its readings in BLE advertisements rather
 * than over a connection. A start intent carries the scale and user; the service asks
 * BleScanService to scan under the fixed id "BROADCAST_SCAN_ID", picks a decoder from the scale
 * category, and listens for local broadcasts about that scan. Scan records from the scale's MAC
 * are fed to the decoder, whose results come back through the MeasureListener methods and are
 * forwarded by MeasurePresenter. A five-second timer, restarted on every data record, stops the
 * service once data stops arriving, and onDestroy stops the scan and any advertising.
 */
package com.dravanex.scale.measure.broadcast;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.blemanage.profile.CheckException;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.scale.decoder.BaseDecoder;
import com.dravanex.scale.decoder.MeasureListener;
import com.dravanex.scale.decoder.broadcast.AdvertisingDecoder;
import com.dravanex.scale.decoder.broadcast.BroadcastDecoder;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.constant.ScaleType;

import java.util.List;

public class ScaleBroadcastService extends Service implements MeasureListener {

    /**
     * Becomes true on the first scan result from the scale's MAC; until then onMeasureStateChange
     * drops state updates.
     */
    private boolean connected;
    private String mac;
    private BleScale scale;
    private BleUser user;

    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Acts as an inactivity timer: it is posted with a 5000 ms delay and removed or re-posted as
     * scan events arrive.
     */
    private Runnable stopSelfRunnable = new Runnable() {
        @Override
        public void run() {
            stopSelf();
        }
    };

    private BaseDecoder dataDecoder;
    private MeasurePresenter measureManager;

    /**
     * Returns true when startService reports a started component; any exception is logged and
     * gives false. This overload sends no GPS flag, which onStartCommand reads as false.
     */
    public static boolean start(Context context, BleScale scale, BleUser user){
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);

        try {
            return context.startService(intent) != null;
        } catch (Exception e){
            e.printStackTrace();
            QNLogUtils.logAndWrite("ScaleBroadcastService", e.getLocalizedMessage());
        }
        return false;
    }

    public static boolean start(Context context, BleScale scale, BleUser user, boolean notCheckGpsPermission){
        Intent intent = new Intent(context, ScaleBroadcastService.class);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_SCALE", scale);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_USER", user);
        intent.putExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", notCheckGpsPermission);

        try {
            return context.startService(intent) != null;
        } catch (Exception e){
            e.printStackTrace();
            QNLogUtils.logAndWrite("ScaleBroadcastService", e.getLocalizedMessage());
        }
        return false;
    }

    public static boolean stop(Context context) {
        return context.stopService(new Intent(context, ScaleBroadcastService.class));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        IntentFilter filter = new IntentFilter();
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        // The receiver is registered here and unregistered in onDestroy, so it lives exactly as
        // long as the service; only broadcasts sent through LocalBroadcastManager in this process
        // reach it.
        filter.addAction("action_device_appear");
        //注册广播接收者
        LocalBroadcastManager.getInstance(this).registerReceiver(scanReceiver, filter);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent means a restart with no extras; there is no scale or user to measure, so
        // the service stops and does not ask to be restarted.
        if (intent == null){
            stopSelf();
            return START_NOT_STICKY;
        }

        BleUser user = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_USER");
        BleScale scale = intent.getParcelableExtra("com.dravanex.scale.constant.EXTRA_SCALE");
        boolean notCheckGpsPermission = intent.getBooleanExtra("com.dravanex.scale.constant.EXTRA_NOT_CHECK_GPS_PERMISSION", false);
        if (user == null || scale == null){
            stopSelf();
            return START_NOT_STICKY;
        }

        this.user = user;
        this.scale = scale;
        this.mac = scale.getMac();

        // Scanning starts before the decoder is checked, so for an unsupported category a scan is
        // requested and then stopped again in onDestroy.
        startScanning(notCheckGpsPermission);

        // A repeated start command reuses the presenter and decoder and only points them at the
        // new MAC, scale and user. The decoder class therefore stays the one chosen by the first
        // command's category.
        if (measureManager == null) {
            measureManager = new MeasurePresenter(mac, this);
        } else {
            measureManager.setDeviceAddress(mac);
        }

        if (dataDecoder == null) {
            // Categories 120 and 121 use AdvertisingDecoder and 122 uses BroadcastDecoder. Any
            // other category has no decoder here, and the service stops below.
            if (scale.getScaleCategory() == ScaleType.SCALE_BROADCAST_DOUBLE
                    || scale.getScaleCategory() == ScaleType.SCALE_BROADCAST_SINGLE) {
                dataDecoder = new AdvertisingDecoder(this, scale, user, this);
            } else if (scale.getScaleCategory() == ScaleType.SCALE_BROADCAST_SINGLE_OKOK) {
                dataDecoder = new BroadcastDecoder(this, scale, user, this);
            }
        } else {
            dataDecoder.setScale(scale);
            dataDecoder.setUser(user);
        }
        if (dataDecoder == null) {
            QNLogUtils.logAndWrite("ScaleBroadcastService", "广播秤类型不支持:" + scale.getScaleCategory());
            stopSelf();
            return START_NOT_STICKY;
        }

        // The default Service result asks for a restart after the process is killed; such a
        // restart arrives with a null intent and is ended at the top of this method.
        return super.onStartCommand(intent, flags, startId);
    }

    private void startScanning(final boolean notCheckGpsPermission) {
        // Zero when the scan service is already running; otherwise it is started and the scan
        // request waits 200 ms for it.
        long delay = 0;

        boolean isServiceRunning = ServiceUtils.isServiceRunning(this, BleScanService.class.getName());
        if (!isServiceRunning) {
            delay = 200;
            BleScanService.start(this);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanService.startScan(ScaleBroadcastService.this, "BROADCAST_SCAN_ID", notCheckGpsPermission);
            }
            //等待服务启动之后再开启扫描
        }, delay);
    }

    private void stopScanning() {
        BleScanService.stopScan(ScaleBroadcastService.this, "BROADCAST_SCAN_ID");
    }

    @Override
    public void onDestroy() {
        // Cleared first, so an action_stop_scan received during teardown does not call
        // onDeviceDisconnected and stopSelf again.
        connected = false;

        stopScanning();
        // Without this, a pending stopSelfRunnable, or a scan start still waiting for the scan
        // service, could run after the service is already destroyed.
        handler.removeCallbacksAndMessages(null);

        if(measureManager != null) {
            // State 0 is sent even when no scan result from the scale was ever seen.
            measureManager.sendConnectionState(0);
        }

        // 清除adapter
        DecoderAdapterManager.getInstance().setConfigAdapter(null);

        if (measureManager != null) {
            measureManager = null;
        }
        if (dataDecoder != null) {
            // Only AdvertisingDecoder advertises, and the version check matches the Lollipop
            // requirement of the advertising API.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && dataDecoder instanceof AdvertisingDecoder) {
                ((AdvertisingDecoder) dataDecoder).stopAdvertise();
            }
            dataDecoder = null;
        }
        //反注册
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(scanReceiver);
        } catch (Exception e){
            e.printStackTrace();
        }

        QNLogUtils.logAndWrite("ScaleBroadcastService", "广播秤测量服务结束");
        super.onDestroy();
    }

    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }

            switch (action) {
                case "action_start_scan":
                    String scanId = intent.getStringExtra("extra_scan_id");
                    // Scan events carry the scan id, so events for scans started by other callers
                    // are ignored.
                    if (scanId == null || !scanId.equals("BROADCAST_SCAN_ID")) {
                        return;
                    }
                    // Dropped by onMeasureStateChange unless a result from the scale was already
                    // seen.
                    ScaleBroadcastService.this.onMeasureStateChange(DecoderConst.STATE_START_MEASURE);

                    // stop the service if no data arrives within 5 seconds
                    handler.postDelayed(stopSelfRunnable, 5000L);
                    break;
                case "action_stop_scan":
                    scanId = intent.getStringExtra("extra_scan_id");
                    if (scanId == null || !scanId.equals("BROADCAST_SCAN_ID")) {
                        return;
                    }
                    if (connected){
                        ScaleBroadcastService.this.onDeviceDisconnected();
                    }
                    break;
                case "action_scan_fail":
                    int scanFailType = intent.getIntExtra("extra_scan_fail_type", 0);
                    // Zero is the default for a missing extra, so a failure without a type is
                    // ignored.
                    if (scanFailType == 0){
                        return;
                    }
                    ScaleBroadcastService.this.onError("扫描广播秤失败", scanFailType);
                    break;
                case "action_device_appear":
                    ScanResult scanResult = intent.getParcelableExtra("extra_device_appear");
                    if (scanResult == null){
                        return;
                    }

                    // A scan result arriving before any valid start command leaves no MAC to match
                    // against, so the session is abandoned.
                    if (scale == null || TextUtils.isEmpty(scale.getMac())) {
                        QNLogUtils.logAndWrite("ScaleBroadcastService", "广播秤中的当前设备信息异常");
                        CheckException.sendCheckException(context, 1212);
                        //直接关闭服务，不测量了
                        stopSelf();
                        return;
                    }

                    // Results from other devices are ignored and do not restart the inactivity
                    // timer.
                    if (!scanResult.getMac().equals(scale.getMac())){
                        return;
                    }

                    // Called for every matching result: state 1 is sent only the first time, but
                    // the config adapter is set again each time.
                    ScaleBroadcastService.this.onDeviceConnected();

                    byte[] data = scanResult.getScanRecord().getBytes();

                    // Each non-empty record restarts the timer; for example, records at 0 s and 3
                    // s keep the service alive until 8 s.
                    if (data != null && data.length > 0) {
                        handler.removeCallbacks(stopSelfRunnable);
                        handler.postDelayed(stopSelfRunnable, 5000L);
                        dataDecoder.onDataReceived(data);
                    }
                    break;
            }
        }
    };

    @Override
    public void onMeasureStateChange(int state) {
        // Decoder state changes before the first matching scan result are dropped rather than
        // queued.
        if (!connected) {
            //未连接设备前不发送状态实现
            return;
        }

        if(measureManager != null) {
            measureManager.sendConnectionState(state);
        }
    }

    @Override
    public void onGetRealTimeWeight(double weight, double weightLeft) {
        if(measureManager != null) {
            measureManager.sendRealTimeWeight(weight, weightLeft);
        }
    }

    @Override
    public void onGetData(ScaleMeasuredBean data) {
        if(measureManager != null) {
            measureManager.sendMeasuredData(data);
        }
    }

    @Override
    public void onGetStoreData(List<ScaleMeasuredBean> data) {
        if(measureManager != null) {
            measureManager.sendStoreData(data);
        }
    }

    /**
     * The connection state is sent only on the transition from not connected, so repeated scan
     * results produce one state 1 message.
     */
    public void onDeviceConnected(){
        if (!connected){
            if (measureManager != null) {
                measureManager.sendConnectionState(1);
            }
        }
        connected = true;

        // 设置adapter
        DecoderAdapterManager.getInstance().setConfigAdapter(dataDecoder);
    }
    public void onDeviceDisconnected(){
        // The pending inactivity timer is removed before stopping, so the stop happens only once.
        handler.removeCallbacks(stopSelfRunnable);
        stopSelf();
    }

    /**
     * The error is forwarded before the service stops; onDestroy then also sends state 0.
     */
    public void onError(String msg, int scanFailType) {
        if (measureManager != null){
            measureManager.sendError(msg, scanFailType);
        }
        //关闭服务
        stopSelf();
    }
}
