/*
 * Wraps one private SharedPreferences file, opened once per process, for reading and writing long
 * values by key.
 */
package com.yolanda.health.qnblesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small key-value store on SharedPreferences (the time of the last server request, keyed by appId).
 */
public class CacheStore {

    private static CacheStore instance;

    private final SharedPreferences preferences;

    private CacheStore(Context context) {
        preferences = context.getSharedPreferences("qn_cache_store", Context.MODE_PRIVATE);
    }

    public static synchronized CacheStore getInstance(Context context) {
        if (instance == null) {
            // Keeps the application context rather than the caller's, and only the first call's
            // context is used; later calls return the existing store.
            instance = new CacheStore(context.getApplicationContext());
        }
        return instance;
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        // apply() updates the in-memory values at once and writes to disk asynchronously,
        // returning no success flag.
        preferences.edit().putLong(key, value).apply();
    }
}
