/*
 * Singleton manager whose plugin package path is "ads" and whose plugin base type is BaseAgent.
 * getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.ads;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class AdManager extends BaseManager {
    /**
     * singleton
     */
    private static AdManager mInstance = null;

    public static AdManager getInstance() {
        if (mInstance == null) {
            mInstance = new AdManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "ads";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
