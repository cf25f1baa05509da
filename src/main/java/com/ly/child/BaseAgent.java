/*
 * Abstract base for an agent that the SDK drives through its lifecycle. Subclasses must supply a
 * name and an `init(Activity)`, and may override the empty application, activity and
 * foreground/background hooks. They may also declare necessary and optional permission lists,
 * which the two check methods test against the application context. Both lists default to null, so
 * both checks pass unless a subclass overrides them. Success handling is final, while failure
 * handling stays overridable.
 */
package com.ly.child;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.ActivityCompat;

import com.ly.core.base.BaseAgentWrapper;

import java.util.List;

public abstract class BaseAgent extends BaseAgentWrapper {

    public abstract String getAgentName();

    /**
     * 前台进入后台事件
     */
    public void onBecameBackground() {

    }

    /**
     * 后台进入前台事件
     */
    public void onBecameForeground() {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    /// Manager lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 初始化Manager
     */
    public abstract void init(Activity context);

    /**
     * 初始化状态
     */
    public final int getInitStatus() {
        // Marked final, so no subclass can change the status value reported by the wrapper.
        return super.getInitStatus();
    }

    @Override
    public List<String> getNecessaryPermissionList() {
        // Null means the agent needs no permissions, so `checkNecessaryPermission` returns true.
        return null;
    }

    @Override
    public List<String> getOptionalPermissionList() {
        return null;
    }

    /**
     * Below API 23 (M) it returns true, since permissions are granted at install there. Otherwise
     * it returns false at the first permission not granted, and true for a null or empty list. It
     * calls `getNecessaryPermissionList` up to three times, so an override should return the same
     * list on each call.
     */
    public boolean checkNecessaryPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getNecessaryPermissionList() != null && getNecessaryPermissionList().size() > 0) {
                for (String permission : getNecessaryPermissionList()) {
                    if (ActivityCompat.checkSelfPermission(PluginUtil.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Same rules as `checkNecessaryPermission`, applied to the optional list. For example, if one
     * of two optional permissions is denied, the result is false, whatever the necessary list
     * holds.
     */
    public boolean checkOptionalPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (getOptionalPermissionList() != null && getOptionalPermissionList().size() > 0) {
                for (String permission : getOptionalPermissionList()) {
                    if (ActivityCompat.checkSelfPermission(PluginUtil.getApplication(), permission) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Defaults to false; a subclass returns true to declare that it supports multiple processes.
     */
    public boolean isSupportMultipleProcess() {
        return false;
    }

    /**
     * Final, so a subclass cannot intercept the success path, unlike `onInitFail` below.
     */
    @Override
    protected final void onInitSuccess() {
        super.onInitSuccess();
    }

    @Override
    protected void onInitFail() {
        super.onInitFail();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    /// Application
    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * 调用时机Application.attachBaseContext()
     */
    @SuppressWarnings("EmptyMethod")
    public void applicationAttachBaseContext(Application application, Context base) {

    }

    /**
     * 调用时机Application.onCreate()
     */
    @SuppressWarnings("EmptyMethod")
    public void applicationOnCreate(Application application) {

    }

    ////////////////////////////////////////////////////////////////////////////////////////////
    /// Activity lifecycle
    ////////////////////////////////////////////////////////////////////////////////////////////

    @SuppressWarnings("EmptyMethod")
    public void onCreate(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onResume(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onPause(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onDestroy(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onStart(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onRestart(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onStop(Activity activity) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Returning false reports the back press as not consumed by this agent; an override returns
     * true to claim it.
     */
    public boolean onBackPressed(Activity activity) {
        return false;
    }

    @SuppressWarnings("EmptyMethod")
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onConfigurationChanged(Activity activity, Configuration newConfig) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onRestoreInstanceState(Activity activity, Bundle savedInstanceState) {

    }

    @SuppressWarnings("EmptyMethod")
    public void onSaveInstanceState(Activity activity, Bundle bundle) {

    }
}
