/*
 * Singleton manager whose plugin package path is "account" and whose plugin base type is
 * BaseAgent. getInstance builds it and runs BaseManager.init once, on the first call.
 */
package com.ly.core.account;

import com.ly.child.BaseAgent;
import com.ly.core.base.BaseManager;

public class AccountManager extends BaseManager {
    /**
     * singleton
     */
    private static AccountManager mInstance = null;

    public static AccountManager getInstance() {
        if (mInstance == null) {
            mInstance = new AccountManager();
            mInstance.init();
        }
        return mInstance;
    }

    @Override
    protected String getPluginsPackagePath() {
        return "account";
    }

    @Override
    protected Class getPluginBaseClass() {
        return BaseAgent.class;
    }
}
