/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central). An ad service is not rebuilt here:
 * this stand-in never has an ad to show. */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** The banner's place in a layout; with no ad to show it stays empty. */
public class AdView extends FrameLayout {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Empty here; the real SDK requests a banner.
     */
    public void loadAd(AdRequest adRequest) {
    }
}
