/*
 * Checks what the SDK does when it finds itself outside the main process. Before startup, the
 * shadowed ActivityManager lists this pid under a ":remote" process name. Afterwards only the
 * agent that supports multiple processes has received the Application callbacks, and then every
 * manager and agent is dropped.
 */
package com.ly.core;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.ly.core.crash.CrashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

import static com.ly.plugins.analytics.RecordingAnalyticsAgent.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultiProcessTest {

    @Test
    public void inAnotherProcessOnlyMultiProcessManagersStartThenAllAreDropped() {
        Application application = RuntimeEnvironment.getApplication();
        // The pid is the test's own, so this entry describes the running process, and its name
        // differs from the plain package name.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                application.getPackageName() + ":remote", Process.myPid(), null);
        shadowOf((ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));

        GameStart.start();

        // This is an exact list, so RecordingAnalytics recorded nothing. CALLS must also hold no
        // earlier entries for this to pass.
        assertEquals(Arrays.asList("SingletonCrash applicationAttachBaseContext", "SingletonCrash applicationOnCreate"), CALLS);
        assertNull(CrashManager.getInstance().getAgentByName("SingletonCrash"));
        assertTrue(ApplicationLoader.mManagerList.isEmpty());
    }
}
