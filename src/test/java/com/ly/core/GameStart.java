/*
 * Boots the SDK the way a game's Application would: it takes Robolectric's application, runs
 * ApplicationLoader's attach step and then its create step, and returns that application.
 */
package com.ly.core;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the SDK as a game's Application does.
 */
public class GameStart {

    public static Application start() {
        Application application = RuntimeEnvironment.getApplication();
        ApplicationLoader.attachBaseContext(application, application.getBaseContext());
        ApplicationLoader.onCreate(application);
        return application;
    }
}
