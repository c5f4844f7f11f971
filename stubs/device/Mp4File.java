// Stand-in for the device's media decoder, written for Robolectric tests; not part of the app.
// Reads what a device's media framework reports about an MP4 file from its header: duration,
// video size and the track types in file order. Shared by MediaScanner and MediaDecoderShadow.
package device;

import android.media.MediaPlayer;

import org.mp4parser.IsoFile;
import org.mp4parser.boxes.iso14496.part12.MovieHeaderBox;
import org.mp4parser.boxes.iso14496.part12.TrackBox;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Mp4File {

    public final int duration;
    public final int width;
    public final int height;
    // MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO or _AUDIO, one per track, in file order.
    public final List<Integer> tracks = new ArrayList<>();

    public Mp4File(File file) throws IOException {
        int width = 0;
        int height = 0;
        try (IsoFile iso = new IsoFile(file)) {
            MovieHeaderBox header = iso.getMovieBox().getMovieHeaderBox();
            duration = (int) (header.getDuration() * 1000 / header.getTimescale());
            for (TrackBox track : iso.getMovieBox().getBoxes(TrackBox.class)) {
                String handler = track.getMediaBox().getHandlerBox().getHandlerType();
                if (handler.equals("vide")) {
                    tracks.add(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                    width = (int) track.getTrackHeaderBox().getWidth();
                    height = (int) track.getTrackHeaderBox().getHeight();
                } else if (handler.equals("soun")) {
                    tracks.add(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                }
            }
        }
        this.width = width;
        this.height = height;
    }
}
