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

    /** Sets the ad unit id. */
    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdUnitId(String adUnitId) {
        a(adUnitId);
    }

    /** Loads an ad: one is ready at once. */
    public void a(AdRequest request) {
        loaded = true;
    }

    public void loadAd(AdRequest request) {
        a(request);
    }

    /** Sets the listener. */
    public void a(AdListener listener) {
        this.listener = listener;
    }

    public void setAdListener(AdListener listener) {
        a(listener);
    }

    /** Whether an ad is loaded. */
    public boolean a() {
        return loaded;
    }

    /** Shows a loaded ad, using it up; the listener hears it closed on a later main-looper turn. */
    public void b() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener closed = listener;
        if (closed != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    closed.a();
                }
            });
        }
    }
}
