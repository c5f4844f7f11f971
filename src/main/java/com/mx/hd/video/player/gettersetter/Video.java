/*
 * Built from one media store row; there are no setters, so fields do not change after
 * construction. The date added and the duration are stored as formatted text, while the size stays
 * in bytes and is turned into text only by getSizeReadable.
 */
package com.mx.hd.video.player.gettersetter;

import com.mx.hd.video.player.Utils.TheUtility;

import java.io.Serializable;

/**
 * One video of the media store. Serializable, as the list goes to the player in a Bundle.
 */
public class Video implements Serializable {

    /**
     * The media store row id. Preferance keys and the delete query are both built from it.
     */
    private long _ID;
    /**
     * The absolute file path. Its parent directory decides which folder the video is grouped in.
     */
    private String data;
    private String title;
    private String name;
    private String dateAdded;
    private String mime;
    private String resolution;
    private String duration;
    private long size;

    public Video(long _ID, String data, String title, String name, String dateAdded, String mime,
                 String resolution, String duration, long size) {
        this._ID = _ID;
        this.data = data;
        this.title = title;
        this.name = name;
        this.dateAdded = dateAdded;
        this.mime = mime;
        this.resolution = resolution;
        this.duration = duration;
        this.size = size;
    }

    public long get_ID() {
        return _ID;
    }

    public String getData() {
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getName() {
        return name;
    }

    public String getDateAdded() {
        return dateAdded;
    }

    public String getMime() {
        return mime;
    }

    public String getResolution() {
        return resolution;
    }

    public String getDuration() {
        return duration;
    }

    public long getSize() {
        return size;
    }

    public String getSizeReadable() {
        // Uses binary units, so 1048576 bytes gives "1.0 MiB" and anything under 1024 is shown in
        // plain bytes.
        return TheUtility.humanReadableByteCount(size, false);
    }
}
