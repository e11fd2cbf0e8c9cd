package com.dravanex.scale.decoder;

/**
 * Ble connection callback
 */
public interface ConnectionCallback {

    /**
     * Called once the BLE link is established.
     */
    void onConnected();

    /**
     * Called when the BLE link is lost.
     */
    void onDisconnected();
}
