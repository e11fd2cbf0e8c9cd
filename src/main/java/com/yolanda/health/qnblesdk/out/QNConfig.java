/*
 * Holds scan and connection settings and pushes them to the SDK when save is called. The setters
 * only change this object. save registers it with ConfigManager, builds a ScanConfig from the scan
 * timeout and a clamped connect timeout for the scanner manager, and then reports success to the
 * callback.
 */
package com.yolanda.health.qnblesdk.out;

import android.support.annotation.NonNull;

import com.dravanex.qnble.scanner.ScanConfig;
import com.dravanex.qnble.scanner.ScanConfigManager;
import com.dravanex.qnble.utils.QNLogUtils;
import com.yolanda.health.qnblesdk.internal.ConfigManager;
import com.yolanda.health.qnblesdk.constant.CheckStatus;
import com.yolanda.health.qnblesdk.listener.QNResultCallback;

public class QNConfig {

    /**
     * Passed to ScanConfig unchanged by save, with no lower bound applied.
     */
    private long scanOutTime=6000;
    private long connectOutTime=10000;//保存时不足3000按3000处理
    private boolean onlyScreenOn;
    private boolean allowDuplicates;
    private int duration;
    private int unit;

    public int getUnit() {
        return unit;
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public long getScanOutTime() {
        return scanOutTime;
    }

    public void setScanOutTime(long scanOutTime) {
        this.scanOutTime = scanOutTime;
    }

    public long getConnectOutTime() {
        return connectOutTime;
    }

    public void setConnectOutTime(long connectOutTime) {
        this.connectOutTime = connectOutTime;
    }

    public boolean isOnlyScreenOn() {
        return onlyScreenOn;
    }

    public void setOnlyScreenOn(boolean onlyScreenOn) {
        this.onlyScreenOn = onlyScreenOn;
    }

    public boolean isAllowDuplicates() {
        return allowDuplicates;
    }

    public void setAllowDuplicates(boolean allowDuplicates) {
        this.allowDuplicates = allowDuplicates;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Package-private, so instances are created inside the SDK package.
     */
    QNConfig(){}

    /**
     * 保存配置信息
     */
    public void save(@NonNull QNResultCallback callback){
        // A null callback is logged and nothing is stored or sent to the scanner.
        if (callback==null){
            QNLogUtils.logAndWrite("QNConfig", "save--callback为null");
            return;
        }
        ConfigManager.getInstance().setConfig(this);
        // Positive values under 3000 are raised to 3000, so 1500 becomes 3000. Zero and negative
        // values pass through unchanged, and only the ScanConfig gets the clamped value; the field
        // itself keeps what was set.
        long connectTime = connectOutTime > 0 && connectOutTime < 3000 ? 3000 : connectOutTime;
        ScanConfig config= ScanConfig.builder()
                .scanOutTime(scanOutTime)
                .connectOutTime(connectTime).build();
        ScanConfigManager.getInstance().setConfig(config);
        CheckStatus success = CheckStatus.OK;
        // Always reports OK; once the callback is non-null this method has no failure path.
        callback.onResult(success.getCode(),success.getMsg());
    }

}
