package com.mx.hd.video.player;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.stream.Stream;

import device.MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The device's and the user's part in the tests: the stand-in media store over a copy of the
 * sample videos, storage permissions granted, fingers on the screen and the clock.
 */
class Device {

    /** Copies stubs/videos to a fresh folder, scans it into the media store and grants storage. */
    static File install() throws IOException {
        Path source = new File("stubs/videos").toPath();
        Path target = Files.createTempDirectory("videos");
        try (Stream<Path> paths = Files.walk(source)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = target.resolve(source.relativize(path).toString());
                if (Files.isDirectory(path)) Files.createDirectories(copy);
                else Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        MediaStoreProvider.install(target.toFile());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return target.toFile();
    }

    static MainActivity launch() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(0);
        return activity;
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Presses at the centre of child (a descendant of root), holds for holdMillis, lifts. */
    static void press(ViewGroup root, View child, long holdMillis) {
        int[] rootAt = new int[2], childAt = new int[2];
        root.getLocationInWindow(rootAt);
        child.getLocationInWindow(childAt);
        float x = childAt[0] - rootAt[0] + child.getWidth() / 2f, y = childAt[1] - rootAt[1] + child.getHeight() / 2f;
        touch(root, MotionEvent.ACTION_DOWN, x, y);
        idle(holdMillis);
        touch(root, MotionEvent.ACTION_UP, x, y);
        idle(ViewConfiguration.getDoubleTapTimeout() + 50);
    }

    static void tap(ViewGroup root, View child) {
        press(root, child, 50);
    }

    static void longPress(ViewGroup root, View child) {
        press(root, child, ViewConfiguration.getLongPressTimeout() + 200);
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** A finger down at (x, y) moves to (toX, toY) in steps, one a frame, then lifts. */
    static void swipe(View view, float x, float y, float toX, float toY, int steps) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= steps; i++) {
            touch(view, MotionEvent.ACTION_MOVE, x + (toX - x) * i / steps, y + (toY - y) * i / steps);
            idle(16);
        }
        touch(view, MotionEvent.ACTION_UP, toX, toY);
    }

    /** Installs the videos, launches the app and opens All videos: rows family, lecture, sunset. */
    static MainActivity allVideos() throws IOException {
        install();
        MainActivity main = launch();
        main.findViewById(R.id.nav_all_videos).performClick();
        idle(100);
        return main;
    }

    /** Taps row of the shown list of videos and starts the player with the intent that sent. */
    static ActivityController<VideoPlayerActivity> play(MainActivity main, int row) {
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_videos);
        tap(list, list.getChildAt(row));
        return player(shadowOf(main).getNextStartedActivity());
    }

    /** Starts the player with intent and creates its surface, as the window does on a device. */
    static ActivityController<VideoPlayerActivity> player(Intent intent) {
        ActivityController<VideoPlayerActivity> player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup();
        FakeSurfaceHolder holder = shadowOf(player.get().mVideoSurface).getFakeSurfaceHolder();
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        return player;
    }

    /** The surface's size as the player set it, "WxH". */
    static String surfaceSize(VideoPlayerActivity player) {
        ViewGroup.LayoutParams lp = player.mVideoSurface.getLayoutParams();
        return lp.width + "x" + lp.height;
    }
}
