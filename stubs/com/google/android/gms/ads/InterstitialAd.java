// Stand-in for the ads SDK's interstitial ad: no network, no real ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** Loads an ad: one is ready at once. */
    public void loadAd(AdRequest request) {
        // The SDK loads asynchronously and may fail; here the request is ignored and no load
        // callback ever runs.
        loaded = true;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /** Shows a loaded ad, using it up; the listener hears it closed on a later main-looper turn. */
    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener closed = listener;
        if (closed != null) {
            // The SDK fires onAdClosed only when the user dismisses the full-screen ad; here it is
            // posted at once with nothing shown.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closed.onAdClosed();
                }
            });
        }
    }
}
