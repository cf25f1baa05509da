/*
 * Runs the SDK's startup and loaders under Robolectric against the test plugin agents. Before each
 * test, GameStart.start returns the Application, and by then the agents have been found and handed
 * the application callbacks. The tests cover agent discovery and filtering, name lookup,
 * forwarding of activity calls to ready agents only, foreground and background detection, request
 * codes and the splash calls. Expectations are read from the static CALLS list that
 * RecordingAnalyticsAgent fills and from the "SdkManager" log. That is why tests clear CALLS
 * before the calls they check.
 */
package com.ly.core;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Process;

import com.ly.core.analytics.AnalyticsManager;
import com.ly.core.crash.CrashManager;
import com.ly.plugins.analytics.RecordingAnalyticsAgent;
import com.ly.plugins.crash.SingletonCrashAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.ly.plugins.analytics.RecordingAnalyticsAgent.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private Application mApplication;

    @Before
    public void setUp() {
        // Each test starts from an Application returned by GameStart.start, and its application
        // callbacks have already reached the agents.
        mApplication = GameStart.start();
    }

    @Test
    public void appStartFindsCreatesAndFiltersAgents() {
        // The loader stored this very Application in SdkManager.
        assertSame(mApplication, SdkManager.getInstance().getApplication());
        // created with the no-arg constructor, and with getInstance()
        assertTrue(AnalyticsManager.getInstance().getAgentByName("RecordingAnalytics") instanceof RecordingAnalyticsAgent);
        // An agent class that offers getInstance is registered with that instance, not with a new
        // object.
        assertSame(SingletonCrashAgent.getInstance(), CrashManager.getInstance().getAgentByName("SingletonCrash"));
        // not a BaseAnalyticsAgent, and a name with '$'
        assertNull(AnalyticsManager.getInstance().getAgentByName("PlainBase"));
        // A class name holding '$' is not registered as an agent.
        assertNull(CrashManager.getInstance().getAgentByName("Nested"));
        // These entries show that the application hooks reached the recording agent during
        // startup.
        assertTrue(CALLS.contains("RecordingAnalytics applicationAttachBaseContext"));
        assertTrue(CALLS.contains("RecordingAnalytics applicationOnCreate"));
    }

    @Test
    public void getAgentByNameIgnoresCase() {
        // The lookup ignores case, and an unknown or null name gives null rather than an
        // exception.
        assertTrue(AnalyticsManager.getInstance().getAgentByName("recordingANALYTICS") instanceof RecordingAnalyticsAgent);
        assertNull(AnalyticsManager.getInstance().getAgentByName("Unknown"));
        assertNull(AnalyticsManager.getInstance().getAgentByName(null));
    }

    @Test
    public void activityCallsReachReadyAgentsOnly() {
        // A plain Activity forwards nothing by itself, so the test drives each ActivityLoader
        // method by hand.
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // Clearing drops the calls recorded during startup, leaving only the ones this test makes.
        CALLS.clear();
        ActivityLoader.onCreate(activity);
        ActivityLoader.onStart(activity);
        ActivityLoader.onRestart(activity);
        ActivityLoader.onResume(activity);
        ActivityLoader.onNewIntent(activity, new Intent());
        ActivityLoader.onBackPressed(activity);
        // The recorded call carries the request code, so 1000 shows up as "onActivityResult 1000".
        ActivityLoader.onActivityResult(activity, 1000, Activity.RESULT_OK, null);
        ActivityLoader.onConfigurationChanged(activity, new Configuration());
        ActivityLoader.onRestoreInstanceState(activity, new Bundle());
        ActivityLoader.onSaveInstanceState(activity, new Bundle());
        ActivityLoader.onPause(activity);
        ActivityLoader.onStop(activity);
        ActivityLoader.onDestroy(activity);

        List<String> expected = new ArrayList<>();
        for (String call : Arrays.asList("onCreate", "onStart", "onRestart", "onResume", "onNewIntent",
                "onBackPressed", "onActivityResult 1000", "onConfigurationChanged", "onRestoreInstanceState",
                "onSaveInstanceState", "onPause", "onStop", "onDestroy")) {
            expected.add("RecordingAnalytics " + call);
        }
        // containsAll checks presence only; other recorded calls and their order don't affect the
        // result.
        assertTrue(CALLS.containsAll(expected));
        // still waiting for its camera permission
        for (String call : CALLS) {
            // The permission agent stays below ready while its camera permission is missing, so
            // none of the forwarded calls reach it.
            assertFalse(call, call.startsWith("PermissionAnalytics"));
        }
        // The log entries at index 0 and 1 are the onCreate and onDestroy calls this test made.
        assertTrue(ShadowLog.getLogsForTag("SdkManager").get(0).msg.startsWith("activityOnCreate"));
        assertTrue(ShadowLog.getLogsForTag("SdkManager").get(1).msg.startsWith("activityOnDestroy"));
    }

    @Test
    public void firstStartedActivityRaisesForegroundAndLastStoppedOneBackground() {
        // The Activity is only created here; clearing CALLS afterwards leaves just the foreground
        // and background events.
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).create();
        ActivityLoader.onCreate(controller.get());
        CALLS.clear();

        // Starting the Activity, with no ActivityLoader.onStart call, is enough to raise the
        // foreground event.
        controller.start();
        assertFalse(ApplicationLoader.mIsBackground);
        assertEquals(Collections.singletonList("RecordingAnalytics onBecameForeground"), CALLS);

        // the system now reports the process as no longer in the foreground
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                mApplication.getPackageName(), Process.myPid(), null);
        // IMPORTANCE_CACHED tells the system that this process is not in the foreground, so the
        // stop that follows is read as going to the background.
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) mApplication.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        controller.stop();
        assertTrue(ApplicationLoader.mIsBackground);
        assertEquals(Arrays.asList("RecordingAnalytics onBecameForeground", "RecordingAnalytics onBecameBackground"), CALLS);
        // Index 2 follows the earlier entries "activityOnCreate" at 0 and "onBecameForeground" at
        // 1.
        assertEquals("onBecameBackground", ShadowLog.getLogsForTag("SdkManager").get(2).msg);
    }

    @Test
    public void requestCodesCountFrom1000AndSplashCallsReachTheEngine() {
        // Successive calls count up from 1000, giving 1000 and then 1001, which stays above
        // REQUEST_PERMISSIONS_CODE.
        assertEquals(1000, ActivityLoader.getNewStartActivityRequestCode());
        assertEquals(1001, ActivityLoader.getNewStartActivityRequestCode());

        boolean[] removed = {false};
        ActivityLoader.setRemoveSplashScreenAction(() -> removed[0] = true);
        // removeSplashScreen runs the action that was set just before it.
        ActivityLoader.removeSplashScreen();
        assertTrue(removed[0]);

        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // The splash calls show up in this test as printed lines naming the native methods, so
        // System.out is captured to check them.
        System.setOut(new PrintStream(printed, true));
        try {
            ActivityLoader.setSplashScreen(true);
            ActivityLoader.onSplashScreenFinish();
        } finally {
            // The finally block puts the real System.out back even if a splash call throws.
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("nativeSetSplashScreen(true)"));
        assertTrue(printed.toString().contains("nativeOnSplashScreenFinish()"));
    }
}
