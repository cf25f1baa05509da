/*
 * Shared singleton that holds the game's Application, which both application loader hooks set. It
 * logs activity and foreground/background events under the tag "SdkManager". getClassLoader and
 * checkAppInstalled read the stored Application, so they need one of the two application hooks to
 * have run first.
 */
package com.ly.core;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

/**
 * Holds the game's Application for the SDK and hears of the app and activity events that the
 * loaders pass on.
 */
public class SdkManager {

    /**
     * AppStartTest reads the log entries under this tag and expects exact message text, such as
     * "onBecameBackground".
     */
    private static final String TAG = "SdkManager";

    private static SdkManager mInstance = null;

    private Application mApplication;

    /**
     * The instance is built on the first call and reused after that; there is no locking.
     */
    public static SdkManager getInstance() {
        if (mInstance == null) {
            mInstance = new SdkManager();
        }
        return mInstance;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        // Both hooks store the same Application, so it is already set during attachBaseContext,
        // before onCreate runs.
        mApplication = application;
    }

    public void applicationOnCreate(Application application) {
        mApplication = application;
    }

    public void activityOnCreate(Activity activity) {
        Log.d(TAG, "activityOnCreate " + activity);
    }

    public void activityOnDestroy(Activity activity) {
        Log.d(TAG, "activityOnDestroy " + activity);
    }

    public void onBecameForeground() {
        Log.d(TAG, "onBecameForeground");
    }

    public void onBecameBackground() {
        Log.d(TAG, "onBecameBackground");
    }

    public Application getApplication() {
        return mApplication;
    }

    public ClassLoader getClassLoader() {
        return mApplication.getClassLoader();
    }

    public boolean checkAppInstalled(String packageName) {
        try {
            // getPackageInfo throws NameNotFoundException for a package that isn't installed. That
            // exception becomes false, so an unknown name such as "com.example.none" returns false
            // instead of throwing.
            mApplication.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
