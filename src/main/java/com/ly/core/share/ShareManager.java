/*
 * Singleton manager whose plugin package path is "share" and whose plugin base type is BaseAgent.
 * getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.share;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class ShareManager extends BaseManager {
    /**
     * singleton
     */
    private static ShareManager mInstance = null;

    public static ShareManager getInstance() {
        if (mInstance == null) {
            mInstance = new ShareManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "share";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
