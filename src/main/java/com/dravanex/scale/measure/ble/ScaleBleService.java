/*
 * Android service that keeps one connection to a scale and relays its data. start passes the scale
 * and user in the intent; onStartCommand stores them, takes the MAC as the device address and
 * prepares a MeasurePresenter before delegating to BleProfileService. Once connected, a decoder is
 * chosen by scale category and registered with DecoderAdapterManager. Incoming characteristic
 * values go to that decoder, whose callbacks come back here as writes to ScaleBleManager or as
 * local broadcasts. onDestroy unregisters the decoder, disconnects and broadcasts state 0.
 */
package com.dravanex.scale.measure.ble;

import android.app.Service;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;

import com.dravanex.qnble.blemanage.profile.BleManager;
import com.dravanex.qnble.blemanage.profile.BleProfileService;
import com.dravanex.qnble.utils.QNLogUtils;
import com.dravanex.scale.algorithm.DefaultFatAlgorithm;
import com.dravanex.scale.algorithm.FatAlgorithm;
import com.dravanex.scale.algorithm.FatAlgorithmManager;
import com.dravanex.scale.config.DecoderAdapterManager;
import com.dravanex.scale.constant.DecoderConst;
import com.dravanex.scale.constant.ScaleType;
import com.dravanex.scale.decoder2.ScaleDecoderImpl;
import com.dravanex.scale.decoder2.WifiDecoder;
import com.dravanex.scale.decoder2.WifiScaleListener;
import com.dravanex.scale.measure.MeasurePresenter;
import com.dravanex.scale.model.BleScale;
import com.dravanex.scale.model.BleScaleData;
import com.dravanex.scale.model.BleUser;
import com.dravanex.scale.model.ScaleMeasuredBean;

import java.util.List;

/**
 * 被杀后服务后台的不会重新启动的
 * 
 *
 */
public class ScaleBleService extends BleProfileService implements WifiScaleListener, ScaleBleManager.BleDataCallbacks
{
	/**
	 * Created on the first valid start and cleared in onDestroy; every relay method checks it for
	 * null, so events after destroy are dropped.
	 */
	private MeasurePresenter presenter;

	private BleUser user;
	private BleScale scale;
    /**
     * Null until onDeviceConnected builds it and again after onDestroy; onReceiveData ignores data
     * while it is null.
     */
    private ScaleDecoderImpl decoderAdapter;
    private ScaleBleManager bleManager;
    
    
    /**
     * Set through setHoltek during service discovery and read back through isHoltek.
     */
    private boolean holtek; // holtek模块
    
    /**
     * Returns true when startService found the service; any exception is printed and reported as
     * false.
     */
    public static boolean start(Context context, BleScale scale, BleUser user)
	{
		try
		{
			final Intent intent = new Intent(context, ScaleBleService.class);
			intent.putExtra(DecoderConst.EXTRA_SCALE, scale);
			intent.putExtra(DecoderConst.EXTRA_USER, user);
			ComponentName service = context.startService(intent);
			return service != null;
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	public static boolean stop(Context context)
	{
		try
		{
			return context.stopService(new Intent(context, ScaleBleService.class));
		} catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

    @Override
    protected BleManager initializeManager() {
        // One manager is kept for the life of the service and handed back on every call.
        if (bleManager == null) {
            bleManager = new ScaleBleManager(getApplicationContext());
        }
        return bleManager;
    }

	@Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent == null) {
			return Service.START_NOT_STICKY;
		}
        final BleUser user = intent.getParcelableExtra(DecoderConst.EXTRA_USER);
        final BleScale scale = intent.getParcelableExtra(DecoderConst.EXTRA_SCALE);
		
        // A start without both extras acts as a stop: with no manager yet the service stops
        // itself, otherwise only the current connection is dropped and the service keeps running.
        if (user == null || scale == null) {
        	if (bleManager == null) {
				stopSelf();
			} else {
				bleManager.disconnect();
			}
        	return Service.START_NOT_STICKY;
		}
        this.user = user;
        this.scale = scale;
        // The address comes from the scale's MAC and is set before the presenter is built or
        // updated, so every broadcast names the scale of this start.
        this.mDeviceAddress = this.scale.getMac();
        // Each start makes a new connection, whose service discovery sets the flag again for a
        // holtek scale.
        holtek = false;

		if (presenter == null) {
			presenter = new MeasurePresenter(mDeviceAddress, this);
		} else {
			presenter.setDeviceAddress(mDeviceAddress);
		}
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void onDeviceConnected() {
		super.onDeviceConnected();
		// A new decoder is built on each connection, replacing any earlier one, and scale must
		// already be set by onStartCommand. A dual-mode scale gets a WifiDecoder, also registered
		// as the double adapter; every other category gets ScaleDecoderImpl.
		if(scale.getScaleCategory() == ScaleType.SCALE_BLE_DOUBLE){
            decoderAdapter = new WifiDecoder(scale, user, this);
            DecoderAdapterManager.getInstance().setDoubleDecoderAdapter((WifiDecoder) decoderAdapter);
		} else {
            decoderAdapter = new ScaleDecoderImpl(scale, user, this);
		}
		DecoderAdapterManager.getInstance().setConfigAdapter(decoderAdapter);
	}

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onReceiveData(BluetoothGattCharacteristic characteristic) {
        if (decoderAdapter == null) {
            return;
        }
        // Each received value is logged in hex before it is decoded.
        QNLogUtils.logAndWrite("收到 " + QNLogUtils.byte2hex(characteristic.getValue()));
        decoderAdapter.onCharacteristicChanged(characteristic);
    }

    @Override
    public void setHoltek() {
        holtek = true;
    }

    @Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
	public void onDestroy() {
        // The decoder is dropped first so late data stops reaching it, then unregistered; the
        // double adapter is cleared only for a dual-mode scale, matching where onDeviceConnected
        // set it.
        decoderAdapter = null;
        DecoderAdapterManager.getInstance().setConfigAdapter(null);
		if (scale != null && scale.getScaleCategory() == ScaleType.SCALE_BLE_DOUBLE) {
            DecoderAdapterManager.getInstance().setDoubleDecoderAdapter(null);
        }

        if (mConnected) {
            bleManager.disconnect();
		}
		mConnected = false;
		if (presenter != null) {
			// 已断开
			presenter.sendConnectionState(0);
		}
		// The disconnected state was broadcast above while the presenter still existed, and
		// mConnected is already false, so onMeasureStateChange returns early from now on.
		mDeviceAddress = null;
		presenter = null;
        QNLogUtils.logAndWrite("秤连接服务onDestroy");
		super.onDestroy();
	}

    @Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteScaleData(byte[] data) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(data));
        // Delivered to mainWriter, or dropped without notice if discovery has not found it.
        bleManager.writeScaleData(data);
    }

    @Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteBleData(byte[] data) {
        QNLogUtils.logAndWrite("发送 " + QNLogUtils.byte2hex(data));
        bleManager.writeBleData(data);
    }

	@Override
	public boolean isHoltek() {
		return holtek;
	}

    @Override
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void onWriteModelData(byte[] data) {
        QNLogUtils.logAndWrite("发送型号命令: " + QNLogUtils.byte2hex(data));
        bleManager.writeModelData(data);
    }

    @Override
	public void onMeasureStateChange(int newState) {
        QNLogUtils.log("ScaleBleService","onMeasureStateChange--newState:" + newState);
        // State changes arriving after the link is down are not broadcast, so a late decoder state
        // cannot follow the disconnected state.
        if (!mConnected) {
            // has already disconnected
            return;
        }
        if (presenter != null) {
            presenter.sendConnectionState(newState);
        }
	}

	@Override
	public void onGetRealTimeWeight(double weight, double weightLeft) {
		if (presenter != null) {
			presenter.sendRealTimeWeight(weight, weightLeft);
		}
	}

	@Override
	public void onGetData(ScaleMeasuredBean bean) {
		if (presenter != null) {
			// The presenter drops zero-weight readings and null results of generate().
			presenter.sendMeasuredData(bean);
        }
	}

	@Override
	public void onGetStoreData(List<ScaleMeasuredBean> data) {
		if (presenter != null) {
			presenter.sendStoreData(data);
        }
	}

    @Override
    public void onNeedSetFatAndBmiLevel(ScaleMeasuredBean bean) {
        // generate() runs before the decoder check, and a null result sends nothing. Without a
        // registered FatAlgorithm, the default one supplies the fat and BMI levels, which go back
        // to the scale with body fat and BMI through the decoder.
        ScaleMeasuredBean scaleMeasuredBean = bean.generate();
        if (decoderAdapter != null) {
            FatAlgorithm fatAlgorithm = FatAlgorithmManager.getInstance().getFatAlgorithm();
            if (fatAlgorithm == null) {
        		fatAlgorithm = new DefaultFatAlgorithm();
            }
            if (scaleMeasuredBean != null) {
                BleScaleData scaleData = scaleMeasuredBean.getData();
                decoderAdapter.sendFatAndBmiLevels(scaleData.getBodyfat(), fatAlgorithm.getFatLevel(scaleData), scaleData.getBmi(), fatAlgorithm.getBmiLevel(scaleData));
            }
        }
    }

    @Override
	@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    public void readBattery() {
        boolean readBatteryInfo = false;
        if (bleManager != null) {
            readBatteryInfo = bleManager.readBatteryInfo();
        }
        // Only whether the read started is logged; the reading itself comes back through
        // onCharacteristicRead and onReceiveData to the decoder.
        QNLogUtils.log("ScaleBleService", "readBattery:" + readBatteryInfo);
    }

    @Override
    public void onGetBatteryInfo(int battery) {
        // Unlike the presenter's broadcasts, this one and the three below carry no device address.
        final Intent broadcast = new Intent(DecoderConst.BROADCAST_GET_BATTERY_DATA);
        broadcast.putExtra(DecoderConst.EXTRA_BATTERY_DATA, battery);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void getWriteScaleModel(String mac, String internalModel) {
        final Intent broadcast = new Intent(DecoderConst.BROADCAST_WRITE_SCALE_MODEL);
        broadcast.putExtra(DecoderConst.EXTRA_WRITE_SCALE_MODEL_MAC, mac);
        broadcast.putExtra(DecoderConst.EXTRA_WRITE_SCALE_MODEL_INTERNALMODEL, internalModel);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

    @Override
    public void writeScaleModelSuccess() {
        final Intent broadcast = new Intent(DecoderConst.BROADCAST_WRITE_SCALE_MODEL_SUCCESS);
        LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
    }

	@Override
	public void isHeartRateScale(boolean isHeartRate) {
		final Intent broadcast = new Intent(DecoderConst.BROADCAST_GET_IS_SUPPORT_HEART_DATA);
		broadcast.putExtra(DecoderConst.EXTRA_IS_SUPPORT_HEART_DATA, isHeartRate);
		LocalBroadcastManager.getInstance(this).sendBroadcast(broadcast);
	}

}
