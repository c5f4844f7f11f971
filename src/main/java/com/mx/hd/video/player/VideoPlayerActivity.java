/*
 * Plays local videos full screen through a MediaPlayer drawn on a resizable SurfaceView, and
 * handles the callbacks of a VideoControllerView that drives it. onCreate takes either a
 * serialized video list with a start index or a single Uri from the intent. The player itself is
 * built only once the surface exists, in surfaceCreated via setupMediaPlayer. onPrepared then
 * starts playback, fixes the orientation and may offer to resume from a saved position. Next,
 * previous and completion all step videoIndex through the list, wrapping at both ends, and reload
 * through loadVideo. The current position is saved per video ID before leaving one, and that saved
 * position is what the resume prompt reads.
 */
package com.mx.hd.video.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.CompoundButtonCompat;
import android.telephony.PhoneStateListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.mx.hd.video.player.Utils.ExtractThumbUtility;
import com.mx.hd.video.player.Utils.ScreenUtil;
import com.mx.hd.video.player.VideoPlayer.ResizeSurfaceView;
import com.mx.hd.video.player.VideoPlayer.VideoControllerView;
import com.mx.hd.video.player.Widgets.Preferance;
import com.mx.hd.video.player.gettersetter.Video;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends Activity implements SurfaceHolder.Callback,
        MediaPlayer.OnPreparedListener, VideoControllerView.MediaPlayerControlListener,
        MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnCompletionListener {

    /**
     * Created once by setupMediaPlayer and reset, not rebuilt, for each later video. onBackPressed
     * sets it to null.
     */
    VideoControllerView mController;
    ResizeSurfaceView mVideoSurface;
    private View mLoadingView;
    private View mContentView;
    /**
     * The Uri actually handed to setDataSource. For list entries it is derived from the file path,
     * and otherwise it is taken straight from the intent.
     */
    private Uri mVideoUri;
    private String mVideoPath;
    private String mVideoTitle;
    /**
     * Width and height stay zero until onPrepared copies them from the player.
     * onConfigurationChanged and onVideoSizeChanged skip resizing while either is zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Set by onCompletion and cleared by onPrepared and start(); the controller reads it through
     * isComplete().
     */
    private boolean mIsComplete;
    private AlertDialog mAlertDialog;
    /**
     * Position in videos of the video now playing. loadNextVideo briefly sets it to -1 to wrap
     * around to the start.
     */
    private int videoIndex;

    MediaPlayer mMediaPlayer;

    /**
     * Scaling mode passed to adjustSize on rotation and zoom. It changes only through
     * changeScreenSize.
     */
    private String mScreenSize = "Fit Screen";
    public List<Video> videos = new ArrayList<>();
    /**
     * Kept as a field so the item click handler in trackListVideo can dismiss its own dialog.
     */
    AlertDialog levelDialog;
    /**
     * Rebuilt each time trackListVideo opens, mapping each dialog row to a track index in the
     * player's getTrackInfo array.
     */
    ArrayList<track> arrayListTrack = new ArrayList<track>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_video_player);
        // A "video_info" bundle means playback came from the app's own list. Without one,
        // mVideoUri comes from the intent and videos stays empty.
        Bundle bundle = getIntent().getBundleExtra("video_info");
        if (bundle != null) {
            videos = (List<Video>) bundle.getSerializable("video_list");
            videoIndex = bundle.getInt("video_index");

            mVideoPath = videos.get(videoIndex).getData();
            mVideoTitle = videos.get(videoIndex).getTitle();

            if (mVideoPath != null && !mVideoPath.isEmpty()) {
                // The file path is turned into a content Uri; an empty or null path ends the
                // activity instead.
                mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));
            } else {
                finish();
            }

        } else {
            mVideoUri = getIntent().getData();
        }

        mVideoSurface = (ResizeSurfaceView) findViewById(R.id.videoSurface);
        mContentView = findViewById(R.id.video_container);
        mLoadingView = findViewById(R.id.loading);
        // No player is made here; surfaceCreated on this callback creates it once the surface can
        // be drawn on.
        mVideoSurface.getHolder().addCallback(this);

        mContentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps anywhere on the container show or hide the controller.
                mController.toggleControllerView();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player if one is still held; after onBackPressed it is already null, so
        // nothing is released twice.
        resetPlayer();
    }

    private void setupMediaPlayer() {
        // Any player left from the previous video is released first, so only one MediaPlayer
        // exists at a time.
        resetPlayer();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnVideoSizeChangedListener(this);
        // The controller is built only on the first call and attached to the surface container;
        // later calls just reset it for the new video.
        if (mController == null) {
            mController = new VideoControllerView.Builder(this, this)
                    .withVideoTitle(mVideoTitle)
                    .withVideoSurfaceView(mVideoSurface)
                    .canControlVolume(true)
                    .canSeekVideo(true)
                    .build((FrameLayout) findViewById(R.id.videoSurfaceContainer));
        } else {
            mController.resetMediaController();
        }
        mLoadingView.setVisibility(View.VISIBLE);
        try {
            // prepare() is the blocking form, so the listener is attached only after the source
            // has been loaded.
            mMediaPlayer.setDataSource(this, mVideoUri);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(this);

        } catch (IllegalArgumentException e) {
            // Each failure case shows the same toast and closes the activity.
            e.printStackTrace();
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        } catch (SecurityException e) {
            e.printStackTrace();
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        } catch (IllegalStateException e) {
            e.printStackTrace();
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        } catch (IOException e) {
            e.printStackTrace();
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        }catch (NullPointerException ex){
            ex.printStackTrace();
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            Toast.makeText(this, "Can't play this video", Toast.LENGTH_SHORT).show();
            finish();
        }
        // Attaches the surface after the try block, so the display is set whether or not
        // preparation succeeded.
        mMediaPlayer.setDisplay(mVideoSurface.getHolder());
    }

    /**
     * Saves the current position under the current video's ID, then advances, wrapping past the
     * end. With 3 videos and index 2, 2+1 is not below 3, so the index becomes -1 and the
     * recursive call skips the save (index out of range) and loads index 0. An empty list ends the
     * activity.
     */
    public void loadNextVideo() {
        if (videos != null) {
            if (videos.size() == 0) {
                finish();
                return;
            }
            if ((videoIndex >= 0 && videoIndex < videos.size())) {
                Preferance.setVideoLastPlayTrack(this, mMediaPlayer.getCurrentPosition(), videos.get(videoIndex).get_ID() + "");
            }
        }

        if (videoIndex + 1 < videos.size()) {
            videoIndex++;
            loadVideo();
        } else {
            videoIndex = -1;
            loadNextVideo();
        }
    }


    /**
     * Mirror of loadNextVideo. At index 0 it wraps to the last video, so with 3 videos it loads
     * index 2.
     */
    public void loadPreviousVideo() {
        if (videos != null) {
            if (videos.size() == 0) {
                finish();
                return;
            }
            if ((videoIndex >= 0 && videoIndex < videos.size())) {
                Preferance.setVideoLastPlayTrack(this, mMediaPlayer.getCurrentPosition(), videos.get(videoIndex).get_ID() + "");
            }
        }
        if (videoIndex - 1 >= 0) {
            videoIndex--;
            loadVideo();
        } else {
            videoIndex = videos.size() - 1;
            loadVideo();
        }
    }

    /**
     * Lists the audio tracks in a single-choice dialog with the current one checked.
     * getSelectedTrack returns an index into the getTrackInfo array, and that has to be mapped to
     * a position among audio tracks only. With tracks [video, audio, audio] and selected index 2,
     * the rows are "Track 1" (id 1) and "Track 2" (id 2), and itemIndex becomes 1. Before Lollipop
     * the selected index defaults to 1.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void trackListVideo() {
        int index = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            index = mMediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        }
        int itemIndex = -1;
        arrayListTrack.clear();
        // The controller's customePushEvent is called here only while playing, and on cancel only
        // while not playing.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mController.customePushEvent();
        }

        MediaPlayer.TrackInfo[] trackInfos = mMediaPlayer.getTrackInfo();
        int count = 0;
        for (int i = 0; i < trackInfos.length; i++) {
            if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                if (index == i) {
                    itemIndex = count;
                }
                count++;
                track track = new track();
                track.setTrackID(i);
                track.setTrackName("Track " + count);
                arrayListTrack.add(track);
            }
        }
        CharSequence[] items = new CharSequence[arrayListTrack.size()];
        for (int i = 0; i < arrayListTrack.size(); i++) {
            items[i] = arrayListTrack.get(i).getTrackName();
        }


        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setTitle("Select audio track");

        builder.setSingleChoiceItems(items, itemIndex, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Switches to the chosen track by its index in the full track array, not by its
                // row number.
                mMediaPlayer.selectTrack(arrayListTrack.get(item).getTrackID());
                mController.customeseek();
                levelDialog.dismiss();
            }
        });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    mController.customePushEvent();
                }
            }
        });
        levelDialog = builder.create();
        levelDialog.show();
    }

    /**
     * Marks the video as played under its ID and reloads the player for the entry at videoIndex.
     * It expects videoIndex to already be in range.
     */
    private void loadVideo() {
        Preferance.setIsPlayVideo(this, true, videos.get(videoIndex).get_ID() + "");
        mVideoPath = videos.get(videoIndex).getData();
        mVideoTitle = videos.get(videoIndex).getTitle();

        mVideoUri = ExtractThumbUtility.getVideoContentUri(this, new File(mVideoPath));

        mController.setVideoTitle(mVideoTitle);
        setupMediaPlayer();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Acts only after onPrepared has set the stored size. It always resizes with "Fit Screen"
        // and records the size as the surface's min/max reference.
        if (mVideoHeight > 0 && mVideoWidth > 0) {
            mVideoSurface.adjustSize(mContentView.getWidth(), mContentView.getHeight(), mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), "Fit Screen");
            mVideoSurface.saveMinMaxVideoSize(mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        /**
         * Set video size to fit the screen when rotate the screen
         */
        if (mVideoWidth > 0 && mVideoHeight > 0) {
            mVideoSurface.adjustSize(ScreenUtil.getDeviceWidth(this), ScreenUtil.getDeviceHeight(this),
                    mVideoWidth, mVideoHeight, mScreenSize);
        }
    }

    /**
     * reset() then release() frees the native player; nulling the field is what the other methods
     * check to tell whether a player exists.
     */
    private void resetPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.reset();
            mMediaPlayer.release();
            mMediaPlayer = null;

        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // With no player yet, Android M and later need the write-settings permission before one is
        // built. Without it the system settings page opens and no player is created on this pass.
        // With a player already present, as when the surface is recreated, it is reattached and
        // playback restarts.
        if (mMediaPlayer == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!Settings.System.canWrite(this)) {
                    Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                    intent.setData(Uri.parse("package:com.mx.hd.video.player"));
                    startActivity(intent);
                    Toast.makeText(this, "Please allow this permission after access video player", Toast.LENGTH_SHORT).show();
                } else {
                    setupMediaPlayer();
                }
            } else {
                setupMediaPlayer();
            }
        } else {
            mMediaPlayer.setDisplay(mVideoSurface.getHolder());
            mMediaPlayer.start();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // A destroyed surface only pauses playback while a controller exists, so surfaceCreated
        // can resume the same player. Without a controller the player is released.
        if (mController == null) {
            resetPlayer();
        } else {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        }
    }

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        mLoadingView.setVisibility(View.GONE);
        mVideoSurface.setVisibility(View.VISIBLE);
        mIsComplete = false;

        mVideoHeight = mediaPlayer.getVideoHeight();
        mVideoWidth = mediaPlayer.getVideoWidth();
        // Wider-than-tall video requests sensor landscape, and anything else, square included,
        // requests portrait.
        if (mVideoWidth > mVideoHeight)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        else
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mMediaPlayer.start();
        mController.togglePausePlay();

        mMediaPlayer.setOnCompletionListener(this);
        if (videos != null & videos.size() > 0) {
            long position = Preferance.getVideoLastPlayTrack(this, videos.get(videoIndex).get_ID() + "");
            // The resume prompt shows only when a position is saved (neither -1 nor 0) and the
            // video runs at least 1800000 ms, which is 30 minutes. It is also skipped when "Use by
            // default" was ticked.
            if (position != -1 && position != 0 && mMediaPlayer.getDuration() >= 1800000 && !Preferance.getAlwaseStartTrack(this)) {
                mController.customePushEvent();
                startOverDialog(position);
            }
        }
        // Counts audio tracks so the controller can decide whether to offer the track picker.
        int count = 0;
        MediaPlayer.TrackInfo[] trackInfos = mMediaPlayer.getTrackInfo();
        for (int i = 0; i < trackInfos.length; i++) {
            if (trackInfos[i].getTrackType() == MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
                count++;
            }
        }
        mController.customeMultiTrackVisiblity(count);
    }

    /**
     * Asks whether to resume at seekValue, in milliseconds, or start over. Ticking the checkbox
     * saves the preference at once, before any button is pressed.
     */
    public void startOverDialog(final long seekValue) {

        CheckBox checkBox = new CheckBox(this);
        checkBox.setText("Use by default");
        checkBox.setTextColor(Color.WHITE);
        // Both the unchecked and checked states use the same grey, so the box tint does not change
        // when ticked.
        ColorStateList colorStateList = new ColorStateList(
                new int[][]{
                        new int[]{-android.R.attr.state_checked},
                        new int[]{android.R.attr.state_checked}
                },
                new int[]{
                        Color.parseColor("#cccccc"),
                        Color.parseColor("#cccccc")
                }
        );
        CompoundButtonCompat.setButtonTintList(checkBox, colorStateList);
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    Preferance.saveAlwaseStartTrack(VideoPlayerActivity.this, true);
                } else {
                    Preferance.saveAlwaseStartTrack(VideoPlayerActivity.this, false);
                }
            }
        });

        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        params.gravity = Gravity.START;
        checkBox.setLayoutParams(params);

        // Padding values are raw pixels, not dp.
        linearLayout.setPadding(55, 10, 10, 10);
        linearLayout.addView(checkBox);

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.app.AlertDialog.THEME_DEVICE_DEFAULT_DARK);
        builder.setView(linearLayout);
        builder.setTitle(videos.get(videoIndex).getTitle());
        builder.setMessage("Do you wish to resume from where you stopped?");


        builder.setPositiveButton("RESUME", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Only RESUME seeks. START OVER and cancelling both call customePushEvent and
                // leave the position where it is.
                mController.customStartupSeek(seekValue);
            }
        });
        builder.setNegativeButton("START OVER", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mController.customePushEvent();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mController.customePushEvent();
            }
        });
        builder.show();
    }

    @Override
    public void onBackPressed() {
        // While the controller is locked, back presses are swallowed. Without a controller no
        // player was made, and back simply leaves.
        if (mController == null) {
            super.onBackPressed();
        } else if (!mController.isLocked()) {
            if (videos != null && (videoIndex >= 0 && videoIndex < videos.size())) {
                // The position is saved before stopping, because getCurrentPosition cannot be read
                // once the player is released.
                Preferance.setVideoLastPlayTrack(VideoPlayerActivity.this, mMediaPlayer.getCurrentPosition(), videos.get(videoIndex).get_ID() + "");
            }
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // Both fields are nulled so onDestroy's resetPlayer finds no player to release again.
            mMediaPlayer = null;
            mController = null;
            super.onBackPressed();
        }
    }

    @Override
    public int getBufferPercentage() {
        // Always 0; buffering is not reported for these local sources.
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.isPlaying();
        }

        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Not consuming touches leaves gestures to the views and the controller.
        return false;
    }

    @Override
    public boolean isComplete() {
        return mIsComplete;
    }

    @Override
    public void pause() {
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        }
    }

    @Override
    public void seekTo(int milliseconds) {
        if (mMediaPlayer != null) {
            mMediaPlayer.seekTo(milliseconds);
        }
    }

    @Override
    public void start() {
        if (mMediaPlayer != null) {
            mMediaPlayer.start();
            mIsComplete = false;
        }
    }

    /**
     * Only the fixed landscape value counts. After onPrepared requests sensor landscape this
     * reports false, so the first toggle requests fixed landscape.
     */
    @Override
    public boolean isLandscape() {
        return this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
    }

    @Override
    public void toggleRotateScreen() {
        if (isLandscape()) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    @Override
    public void changeScreenSize(String screenSize) {
        // Stored so that later rotations in onConfigurationChanged reuse the same scaling mode.
        mScreenSize = screenSize;
        /**
         * Set video size for different screen size
         */
        mVideoSurface.adjustSize(ScreenUtil.getDeviceWidth(this), ScreenUtil.getDeviceHeight(this),
                this.mVideoWidth, this.mVideoHeight, mScreenSize);
    }

    @Override
    public void zoomVideo(String status) {
        /**
         * Set zoom in, zoom out, revert video size
         */
        mVideoSurface.zoomVideo(ScreenUtil.getDeviceWidth(this), ScreenUtil.getDeviceHeight(this),
                mMediaPlayer.getVideoWidth(), mMediaPlayer.getVideoHeight(), mScreenSize, status);
        mController.showInfo(mVideoSurface.getZoomPercentage() + "%");
    }

    @Override
    public void exit() {
        // Releases the player before finishing, so onDestroy finds nothing left to release.
        resetPlayer();
        finish();
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // Reaching the end advances to the next video, wrapping to the first after the last one.
        mIsComplete = true;
        mController.resetMediaController();
        loadNextVideo();
    }

    @Override
    protected void onPause() {
        super.onPause();
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        boolean isScreenOn;
        // isInteractive replaces the deprecated isScreenOn from KitKat Watch on. Playback is
        // paused only when the screen is off, so it keeps running when the activity is left with
        // the screen on.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT_WATCH)
            isScreenOn = powerManager.isInteractive();
        else
            isScreenOn = powerManager.isScreenOn();

        if (!isScreenOn && mMediaPlayer != null) mMediaPlayer.pause();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Any playback still running on resume is paused here.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying())
            mMediaPlayer.pause();
    }

    private PhoneStateListener phoneStateListener;

    /**
     * Pairs an index into the player's getTrackInfo array with the label shown in the track
     * dialog. The defaults of -1 and "" mean no track has been set.
     */
    class track {
        int trackID = -1;
        String trackName = "";

        public int getTrackID() {
            return trackID;
        }

        public void setTrackID(int trackID) {
            this.trackID = trackID;
        }

        public String getTrackName() {
            return trackName;
        }

        public void setTrackName(String trackName) {
            this.trackName = trackName;
        }
    }
}
