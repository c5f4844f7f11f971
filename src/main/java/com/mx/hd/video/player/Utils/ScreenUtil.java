package com.mx.hd.video.player.Utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Screen size helpers, and a gesture listener that turns taps and scrolls into
 * VideoGestureListener calls.
 */
public class ScreenUtil extends GestureDetector.SimpleOnGestureListener {

    private static final int SCROLL_NONE = 0;
    private static final int SCROLL_HORIZONTAL = 1;
    private static final int SCROLL_VERTICAL = 2;

    private Context mContext;
    private VideoGestureListener mListener;
    // Decided by the first scroll event of a gesture and kept until the next finger down.
    private int mScrollType = SCROLL_NONE;

    public ScreenUtil(Context context, VideoGestureListener listener) {
        mContext = context;
        mListener = listener;
    }

    public static int getDeviceWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDeviceHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        mScrollType = SCROLL_NONE;
        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        mListener.onSingleTap();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (mScrollType == SCROLL_NONE) {
            mScrollType = Math.abs(distanceX) > Math.abs(distanceY) ? SCROLL_HORIZONTAL : SCROLL_VERTICAL;
        }
        if (mScrollType == SCROLL_HORIZONTAL) {
            // distanceX is the previous x minus the new one, so it is negative when moving right.
            if (distanceX != 0) {
                mListener.onHorizontalScroll(distanceX < 0);
            }
        } else {
            float percent = (e1.getY() - e2.getY()) / getDeviceHeight(mContext);
            mListener.onVerticalScroll(percent, e1.getX() < getDeviceWidth(mContext) / 2 ? 1 : 2);
        }
        return true;
    }
}
