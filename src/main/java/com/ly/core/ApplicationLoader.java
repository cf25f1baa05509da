/*
 * Static relay for the Application lifecycle. `attachBaseContext` and `onCreate` forward to
 * `SdkManager` and a fixed list of seven managers. Outside the main process, only managers that
 * support multiple processes get the hooks, and `onCreate` then empties the list so
 * `ActivityLoader`'s loops do nothing there. `attachBaseContext` must come first, because it calls
 * `init` on each manager. In the main process, activity callbacks count started activities to
 * detect foreground and background transitions. The class also initialises the QbSdk X5
 * environment and, by reflection, a `JLibrary` entry point.
 */
package com.ly.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.ly.core.account.AccountManager;
import com.ly.core.ads.AdManager;
import com.ly.core.analytics.AnalyticsManager;
import com.ly.core.base.BaseManager;
import com.ly.core.crash.CrashManager;
import com.ly.core.market.MarketManager;
import com.ly.core.pay.PayManager;
import com.ly.core.share.ShareManager;
import com.ly.core.utils.AppUtils;
import com.tencent.smtt.sdk.QbSdk;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ApplicationLoader {

    /**
     * Starts true and is updated only by the callbacks registered in the main process.
     */
    public static boolean mIsBackground = true;
    /**
     * Counts activities started but not yet stopped. A change from 0 to 1 triggers the foreground
     * check, and a change from 1 to 0 triggers the background check.
     */
    protected static int mRefCount = 0;

    /**
     * Fixed order that every loop in both loaders follows: analytics first, share last.
     */
    protected static List<BaseManager> mManagerList = new ArrayList<BaseManager>() {
        {
            add(AnalyticsManager.getInstance());
            add(CrashManager.getInstance());
            add(MarketManager.getInstance());
            add(AccountManager.getInstance());
            add(AdManager.getInstance());
            add(PayManager.getInstance());
            add(ShareManager.getInstance());
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////////////
    /// Application lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////

    public static void attachBaseContext(Application application, Context base) {
        SdkManager.getInstance().applicationAttachBaseContext(application, base);

        // Every manager is initialised, which finds its agents. Outside the main process, a manager
        // that does not support multiple processes is then not attached.
        for (BaseManager manager : ApplicationLoader.mManagerList) {
            // `init` runs for every manager in every process, before the process filter is
            // applied.
            manager.init(application);
            if (!AppUtils.isMainProcess() && !manager.isSupportMultipleProcess()) {
                continue;
            }
            manager.applicationAttachBaseContext(application, base);
        }

        try {
            // Looked up by reflection so the library need not be present. A missing class or
            // method is caught and printed, and start-up continues.
            Class JLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
            Method InitEntryMethod = JLibraryClass.getMethod("InitEntry", Context.class);
            InitEntryMethod.invoke(null, application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when this package's process is found with an importance other than
     * foreground. It returns false when the process list is null or no process matches.
     */
    private static boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    public static void onCreate(Application application) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            public void onViewInitFinished(boolean arg0) {
                Log.d("x5", " onViewInitFinished is " + arg0);
            }

            public void onCoreInitFinished() {
                Log.d("x5", "onCoreInitFinished");
            }
        };
        // X5 starts before `SdkManager` and the managers; its callback only logs the result.
        QbSdk.initX5Environment(application.getApplicationContext(), cb);
        SdkManager.getInstance().applicationOnCreate(application);

        for (BaseManager manager : ApplicationLoader.mManagerList) {
            // Same filter as `attachBaseContext`, so a manager gets `applicationOnCreate` in
            // exactly the processes it was attached in.
            if (AppUtils.isMainProcess() || manager.isSupportMultipleProcess()) {
                manager.applicationOnCreate(application);
            }
        }

        if (!AppUtils.isMainProcess()) {
            // Clearing after the loop above means any later manager loop in this process visits
            // nothing.
            ApplicationLoader.mManagerList.clear();
        }

        if (AppUtils.isMainProcess()) {
            application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    // At launch, the count is 0, the first activity starts, `isBackground` is
                    // false, the foreground event fires and the count becomes 1. Switching from A
                    // to B starts B (count 2) before A stops (count 1), so no event fires.
                    if (mRefCount == 0) {
                        if (!isBackground(activity)) {
                            mIsBackground = false;
                            for (BaseManager manager : mManagerList) {
                                manager.onBecameForeground();
                            }
                            SdkManager.getInstance().onBecameForeground();
                        }
                    }
                    mRefCount++;
                }

                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    // When the last activity stops, the count reaches 0. The background event
                    // fires only if the system also reports the process as not foreground.
                    mRefCount--;
                    if (mRefCount == 0) {
                        if (isBackground(activity)) {
                            mIsBackground = true;
                            for (BaseManager manager : mManagerList) {
                                manager.onBecameBackground();
                            }
                            SdkManager.getInstance().onBecameBackground();
                        }
                    }
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * Intentionally empty, as are the two hooks below; none of them is forwarded to managers.
     */
    public static void onLowMemory(Application application) {

    }

    public static void onTrimMemory(Application application, int level) {

    }

    public static void onConfigurationChanged(Application application, Configuration configuration) {

    }
}
