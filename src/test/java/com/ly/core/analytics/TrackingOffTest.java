/*
 * Checks the tracking roll. With TrackingPercent at 0, startup keeps only the UMengAnalytics agent
 * and stores the result in LocalStorage. A later attach step reads that stored result back even
 * when the property now says 100.
 */
package com.ly.core.analytics;

import android.app.Application;

import com.ly.core.ApplicationLoader;
import com.ly.core.GameStart;
import com.ly.utils.LocalStorage;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TrackingOffTest {

    @After
    public void tearDown() {
        // The property reaches the SDK from System properties through ShadowJniSysConfig, so it is
        // cleared to keep it out of other tests.
        System.clearProperty("TrackingPercent");
    }

    @Test
    public void withTrackingOffOnlyUMengIsKeptAndTheRollIsStored() {
        System.setProperty("TrackingPercent", "0");
        Application application = GameStart.start();

        AnalyticsManager analytics = AnalyticsManager.getInstance();
        assertFalse(analytics.isTracking());
        assertNotNull(analytics.getAgentByName("UMengAnalytics"));
        assertNull(analytics.getAgentByName("RecordingAnalytics"));
        assertTrue(LocalStorage.contains("isTracking"));

        // the next start reuses the stored roll instead of rolling again
        System.setProperty("TrackingPercent", "100");
        // Only the attach step is rerun, and the same manager instance still reports tracking off.
        ApplicationLoader.attachBaseContext(application, application.getBaseContext());
        assertFalse(analytics.isTracking());
    }
}
