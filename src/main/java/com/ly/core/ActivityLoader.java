/*
 * Static relay from a host activity's lifecycle into the SDK. Each callback loops over
 * `ApplicationLoader`'s manager list in list order, and `onCreate` and `onDestroy` also notify
 * `SdkManager`. The first `onCreate` in a process runs one-time setup: first init, a permission
 * request and a series of delayed permission checks. The class also holds splash-screen hooks that
 * forward to native code, and a removal action that the host registers.
 */
package com.ly.core;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.core.base.BaseManager;
import com.ly.core.nativ.JniSdkManager;
import com.ly.core.utils.ThreadUtil;

public class ActivityLoader {

    /**
     * Set on the first `onCreate` and never reset, so the first-init block runs once per process.
     */
    private static boolean mIsFirstInit = false;

    private static int mStartActivityRequestCode = 1000;

    public static int getNewStartActivityRequestCode() {
        // Post-increment: the first call returns 1000, the next 1001, and so on for the life of
        // the process.
        return mStartActivityRequestCode++;
    }

    private static Runnable mRemoveSplashScreenAction;

    public static void removeSplashScreen() {
        // Does nothing until `setRemoveSplashScreenAction` has stored an action; storing null
        // disables it again.
        if (mRemoveSplashScreenAction != null) {
            mRemoveSplashScreenAction.run();
        }
    }

    public static void setRemoveSplashScreenAction(Runnable action) {
        mRemoveSplashScreenAction = action;
    }

    public static void setSplashScreen(boolean isSplashScreen) {
        JniSdkManager.nativeSetSplashScreen(isSplashScreen);
    }

    public static void onSplashScreenFinish() {
        JniSdkManager.nativeOnSplashScreenFinish();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    /// Activity lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////

    public static void onCreate(Activity activity) {
        // `SdkManager` is told before any manager, the reverse of `onDestroy`, where it is told
        // last.
        SdkManager.getInstance().activityOnCreate(activity);

        if (!mIsFirstInit) {
            mIsFirstInit = true;

            for (BaseManager manager : ApplicationLoader.mManagerList) {
                // Every manager gets `firstInit` before the shared permission request is made.
                manager.firstInit(activity);
            }
            BaseManager.requestPermission(activity);

            // Schedules 20 checks at 3000 ms steps, so i=1 runs at 3 s and i=20 at 60 s. Each
            // check calls `checkPermission` on every manager and keeps a reference to this first
            // activity until it runs.
            for (int i = 1; i <= 20; i++) {
                ThreadUtil.getHandler().postDelayed(() -> {
                    for (BaseManager manager : ApplicationLoader.mManagerList) {
                        manager.checkPermission(activity);
                    }
                }, i * 3000);
            }
        }
        // Runs on every `onCreate`, including the first, after the one-time block.
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnCreate(activity);
        }
    }

    public static void onResume(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnResume(activity);
        }
    }

    public static void onPause(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnPause(activity);
        }
    }

    public static void onDestroy(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnDestroy(activity);
        }
        // Managers are torn down first and `SdkManager` last, mirroring `onCreate`.
        SdkManager.getInstance().activityOnDestroy(activity);
    }

    public static void onStart(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnStart(activity);
        }
    }

    public static void onRestart(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnRestart(activity);
        }
    }

    public static void onStop(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnStop(activity);
        }
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnNewIntent(activity, intent);
        }
    }

    public static void onBackPressed(Activity activity) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnBackPressed(activity);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnConfigurationChanged(activity, newConfig);
        }
    }

    public static void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnRestoreInstanceState(activity, savedInstanceState);
        }
    }

    public static void onSaveInstanceState(Activity activity, Bundle bundle) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            manager.activityOnSaveInstanceState(activity, bundle);
        }
    }

    /**
     * Intentionally empty; focus changes are not forwarded to managers.
     */
    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {

    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            // Forwards the permission result unchanged to every manager in list order.
            manager.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        }
    }
}
