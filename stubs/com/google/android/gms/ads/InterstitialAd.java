/*
 * Plain stand-in for the Google Mobile Ads SDK: an ad service is not rebuilt here. No network is
 * used and no ad ever fills.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad that never loads, so show() has nothing to show.
 */
public class InterstitialAd {
    private final AdView adView;

    public InterstitialAd(Context context) {
        adView = new AdView(context);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener adListener) {
        adView.setAdListener(adListener);
    }

    public void loadAd(AdRequest request) {
        adView.loadAd(request);
    }

    public void show() {
    }
}
