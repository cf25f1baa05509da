/*
 * Singleton manager whose plugin package path is "crash" and whose plugin base type is BaseAgent.
 * getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.crash;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class CrashManager extends BaseManager {
    /**
     * singleton
     */
    private static CrashManager mInstance = null;

    public static CrashManager getInstance() {
        if (mInstance == null) {
            mInstance = new CrashManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "crash";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
