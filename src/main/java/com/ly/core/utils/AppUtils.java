/*
 * Tells whether the code runs in the app's main process, by finding this pid among the running
 * processes and comparing that process's name with the package name.
 */
package com.ly.core.utils;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ly.core.SdkManager;

import java.util.List;

public class AppUtils {

    /**
     * True when this process's name is the package's name.
     */
    public static boolean isMainProcess() {
        Application application = SdkManager.getInstance().getApplication();
        ActivityManager activityManager = (ActivityManager) application
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager
                .getRunningAppProcesses();
        // Without a process list the answer is false.
        if (appProcesses == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == Process.myPid()) {
                // A secondary process is named with a suffix after the package name, for example
                // "com.game:push" for the package "com.game", so the comparison returns false for
                // it.
                return application.getPackageName().equals(appProcess.processName);
            }
        }
        // If this pid is not in the list, the answer is also false.
        return false;
    }
}
