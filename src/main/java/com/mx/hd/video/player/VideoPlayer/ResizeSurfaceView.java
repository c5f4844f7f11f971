package com.mx.hd.video.player.VideoPlayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.ViewGroup;

/**
 * Surface that sizes itself through its layout params for a screen-size mode ("Fit Screen",
 * "Crop", "Stretch" or "100%") and zooms in steps from the size that mode gives.
 */
public class ResizeSurfaceView extends SurfaceView {

    public static final String ZOOM_IN = "zoom_in";
    public static final String ZOOM_OUT = "zoom_out";

    // Zoom is a percentage of the mode's size: each step adds or removes 10, within 50..300.
    private static final int ZOOM_STEP = 10;
    private static final int ZOOM_MIN = 50;
    private static final int ZOOM_MAX = 300;

    private int mZoomPercentage = 100;

    public ResizeSurfaceView(Context context) {
        super(context);
    }

    public ResizeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void adjustSize(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight, String mode) {
        mZoomPercentage = 100;
        resize(surfaceWidth, surfaceHeight, videoWidth, videoHeight, mode);
    }

    /**
     * The zoom bounds are factors of the mode's size, not sizes in pixels, so a new video size
     * only restarts the zoom at 100%.
     */
    public void saveMinMaxVideoSize(int videoWidth, int videoHeight) {
        mZoomPercentage = 100;
    }

    /**
     * ZOOM_IN and ZOOM_OUT move one step within the bounds. Any other status reverts to the
     * mode's size.
     */
    public void zoomVideo(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight, String mode, String status) {
        if (ZOOM_IN.equals(status)) {
            mZoomPercentage = Math.min(mZoomPercentage + ZOOM_STEP, ZOOM_MAX);
        } else if (ZOOM_OUT.equals(status)) {
            mZoomPercentage = Math.max(mZoomPercentage - ZOOM_STEP, ZOOM_MIN);
        } else {
            mZoomPercentage = 100;
        }
        resize(surfaceWidth, surfaceHeight, videoWidth, videoHeight, mode);
    }

    public int getZoomPercentage() {
        return mZoomPercentage;
    }

    private void resize(int surfaceWidth, int surfaceHeight, int videoWidth, int videoHeight, String mode) {
        // "100%" keeps the video's own pixel size.
        int width = videoWidth;
        int height = videoHeight;
        if ("Stretch".equals(mode)) {
            width = surfaceWidth;
            height = surfaceHeight;
        } else if ("Fit Screen".equals(mode) || "Crop".equals(mode)) {
            float scaleX = (float) surfaceWidth / videoWidth;
            float scaleY = (float) surfaceHeight / videoHeight;
            // Fit keeps the whole video inside the surface. Crop fills it and overflows one side.
            float scale = "Fit Screen".equals(mode) ? Math.min(scaleX, scaleY) : Math.max(scaleX, scaleY);
            width = Math.round(videoWidth * scale);
            height = Math.round(videoHeight * scale);
        }

        ViewGroup.LayoutParams lp = getLayoutParams();
        lp.width = width * mZoomPercentage / 100;
        lp.height = height * mZoomPercentage / 100;
        requestLayout();
    }
}
