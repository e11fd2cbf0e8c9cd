/*
 * Foreground Android service that owns the BLE link to one wrist band, relays commands to it, and
 * runs firmware (OTA) upgrades. Callers start it through the static helpers connectDev, disconnect
 * and getBleState, or send "action_send_cmd" local broadcasts while it runs. A connect request
 * either scans first (doScan, then deviceAppearReceiver, then doConnect) or connects by MAC at
 * once. Connection progress lives in the static connectionState, which is written by
 * broadcastBleState, the scan broadcasts, the BLE layer's state broadcast and Bluetooth-off
 * events. cmdSender, dataDecoder and dataParser exist only after onDeviceConnected, so any command
 * that arrives before then gets state 206. OTA upgrades advance by bouncing local broadcasts
 * through otaReceiver, one packet every 20 ms.
 */
package com.dravanex.wrist.ble;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.wrist.command.WristCommandSender;
import com.dravanex.wrist.command.WristDataDecoder;
import com.dravanex.wrist.command.WristDataReceiver;
import com.dravanex.wrist.model.WristAlarm;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristCallPhone;
import com.dravanex.wrist.model.WristClearData;
import com.dravanex.wrist.model.WristCmd;
import com.dravanex.wrist.model.WristDevice;
import com.dravanex.wrist.model.WristGoal;
import com.dravanex.wrist.model.WristHeartModel;
import com.dravanex.wrist.model.WristHeartRemind;
import com.dravanex.wrist.model.WristMsg;
import com.dravanex.wrist.model.WristNoDisturb;
import com.dravanex.wrist.model.WristSectionState;
import com.dravanex.wrist.model.WristSedentary;
import com.dravanex.wrist.model.WristServiceInfo;
import com.dravanex.wrist.model.WristSport;
import com.dravanex.wrist.model.WristUnit;
import com.dravanex.wrist.utils.OTAUpgradeCmdUtils;
import com.dravanex.wrist.utils.SyncHealthListenerUtils;
import com.dravanex.wrist.utils.WristBleUtils;
import com.dravanex.wrist.utils.WristServiceInfoManager;

import java.text.NumberFormat;

public class WristBleService extends BleProfileService
    implements WristBleManager.WristBleCallback {
  /**
   * Static, so the static getBleState() can read it without a service instance. Values written in
   * this class: 0 on reset and Bluetooth off, 1 connected, 2 connecting, 3 when a disconnect
   * starts, 7 while scanning and 8 after the scan stops. Any other value copied from the BLE
   * layer's connection-state broadcast is stored as is.
   */
  private static int connectionState = 0;
  /**
   * Notification id that startForeground uses on API 26 and above.
   */
  public static final int NOTICE_ID = 100;
  /**
   * The channel id and name are fixed. The title and content below are only defaults, which
   * buildNotification replaces when WristServiceInfoManager provides a WristServiceInfo.
   */
  private String notificationChannelId = "channelId";
  private String notificationChannelName = "channelName";
  private String notificationTitle = "Wrist Service";
  private String notificationContent = "Wrist Service is running";
  /**
   * Process-wide OTA helper that holds the firmware bytes and the sent and total packet counters
   * that otaReceiver and broadcastOtaState read.
   */
  private OTAUpgradeCmdUtils otaUtils;
  private WristBleManager wristManager;
  /**
   * Target band. action_connect sets it, and disconnect and onDestroy clear it. Its MAC filters
   * scan results and connection-state broadcasts and is attached to every outgoing state
   * broadcast.
   */
  private WristDevice wristDevice;
  /**
   * The sender, receiver and decoder are rebuilt in each onDeviceConnected and nulled in
   * onDestroy. Both command paths check cmdSender and dataParser before they dispatch.
   */
  private WristCommandSender cmdSender;
  private WristDataReceiver dataParser;
  private WristDataDecoder dataDecoder;
  /**
   * Kept across reconnects within one service instance and passed to each new WristDataDecoder.
   * Command 2001 overwrites it.
   */
  private WristBleUser bleUser;
  /**
   * Runs on the main looper, so the delayed scan start, the scan timeout and the OTA packet pacing
   * all run on the main thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());
  /**
   * Shared formatter for OTA percentages. It follows the default locale, so the decimal separator
   * can differ by device.
   */
  private NumberFormat numberFormat = NumberFormat.getInstance();

  /**
   * Creates the WristBleManager lazily and returns the same instance on every later call, so
   * connect, disconnect and OTA reads all use one manager.
   */
  @Override protected BleManager initializeManager() {
    if (wristManager == null) {
      wristManager = new WristBleManager(getApplicationContext());
    }
    return wristManager;
  }

  /**
   * Sends an explicit "action_connect" intent with the device and the directly flag. true connects
   * by MAC without scanning, false scans first. On API 26 and above startForegroundService obliges
   * the service to call startForeground promptly, which onCreate does.
   */
  public static void connectDev(Context context, WristDevice mDev, boolean directly) {
    Intent intent = new Intent();
    intent.setClass(context, WristBleService.class);
    intent.setAction("action_connect");
    intent.putExtra("extra_cur_wrist_device", mDev);
    intent.putExtra("extra_directly_wrist", directly);
    if (Build.VERSION.SDK_INT >= 26) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  /**
   * Asks the service to disconnect. If it was not running, this starts it, and it then stops
   * itself because disconnectDevice returns false.
   */
  public static void disconnect(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, WristBleService.class);
    intent.setAction("action_disconnect");
    if (Build.VERSION.SDK_INT >= 26) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  /**
   * Asks the service to broadcast the current state as "action_ble_state". A service with no
   * target device stops itself after answering.
   */
  public static void getBleState(Context context) {
    Intent intent = new Intent();
    intent.setClass(context, WristBleService.class);
    intent.setAction("action_get_ble_state");
    if (Build.VERSION.SDK_INT >= 26) {
      context.startForegroundService(intent);
    } else {
      context.startService(intent);
    }
  }

  /**
   * Reads the static field directly and does not start or contact the service.
   */
  public static int getBleState() {
    return connectionState;
  }

  /**
   * Starts the scan service, registers four local receivers and one system receiver, then promotes
   * itself to foreground. onDestroy unregisters all five receivers.
   */
  @Override public void onCreate() {
    super.onCreate();
    otaUtils = OTAUpgradeCmdUtils.getInstance();
    // A failure here is only logged, because doScan checks again and restarts the scan service
    // when needed.
    boolean isStart = BleScanService.start(this);
    if (!isStart) {
      QNLogUtils.logAndWrite("WristBleService", "onCreate--启动扫描服务失败");
    }
    IntentFilter filter = new IntentFilter("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
    LocalBroadcastManager.getInstance(this).registerReceiver(connectionStateReceiver, filter);

    // Bluetooth adapter state changes are system broadcasts, so this receiver goes through
    // Context.registerReceiver rather than LocalBroadcastManager.
    IntentFilter adapterFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
    registerReceiver(adapterStateReceiver, adapterFilter);

    IntentFilter otaFilter = new IntentFilter("ACTION_OTA_UPGRADE");
    LocalBroadcastManager.getInstance(this).registerReceiver(otaReceiver, otaFilter);

    IntentFilter deviceFilter = new IntentFilter();
    deviceFilter.addAction("action_device_appear");
    deviceFilter.addAction("action_start_scan");
    deviceFilter.addAction("action_stop_scan");
    LocalBroadcastManager.getInstance(this).registerReceiver(deviceAppearReceiver, deviceFilter);

    IntentFilter sendCmdFilter = new IntentFilter();
    sendCmdFilter.addAction("action_send_cmd");
    LocalBroadcastManager.getInstance(this).registerReceiver(sendCmdReceiver, sendCmdFilter);
    // The channel uses IMPORTANCE_MIN. Any exception is logged and the service keeps running
    // without foreground status. Below API 26 no notification is posted.
    try {
      if (Build.VERSION.SDK_INT >= 26) {
        NotificationManager notificationManager =
            (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel =
            new NotificationChannel(notificationChannelId, notificationChannelName,
                NotificationManager.IMPORTANCE_MIN);
        notificationManager.createNotificationChannel(channel);
        startForeground(NOTICE_ID, buildNotification());
      }
    } catch (Exception e) {
      e.printStackTrace();
      QNLogUtils.logAndWrite("WristBleService", "手环前台服务启动失败");
    }
  }

  /**
   * Builds the foreground notification from the app icon and the current title and text, which are
   * overwritten by WristServiceInfo when it is present.
   */
  private Notification buildNotification() {
    WristServiceInfo wristServiceInfo =
        WristServiceInfoManager.getInstance().getWristServiceInfo();
    if (null != wristServiceInfo) {
      notificationTitle = wristServiceInfo.getWristServiceTitle();
      notificationContent = wristServiceInfo.getWristServiceContent();
    }
    Notification.Builder builder = new Notification.Builder(this).setSmallIcon(
        getApplicationInfo().icon)
        .setContentTitle(notificationTitle)
        .setDefaults(8)
        .setContentText(notificationContent);
    // On API 26 and above the notification must name the channel that onCreate created, or it is
    // not shown.
    if (Build.VERSION.SDK_INT >= 26) builder.setChannelId(notificationChannelId);
    return builder.build();
  }

  /**
   * Handles the four start actions. A null intent returns START_NOT_STICKY. Most other paths
   * return START_REDELIVER_INTENT, so the system resends the last intent if it kills the service.
   */
  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    if (intent == null) {
      QNLogUtils.log("WristBleService", "手环服务启动，但是没有意图");
      return START_NOT_STICKY;
    }
    String action = intent.getAction();
    QNLogUtils.log("WristBleService", "action       :" + action);
    switch (action) {
      case "action_connect":
        // wristDevice is replaced before the state check, so even a connect request rejected below
        // changes the target MAC used by the receivers.
        wristDevice = intent.getParcelableExtra("extra_cur_wrist_device");
        // 1 = connected, 2 = connecting, 7 = scanning
        if (connectionState == 2
            || connectionState == 1
            || connectionState == 7) {
          QNLogUtils.logAndWrite("WristBleService",
              "连接手环，但是手环正在连接:" + connectionState);
          return START_REDELIVER_INTENT;
        }
        // A missing device extra is reported as state 205 with command type 0, and the service
        // stops.
        if (wristDevice == null) {
          broadcastWristState(0, 205);
          QNLogUtils.logAndWrite("WristBleService", "连接手环，传递的连接手环对象为空");
          stopSelf();
          return START_NOT_STICKY;
        }
        // mDeviceAddress is the base class's address field, which is kept in step with the target
        // MAC.
        mDeviceAddress = wristDevice.getMac();
        if (intent.getBooleanExtra("extra_directly_wrist", false)) {
          doConnect();
        } else {
          doScan();
        }
        break;
      case "action_disconnect":
        // disconnectDevice broadcasts state 3 before it tries. When it returns true the service
        // keeps running until onDeviceDisconnected calls stopSelf. When it returns false there is
        // no link to wait for, so the service stops now.
        boolean isDisconnected = disconnectDevice();
        wristDevice = null;
        if (!isDisconnected) {
          stopSelf();
          return START_NOT_STICKY;
        }
        break;
      case "action_get_ble_state":
        QNLogUtils.log("WristBleService", "curWristBleState" + getBleState());
        broadcastBleState(getBleState());
        // Without a target device the service has no work, so it ends after answering the state
        // query.
        if (wristDevice == null) stopSelf();
        break;
      // The same command dispatch as sendCmdReceiver, reached through a start intent. The one
      // difference is 1003, which here syncs time with no millisecond extra.
      case "action_send_cmd":
        int wristType = intent.getIntExtra("extra_wrist_cmd_type", 0);
        // Commands need state 1 and the objects built in onDeviceConnected. Otherwise the
        // requested type is reported with state 206. For example, a 1004 sent while the state is 2
        // yields extra_wrist_cmd_type 1004 and extra_wrist_state 206.
        if (getBleState() != 1
            || cmdSender == null
            || dataParser == null) {
          broadcastWristState(wristType, 206);
          QNLogUtils.logAndWrite("WristBleService",
              "发送手环交互命令，但是手环没有连接:" + getBleState());
          return START_REDELIVER_INTENT;
        }
        // Types 1001–1033 are mostly actions without parameters. Types 2001–2021 read a payload
        // extra and report 205 for that type when it is missing or invalid. Codes with no case
        // here, such as 1013, 1014 or 1034, fall to default and send nothing.
        switch (wristType) {
          case 1001:
            cmdSender.fetchWristInfo();
            break;
          case 1002:
            cmdSender.fetchWristMac();
            break;
          case 1003:
            // Syncs time without a caller-supplied value, unlike the broadcast path, which
            // requires extra_cur_set_mills.
            cmdSender.syncTime();
            break;
          case 1004:
            cmdSender.syncTodayData();
            break;
          case 1005:
            cmdSender.syncHistoryData();
            break;
          case 1006:
            cmdSender.syncAllData();
            break;
          case 1007:
            cmdSender.restart();
            break;
          case 1008:
            String bindDeviceUser =
                intent.getStringExtra("extra_bind_device_user");
            // An empty user ID binds without one (bindWrist). IDs longer than 18 characters are
            // only logged and send nothing.
            if (TextUtils.isEmpty(bindDeviceUser)) {
              cmdSender.bindWrist();
            } else if (bindDeviceUser.length() > 18) {
              QNLogUtils.logAndWrite("WristBleService",
                  "绑定手环，但是传递的用户ID长度大于18（最长只能为18）");
            } else {
              cmdSender.bindWristById(bindDeviceUser);
            }
            break;
          case 1009:
            String unbindDeviceUser =
                intent.getStringExtra("extra_unbind_device_user");
            // An empty unbind ID unbinds without one (unbindWrist). IDs longer than 18
            // characters are only logged.
            if (TextUtils.isEmpty(unbindDeviceUser)) {
              cmdSender.unbindWrist();
            } else if (unbindDeviceUser.length() > 18) {
              QNLogUtils.logAndWrite("WristBleService",
                  "解绑手环，但是传递的用户ID参数错误，长度大于18（最长只能为18）");
            } else {
              cmdSender.unbindWristById(unbindDeviceUser);
            }
            break;
          case 1010:
            cmdSender.bindPhone();
            break;
          case 1011:
            cmdSender.fetchRealData();
            break;
          case 1012:
            cmdSender.startOTA();
            break;
          case 1015:
            cmdSender.hangUpPhone();
            break;
          case 1016:
            int curStatus = intent.getIntExtra("extra_sport_status", -1);
            int curSportResult = intent.getIntExtra("extra_sport_result", 0);
            // -1 is the default when the status extra is absent, so it marks a missing status.
            // Sport result defaults to 0.
            if (curStatus == -1) {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置运动状态时，传入的对象为空");
            } else {
              cmdSender.setSportStatus(curStatus, curSportResult);
            }
            break;
          // Types 1017–1024 share one sender call that receives the raw type code, which selects
          // the kind of today's data.
          case 1017:
          case 1018:
          case 1019:
          case 1020:
          case 1021:
          case 1022:
          case 1023:
          case 1024:
            cmdSender.syncTodayDataWithType(wristType);
            break;
          // Types 1025–1032 do the same for history data through syncHistoryDataWithType.
          case 1025:
          case 1026:
          case 1027:
          case 1028:
          case 1029:
          case 1030:
          case 1031:
          case 1032:
            cmdSender.syncHistoryDataWithType(wristType);
            break;
          case 1033:
            cmdSender.cancelBindWrist();
            break;
          case 2001:
            // The field is assigned before the null check, so a 2001 without the extra also clears
            // the stored user for later connections.
            bleUser = intent.getParcelableExtra("extra_cur_ble_user");
            if (bleUser != null) {
              // Both the decoder and the sender get the user, so incoming data is decoded and
              // outgoing settings are built from the same profile.
              dataDecoder.setUser(bleUser);
              cmdSender.setWristUser(bleUser);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置手环用户，但是传递的用户对象为空");
            }
            break;
          case 2002:
            WristUnit unit =
                intent.getParcelableExtra("extra_cur_wrist_unit");
            if (unit != null) {
              cmdSender.setWristUnit(unit);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置手环单位，但是传递的对象为空");
            }
            break;
          case 2003:
            WristCallPhone callPhone =
                intent.getParcelableExtra("extra_cur_call_phone");
            if (callPhone != null) {
              cmdSender.callPhone(callPhone);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置来电提醒，但是传递的对象为空");
            }
            break;
          case 2004:
            WristSedentary sedentary =
                intent.getParcelableExtra("extra_cur_set_sedentary");
            if (sedentary != null) {
              cmdSender.sedentaryRemind(sedentary);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置久坐提醒，但是传递的对象为空");
            }
            break;
          case 2005:
            WristAlarm alarm =
                intent.getParcelableExtra("extra_cur_set_alarm");
            if (alarm != null) {
              cmdSender.alarmRemind(alarm);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置闹钟提醒，但是传递的对象为空");
            }
            break;
          case 2006:
            WristMsg msg = intent.getParcelableExtra("extra_cur_set_msg");
            if (msg != null) {
              cmdSender.msgRemind(msg);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置通知消息提醒，但是传递的对象为空");
            }
            break;
          case 2007:
            WristGoal goal =
                intent.getParcelableExtra("extra_cur_set_goal");
            if (goal != null) {
              cmdSender.setWristGoal(goal);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置手环目标，但是传递的对象为空");
            }
            break;
          // Types 2008–2012 are on/off switches sharing setFunctionEnabled, keyed by the type
          // code. A missing extra_cur_set_enable defaults to false, so the function is turned off.
          case 2008:
          case 2009:
          case 2010:
          case 2011:
          case 2012:
            boolean enable =
                intent.getBooleanExtra("extra_cur_set_enable", false);
            cmdSender.setFunctionEnabled(wristType, enable);
            break;
          case 2013:
            // 0 is the missing-extra default and is rejected with 205. Any other value, negative
            // values included, goes to setHeartMax unchanged.
            int heartMax = intent.getIntExtra("extra_cur_heart_max", 0);
            if (heartMax != 0) {
              cmdSender.setHeartMax(heartMax);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置心率区间，但是传递的对象值错误");
            }
            break;
          case 2014:
            WristClearData clearData =
                intent.getParcelableExtra("extra_clear_set_data");
            if (clearData != null) {
              cmdSender.clearSet(clearData);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "清除手环设置，但是传递的对象为空");
            }
            break;
          case 2015:
            WristNoDisturb noDisturbData =
                intent.getParcelableExtra("extra_config_disturb_data");
            if (noDisturbData != null) {
              cmdSender.configNoDisturb(noDisturbData);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置手环勿扰模式时，传递的对象为空");
            }
            break;
          case 2016:
            WristSectionState sectionState =
                intent.getParcelableExtra("extra_section_set_data");
            if (sectionState != null) {
              cmdSender.configSectionState(sectionState);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置手环部分设置时，传递的对象为空");
            }
            break;
          case 2017:
            cmdSender.fetchWristSupportFunction();
            break;
          case 2018:
            WristHeartModel heartModel =
                intent.getParcelableExtra("extra_heart_model_with_interval");
            if (heartModel != null) {
              cmdSender.setHeartModel(heartModel);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置心率模式和间隔时，传入的对象为空");
            }
            break;
          case 2019:
            WristHeartRemind heartRemind =
                intent.getParcelableExtra("extra_heart_rate_remind");
            if (heartRemind != null) {
              cmdSender.setHeartRemind(heartRemind);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "设置心率提醒时，传入的对象为空");
            }
            break;
          case 2020:
            WristSport sportData =
                intent.getParcelableExtra("extra_send_sport_data");
            if (sportData != null) {
              cmdSender.sendSportData(sportData);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService",
                  "发送运动数据时，传入的运动数据对象为空");
            }
            break;
          case 2021:
            byte[] data = intent.getByteArrayExtra("extra_ota_data");
            // The OTA data is stored before the length check, so an empty array still replaces
            // earlier data. Missing data counts as empty.
            if (data == null) data = new byte[0];
            OTAUpgradeCmdUtils.getInstance().setOtaDatas(data);
            if (data.length > 0) {
              // The erase command is queued, ACTION_OTA_START is broadcast, and 3000 ms later a
              // FW_WRITE_START broadcast starts the packet-writing chain in otaReceiver.
              cmdSender.sendEraseCommandNoResponse();
              broadcastOtaState("ACTION_OTA_START");
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  OTAUpgradeCmdUtils.sendBroadCast(getBaseContext(),
                      "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START", null);
                }
              }, 3000L);
            } else {
              broadcastWristState(wristType, 205);
              QNLogUtils.logAndWrite("WristBleService", "未传递升级所需数据");
            }
            break;
          default:
            break;
        }
        // Command intents always ask for redelivery, including ones rejected for bad payloads.
        return START_REDELIVER_INTENT;
      default:
        break;
    }
    return START_REDELIVER_INTENT;
  }

  /**
   * Starts the scan service only if it is not already running. After a 200 ms delay it starts a
   * scan tagged "wristble_scan_id" and arms a 10 s timeout, which deviceAppearReceiver cancels
   * when the target or its OTA MAC appears.
   */
  private void doScan() {
    boolean isStart;
    boolean isRunning = ServiceUtils.isServiceRunning(this, BleScanService.class.getName());
    if (isRunning == false) {
      isStart = BleScanService.start(this);
    } else {
      isStart = true;
    }
    if (!isStart) {
      QNLogUtils.logAndWrite("WristBleService", "doScan--启动扫描服务失败");
    } else {
      handler.postDelayed(new Runnable() {
        @Override public void run() {
          BleScanService.startScan(WristBleService.this, "wristble_scan_id");
          handler.postDelayed(scanTimeoutTask, 10000L);
          QNLogUtils.logAndWrite("WristBleService", "开始扫描设备");
        }
      }, 200L);
    }
  }

  /**
   * Uses the same scan id as doScan, so only this service's scan is stopped.
   */
  private void stopScan() {
    BleScanService.stopScan(this, "wristble_scan_id");
  }

  /**
   * Preconditions: wristDevice is non-null, which both callers check first. No adapter reports 201
   * and a disabled adapter reports 200, both with type 0, and neither connects.
   */
  private void doConnect() {
    BluetoothAdapter adapter = BleUtils.getBluetoothAdapter(this);
    if (adapter == null) {
      QNLogUtils.logAndWrite("WristBleService", "doConnect--adapter为null");
      broadcastWristState(0, 201);
      return;
    } else if (!adapter.isEnabled()) {
      QNLogUtils.logAndWrite("WristBleService", "doConnect--ble not open");
      broadcastWristState(0, 200);
      return;
    }
    BluetoothDevice dev = adapter.getRemoteDevice(wristDevice.getMac());
    // A band with an existing bond is unbonded through the base class's removeBond before
    // connecting. The result is only logged, and the connection goes ahead either way.
    if (dev.getBondState() != BluetoothDevice.BOND_NONE) {
      boolean removeResult = removeBond(dev);
      QNLogUtils.logAndWrite("WristBleService",
          "开始连接设备时，设备是绑定状态:" + removeResult);
    }
    // The scan is stopped before the connect. Broadcasting state 2 sets connectionState to 2, so
    // further action_connect intents are turned away while this attempt runs. With no manager
    // nothing happens and no state is sent.
    if (wristManager != null) {
      stopScan();
      wristManager.connect(dev);
      broadcastBleState(2);
      QNLogUtils.logAndWrite("WristBleService",
          "开始连接设备:" + dev.getAddress());
    }
  }

  /**
   * State 3 is broadcast before the result is known. The method returns false when there is no
   * manager or when the manager's disconnect returns false.
   */
  private boolean disconnectDevice() {
    broadcastBleState(3);
    return wristManager != null && wristManager.disconnect();
  }

  /**
   * Drops null or empty characteristic values, logs the bytes as hex, and hands them to
   * dataParser, which exists once onDeviceConnected has run.
   */
  @Override public void onReceiveData(BluetoothGattCharacteristic characteristic) {
    if (characteristic == null) {
      return;
    }
    byte[] datas = characteristic.getValue();
    if (datas == null || datas.length == 0) {
      return;
    }
    QNLogUtils.logAndWrite("WristBleService",
        "收到手环数据:" + QNLogUtils.byte2hex(datas));
    dataParser.onDataReceived(datas);
  }

  /**
   * Broadcasts state 1, then builds a new sender on wristManager and a decoder seeded with the
   * current bleUser, which may be null. The receiver that parses incoming bytes is wired to both.
   */
  @Override public void onDeviceConnected() {
    super.onDeviceConnected();
    broadcastBleState(1);
    cmdSender = new WristCommandSender(this, wristManager);
    dataDecoder = new WristDataDecoder(bleUser);
    dataParser = new WristDataReceiver(this, cmdSender, dataDecoder);
  }

  /**
   * The first commands after readiness are fetchWristInfo and then syncTime. This relies on
   * onDeviceConnected having already created cmdSender.
   */
  @Override public void onDeviceReady() {
    super.onDeviceReady();
    cmdSender.fetchWristInfo();
    cmdSender.syncTime();
  }

  /**
   * A dropped link ends the service. onDestroy then broadcasts state 0 and releases the receivers.
   */
  @Override public void onDeviceDisconnected() {
    super.onDeviceDisconnected();
    stopSelf();
  }

  @Override public void onError(String errorMsg, int errorCode) {
    super.onError(errorMsg, errorCode);
  }

  /**
   * Posted 10 s after a scan starts. If no matching band has cancelled it by then, it stops the
   * scan and reports 202 with type 0.
   */
  private Runnable scanTimeoutTask = new Runnable() {
    @Override public void run() {
      QNLogUtils.logAndWrite("WristBleService", "没有扫描到设备");
      stopScan();
      broadcastWristState(0, 202);
    }
  };

  /**
   * Handles scan results and this service's own scan start and stop notices. The start and stop
   * notices are the only place connectionState becomes 7 or 8.
   */
  private BroadcastReceiver deviceAppearReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      switch (intent.getAction()) {
        case "action_device_appear":
          ScanResult device = intent.getParcelableExtra("extra_device_appear");
          if (device == null) return;
          // The timeout is cancelled only when the target band, or the same band in OTA mode, is
          // found.
          // Only devices advertising the local name "QN-Band" are considered.
          if (!"QN-Band".equals(device.getLocalName())) return;
          // Devices without a MAC are logged by name and ignored.
          String mac = device.getMac();
          if (TextUtils.isEmpty(mac)) {
            QNLogUtils.logAndWrite("WristBleService",
                "扫描到的设备没有mac地址:" + device.getDevice().getName());
            return;
          } else {
            QNLogUtils.log("WristBleService",
                device.getMac() + "---" + device.getDevice().getName());
          }
          // With no target device, results are only logged.
          if (wristDevice == null) {
            return;
          }
          QNLogUtils.logAndWrite("WristBleService",
              "手环服务扫描到的设备:" + device.getDevice().getName() + "----" + mac);
          // MACs are compared ignoring case. The target MAC cancels the timeout and connects. The
          // band's OTA-mode MAC, derived by WristBleUtils.getOTAMac, cancels the timeout and
          // reports state 10 without connecting. Any other device leaves the timeout running.
          if (mac.equalsIgnoreCase(wristDevice.getMac())) {
            handler.removeCallbacks(scanTimeoutTask);
            doConnect();
          } else if (mac.equalsIgnoreCase(WristBleUtils.getOTAMac(wristDevice.getMac()))) {
            handler.removeCallbacks(scanTimeoutTask);
            broadcastWristState(0, 10);
          }
          break;
        case "action_start_scan":
          String scanId = intent.getStringExtra("extra_scan_id");
          // Scans started under other ids are ignored. Broadcasting state 7 also blocks
          // action_connect until the scan ends.
          if (!scanId.equals("wristble_scan_id")) return;
          connectionState = 7;
          broadcastBleState(connectionState);
          break;
        case "action_stop_scan":
          String scanStopId = intent.getStringExtra("extra_scan_id");
          if (!scanStopId.equals("wristble_scan_id")) return;
          connectionState = 8;
          broadcastBleState(connectionState);
          break;
        default:
          break;
      }
    }
  };

  /**
   * Copies the BLE layer's connection state into connectionState, only for the target MAC. It
   * defaults to 0 when the extra is missing. The value is not rebroadcast to listeners.
   */
  private BroadcastReceiver connectionStateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      switch (intent.getAction()) {
        case "com.dravanex.ble.BROADCAST_CONNECTION_STATE":
          String address = intent.getStringExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS");
          QNLogUtils.log("WristBleService", "mStateReceiver--mWristDev：" + address);
          if (wristDevice == null) return;
          if (!TextUtils.isEmpty(address) && address.equalsIgnoreCase(
              wristDevice.getMac())) {
            QNLogUtils.log("WristBleService",
                "mStateReceiver--before：" + connectionState);
            connectionState =
                intent.getIntExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 0);
            QNLogUtils.log("WristBleService",
                "mStateReceiver--after：" + connectionState);
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * When Bluetooth turns off, the state resets to 0, so a stale 1, 2 or 7 no longer blocks the
   * next connect. Other adapter states leave connectionState as it is.
   */
  private BroadcastReceiver adapterStateReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      switch (intent.getAction()) {
        case BluetoothAdapter.ACTION_STATE_CHANGED:
          int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, 0);
          if (state == BluetoothAdapter.STATE_OFF) {
            connectionState = 0;
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Handles "action_send_cmd" broadcasts while the service runs. It applies the same connection
   * guard and the same per-type rules as onStartCommand, but returns nothing to the system.
   */
  private BroadcastReceiver sendCmdReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (intent == null) return;
      String action = intent.getAction();
      if (TextUtils.isEmpty(action)) {
        return;
      }
      switch (action) {
        case "action_send_cmd":
          // An intent without extra_wrist_cmd_type reads as 0, which matches no case and sends
          // nothing once the connection guard has passed.
          int wristType = intent.getIntExtra("extra_wrist_cmd_type", 0);
          if (getBleState() != 1
              || cmdSender == null
              || dataParser == null) {
            broadcastWristState(wristType, 206);
            QNLogUtils.logAndWrite("WristBleService",
                "发送手环交互命令，但是手环没有连接:" + getBleState());
            return;
          } else {
            QNLogUtils.log("WristBleService", "发送手环交互命令:" + wristType);
          }
          switch (wristType) {
            case 1001:
              cmdSender.fetchWristInfo();
              break;
            case 1002:
              cmdSender.fetchWristMac();
              break;
            case 1003:
              // Here 1003 needs an explicit time in milliseconds. A missing value reads as 0 and
              // is reported as 205 instead of syncing.
              long curMills = intent.getLongExtra("extra_cur_set_mills", 0);
              if (curMills != 0) {
                cmdSender.syncTimeWithMillis(curMills);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环时间，但是获取传递的毫秒数错误");
              }
              break;
            case 1004:
              cmdSender.syncTodayData();
              break;
            case 1005:
              cmdSender.syncHistoryData();
              break;
            case 1006:
              cmdSender.syncAllData();
              break;
            case 1007:
              cmdSender.restart();
              break;
            case 1008:
              String bindDeviceUser =
                  intent.getStringExtra("extra_bind_device_user");
              if (TextUtils.isEmpty(bindDeviceUser)) {
                cmdSender.bindWrist();
              } else if (bindDeviceUser.length() > 18) {
                QNLogUtils.logAndWrite("WristBleService",
                    "绑定手环，但是传递的用户ID长度大于18（最长只能为18）");
              } else {
                cmdSender.bindWristById(bindDeviceUser);
              }
              break;
            case 1009:
              String unbindDeviceUser =
                  intent.getStringExtra("extra_unbind_device_user");
              if (TextUtils.isEmpty(unbindDeviceUser)) {
                cmdSender.unbindWrist();
              } else if (unbindDeviceUser.length() > 18) {
                QNLogUtils.logAndWrite("WristBleService",
                    "解绑手环，但是传递的用户ID参数错误，长度大于18（最长只能为18）");
              } else {
                cmdSender.unbindWristById(unbindDeviceUser);
              }
              break;
            case 1010:
              cmdSender.bindPhone();
              break;
            case 1011:
              cmdSender.fetchRealData();
              break;
            case 1012:
              cmdSender.startOTA();
              break;
            case 1015:
              cmdSender.hangUpPhone();
              break;
            case 1016:
              int curStatus = intent.getIntExtra("extra_sport_status", -1);
              int curSportResult = intent.getIntExtra("extra_sport_result", 0);
              if (curStatus == -1) {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置运动状态时，传入的对象为空");
              } else {
                cmdSender.setSportStatus(curStatus, curSportResult);
              }
              break;
            case 1017:
            case 1018:
            case 1019:
            case 1020:
            case 1021:
            case 1022:
            case 1023:
            case 1024:
              cmdSender.syncTodayDataWithType(wristType);
              break;
            case 1025:
            case 1026:
            case 1027:
            case 1028:
            case 1029:
            case 1030:
            case 1031:
            case 1032:
              cmdSender.syncHistoryDataWithType(wristType);
              break;
            case 1033:
              cmdSender.cancelBindWrist();
              break;
            case 2001:
              // As in onStartCommand, a missing extra also clears the stored user.
              bleUser = intent.getParcelableExtra("extra_cur_ble_user");
              if (bleUser != null) {
                dataDecoder.setUser(bleUser);
                cmdSender.setWristUser(bleUser);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环用户，但是传递的用户对象为空");
              }
              break;
            case 2002:
              WristUnit unit =
                  intent.getParcelableExtra("extra_cur_wrist_unit");
              if (unit != null) {
                cmdSender.setWristUnit(unit);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环单位，但是传递的对象为空");
              }
              break;
            case 2003:
              WristCallPhone callPhone =
                  intent.getParcelableExtra("extra_cur_call_phone");
              if (callPhone != null) {
                cmdSender.callPhone(callPhone);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置来电提醒，但是传递的对象为空");
              }
              break;
            case 2004:
              WristSedentary sedentary =
                  intent.getParcelableExtra("extra_cur_set_sedentary");
              if (sedentary != null) {
                cmdSender.sedentaryRemind(sedentary);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置久坐提醒，但是传递的对象为空");
              }
              break;
            case 2005:
              WristAlarm alarm =
                  intent.getParcelableExtra("extra_cur_set_alarm");
              if (alarm != null) {
                cmdSender.alarmRemind(alarm);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置闹钟提醒，但是传递的对象为空");
              }
              break;
            case 2006:
              WristMsg msg = intent.getParcelableExtra("extra_cur_set_msg");
              if (msg != null) {
                cmdSender.msgRemind(msg);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置通知消息提醒，但是传递的对象为空");
              }
              break;
            case 2007:
              WristGoal goal = intent.getParcelableExtra("extra_cur_set_goal");
              if (goal != null) {
                cmdSender.setWristGoal(goal);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环目标，但是传递的对象为空");
              }
              break;
            case 2008:
            case 2009:
            case 2010:
            case 2011:
            case 2012:
              boolean isEnable =
                  intent.getBooleanExtra("extra_cur_set_enable", false);
              cmdSender.setFunctionEnabled(wristType, isEnable);
              break;
            case 2013:
              int heartMax = intent.getIntExtra("extra_cur_heart_max", 0);
              if (heartMax != 0) {
                cmdSender.setHeartMax(heartMax);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置心率区间，但是传递的对象值错误");
              }
              break;
            case 2014:
              WristClearData clearData =
                  intent.getParcelableExtra("extra_clear_set_data");
              if (clearData != null) {
                cmdSender.clearSet(clearData);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "清除手环设置，但是传递的对象为空");
              }
              break;
            case 2015:
              WristNoDisturb noDisturbData =
                  intent.getParcelableExtra("extra_config_disturb_data");
              if (noDisturbData != null) {
                cmdSender.configNoDisturb(noDisturbData);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环勿扰模式时，传递的对象为空");
              }
              break;
            case 2016:
              WristSectionState sectionState =
                  intent.getParcelableExtra("extra_section_set_data");
              if (sectionState != null) {
                cmdSender.configSectionState(sectionState);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置手环部分设置时，传递的对象为空");
              }
              break;
            case 2017:
              cmdSender.fetchWristSupportFunction();
              break;
            case 2018:
              WristHeartModel heartModel =
                  intent.getParcelableExtra("extra_heart_model_with_interval");
              if (heartModel != null) {
                cmdSender.setHeartModel(heartModel);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置心率模式和间隔时，传入的对象为空");
              }
              break;
            case 2019:
              WristHeartRemind heartRemind =
                  intent.getParcelableExtra("extra_heart_rate_remind");
              if (heartRemind != null) {
                cmdSender.setHeartRemind(heartRemind);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "设置心率提醒时，传入的对象为空");
              }
              break;
            case 2020:
              WristSport sportData =
                  intent.getParcelableExtra("extra_send_sport_data");
              if (sportData != null) {
                cmdSender.sendSportData(sportData);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService",
                    "发送运动数据时，传入的运动数据对象为空");
              }
              break;
            case 2021:
              byte[] data = intent.getByteArrayExtra("extra_ota_data");
              // As in onStartCommand, null data becomes an empty array, which is stored and then
              // rejected with 205.
              if (data == null) data = new byte[0];
              OTAUpgradeCmdUtils.getInstance().setOtaDatas(data);
              if (data.length > 0) {
                cmdSender.sendEraseCommandNoResponse();
                broadcastOtaState("ACTION_OTA_START");
                handler.postDelayed(new Runnable() {
                  @Override public void run() {
                    OTAUpgradeCmdUtils.sendBroadCast(getBaseContext(),
                        "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START", null);
                  }
                }, 3000L);
              } else {
                broadcastWristState(wristType, 205);
                QNLogUtils.logAndWrite("WristBleService", "未传递升级所需数据");
              }
              break;
            default:
              break;
          }
          break;
        case "action_get_ble_state":
          broadcastBleState(getBleState());
          if (wristDevice == null) stopSelf();
          break;
        default:
          break;
      }
    }
  };

  /**
   * Sets connectionState before notifying, and uses sendBroadcastSync, so local listeners get the
   * new state before this call returns. The device MAC is attached when a target exists.
   */
  private void broadcastBleState(int state) {
    connectionState = state;
    Intent intent = new Intent("action_ble_state");
    intent.putExtra("extra_ble_state", state);
    if (wristDevice != null) {
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", wristDevice.getMac());
    }
    LocalBroadcastManager.getInstance(this).sendBroadcastSync(intent);
  }

  /**
   * Reports a per-command result as "action_wrist_state" and leaves connectionState unchanged.
   * Type 0 is used for connection-level results such as 200, 201 and 202.
   */
  private void broadcastWristState(int wristCmdType, int state) {
    Intent intent = new Intent();
    intent.setAction("action_wrist_state");
    if (wristDevice != null) {
      intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", wristDevice.getMac());
    }
    intent.putExtra("extra_wrist_cmd_type", wristCmdType);
    intent.putExtra("extra_wrist_state", state);
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
  }

  /**
   * Notifies "action_ondestroy", disconnects (state 3), stops the scan and broadcasts state 0, so
   * listeners see the final state while the receivers are still registered. Unregister failures
   * are printed and ignored.
   */
  @Override public void onDestroy() {
    QNLogUtils.log("WristBleService", "手环服务结束");
    Intent intent = new Intent("action_ondestroy");
    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    disconnectDevice();
    stopScan();
    broadcastBleState(0);
    connectionState = 0;
    try {
      LocalBroadcastManager.getInstance(this).unregisterReceiver(deviceAppearReceiver);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(connectionStateReceiver);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(sendCmdReceiver);
      LocalBroadcastManager.getInstance(this).unregisterReceiver(otaReceiver);
      unregisterReceiver(adapterStateReceiver);
    } catch (Exception e) {
      e.printStackTrace();
    }
    wristDevice = null;
    // Nulling the command objects makes any late command through a still-held reference fail the
    // null guard with 206.
    cmdSender = null;
    dataDecoder = null;
    dataParser = null;
    wristDevice = null;
    SyncHealthListenerUtils.getInstance().setSyncListener(null);
    super.onDestroy();
  }

  /**
   * Runs the OTA write loop. FW_WRITE_START queues the section-check command and, 20 ms later,
   * triggers PROGRESS. Each PROGRESS queues one packet and schedules the next one 20 ms later. At
   * a 205-packet boundary or the final packet it reads the OTA characteristic instead.
   * FW_WRITE_FINISH queues the closing command and broadcasts completion.
   */
  private BroadcastReceiver otaReceiver = new BroadcastReceiver() {
    @Override public void onReceive(Context context, Intent intent) {
      if (null == intent) {
        return;
      }
      switch (intent.getStringExtra("EXTRA_OTA_UPGRADE_TYPE")) {
        case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_START":
          // The bytes come from the triggering broadcast's EXTRA_OTA_UPGRADE_DATA, and
          // startCheckWriteSection decides whether a section-check command is due.
          byte[] bytes = intent.getByteArrayExtra("EXTRA_OTA_UPGRADE_DATA");
          WristCmd startCmd = otaUtils.startCheckWriteSection(bytes);
          if (null != startCmd) {
            cmdSender.addCmd(startCmd);
            handler.postDelayed(new Runnable() {
              @Override public void run() {
                OTAUpgradeCmdUtils.sendBroadCast(context,
                    "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS", null);
              }
            }, 20L);
          } else {
            // With no check command, FINISH is sent only when every packet has gone out. Otherwise
            // the loop stops here without any broadcast.
            if (otaUtils.getSendPacketNum() == otaUtils.getSendPacketTotalNum()) {
              OTAUpgradeCmdUtils.sendBroadCast(context,
                  "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH", null);
            }
          }
          break;
        case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS":
          // Progress is broadcast on every step, even when no packet is returned, so listeners see
          // the final percentage.
          WristCmd data = otaUtils.wirteSectionData(context);
          broadcastOtaState("ACTION_OTA_PROGRESS");
          if (null != data) {
            cmdSender.addCmd(data);
            // a section is 205 packets
            if (otaUtils.getSendPacketNum() % 205 == 0) {
              QNLogUtils.logAndWrite("WristBleService", "一段发送完毕");
              QNLogUtils.logAndWrite("WristBleService",
                  "Section:" + Integer.toString(otaUtils.getSendPacketNum() / 205));
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  wristManager.readOtaCharacteristic();
                }
              }, 20L);
            } else {
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  OTAUpgradeCmdUtils.sendBroadCast(context,
                      "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_PROGRESS", null);
                }
              }, 20L);
            }
          } else {
            // Reaching the total with no packet left triggers a final characteristic read rather
            // than a direct FINISH.
            if (otaUtils.getSendPacketNum() == otaUtils.getSendPacketTotalNum()) {
              QNLogUtils.logAndWrite("WristBleService", "全部发送完毕");
              handler.postDelayed(new Runnable() {
                @Override public void run() {
                  wristManager.readOtaCharacteristic();
                }
              }, 20L);
            }
          }
          break;
        case "EXTRA_OTA_UPGRADE_TYPE_FW_WRITE_FINISH":
          // 结束包
          cmdSender.addCmd(otaUtils.finishOTA());
          broadcastOtaState("ACTION_OTA_COMPLETE");
          break;
        default:
          break;
      }
    }
  };

  /**
   * Only ACTION_OTA_PROGRESS carries values: a percentage string with up to two decimals and a
   * truncated integer. For example, 1 of 3 packets gives "33.33%" and 33, and 150 of 600 gives
   * "25%" and 25. With a total of 0 the float division gives NaN or Infinity instead of throwing.
   */
  private void broadcastOtaState(String curState) {
    Intent mIntent = new Intent(curState);
    if (curState.equals("ACTION_OTA_PROGRESS")) {
      numberFormat.setMaximumFractionDigits(2);
      String result = numberFormat.format((float) otaUtils.getSendPacketNum() /
          (float) otaUtils.getSendPacketTotalNum() * 100) + "%";
      int num = (int) ((float) otaUtils.getSendPacketNum() /
          (float) otaUtils.getSendPacketTotalNum() * 100);
      mIntent.putExtra("EXTRA_OTA_PROGRESS_STRING", result);
      mIntent.putExtra("EXTRA_OTA_PROGRESS_INT", num);
    }
    LocalBroadcastManager.getInstance(this).sendBroadcastSync(mIntent);
  }
}
