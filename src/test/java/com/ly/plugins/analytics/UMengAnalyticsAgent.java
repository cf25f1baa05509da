package com.ly.plugins.analytics;

import android.app.Activity;

import com.ly.child.BaseAnalyticsAgent;

/**
 * A test plugin with the one name that is kept when tracking is off.
 */
public class UMengAnalyticsAgent extends BaseAnalyticsAgent {

    @Override
    public String getAgentName() {
        return "UMengAnalytics";
    }

    @Override
    public void init(Activity context) {
    }
}
