/*
 * Drives the library screens from MainActivity under Robolectric. Tests click navigation entries,
 * tap and long-press list rows, press back and answer dialogs, then read what the window shows.
 * setUp makes AsyncTasks run inline, so loads and deletes finish within the click that starts
 * them. deleteLeaving instead holds the delete task, so leaving or recreating the screen can
 * happen before it runs. Screen text is compared as flat lists from StartApp.texts, dialog text is
 * filtered to what is laid out whole, and the static MainActivity.videos and folders lists show
 * what was loaded.
 */
package com.mx.hd.video.player;

import android.Manifest;
import android.app.AppOpsManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Process;
import android.os.Vibrator;
import android.provider.Settings;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import com.mx.hd.video.player.Widgets.Preferance;
import com.mx.hd.video.player.fragment.FoldersFragment;
import com.mx.hd.video.player.gettersetter.Video;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import device.MediaDecoderShadow;
import device.MediaScanner;

import static device.StartApp.texts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1-9: the library screens, started from MainActivity as a user starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MediaDecoderShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LibraryScreensTest {

    private File videosDir;
    /**
     * Reassigned whenever a test relaunches or builds a new activity, so the helpers below act on
     * the current one.
     */
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask work on the calling thread at once, so asserts made right after a click
        // see the finished load or delete.
        ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
        videosDir = Device.install();
        activity = Device.launch();
    }

    /**
     * Clicks a navigation entry and idles 100 ms for the screen to appear. It then returns that
     * screen's list: rv_folders for the folders entry and rv_videos for every other entry.
     */
    private RecyclerView open(int navId) {
        activity.findViewById(navId).performClick();
        Device.idle(100);
        return (RecyclerView) activity.findViewById(navId == R.id.nav_folders ? R.id.rv_folders : R.id.rv_videos);
    }

    private String title() {
        // The action bar title, which distinguishes the home, All Videos and folder screens.
        return activity.getSupportActionBar().getTitle().toString();
    }

    private List<String> screen() {
        return texts(activity.getWindow().getDecorView());
    }

    private View menuItem(int id) {
        // Searches the whole decor view, where the selection menu's items are; findViewById
        // returns null when the item isn't present, which playFromTheMenuOnlyForOneVideo relies
        // on.
        return activity.getWindow().getDecorView().findViewById(id);
    }

    private View button(int id) {
        // Looks only in the most recently shown dialog, so it must be called after the click that
        // opens that dialog.
        return ShadowDialog.getLatestDialog().findViewById(id);
    }

    private void back() {
        // A full back press is sent as key down then up, because Android handles back on the up
        // event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Device.idle(100);
    }

    /** Deletes row with its task held, runs leave, then lets the task run. */
    private void deleteLeaving(RecyclerView list, int row, Runnable leave) {
        // The executor must be swapped before the OK click so that the delete task lands in held
        // instead of running.
        List<Runnable> held = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(held::add);
        Device.longPress(list, list.getChildAt(row));
        menuItem(R.id.menu_delete).performClick();
        button(R.id.btn_ok).performClick();
        // leave runs while the delete is still queued, for example going back or recreating the
        // activity.
        leave.run();
        // The first queued task is the one started by OK.
        held.get(0).run();
        Device.idle(100);
    }

    /** The latest dialog's texts that show whole, once it is laid out. */
    private List<String> dialogTexts() {
        // Idling once lets layout run, so widths and heights are set before they are measured.
        Device.idle(0);
        List<String> shown = new ArrayList<>();
        shownWhole(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        return shown;
    }

    // A text shows whole when it has a width and all its lines fit in its height.
    private static void shownWhole(View view, List<String> shown) {
        // isShown is false under a hidden parent, and a zero width means the view was never laid
        // out.
        if (view instanceof TextView && view.isShown() && view.getWidth() > 0) {
            TextView text = (TextView) view;
            // Compares the height of all laid-out lines with the view's inner height, so text cut
            // off at the bottom is left out.
            if (text.getLayout().getHeight() <= text.getHeight() - text.getTotalPaddingTop() - text.getTotalPaddingBottom()) {
                shown.add(text.getText().toString());
            }
        }
        // Depth-first recursion keeps the texts in view tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shownWhole(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }

    @Test
    public void startLoadsVideosAndFoldersAndShowsHome() {
        // At launch, three videos are loaded in two folders, Camera and Movies.
        assertEquals(3, MainActivity.videos.size());
        assertEquals(2, MainActivity.folders.size());
        // Home shows only the app title and the three navigation entries.
        assertEquals(List.of("HD Video Player", "All Videos", "Folders", "Rate us"), screen());
    }

    @Test
    public void startWithoutStoragePermissionAsksAndLoadsOnceGranted() {
        shadowOf(activity.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The static list still holds the videos from setUp's launch; emptying it first shows
        // whether the relaunch itself loaded anything.
        MainActivity.videos = new ArrayList<>();
        activity = Device.launch();
        // Without permission nothing is loaded, and the activity asks for read access.
        assertEquals(0, MainActivity.videos.size());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Result 0 is PackageManager.PERMISSION_GRANTED, delivered with the request code the
        // activity used.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{0});
        Device.idle(0);
        // Granting triggers the load that was skipped, after which the home screen shows.
        assertEquals(3, MainActivity.videos.size());
        assertTrue(screen().contains("Rate us"));
    }

    @Test
    public void allVideosListsEveryVideoUnderItsTitle() {
        RecyclerView list = open(R.id.nav_all_videos);
        assertEquals("All Videos", title());
        // Home-as-up is on, so the list screen has a back arrow in the action bar.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // Each row shows title, duration and size; lecture's 1830000 ms is 1830 s, shown as 30:30,
        // and sunset's 5624 bytes round to 5.5 KiB.
        assertEquals(List.of("family", "00:02", "7.6 KiB", "lecture", "30:30", "2.9 KiB", "sunset", "00:03", "5.5 KiB"), texts(list));
    }

    @Test
    public void foldersListsEachFolderAsNewAndPullReloadsSortedByName() throws Exception {
        RecyclerView list = open(R.id.nav_folders);
        // The folders screen keeps the app title, unlike All Videos.
        assertEquals("HD Video Player", title());
        // Nothing is played yet, so every folder is NEW; the count reads "1 videos" even for a
        // single video.
        assertEquals(List.of("Camera", "1 videos", "NEW", "Movies", "2 videos", "NEW"), texts(list));

        // A third folder is added and scanned after the screen was built, so only a reload can
        // show it.
        File clips = new File(videosDir, "clips");
        clips.mkdir();
        Files.copy(new File(videosDir, "Movies/sunset.mp4").toPath(), new File(clips, "beach.mp4").toPath());
        MediaScanner.scan(activity, clips);
        View swipe = activity.findViewById(R.id.swipe_refresh_layout);
        // Dragging from y 20 down to 800 in 40 px steps pulls far enough to start the refresh
        // spinner.
        Device.touch(swipe, MotionEvent.ACTION_DOWN, 100, 20);
        for (int y = 40; y <= 800; y += 40) Device.touch(swipe, MotionEvent.ACTION_MOVE, 100, y);
        Device.touch(swipe, MotionEvent.ACTION_UP, 100, 800);
        assertTrue(((SwipeRefreshLayout) swipe).isRefreshing());
        // The spinner calls the refresh when its animation ends on a drawn frame, which Robolectric doesn't draw.
        ((FoldersFragment) activity.getFragmentManager().findFragmentByTag("folders")).onRefresh();
        // The refresh reloads inline, then the list is redrawn during the idle.
        Device.idle(100);
        // Camera, Movies, clips matches a case-sensitive name sort, where upper-case initials come
        // before lower-case ones.
        assertEquals(List.of("Camera", "1 videos", "NEW", "Movies", "2 videos", "NEW", "clips", "1 videos", "NEW"), texts(list));
        assertFalse(((SwipeRefreshLayout) swipe).isRefreshing());
        // Row 2 is clips; its screen title is shown as Clips.
        Device.tap(list, list.getChildAt(2));
        assertEquals("Clips", title());
    }

    @Test
    public void rateUsOpensTheStorePageOrElseTheWebPage() {
        activity.findViewById(R.id.nav_rate_us).performClick();
        // The first click targets the market: scheme, and Robolectric records the start even
        // though nothing handles it.
        assertEquals("market://details?id=com.mx.hd.video.player", shadowOf(activity).getNextStartedActivity().getDataString());

        // No store app on this device; only a browser takes http links.
        shadowOf(activity.getApplication()).checkActivities(true);
        ComponentName browser = new ComponentName("a.browser", "a.browser.Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("http");
        // The browser is registered for VIEW intents with the default category and the http
        // scheme, so only the web link resolves.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.findViewById(R.id.nav_rate_us).performClick();
        assertEquals("http://play.google.com/store/apps/details?id=com.mx.hd.video.player", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void openFolderListsItsVideosAndBackReturnsWithItPlayed() {
        RecyclerView folders = open(R.id.nav_folders);
        // Row 1 is Movies.
        Device.tap(folders, folders.getChildAt(1));
        assertEquals("Movies", title());
        RecyclerView videos = (RecyclerView) activity.findViewById(R.id.rv_videos);
        assertEquals(List.of("lecture", "30:30", "2.9 KiB", "sunset", "00:03", "5.5 KiB"), texts(videos));
        // Tapping both rows plays each video and marks it played.
        Device.tap(videos, videos.getChildAt(0));
        Device.tap(videos, videos.getChildAt(1));

        back();
        folders = (RecyclerView) activity.findViewById(R.id.rv_folders);
        // Movies loses its NEW tag once both its videos are played, while Camera keeps it.
        assertEquals(List.of("Camera", "1 videos", "NEW", "Movies", "2 videos"), texts(folders));

        Device.tap(folders, folders.getChildAt(0));
        assertEquals("Camera", title());
        // Clicks every ImageButton child of the toolbar, where the up arrow sits, to leave the
        // folder the way the arrow does.
        for (int i = 0; i < MainActivity.toolbar.getChildCount(); i++) {
            if (MainActivity.toolbar.getChildAt(i) instanceof ImageButton) MainActivity.toolbar.getChildAt(i).performClick();
        }
        Device.idle(100);
        assertEquals("HD Video Player", title());
        // Up from a folder returns to the folders list under the app title.
        assertTrue(activity.findViewById(R.id.rv_folders).isShown());
    }

    @Test
    public void longPressStartsSelectionTapsToggleAndTheLastDeselectEndsIt() {
        RecyclerView list = open(R.id.nav_all_videos);
        Device.longPress(list, list.getChildAt(0));
        // A long press vibrates for 70 ms and starts selection with one row.
        assertEquals(70, shadowOf((Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
        assertTrue(screen().contains("1 selected"));
        // Once selection is on, a tap toggles a row instead of playing it.
        Device.tap(list, list.getChildAt(2));
        assertTrue(screen().contains("2 selected"));
        Device.tap(list, list.getChildAt(0));
        assertTrue(screen().contains("1 selected"));
        Device.tap(list, list.getChildAt(2));
        // Deselecting the last row ends selection, so no "selected" text is left anywhere on
        // screen.
        assertFalse(screen().toString().contains("selected"));
    }

    @Test
    public void deleteVideosAfterConfirmAndCancelKeepsTheSelection() {
        RecyclerView list = open(R.id.nav_all_videos);
        // Row 2 is sunset.
        Device.longPress(list, list.getChildAt(2));
        menuItem(R.id.menu_delete).performClick();
        // dialogTexts keeps only text that is not clipped, so the title and message must both fit.
        assertTrue(dialogTexts().containsAll(List.of("Delete video", "This will delete the selected videos.")));
        button(R.id.btn_cancel).performClick();
        // Cancel closes the dialog but keeps the selection, so Delete can be pressed again without
        // reselecting.
        assertTrue(screen().contains("1 selected"));

        menuItem(R.id.menu_delete).performClick();
        button(R.id.btn_ok).performClick();
        Device.idle(100);
        assertFalse(new File(videosDir, "Movies/sunset.mp4").exists());
        // sunset is gone from disk and from the static list, which goes from 3 to 2.
        assertEquals(2, MainActivity.videos.size());
        assertEquals(List.of("family", "00:02", "7.6 KiB", "lecture", "30:30", "2.9 KiB"), texts(list));
        // The list is left before the delete runs: it still deletes and reloads.
        deleteLeaving(list, 1, this::back);
        // Row 1 was now lecture; even though back was pressed before the delete ran, the file is
        // gone and the list is reloaded.
        assertFalse(new File(videosDir, "Movies/lecture.mp4").exists());
        assertEquals(1, MainActivity.videos.size());
    }

    @Test
    public void deleteFoldersRemovesTheirVideos() {
        RecyclerView list = open(R.id.nav_folders);
        // Row 1 is Movies.
        Device.longPress(list, list.getChildAt(1));
        menuItem(R.id.menu_delete).performClick();
        // The folder message warns that the folder's videos are deleted too.
        assertTrue(dialogTexts().containsAll(List.of("Delete folder", "This will delete the selected folders and their videos.")));
        button(R.id.btn_ok).performClick();
        Device.idle(100);
        assertFalse(new File(videosDir, "Movies/sunset.mp4").exists());
        assertFalse(new File(videosDir, "Movies/lecture.mp4").exists());
        // Both Movies videos are gone, leaving only family.
        assertEquals(1, MainActivity.videos.size());
        assertEquals(List.of("Camera", "1 videos", "NEW"), texts(list));
        // The device turns before the delete runs: it still deletes and reloads.
        ActivityController<MainActivity> turned = Robolectric.buildActivity(MainActivity.class).setup();
        activity = turned.get();
        deleteLeaving(open(R.id.nav_folders), 0, turned::recreate);
        assertFalse(new File(videosDir, "Camera/family.mp4").exists());
        // With both folders deleted, no videos remain.
        assertEquals(0, MainActivity.videos.size());
    }

    @Test
    public void detailsOfOneFolderOrSeveral() {
        RecyclerView list = open(R.id.nav_folders);
        Device.longPress(list, list.getChildAt(1));
        menuItem(R.id.menu_details).performClick();
        // One folder shows its name, path, video count and size: (5624 + 2963) / 1024 is about
        // 8.39, shown as 8.4 KiB.
        assertTrue(dialogTexts().containsAll(List.of("Movies", new File(videosDir, "Movies").getPath(), "2", "8.4 KiB")));
        button(R.id.btn_ok).performClick();
        // Tapping Camera adds it to the selection, so the details switch to totals.
        Device.tap(list, list.getChildAt(0));
        menuItem(R.id.menu_details).performClick();
        // For two folders: 8587 bytes plus Camera's 7.6 KiB come to 16.0 KiB.
        assertTrue(dialogTexts().containsAll(List.of("2", "16.0 KiB")));
    }

    @Test
    public void detailsOfOneVideoOrSeveral() {
        RecyclerView list = open(R.id.nav_all_videos);
        Device.longPress(list, list.getChildAt(0));
        menuItem(R.id.menu_details).performClick();
        // Row 0 is family; its path and date come from the loaded Video because they depend on
        // where and when it was installed.
        Video family = MainActivity.videos.get(0);
        // 90x160 is width by height, a portrait video, and 00:02 is its duration.
        assertTrue(dialogTexts().containsAll(List.of("family", "family.mp4", family.getData(), family.getDateAdded(),
                "video/mp4", "90x160", "00:02", "7.6 KiB")));
        button(R.id.btn_ok).performClick();
        Device.tap(list, list.getChildAt(2));
        menuItem(R.id.menu_details).performClick();
        // family plus sunset is about 7.6 + 5.5 KiB, shown as 13.1 KiB.
        assertTrue(dialogTexts().containsAll(List.of("2", "13.1 KiB")));
    }

    @Test
    public void tapPlaysTheVideoWithItsListAndMarksItPlayed() {
        RecyclerView list = open(R.id.nav_all_videos);
        // Row 2 is sunset.
        Device.tap(list, list.getChildAt(2));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), intent.getComponent().getClassName());
        Bundle info = intent.getBundleExtra("video_info");
        // The player receives the whole list of three plus the tapped row's index, so next and
        // previous can walk the list.
        assertEquals(2, info.getInt("video_index"));
        assertEquals(3, ((List<?>) info.getSerializable("video_list")).size());
        // Playing marks the video played under its id, the flag that later clears a folder's NEW
        // tag.
        assertTrue(Preferance.getIsPalayVideo(activity, MainActivity.videos.get(2).get_ID() + ""));
    }

    @Test
    public void playFromTheMenuOnlyForOneVideo() {
        RecyclerView list = open(R.id.nav_all_videos);
        // Two rows are selected here, rows 1 and 2.
        Device.longPress(list, list.getChildAt(1));
        Device.tap(list, list.getChildAt(2));
        // With two videos selected, Play is absent from the menu.
        assertNull(menuItem(R.id.menu_play));
        // Deselecting row 2 leaves only row 1, and Play is shown again.
        Device.tap(list, list.getChildAt(2));
        menuItem(R.id.menu_play).performClick();
        // Playing from the menu passes the selected row's index, 1.
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getBundleExtra("video_info").getInt("video_index"));
    }

    @Test
    public void withoutWriteSettingsTheSettingsScreenOpensInstead() {
        // MODE_ERRORED makes the write-settings permission read as not granted.
        shadowOf((AppOpsManager) activity.getSystemService(Context.APP_OPS_SERVICE)).setMode(
                AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), activity.getPackageName(), AppOpsManager.MODE_ERRORED);
        RecyclerView list = open(R.id.nav_all_videos);
        Device.tap(list, list.getChildAt(0));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Instead of playing, the tap opens the system page for granting write settings to this
        // package.
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, intent.getAction());
        assertEquals("package:com.mx.hd.video.player", intent.getDataString());
        assertEquals("Please allow this permission after access video player", ShadowToast.getTextOfLatestToast());
        // Because nothing played, the video is not marked played.
        assertFalse(Preferance.getIsPalayVideo(activity, MainActivity.videos.get(0).get_ID() + ""));
    }
}
