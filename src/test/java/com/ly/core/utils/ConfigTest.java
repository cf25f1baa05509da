/*
 * Checks configuration reads that come from the engine, here answered by ShadowJniSysConfig out of
 * System properties. They cover channel and user ids, int and boolean parsing with defaults, and
 * the debug flag. They also cover facts read from the running application and resource ids
 * resolved by number or by name in the android package.
 */
package com.ly.core.utils;

import android.app.Application;

import com.ly.child.ResourcesUtil;
import com.ly.core.SdkManager;
import com.ly.utils.AppInfoUtil;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigTest {

    @After
    public void tearDown() {
        // Clears every key the tests set, so no value carries into another test.
        for (String key : new String[]{"channelId", "deviceId", "count", "name", "flag", "debug"}) {
            System.clearProperty(key);
        }
    }

    @Test
    public void propertiesComeFromTheEngineAndParseWithDefaults() {
        System.setProperty("channelId", "ch-7");
        System.setProperty("deviceId", "abc");
        System.setProperty("count", "42");
        System.setProperty("name", "x1");
        System.setProperty("flag", "TRUE");
        assertEquals("ch-7", SysConfig.getChannelId());
        assertEquals("ch-7", AppInfoUtil.getAppChannelId());
        // The user id is "android_" followed by the deviceId property.
        assertEquals("android_abc", AppInfoUtil.getUserId());

        assertEquals(42, SysConfig.getPropertyInt("count", 5));
        // "x1" is not a number, so the default 5 comes back, just as it does for an unset key.
        assertEquals(5, SysConfig.getPropertyInt("name", 5));
        assertEquals(5, AppInfoUtil.getPropertyInt("missing", 5));
        // "TRUE" counts as true, so case is ignored.
        assertTrue(SysConfig.getPropertyBoolean("flag", false));
        // parseBoolean reads a missing value as false, whatever the default
        assertFalse(AppInfoUtil.getPropertyBoolean("missing", true));

        assertFalse(AppInfoUtil.isDebug());
        System.setProperty("debug", "2");
        // Among the values tried, only "1" turns debug on; unset and "2" both read as false.
        assertFalse(SysConfig.isDebug());
        System.setProperty("debug", "1");
        assertTrue(AppInfoUtil.isDebug());
    }

    @Test
    public void applicationFactsComeFromTheRunningApplication() {
        Application application = RuntimeEnvironment.getApplication();
        // The attach step runs first, so the AppInfoUtil lookups below have the application to
        // query.
        SdkManager.getInstance().applicationAttachBaseContext(application, application.getBaseContext());
        assertEquals(application.getApplicationInfo().targetSdkVersion, AppInfoUtil.getTargetSdkVersion());
        assertTrue(AppInfoUtil.checkAppInstalled(application.getPackageName()));
        assertFalse(AppInfoUtil.checkAppInstalled("com.example.not.installed"));
    }

    @Test
    public void resourceIdsResolveByNumberAndByName() {
        ResUtil.setResource(RuntimeEnvironment.getApplication().getResources(), "android");
        ResourcesUtil.setResource(RuntimeEnvironment.getApplication().getResources(), "android");
        // A string of digits is taken as the id itself and returned unchanged.
        assertEquals(2131230720, ResUtil.getLayoutId("2131230720"));
        assertEquals(2131230720, ResourcesUtil.getStringId("2131230720"));
        assertEquals(android.R.string.ok, ResUtil.getStringId("ok"));
        assertEquals(android.R.color.white, ResourcesUtil.getColorId("white"));
        assertEquals(android.R.layout.simple_list_item_1, ResourcesUtil.getLayoutId("simple_list_item_1"));
        // A name with no matching resource gives 0 rather than an exception, for both utilities.
        assertEquals(0, ResUtil.getDrawableId("no_such_drawable"));
        assertEquals(0, ResourcesUtil.getDrawableId("no_such_drawable"));
    }
}
