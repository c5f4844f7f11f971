/*
 * Reads every video row of the external media store into Video objects ordered by title, and
 * builds per-directory Folder summaries from them. The folder and delete helpers call
 * fetchAllVideos again each time instead of keeping a list, so every call sees the store as it is
 * at that moment. deleteFolders gathers ids through fetchVideosByFolder and passes them to
 * deleteVideos, which removes both the file and its row. The new mark on a folder comes from the
 * played flags that Preferance keeps for each video id.
 */
package com.mx.hd.video.player.Utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.mx.hd.video.player.Widgets.Preferance;
import com.mx.hd.video.player.gettersetter.Folder;
import com.mx.hd.video.player.gettersetter.Video;

import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from the media store, groups them into folders and deletes them.
 */
public class VideosAndFoldersUtility {

    /**
     * fetchAllVideos reads the cursor by index, so index 0 is the id, 1 the path and 8 the size.
     * Reordering this array would shift values into the wrong Video fields.
     */
    private static final String[] PROJECTION = {
            MediaStore.Video.Media._ID,
            MediaStore.Video.Media.DATA,
            MediaStore.Video.Media.TITLE,
            MediaStore.Video.Media.DISPLAY_NAME,
            MediaStore.Video.Media.DATE_ADDED,
            MediaStore.Video.Media.MIME_TYPE,
            MediaStore.Video.Media.RESOLUTION,
            MediaStore.Video.Media.DURATION,
            MediaStore.Video.Media.SIZE
    };

    private Context context;

    public VideosAndFoldersUtility(Context context) {
        this.context = context;
    }

    public List<Video> fetchAllVideos() {
        List<Video> videos = new ArrayList<>();
        // The last argument sorts the rows by title. The query gives a null cursor when the store
        // cannot be read, and the method then returns an empty list.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                PROJECTION, null, null, MediaStore.Video.Media.TITLE);
        if (cursor == null) {
            return videos;
        }
        // Example: a date_added of 86400 becomes 86400000 ms and is formatted in the default
        // locale's date style, and a duration of 65000 becomes "01:05".
        while (cursor.moveToNext()) {
            // date_added is in seconds; a missing duration reads as 0.
            videos.add(new Video(cursor.getLong(0), cursor.getString(1), cursor.getString(2), cursor.getString(3),
                    DateFormat.getDateInstance().format(new Date(cursor.getLong(4) * 1000)), cursor.getString(5),
                    cursor.getString(6), TheUtility.parseTimeFromMilliseconds("" + cursor.getLong(7)), cursor.getLong(8)));
        }
        cursor.close();
        return videos;
    }

    public List<Folder> fetchAllFolders() {
        return fetchAllFolders(fetchAllVideos());
    }

    /**
     * One folder per directory holding these videos, sorted by name. A folder is new while one of
     * its videos was never played.
     */
    public List<Folder> fetchAllFolders(List<Video> videos) {
        // Keyed by the parent directory's path, so two videos under /a/b share one entry with a
        // count of 2 and their sizes summed. The insertion order does not matter, because the list
        // is sorted afterwards.
        Map<String, Folder> folderMap = new LinkedHashMap<>();
        for (Video video : videos) {
            File directory = new File(video.getData()).getParentFile();
            Folder folder = folderMap.get(directory.getPath());
            if (folder == null) {
                folder = new Folder(directory.getName(), directory.getPath());
                folderMap.put(directory.getPath(), folder);
            }
            folder.setTotalVideos(folder.getTotalVideos() + 1);
            folder.setTotalSize(folder.getTotalSize() + video.getSize());
            // One unplayed video is enough to mark the folder new. Nothing sets the flag back to
            // false here, because each Folder starts out not new.
            if (!Preferance.getIsPalayVideo(context, video.get_ID() + "")) {
                folder.setNewFolder(true);
            }
        }
        List<Folder> folders = new ArrayList<>(folderMap.values());
        // String.compareTo is case-sensitive and compares char values, so "Zoo" sorts before
        // "apple".
        Collections.sort(folders, new Comparator<Folder>() {
            @Override
            public int compare(Folder folder1, Folder folder2) {
                return folder1.getName().compareTo(folder2.getName());
            }
        });
        return folders;
    }

    /**
     * The videos directly in the directory at path, not those of its subdirectories.
     */
    public List<Video> fetchVideosByFolder(String path) {
        List<Video> videos = new ArrayList<>();
        for (Video video : fetchAllVideos()) {
            // The match is exact on the form File.getParent gives, so path must be written that
            // way, without a trailing separator.
            if (new File(video.getData()).getParent().equals(path)) {
                videos.add(video);
            }
        }
        return videos;
    }

    /**
     * Deletes the files of the videos with these ids and their media store rows.
     */
    public void deleteVideos(List<Long> ids) {
        // The id is autoboxed to Long, and List.contains compares with equals, so it matches the
        // Long values in ids. Ids that are not in the store are skipped.
        for (Video video : fetchAllVideos()) {
            if (ids.contains(video.get_ID())) {
                new File(video.getData()).delete();
                context.getContentResolver().delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Video.Media._ID + "=?", new String[]{"" + video.get_ID()});
            }
        }
    }

    /**
     * Deletes the videos directly in each directory, files and rows.
     */
    public void deleteFolders(List<String> paths) {
        // All ids are collected first, so the deletion runs in a single deleteVideos call.
        List<Long> ids = new ArrayList<>();
        for (String path : paths) {
            for (Video video : fetchVideosByFolder(path)) {
                ids.add(video.get_ID());
            }
        }
        deleteVideos(ids);
    }
}
