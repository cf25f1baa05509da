/*
 * Reads and writes booleans in a private SharedPreferences file named "LocalStorage", which is
 * opened from SdkManager's Application on each call. That means the Application must already be
 * set.
 */
package com.ly.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ly.core.SdkManager;

/**
 * Values kept in the Application's SharedPreferences, so that they last across launches.
 */
public class LocalStorage {

    private static SharedPreferences getPreferences() {
        return SdkManager.getInstance().getApplication()
                .getSharedPreferences("LocalStorage", Context.MODE_PRIVATE);
    }

    public static boolean contains(String key) {
        return getPreferences().contains(key);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        // apply updates the values in memory at once and writes to disk in the background, so a
        // getBoolean that follows sees the new value.
        getPreferences().edit().putBoolean(key, value).apply();
    }
}
