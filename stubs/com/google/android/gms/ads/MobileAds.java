// Stand-in for the ads SDK's global entry point: initializing does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {
    /**
     * The SDK's initialize starts the SDK; here context and app id are ignored.
     */
    public static void initialize(Context context, String appId) {
    }
}
