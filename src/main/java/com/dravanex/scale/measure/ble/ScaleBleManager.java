/*
 * Manages the GATT side of one scale connection on top of BleManager. Service discovery checks
 * which of two service layouts the scale has, caches the matching characteristics and tells the
 * callbacks when it is the holtek layout; initGatt then queues setup requests for whatever was
 * found. Every read, notification and indication goes to the same onReceiveData callback, and the
 * write helpers pick a characteristic with mainWriter as fallback. Disconnect clears every cached
 * characteristic.
 */
package com.dravanex.scale.measure.ble;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleManagerCallbacks;
import com.dravanex.scale.constant.BleConst;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 蓝牙连接管理类
 * 
 * 
 */
public class ScaleBleManager extends BleManager<ScaleBleManager.BleDataCallbacks>
{
	/**
	 * 独有的characteristic和service声明
	 */
    BluetoothGattCharacteristic mainReader;
    /**
     * Filled in isRequiredServiceSupported and cleared in onDeviceDisconnected; while null, writes
     * do nothing and readBatteryInfo returns false.
     */
    BluetoothGattCharacteristic mainWriter;
    BluetoothGattCharacteristic indicateReader;
    BluetoothGattCharacteristic batteryReader; // 电池
    BluetoothGattCharacteristic bleWriter;
    BluetoothGattCharacteristic nameReader;
    BluetoothGattCharacteristic internalModelWriter;

    /**
     * Package-private, so only code in this package, such as ScaleBleService, creates a manager.
     */
    ScaleBleManager(Context context) {
        super(context);
    }
	
	private final BleManagerGattCallback callbackHandler = new BleManagerGattCallback()
	{

        @Override
		@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
        protected boolean isRequiredServiceSupported(final BluetoothGatt gatt) {
			// The holtek layout is chosen purely by whether UUID_IBT_SERVICES_1 is present.
			boolean connectHoltekService = false;
            if (gatt.getService(BleConst.UUID_IBT_SERVICES_1) != null) {
                connectHoltekService = true;
            }
			// 电量
			batteryReader = getCharacteristic(gatt, BleConst.UUID_BATTERY_INFO_SERVICE, BleConst.UUID_BATTERY_INFO_READER);
			
			// The battery reader is looked up in both layouts. The holtek branch fills only the
			// main pair and leaves the other four at the null that disconnect left, so initGatt
			// skips their requests and writeBleData and writeModelData fall back to mainWriter.
			if (connectHoltekService) {
				// holtek service
				mCallbacks.setHoltek();
                mainReader = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_READ_1);
                mainWriter = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES_1, BleConst.UUID_IBT_WRITE_1);
            } else {
                mainReader = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_READ);
                mainWriter = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_WRITE);
                indicateReader = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_BLE_READER);
                bleWriter = getCharacteristic(gatt, BleConst.UUID_IBT_SERVICES, BleConst.UUID_IBT_BLE_WRITER);
                nameReader = getCharacteristic(gatt, BleConst.UUID_IBT_NAME_SERVICES, BleConst.UUID_IBT_NAME_READ);
                internalModelWriter=getCharacteristic(gatt,BleConst.UUID_IBT_SERVICES,BleConst.UUID_IBT_BLE_INTERNAL_MODEL);
            }
            // Only the main reader and writer are required; a scale missing either fails service
            // support, while the other characteristics are optional.
            return mainReader != null && mainWriter != null;
        }

        @Override
		protected Queue<Request> initGatt(final BluetoothGatt gatt) {
			// Requests are queued in a fixed order: notifications on the main reader first, then
			// indications, the name read and the model write, each optional step only when its
			// characteristic was found.
			final LinkedList<Request> requests = new LinkedList<>();
            requests.add(Request.newEnableNotificationsRequest(mainReader));
            if (indicateReader != null) {
                requests.add(Request.newEnableIndicationsRequest(indicateReader));
            }
            if (nameReader != null) {
                requests.add(Request.newReadRequest(nameReader));
            }
            if (internalModelWriter != null) {
                requests.add(Request.newWriteRequest(internalModelWriter, new byte[]{0x42, 0x4}));
            }
            return requests;
		}

		@Override
        protected void onDeviceDisconnected() {
			/**
			 * 断开时清空数据
			 */
            mainReader = null;
            mainWriter = null;
            indicateReader = null;
            bleWriter = null;
            nameReader = null;
            internalModelWriter = null;
            batteryReader = null;
        }

		@Override
        protected void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            // Reads, notifications and indications all go to onReceiveData, so the decoder tells
            // them apart by the characteristic itself.
            mCallbacks.onReceiveData(characteristic);
        }

        @Override
		protected void onCharacteristicNotified(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic);

        }

        @Override
        protected void onCharacteristicIndicated(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic) {
            mCallbacks.onReceiveData(characteristic);
        }
	};
	
	@Override
	protected BleManagerGattCallback getGattCallback() {
		return callbackHandler;
	}

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void writeScaleData(byte[] data) {
        if (mainWriter != null) {
            mainWriter.setValue(data);
            writeCharacteristic(mainWriter);
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeBleData(byte[] data) {
        // On a holtek connection bleWriter is null, so BLE commands are written to mainWriter
        // instead.
        BluetoothGattCharacteristic writer = bleWriter == null ? mainWriter : bleWriter;
        if (writer != null) {
            writer.setValue(data);
            writeCharacteristic(writer);
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void writeModelData(byte[] data) {
        // Same fallback as writeBleData: without the model characteristic, model commands go to
        // mainWriter.
        BluetoothGattCharacteristic writer = internalModelWriter == null ? mainWriter : internalModelWriter;
        if (writer != null) {
            writer.setValue(data);
            writeCharacteristic(writer);
        }
    }

	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public boolean readBatteryInfo(){
		// Returns readCharacteristic's result when the battery characteristic exists; the value
		// itself comes back through onCharacteristicRead to onReceiveData.
		if (batteryReader != null) {
			return readCharacteristic(batteryReader);
		}
		return false;
	}

    /**
     * setHoltek is called during service discovery, before initGatt queues any request.
     */
    public interface BleDataCallbacks extends BleManagerCallbacks {

        void onReceiveData(final BluetoothGattCharacteristic characteristic);

		void setHoltek();
    }
}
