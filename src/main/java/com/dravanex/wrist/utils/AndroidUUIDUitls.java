package com.dravanex.wrist.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 手机绑定手环时使用的唯一标识
 */
public class AndroidUUIDUitls {

    private static final String PREFERENCES_NAME = "wrist_bind_phone";
    private static final String KEY_BIND_WRIST_ID = "bind_wrist_id";

    /**
     * The id this phone binds the band with: the ANDROID_ID, or where it is missing a random id
     * kept in the app's preferences. It goes into the 20-byte bind command after two header
     * bytes, so it is ASCII and at most 18 bytes long.
     */
    public static String getBindWristId(Context context) {
        String bindId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // The fallback is used only when ANDROID_ID is null or empty. The stored id keeps the
        // value stable across calls.
        if (TextUtils.isEmpty(bindId)) {
            SharedPreferences preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
            bindId = preferences.getString(KEY_BIND_WRIST_ID, null);
            if (TextUtils.isEmpty(bindId)) {
                // A UUID without dashes is 32 hex characters. Keeping the first 16 stays within
                // the 18-byte limit and keeps the id ASCII.
                bindId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
                preferences.edit().putString(KEY_BIND_WRIST_ID, bindId).apply();
            }
        }
        // Only an ANDROID_ID longer than 18 characters is cut here; the generated id is already
        // 16.
        return bindId.length() > 18 ? bindId.substring(0, 18) : bindId;
    }
}
