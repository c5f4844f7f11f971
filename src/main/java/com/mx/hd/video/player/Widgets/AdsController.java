package com.mx.hd.video.player.Widgets;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the ad network, which is not rebuilt here: it shows no ad.
 */
public class AdsController {

    private static AdsController instance;

    public static AdsController getInstance(Activity activity) {
        if (instance == null) {
            instance = new AdsController();
        }
        return instance;
    }

    public void showInterstitial() {
        Log.d("AdsController", "no ad network: interstitial not shown");
    }
}
