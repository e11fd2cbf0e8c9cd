/*
 * Turns decoder results into in-process broadcasts through LocalBroadcastManager, each tagged with
 * the scale's device address so receivers can tell scales apart. ScaleBleService builds one per
 * service, updates its address on each start and calls its send methods from the decoder
 * callbacks. Measured data is filtered and generated here before it is sent.
 */
package com.dravanex.scale.measure;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 接受数据model
 *
 */
public class MeasurePresenter {

	/**
	 * Stamped on all five broadcasts; setDeviceAddress lets the service reuse one presenter when a
	 * later start names a different scale.
	 */
	private String deviceAddress;
	private Context context;

	public MeasurePresenter(String deviceAddress, Context context) {
		this.deviceAddress = deviceAddress;
		this.context = context;
	}
	
	/**
	 * 连接状态改变，可能断开
	 * @param newState
	 */
	public void sendConnectionState(int newState) {
		QNLogUtils.log("MeasurePresenter","onMeasureStateChange--newState:" + newState);
        // Connection and error actions and keys are literal strings here rather than DecoderConst
        // members, so receivers must match them exactly.
        final Intent broadcast = new Intent("com.dravanex.ble.BROADCAST_CONNECTION_STATE");
        broadcast.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", newState);
        broadcast.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
	}
	
	/**
	 * 实时体重
	 * @param weight
	 * @param weightLeft
	 */
	public void sendRealTimeWeight(double weight, double weightLeft) {
        Intent intent = new Intent(DecoderConst.BROADCAST_GET_REAL_TIME_WEIGHT);
        intent.putExtra("com.dravanex.ble.EXTRA_CONNECTION_STATE", 1);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra(DecoderConst.EXTRA_WEIGHT, weight);
        intent.putExtra(DecoderConst.EXTRA_WEIGHT_LEFT, weightLeft);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 测量完成后返回的bean
	 * @param bean
	 */
	public void sendMeasuredData(ScaleMeasuredBean bean) {
		// 实时数据
		if (bean.getData().getWeight() == 0)  {
			QNLogUtils.log("过滤掉为0的那些体重数据");
			return;
		}
		
		// Readings of weight 0 have already returned above; generate() can still yield null, and
		// then nothing is broadcast.
		ScaleMeasuredBean data = bean.generate();
		if (data == null) {
			return;
		}
		Intent intent = new Intent(DecoderConst.BROADCAST_GET_REAL_TIME_DATA);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra(DecoderConst.EXTRA_MEASURED_DATA, data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 存储数据
	 * @param data
	 */
	public void sendStoreData(List<ScaleMeasuredBean> data) {
		// Null or empty lists return before logging, so no empty store broadcast is ever sent.
		if (data == null || data.isEmpty()) {
			return;
        }
        QNLogUtils.log("MeasurePresenter","BROADCAST_GET_STORE_DATA--onGetStoreData:" + data.size());
        Intent intent = new Intent(DecoderConst.BROADCAST_GET_STORE_DATA);
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        // The cast needs the caller's list to be an ArrayList; any other List implementation
        // throws ClassCastException here.
        intent.putParcelableArrayListExtra(DecoderConst.EXTRA_STORE_DATAS, (ArrayList<ScaleMeasuredBean>) data);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}
	
	/**
	 * 出错了
	 * @param error
	 * @param code
	 */
	public void sendError(String error, int code) {
        // Carries the device address like the other broadcasts; receivers drop errors without one.
        Intent intent = new Intent("com.dravanex.ble.BROADCAST_ERROR");
        intent.putExtra("com.dravanex.ble.EXTRA_DEVICE_ADDRESS", deviceAddress);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_MESSAGE", error);
        intent.putExtra("com.dravanex.ble.EXTRA_ERROR_CODE", code);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	/**
	 * Changes the address used by later broadcasts only.
	 */
	public void setDeviceAddress(String address) {
		this.deviceAddress = address;
	}
}
