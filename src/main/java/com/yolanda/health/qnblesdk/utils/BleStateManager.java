package com.yolanda.health.qnblesdk.utils;

/**
 * The one connection state of the SDK: BleEventReceiver writes it, QNBleApi.connectDevice reads it.
 * 0 disconnected, 1 connected, 2 connecting or services discovered, 3 disconnecting, 4 ready.
 */
public class BleStateManager {

    /**
     * Volatile, so a write on one thread is seen by the next read on another. A read-then-set pair
     * is still not atomic.
     */
    private volatile int state;

    private BleStateManager() {
    }

    public static BleStateManager getInstance() {
        return SingletonHolder.instance;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    private static class SingletonHolder {
        private static BleStateManager instance = new BleStateManager();
    }
}
