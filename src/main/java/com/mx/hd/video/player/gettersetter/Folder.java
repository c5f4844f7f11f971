/*
 * A changeable summary of one directory. Counts and size start at zero and newFolder at false, and
 * VideosAndFoldersUtility raises them for each video it visits. For example, videos of 100 and 250
 * bytes give totalVideos 2 and totalSize 350.
 */
package com.mx.hd.video.player.gettersetter;

/**
 * A directory holding videos. It is new while one of its videos was never played.
 */
public class Folder {

    private String name;
    private String path;
    private int totalVideos;
    /**
     * The sum of the sizes in bytes of the folder's videos.
     */
    private long totalSize;
    private boolean newFolder;

    public Folder(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getTotalVideos() {
        return totalVideos;
    }

    public void setTotalVideos(int totalVideos) {
        this.totalVideos = totalVideos;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isNewFolder() {
        return newFolder;
    }

    public void setNewFolder(boolean newFolder) {
        this.newFolder = newFolder;
    }
}
