/*
 * Acts as the single entry point of a Bluetooth LE SDK: it authorizes the host app, then scans
 * for, connects to and disconnects from scales and wristbands, and forwards their data to app
 * listeners. Initialization reads an encrypted configuration file in a background task and checks
 * the app id and package name against it. It may refresh that file from a server, at most once an
 * hour, and only then sets sdkReady, which scanning, connecting and building users all require.
 * Listeners are wrapped in receivers registered with LocalBroadcastManager, except the Bluetooth
 * on/off receiver, which uses the application context. The checkStatus field is shared by all
 * calls: each failure overwrites it, and a call refused before initialization reports whatever it
 * last held.
 */
package com.yolanda.health.qnblesdk.out;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.kitnew.ble.utils.EncryptUtils;
import com.dravanex.qnble.scanner.BleScanService;
import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.BleUtils;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.qnble.utils.ServiceUtils;
import com.dravanex.scale.config.ScaleConfigManager;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.measure.ble.ScaleBleService;
import com.dravanex.scale.measure.broadcast.ScaleBroadcastService;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleConfig;
import com.dravanex.scale.model.BleUser;
import com.dravanex.wrist.ble.WristBleService;
import com.dravanex.wrist.constant.WristType;
import com.dravanex.wrist.model.WristBleUser;
import com.dravanex.wrist.model.WristDevice;
import com.yolanda.health.qnblesdk.bean.FileData;
import com.yolanda.health.qnblesdk.callback.WristDataTransform;
import com.yolanda.health.qnblesdk.internal.BitFlagMapper;
import com.yolanda.health.qnblesdk.internal.ConfigManager;
import com.yolanda.health.qnblesdk.receiver.ScaleDataReceiver;
import com.yolanda.health.qnblesdk.receiver.WristDataReceiver;
import com.yolanda.health.qnblesdk.receiver.WristStatusReceiver;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.constant.QNDeviceStatus;
import com.yolanda.health.qnblesdk.constant.QNMethod;
import com.yolanda.health.qnblesdk.constant.QNUnit;
import com.yolanda.health.qnblesdk.constant.UserGoal;
import com.yolanda.health.qnblesdk.constant.UserShape;
import com.yolanda.health.qnblesdk.utils.AgeUtils;
import com.yolanda.health.qnblesdk.utils.BleStateManager;
import com.yolanda.health.qnblesdk.utils.FileDataParser;
import com.yolanda.health.qnblesdk.utils.CacheStore;
import com.yolanda.health.qnblesdk.utils.AthleteUtils;
import com.yolanda.health.qnblesdk.utils.BaseAsyncTask;
import com.yolanda.health.qnblesdk.utils.FileUtils;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;
import com.yolanda.health.qnblesdk.utils.NetworkRequest;
import com.yolanda.health.qnblesdk.utils.WeightUtils;
import com.yolanda.health.qnblesdk.listener.QNBleConnectionChangeListener;
import com.yolanda.health.qnblesdk.listener.QNBleDeviceDiscoveryListener;
import com.yolanda.health.qnblesdk.listener.QNDataListener;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 管理蓝牙设备的扫描，连接，接收实时数据
 */
@SuppressWarnings("JavaDoc")
public class QNBleApi implements QNUnit {

    /**
     * Runs the delayed steps of scanning, connecting and disconnecting. It is built with the
     * implicit no-argument Handler constructor, so it binds to the Looper of the thread that first
     * calls getInstance.
     */
    private WeakContextHandler handler;

    /**
     * App id from the latest initSdk call that passed its null checks; decodeFileData and
     * checkAppId read this field rather than a parameter.
     */
    private String appId;

    /**
     * Package names split on commas from the configuration file; an empty list means checkAppId
     * accepts any package. It is rebuilt by each decodeFileData run that gets past the app id and
     * package checks.
     */
    private List<String> allowedPackages = new ArrayList<>();

    @SuppressLint("StaticFieldLeak")
    private static class BleApiHolder{
        private static QNBleApi instance;

        /**
         * Builds the instance only on the first call; contexts passed to later calls are ignored.
         */
        private static void createInstance(Context context){
            if(null==instance){
                instance=new QNBleApi(context);
            }
        }
    }

    /**
     * Persists the time of the last successful server request, keyed by app id, so
     * requestServerData can skip the network for an hour.
     */
    private CacheStore cacheStore;

    /**
     * 初始化校验状态,默认没有初始化
     */
    private CheckStatus checkStatus =CheckStatus.ERROR_NOT_INIT_SDK;

    /**
     * 当前已经连接的体重秤
     */
    private QNBleDevice connectedScale;

    /**
     * 当前已经连接的手环
     */
    private QNBleDevice connectedWrist;

    /**
     * User from the latest connectDevice call that passed its checks; setDataListener hands it to
     * a new ScaleDataReceiver, so it is null if a data listener is set before any connection.
     */
    private QNUser user;

    /**
     * Application context, so the singleton does not hold on to the Activity passed in.
     */
    private Context appContext;

    /**
     * sdk是否可以调用使用，初始化成功后才可扫描和连接
     */
    private boolean sdkReady;

    /**
     * Callback of the initSdk call in progress; FirstDataLoadTask reads it in the background and
     * clears it in onPostExecute.
     */
    private QNResultCallback resultCallback;

    /**
     * Last non-null discovery listener. Passing null does not clear it, which is why
     * startBleDeviceDiscovery also checks discoveryReceiver.
     */
    private QNBleDeviceDiscoveryListener discoveryListener;

    /**
     * Scan id passed to BleScanService.startScan when discovery starts.
     */
    public static final String SCAN_ID="qn-sdk-scan";

    /**
     * 扫描广播监听
     */
    private com.yolanda.health.qnblesdk.receiver.BleDeviceReceiver discoveryReceiver;

    /**
     * Receiver for weight, measurement, stored-data and battery broadcasts; connectDevice refuses
     * scales while it is null.
     */
    private ScaleDataReceiver scaleDataReceiver;
    /**
     * Wristband data receiver, created on the first wristband connection and dropped when that
     * wristband is disconnected.
     */
    private WristDataReceiver decodeReceiver;

    /**
     * Created lazily by getBandManager and released when the connected wristband is disconnected.
     */
    private QNBandManager bandManager;

    /**
     * 连接状态监听
     */
    private com.yolanda.health.qnblesdk.receiver.BleEventReceiver connectionReceiver;

    /**
     * Listens for the system Bluetooth on/off broadcast; it is registered on the application
     * context, not with LocalBroadcastManager.
     */
    private com.yolanda.health.qnblesdk.receiver.BleSwitchEventReceiver bluetoothStateReceiver;

    /**
     * 手环的状态，如在线状态变化监听
     */
    private WristStatusReceiver wristStateReceiver;

    /**
     * Takes the application context for every stored reference and installs a default QNConfig.
     * The instance is created once, so this default is installed once per process.
     */
    private QNBleApi(Context context){
        appContext =context.getApplicationContext();
        handler=new WeakContextHandler(context.getApplicationContext());
        cacheStore=CacheStore.getInstance(context.getApplicationContext());
        ConfigManager.getInstance().setConfig(new QNConfig());
    }

    /**
     * 获取单例
     * @param context 当前activity上下文
     * @return
     */
    public static QNBleApi getInstance(Context context){
        // Only the first call creates the instance, so later contexts never replace the one kept.
        BleApiHolder.createInstance(context.getApplicationContext());
        return BleApiHolder.instance;
    }

    /**
     * 注册连接或者蓝牙状态监听，监听错误的发生
     */
    private void registerConnectionReceiver(){
        // Registers connectionReceiver for connection state, errors, service discovery, readiness
        // and connection timeout. setBleConnectionChangeListener calls it only after creating the
        // receiver.
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        filter.addAction("com.dravanex.ble.BROADCAST_ERROR");
        filter.addAction("com.dravanex.ble.BROADCAST_SERVICES_DISCOVERED");
        filter.addAction("com.dravanex.ble.DEVICE_READY");
        filter.addAction("com.dravanex.ble.BROADCAST_CONNECT_OUTTIME");
        // LocalBroadcastManager delivers only broadcasts sent inside this process.
        LocalBroadcastManager.getInstance(appContext).registerReceiver(connectionReceiver,filter);
    }

    /**
     * 注册体重秤数据监听
     */
    private void registerDataReceiver(){
        // Registers scaleDataReceiver for the four scale data actions; setDataListener calls it
        // right after creating the receiver.
        IntentFilter filter=new IntentFilter();
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_WEIGHT");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_REAL_TIME_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_STORE_DATA");
        filter.addAction("com.dravanex.scale.constant.BROADCAST_GET_BATTERY_DATA");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(scaleDataReceiver,filter);
    }

    /**
     * <p>
     * 初始化sdk,检验appId的合法性，异步读取配置文件<br>
     * 在使用扫描，连接，和一些方法之前，需要调用此方法，因为其中带有鉴权步骤<br>
     * 初始化的结果通过resultCallback的回调返回数据<br>
     * </p>
     * <p>
     * 成功返回时，回调内包含的是com.yolanda.health.qnblesdk.constant.CheckStatus.OK
     * </p>
     * @param appId 应用Id，必须提供
     * @param config app配置文件的路径
     * @param resultCallback sdk初始化后的回调
     */
    public void initSdk(@NonNull String appId, @NonNull String config, @NonNull QNResultCallback resultCallback){
        // The callback is checked first because every later failure is reported through it. With
        // no callback the call does nothing, not even a status update.
        if(null==resultCallback){
            QNLogUtils.logAndWrite("QNBleApi","initSdk--callback为null");
            return;
        }

        // A null appId or config sets and reports a status but leaves the stored appId and
        // sdkReady as they were, so an earlier successful initialization stays usable.
        if(null==appId){
            QNLogUtils.error("QNBleApi","initSdk--appId为null");
            checkStatus =CheckStatus.ERROR_INVALIDATE_APP_ID;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(null==config){
            QNLogUtils.error("QNBleApi","initSdk--firstDataFile为null");
            checkStatus =CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        // Stored before the file is read because decodeFileData and checkAppId read the field.
        this.appId =appId;
        try{
            // Stored on the instance so the task can reach it through its owner.
            this.resultCallback=resultCallback;
            FirstDataLoadTask firstDataLoadTask=new FirstDataLoadTask(this);
            firstDataLoadTask.execute(config);
        }catch (Exception e){
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi","读取文件数据异常："+e.toString());
            checkStatus =CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * Runs loadFirstDataFile from doInBackground with the path passed to execute. It reports
     * through the owner's resultCallback, so the result arrives from doInBackground, not from
     * onPostExecute.
     */
    private static class FirstDataLoadTask extends BaseAsyncTask<String,Integer,Void, QNBleApi>{

        public FirstDataLoadTask(QNBleApi owner) {
            super(owner);
        }

        @Override
        protected void onPreExecute(QNBleApi owner) {
        }

        @Override
        protected Void doInBackground(QNBleApi owner, String... strings) {
            // An empty path or a missing callback ends the task without any result reaching the
            // caller.
            if(TextUtils.isEmpty(strings[0])|| owner.resultCallback==null){
                QNLogUtils.logAndWrite("QNAsyncTask","doInBackground中数据异常:"+strings[0]);
                return null;
            }
            // false marks the file as supplied by the app rather than the cached server copy,
            // which lets decodeFileData reload ModelRegistry and contact the server.
            owner.loadFirstDataFile(strings[0],false, owner.resultCallback);
            return null;
        }

        @Override
        protected void onPostExecute(QNBleApi owner, Void aVoid) {
            // Dropped once the check has finished, so the instance does not keep the app's
            // callback.
            owner.resultCallback =null;
        }
    }

    /**
     *
     *  读取配置文件内容并校验
     * @param firstDataFilePath 文件路径
     * @param isLocal 文件地址是否是在本地
     * @param callback 校验后的回调
     */
    private void loadFirstDataFile(@NonNull String firstDataFilePath, boolean isLocal, QNResultCallback callback){
        // Reads the configuration at the given path and hands the text to decodeFileData. Each of
        // the three failure cases below reports ERROR_FIRST_DATA_FILE_URI. isLocal is true only
        // for the cached server copy read back by requestServerData.
        if(!FileUtils.isValidUri(appContext,firstDataFilePath)){
            QNLogUtils.error("QNBleApi","initSdk--初始化文件地址错误,firstDataFilePath:"+firstDataFilePath);
            checkStatus =CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // A null result and an empty string are both rejected below with the same status as an
        // invalid path.
        String content= FileUtils.readFileContent(appContext,firstDataFilePath);
        QNLogUtils.log("QNBleApi","initSdk--初始化文件读取数据:"+content+"；isLocal："+isLocal);
        if(null==content){
            QNLogUtils.error("QNBleApi","initSdk--初始化文件地址错误");
            checkStatus =CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if(content.isEmpty()){
            QNLogUtils.error("QNBleApi","initSdk--初始化文件读取数据异常,数据为空");
            checkStatus =CheckStatus.ERROR_FIRST_DATA_FILE_URI;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        decodeFileData(content,isLocal,callback);
    }


    /**
     * <p>
     * 初始化sdk,检验appId的合法性，异步读取配置文件<br>
     *    1、在使用扫描，连接，和一些方法之前，需要调用此方法，因为其中带有鉴权步骤<br>
     *    2、初始化的结果通过resultCallback的回调返回数据<br>
     * </p>
     * <p>
     * ● 成功返回时，回调内包含的是com.yolanda.health.qnblesdk.constant.CheckStatus.OK
     * </p>
     * @param appId 应用Id，必须提供
     * @param configUri app配置文件的uri
     * @param resultCallback sdk初始化后的回调
     */
    public void initSdk(@NonNull String appId, @NonNull URI configUri, @NonNull QNResultCallback resultCallback){
        // Same flow as the String overload, except that the URI is first turned into an absolute
        // file path.
        if(null==resultCallback){
            QNLogUtils.logAndWrite("QNBleApi","initSdk--callback为null");
            return;
        }

        if(null==appId){
            QNLogUtils.error("QNBleApi","initSdk--appId为null");
            checkStatus=CheckStatus.ERROR_INVALIDATE_APP_ID;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(null==configUri){
            QNLogUtils.error("QNBleApi","initSdk--uri为null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        this.appId =appId;
        try{
            // new File(URI) throws IllegalArgumentException for a URI that is not an absolute,
            // hierarchical file URI, for example a content URI; the catch turns that into
            // ERROR_ILLEGAL_ARGUMENT.
            File file = new File(configUri);
            String firstDataFile=file.getAbsolutePath();

            this.resultCallback=resultCallback;
            FirstDataLoadTask firstDataLoadTask=new FirstDataLoadTask(this);
            firstDataLoadTask.execute(new String[]{firstDataFile});
        }catch (Exception e){
            e.printStackTrace();
            QNLogUtils.logAndWrite("QNBleApi","uri异常："+e.toString());
            checkStatus =CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            resultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * <p>
     * 解析文件数据内容并校验appId和包名<br>
     * 非本地文件且为在线模式时，请求服务器验证数据，否则直接完成校验<br>
     * </p>
     * @param dataStr 文件中的数据字符串
     * @param isLocal 以数据来源为准
     * @param qnResultCallback
     */
    private void decodeFileData(String dataStr, boolean isLocal, QNResultCallback qnResultCallback) {

        // Decrypts the file text and parses it into FileData, then checks, in order, the parse
        // result, whether a cached copy is stale or foreign, the app id and the package list. Only
        // then is ModelRegistry initialized, and either the server or finishCheck decides the
        // outcome.
        String decodeStr= EncryptUtils.decrypt(dataStr);
        QNLogUtils.companyLog("QNBleApi","decodeFileData："+decodeStr);

        FileData fileData=FileDataParser.parse(decodeStr);

        // A null parse result is reported as ERROR_INIT_FILE.
        if(null==fileData){
            QNLogUtils.logAndWrite("QNBleApi","解析出来的数据异常："+decodeStr);
            checkStatus=CheckStatus.ERROR_INIT_FILE;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        QNLogUtils.companyLog("QNBleApi","fileData："+fileData);

        // For the cached server copy only: the file is not applied when ModelRegistry already
        // holds a newer version than the file's update time stamp, or when the file carries
        // another app id than ModelRegistry.localAppId. In that case finishCheck judges the
        // registry as it already stands. Example: currentVersion 5 against an update time stamp of
        // 3 goes straight to finishCheck.
        if(isLocal&&(ModelRegistry.currentVersion>fileData.getUpdateTimeStamp()
                ||!ModelRegistry.localAppId.equals(fileData.getAppId()))){
            finishCheck(qnResultCallback);
            return;
        }


        // The comparison ignores case here, while checkAppId later compares appId with
        // ModelRegistry.localAppId case-sensitively, so an id that differs only in case can pass
        // this step and still fail there.
        if(!appId.equalsIgnoreCase(fileData.getAppId())){
            checkStatus=CheckStatus.ERROR_INVALIDATE_APP_ID;
            qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // contains works on the whole comma-separated string, so any substring of the list passes
        // here; checkAppId later demands an exact entry.
        if(!TextUtils.isEmpty(fileData.getPackageNameArray())){
            if(!fileData.getPackageNameArray().contains(appContext.getPackageName())){
                checkStatus=CheckStatus.ERROR_PACKAGE_NAME;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
        }
        // The registry is loaded before the server decision, so the catch branch of
        // requestServerData can still finish the check against this data.
        ModelRegistry.init(fileData);

        // The server is contacted only for serverType 0 and a file supplied by the app. The cached
        // copy, read back with isLocal true, never triggers another request, which ends the loop
        // through requestServerData.
        boolean requestServer=fileData.getServerType()==0;
        if(!requestServer||isLocal){
            requestServer=false;
        }

        // The list is rebuilt from scratch and entries keep any spaces around commas, so "a.b,
        // c.d" yields " c.d", which never equals a package name.
        allowedPackages.clear();
        if(!TextUtils.isEmpty(fileData.getPackageNameArray())){
            allowedPackages.addAll(Arrays.asList(fileData.getPackageNameArray().split(",")));
        }
        if(requestServer){
            requestServerData(appId,qnResultCallback);
        }else{
            finishCheck(qnResultCallback);
        }
    }

    /**
     * Turns the current ModelRegistry and allowedPackages into the final checkStatus and sdkReady,
     * then reports the result. A failed scan service start is only logged: sdkReady is still set,
     * and startBleDeviceDiscovery tries to start the service again.
     */
    private void finishCheck(QNResultCallback qnResultCallback){
        checkAppId(appId);
        if(checkStatus.equals(CheckStatus.OK)){
            if(!BleUtils.isSupportBLE(appContext)){
                checkStatus=CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.error("QNBleApi","finishCheck--不支持蓝牙BLE");
                return;
            }

            ScanConfig scanConfig=ScanConfig.builder().build();
            ScanConfigManager.getInstance().setConfig(scanConfig);
            boolean success= BleScanService.start(appContext);
            if(!success){
                QNLogUtils.logAndWrite("QNBleApi","初始化之后,启动扫描服务失败");
            }

            sdkReady=true;
            if(null!=qnResultCallback){
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }else{
            // Any status other than OK leaves scanning, connecting and building users refused
            // until a later initSdk succeeds.
            sdkReady=false;
            if(null!=qnResultCallback){
                qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        }
    }

    /**
     * 请求服务器，一小时内已请求成功过则直接使用本地文件
     * @param appId 应用id
     * @param qnResultCallback sdk初始化返回数据
     */
    private void requestServerData(String appId, QNResultCallback qnResultCallback) {
        // Elapsed milliseconds since the last successful request for this app id. With nothing
        // stored, the default 0 makes it the current time, so the server is asked. Example: stored
        // 1,000,000 and now 2,000,000 give 1,000,000, under 3,600,000 (one hour), so the cached
        // file is read instead.
        long lastRequestTime=System.currentTimeMillis()-cacheStore.getLong(appId,0);
        if(lastRequestTime<3600000L){
            // Read with isLocal true, which keeps decodeFileData from requesting the server again.
            loadFirstDataFile(FileUtils.getLocalPath(appContext),true,qnResultCallback);
        }else{
            try {
                // The response is decrypted like the configuration file and must be JSON with a
                // string code field; bad JSON or a missing field throws into the catch below.
                String result=NetworkRequest.request(appId);
                String decodeStr=EncryptUtils.decrypt(result);
                QNLogUtils.companyLog("QNBleApi","请求结果:",decodeStr);
                JSONObject responseObject=new JSONObject(decodeStr);
                String code=responseObject.getString("code");
                // Code 50000 ends initialization with ERROR_INVALIDATE_APP_ID, with no fallback to
                // the cached file.
                if(code.equalsIgnoreCase("50000")){
                    checkStatus=CheckStatus.ERROR_INVALIDATE_APP_ID;
                    qnResultCallback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                    return;
                }
                else if(code.equalsIgnoreCase("20001")){
                    QNLogUtils.logAndWrite("QNBleApi","请求服务器数据时，服务器提示频繁");
                    throw new Exception("请求服务器数据时，服务器提示频繁");
                }
                // The time is saved before the file is written, so a failed write still suppresses
                // server requests for the next hour.
                cacheStore.putLong(appId,System.currentTimeMillis());

                // The raw, still encrypted response is stored, so loadFirstDataFile decrypts it
                // like any configuration file.
                boolean writeSuccess= FileUtils.writeFile(appContext,result);
                if(!writeSuccess){
                    QNLogUtils.logAndWrite("QNBleApi","写文件到本地时出错");
                    throw new Exception("写文件到本地时出错");
                }
                loadFirstDataFile(FileUtils.getLocalPath(appContext),true,qnResultCallback);
            } catch (Exception e) {
                e.printStackTrace();
                QNLogUtils.logAndWrite("QNBleApi","请求异常"+e.getLocalizedMessage());
                // With no cached file, the check finishes on the registry already loaded from the
                // app's own file; otherwise the older cached copy is read.
                if(!FileUtils.hasLocalFile(appContext)){
                    QNLogUtils.log("QNBleApi","在线模式，请求设备信息没有成功过；initSdk--"+e.toString());
                    finishCheck(qnResultCallback);
                    return;
                }
                loadFirstDataFile(FileUtils.getLocalPath(appContext),true,qnResultCallback);
            }
        }
    }

    /**
     * Sets checkStatus from the app id and the package name. sdkReady is cleared first, so it
     * stays false unless finishCheck sets it after an OK.
     */
    private void checkAppId(String appId) {
        sdkReady=false;
        String localAppId= ModelRegistry.localAppId;

        // A null appId, or any difference from ModelRegistry.localAppId, including case, fails.
        if(appId==null|| !appId.equals(localAppId)){
            checkStatus=CheckStatus.ERROR_INVALIDATE_APP_ID;
            return;
        }
        // An empty list means the file gave no package restriction.
        if(allowedPackages.isEmpty()){
            checkStatus=CheckStatus.OK;
            return;
        }
        String currentPackageName=appContext.getPackageName();
        // Each entry is compared exactly with the current package; the first match gives OK.
        for(String packageItem:allowedPackages){
            if(packageItem.equals(currentPackageName)){
                checkStatus=CheckStatus.OK;
                return;
            }
        }
        checkStatus=CheckStatus.ERROR_PACKAGE_NAME;
    }

    /**
     * 启动ble扫描，并检测环境，并检测是否有设置过扫描监听
     * @param callback
     */
    public void startBleDeviceDiscovery(@NonNull QNResultCallback callback){
        // Checks run in order: callback, initialization, discovery receiver, Bluetooth
        // environment, scan service. Each failure reports once and stops. On success the scan
        // starts 200 ms later, and only then does the callback receive OK.
        if(null==callback){
            QNLogUtils.logAndWrite("QNBleApi","startBleDeviceDiscovery--callback为null");
            return;
        }

        // Before initialization the callback gets the stored status, for example
        // ERROR_NOT_INIT_SDK or the failure left by the last initSdk.
        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // Both are needed. Events reach the listener through discoveryReceiver, and passing null
        // to setBleDeviceDiscoveryListener removes the receiver but keeps the listener.
        if(discoveryListener==null||discoveryReceiver==null){
            checkStatus=CheckStatus.ERROR_MISS_DISCOVERY_LISTENER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","startBleDeviceDiscovery--但是没有设置扫描监听");
            return;
        }

        if (!checkBluetoothEnvironment(callback))return;

        // 确保后台扫描服务已启动
        boolean serviceRunning= ServiceUtils.isServiceRunning(appContext,BleScanService.class.getName());
        boolean startScanService;
        // BleScanService.start is called only when the service is not already running.
        if(!serviceRunning){
            startScanService=BleScanService.start(appContext);
        }else{
            startScanService=true;
        }

        if(!startScanService){
            checkStatus=CheckStatus.ERROR_START_SERVICE_BACKGROUND;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // startScan is sent 200 ms after any service start above, so callers must not assume
        // scanning has begun when this method returns.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                BleScanService.startScan(appContext, SCAN_ID);
                // OK is stored only after startScan has been sent, and the callback runs on the
                // handler's thread.
                checkStatus=CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        },200);
    }

    /**
     *  检查蓝牙环境,扫描和连接蓝牙都会调用这个方法
     * @param callback
     * @return
     */
    private boolean checkBluetoothEnvironment(@NonNull QNResultCallback callback) {
        // Checks run from most to least basic; the first failure sets checkStatus, reports it and
        // returns false. A switched-off location service is only logged, so scanning still
        // proceeds.
        if(!BleUtils.isSupportBLE(appContext)){
            checkStatus=CheckStatus.ERROR_BLUETOOTH_UNSUPPORTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","不支持蓝牙BLE");
            return false;
        }

        if(!BleUtils.isEnable(appContext)){
            checkStatus=CheckStatus.ERROR_BLUETOOTH_CLOSED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","没有开启蓝牙");
            return false;
        }

        if(!BleUtils.hasLocationPermission(appContext)){
            checkStatus=CheckStatus.ERROR_LOCATION_PERMISSION;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","没有定位权限");
            return false;
        }

        if(!BleUtils.isLocationOpen(appContext)){
            QNLogUtils.error("QNBleApi","没有开启定位功能，可能导致扫描不到设备");
        }
        return true;
    }

    /**
     * 设置启动扫描的监听
     * @param bleDeviceDiscoveryListener 设备找到，启动扫描，结束扫描，扫描失败的监听回调
     */
    public void setBleDeviceDiscoveryListener(QNBleDeviceDiscoveryListener bleDeviceDiscoveryListener){
        // Null stops any scan and unregisters the receiver. discoveryListener keeps its value, but
        // startBleDeviceDiscovery then fails with ERROR_MISS_DISCOVERY_LISTENER because the
        // receiver is gone.
        if(null==bleDeviceDiscoveryListener){
            if(null!= discoveryReceiver){
                discoveryReceiver.stopScan();
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                discoveryReceiver=null;
            }
            return;
        }
        // A previous receiver is unregistered before the new one is registered, so events are not
        // delivered twice. No stopScan is sent here, so a scan already running goes on.
        if(null!= discoveryReceiver){
            try {
                LocalBroadcastManager.getInstance(appContext).unregisterReceiver(discoveryReceiver);
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }

        discoveryListener = bleDeviceDiscoveryListener;
        // The receiver shares this class's handler and application context.
        discoveryReceiver= new com.yolanda.health.qnblesdk.receiver.BleDeviceReceiver(bleDeviceDiscoveryListener,handler,appContext);
        IntentFilter filter=new IntentFilter();
        filter.addAction("action_device_appear");
        filter.addAction("action_start_scan");
        filter.addAction("action_stop_scan");
        filter.addAction("action_scan_fail");
        LocalBroadcastManager.getInstance(appContext).registerReceiver(discoveryReceiver,filter);
    }

    //注册蓝牙状态变化监听
    private void registerBluetoothStateReceiver(){
        // ACTION_STATE_CHANGED is a system broadcast, so this receiver is registered on the
        // application context; setBleConnectionChangeListener(null) unregisters it the same way.
        IntentFilter filter=new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        appContext.registerReceiver(bluetoothStateReceiver,filter);
    }

    /**
     * 停止扫描
     * @param callback 成功状态
     */
    public void stopBleDeviceDiscovery(QNResultCallback callback) {
        // Stopping goes through discoveryReceiver; with no receiver set, nothing is stopped.
        if(null!= discoveryReceiver){
            discoveryReceiver.stopScan();
        }
        // The callback gets the stored checkStatus, which may be a failure left by an earlier call
        // rather than the result of stopping.
        if (null==callback){
            QNLogUtils.log("QNBleApi","stopBleDeviceDiscovery--callback==null");
        }else{
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * 连接蓝牙设备，检查是否有设置连接监听，是否有设置体重秤监听
     * @param qnBleDevice 蓝牙设备
     * @param qnUser 当前用户，用于计算体脂
     * @param callback
     */
    public void connectDevice(@NonNull QNBleDevice qnBleDevice,@NonNull QNUser qnUser,@NonNull QNResultCallback callback){
        // Validates the arguments and state, records the user, then branches on device type.
        // Wristbands get their own receivers and go to connectWrist; every other type is treated
        // as a scale and goes to connectScale. Each failure sets checkStatus, reports it and
        // returns.
        if(callback==null){
            QNLogUtils.logAndWrite("QNBleApi","connectDevice--callback==null");
            return;
        }

        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(qnBleDevice==null||qnBleDevice.getMac()==null||qnBleDevice.getMac().isEmpty()){
            QNLogUtils.error("QNBleApi","connectDevice--device==null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(null==qnUser){
            QNLogUtils.error("QNBleApi","connectDevice--qnUser==null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // The state comes from BleStateManager, so a connection that is in progress or established
        // blocks a new one, whatever device it belongs to.
        int state= BleStateManager.getInstance().getState();
        if(state==QNDeviceStatus.STATE_CONNECTING){
            QNLogUtils.error("QNBleApi","connectDevice--STATE_CONNECTING");
            checkStatus=CheckStatus.ERROR_CONNECT_WHEN_CONNECTING;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }
        if(state==QNDeviceStatus.STATE_CONNECTED||state==QNDeviceStatus.STATE_READY){
            QNLogUtils.error("QNBleApi","connectDevice--STATE_CONNECTED");
            checkStatus=CheckStatus.ERROR_CONNECT_WHEN_HAS_CONNECTED;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if (!checkBluetoothEnvironment(callback))return;
        // The user is stored only after all checks pass.
        user=qnUser;
        if(qnBleDevice.getDeviceType()==WristType.WRIST_BLE_DEFAULT){
            // The data receiver is created once and then reused; only its device is swapped.
            if(decodeReceiver==null){
                decodeReceiver=new WristDataReceiver();
                IntentFilter filter=new IntentFilter();
                filter.addAction("action_decode_data");
                LocalBroadcastManager.getInstance(appContext).registerReceiver(decodeReceiver,filter);
            }
            if(null!=decodeReceiver){
                decodeReceiver.setBleDevice(qnBleDevice);
            }

            // setOtherDevice is used for the wristband and setCurrentDevice for the scale, so the
            // same receivers can track one device of each kind.
            if(null!=connectionReceiver){
                connectionReceiver.setOtherDevice(qnBleDevice);
            }

            if(null!=bluetoothStateReceiver){
                bluetoothStateReceiver.setOtherDevice(qnBleDevice);
            }
            // The status receiver is bound to one device when built, so each wristband connection
            // unregisters the old one and registers a new one for the current device.
            if(null!=wristStateReceiver){
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(wristStateReceiver);
                    wristStateReceiver=null;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            wristStateReceiver=new WristStatusReceiver(qnBleDevice);
            IntentFilter filter=new IntentFilter();
            filter.addAction("action_wrist_state");
            filter.addAction("ACTION_OTA_PROGRESS");
            filter.addAction("ACTION_OTA_COMPLETE");
            LocalBroadcastManager.getInstance(appContext).registerReceiver(wristStateReceiver,filter);

            connectWrist(qnBleDevice,qnUser,callback);
        }else{
            // A scale needs a data listener before connecting, since its readings go through
            // scaleDataReceiver.
            if(null==scaleDataReceiver){
                QNLogUtils.error("QNBleApi","connectDevice--mScaleDataEventReceiver==null");
                checkStatus=CheckStatus.ERROR_MISS_DATA_LISTENER;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                return;
            }
            // Set before connectScale runs, so it stays set even if connectScale then reports a
            // failure.
            connectedScale=qnBleDevice;
            if(null!=scaleDataReceiver){
                scaleDataReceiver.setDevice(qnBleDevice);
                scaleDataReceiver.setUser(qnUser);
            }

            if(null!=connectionReceiver){
                connectionReceiver.setCurrentDevice(qnBleDevice);
            }

            if(null!=bluetoothStateReceiver){
                bluetoothStateReceiver.setCurrentDevice(qnBleDevice);
            }

            connectScale(qnBleDevice,qnUser,callback);

        }
    }

    /**
     *  连接蓝牙体重秤
     * @param qnBleDevice
     * @param qnUser
     * @param callback
     */
    private void connectScale(@NonNull QNBleDevice qnBleDevice, @NonNull QNUser qnUser, @NonNull QNResultCallback callback) {
        // Builds the service-side user, reads the unit from QNConfig, picks the body-fat algorithm
        // and starts the matching scale service. The callback gets OK once the service has
        // started, before any connection exists.
        BleUser bleUser= qnUser.toBleUser(qnUser);
        // A null result is reported as a gender error.
        if(null==bleUser){
            QNLogUtils.error("QNBleApi","connectDevice--qnUser中的性别设置异常");
            checkStatus=CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        QNConfig config=ConfigManager.getInstance().getConfig();
        // With no config, unit code 0 is mapped. BitFlagMapper converts the public unit constant
        // into the flag the scale configuration uses.
        int unit=BitFlagMapper.toBitFlag(config==null?0:config.getUnit());
        BleScaleConfig bleScaleConfig =new BleScaleConfig();
        bleScaleConfig.setScaleUnit(unit);
        ScaleConfigManager.getInstance().setScaleConfig(bleScaleConfig);

        BleScale bleScale=new BleScale();
        // The shape and goal pair selects the algorithm index; an invalid pair fails here just as
        // it does in buildUser.
        int algorithmIndex= AthleteUtils.getShapeGoalType(qnUser.getUserShape(),qnUser.getUserGoal());
        if(algorithmIndex==QNMethod.ERROR_MATCH_METHOD){
            checkStatus=CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(algorithmIndex==QNMethod.NONE_MATCH_METHOD||algorithmIndex==QNMethod.ATHLETIC_FREQUENCY){
            //为0或10时，替换为设备默认index
            algorithmIndex = qnBleDevice.getModeCode();
        }

        bleScale.setAlgorithm(algorithmIndex);
        bleScale.setMac(qnBleDevice.getMac());
        bleScale.setScaleCategory(qnBleDevice.getDeviceType());
        bleScale.setModelId(qnBleDevice.getModeId());

        boolean serviceStartSuccess;
        // Types 120, 121 and 122 use the broadcast service, which receives data from advertisements.
        // All other scales use the connected BLE service.
        if(qnBleDevice.getDeviceType()==ScaleType.SCALE_BROADCAST_SINGLE
                ||qnBleDevice.getDeviceType()==ScaleType.SCALE_BROADCAST_DOUBLE||qnBleDevice.getDeviceType()==ScaleType.SCALE_BROADCAST_SINGLE_OKOK){
            // Each service is stopped before it starts, so the new BleScale and BleUser replace
            // any earlier session.
            ScaleBroadcastService.stop(appContext);
            serviceStartSuccess= ScaleBroadcastService.start(appContext,bleScale, bleUser);
        }else{
            ScaleBleService.stop(appContext);
            serviceStartSuccess=ScaleBleService.start(appContext,bleScale, bleUser);
        }

        if(!serviceStartSuccess){
            checkStatus=CheckStatus.ERROR_START_SERVICE_BACKGROUND;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }else{
            checkStatus=CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
        }
    }

    /**
     * 连接手环
     * @param qnBleDevice 手环
     * @param qnUser 当前用户
     * @param callback 初始化结果
     */
    private void connectWrist(@NonNull QNBleDevice qnBleDevice, @NonNull QNUser qnUser, @NonNull QNResultCallback callback) {
        // Converts the user and device, disconnects a previous wristband, and connects after 500
        // ms. connectedWrist and OK are set inside the delayed task, so for those 500 ms the old
        // device is still recorded.
        WristBleUser wristBleUser= WristDataTransform.toWristBleUser(qnUser);
        WristDevice wristBleDevice= WristDataTransform.toWristDevice(qnBleDevice);
        if(null==wristBleDevice||null==wristBleUser){
            QNLogUtils.error("QNBleApi","connectDevice--异常device:"+qnBleDevice+";qnUser:"+qnUser);
            callback.onResult(CheckStatus.ERROR_ILLEGAL_ARGUMENT.getCode(),CheckStatus.ERROR_ILLEGAL_ARGUMENT.getMsg());
            return;
        }
        // Only one wristband is kept; a new connection first disconnects the one recorded.
        if(null!=connectedWrist){
            WristBleService.disconnect(appContext);
        }

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                WristBleService.connectDev(appContext, wristBleDevice,true);
                connectedWrist=qnBleDevice;
                checkStatus=CheckStatus.OK;
                // Runs on the handler's thread after the delay, so the callback arrives later than
                // the return of connectDevice.
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        },500);
    }

    /**
     * Rejects the call before initialization or for a null device, then disconnects by the
     * device's MAC address.
     */
    public void disconnectDevice(@NonNull QNBleDevice device, @NonNull QNResultCallback callback){
        if(null==callback){
            QNLogUtils.logAndWrite("QNBleApi","disconnectDevice--callback==null");
            return;
        }

        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(null==device){
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","设置断开的设备为Null");
            return;
        }

        disconnectByMac(device.getMac(),callback);
    }

    private void disconnectByMac(String disconnectMac, QNResultCallback callback) {
        // With neither device recorded, the call reports OK without stopping anything.
        if(null==connectedScale&&null==connectedWrist){
            QNLogUtils.error("QNBleApi","还没有设置连接设备就调用断开连接");
            checkStatus=CheckStatus.OK;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        // The MAC must match the recorded scale or wristband; if it matches neither,
        // ERROR_ILLEGAL_ARGUMENT is reported and nothing is stopped.
        if(null==connectedScale||!disconnectMac.equals(connectedScale.getMac())){
            if(null==connectedWrist||!disconnectMac.equals(connectedWrist.getMac())){
                checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
                QNLogUtils.error("QNBleApi","设置断开的设备不是当前连接的设备");
                return;
            }
        }


        // Both scale services are stopped, because which one the scale used is not recorded.
        if(null!=connectedScale&&disconnectMac.equals(connectedScale.getMac())){
            ScaleBleService.stop(appContext);
            ScaleBroadcastService.stop(appContext);
        }

        if(null!=connectedWrist&&disconnectMac.equals(connectedWrist.getMac())){
            // The band manager and the wristband data receiver are dropped; getBandManager and the
            // next wristband connectDevice recreate them.
            if(null != bandManager){
                bandManager.release();
                bandManager=null;
            }
            if(decodeReceiver!=null){
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(decodeReceiver);
                    decodeReceiver=null;
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
            WristBleService.disconnect(appContext);
        }
        // The reference the mac matched is cleared after 200 ms; the other device stays connected.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(null!=connectedWrist&&disconnectMac.equals(connectedWrist.getMac())){
                    connectedWrist=null;
                }
                if(null!=connectedScale&&disconnectMac.equals(connectedScale.getMac())){
                    connectedScale=null;
                }
                // OK is reported 200 ms after the services were told to stop, once the matching
                // reference has been cleared.
                checkStatus=CheckStatus.OK;
                callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            }
        },200);
    }

    /**
     * 断开连接
     * @param mac 连接的Mac地址
     * @param callback
     */
    public void disconnectDevice(@NonNull String mac, @NonNull  QNResultCallback callback){
        // Same checks as the device overload, except that a null or empty MAC is rejected instead
        // of a null device.
        if(null==callback){
            QNLogUtils.logAndWrite("QNBleApi","disconnectDevice--callback==null");
            return;
        }

        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return;
        }

        if(TextUtils.isEmpty(mac)){
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            QNLogUtils.error("QNBleApi","设置断开的设备mac为Null");
            return;
        }

        disconnectByMac(mac,callback);

    }

    /**
     * 设置连接监听和蓝牙开关状态监听
     * @param listener 连接状态的监听
     */
    public void setBleConnectionChangeListener(QNBleConnectionChangeListener listener){
        // Null unregisters both receivers and clears the listener held for wristband callbacks.
        // The non-null path calls this too, to clear an earlier listener first.
        if(listener==null){
            QNLogUtils.log("QNBleApi","setBleConnectionChangeListener--listener==null");

            if(null!=connectionReceiver){
                com.yolanda.health.qnblesdk.callback.BandCallbackHolder.getInstance().setConnectionChangeListener(null);
                try {
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(connectionReceiver);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                connectionReceiver=null;
            }
            if(null!=bluetoothStateReceiver){
                appContext.unregisterReceiver(bluetoothStateReceiver);
                bluetoothStateReceiver=null;
            }
            return;
        }
        // The receivers of an earlier listener are unregistered first, so only this one hears.
        setBleConnectionChangeListener(null);
        // Connection events and wristband callbacks go to the same listener.
        connectionReceiver=new com.yolanda.health.qnblesdk.receiver.BleEventReceiver(listener);
        com.yolanda.health.qnblesdk.callback.BandCallbackHolder.getInstance().setConnectionChangeListener(listener);
        registerConnectionReceiver();

        bluetoothStateReceiver=new com.yolanda.health.qnblesdk.receiver.BleSwitchEventReceiver(listener);
        registerBluetoothStateReceiver();
    }

    /**
     * 设置体重秤相关监听，体重，称量结果
     * @param dataListener 体重，称量结果监听
     */
    public void setDataListener(QNDataListener dataListener){
        // Null unregisters and drops the scale data receiver; connectDevice then refuses scales
        // with ERROR_MISS_DATA_LISTENER.
        if(dataListener==null){
            QNLogUtils.log("QNBleApi","setDataListener--listener==null");
            try {
                if(null!=scaleDataReceiver){
                    LocalBroadcastManager.getInstance(appContext).unregisterReceiver(scaleDataReceiver);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
            if(null!=scaleDataReceiver){
                scaleDataReceiver=null;
            }
            return;
        }
        // The receiver of an earlier listener is unregistered first, so only this one hears.
        setDataListener(null);
        // The receiver is created with the current user, which is null until a connectDevice call;
        // connectDevice passes the user in later with setUser.
        scaleDataReceiver=new ScaleDataReceiver(user,dataListener);
        registerDataReceiver();
    }

    /**
     * 获取配置对象
     * @return 返回当前设置的配置或者默认
     */
    public QNConfig getConfig(){
        // A default QNConfig is returned when none is stored, but it is not saved; connectScale
        // reads ConfigManager and sees no config in that case.
        QNConfig config=ConfigManager.getInstance().getConfig();
        if(config==null){
            config=new QNConfig();
        }
        return config;
    }

    /**
     * 单位转换
     * @param weight 转换前的重量
     * @param unit 目标单位
     * @return 转换后的重量
     */
    public String convertWeightWithTargetUnit(double weight, int unit){
        // The public unit constant is mapped by BitFlagMapper first, the same mapping connectScale
        // uses, before WeightUtils formats the weight.
        return WeightUtils.formatWeight(weight,BitFlagMapper.toBitFlag(unit));
    }

    /**
     * <p>
     * 构建用户信息，用于体重秤体脂计算<br>
     * 构建的user可以用于手环<br>
     * 身高合法范围： 40~240<br>
     * 性别："male","female"<br>
     * 出生日期：年龄小于3岁按3岁，大于80岁按80岁处理<br>
     * </p>
     * <p>
     * 若有一个参数不合法，则返回null
     * </p>
     * @param userId 用户Id , 用户唯一
     * @param height 身高：厘米
     * @param gender 性别 "male" 或 "female"
     * @param birthDay 生日
     * @param callback 构建user的结果
     * @return 用户数据对象 | null
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay, double weight, @NonNull QNResultCallback callback){
        // Delegates with athleteType 0.
        return buildUser(userId, height, gender, birthDay,0,weight, callback);
    }

    /**
     * <p>
     * 构建用户信息，用于体重秤体脂计算<br>
     * 构建的user可以用于手环<br>
     * 身高合法范围： 40~240<br>
     * 性别："male","female"<br>
     * 出生日期：年龄小于3岁按3岁，大于80岁按80岁处理<br>
     * </p>
     * <p>
     * 若有一个参数不合法，则返回null
     * </p>
     * @param userId 用户Id , 用户唯一
     * @param height 身高，单位厘米
     * @param gender 性别 "male" 或 "female"
     * @param birthDay 生日
     * @param athleteType 运动员模式 0 或 1
     * @param callback 构建user的结果
     * @return 用户数据对象 | null
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay,int athleteType, double weight, @NonNull QNResultCallback callback){
        // Delegates with SHAPE_NONE and GOAL_NONE.
        return buildUser(userId, height, gender, birthDay,athleteType, weight,UserShape.SHAPE_NONE,UserGoal.GOAL_NONE, callback);
    }

    /**
     * <p>
     * 构建用户信息，用于体重秤体脂计算<br>
     * 构建的user可以用于手环<br>
     * 身高合法范围： 40~240<br>
     * 性别："male","female"<br>
     * 出生日期：年龄小于3岁按3岁，大于80岁按80岁处理<br>
     * </p>
     * <p>
     * 若有一个参数不合法，则返回null
     * </p>
     * @param userId 用户Id , 用户唯一
     * @param height 身高：厘米
     * @param gender 性别 "male" 或 "female"
     * @param birthDay 生日
     * @param userShape 用户体形
     *                   {@link UserShape#SHAPE_NORMAL}
     *                   {@link UserShape#SHAPE_FAT}
     *                   {@link UserShape#SHAPE_NONE}
     * @param userGoal 用户目标
     *                   {@link UserGoal#GOAL_BUILD_MUSCLE}
     *                   {@link UserGoal#GOAL_KEEP}
     *                   {@link UserGoal#GOAL_LOSE_FAT}
     *                   {@link UserGoal#GOAL_NONE}
     * @param callback 构建user的结果
     * @return  用户数据 | null
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay,double weight,@NonNull UserShape userShape,@NonNull UserGoal userGoal, @NonNull QNResultCallback callback){
        // Delegates with athleteType 0.
        return buildUser(userId, height, gender, birthDay,0,weight, userShape,userGoal, callback);
    }

    /**
     * <p>
     * 构建用户信息，用于体重秤体脂计算<br>
     * 构建的user可以通用于手环<br>
     * 身高合法范围： 40~240<br>
     * 性别："male","female"<br>
     * 出生日期：年龄小于3岁按3岁，大于80岁按80岁处理<br>
     * </p>
     * <p>
     * 若有一个参数不合法，则返回null
     * </p>
     * @param userId 用户Id , 用户唯一
     * @param height 身高：厘米
     * @param gender 性别 "male" 或 "female"
     * @param birthDay 生日
     * @param athleteType 运动员模式 0 或 1
     * @param userShape 用户体形
     *                   {@link UserShape#SHAPE_NORMAL}
     *                   {@link UserShape#SHAPE_FAT}
     *                   {@link UserShape#SHAPE_NONE}
     * @param userGoal 用户目标
     *                   {@link UserGoal#GOAL_BUILD_MUSCLE}
     *                   {@link UserGoal#GOAL_KEEP}
     *                   {@link UserGoal#GOAL_LOSE_FAT}
     *                   {@link UserGoal#GOAL_NONE}
     * @param callback 构建user的结果
     * @return  用户数据 | null
     */
    public QNUser buildUser(@NonNull String userId, int height, @NonNull String gender, @NonNull Date birthDay,int athleteType,double weight,@NonNull UserShape userShape,@NonNull UserGoal userGoal, @NonNull QNResultCallback callback){

        // Validates in a fixed order and returns null on the first failure, after storing and
        // reporting its status. On success the callback gets OK, but checkStatus itself is left
        // unchanged.
        if(callback==null){
            QNLogUtils.logAndWrite("QNBleApi","buildUser--callback==null");
            return null;
        }

        // Building a user also requires a successful initSdk.
        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if(null==userShape){
            QNLogUtils.error("QNBleApi","buildUser--userShape==null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if(null==userGoal){
            QNLogUtils.error("QNBleApi","buildUser--userGoal==null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if(userId==null){
            QNLogUtils.error("QNBleApi","buildUser--userId==null");
            checkStatus=CheckStatus.ERROR_USER_ID_EMPTY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Bounds are inclusive: 40 and 240 pass, while 39 and 241 fail.
        if(height<40||height>240){
            checkStatus=CheckStatus.ERROR_USER_HEIGHT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only the exact lowercase strings pass; "Male" fails.
        if(gender==null||!(gender.equals("male")||gender.equals("female"))){
            QNLogUtils.error("QNBleApi","buildUser--设置gender异常;gender:"+gender);
            checkStatus=CheckStatus.ERROR_USER_GENDER;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // A negative age from AgeUtils is rejected; ages outside 3 to 80 are clamped instead.
        int age= AgeUtils.getAge(birthDay);
        if(age<0){
            QNLogUtils.error("QNBleApi","buildUser--设置birthDay异常;birthDay:"+ AgeUtils.formatBirthDay(birthDay));
            checkStatus=CheckStatus.ERROR_USER_BIRTHDAY;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Clamping replaces the birthday itself, so the returned user carries the adjusted date.
        // Age 1 becomes the birthday for age 3, and age 85 the birthday for age 80.
        if(age<3){
            QNLogUtils.error("QNBleApi","buildUser--age<3;birthDay:"+AgeUtils.formatBirthDay(birthDay));
            birthDay=AgeUtils.birthDayForAge(3);
        }
        if(age>80){
            QNLogUtils.error("QNBleApi","buildUser--age>80;birthDay:"+AgeUtils.formatBirthDay(birthDay));
            birthDay=AgeUtils.birthDayForAge(80);
        }

        // Weight must be strictly positive.
        if(weight<=0){
            checkStatus=CheckStatus.ERROR_USER_WEIGHT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // Only 0 and 1 are accepted.
        if(athleteType!=0&&athleteType!=1){
            checkStatus=CheckStatus.ERROR_USER_ATHLETE_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // The index is used here only to reject an invalid shape and goal pair; the pair itself is
        // stored, and connectScale computes the index again.
        int algorithmIndex= AthleteUtils.getShapeGoalType(userShape,userGoal);
        if(algorithmIndex==QNMethod.ERROR_MATCH_METHOD){
            QNLogUtils.error("QNBleApi","buildUser--userShape:"+userShape.getCode()+";userGoal:"+userGoal.getCode());
            checkStatus=CheckStatus.ERROR_USER_SHAPE_GOAL_TYPE;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        // populate takes the arguments in its own order, with weight last.
        QNUser qnUser=new QNUser().populate(userId, height, gender,birthDay,athleteType, userShape, userGoal,weight);
        QNLogUtils.log("QNBleApi","构建用户:"+qnUser);
        callback.onResult(CheckStatus.OK.getCode(), CheckStatus.OK.getMsg());
        return qnUser;
    }

    /**
     * 蓝牙广播包解析
     * @param bluetoothDevice 广播的device
     * @param rssi 信号强度
     * @param scanRecord 广播数据包
     * @param callback 错误数据的callback
     * @return 包装后的蓝牙设备对象
     */
    public QNBleDevice buildDevice(@NonNull BluetoothDevice bluetoothDevice, int rssi, @NonNull byte[] scanRecord, @NonNull QNResultCallback callback){
        // Returns null whenever a check fails or the advertisement cannot be parsed. Before
        // initialization the stored status is reported; every other failure is reported as
        // ERROR_ILLEGAL_ARGUMENT.
        if(callback==null){
            QNLogUtils.logAndWrite("QNBleApi","buildUser--callback==null");
            return null;
        }
        if(!sdkReady){
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }

        if(null==bluetoothDevice||null==scanRecord){
            QNLogUtils.logAndWrite("QNBleApi","buildDevice--参数为null");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        // The scan record is parsed by QNBleDevice.buildDevice, and a null result is treated as
        // bad advertisement data.
        QNBleDevice qnBleDevice=new QNBleDevice().buildDevice(bluetoothDevice, rssi, scanRecord);
        if(null==qnBleDevice){
            QNLogUtils.logAndWrite("QNBleApi","buildDevice--广播数据异常");
            checkStatus=CheckStatus.ERROR_ILLEGAL_ARGUMENT;
            callback.onResult(checkStatus.getCode(), checkStatus.getMsg());
            return null;
        }
        return qnBleDevice;
    }

    /**
     * 获取手环操作对象
     * @return 手环操作对象
     */
    public QNBandManager getBandManager(){
        // Created and initialized on first use, and again after disconnecting a wristband has
        // released it.
        if(null==bandManager){
            bandManager= QNBandManager.getInstance();
            bandManager.init(appContext);
        }
        return  bandManager;
    }

    /**
     * 持有上下文弱引用的Handler，用于延时任务
     */
    private static class WeakContextHandler extends Handler {
        /**
         * Weak, so the handler itself does not keep the context alive.
         */
        private final WeakReference<Context> contextRef;

        public WeakContextHandler(Context context) {
            contextRef = new WeakReference<>(context);
        }

        /**
         * Messages are ignored either way. Runnables sent with postDelayed go straight to their
         * run method and never reach handleMessage, so this context check does not gate them.
         */
        public void handleMessage(Message message) {
            if (contextRef.get() == null) {
                return;
            }
        }
    }
}
