/*
 * Decides on each call whether to show a full-screen interstitial ad, using the counters kept by
 * SharePreAdmobManager. Calls are counted until the first threshold is hit once, which sets the
 * flag. After that, a separate repeat counter cycles and triggers an ad each time it reaches its
 * own limit.
 */
package com.LanvoZa.instastorymaker;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SmartAdmobController {

    public static void adFullScreen(Context context, int admobLimit, int admobAgain) {
        int admobFirst = SharePreAdmobManager.getInstance().getAdmobFirst(context);
        boolean check_first = SharePreAdmobManager.getInstance().getCheckFirst(context);
        // Example with admobLimit 3 and admobAgain 2: the first counter starts at 1 and goes to 2,
        // then 3. The third call shows an ad and sets the flag. Later calls move the repeat
        // counter 0→1, then 1→2, then show an ad at 2.
        if (admobFirst == admobLimit && check_first == false) {
            Google_Interstitial_Ads(context, context.getString(R.string.ads_inter));
            SharePreAdmobManager.getInstance().putCheckFirst(context, true);
        } else {
            if (check_first == true) {
                int admobLimitAgain = SharePreAdmobManager.getInstance().getAdmobAgain(context);
                if (admobLimitAgain == admobAgain) {
                    Google_Interstitial_Ads(context, context.getString(R.string.ads_inter));
                    // The counter resets to 1 rather than the default 0. So the first repeat ad
                    // comes admobAgain+1 calls after the flag is set, and each later one comes
                    // every admobAgain calls.
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, 1);
                } else {
                    SharePreAdmobManager.getInstance().putAdmobAgain(context, admobLimitAgain + 1);
                }
            } else {
                SharePreAdmobManager.getInstance().putAdmobFirst(context, admobFirst + 1);
            }
        }
    }

    public static void Google_Interstitial_Ads(Context context, String Ad_Id) {
        // Any exception thrown while building or loading the ad is caught and discarded, so
        // adFullScreen still goes on to update its counters.
        try {
            final InterstitialAd interstitialAds;
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAds = new InterstitialAd(context);
            interstitialAds.setAdUnitId(Ad_Id);
            // Load interstitialAds advertisement data.
            interstitialAds.loadAd(adRequest);
            interstitialAds.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Code to be executed when an ad request fails.
                }

                @Override
                public void onAdClosed() {
                }

                @Override
                public void onAdLoaded() {
                    // The ad is shown from the load callback, so it appears only once loading
                    // succeeds; a failed load shows nothing.
                    interstitialAds.show();
                }
            });
        } catch (Exception e) {

        }
    }
}
