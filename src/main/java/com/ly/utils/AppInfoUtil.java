/*
 * Gives the rest of the SDK one entry point for app and device information, forwarding each call
 * to SysConfig except checkAppInstalled, which asks SdkManager. Its own typed property helpers
 * parse the output of SysConfig.getProperty, so they follow the same rule: a failed integer parse
 * returns the caller's default.
 */
package com.ly.utils;

import com.ly.core.SdkManager;
import com.ly.core.utils.SysConfig;

public class AppInfoUtil {
	
	public static String getProperty(String key){
		return SysConfig.getProperty(key);
	}
	
	public static int getPropertyInt(String key, int defValue) {
		try {
			// Parsing happens here rather than in SysConfig.getPropertyInt, with the same result:
			// "12" gives 12, while null or non-numeric text gives defValue.
			return Integer.parseInt(getProperty(key));
		} catch (Throwable e) {
			return defValue;
		}
	}
	
	public static boolean getPropertyBoolean(String key, boolean defValue) {
		try {
			return Boolean.parseBoolean(getProperty(key));
		} catch (Throwable e) {
			return defValue;
		}
	}
	
	public static boolean isDebug(){
		// True only when the "debug" property is the text "1".
		return SysConfig.isDebug();
	}
	
	public static boolean isDevelopmentDevice() {
		return SysConfig.isDevelopmentDevice();
	} 
	
	public static String getDeviceId() {
		return SysConfig.getDeviceId();
	}
	
	public static String getPackageName(){
		return SysConfig.getPackageName();
	}
	
	public static String getAppName(){
		return SysConfig.getAppName();
	}
	
	public static int getTargetSdkVersion() {
		return SysConfig.getTargetSdkVersion();
	}
	
	public static String getVersionName(){
		return SysConfig.getVersionName();
	}
	
	public static String getVersionCode(){
		return SysConfig.getVersionCode();
	}
	
	/**
	 * 游戏appid
	 */
	public static String getAppId() {
		return SysConfig.getAppid();
	}
	
	/**
	 * 项目id
	 */
	public static String getAppProjectId() {
		return SysConfig.getProjectId();
	}
	
	/**
	 * 渠道id
	 */
	public static String getAppChannelId() {
		return SysConfig.getChannelId();
	}
	
	/**
	 * 玩家id
	 */
	public static String getUserId() {
	    return SysConfig.getUserId();
	}

	/**
	 * 判断应用是否安装
	 */
	public static boolean checkAppInstalled(String packageName) {
		return SdkManager.getInstance().checkAppInstalled(packageName);
	}
}
