/* Stand-in for the Google Mobile Ads SDK (not served by Maven Central). An ad service is not rebuilt here:
 * this stand-in never has an ad to show. */
package com.google.android.gms.ads;

public class AdRequest {
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
