// Stand-in for the device's media decoder, written for Robolectric tests; not part of the app.
// A MediaPlayer shadow that reads duration, video size and tracks from the MP4 file behind the
// data source, so ShadowMediaPlayer's clock, position and completion follow the real file.
// Use with @Config(shadows = MediaDecoderShadow.class).
package device;

import android.content.Context;
import android.database.Cursor;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.HttpCookie;
import java.util.List;
import java.util.Map;

@Implements(MediaPlayer.class)
public class MediaDecoderShadow extends ShadowMediaPlayer {

    private Mp4File mFile;
    private int mSelectedAudio;
    private MediaPlayer.OnVideoSizeChangedListener mSizeListener;

    // Every setDataSource(Context, Uri...) ends here. A content URI is resolved to its file through
    // the _data column of the content resolver; a file:// URI or a bare path names the file itself.
    @Implementation
    protected void setDataSource(Context context, Uri uri, Map<String, String> headers, List<HttpCookie> cookies) throws IOException {
        String path = uri.getPath();
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
            try {
                if (!cursor.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                path = cursor.getString(0);
            } finally {
                cursor.close();
            }
        }
        mFile = new Mp4File(new File(path));
        mSelectedAudio = mFile.tracks.indexOf(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        addMediaInfo(DataSource.toDataSource(context, uri, headers, cookies), new MediaInfo(mFile.duration, 0));
        super.setDataSource(context, uri, headers, cookies);
    }

    // ShadowMediaPlayer posts the prepared event; the size follows it, as on a device.
    @Implementation
    protected void prepare() {
        super.prepare();
        postEvent(new MediaEvent() {
            @Override
            public void run(MediaPlayer mp, ShadowMediaPlayer smp) {
                if (mSizeListener != null) {
                    mSizeListener.onVideoSizeChanged(mp, mFile.width, mFile.height);
                }
            }
        });
    }

    @Implementation
    protected void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mSizeListener = listener;
    }

    // Before a data source is set a device answers 0 (and reports an error event, not delivered here).
    @Implementation
    protected int getDuration() {
        return mFile == null ? 0 : super.getDuration();
    }

    @Implementation
    protected int getVideoWidth() {
        return mFile.width;
    }

    @Implementation
    protected int getVideoHeight() {
        return mFile.height;
    }

    @Implementation
    protected MediaPlayer.TrackInfo[] getTrackInfo() {
        MediaPlayer.TrackInfo[] infos = new MediaPlayer.TrackInfo[mFile.tracks.size()];
        for (int i = 0; i < infos.length; i++) {
            infos[i] = ReflectionHelpers.callConstructor(MediaPlayer.TrackInfo.class,
                    ClassParameter.from(int.class, mFile.tracks.get(i)),
                    ClassParameter.from(MediaFormat.class, new MediaFormat()));
        }
        return infos;
    }

    @Implementation
    protected int getSelectedTrack(int trackType) {
        if (trackType == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            return mSelectedAudio;
        }
        return mFile.tracks.indexOf(trackType);
    }

    @Implementation
    protected void selectTrack(int index) {
        mSelectedAudio = index;
    }
}
