package com.mx.hd.video.player.Utils;

import android.content.Context;

/**
 * The player's window brightness, kept between runs.
 */
public class AppPreferance {

    private static final String PREFS_NAME = "app_preferance";
    private static final String KEY_BRIGHTNESS = "brightness";

    /**
     * Returns 101 when no level has been saved, which means: follow the system brightness.
     */
    public static float getBrightness(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getFloat(KEY_BRIGHTNESS, 101);
    }

    public static void setBrightness(Context context, float brightness) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putFloat(KEY_BRIGHTNESS, brightness).apply();
    }
}
