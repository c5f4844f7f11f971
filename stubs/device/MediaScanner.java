// Stand-in for the device's media scanner, written for Robolectric tests; not part of the app.
// Adds every *.mp4 file under a folder to the media store the way a device's scanner does.
package device;

import android.content.ContentValues;
import android.content.Context;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

public class MediaScanner {

    /**
     * Only .mp4 names are added, typed video/mp4, and folders holding .nomedia are still scanned;
     * a device's scanner also takes other video formats and skips such folders.
     */
    public static void scan(Context context, File dir) {
        File[] files = dir.listFiles();
        Arrays.sort(files);
        for (File file : files) {
            if (file.isDirectory()) {
                scan(context, file);
            } else if (file.getName().endsWith(".mp4")) {
                Mp4File mp4;
                try {
                    mp4 = new Mp4File(file);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
                String name = file.getName();
                ContentValues values = new ContentValues();
                values.put(MediaStore.Video.Media.DATA, file.getAbsolutePath());
                values.put(MediaStore.Video.Media.TITLE, name.substring(0, name.lastIndexOf('.')));
                values.put(MediaStore.Video.Media.DISPLAY_NAME, name);
                values.put(MediaStore.Video.Media.SIZE, file.length());
                values.put(MediaStore.Video.Media.DATE_ADDED, file.lastModified() / 1000);
                values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
                values.put(MediaStore.Video.Media.DURATION, mp4.duration);
                values.put(MediaStore.Video.Media.RESOLUTION, mp4.width + "x" + mp4.height);
                context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
            }
        }
    }
}
