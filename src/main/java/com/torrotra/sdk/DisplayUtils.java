/*
 * Converts between dp and raw pixels using the display density from the context's resources, and
 * reports the screen width and height in either unit. The two converters return 0 for a null
 * context or for any failure while reading the metrics. The screen getters make no such check.
 */
package com.torrotra.sdk;

import android.content.Context;

public class DisplayUtils {

    public static int dipToPx(Context context, float dp) {
        if(context == null){
            return 0;
        }
        float scale = 1;
        try{
            scale = context.getResources().getDisplayMetrics().density;
        }catch (Throwable e){
            return 0;
        }
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28 px.
        return (int) (dp * scale + 0.5f);
    }

    public static int pxToDip(Context context, float px) {
        if(context == null){
            return 0;
        }
        float scale = 1;
        try{
            scale = context.getResources().getDisplayMetrics().density;
        }catch (Throwable e){
            return 0;
        }
        return (int) (px / scale + 0.5f);
    }

    public static float getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static float getScreenWidthDp(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // A density of zero or below is treated as 1, so the division cannot be by zero. The sum
        // is not cast to int, so 1080 px at density 3.0 returns 360.5.
        float px=context.getResources().getDisplayMetrics().widthPixels / (density <= 0 ? 1 : density)+0.5f;
        return px;
    }
    public static float getScreenHeight(Context context){
        return context.getResources().getDisplayMetrics().heightPixels;
    }
    
    public static float getScreenHeightDp(Context context) {
        return pxToDip(context,getScreenHeight(context));
    }
}
