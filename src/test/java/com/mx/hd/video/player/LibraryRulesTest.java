/*
 * Checks the library rules by calling VideosAndFoldersUtility and TheUtility directly, with no
 * screen involved. Each test starts from the directory returned by Device.install. setUp adds a
 * copy of Camera/family.mp4 as Movies/trips/alps.mp4 and scans it, so the library holds three
 * folders, with the subfolder counted as a folder of its own. The folder test reads the folder
 * list, marks videos played through Preferance, and then reads the list again. The delete test
 * removes a folder and then a single video, checking both the files on disk and the rows the
 * utility returns.
 */
package com.mx.hd.video.player;

import com.mx.hd.video.player.Utils.TheUtility;
import com.mx.hd.video.player.Utils.VideosAndFoldersUtility;
import com.mx.hd.video.player.Widgets.Preferance;
import com.mx.hd.video.player.gettersetter.Folder;
import com.mx.hd.video.player.gettersetter.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.MediaScanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the library screens rest on: folder grouping, the new flag, deleting, the text formats. */
@RunWith(RobolectricTestRunner.class)
public class LibraryRulesTest {

    /**
     * Root of the installed videos; tests build the expected file paths relative to it, such as
     * Movies/sunset.mp4.
     */
    private File videosDir;
    private VideosAndFoldersUtility utility;

    @Before
    public void setUp() throws Exception {
        videosDir = Device.install();
        // A subfolder of Movies is a folder of its own.
        File trips = new File(videosDir, "Movies/trips");
        trips.mkdir();
        // Copying an existing video gives alps.mp4 real media content; the trips directory is then
        // scanned so the new file is listed alongside the installed ones.
        Files.copy(new File(videosDir, "Camera/family.mp4").toPath(), new File(trips, "alps.mp4").toPath());
        MediaScanner.scan(RuntimeEnvironment.getApplication(), trips);
        // Built only after the scan, so its queries include alps.
        utility = new VideosAndFoldersUtility(RuntimeEnvironment.getApplication());
    }

    /**
     * Reduces videos to their titles in list order, so a whole list and its order can be compared
     * in one assertEquals.
     */
    private List<String> titles(List<Video> videos) {
        List<String> titles = new ArrayList<>();
        for (Video video : videos) titles.add(video.getTitle());
        return titles;
    }

    @Test
    public void foldersGroupVideosByTheirOwnDirectoryAndStayNewUntilAllArePlayed() {
        List<Folder> folders = utility.fetchAllFolders();
        assertEquals(3, folders.size());
        // Index 1 is Movies and index 2 is trips; the asserts below fix this order.
        Folder movies = folders.get(1);
        assertEquals("Movies", movies.getName());
        assertEquals(2, movies.getTotalVideos());
        // Movies counts only its own two files, in bytes 5624 + 2963 = 8587; alps under
        // Movies/trips is in neither the count nor the size.
        assertEquals(5624 + 2963, movies.getTotalSize());
        assertEquals("trips", folders.get(2).getName());
        assertEquals(List.of("lecture", "sunset"), titles(utility.fetchVideosByFolder(movies.getPath())));

        // Fetched again so the ids of lecture and sunset are at hand in that order.
        List<Video> videos = utility.fetchVideosByFolder(movies.getPath());
        // With one of its two videos played, Movies is still new: a folder stays new until every
        // video in it has been played.
        Preferance.setIsPlayVideo(RuntimeEnvironment.getApplication(), true, videos.get(0).get_ID() + "");
        // fetchAllFolders is called after each change so the flag is computed from the current
        // played state.
        assertTrue(utility.fetchAllFolders().get(1).isNewFolder());
        Preferance.setIsPlayVideo(RuntimeEnvironment.getApplication(), true, videos.get(1).get_ID() + "");
        assertFalse(utility.fetchAllFolders().get(1).isNewFolder());
        // trips is still new because alps was never played.
        assertTrue(utility.fetchAllFolders().get(2).isNewFolder());
    }

    @Test
    public void deletingAFolderRemovesOnlyItsOwnFilesAndRows() {
        // Deleting Movies removes only the files directly in it; alps in the trips subfolder
        // survives, and the remaining rows are alps and family.
        utility.deleteFolders(List.of(new File(videosDir, "Movies").getPath()));
        assertFalse(new File(videosDir, "Movies/sunset.mp4").exists());
        assertFalse(new File(videosDir, "Movies/lecture.mp4").exists());
        assertTrue(new File(videosDir, "Movies/trips/alps.mp4").exists());
        assertEquals(List.of("alps", "family"), titles(utility.fetchAllVideos()));

        // In the list [alps, family], index 1 is family; deleting by its id also removes its file
        // from Camera.
        utility.deleteVideos(List.of(utility.fetchAllVideos().get(1).get_ID()));
        assertFalse(new File(videosDir, "Camera/family.mp4").exists());
        assertEquals(List.of("alps"), titles(utility.fetchAllVideos()));
    }

    @Test
    public void byteCountsAndTimesAsText() {
        // Binary units divide by 1024, so 1536 becomes 1.5 KiB; below 1024 the count stays in
        // plain bytes.
        assertEquals("1023 B", TheUtility.humanReadableByteCount(1023, false));
        assertEquals("1.5 KiB", TheUtility.humanReadableByteCount(1536, false));
        // With true, SI units divide by 1000, so 1500 becomes 1.5 kB.
        assertEquals("1.5 kB", TheUtility.humanReadableByteCount(1500, true));
        // 2L << 30 is 2 * 2^30 bytes, exactly 2.0 GiB; the long literal keeps the shift from
        // overflowing int.
        assertEquals("2.0 GiB", TheUtility.humanReadableByteCount(2L << 30, false));
        // Milliseconds are cut to whole seconds, so 999 ms shows 00:00.
        assertEquals("00:00", TheUtility.parseTimeFromMilliseconds("999"));
        assertEquals("01:05", TheUtility.parseTimeFromMilliseconds("65000"));
        // Below an hour the format is mm:ss: 3599999 ms is 3599 s, or 59 min 59 s.
        assertEquals("59:59", TheUtility.parseTimeFromMilliseconds("3599999"));
        // 3725000 ms is 3725 s, or 1 h 2 min 5 s; from one hour up, an unpadded hour field is
        // added in front.
        assertEquals("1:02:05", TheUtility.parseTimeFromMilliseconds("3725000"));
    }
}
