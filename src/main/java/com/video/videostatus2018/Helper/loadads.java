/*
 * Keeps one lazily made instance that starts interstitial loads, plus a static permission check.
 * Each load creates a new ad and shows it as soon as it loads. The callback runs once the user
 * closes the ad, or straight away if loading fails, so the caller's next step waits on the ad.
 */
package com.video.videostatus2018.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial and calls back once it is closed or none could be loaded.
 */
public class loadads {
    private static loadads instance;

    public interface MyCallback {
        void callbackCall();
    }

    public static loadads getInstance() {
        if (instance == null) {
            instance = new loadads();
        }
        return instance;
    }

    public void loadintertialads(Activity activity, final MyCallback callback) {
        final InterstitialAd interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                callback.callbackCall();
            }

            @Override
            public void onAdClosed() {
                callback.callbackCall();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Returns false at the first permission that is not granted; with no permissions passed the
     * loop never runs and the result is true.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
