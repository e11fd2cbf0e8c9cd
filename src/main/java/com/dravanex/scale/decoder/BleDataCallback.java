package com.dravanex.scale.decoder;

/**
 * Ble data callback
 */

public interface BleDataCallback {

    /**
     * Receives one raw notification payload from the scale.
     */
    void onDataReceived(byte[] data);
}
