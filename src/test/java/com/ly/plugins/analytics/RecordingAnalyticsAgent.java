/*
 * A test analytics plugin that writes each SDK callback it receives into the shared static CALLS
 * list as "<agent name> <call>", with the arguments the tests care about appended. Its init logs
 * and then reports success at once, so it loads as soon as its permissions allow. Its only
 * permission, READ_CONTACTS, is optional. PermissionAnalyticsAgent extends it and changes only the
 * name, so the same entries then carry that name, while SingletonCrashAgent writes into the same
 * list directly.
 */
package com.ly.plugins.analytics;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.ly.child.BaseAnalyticsAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/**
 * A test plugin that records every call it gets, as "<agent name> <call>", in CALLS. Its optional
 * permission is missing unless a test grants it.
 */
public class RecordingAnalyticsAgent extends BaseAnalyticsAgent {

    /**
     * Shared by every agent in the test run and never cleared here, so each test clears or checks
     * it as needed. The synchronized wrapper keeps adds from several threads from corrupting the
     * list.
     */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());

    /**
     * Reads getAgentName() at call time, so a subclass tags entries with its own name, e.g.
     * "PermissionAnalytics event e1".
     */
    protected void record(String call) {
        CALLS.add(getAgentName() + " " + call);
    }

    @Override
    public String getAgentName() {
        return "RecordingAnalytics";
    }

    @Override
    public List<String> getOptionalPermissionList() {
        // Listed as optional, and PermissionTest shows it being requested while the agent loads
        // without it.
        return Collections.singletonList(Manifest.permission.READ_CONTACTS);
    }

    @Override
    public void init(Activity context) {
        // Recorded before onInitSuccess, so "init" lands in CALLS ahead of anything that the
        // success report sets off.
        record("init");
        onInitSuccess();
    }

    @Override
    public void applicationAttachBaseContext(Application application, Context base) { record("applicationAttachBaseContext"); }

    @Override
    public void applicationOnCreate(Application application) { record("applicationOnCreate"); }

    @Override
    public void onBecameForeground() { record("onBecameForeground"); }

    @Override
    public void onBecameBackground() { record("onBecameBackground"); }

    /**
     * Lifecycle callbacks record only their name, so tests can match on which callback ran but not
     * on which activity it ran for.
     */
    @Override
    public void onCreate(Activity activity) { record("onCreate"); }

    @Override
    public void onResume(Activity activity) { record("onResume"); }

    @Override
    public void onPause(Activity activity) { record("onPause"); }

    @Override
    public void onDestroy(Activity activity) { record("onDestroy"); }

    @Override
    public void onStart(Activity activity) { record("onStart"); }

    @Override
    public void onRestart(Activity activity) { record("onRestart"); }

    @Override
    public void onStop(Activity activity) { record("onStop"); }

    @Override
    public void onNewIntent(Activity activity, Intent intent) { record("onNewIntent"); }

    @Override
    public boolean onBackPressed(Activity activity) { record("onBackPressed"); return false; }

    /**
     * Only the request code is logged, which is what tells apart results for different requests.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) { record("onActivityResult " + requestCode); }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfig) { record("onConfigurationChanged"); }

    @Override
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) { record("onRestoreInstanceState"); }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) { record("onSaveInstanceState"); }

    /**
     * The flag is appended, so setDebugMode(true) logs "setDebugMode true".
     */
    @Override
    public void setDebugMode(boolean isDebugMode) { record("setDebugMode " + isDebugMode); }

    /**
     * The GL object is never used, which lets tests pass null.
     */
    @Override
    public void setOpenGLContext(GL10 gl) { record("setOpenGLContext"); }

    @Override
    public void profileSignIn(Context context, String uid) { record("profileSignIn " + uid); }

    /**
     * The two sign-in overloads differ in the log by the extra provider word, for example
     * "profileSignIn u1" against "profileSignIn qq u1".
     */
    @Override
    public void profileSignIn(Context context, String provider, String uid) { record("profileSignIn " + provider + " " + uid); }

    @Override
    public void profileSignOff(Context context) { record("profileSignOff"); }

    @Override
    public void setPlayerLevel(Context context, int level) { record("setPlayerLevel " + level); }

    /**
     * Doubles are concatenated with Java's default formatting, so a coin of 60.0 logs as "60.0".
     */
    @Override
    public void pay(Context context, int cash, double coin, String payType) { record("pay " + cash + " " + coin + " " + payType); }

    /**
     * Arguments are joined by single spaces in parameter order, e.g. "pay 6 sword 1 6.0 alipay".
     */
    @Override
    public void pay(Context context, int cash, String item, int number, double price, String payType) { record("pay " + cash + " " + item + " " + number + " " + price + " " + payType); }

    @Override
    public void buy(Context context, String item, int number, double price) { record("buy " + item + " " + number + " " + price); }

    @Override
    public void use(Context context, String item, int number, double price) { record("use " + item + " " + number + " " + price); }

    /**
     * The coin-and-trigger form logs as "bonus 10.0 1"; the item form below puts the item and
     * number first.
     */
    @Override
    public void bonus(Context context, double coin, int trigger) { record("bonus " + coin + " " + trigger); }

    @Override
    public void bonus(Context context, String item, int number, double price, int trigger) { record("bonus " + item + " " + number + " " + price + " " + trigger); }

    @Override
    public void startLevel(Context context, String level) { record("startLevel " + level); }

    @Override
    public void finishLevel(Context context, String level, String score) { record("finishLevel " + level + " " + score); }

    @Override
    public void failLevel(Context context, String level, String score) { record("failLevel " + level + " " + score); }

    @Override
    public void event(Context context, String eventId) { record("event " + eventId); }

    @Override
    public void event(Context context, String eventId, String label) { record("event " + eventId + " " + label); }

    /**
     * The map goes in through HashMap.toString, so a single entry k to v logs as "{k=v}". With
     * several entries, their order follows the map's iteration order.
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes) { record("event " + eventId + " " + attributes); }

    /**
     * The duration follows the map, e.g. "event e4 {k=v} 30".
     */
    @Override
    public void event(Context context, String eventId, HashMap<String, String> attributes, int duration) { record("event " + eventId + " " + attributes + " " + duration); }
}
