/*
 * Process-wide holder for an optional ResistanceAdjust. The nested holder class creates the
 * singleton on the first getInstance call, and a plain getter and setter read and replace the
 * adapter.
 */
package com.dravanex.scale.config;

/**
 * 阻抗调整
 *
 */
public class ResistanceAdjustManager {

    /**
     * Optional; measurements are not adjusted while it is null.
     */
    private ResistanceAdjust adjustAdapter;

    private ResistanceAdjustManager() {
    }

    public static ResistanceAdjustManager getInstance() {
        return SingletonHolder.instance;
    }

    public ResistanceAdjust getAdjustAdapter() {
        return adjustAdapter;
    }

    public void setAdjustAdapter(ResistanceAdjust adjustAdapter) {
        this.adjustAdapter = adjustAdapter;
    }

    private static class SingletonHolder {
        private static ResistanceAdjustManager instance = new ResistanceAdjustManager();
    }
}
