/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central). An ad service is not rebuilt here:
 * this stand-in never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;

/** Loading never finds an ad: the listener hears at once that none loaded. */
public class InterstitialAd {
    private AdListener mAdListener;

    public InterstitialAd(Context context) {
    }

    public void setAdListener(AdListener adListener) {
        mAdListener = adListener;
    }

    public void loadAd(AdRequest adRequest) {
        if (mAdListener != null) {
            mAdListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
        }
    }

    public void show() {
    }
}
