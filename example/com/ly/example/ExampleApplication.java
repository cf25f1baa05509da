package com.ly.example;

import android.app.Application;
import android.content.Context;

import com.ly.core.ApplicationLoader;

/**
 * A game's Application, as far as the SDK sees it.
 */
public class ExampleApplication extends Application {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ApplicationLoader.attachBaseContext(this, base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ApplicationLoader.onCreate(this);
    }
}
