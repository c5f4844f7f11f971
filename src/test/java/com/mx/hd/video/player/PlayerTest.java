/*
 * Drives the player as a user would: buttons, taps and swipes on its window, pinches built from
 * two-pointer MotionEvents, lifecycle steps through its ActivityController, and a VIEW intent from
 * outside. Each test opens a row of the list from Device.allVideos with Device.play, then advances
 * time with Device.idle so playback and the controller's hide timer move on. Saved positions are
 * read back through Preferance by video id. Audio focus, orientation, brightness and volume are
 * checked through Robolectric's shadows of the system services.
 */
package com.mx.hd.video.player;

import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.content.Intent;
import android.graphics.Rect;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.PowerManager;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.mx.hd.video.player.VideoPlayer.ResizeSurfaceView;
import com.mx.hd.video.player.Widgets.Preferance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import device.MediaDecoderShadow;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
import static android.view.View.GONE;
import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10-19: the player opened from the list (rows family, lecture, sunset) or a VIEW intent. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDecoderShadow.class)
public class PlayerTest {

    private MainActivity main;
    /**
     * Kept so tests can pause, stop, destroy or reconfigure the open player.
     */
    private ActivityController<VideoPlayerActivity> player;
    private VideoPlayerActivity p;

    @Before
    public void setUp() throws Exception {
        main = Device.allVideos();
    }

    private void open(int row) {
        player = Device.play(main, row);
        p = player.get();
    }

    private View view(int id) {
        return p.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private void click(int id) {
        view(id).performClick();
        // Idles right after the click so posted UI work is done before any assert.
        Device.idle(0);
    }

    private View screen() {
        return p.getWindow().getDecorView();
    }

    private String saved(int row) {
        // The stored last position of a row's video, as text, so it compares with "" + at.
        return "" + Preferance.getVideoLastPlayTrack(main, MainActivity.videos.get(row).get_ID() + "");
    }

    @Test
    public void playbackShowsTimesThenControllerHidesAndTapToggles() {
        open(1);
        // The loading indicator shows until the video is prepared.
        assertEquals(VISIBLE, view(R.id.loading).getVisibility());
        Device.idle(2500);
        assertEquals(GONE, view(R.id.loading).getVisibility());
        assertTrue(p.isPlaying());
        // The player asks for sensor landscape.
        assertEquals(SCREEN_ORIENTATION_SENSOR_LANDSCAPE, p.getRequestedOrientation());
        assertEquals("lecture 00:02 30:30", text(R.id.top_title) + " " + text(R.id.bottom_time_current) + " " + text(R.id.bottom_time));
        // The bar runs 0 to 1000: 2500 / 1830000 * 1000 = 1.37, shown as 1.
        assertEquals(1, ((SeekBar) view(R.id.bottom_seekbar)).getProgress());
        assertTrue(p.mController.isShowing());
        // 4000 ms without input hides the controller.
        Device.idle(4000);
        assertFalse(p.mController.isShowing());
        for (int id : new int[] {R.id.layout_top, R.id.layout_bottom, R.id.ib_rotation}) {
            // No visible area means the top panel, bottom panel and rotate button are all off
            // screen.
            assertFalse(view(id).getGlobalVisibleRect(new Rect()));
        }
        // A tap on the surface brings the controller back.
        Device.tap((ViewGroup) screen(), p.mVideoSurface);
        assertTrue(p.mController.isShowing());
        // At about 6.5 s: 6500 / 1830000 * 1000 = 3.55, shown as 3.
        assertEquals(3, ((SeekBar) view(R.id.bottom_seekbar)).getProgress());
        // A second tap hides the controller again once 400 ms have passed.
        Device.tap((ViewGroup) screen(), p.mVideoSurface);
        Device.idle(400);
        assertFalse(p.mController.isShowing());
    }

    @Test
    public void pauseButtonTogglesAndDraggingTheBarSeeks() {
        open(1);
        Device.idle(1000);
        click(R.id.bottom_pause);
        int at = p.getCurrentPosition();
        // While paused, the position does not advance over a full second.
        Device.idle(1000);
        assertFalse(p.isPlaying());
        assertEquals(at, p.getCurrentPosition());
        click(R.id.bottom_pause);
        assertTrue(p.isPlaying());
        SeekBar bar = (SeekBar) view(R.id.bottom_seekbar);
        // Dragging from x 200 to the bar's middle sets 500 of 1000, which seeks to half of 1830000
        // ms, 915000 ms, shown as 15:15.
        Device.swipe(bar, 200, 10, bar.getWidth() / 2f, 10, 1);
        assertEquals(500, bar.getProgress());
        assertEquals(915000, p.getCurrentPosition(), 100);
        assertEquals("15:15", text(R.id.bottom_time_current));
    }

    @Test
    public void nextAndPreviousSaveThePositionLeftAndCompletionPlaysNext() {
        open(0);
        Device.idle(1000);
        int at = p.getCurrentPosition();
        // Next saves family's position before switching to lecture.
        click(R.id.bottom_next);
        assertEquals("lecture", text(R.id.top_title));
        assertEquals("" + at, saved(0));
        click(R.id.bottom_previous);
        assertEquals("family", text(R.id.top_title));
        // family is 2 s long, so within 2100 ms it completes, and the next row, lecture at 1830000
        // ms, starts.
        Device.idle(2100);
        assertEquals(1830000, p.getDuration());
        assertTrue(p.isPlaying());
    }

    @Test
    public void longVideoWithSavedPositionAsksToResumeAndUseByDefaultIsKept() {
        open(1);
        Device.idle(5000);
        int at = p.getCurrentPosition();
        // Back after 5 s saves lecture's position.
        p.onBackPressed();
        open(1);
        Device.idle(0);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Reopening a long video with a saved position stops on this prompt instead of playing.
        assertEquals("Do you wish to resume from where you stopped?", shadowOf(dialog).getMessage());
        assertEquals("RESUME START OVER", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText() + " " + dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText());
        assertFalse(p.isPlaying());
        ((ViewGroup) shadowOf(dialog).getView()).getChildAt(0).performClick();
        // The dialog's first child is clicked before RESUME; per the test name, that choice is the
        // use-by-default one, kept for later opens.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Device.idle(0);
        assertTrue(p.isPlaying());
        // Resume returns to the saved position within 100 ms.
        assertEquals(at, p.getCurrentPosition(), 100);
        p.onBackPressed();
        open(1);
        Device.idle(0);
        assertTrue(p.isPlaying());
        // The latest dialog is still the first one, so the third open started playing without
        // asking.
        assertEquals(dialog, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void trackButtonShowsForSeveralAudioTracksAndSwitches() {
        open(2);
        Device.idle(0);
        // sunset gets no track button.
        assertEquals(GONE, view(R.id.top_languageTrack).getVisibility());
        open(0);
        Device.idle(0);
        // family, with two audio tracks, shows the button.
        assertEquals(VISIBLE, view(R.id.top_languageTrack).getVisibility());
        click(R.id.top_languageTrack);
        ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(List.of("Track 1", "Track 2"), List.of(dialog.getItems()));
        dialog.clickOnItem(1);
        // Item 1, labelled Track 2, selects media track 2, and playback continues after switching.
        assertEquals(2, p.mMediaPlayer.getSelectedTrack(MediaPlayer.TrackInfo.MEDIA_TRACK_TYPE_AUDIO));
        assertTrue(p.isPlaying());
    }

    @Test
    public void sizeButtonCyclesModesResizingTheSurfaceAndRotateSwitches() {
        open(1);
        Device.idle(0);
        List<String> shown = new ArrayList<>();
        // Each click moves to the next mode, starting from Fit Screen.
        for (int i = 0; i < 4; i++) {
            click(R.id.bottom_fullscreen);
            shown.add(text(R.id.tv_info) + " " + Device.surfaceSize(p));
        }
        // lecture is 160x90 on a 320x470 area. Crop fills the height: 470 * 160 / 90 = 835.6,
        // giving 836x470. Stretch fills both sides, and 100% keeps 160x90. Fit matches the width:
        // 320 * 90 / 160 = 180, giving 320x180.
        assertEquals(List.of("Crop 836x470", "Stretch 320x470", "100% 160x90", "Fit Screen 320x180"), shown);
        // Rotate switches between landscape and portrait, starting with landscape.
        click(R.id.ib_rotation);
        assertEquals(SCREEN_ORIENTATION_LANDSCAPE, p.getRequestedOrientation());
        click(R.id.ib_rotation);
        assertEquals(SCREEN_ORIENTATION_PORTRAIT, p.getRequestedOrientation());
        // The device turns with the video zoomed at 100%: it is sized again from the video, unzoomed.
        for (int i = 0; i < 3; i++) click(R.id.bottom_fullscreen);
        // Three clicks from Fit Screen return to 100%, then one zoom-out shrinks the surface below
        // 160x90.
        p.zoomVideo(ResizeSurfaceView.ZOOM_OUT);
        Device.idle(0);
        // The "+land" qualifier changes the configuration, and the controller delivers that change
        // to the player.
        RuntimeEnvironment.setQualifiers("+land");
        player.configurationChange();
        // After turning, the surface is back at the video's own 160x90, not the zoomed-out size.
        assertEquals("160x90", Device.surfaceSize(p));
    }

    @Test
    public void lockHidesControlsButLockAndBackDoesNothing() {
        open(1);
        Device.idle(0);
        click(R.id.bottom_lock);
        int[] ids = {R.id.bottom_pause, R.id.bottom_next, R.id.bottom_previous, R.id.bottom_fullscreen,
                R.id.bottom_seekbar, R.id.bottom_time, R.id.bottom_time_current, R.id.ib_rotation};
        // Not equal to VISIBLE allows either GONE or INVISIBLE.
        for (int id : ids) assertNotEquals(VISIBLE, view(id).getVisibility());
        assertEquals(VISIBLE, view(R.id.bottom_lock).getVisibility());
        // While locked, back neither closes the player nor stops playback.
        p.onBackPressed();
        assertFalse(p.isFinishing());
        assertTrue(p.isPlaying());
        click(R.id.bottom_lock);
        // Unlocking shows every control again.
        for (int id : ids) assertEquals(VISIBLE, view(id).getVisibility());
    }

    /**
     * Pinches two fingers centred at x 160, y 200 from a gap of from to a gap of to. The sequence
     * is first finger down, second finger added, both moved, second finger lifted, then first
     * finger up. All events share one down time.
     */
    private void pinch(float from, float to) {
        long t = SystemClock.uptimeMillis();
        Device.touch(screen(), MotionEvent.ACTION_DOWN, 160 - from / 2, 200);
        // The pointer index bits mark pointer 1 as the finger being added or lifted.
        fingers(t, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, from);
        fingers(t, MotionEvent.ACTION_MOVE, to);
        fingers(t, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, to);
        Device.touch(screen(), MotionEvent.ACTION_UP, 160 - to / 2, 200);
    }

    /**
     * Builds a two-finger event with finger 0 at 160 - gap/2 and finger 1 at 160 + gap/2; a gap of
     * 100 puts them at x 110 and 210.
     */
    private void fingers(long downTime, int action, float gap) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 160 + (i == 0 ? -gap : gap) / 2;
            coords[i].y = 200;
        }
        // Precision is 1, with zeros for meta state, buttons, device, edge flags, source and
        // flags.
        screen().dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void swipesSeekSetBrightnessKeptAndVolumeAndPinchZooms() {
        open(1);
        Device.idle(2500);
        int at = p.getCurrentPosition();
        // A 40 px horizontal swipe seeks about 1600 ms forward, shown as 00:04 from about 2.5 s.
        Device.swipe(screen(), 100, 150, 140, 150, 2);
        assertEquals("00:04 / 30:30", text(R.id.tv_info));
        assertEquals(at + 1600, p.getCurrentPosition(), 100);
        // A 94 px upward swipe on the left side brings brightness to 21%.
        Device.swipe(screen(), 80, 300, 80, 206, 1);
        assertEquals("21%", text(R.id.tv_volume_brightness));
        // The same swipe on the right side brings volume to 20%, which is stream volume 3.
        Device.swipe(screen(), 240, 300, 240, 206, 1);
        assertEquals("20%", text(R.id.tv_volume_brightness));
        assertEquals(3, p.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));
        // A pinch from a 100 px to a 140 px gap zooms Fit Screen's 320x180 by 110% to 352x198.
        pinch(100, 140);
        assertEquals("110% 352x198", text(R.id.tv_info) + " " + Device.surfaceSize(p));
        p.onBackPressed();
        open(1);
        // The brightness set by the swipe is applied again when the player reopens: 0.21.
        assertEquals(0.21f, p.getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void focusLossAndScreenOffPauseAndBackSavesAndCloses() {
        open(1);
        Device.idle(1000);
        // The listener the player registered when it requested audio focus.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(p.getSystemService(AudioManager.class)).getLastAudioFocusRequest().listener;
        // Losing focus pauses playback, and regaining it resumes.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS);
        assertFalse(p.isPlaying());
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        assertTrue(p.isPlaying());
        Device.idle(1000);
        // With the screen off, onPause pauses playback.
        shadowOf(p.getSystemService(PowerManager.class)).setIsInteractive(false);
        player.pause();
        assertFalse(p.isPlaying());
        int at = p.getCurrentPosition();
        // A back key press finishes the player and saves the paused position.
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        p.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(p.isFinishing());
        assertEquals("" + at, saved(1));
        player.stop().destroy();
        // Destroying the player abandons the same focus listener it requested with.
        assertEquals(focus, shadowOf(p.getSystemService(AudioManager.class)).getLastAbandonedAudioFocusListener());
        open(2);
        Device.idle(0);
        // The back arrow in the top bar also finishes the player.
        click(R.id.top_back);
        assertTrue(p.isFinishing());
        // Opened from another app without the write-settings permission, no player is made; back still leaves.
        shadowOf(main.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), main.getPackageName(), AppOpsManager.MODE_ERRORED);
        // The player is started with a VIEW intent for sunset's file.
        p = Device.player(new Intent(Intent.ACTION_VIEW, Uri.fromFile(new File(MainActivity.videos.get(2).getData())))).get();
        p.onBackPressed();
        assertTrue(p.isFinishing());
    }

    @Test
    public void viewIntentPlaysTheVideoWithNextAndPreviousHidden() {
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(MainActivity.videos.get(2).getData())), "video/mp4");
        // The manifest routes a VIEW intent for video/mp4 to VideoPlayerActivity.
        assertEquals(VideoPlayerActivity.class.getName(), main.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        player = Device.player(intent);
        p = player.get();
        Device.idle(1500);
        assertTrue(p.isPlaying());
        // After 1.5 s, sunset shows 00:01 of its 00:03.
        assertEquals("00:01 00:03", text(R.id.bottom_time_current) + " " + text(R.id.bottom_time));
        // Opened on a single file there is no list to walk, so next and previous are INVISIBLE.
        assertEquals(INVISIBLE, view(R.id.bottom_next).getVisibility());
        assertEquals(INVISIBLE, view(R.id.bottom_previous).getVisibility());
    }
}
