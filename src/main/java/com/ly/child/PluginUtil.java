/*
 * Lets plugins get the Application that SdkManager holds.
 */
package com.ly.child;

import android.app.Application;

import com.ly.core.SdkManager;

public class PluginUtil {

    public static Application getApplication() {
        return SdkManager.getInstance().getApplication();
    }
}
