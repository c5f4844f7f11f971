package com.mx.hd.video.player.Utils;

/**
 * Gestures that ScreenUtil recognises on the player.
 */
public interface VideoGestureListener {

    void onSingleTap();

    void onHorizontalScroll(boolean seekForWard);

    /**
     * percent is the distance moved up since the finger went down, as a fraction of the screen
     * height (negative when moving down). side is 1 for the left half of the screen, 2 for the
     * right half.
     */
    void onVerticalScroll(float percent, int side);
}
