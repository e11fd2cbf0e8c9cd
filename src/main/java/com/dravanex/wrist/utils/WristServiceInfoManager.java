/*
 * Keeps one eagerly created, process-wide holder for the current WristServiceInfo. The value is
 * null until setWristServiceInfo is called, and each later call replaces it.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.model.WristServiceInfo;

/**
 * wristServiceInfo单例管理类
 */

public class WristServiceInfoManager {

    private static final WristServiceInfoManager ourInstance = new WristServiceInfoManager();

    public static WristServiceInfoManager getInstance() {
        return ourInstance;
    }

    private WristServiceInfo wristServiceInfo;

    public WristServiceInfo getWristServiceInfo() {
        return wristServiceInfo;
    }

    public void setWristServiceInfo(WristServiceInfo wristServiceInfo) {
        this.wristServiceInfo = wristServiceInfo;
    }

    private WristServiceInfoManager() {
    }
}
