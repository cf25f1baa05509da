/*
 * Base for plugin managers that find agent classes in a plugin package, instantiate them, and
 * relay application, activity and permission events to them. init(Context) builds the package path
 * from the subclass and collects matching class names through ClassTool. It then loads each class
 * with the SdkManager class loader and passes each instance to addAgent, which subclasses may
 * filter. firstInit starts agents whose required permissions are already granted and gathers every
 * missing permission into a static set shared by all managers. requestPermission asks for that set
 * once and clears it, and onRequestPermissionsResult retries agents still at status 0. The
 * lifecycle relays reach only agents at status 2.
 */
package com.ly.core.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;

import com.ly.child.ActivityRequestCode;
import com.ly.child.BaseAgent;
import com.ly.core.SdkManager;
import com.ly.core.utils.AppUtils;
import com.ly.core.utils.ClassTool;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public abstract class BaseManager {
    /**
     * Shared by all manager subclasses, so one requestPermission call asks for the permissions
     * gathered by every manager's firstInit. It stays null until some permission is found missing.
     */
    private static Set<String> sPermissionList;
    /**
     * Sends one system request for the union of collected permissions under
     * REQUEST_PERMISSIONS_CODE, then drops the set whether or not anything was requested. A second
     * call therefore does nothing until firstInit adds more.
     */
    public static void requestPermission(Activity activity) {
        //request permissions
        if (sPermissionList != null && sPermissionList.size() > 0) {
            String[] permissions = new String[sPermissionList.size()];
            sPermissionList.toArray(permissions);
            ActivityCompat.requestPermissions(
                    activity,
                    permissions,
                    ActivityRequestCode.REQUEST_PERMISSIONS_CODE);
        }
        sPermissionList = null;
    }
    /**
     * Retries only agents still at status 0 whose own check reports their required permissions as
     * held.
     */
    public void checkPermission(Activity activity) {
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 0 && agent.checkNecessaryPermission()) {
                agent.loadInit(activity, null);
            }
        }
    }


    protected String mPluginsPackagePath;
    protected Class mPluginBaseClass;
    protected boolean mIsSupportMultipleProcess = false;

    /**
     * Filled by initClassNameList or addAgentClassName, and read by initAgentList on its single
     * run.
     */
    protected List<String> mAgentClassNameList = new ArrayList<String>();
    protected List<BaseAgent> mAgentList = new ArrayList<BaseAgent>();
    /**
     * Guard that stops a second init(Context) call from instantiating agents again.
     */
    protected boolean mInitAgentList = false;
    /**
     * Guard so that permission gathering and the first round of loadInit happen only on the first
     * firstInit call.
     */
    protected boolean mIsInitedAgent = false;

    public BaseManager() {
    }

    public void init() {

    }

    public void init(Context context) {
        // For example, a subclass returning analytics yields com.ly.plugins.analytics.
        mPluginsPackagePath = "com.ly.plugins." + getPluginsPackagePath();
        mPluginBaseClass = getPluginBaseClass();
        // Order matters here: class names first, then agent instances, so that
        // isSupportMultipleProcess can answer before any agent is attached.
        initClassNameList(context);
        initAgentList();
    }

    protected abstract String getPluginsPackagePath();

    protected abstract Class getPluginBaseClass();

    public boolean isSupportMultipleProcess() {
        return mIsSupportMultipleProcess;
    }

    protected final void initClassNameList(Context context) {
        // Returns early when the path is empty, leaving the list as it was. Otherwise the list is
        // rebuilt from scratch on each call.
        if (TextUtils.isEmpty(mPluginsPackagePath)) return;
        mAgentClassNameList.clear();
        ClassLoader classLoader = SdkManager.getInstance().getClassLoader();
        Set<String> list = ClassTool.findPackageClass(classLoader, mPluginsPackagePath);
        for (String className : list) {
            // Keeps names that contain Agent and contain no dollar sign and no underscore. For
            // example, com.ly.plugins.analytics.FooAgent passes, while FooAgent$1 and Foo_Agent
            // are dropped.
            if (!className.contains("$") && !className.contains("_") && className.contains("Agent"))
                mAgentClassNameList.add(className);
        }
    }

    protected void initAgentList() {
        // The guard is set before the empty check below, so an empty name list still marks loading
        // as done. Names added later with addAgentClassName are never loaded by another call.
        if (mInitAgentList) return;
        mInitAgentList = true;

        if (mAgentClassNameList == null || mAgentClassNameList.size() == 0) return;

        ClassLoader classLoader = SdkManager.getInstance().getClassLoader();
        for (String className : mAgentClassNameList) {
            try {
                // A class that fails to load, or that yields no agent, is skipped without stopping
                // the loop.
                Class clazz = classLoader.loadClass(className);
                BaseAgent agent = getAgent(clazz);
                if (agent != null) {
                    addAgent(agent);
                    // The manager reports multi-process support if any single loaded agent does;
                    // once one agent sets it true, it stays true.
                    mIsSupportMultipleProcess |= agent.isSupportMultipleProcess();
                }
            } catch (Exception ex) {
            }
        }
    }

    public void addAgentClassName(String agentClassName) {
        mAgentClassNameList.add(agentClassName);
    }

    public void addAgent(BaseAgent agent) {
        mAgentList.add(agent);
    }

    public BaseAgent getAgent(Class clazz) {
        BaseAgent agent = null;
        // Requires init(Context) to have set mPluginBaseClass. Classes not assignable to that base
        // type give null. A public static getInstance is tried first so singleton agents are
        // shared; the no-argument constructor is the fallback, and if both fail the result is
        // null.
        if (mPluginBaseClass.isAssignableFrom(clazz)) {
            try {
                //Get单例对象
                Method getInstance = clazz.getMethod("getInstance");
                agent = (BaseAgent) getInstance.invoke(null);
            } catch (Exception ex) {
                try {
                    agent = (BaseAgent) clazz.newInstance();
                } catch (Exception ex2) {
                    agent = null;
                }
            }
        }
        return agent;
    }

    public BaseAgent getAgentByName(String agentName) {
        // Returns the first case-insensitive match in insertion order. A null agentName throws
        // inside the try when the list is non-empty, is caught and printed, and the method gives
        // null.
        synchronized (this) {
            try {
                Iterator<BaseAgent> iter = mAgentList.iterator();
                while (iter.hasNext()) {
                    BaseAgent agent = iter.next();
                    if (agentName.equalsIgnoreCase(agent.getAgentName()))
                        return agent;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public void applicationAttachBaseContext(Application application, Context base) {
        for(BaseAgent agent: mAgentList) {
            // Relayed to every agent regardless of init status, since this runs before any
            // activity exists.
            agent.applicationAttachBaseContext(application, base);
        }
    }

    public void applicationOnCreate(Application application) {
        for(BaseAgent agent : mAgentList) {
            agent.applicationOnCreate(application);
        }
        // Every agent sees applicationOnCreate, but in any process other than the main one the
        // list is then emptied, so later activity and permission relays in that process reach no
        // agent.
        if (!AppUtils.isMainProcess()) {
            mAgentList.clear();
        }
    }

    public void firstInit(Activity activity) {
        if (mIsInitedAgent) return;

        mIsInitedAgent = true;

        //load init
        for (BaseAgent agent : mAgentList) {
            // Only status-0 agents are considered. Below API 23 the permission checks see the
            // grants made at install.
            if (agent.getInitStatus() == 0) {

                // Collects required permissions that are not yet granted. The agent is loaded
                // right away only when none are missing.
                List<String> perList = new ArrayList<>();
                if (agent.getNecessaryPermissionList() != null
                        && agent.getNecessaryPermissionList().size() > 0) {
                    for (String per : agent.getNecessaryPermissionList()) {
                        if (ActivityCompat.checkSelfPermission(
                                activity,
                                per)
                                != PackageManager.PERMISSION_GRANTED) {
                            perList.add(per);
                        }
                    }
                }
                if (perList.isEmpty()) {
                    agent.loadInit(activity, null);
                }
                // Missing optional permissions never block loadInit, but they are still queued so
                // they are requested together with the required ones.
                List<String> optionalPerList = new ArrayList<>();
                if (agent.getOptionalPermissionList() != null
                        && agent.getOptionalPermissionList().size() > 0) {
                    for (String per : agent.getOptionalPermissionList()) {
                        if (ActivityCompat.checkSelfPermission(
                                activity,
                                per)
                                != PackageManager.PERMISSION_GRANTED) {
                            optionalPerList.add(per);
                        }
                    }
                }
                if (perList.isEmpty() && optionalPerList.isEmpty()) {

                } else {
                    // Created lazily and merged as a set, so a permission needed by two agents is
                    // requested only once.
                    if (sPermissionList == null) sPermissionList = new HashSet<>();
                    sPermissionList.addAll(perList);
                    sPermissionList.addAll(optionalPerList);
                }
            }
        }
    }

    public void activityOnCreate(Activity activity) {
        // Unlike the other activity relays, this one has no catch, so an exception from an agent
        // propagates to the caller.
        for (BaseAgent agent : mAgentList) {
            if (agent.getInitStatus() == 2)
                agent.onCreate(activity);
        }
    }

    public void activityOnResume(Activity activity) {
        try {
            // An exception from one agent ends the loop and is swallowed, so agents later in the
            // list miss this callback.
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onResume(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnPause(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onPause(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnDestroy(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onDestroy(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnStart(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onStart(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnRestart(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onRestart(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnStop(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onStop(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnNewIntent(Activity activity, Intent intent) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onNewIntent(activity, intent);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnBackPressed(Activity activity) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onBackPressed(activity);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        try {
            // The request code and results are passed unchanged to every status-2 agent; each
            // agent decides whether the code is its own.
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onActivityResult(activity, requestCode, resultCode, data);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnConfigurationChanged(Activity activity, Configuration newConfig) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onConfigurationChanged(activity, newConfig);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnRestoreInstanceState(Activity activity, Bundle savedInstanceState) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onRestoreInstanceState(activity, savedInstanceState);
            }
        } catch (Throwable t) {
        }
    }

    public void activityOnSaveInstanceState(Activity activity, Bundle outState) {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onSaveInstanceState(activity, outState);
            }
        } catch (Throwable t) {
        }
    }

    public void onBecameBackground() {
        try {
            // Same relay shape as the activity callbacks: status-2 agents only, and the first
            // exception stops the loop.
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onBecameBackground();
            }
        } catch (Throwable t) {

        }
    }

    public void onBecameForeground() {
        try {
            for (BaseAgent agent : mAgentList) {
                if (agent.getInitStatus() == 2)
                    agent.onBecameForeground();
            }
        } catch (Throwable t) {

        }
    }

    /**
     * The requestCode and grant results are not inspected. Each call simply re-runs
     * checkPermission, which asks each agent whether its own permissions are now held.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        //重新检查权限，初始化已获得必要权限的插件
        checkPermission(activity);
    }
}
