/*
 * Reads device, app and project settings by key from a native property store through JniSysConfig,
 * fetching them again on every call with no caching in Java. Most getters pass one of the key
 * constants straight through. The typed helpers parse the returned text and fall back to a caller
 * default. getTargetSdkVersion instead reads the application info of the Application held by
 * SdkManager.
 */
package com.ly.core.utils;

import com.ly.core.SdkManager;
import com.ly.core.nativ.JniSysConfig;

public class SysConfig {
	
	public static final String SYSCONFIG_DEVICEID = "deviceId";
	public static final String SYSCONFIG_MODEL = "model";
	public static final String SYSCONFIG_PACKAGENAME = "packageName";
	public static final String SYSCONFIG_APPNAME = "appName";
	public static final String SYSCONFIG_VERSIONNAME = "versionName";
	public static final String SYSCONFIG_VERSIONCODE = "versionCode";
	public static final String SYSCONFIG_WIFIMAC = "wifiMac";
	public static final String SYSCONFIG_OSVersion = "osVersion";
	public static final String SYSCONFIG_IMEI = "imei";
	public static final String SYSCONFIG_IMSI = "imsi";
	
	public static final String SYSCONFIG_KEY_APPID = "appId";
	public static final String SYSCONFIG_KEY_PROJECTId = "projectId";
	public static final String SYSCONFIG_KEY_CHANNELID = "channelId";

	public static String getProperty(String key) {
		return JniSysConfig.nativeGetProperty(key);
	}

	public static int getPropertyInt(String key, int defValue) {
		try {
			// Any Throwable yields defValue, whether from a null or non-numeric value or from the
			// native call itself; for example "abc" gives defValue and "7" gives 7.
			return Integer.parseInt(getProperty(key));
		} catch (Throwable e) {
			return defValue;
		}
	}

	public static boolean getPropertyBoolean(String key, boolean defValue) {
		try {
			// Only the text "true", in any letter case, parses to true.
			return Boolean.parseBoolean(getProperty(key));
		} catch (Throwable e) {
			return defValue;
		}
	}

	public static boolean isDebug() {
		// The flag is on only when the value parses to exactly 1. So "1" gives true, while "true"
		// fails to parse, falls back to 0 and gives false.
		return getPropertyInt("debug", 0) == 1;
	}

	public static boolean isDevelopmentDevice() {
		return getPropertyInt("developmentDevice", 0) == 1;
	}

	public static int getNetState() {
		return 0;
	}

	public static String getExtPath() {
		return "";
	}

	public static String getWritablePath() {
		return "";
	}

	public static String getDeviceId() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_DEVICEID);
	}
	
	public static String getWifiMac() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_WIFIMAC);
	}
	
	public static String getImei() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_IMEI);
	}

	public static String getImsi() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_IMSI);
	}

	public static String getModel() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_MODEL);
	}

	public static String getOSVersion() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_OSVersion);
	}

	public static int getTargetSdkVersion() {
		return SdkManager.getInstance().getApplication().getApplicationInfo().targetSdkVersion;
	}
	
	public static String getPackageName() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_PACKAGENAME);
	}

	public static String getAppName() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_APPNAME);
	}

	public static String getVersionName() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_VERSIONNAME);
	}

	public static String getVersionCode() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_VERSIONCODE);

	}

	public static String getAppid() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_KEY_APPID);
	}

	public static String getProjectId() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_KEY_PROJECTId);
	}
	
	public static String getChannelId() {
		return JniSysConfig.nativeGetProperty(SYSCONFIG_KEY_CHANNELID);
	}

	public static String getUserId() {
	    // Prefixes the native device id, so "abc123" becomes "android_abc123"; a null id becomes
	    // "android_null" through string concatenation.
	    return "android_" + getDeviceId();
	}

	public static String getMmid() {
		return "";
	}
}
