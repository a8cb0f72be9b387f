/*
 * Plain stand-in for the Google Mobile Ads SDK: an ad service is not rebuilt here. No network is
 * used and no ad ever fills.
 */
package com.google.android.gms.ads;

public class AdSize {
    public static final AdSize SMART_BANNER = new AdSize();
}
