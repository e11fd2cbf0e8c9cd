/*
 * Holds at most one RealScaleInfoListener for the process; a new one replaces the old, and null
 * stops notifications. Both broadcast decoders look it up on every frame, so a change applies from
 * the next frame.
 */
package com.dravanex.scale.config;

/**
 * 实时获取秤的信息
 *
 */
public class RealScaleInfoManager {

    private RealScaleInfoListener   realScaleInfoListener;

    private RealScaleInfoManager() {
    }

    public static RealScaleInfoManager getInstance() {
        return SingletonHolder.instance;
    }


    public RealScaleInfoListener getRealScaleInfoListener() {
        return realScaleInfoListener;
    }

    public void setRealScaleInfoListener(RealScaleInfoListener realScaleInfoListener) {
        this.realScaleInfoListener = realScaleInfoListener;
    }

    private static class SingletonHolder {
        private static RealScaleInfoManager instance = new RealScaleInfoManager();
    }
}
