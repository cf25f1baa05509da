package com.ly.core.nativ;

/**
 * Implemented by the game's native engine.
 */
public class JniSdkManager {

    public static native void nativeSetSplashScreen(boolean isSplashScreen);

    public static native void nativeOnSplashScreenFinish();
}
