/*
 * Keeps every value in one private preferences file. Per-video keys add the id string to a prefix,
 * so id "42" gives "last_play_track_42". apply updates the in-memory values at once and writes to
 * disk in the background, so reads in the same process see the new value right away.
 */
package com.mx.hd.video.player.Widgets;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Per-video playback state (last position, played flag) and the resume prompt's "Use by default".
 */
public class Preferance {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("video_player", Context.MODE_PRIVATE);
    }

    public static void setVideoLastPlayTrack(Context context, long position, String videoId) {
        getPreferences(context).edit().putLong("last_play_track_" + videoId, position).apply();
    }

    /**
     * The saved position in ms, -1 when none was saved.
     */
    public static long getVideoLastPlayTrack(Context context, String videoId) {
        return getPreferences(context).getLong("last_play_track_" + videoId, -1);
    }

    public static void setIsPlayVideo(Context context, boolean isPlay, String videoId) {
        getPreferences(context).edit().putBoolean("is_play_video_" + videoId, isPlay).apply();
    }

    /**
     * An id with no stored flag reads as not played, and VideosAndFoldersUtility then marks its
     * folder new.
     */
    public static boolean getIsPalayVideo(Context context, String videoId) {
        return getPreferences(context).getBoolean("is_play_video_" + videoId, false);
    }

    public static void saveAlwaseStartTrack(Context context, boolean always) {
        getPreferences(context).edit().putBoolean("always_start_track", always).apply();
    }

    public static boolean getAlwaseStartTrack(Context context) {
        // Reads false until saveAlwaseStartTrack has stored true.
        return getPreferences(context).getBoolean("always_start_track", false);
    }
}
