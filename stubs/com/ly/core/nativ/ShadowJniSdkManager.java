package com.ly.core.nativ;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native engine (not rebuilt here): a Robolectric shadow that takes
 * JniSdkManager's native calls and prints them.
 */
@Implements(JniSdkManager.class)
public class ShadowJniSdkManager {

    @Implementation
    public static void nativeSetSplashScreen(boolean isSplashScreen) {
        System.out.println("[engine] nativeSetSplashScreen(" + isSplashScreen + ")");
    }

    @Implementation
    public static void nativeOnSplashScreenFinish() {
        System.out.println("[engine] nativeOnSplashScreenFinish()");
    }
}
