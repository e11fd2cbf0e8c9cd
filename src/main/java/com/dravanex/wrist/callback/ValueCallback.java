package com.dravanex.wrist.callback;

/**
 * Health sync callbacks: a command of the given group type that timed out, or that failed to send.
 */
public interface ValueCallback {
    void onSendFailed(int groupType, int groupIndex);
    
    void onSyncTimeout(int groupType);
}
