/*
 * Resolves Android resource ids from strings. `setResource` stores the `Resources` and default
 * package that every lookup shares. `getId` returns a numeric string as the id directly and
 * otherwise asks `getIdentifier` by name. The typed helpers only fix the resource type.
 * `setResource` must run before any lookup by name, or `mResources` is still null.
 */
package com.ly.child;

import android.content.res.Resources;

public class ResourcesUtil {

    private static String mDefPackage;
    private static Resources mResources;

    public static void setResource(Resources res, String defPackage) {
        mResources = res;
        mDefPackage = defPackage;
    }

    public static int getId(String id, String defType) {
        if (id == null) {
            // A null name fails here with a clear message rather than inside the parse or lookup.
            throw new NullPointerException("name is null");
        }
        try {
            // A string such as "123" is returned as id 123, and its type is ignored. A name such
            // as "app_name" fails the parse and falls through to the lookup.
            return Integer.parseInt(id);
        } catch (Exception e) {
            // not a numeric id, resolve it by name below
        }
        // `getIdentifier` returns 0 when no resource of that name and type exists in the default
        // package.
        return mResources.getIdentifier(id, defType, mDefPackage);
    }

    public static int getLayoutId(String id) {
        return getId(id, "layout");
    }

    public static int getStringId(String id) {
        return getId(id, "string");
    }

    public static int getDrawableId(String id) {
        return getId(id, "drawable");
    }

    public static int getMipmapId(String id) {
        return getId(id, "mipmap");
    }

    public static int getColorId(String id) {
        return getId(id, "color");
    }

    public static int getDimenId(String id) {
        return getId(id, "dimen");
    }

    public static int getAttrId(String id) {
        return getId(id, "attr");
    }

    public static int getStyleId(String id) {
        return getId(id, "style");
    }

    public static int getAnimId(String id) {
        return getId(id, "anim");
    }

    public static int getArrayId(String id) {
        return getId(id, "array");
    }

    public static int getIntegerId(String id) {
        return getId(id, "integer");
    }

    public static int getBoolId(String id) {
        return getId(id, "bool");
    }
}
