/*
 * Describes one scanned device, either a scale or a band, built from raw advertisement bytes.
 * buildDevice parses the bytes and sends band adverts straight to getBleDevice. Scale adverts must
 * first pass isQNScale and then isMatchScale, after which getBleDevice fills the fields from the
 * advert and the model registry. The class is Parcelable so it can pass between Android
 * components, and the parcel writes and reads its eight fields in one shared order.
 */
package com.yolanda.health.qnblesdk.out;

import android.bluetooth.BluetoothDevice;
import android.os.Parcel;
import android.os.Parcelable;

import com.dravanex.qnble.scanner.ScanRecord;
import com.dravanex.qnble.scanner.ScanResult;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.utils.ScaleBleUtils;
import com.dravanex.wrist.constant.WristType;
import com.dravanex.wrist.utils.WristBleUtils;
import com.yolanda.health.qnblesdk.constant.QNInfoConst;
import com.yolanda.health.qnblesdk.utils.ModelRegistry;

public class QNBleDevice implements Parcelable {

    private String mac;
    private String name = "Scale";
    private String bluetoothName;
    private int rssi;
    private boolean screenOn;
    private String modeId = "0000";
    /**
     * For scales this holds the method from the registry model; bands get -1.
     */
    private int modeCode;//对应ModelsBean
    private int deviceType = ScaleType.SCALE_BLE_DEFAULT; // 设备类型

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getBluetoothName() {
        return bluetoothName;
    }

    public int getRssi() {
        return rssi;
    }

    public boolean isScreenOn() {
        return screenOn;
    }

    public String getModeId() {
        return modeId;
    }

    int getModeCode() {
        return modeCode;
    }

    /**
     * 初始化QNBleDevice相关参数
     */
    public QNBleDevice getBleDevice(ScanResult scanResult, boolean isScale) {
        this.mac = scanResult.getMac();
        // Scales decode the model from the whole scan result, bands from the scan record only.
        this.modeId = isScale ? ScaleBleUtils.decodeInternalModel(scanResult) : WristBleUtils.decodeInternalModel(scanResult.getScanRecord());
        // The scale display name is looked up by model id in the registry; bands get a fixed name.
        this.name = isScale ? ModelRegistry.getModel(modeId).getModel() : "QN-Band";
        String bluetoothName = scanResult.getDevice().getName();
        // Falls back to getTruthLocalName from the advert when the Bluetooth device reports no
        // name.
        this.bluetoothName = bluetoothName == null ? scanResult.getTruthLocalName() : bluetoothName;
        this.rssi = scanResult.getRssi();
        // Bands always count as screen on; scales read the screen state from the advert.
        this.screenOn = !isScale || ScaleBleUtils.decodeState(scanResult.getScanRecord());
        this.modeCode = isScale ? ModelRegistry.getModel(modeId).getMethod() : -1;
        // Scales get their type from the advert, bands a fixed default type.
        this.deviceType = isScale ? ScaleBleUtils.checkScaleType(scanResult) : WristType.WRIST_BLE_DEFAULT;
        return this;
    }

    /**
     * Package-private, so outside callers get instances from the SDK or from a parcel.
     */
    QNBleDevice() {
    }

    /**
     * 扫描结果回调的数据
     */
    QNBleDevice buildDevice(BluetoothDevice device, int rssi, byte[] scanRecord) {
        ScanRecord record = ScanRecord.parseFromBytes(scanRecord);
        // Unparseable bytes yield null, so callers of buildDevice must check for null.
        if (record == null) {
            QNLogUtils.logAndWrite("QNBleDevice", "buildDevice--scanRecord为null");
            return null;
        } else {
            QNLogUtils.log("QNBleDevice", "buildDevice--广播数据：" + QNLogUtils.byte2hex(scanRecord));
        }

        ScanResult scanResult = new ScanResult(device, record, rssi);
        // The band check runs first, so a band advert never goes through the scale filters below.
        if (WristBleUtils.isWristDevice(scanResult))
            return getBleDevice(scanResult, false);
        if (!ScaleBleUtils.isQNScale(scanResult)) return null;
        if (!isMatchScale(scanResult)) return null;

       return getBleDevice(scanResult, true);
    }



    /**
     * Accepts a scale whenever its decoded model is in the registry table. Otherwise it is
     * accepted only when the registry allows other devices (connectOtherMode == 1) and the
     * Bluetooth name is in the known name list, and each rejection is logged with MAC and model.
     * For example, a model missing from the table with connectOtherMode 0 returns false whatever
     * the name.
     */
    public boolean isMatchScale(ScanResult scanResult) {
        String name = scanResult.getDevice().getName();
        String defaultModel = ScaleBleUtils.decodeInternalModel(scanResult);

        // 是否在已知蓝牙名字中
        boolean isInBleNames = QNInfoConst.QN_DEVICE_BLE_NAMES.contains(name);
        // 是否允许连接其他设备
        boolean isAllowConnectOtherDevice = ModelRegistry.connectOtherMode == 1;
        // 配置表中是否有
        boolean isInModelTable = ModelRegistry.hasModel(defaultModel);
        if (isInModelTable) {
            return true;
        } else if (isAllowConnectOtherDevice) {
            if (!isInBleNames) {
                QNLogUtils.logAndWrite("QNBleDevice", "能连接其他设备，且扫描的设备不包含在设备信息表中，也不是公司的设备：" + name +
                        scanResult.getMac() + ";defaultModel:" + defaultModel);
                return false;
            }else {
                return true;
            }
        } else {
            QNLogUtils.logAndWrite("QNBleDevice", "不能连接其他设备，且扫描的设备不包含在设备信息表中：" + scanResult.getMac()
                    + ";defaultModel:" + defaultModel);
            return false;
        }


    }

    public int getDeviceType() {
        return deviceType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the Parcel constructor below; changing one side alone
        // misreads every later field.
        dest.writeString(this.mac);
        dest.writeString(this.name);
        dest.writeString(this.bluetoothName);
        dest.writeInt(this.rssi);
        // The boolean travels as a byte, 1 for true, and is read back as true when non-zero.
        dest.writeByte(this.screenOn ? (byte) 1 : (byte) 0);
        dest.writeString(this.modeId);
        dest.writeInt(this.modeCode);
        dest.writeInt(this.deviceType);
    }

    protected QNBleDevice(Parcel in) {
        this.mac = in.readString();
        this.name = in.readString();
        this.bluetoothName = in.readString();
        this.rssi = in.readInt();
        this.screenOn = in.readByte() != 0;
        this.modeId = in.readString();
        this.modeCode = in.readInt();
        this.deviceType = in.readInt();
    }

    /**
     * Required by Parcelable; rebuilds devices through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<QNBleDevice> CREATOR = new Parcelable.Creator<QNBleDevice>() {
        @Override
        public QNBleDevice createFromParcel(Parcel source) {
            return new QNBleDevice(source);
        }

        @Override
        public QNBleDevice[] newArray(int size) {
            return new QNBleDevice[size];
        }
    };
}
