/*
 * Drives permission-gated agent loading through ActivityLoader. The first test starts the SDK,
 * creates an activity and follows three agents: one with only an optional permission, one that
 * needs the camera and one that needs the microphone. It takes them through a single combined
 * request, a permission result and the timed re-check on the main looper. The second test runs a
 * separately built AnalyticsManager's first init with SDK_INT forced below 23, where runtime
 * permissions do not exist.
 */
package com.ly.core;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.os.Build;

import com.ly.child.ActivityRequestCode;
import com.ly.child.BaseAgent;
import com.ly.core.analytics.AnalyticsManager;
import com.ly.core.crash.CrashManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionTest {

    @Test
    public void agentsLoadOnceTheirNecessaryPermissionsAreGranted() {
        Application application = GameStart.start();
        BaseAgent recording = AnalyticsManager.getInstance().getAgentByName("RecordingAnalytics");
        BaseAgent camera = AnalyticsManager.getInstance().getAgentByName("PermissionAnalytics");
        BaseAgent microphone = CrashManager.getInstance().getAgentByName("SingletonCrash");

        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        ActivityLoader.onCreate(activity);
        // a missing optional permission does not hold an agent back
        assertEquals(2, recording.getInitStatus());
        assertFalse(recording.checkOptionalPermission());
        // The camera and microphone agents stay at status 0 because their necessary permissions
        // are missing.
        assertEquals(0, camera.getInitStatus());
        assertFalse(camera.checkNecessaryPermission());
        assertEquals(0, microphone.getInitStatus());

        // one request for every manager's missing permissions
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(ActivityRequestCode.REQUEST_PERMISSIONS_CODE, request.requestCode);
        // The two are compared as sets so order does not matter. The optional READ_CONTACTS is
        // asked for alongside the two necessary permissions.
        assertEquals(new HashSet<>(Arrays.asList(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_CONTACTS)), new HashSet<>(Arrays.asList(request.requestedPermissions)));
        Activity second = Robolectric.buildActivity(Activity.class).create().get();
        ActivityLoader.onCreate(second);
        // A second activity's create asks for nothing.
        assertNull(shadowOf(second).getLastRequestedPermission());

        // The grant is made on the shadow application before the result is delivered, so the
        // camera check that follows sees it as granted.
        shadowOf(application).grantPermissions(Manifest.permission.CAMERA);
        // The grant codes are 0 for granted and -1 for denied, the values of PackageManager's
        // PERMISSION_GRANTED and PERMISSION_DENIED.
        ActivityLoader.onRequestPermissionsResult(activity, request.requestCode, request.requestedPermissions,
                new int[]{0, -1, -1});
        assertTrue(camera.checkNecessaryPermission());
        assertEquals(2, camera.getInitStatus());
        // RECORD_AUDIO is still ungranted, so the microphone agent does not load on this result.
        assertEquals(0, microphone.getInitStatus());

        // the timed re-checks, every 3 s after the first create
        shadowOf(application).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // Moving the main looper 3 seconds forward fires the due re-check, which now finds
        // RECORD_AUDIO granted and loads the microphone agent.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(2, microphone.getInitStatus());
    }

    @Test
    public void belowApi23AgentsLoadAtTheFirstCreate() {
        Application application = GameStart.start();
        // This is a fresh manager, not the singleton, so its first init is seen apart from what
        // GameStart.start already did.
        AnalyticsManager manager = new AnalyticsManager();
        manager.init(application);
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        // SDK_INT is overwritten by reflection to 22, one level below API 23, which brought
        // runtime permissions.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.LOLLIPOP_MR1);
        try {
            manager.firstInit(activity);
        } finally {
            // The level is restored in finally, so later code in this run does not see the lowered
            // value even if firstInit throws.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        // RecordingAnalytics loads straight away, with no request or result step.
        assertEquals(2, manager.getAgentByName("RecordingAnalytics").getInitStatus());
    }
}
