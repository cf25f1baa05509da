/*
 * Passes every lifecycle and system callback this Activity receives on to the SDK through
 * ActivityLoader. Each override first runs the framework's own handling with super, then hands the
 * same Activity and arguments to the matching static ActivityLoader method. The order of the
 * loader calls therefore follows the order in which Android calls these methods. A game's Activity
 * has to contain these overrides for the SDK's agents to hear of its lifecycle.
 */
package com.ly.example;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.core.ActivityLoader;

/**
 * A game's Activity, passing its lifecycle on to the SDK.
 */
public class ExampleActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs after the framework's onCreate, so the loader gets an Activity whose base
        // setup is done; AppStartTest shows this call reaching ready agents and logging
        // activityOnCreate in SdkManager.
        ActivityLoader.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityLoader.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ActivityLoader.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityLoader.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityLoader.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityLoader.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLoader.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityLoader.onNewIntent(this, intent);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ActivityLoader.onBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the loader, including the request codes that
        // ActivityLoader.getNewStartActivityRequestCode hands out; AppStartTest shows they count
        // up from 1000.
        ActivityLoader.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ActivityLoader.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        ActivityLoader.onRestoreInstanceState(this, savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // This is called after super, so outState already holds the framework's saved state when
        // the loader receives the same Bundle.
        ActivityLoader.onSaveInstanceState(this, outState);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        ActivityLoader.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ActivityRequestCode.REQUEST_PERMISSIONS_CODE is 100, below the 1000 that loader-issued
        // request codes start from, so a permission result can't be mistaken for an activity
        // result.
        ActivityLoader.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
