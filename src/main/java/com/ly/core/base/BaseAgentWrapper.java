package com.ly.core.base;

import android.app.Activity;

import java.util.List;

/**
 * Keeps an agent's init status: 0 not loaded, 1 loading, 2 ready.
 */
public abstract class BaseAgentWrapper {

    private int mInitStatus = 0;

    public abstract void init(Activity context);

    public int getInitStatus() {
        return mInitStatus;
    }

    /**
     * Every caller passes null as the second argument.
     */
    public void loadInit(Activity activity, Object param) {
        mInitStatus = 1;
        init(activity);
    }

    protected void onInitSuccess() {
        mInitStatus = 2;
    }

    /**
     * Back to 0, so that a later permission check may load the agent again.
     */
    protected void onInitFail() {
        mInitStatus = 0;
    }

    public abstract List<String> getNecessaryPermissionList();

    public abstract List<String> getOptionalPermissionList();
}
