/*
 * Prints each call the SDK makes to an analytics plugin agent, with the prefix
 * "[ExampleAnalytics]". Each override writes one line through print, and some append the arguments
 * they receive. No call does anything else, except init, which also reports success at once.
 */
package com.ly.plugins.analytics;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.ly.child.BaseAnalyticsAgent;

/**
 * A plugin agent as a plugin jar brings it: it prints what the SDK hands it.
 */
public class ExampleAnalyticsAgent extends BaseAnalyticsAgent {

    private static void print(String call) {
        System.out.println("[ExampleAnalytics] " + call);
    }

    /**
     * This is the name the agent is looked up by; AppStartTest shows that getAgentByName matches
     * names without regard to case.
     */
    @Override
    public String getAgentName() {
        return "ExampleAnalytics";
    }

    /**
     * It calls onInitSuccess straight away instead of waiting for any SDK, so the agent is marked
     * ready as soon as init has run and later calls can reach it.
     */
    @Override
    public void init(Activity context) {
        print("init");
        onInitSuccess();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) {
        print("applicationAttachBaseContext");
    }

    @Override
    public void applicationOnCreate(Application application) {
        print("applicationOnCreate");
    }

    @Override
    public void onBecameForeground() {
        print("onBecameForeground");
    }

    @Override
    public void onCreate(Activity activity) {
        print("onCreate");
    }

    @Override
    public void onStart(Activity activity) {
        print("onStart");
    }

    @Override
    public void onResume(Activity activity) {
        print("onResume");
    }

    @Override
    public void onPause(Activity activity) {
        print("onPause");
    }

    @Override
    public void onStop(Activity activity) {
        print("onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        print("onDestroy");
    }

    @Override
    public void profileSignIn(Context context, String uid) {
        print("profileSignIn " + uid);
    }

    @Override
    public void startLevel(Context context, String level) {
        print("startLevel " + level);
    }

    @Override
    public void finishLevel(Context context, String level, String score) {
        // The score arrives as a String; ExampleRun passes "1200" and the printed line is
        // "finishLevel level-1 score 1200".
        print("finishLevel " + level + " score " + score);
    }

    @Override
    public void event(Context context, String eventId, String label) {
        print("event " + eventId + " label " + label);
    }
}
