/*
 * Sends one of every AnalyticsManager call after a normal start and a first activity create. It
 * then checks the shared CALLS log to confirm that only the loaded RecordingAnalytics agent
 * received them, in order and with their arguments.
 */
package com.ly.core.analytics;

import android.app.Activity;

import com.ly.core.ActivityLoader;
import com.ly.core.GameStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashMap;
import java.util.stream.Collectors;

import static com.ly.plugins.analytics.RecordingAnalyticsAgent.CALLS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    @Test
    public void everyAnalyticsCallReachesReadyAgentsOnly() {
        GameStart.start();
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ActivityLoader.onCreate(activity);
        // Tracking must be on, because with it off the RecordingAnalytics agent is dropped and
        // nothing would be recorded.
        assertTrue(AnalyticsManager.getInstance().isTracking());
        // Clears the startup and lifecycle entries so the comparison below sees only the analytics
        // calls.
        CALLS.clear();

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        HashMap<String, String> attributes = new HashMap<>();
        attributes.put("k", "v");
        analytics.setDebugMode(true);
        // Passing null is enough, since the recording agent never uses the GL object.
        analytics.setOpenGLContext(null);
        analytics.profileSignIn(activity, "u1");
        analytics.profileSignIn(activity, "qq", "u1");
        analytics.profileSignOff(activity);
        analytics.setPlayerLevel(activity, 7);
        // Numbers reach the log through string concatenation, so the double 60.0 shows as "60.0"
        // and the int 6 as "6".
        analytics.pay(activity, 6, 60.0, "alipay");
        analytics.pay(activity, 6, "sword", 1, 6.0, "alipay");
        analytics.buy(activity, "sword", 2, 3.0);
        analytics.use(activity, "potion", 1, 1.5);
        analytics.bonus(activity, 10.0, 1);
        analytics.bonus(activity, "gem", 3, 2.0, 2);
        analytics.startLevel(activity, "L1");
        analytics.finishLevel(activity, "L1", "99");
        analytics.failLevel(activity, "L2", "3");
        analytics.event(activity, "e1");
        analytics.event(activity, "e2", "label");
        // This is a one-entry map, so its toString is the fixed "{k=v}" that the expected list
        // spells out.
        analytics.event(activity, "e3", attributes);
        analytics.event(activity, "e4", attributes, 30);

        // only the ready agent: PermissionAnalytics still waits for its camera permission
        assertEquals(Arrays.asList("setDebugMode true", "setOpenGLContext", "profileSignIn u1", "profileSignIn qq u1",
                "profileSignOff", "setPlayerLevel 7", "pay 6 60.0 alipay", "pay 6 sword 1 6.0 alipay",
                "buy sword 2 3.0", "use potion 1 1.5", "bonus 10.0 1", "bonus gem 3 2.0 2", "startLevel L1",
                "finishLevel L1 99", "failLevel L2 3", "event e1", "event e2 label", "event e3 {k=v}",
                "event e4 {k=v} 30").stream().map(call -> "RecordingAnalytics " + call).collect(Collectors.toList()),
                CALLS);
    }
}
