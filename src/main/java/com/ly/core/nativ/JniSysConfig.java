package com.ly.core.nativ;

/**
 * Implemented by the game's native engine.
 */
public class JniSysConfig {

    public static native String nativeGetProperty(String key);
}
