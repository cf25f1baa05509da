/*
 * Singleton manager whose plugin package path is "pay" and whose plugin base type is BaseAgent.
 * getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.pay;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class PayManager extends BaseManager {
    /**
     * singleton
     */
    private static PayManager mInstance = null;

    public static PayManager getInstance() {
        if (mInstance == null) {
            mInstance = new PayManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "pay";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
