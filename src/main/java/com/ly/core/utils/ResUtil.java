/*
 * Resolves Android resource names to integer ids: each typed getter passes its resource type name
 * to one shared lookup, which searches the package stored by setResource. setResource must run
 * before any non-numeric name is looked up, because the lookup reads both static fields.
 */
package com.ly.core.utils;

import android.content.res.Resources;

public class ResUtil {

	private static Resources mResources;
	private static String mDefPackage;
	
	public static void setResource(Resources res, String defPackage){
		mResources = res;
		mDefPackage = defPackage;
	}

	public static int getId(String name, String defType) {
		if(name == null) throw new NullPointerException("name is null");
		try {
			// A name that already parses as a number, such as "2131230720", is returned as that id
			// with no lookup.
			return Integer.parseInt(name);
		} catch (Exception e) {
			// Other names, such as "icon" with type "drawable", go through
			// Resources.getIdentifier, which yields 0 when nothing matches.
			return mResources.getIdentifier(name, defType, mDefPackage);
		}
	}

	public static int getLayoutId(String resourceName) {
		return getId(resourceName, "layout");
	}

	public static int getStringId(String resourceName) {
		return getId(resourceName, "string");
	}

	public static int getDrawableId(String resourceName) {
		return getId(resourceName, "drawable");
	}

	public static int getMipmapId(String resourceName) {
		return getId(resourceName, "mipmap");
	}

	public static int getColorId(String resourceName) {
		return getId(resourceName, "color");
	}

	public static int getDimenId(String resourceName) {
		return getId(resourceName, "dimen");
	}

	public static int getAttrId(String resourceName) {
		return getId(resourceName, "attr");
	}

	public static int getStyleId(String resourceName) {
		return getId(resourceName, "style");
	}

	public static int getAnimId(String resourceName) {
		return getId(resourceName, "anim");
	}

	public static int getArrayId(String resourceName) {
		return getId(resourceName, "array");
	}

	public static int getIntegerId(String resourceName) {
		return getId(resourceName, "integer");
	}

	public static int getBoolId(String resourceName) {
		return getId(resourceName, "bool");
	}
}
