package com.mx.hd.video.player.Utils;

import java.util.Locale;

/**
 * Text formats for sizes and durations.
 */
public class TheUtility {

    /**
     * Byte count as text, in powers of 1000 (si) or 1024: 1023 gives "1023 B", 1536 gives "1.5 KiB"
     * and 1500 with si gives "1.5 kB".
     */
    public static String humanReadableByteCount(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        if (bytes < unit) {
            return bytes + " B";
        }
        int exp = (int) (Math.log(bytes) / Math.log(unit));
        String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
        return String.format(Locale.US, "%.1f %sB", bytes / Math.pow(unit, exp), pre);
    }

    /**
     * Milliseconds as text, the leftover milliseconds dropped: "65000" gives "01:05" and "3725000"
     * gives "1:02:05"; hours are added only when at least one full hour remains.
     */
    public static String parseTimeFromMilliseconds(String milliseconds) {
        long totalSeconds = Long.parseLong(milliseconds) / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
