/*
 * Keeps one eagerly created, process-wide holder for the current WristInfo, which is null until
 * set; the setter returns the manager so calls can be chained.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.model.WristInfo;

/**
 * wristInfo单例管理类
 */

public class WristInfoManager {

    private static final WristInfoManager ourInstance = new WristInfoManager();

    public static WristInfoManager getInstance() {
        return ourInstance;
    }

    private WristInfo wristInfo;

    public WristInfo getWristInfo() {
        return wristInfo;
    }

    public WristInfoManager setWristInfo(WristInfo wristInfo) {
        this.wristInfo = wristInfo;
        return this;
    }

    private WristInfoManager() {
    }
}
