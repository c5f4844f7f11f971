package com.mx.hd.video.player;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.mx.hd.video.player.Utils.VideosAndFoldersUtility;
import com.mx.hd.video.player.fragment.HomeFragment;
import com.mx.hd.video.player.gettersetter.Folder;
import com.mx.hd.video.player.gettersetter.Video;

import java.util.ArrayList;
import java.util.List;

/**
 * Launcher. Holds the video and folder lists the fragments share, and the toolbar they title.
 */
public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_READ_STORAGE = 1;

    public static List<Video> videos = new ArrayList<>();
    public static List<Folder> folders = new ArrayList<>();
    public static Parcelable lastscrollingposition;
    public static Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // From Marshmallow on, the media store is read only once the storage permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_READ_STORAGE);
        } else {
            loadVideosAndFoldersList(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_READ_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadVideosAndFoldersList(false);
        }
    }

    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }

    /**
     * Reloads both lists from the media store. At start (isRefresh false) the home screen is shown
     * afterwards; a refresh only replaces the lists.
     */
    public void loadVideosAndFoldersList(boolean isRefresh) {
        VideosAndFoldersUtility videosAndFoldersUtility = new VideosAndFoldersUtility(this);
        videos = videosAndFoldersUtility.fetchAllVideos();
        folders = videosAndFoldersUtility.fetchAllFolders(videos);
        if (!isRefresh) {
            getFragmentManager().beginTransaction().replace(R.id.flyt_show_frag, HomeFragment.newInstance(), "home").commit();
        }
    }
}
