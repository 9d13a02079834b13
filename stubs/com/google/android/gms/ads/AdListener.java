// Stand-in for the ads SDK's ad listener: callbacks do nothing unless overridden.
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has onAdLoaded and onAdFailedToLoad; this stub has only onAdClosed.
 */
public class AdListener {
    /** Called when a shown interstitial closes. */
    public void onAdClosed() {
    }
}
