/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central). An ad service is not rebuilt here:
 * this stand-in never has an ad to show. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdClosed() {
    }
}
