package com.ly.core.nativ;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native engine (not rebuilt here): a Robolectric shadow that answers
 * JniSysConfig.nativeGetProperty from Java system properties, null where one is unset.
 */
@Implements(JniSysConfig.class)
public class ShadowJniSysConfig {

    @Implementation
    public static String nativeGetProperty(String key) {
        return System.getProperty(key);
    }
}
