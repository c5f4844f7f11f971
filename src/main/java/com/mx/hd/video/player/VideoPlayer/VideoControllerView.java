/*
 * Builds and drives a floating playback controller for a video player activity: a top bar with
 * back and track buttons, a bottom bar with play/pause, next, previous, lock, screen-size and seek
 * controls, and a center overlay for volume and brightness levels. The Builder gathers options and
 * icons, and the constructor sets the starting window brightness, inflates the layout, wires
 * listeners and gestures, then calls show. show slides the bars in, schedules an auto-hide six
 * seconds after the latest interaction and starts a handler loop that keeps the seek bar and time
 * labels in step with playback until hide runs. Playback commands and queries go through
 * MediaPlayerControlListener, while next, previous and track-list requests go straight to the
 * activity. Taps and scrolls come back from ScreenUtil through the VideoGestureListener callbacks,
 * and pinch zoom is handled in onTouchEvent itself.
 */
package com.mx.hd.video.player.VideoPlayer;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mx.hd.video.player.R;
import com.mx.hd.video.player.Utils.AppPreferance;
import com.mx.hd.video.player.Utils.ScreenUtil;
import com.mx.hd.video.player.Utils.TheUtility;
import com.mx.hd.video.player.Utils.VideoGestureListener;
import com.mx.hd.video.player.VideoPlayerActivity;
import com.mx.hd.video.player.Widgets.GoogleAds;

import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.Formatter;
import java.util.Locale;

/**
 * Receives taps and scrolls through the VideoGestureListener methods, because setGestureListener
 * passes this view to ScreenUtil, which mGestureDetector then calls. Instances are created only
 * through Builder.build, which calls the constructor.
 */
@SuppressLint("ViewConstructor")
public class VideoControllerView extends FrameLayout implements VideoGestureListener {

    /**
     * Message codes for ControllerViewHandler: HANDLER_ANIMATE_OUT runs hide, and
     * HANDLER_UPDATE_PROGRESS refreshes the seek bar and times and may reschedule itself.
     */
    private static final  int HANDLER_ANIMATE_OUT = 1;
    private static final int HANDLER_UPDATE_PROGRESS = 2;
    /**
     * Jump size in milliseconds for each horizontal-scroll seek and for customeseek, e.g. a
     * position of 10,000 becomes 10,800 or 9,200.
     */
    private static final long PROGRESS_SEEK = 800;
    /**
     * Length in milliseconds of the bar slide animations in show and hide.
     */
    private static final long ANIMATE_TIME = 300;
    private static final String TAG = "CONTROLLER";
    /**
     * Cast from the builder's Activity in the constructor, so a context that is not a
     * VideoPlayerActivity throws ClassCastException there. Supplies the window, the videos list
     * and the next, previous and track-list calls.
     */
    private VideoPlayerActivity mContext;

    /**
     * Set when the show animation starts and cleared when the hide animation ends, so it lags both
     * calls by the animation. Gates the progress loop and toggleControllerView.
     */
    private boolean mIsShowing;
    /**
     * True while the user drags the seek bar; setSeekProgress returns early then, so progress
     * ticks cannot pull the thumb away from the finger.
     */
    private boolean mIsDragging;
    /**
     * Created in setGestureListener; onTouchEvent passes every event to it except moves during a
     * pinch.
     */
    public GestureDetector mGestureDetector;
    private MediaPlayerControlListener mMediaPlayerControlListener;
    private AudioManager mAudioManager;
    /**
     * Read once in setGestureListener when volume control is enabled; it is both the clamp and the
     * scale in updateVolume.
     */
    private int mMaxVolume;

    // controller parent view
    private View mRootView;
    private ImageView top_languageTrack;
    private View mTopLayout;
    private TextView mTitleText;
    private RelativeLayout mCenterLayout;
    private TextView mTvVolumeBrightness;
    private ProgressBar mPrgVolumeBrightness;
    private ImageView mIvVolumeBrightness;
    private TextView mTvInfo;
    private ImageButton mIbRotation;
    private View mBottomLayout;
    private ImageButton mPauseButton;
    private ImageButton mNextButton;
    private ImageButton mPreviousButton;
    private ImageButton mChangeScreenSizeButton;
    private ImageButton mLockScreen;
    private SeekBar mSeekBar;
    private TextView mCurrentTime;
    private TextView mEndTime;
    /**
     * mFormatter writes into this builder, so it must be emptied before each format; stringToTime
     * does this.
     */
    private StringBuilder mFormatBuilder;
    private Formatter mFormatter;
    private ImageButton mBackButton;
    private ViewGroup mAnchorView;
    private String mVideoTitle;
    private SurfaceView mSurfaceView;

    /**
     * When false, horizontal scrolls do not seek; dragging the seek bar is not affected by it.
     */
    private boolean mCanSeekVideo;
    // control icon
    private int mExitIcon;
    private int mPauseIcon;
    private int mPlayIcon;
    private int mStretchIcon;
    private int mShrinkIcon;
    private int mLockIcon;
    private int mUnlockIcon;
    private int mNextIcon;
    private int mPreviousIcon;

    private ViewConfiguration viewConfig;
    private long pressStartTime;
    private float mPressedX;
    private float mPressedY;
    private final static int MAX_CLICK_DURATION = 1000;
    private final static int MAX_CLICK_DISTANCE = 15;

    // region Builder
    public static class Builder {
        /**
         * Options default to the values below; build stores the anchor and hands the whole builder
         * to the constructor, which copies every field.
         */
        private @Nullable Activity context;
        private @Nullable MediaPlayerControlListener mediaPlayerControlListener;

        private String videoTitle = "";
        private @Nullable ViewGroup anchorView;
        private @Nullable SurfaceView surfaceView;

        /**
         * All three gesture features are on unless turned off by the setters below.
         */
        private boolean canSeekVideo = true;
        private boolean canControlVolume = true;
        private boolean canControlBrightness = true;

        /**
         * Default icons, used unless a matching setter replaces them before build.
         */
        private @DrawableRes int exitIcon = R.mipmap.ic_back;
        private@DrawableRes int pauseIcon = R.mipmap.ic_pause;
        private @DrawableRes int playIcon = R.mipmap.ic_play;
        private@DrawableRes int stretchIcon = R.mipmap.ic_fit_screen;
        private@DrawableRes int shrinkIcon = R.mipmap.ic_100;
        private@DrawableRes int lockIcon = R.mipmap.ic_lock_open;
        private@DrawableRes int unlockIcon = R.mipmap.ic_lock;
        private@DrawableRes int nextVideoIcon = R.mipmap.ic_next;
        private@DrawableRes int previousVideoIcon = R.mipmap.ic_previous;


        public Builder with(@Nullable Activity context){
            this.context = context;
            return this;
        }

        public Builder withMediaControlListener(@Nullable MediaPlayerControlListener mediaPlayerControlListener ){
            this.mediaPlayerControlListener = mediaPlayerControlListener;
            return this;
        }

        public Builder withVideoTitle(String videoTitle){
            this.videoTitle = videoTitle;
            return this;
        }

        public Builder withVideoSurfaceView(@Nullable SurfaceView surfaceView){
            this.surfaceView = surfaceView;
            return this;
        }

        //region set Drawable Res
        public Builder exitIcon(@DrawableRes int exitIcon){
            this.exitIcon = exitIcon;
            return this;
        }

        public Builder pauseIcon(@DrawableRes int pauseIcon){
            this.pauseIcon = pauseIcon;
            return this;
        }

        public Builder playIcon(@DrawableRes int playIcon){
            this.playIcon = playIcon;
            return this;
        }

        public Builder shrinkIcon(@DrawableRes int shrinkIcon) {
            this.shrinkIcon = shrinkIcon;
            return this;
        }

        public Builder stretchIcon(@DrawableRes int stretchIcon) {
            this.stretchIcon = stretchIcon;
            return this;
        }

        public Builder lockIcon(@DrawableRes int lockIcon) {
            this.lockIcon = lockIcon;
            return this;
        }

        public Builder unlockIcon(@DrawableRes int unlockIcon) {
            this.unlockIcon = unlockIcon;
            return this;
        }

        public Builder nextVideoIcon(@DrawableRes int nextVideoIcon) {
            this.nextVideoIcon = nextVideoIcon;
            return this;
        }

        public Builder previousVideoIcon(@DrawableRes int previousVideoIcon) {
            this.previousVideoIcon = previousVideoIcon;
            return this;
        }
        //endregion

        //region set Enable/Disable
        public Builder canSeekVideo(boolean canSeekVideo){
            this.canSeekVideo = canSeekVideo;
            return this;
        }

        public Builder canControlVolume(boolean canControlVolume){
            this.canControlVolume = canControlVolume;
            return this;
        }

        public Builder canControlBrightness(boolean canControlBrightness){
            this.canControlBrightness = canControlBrightness;
            return this;
        }
        //endregion

        // build VideoControllerView
        public VideoControllerView build(@Nullable ViewGroup anchorView){
            // The anchor is given only here; the constructor passes it to setAnchorView, and show
            // attaches the controller to it.
            this.anchorView = anchorView;
            return new VideoControllerView(this);
        }

        /**
         * Sets the same fields as with and withMediaControlListener, so those calls afterwards
         * simply overwrite them.
         */
        public Builder(@Nullable Activity context, @Nullable MediaPlayerControlListener mediaPlayerControlListener) {
            this.context = context;
            this.mediaPlayerControlListener = mediaPlayerControlListener;
        }


    }
    // endregion

    public VideoControllerView(Builder builder) {
        // super needs the Context before the cast on the next line turns it into the activity.
        super(builder.context);
        mContext = (VideoPlayerActivity) builder.context;
        mMediaPlayerControlListener = builder.mediaPlayerControlListener;
        mVideoTitle = builder.videoTitle;
        mCanSeekVideo = builder.canSeekVideo;
        mCanControlVolume = builder.canControlVolume;
        mCanControlBrightness = builder.canControlBrightness;

        mExitIcon = builder.exitIcon;
        mPauseIcon = builder.pauseIcon;
        mPlayIcon = builder.playIcon;
        mStretchIcon = builder.stretchIcon;
        mShrinkIcon = builder.shrinkIcon;
        mLockIcon = builder.lockIcon;
        mUnlockIcon = builder.unlockIcon;
        mNextIcon = builder.nextVideoIcon;
        mPreviousIcon = builder.previousVideoIcon;
        mSurfaceView = builder.surfaceView;

        // Evading Automatic brightness from  mediaPlayer
        Settings.System.putInt(mContext.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);

        // Setting brightness to MxVideoPlayer
        try {
            WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
            // Starting window brightness: when the stored preference equals 101, the system
            // brightness setting is divided by 255 to get a window fraction, e.g. 128 gives about
            // 0.50; any other stored value is used as the fraction directly. Any exception is
            // printed and the window is left as it was.
            if (AppPreferance.getBrightness(getContext()) == 101) {
                lp.screenBrightness = Settings.System.getInt(mContext.getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            } else
                lp.screenBrightness = AppPreferance.getBrightness(getContext());

            mContext.getWindow().setAttributes(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // setAnchorView must run before show, because show animates mTopLayout and mBottomLayout,
        // which makeControllerView finds while building the tree.
        setAnchorView(builder.anchorView);
        show();
    }


    //region Set Controller View
    private View makeControllerView() {
        // The layout is inflated without a parent; setAnchorView adds the returned view to this
        // frame with its own layout params.
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // inflate the controller layout
        mRootView = inflater.inflate(R.layout.media_controller, null);
        initControllerView();
        return mRootView;
    }
    GoogleAds googleAds;
    private void initControllerView() {
        // The listeners below call caclulateIntersialAds on this helper before they act, so it
        // must exist before any click arrives.
        googleAds=new GoogleAds(mContext);
        mTopLayout = mRootView.findViewById(R.id.layout_top);
        mBackButton = (ImageButton) mRootView.findViewById(R.id.top_back);
        mBackButton.setImageResource(mExitIcon);
        if (mBackButton != null) {
            mBackButton.requestFocus();
            mBackButton.setOnClickListener(mBackListener);
        }
        mTitleText = (TextView) mRootView.findViewById(R.id.top_title);

        mCenterLayout = (RelativeLayout) mRootView.findViewById(R.id.layout_center);
        // The center overlay starts hidden; updateVolume and updateBrightness show it, and
        // ACTION_UP in onTouchEvent hides it again.
        mCenterLayout.setVisibility(View.GONE);
        mTvVolumeBrightness = (TextView) mRootView.findViewById(R.id.tv_volume_brightness);
        mPrgVolumeBrightness = (ProgressBar) mRootView.findViewById(R.id.prg_volume_brightness);
        mIvVolumeBrightness = (ImageView) mRootView.findViewById(R.id.iv_volume_brightness);
        mTvInfo = (TextView) mRootView.findViewById(R.id.tv_info);
        mIbRotation = (ImageButton) mRootView.findViewById(R.id.ib_rotation);

        mBottomLayout = mRootView.findViewById(R.id.layout_bottom);
        mPauseButton = (ImageButton) mRootView.findViewById(R.id.bottom_pause);
        mLockScreen = (ImageButton) mRootView.findViewById(R.id.bottom_lock);
        mNextButton = (ImageButton) mRootView.findViewById(R.id.bottom_next);
        mPreviousButton = (ImageButton) mRootView.findViewById(R.id.bottom_previous);
        // With an empty videos list, next and previous are made INVISIBLE rather than GONE, so
        // they keep their space in the bar; doLockScreen applies the same rule on unlock.
        if (mContext.videos.size() == 0){

            mNextButton.setVisibility(View.INVISIBLE);
            mPreviousButton.setVisibility(View.INVISIBLE);
        } else {
            mNextButton.setVisibility(View.VISIBLE);
            mPreviousButton.setVisibility(View.VISIBLE);
        }
        mChangeScreenSizeButton = (ImageButton) mRootView.findViewById(R.id.bottom_fullscreen);
        mSeekBar = (SeekBar) mRootView.findViewById(R.id.bottom_seekbar);
        top_languageTrack = (ImageView) mRootView.findViewById(R.id.top_languageTrack);
        top_languageTrack.setOnClickListener(mTrackChangeListener);
        viewConfig = ViewConfiguration.get(mContext);
        // The scaled touch slop is the smallest change in finger spread, in pixels, that counts as
        // one zoom step in onTouchEvent.
        mViewScaledTouchSlop = viewConfig.getScaledTouchSlop();

        if (mIbRotation != null) {
            mIbRotation.setOnClickListener(mRotateScreenListener);
        }

        if (mPauseButton != null) {
            mPauseButton.setOnClickListener(mPauseListener);
        }
        if (mNextButton != null) {
            mNextButton.setOnClickListener(mNextButtonListener);
        }
        if (mPreviousButton != null) {
            mPreviousButton.setOnClickListener(mPreviousButtonListener);
        }
        if (mLockScreen != null) {
            mLockScreen.setOnClickListener(mLockScreenListener);
        }
        if (mChangeScreenSizeButton != null) {
            mChangeScreenSizeButton.setOnClickListener(mChangeScreenSizeListener);
        }

        if (mSeekBar != null) {
            mSeekBar.setOnSeekBarChangeListener(mSeekListener);
            // A maximum of 1000 makes progress a per-mille of the duration; setSeekProgress and
            // onProgressChanged both convert with this scale.
            mSeekBar.setMax(1000);
        }

        mEndTime = (TextView) mRootView.findViewById(R.id.bottom_time);
        mCurrentTime = (TextView) mRootView.findViewById(R.id.bottom_time_current);
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
        // The keyguard check only writes a debug log in either branch and changes no state.
        KeyguardManager myKM = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
        if(myKM.inKeyguardRestrictedInputMode())
        {
            Log.d("SANDIPw","Lock");
            //it is locked
        }
        else
        {
            Log.d("SANDIPw","UnLock");

            //it is not locked
        }
    }
    //endregion

    private void show() {

        // Attaching and the slide-in run only when hidden and anchored; the rest of the method
        // runs on every call, so calling show while visible only refreshes progress and restarts
        // the hide timer.
        if (!mIsShowing && mAnchorView != null) {

            FrameLayout.LayoutParams tlp = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT
            );
            // The controller is added only when the anchor holds exactly two children. Once added
            // it is the third, so later calls do not add it again; with any other count it is not
            // attached here.
            if (mAnchorView.getChildCount() == 2){
                mAnchorView.addView(this, tlp);
            }

            ViewAnimator
                    .putOn(mTopLayout)
                    .waitForSize(new  ViewAnimator.Listeners.Size() {
                        @Override
                        public void onSize(ViewAnimator animator) {
                            // Each bar slides from off-screen, its own height up or down, back to
                            // 0. waitForSize delays this until the heights are measured, since a
                            // zero height would give no visible movement.
                            animator.animate()
                                    .translationY(-mTopLayout.getHeight(), 0)
                                    .duration(ANIMATE_TIME)
                                    .andAnimate(mBottomLayout)
                                    .translationY(mBottomLayout.getHeight(), 0)
                                    .duration(ANIMATE_TIME)
                                    .start(new ViewAnimator.Listeners.Start() {
                                        @SuppressLint("NewApi")
                                        @Override
                                        public void onStart() {
                                            // The progress loop is started here as well as at the
                                            // end of show, because the handler reschedules only
                                            // while mIsShowing is true.
                                            mIsShowing = true;
                                            mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);

                                            // While the controls show, the navigation bar is black
                                            // on Lollipop and later and the system UI is visible;
                                            // hide brings back the immersive flags.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) mContext.getWindow().setNavigationBarColor(getResources().getColor(R.color.colorblack));
                                            mContext.getWindow().getDecorView().setSystemUiVisibility(
                                                    View.SYSTEM_UI_FLAG_VISIBLE);
                                        }
                                    });
                        }
                    });
        }
        setSeekProgress();
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
        }

        // Restarts the auto-hide: the pending hide is removed before the new one is queued, so the
        // bar closes six seconds after the latest interaction. obtainMessage does not enqueue, so
        // removeMessages does not drop this message.
        Message msg = mHandler.obtainMessage(HANDLER_ANIMATE_OUT);
        mHandler.removeMessages(HANDLER_ANIMATE_OUT);
        mHandler.sendMessageDelayed(msg, 6000);
        togglePausePlay();
        // Kicks one progress update now; the handler keeps repeating it only while shown, playing
        // and not dragging.
        mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);
    }

    /**
     * Returns the UI to the start: thumb at 0, play icon shown and a seek to 0. Needs the controls
     * built and a listener set.
     */
    public void resetMediaController(){
        mSeekBar.setProgress(0);
        mPauseButton.setImageResource(mPlayIcon);
        mMediaPlayerControlListener.seekTo(0);
    }

    /**
     * When visible, hide runs after 100 ms and replaces any pending auto-hide; when hidden, show
     * runs at once.
     */
    public void toggleControllerView() {
        if (isShowing()) {
            Message msg = mHandler.obtainMessage(HANDLER_ANIMATE_OUT);
            mHandler.removeMessages(HANDLER_ANIMATE_OUT);
            mHandler.sendMessageDelayed(msg, 100);
        } else {
            show();
        }
    }

    /**
     * Only stores the title; it reaches the screen on the next setSeekProgress call.
     */
    public void setVideoTitle(String title){
        mVideoTitle = title;
    }

    public boolean isShowing() {
        return mIsShowing;
    }

    public boolean isLocked(){
        return mIsLocked;
    }

    /**
     * Holds the view through a WeakReference, so queued messages do not keep it reachable; a
     * cleared reference or a missing listener makes a message do nothing.
     */
    private static class ControllerViewHandler extends Handler {

        private final WeakReference<VideoControllerView> mView;

        ControllerViewHandler(VideoControllerView view) {
            mView = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoControllerView view = mView.get();
            if (view == null || view.mMediaPlayerControlListener == null) {
                return;
            }
            int pos;
            switch (msg.what) {
                case HANDLER_ANIMATE_OUT:
                    view.hide();
                    break;
                case HANDLER_UPDATE_PROGRESS:
                    // The next tick is timed to the next whole second of playback: at 12,340 ms,
                    // 340 is left over, so it waits 660 ms and lands on 13,000, when the seconds
                    // label changes. A return of 0 gives a full 1000 ms wait.
                    pos = view.setSeekProgress();
                    if (!view.mIsDragging && view.mIsShowing && view.mMediaPlayerControlListener.isPlaying()) {
                        msg = obtainMessage(HANDLER_UPDATE_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Does nothing without an anchor. The bars slide out by their own heights, and mIsShowing
     * stays true until the animation ends.
     */
    private void hide() {

        if (mAnchorView == null) {
            return;
        }

        ViewAnimator
                .putOn(mTopLayout)
                .animate()
                .translationY(-mTopLayout.getHeight())
                .duration(ANIMATE_TIME)
                .andAnimate(mBottomLayout)
                .translationY(mBottomLayout.getHeight())
                .duration(ANIMATE_TIME)
                .end(new ViewAnimator.Listeners.End() {
                    @Override
                    public void onEnd() {
                        // On the animation end the progress loop is stopped, the flag cleared and
                        // the status and navigation bars hidden in immersive mode.
                        mHandler.removeMessages(HANDLER_UPDATE_PROGRESS);
                        mIsShowing = false;
                        mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                                View.SYSTEM_UI_FLAG_FULLSCREEN |
                                View.SYSTEM_UI_FLAG_IMMERSIVE);
                    }
                });

    }

    /**
     * Turns milliseconds into "h:mm:ss" when an hour or more, else "mm:ss", dropping partial
     * seconds: 3,725,000 gives 3725 s, shown as 1:02:05, and 65,000 gives 01:05.
     */
    private String stringToTime(int duration) {
        int totalSeconds = duration / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours   = totalSeconds / 3600;

        // Without this reset, the shared builder would return the new time appended to the
        // previous one.
        mFormatBuilder.setLength(0);
        if (hours > 0) {
            return mFormatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return mFormatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    /**
     * Returns the current position in ms, or 0 when no listener is set or a drag is in progress,
     * and in passing updates the thumb, buffer bar, both time labels and the title.
     */
    private int setSeekProgress() {

        if (mMediaPlayerControlListener == null || mIsDragging) {
            return 0;
        }

        int position = mMediaPlayerControlListener.getCurrentPosition();
        int duration = mMediaPlayerControlListener.getDuration();
        if (mSeekBar != null) {
            if (duration > 0) {
                // Long math keeps 1000 × position from overflowing int on long videos. Example:
                // 30,000 of 120,000 ms gives 250. A zero or negative duration leaves the thumb
                // where it is.
                long pos = 1000L * position / duration;
                mSeekBar.setProgress((int) pos);
            }

            int percent = mMediaPlayerControlListener.getBufferPercentage();
            // The buffer percentage, 0 to 100, is scaled by 10 to the 0 to 1000 bar range, e.g. 40
            // becomes 400.
            mSeekBar.setSecondaryProgress(percent * 10);
        }

        if (mEndTime != null)
            mEndTime.setText(stringToTime(duration));

        if (mCurrentTime != null){
            mCurrentTime.setText(stringToTime(position));

            // After completion the current label shows the full duration, so it ends equal to the
            // end-time label.
            if (mMediaPlayerControlListener.isComplete()){
                mCurrentTime.setText(stringToTime(duration));
            }
        }

        mTitleText.setText(mVideoTitle);

        return position;
    }

    //region Private member
    private String[] SCREEN_SIZES = {
            "Fit Screen",
            "Crop",
            "Stretch",
            "100%"
    };

    /**
     * The icon at the same index is set on the button right after that mode is applied.
     */
    private int[] SCREEN_SIZE_ICONS = {
            R.mipmap.ic_crop,
            R.mipmap.ic_stretch,
            R.mipmap.ic_100,
            R.mipmap.ic_fit_screen
    };

    /**
     * Copies of the builder flags; mCanControlVolume also decides whether setGestureListener
     * requests audio focus.
     */
    private boolean mCanControlVolume;
    private boolean mCanControlBrightness;

    /**
     * Calls the ad helper, then asks the listener to exit.
     */
    private View.OnClickListener mBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            googleAds.caclulateIntersialAds();
            mMediaPlayerControlListener.exit();

        }
    };


    /**
     * mScreenSizeIndex starts at 1, so taps apply Crop, Stretch, 100%, Fit Screen, then Crop
     * again. The wrap from 3 to 0 keeps the index below 4, so the guard always passes.
     */
    private View.OnClickListener mChangeScreenSizeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            if (mScreenSizeIndex < 4)  {
                mMediaPlayerControlListener.changeScreenSize(SCREEN_SIZES[mScreenSizeIndex]);
                mChangeScreenSizeButton.setImageResource(SCREEN_SIZE_ICONS[mScreenSizeIndex]);
                showInfo(SCREEN_SIZES[mScreenSizeIndex]);
            }

            if (mScreenSizeIndex == 3) {
                mScreenSizeIndex = 0;
            } else {
                mScreenSizeIndex ++;
            }
            show();
        }
    };

    /**
     * mTouchFlag records the current touch gesture: TOUCH_ZOOM routes moves to pinch handling in
     * onTouchEvent, and ACTION_UP resets it to TOUCH_NONE.
     */
    private static final int TOUCH_NONE = -1;
    private static final int TOUCH_SEEK = 0;
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_ZOOM = 3;
    private int mTouchFlag;
    private float mTouchY = -1, mTouchX = -1;
    private float mSecTouchX = -1, mSecTouchY = -1;
    private int mViewScaledTouchSlop;
    /**
     * A value of -1 means no baseline yet: the first move of a swipe captures the current level,
     * later moves add to that same baseline, and ACTION_UP sets -1 again.
     */
    private float mCurBrightness = -1;
    private int mCurVolume = -1;
    private Handler mHandler = new ControllerViewHandler(this);
    /**
     * A separate handler for the info fade, so the removeCallbacksAndMessages(null) in showInfo
     * cannot cancel the auto-hide or progress messages queued on mHandler.
     */
    private Handler mInfoHandler = new Handler();
    private boolean mIsLocked = false;
    /**
     * Finger spread in pixels at the pinch start or at the last zoom step; each step in
     * onTouchEvent measures from it.
     */
    private float mPrimSecStartTouchDistance;
    private int mScreenSizeIndex = 1;
    private boolean mScrolling = false;

    /**
     * Flips the lock, then calls show to restart the hide timer.
     */
    private View.OnClickListener mLockScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            toggleLock();
            show();
        }
    };
    /**
     * Next and previous go to the activity directly rather than through the listener.
     */
    private View.OnClickListener mNextButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            mContext.loadNextVideo();
            show();
        }
    };
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            doPauseResume();
            show();
        }
    };
    private View.OnClickListener mPreviousButtonListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            mContext.loadPreviousVideo();
            show();
        }
    };
    private View.OnClickListener mRotateScreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            googleAds.caclulateIntersialAds();
            doToggleScreenRotate();
            show();
        }
    };

    private SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            // The drag flag and the removal of pending ticks together stop progress updates from
            // moving the thumb under the finger.
            mIsDragging = true;
            mHandler.removeMessages(HANDLER_UPDATE_PROGRESS);
        }

        public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
            if (mMediaPlayerControlListener == null || !fromUser) {
                // We're not interested in programmatically generated changes to
                // the progress bar's position.
                return;
            }

            // Only user changes seek, and they seek live while dragging: progress 250 of a 120,000
            // ms video gives 30,000. The long cast avoids int overflow.
            long newposition = ((long) progress * mMediaPlayerControlListener.getDuration()) / 1000L;
            mMediaPlayerControlListener.seekTo((int) newposition);
            if (mCurrentTime != null)
                mCurrentTime.setText(stringToTime((int) newposition));
        }

        public void onStopTrackingTouch(SeekBar bar) {
            // The flag is cleared first because setSeekProgress returns early while it is set.
            mIsDragging = false;
            setSeekProgress();
            togglePausePlay();
            show();

            // Ensure that progress is properly updated in the future
            mHandler.sendEmptyMessage(HANDLER_UPDATE_PROGRESS);
        }
    };
    //endregion

    public void togglePausePlay() {

        // Does nothing until the view is built and a listener is set.
        if (mRootView == null || mPauseButton == null || mMediaPlayerControlListener == null) {
            return;
        }

        if (mMediaPlayerControlListener.isPlaying()) {
            mPauseButton.setImageResource(mPauseIcon);
        } else {
            mPauseButton.setImageResource(mPlayIcon);
        }
    }

    /**
     * Returns without change when the layout, size button or listener is missing; otherwise flips
     * mIsLocked and applies it.
     */
    private void toggleLock() {

        if (mRootView == null ||  mChangeScreenSizeButton == null || mMediaPlayerControlListener == null) {
            return;
        }

        if (mIsLocked) {
            mIsLocked = false;
            doLockScreen(false);
        } else {
            mIsLocked = true;
            doLockScreen(true);
        }

    }

    /**
     * Locking hides the playback controls (INVISIBLE keeps their layout space, and rotation goes
     * GONE) and leaves only the lock button working. Unlocking restores them, with next and
     * previous shown only when the videos list is not empty.
     */
    private void doLockScreen(boolean isLocked) {
        if (isLocked) {
            // hide all options except the lock button
            mBottomLayout.setBackgroundColor(getResources().getColor(R.color.colorTransparent));
            mLockScreen.setImageResource(mUnlockIcon);
            mPauseButton.setVisibility(INVISIBLE);
            mChangeScreenSizeButton.setVisibility(INVISIBLE);
            mNextButton.setVisibility(INVISIBLE);
            mPreviousButton.setVisibility(INVISIBLE);
            mSeekBar.setVisibility(INVISIBLE);
            mCurrentTime.setVisibility(INVISIBLE);
            mEndTime.setVisibility(INVISIBLE);
            mIbRotation.setVisibility(GONE);
        } else {
            // show all options again
            mBottomLayout.setBackgroundColor(getResources().getColor(R.color.colorCyprus));
            mLockScreen.setImageResource(mLockIcon);
            mPauseButton.setVisibility(VISIBLE);
            mChangeScreenSizeButton.setVisibility(VISIBLE);
            if (mContext.videos.size() == 0){

                mNextButton.setVisibility(INVISIBLE);
                mPreviousButton.setVisibility(INVISIBLE);
            } else {
                mNextButton.setVisibility(View.VISIBLE);
                mPreviousButton.setVisibility(View.VISIBLE);
            }
            mSeekBar.setVisibility(VISIBLE);
            mCurrentTime.setVisibility(VISIBLE);
            mEndTime.setVisibility(VISIBLE);
            mIbRotation.setVisibility(VISIBLE);
        }
    }

    /**
     * Chooses pause or start from isPlaying, then updates the button icon to match.
     */
    private void doPauseResume() {
        if (mMediaPlayerControlListener != null) {
            if (mMediaPlayerControlListener.isPlaying()) {
                mMediaPlayerControlListener.pause();
            } else {
                mMediaPlayerControlListener.start();
            }

            togglePausePlay();
        }
    }

    private void doToggleScreenRotate(){
        if (mMediaPlayerControlListener != null) {
            mMediaPlayerControlListener.toggleRotateScreen();
        }
    }

    /**
     * Besides this frame, only the pause button and seek bar follow the enabled state; the other
     * buttons keep theirs.
     */
    @Override
    public void setEnabled(boolean enabled) {

        if (mPauseButton != null) {
            mPauseButton.setEnabled(enabled);
        }

        if (mSeekBar != null) {
            mSeekBar.setEnabled(enabled);
        }

        super.setEnabled(enabled);
    }

    /**
     * Refreshes the pause/play icon at once so it matches the new player's state.
     */
    public void setMediaPlayerControlListener(MediaPlayerControlListener mediaPlayerControlListener){
        mMediaPlayerControlListener = mediaPlayerControlListener;
        togglePausePlay();
    }

    /**
     * Stores the anchor and rebuilds this frame's child tree; removeAllViews first means a repeat
     * call replaces the controls rather than stacking a second copy. The frame itself is attached
     * to the anchor later, in show.
     */
    private void setAnchorView(ViewGroup view) {
        mAnchorView = view;

        FrameLayout.LayoutParams frameParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
        );

        removeAllViews();

        View v = makeControllerView();

        addView(v, frameParams);

        setGestureListener();
    }

    /**
     * Audio setup runs only with volume control enabled: it reads the music stream maximum and
     * requests focus. The gesture detector is created in every case.
     */
    private void setGestureListener() {

        if (mCanControlVolume) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

            focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {

                        // Ducking is ignored, and playback continues at the current volume.
                        case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
                            break;

                        // On a temporary or permanent loss, playback pauses only if it was
                        // playing, and that is recorded; AUDIOFOCUS_GAIN resumes only such pauses,
                        // so a video the user paused stays paused.
                        case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
                            if (mMediaPlayerControlListener.isPlaying()) {
                                mMediaPlayerControlListener.pause();
                                mPausedByFocusLoss = true;
                            }
                            break;

                        case (AudioManager.AUDIOFOCUS_LOSS):
                            if (mMediaPlayerControlListener.isPlaying()) {
                                mMediaPlayerControlListener.pause();
                                mPausedByFocusLoss = true;
                            }
                            break;

                        case (AudioManager.AUDIOFOCUS_GAIN):
                            if (mPausedByFocusLoss) {
                                mPausedByFocusLoss = false;
                                if (!mMediaPlayerControlListener.isPlaying()) {
                                    mMediaPlayerControlListener.start();
                                }
                            }
                            break;
                    }
                }
            };

            // Focus for the music stream is requested once per setGestureListener call and given
            // back in onDetachedFromWindow.
            mAudioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

        }

        // ScreenUtil gets this view as its VideoGestureListener, so its callbacks reach
        // onSingleTap and the scroll methods below.
        mGestureDetector = new GestureDetector(mContext, new ScreenUtil(mContext, this));
    }

    private boolean mPausedByFocusLoss = false;
    private AudioManager.OnAudioFocusChangeListener focusChangeListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The player's window is gone, so the focus taken in setGestureListener is given back.
        if (mAudioManager != null) {
            mAudioManager.abandonAudioFocus(focusChangeListener);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Lifting the finger ends a volume, brightness or pinch gesture. The baselines are reset so
        // the next swipe starts from the level at that moment, and the overlay is hidden.
        if(event.getAction() == MotionEvent.ACTION_UP){

            mCurVolume = -1;
            mCurBrightness = -1;
            mTouchFlag = TOUCH_NONE;

            mCenterLayout.setVisibility(GONE);
        }

        // During a pinch, moves skip the detector and zoom one step whenever the fingers spread or
        // close by more than the touch slop. A distance of 0 means one finger is left.
        if (mTouchFlag == TOUCH_ZOOM && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float distance = distanceBetweenTwoTouch(event, 0, 1);
            if (distance > 0 && Math.abs(distance - mPrimSecStartTouchDistance) > mViewScaledTouchSlop) {
                mMediaPlayerControlListener.zoomVideo(distance > mPrimSecStartTouchDistance ? ResizeSurfaceView.ZOOM_IN : ResizeSurfaceView.ZOOM_OUT);
                mPrimSecStartTouchDistance = distance;
            }
        } else if (mGestureDetector != null) {
            mGestureDetector.onTouchEvent(event);
        }
        // A second finger starts a pinch, once the detector has seen it and cancelled its tap.
        if (event.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
            mTouchFlag = TOUCH_ZOOM;
            mPrimSecStartTouchDistance = distanceBetweenTwoTouch(event, 0, 1);
        }
        // Returning true takes every gesture, so the rest of each touch stream keeps coming to
        // this view.
        return true;
    }

    @Override
    public void onSingleTap() {
        // A single tap shows or hides the bars by way of toggleControllerView.
        toggleControllerView();
    }


    @Override
    public void onHorizontalScroll(boolean seekForWard) {
        // Unlike doHorizontalScroll, this path does not check the lock state.
        if (mCanSeekVideo) {
            if (seekForWard) {
                seekForWard();
            } else {
                seekBackWard();
            }
        }
    }

    @Override
    public void onVerticalScroll(float percent, int side) {

        // side 1 controls brightness, any other side controls volume
        if (side == 1) {
            if (mCanControlBrightness) {
                // The overlay icon is switched before the level changes, so it always matches the
                // value being shown.
                mIvVolumeBrightness.setImageResource(R.mipmap.ic_brightness);
                updateBrightness(percent);
            }

        } else {
            if (mCanControlVolume) {
                mIvVolumeBrightness.setImageResource(R.mipmap.ic_volume);
                updateVolume(percent);
            }
        }
    }

    /**
     * Straight-line distance between two points, turned from pixels into dp: an offset of (3, 4)
     * is 5 px, and at density 2 that gives 2.5 dp.
     */
    private float distance(Context context, float startDistanceX, float startDistanceY, float currentDistanceX, float currentDistanceY) {
        float dx = startDistanceX - currentDistanceX;
        float dy = startDistanceY - currentDistanceY;
        return pxToDp(context, (float) Math.sqrt(dx * dx + dy * dy));
    }

    private static float pxToDp(Context context, float valueInPixels) {
        return valueInPixels / context.getResources().getDisplayMetrics().density;

    }

    /**
     * Pointer indexes, not ids. With fewer than two pointers it returns 0, which onTouchEvent
     * reads as one finger left.
     */
    public float distanceBetweenTwoTouch(MotionEvent event, int firstPointerIndex, int secondPointerIndex) {
        if (event.getPointerCount() < 2) {
            return 0.0f;
        }
        float x = event.getX(firstPointerIndex) - event.getX(secondPointerIndex);
        float y = event.getY(firstPointerIndex) - event.getY(secondPointerIndex);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public void doHorizontalScroll(boolean seekForWard){
        // A public entry to the seek step that ignores requests while locked and then follows the
        // same path as onHorizontalScroll.
        if (!isLocked()){

            if (mCanSeekVideo){
                if (seekForWard) {
                    seekForWard();
                } else {
                    seekBackWard();
                }
            }
        }
    }

    /**
     * Seeks to the given millisecond position, then customePushEvent toggles play/pause, so a
     * playing video ends up paused and a paused one starts.
     */
    public void  customStartupSeek(long seek){
        mMediaPlayerControlListener.seekTo((int) seek);
        customePushEvent();
    }

    public void customeMultiTrackVisiblity(int visiblity){

        // Any value above 1 shows the track button; 1 or less hides it with GONE.
        if (visiblity > 1)
            top_languageTrack.setVisibility(VISIBLE);
        else
            top_languageTrack.setVisibility(GONE);
    }

    /**
     * Jumps forward by PROGRESS_SEEK, then customePushEvent flips the play state, shows the bars
     * and sets the label to the new position.
     */
    public void customeseek(){
        if (mMediaPlayerControlListener != null) {
            mScrolling = true;
            long newPosition = mMediaPlayerControlListener.getCurrentPosition() + PROGRESS_SEEK;
            mMediaPlayerControlListener.seekTo((int) newPosition);

            customePushEvent();

            if (mCurrentTime != null)
                mCurrentTime.setText(stringToTime((int) newPosition));
        }
    }

    /**
     * Order matters: the play state is flipped first, so the icon set by show and by the last
     * togglePausePlay matches it.
     */
    public void customePushEvent(){
        doPauseResume();
        show();
        togglePausePlay();
    }
    /**
     * Jumps back by PROGRESS_SEEK, updates the bar, then flashes "position / duration" in the info
     * text.
     */
    private void seekBackWard() {
        if (mMediaPlayerControlListener != null) {
            mScrolling = true;
            long newPosition = mMediaPlayerControlListener.getCurrentPosition() - PROGRESS_SEEK;
            mMediaPlayerControlListener.seekTo((int) newPosition);
            setSeekProgress();


            showInfo(currentTimeString((int) newPosition, mMediaPlayerControlListener.getDuration()));

            if (mIsShowing && !mScrolling) {
                show();
            }
        }
    }

    private void seekForWard() {
        if (mMediaPlayerControlListener != null) {

            mScrolling = true;
            long newPosition = mMediaPlayerControlListener.getCurrentPosition() + PROGRESS_SEEK;
            mMediaPlayerControlListener.seekTo((int) newPosition);
            setSeekProgress();

            showInfo(currentTimeString((int) newPosition, mMediaPlayerControlListener.getDuration()));

            if (mIsShowing && !mScrolling) {
                show();
            }
        }
    }

    /**
     * Each value goes to TheUtility.parseTimeFromMilliseconds as a decimal string of milliseconds,
     * and the two results are joined with " / ".
     */
    private String currentTimeString(int currentTime, int totalTime) {

        String currentString = TheUtility.parseTimeFromMilliseconds("" + currentTime);
        String totalString = TheUtility.parseTimeFromMilliseconds("" + totalTime);

        return currentString + " / " + totalString;
    }

    public void showInfo(String info) {
        mTvInfo.setVisibility(VISIBLE);
        mTvInfo.setAlpha(1f);
        mTvInfo.setText(info);
        // Clearing pending fades first keeps the text fully visible while calls come faster than
        // 500 ms apart; the last call's fade wins.
        mInfoHandler.removeCallbacksAndMessages(null);

        mInfoHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Half a second after the latest call, the text fades to alpha 0 over 200 ms, then
                // goes GONE.
                ViewAnimator
                        .putOn(mTvInfo)
                        .animate()
                        .alpha(0)
                        .duration(200)
                        .end(new ViewAnimator.Listeners.End() {
                            @Override
                            public void onEnd() {
                                mTvInfo.setVisibility(GONE);
                            }
                        });
            }
        }, 500);
    }

    /**
     * Adds the swipe fraction of the maximum to the baseline volume and clamps it: with a maximum
     * of 15, a baseline of 5 and percent 0.2, the index is 3 + 5 = 8.
     */
    private void updateVolume(float percent) {
        mCenterLayout.setVisibility(VISIBLE);

        if (mCurVolume == -1) {
            mCurVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (mCurVolume < 0)
                mCurVolume = 0;
        }

        int index = (int) (percent * mMaxVolume) + mCurVolume;
        if (index > mMaxVolume)
            index = mMaxVolume;
        if (index < 0)
            index = 0;

        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, index, 0);

        // Integer percentage of the maximum: 8 of 15 gives 800 / 15 = 53, with the remainder
        // dropped.
        int volumePercent = (index * 100) / mMaxVolume;
        mPrgVolumeBrightness.setProgress(volumePercent);

        mTvVolumeBrightness.setText(MessageFormat.format("{0}%", mPrgVolumeBrightness.getProgress()));
    }

    private void updateBrightness(float percent) {
        // The baseline has a floor of 0.01, because the window value can be negative when no
        // override is set, e.g. -1.
        if (mCurBrightness == -1) {
            mCurBrightness = mContext.getWindow().getAttributes().screenBrightness;

            if (mCurBrightness <= 0.01f)
                mCurBrightness = 0.01f;
        }

        mCenterLayout.setVisibility(VISIBLE);

        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // Adds the swipe fraction to the baseline and clamps it to 0.01 to 1.0: a baseline of 0.5
        // and percent 0.3 give 0.8, shown as 80%.
        lp.screenBrightness = mCurBrightness + percent;
        if (lp.screenBrightness >= 1.0f) {
            lp.screenBrightness = 1.0f;
        } else if (lp.screenBrightness <= 0.01f) {
            lp.screenBrightness = 0.01f;
        }
        mContext.getWindow().setAttributes(lp);

        float brightness= (lp.screenBrightness*100);
        mPrgVolumeBrightness.setProgress((int)brightness);
        mTvVolumeBrightness.setText(MessageFormat.format("{0}%", mPrgVolumeBrightness.getProgress()));

        Log.d("BRITENESSS",""+mCurBrightness);
        // Saving brightness
        AppPreferance.setBrightness(getContext(), lp.screenBrightness);
    }

    /**
     * Opens the track list through the activity; unlike the bar buttons it neither calls the ad
     * helper nor restarts the hide timer.
     */
    private OnClickListener mTrackChangeListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            mContext.trackListVideo();
        }
    };

    /**
     * Callbacks the controller uses to run and query the player. Positions and durations are in
     * milliseconds, as stringToTime's division by 1000 expects. changeScreenSize gets one of the
     * SCREEN_SIZES names, and zoomVideo gets ResizeSurfaceView.ZOOM_IN or ZOOM_OUT.
     */
    public interface MediaPlayerControlListener{
        void start();

        void pause();

        boolean isComplete();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int position);

        boolean isPlaying();

        int getBufferPercentage();

        void changeScreenSize(String screenSize);

        void zoomVideo(String zoom);

        void toggleRotateScreen();

        boolean isLandscape();

        void exit();
    }

}
