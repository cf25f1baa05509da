/*
 * A crash plugin reached through a static getInstance(), which returns the one object created when
 * the class loads. It needs RECORD_AUDIO and supports multiple processes. It writes its init and
 * Application callbacks straight into RecordingAnalyticsAgent's shared CALLS list under the fixed
 * name "SingletonCrash".
 */
package com.ly.plugins.crash;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ly.child.BaseAgent;

import java.util.Collections;
import java.util.List;

import static com.ly.plugins.analytics.RecordingAnalyticsAgent.CALLS;

/**
 * A test plugin created through getInstance(). It supports multiple processes and needs the
 * microphone.
 */
public class SingletonCrashAgent extends BaseAgent {

    private static final SingletonCrashAgent INSTANCE = new SingletonCrashAgent();

    public static SingletonCrashAgent getInstance() {
        return INSTANCE;
    }

    /**
     * Its name holds "Agent" and '$', so it is skipped.
     */
    public static class Nested extends BaseAgent {
        @Override
        public String getAgentName() {
            return "Nested";
        }

        @Override
        public void init(Activity context) {
        }
    }

    @Override
    public String getAgentName() {
        return "SingletonCrash";
    }

    @Override
    public List<String> getNecessaryPermissionList() {
        return Collections.singletonList(Manifest.permission.RECORD_AUDIO);
    }

    @Override
    public boolean isSupportMultipleProcess() {
        // Returning true is what lets MultiProcessTest see this agent's two Application callbacks
        // in the ":remote" process.
        return true;
    }

    @Override
    public void init(Activity context) {
        // Written in the same "<name> <call>" form that record() uses, but with the name fixed in
        // the string.
        CALLS.add("SingletonCrash init");
        onInitSuccess();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        CALLS.add("SingletonCrash applicationAttachBaseContext");
    }

    @Override
    public void applicationOnCreate(Application application) {
        CALLS.add("SingletonCrash applicationOnCreate");
    }
}
