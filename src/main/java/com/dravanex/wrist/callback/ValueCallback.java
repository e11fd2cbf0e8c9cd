package com.dravanex.wrist.callback;

/**
 * Two callbacks for a reported value, one with an index and one without; the index's range is set
 * by the caller.
 */
public interface ValueCallback {
    void onValue(int index, int value);
    
    void onValue(int value);
}
