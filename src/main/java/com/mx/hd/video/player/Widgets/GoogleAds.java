package com.mx.hd.video.player.Widgets;

import android.app.Activity;

/**
 * Counts the taps it is told of and asks for an interstitial ad every TAPS_PER_AD taps.
 */
public class GoogleAds {

    private static final int TAPS_PER_AD = 5;
    private Activity activity;
    private int taps;

    public GoogleAds(Activity activity) {
        this.activity = activity;
    }

    public void caclulateIntersialAds() {
        taps++;
        if (taps % TAPS_PER_AD == 0) {
            AdsController.getInstance(activity).showInterstitial();
        }
    }
}
