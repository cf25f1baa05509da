package com.ly.plugins.analytics;

import android.app.Activity;

import com.ly.child.BaseAgent;

/**
 * A test plugin under the analytics package that is no BaseAnalyticsAgent, so it is not kept.
 */
public class PlainBaseAgent extends BaseAgent {

    @Override
    public String getAgentName() {
        return "PlainBase";
    }

    @Override
    public void init(Activity context) {
    }
}
