/*
 * Plain stand-in for the Google Mobile Ads SDK: an ad service is not rebuilt here. No network is
 * used and no ad ever fills.
 */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
