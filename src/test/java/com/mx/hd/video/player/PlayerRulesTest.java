/*
 * Checks the player's numeric rules by calling VideoPlayerActivity methods directly, not through
 * its buttons. It covers the surface size in each screen-size mode, the zoom range, wrap-around of
 * next and previous, and when the resume prompt is skipped. It also checks which entry the track
 * dialog marks and where brightness and volume swipes stop. Each test starts from the All Videos
 * list from Device.allVideos, and open starts a row's player and idles once before checking it.
 */
package com.mx.hd.video.player;

import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

import com.mx.hd.video.player.VideoPlayer.ResizeSurfaceView;
import com.mx.hd.video.player.Widgets.Preferance;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import device.MediaDecoderShadow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules jobs 10-19 rest on; list rows: family (90x160, 2 audio), lecture (30:30), sunset (3 s). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDecoderShadow.class)
public class PlayerRulesTest {

    private MainActivity main;
    /**
     * The player for the row opened last; each open replaces it.
     */
    private VideoPlayerActivity p;

    @Before
    public void setUp() throws Exception {
        main = Device.allVideos();
    }

    private void open(int row) {
        p = Device.play(main, row).get();
        Device.idle(0);
    }

    private String shown(int id) {
        return ((TextView) p.findViewById(id)).getText().toString();
    }

    /**
     * Preferences store per-video values under the video id as a string.
     */
    private String id(int row) {
        return MainActivity.videos.get(row).get_ID() + "";
    }

    @Test
    public void screenSizeModesFitCropStretchOrKeepAPortraitVideo() {
        open(0);
        List<String> sizes = new ArrayList<>();
        // Modes are applied in this order on the same player, each replacing the last.
        for (String mode : new String[]{"Fit Screen", "Crop", "Stretch", "100%"}) {
            p.changeScreenSize(mode);
            sizes.add(Device.surfaceSize(p));
        }
        // family is 90x160 on a 320x470 area. Fit keeps the ratio within the area: 470 * 90 / 160
        // = 264.4, giving 264x470. Crop fills the width: 320 * 160 / 90 = 568.9, giving 320x569.
        // Stretch fills both sides, and 100% keeps 90x160.
        assertEquals(List.of("264x470", "320x569", "320x470", "90x160"), sizes);
    }

    @Test
    public void zoomStaysWithinHalfAndThreeTimesTheModeSize() {
        open(1);
        // lecture at 100% is 160x90, the base the zoom limits are taken from.
        p.changeScreenSize("100%");
        // 25 zoom steps are more than enough to reach the cap, so the cap itself is what is
        // checked.
        for (int i = 0; i < 25; i++) p.zoomVideo(ResizeSurfaceView.ZOOM_IN);
        // The cap is three times the base: 3 * 160x90 = 480x270.
        assertEquals("300% 480x270", shown(R.id.tv_info) + " " + Device.surfaceSize(p));
        for (int i = 0; i < 30; i++) p.zoomVideo(ResizeSurfaceView.ZOOM_OUT);
        // The floor is half the base: 80x45.
        assertEquals("50% 80x45", shown(R.id.tv_info) + " " + Device.surfaceSize(p));
    }

    @Test
    public void nextAfterTheLastPlaysTheFirstAndPreviousBeforeTheFirstTheLast() {
        open(2);
        // Next from sunset, the last row, wraps to family, the first.
        p.findViewById(R.id.bottom_next).performClick();
        assertEquals("family", shown(R.id.top_title));
        // Previous from the first row wraps back to the last.
        p.findViewById(R.id.bottom_previous).performClick();
        assertEquals("sunset", shown(R.id.top_title));
    }

    @Test
    public void noResumePromptForShortVideoNoSavedPositionOrUseByDefault() {
        // A saved position on sunset, only 3 s long, brings no prompt.
        Preferance.setVideoLastPlayTrack(main, 1000, id(2));
        open(2);
        // lecture has no saved position yet, so no prompt either.
        open(1);
        Preferance.setVideoLastPlayTrack(main, 1000, id(1));
        // With use-by-default saved, even a long video with a saved position starts without
        // asking.
        Preferance.saveAlwaseStartTrack(main, true);
        open(1);
        // None of the three opens showed a dialog, and playback is running.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(p.isPlaying());
    }

    @Test
    public void trackListChecksTheSelectedTrackAmongAudioTracksOnly() {
        open(0);
        p.findViewById(R.id.top_languageTrack).performClick();
        // family has two audio tracks, and the first is checked at the start.
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        p.findViewById(R.id.top_languageTrack).performClick();
        // After picking item 1, reopening checks position 1; PlayerTest shows that item as media
        // track 2, so positions count audio tracks only.
        assertEquals(1, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    public void brightnessAndVolumeStopAtBothEnds() {
        open(1);
        View screen = p.getWindow().getDecorView();
        AudioManager audio = p.getSystemService(AudioManager.class);
        List<String> shown = new ArrayList<>();
        // x 80 is on the brightness side and x 240 on the volume side.
        for (float x : new float[]{80, 240}) {
            // The upward swipe runs past the top of the window, so it overshoots the maximum.
            Device.swipe(screen, x, 350, x, -300, 1);
            shown.add(shown(R.id.tv_volume_brightness));
            Device.swipe(screen, x, 60, x, 800, 1);
            shown.add(shown(R.id.tv_volume_brightness));
        }
        // Brightness bottoms out at 1%, while volume goes down to 0%.
        assertEquals(List.of("100%", "1%", "100%", "0%"), shown);
        // 1% is stored as a window brightness of 0.01.
        assertEquals(0.01f, p.getWindow().getAttributes().screenBrightness, 0.0001f);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
