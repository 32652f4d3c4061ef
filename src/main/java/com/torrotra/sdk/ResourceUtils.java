/*
 * Looks up resource IDs by name at run time. Each typed method passes a fixed type string, such as
 * "drawable" or "layout", to getResourceId, which searches the package of the given context.
 */
package com.torrotra.sdk;

import android.content.Context;
import android.content.res.Resources;

public class ResourceUtils {
    public static int getAnimId(Context context, String name) {
        return getResourceId(context, name, "anim");
    }

    public static int getArrayId(Context context, String name) {
        return getResourceId(context, name, "array");
    }

    public static int getAttrId(Context context, String name) {
        return getResourceId(context, name, "attr");
    }

    public static int getBoolId(Context context, String name) {
        return getResourceId(context, name, "bool");
    }

    public static int getColorId(Context context, String name) {
        return getResourceId(context, name, "color");
    }

    public static int getDimenId(Context context, String name) {
        return getResourceId(context, name, "dimen");
    }

    public static int getDrawableId(Context context, String name) {
        return getResourceId(context, name, "drawable");
    }

    /**
     * Looks up the "id" type, which holds view IDs declared with @+id.
     */
    public static int getIdResId(Context context, String name) {
        return getResourceId(context, name, "id");
    }

    public static int getIntegerId(Context context, String name) {
        return getResourceId(context, name, "integer");
    }

    public static int getLayoutId(Context context, String name) {
        return getResourceId(context, name, "layout");
    }

    public static int getMipmapId(Context context, String name) {
        return getResourceId(context, name, "mipmap");
    }

    public static int getStringId(Context context, String name) {
        return getResourceId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getResourceId(context, name, "style");
    }

    /**
     * Resources.getIdentifier returns 0 when no resource matches the name and type. This method
     * also returns 0 when the lookup throws, for example with a null context. A result of 0
     * therefore means not found, and callers such as SplashAdapter.addLogoView test for 0 before
     * using the ID.
     */
    public static int getResourceId(Context context, String resourceName, String resourceKindTypeName) {
        try{
            Resources resources = context.getResources();
            return resources.getIdentifier(resourceName, resourceKindTypeName, context.getPackageName());
        }catch (Exception e){
            e.printStackTrace();
            return 0;
        }
    }
}
