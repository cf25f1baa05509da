/*
 * Singleton manager whose plugin package path is "market" and whose plugin base type is BaseAgent.
 * getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.market;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class MarketManager extends BaseManager {
    /**
     * singleton
     */
    private static MarketManager mInstance = null;

    public static MarketManager getInstance() {
        if (mInstance == null) {
            mInstance = new MarketManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "market";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
