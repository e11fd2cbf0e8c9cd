/*
 * Holds one process-wide ValueCallback for health-data sync. The holder class creates the instance
 * on the first getInstance call through class initialization, and the listener stays null until
 * set.
 */
package com.dravanex.wrist.utils;

import com.dravanex.wrist.callback.ValueCallback;

/**
 * 单例管理类
 */

public class SyncHealthListenerUtils {

    private ValueCallback mSyncListener;

    public ValueCallback getSyncListener() {
        return mSyncListener;
    }

    public void setSyncListener(ValueCallback listener) {
        mSyncListener = listener;
    }

    private SyncHealthListenerUtils() {
    }

    private static class SyncHealthHolder {
        private static SyncHealthListenerUtils instance = new SyncHealthListenerUtils();
    }

    public static SyncHealthListenerUtils getInstance() {
        return SyncHealthHolder.instance;
    }
}
